package com.jalderio.mgame.getui;

/**
 * One pushed message as the alert list shows it; tick is its time in milliseconds.
 */
public class PushData {
	public String title;
	public String msg;
	public long tick;
}
