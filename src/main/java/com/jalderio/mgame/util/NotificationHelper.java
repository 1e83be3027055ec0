/*
 * Posts local notifications through the system NotificationManager and looks up resource ids by
 * name.
 */
package com.jalderio.mgame.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Local notifications, and resource ids looked up by name.
 */
public class NotificationHelper {
	/**
	 * The same string serves as both the channel id and its visible name.
	 */
	static final String CHANNEL_ID = "mgame";

	/** Posts a notification that opens the game when tapped. */
	public static void SendNotification(Context context, String title, String text) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		// Android 8.0 and later require a channel. Creating it again with the same id on each post
		// leaves the existing channel in place.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}
		// The launch intent opens the app's main activity when the notification is tapped.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		builder.setContentTitle(title).setContentText(text).setAutoCancel(true)
				.setSmallIcon(android.R.drawable.sym_def_app_icon)
				.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE));
		// The current time cut to an int gives a new id for posts made at different milliseconds,
		// so a new notification does not replace an earlier one.
		manager.notify((int) System.currentTimeMillis(), builder.build());
	}

	/**
	 * getIdentifier returns 0 when no resource of that name and type exists.
	 */
	public static int GetLayoutIdByName(String name, Context context) {
		return context.getResources().getIdentifier(name, "layout", context.getPackageName());
	}

	public static int GetIdByName(String name, Context context) {
		return context.getResources().getIdentifier(name, "id", context.getPackageName());
	}
}
