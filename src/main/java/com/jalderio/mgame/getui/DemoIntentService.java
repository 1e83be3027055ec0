package com.jalderio.mgame.getui;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the pushed messages that AlertActivity shows, oldest first. The push provider itself was
 * removed, so nothing here receives pushes.
 */
public class DemoIntentService {
	public static List<PushData> sDataList = new ArrayList<PushData>();
}
