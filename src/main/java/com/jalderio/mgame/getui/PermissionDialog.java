package com.jalderio.mgame.getui;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Explains a permission while the system asks for it; the activity dismisses it with the result.
 */
public class PermissionDialog extends AlertDialog {
	public PermissionDialog(Activity activity, String text) {
		super(activity);
		setMessage(text);
		setCancelable(false);
	}
}
