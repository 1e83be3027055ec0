/*
 * Shows queued push messages in a popup over the lock screen and lets the user open the game
 * activity or quit. onCreate inflates a layout whose ids are looked up by name, sets the title,
 * wires both buttons and builds the list; onResume rebuilds the list and registers a home-key
 * watcher that onPause removes. The list reads the static sDataList shared with DemoIntentService,
 * newest first, and pressing either button clears it. Tapping a row or the ok button finishes the
 * popup and starts UnityTestActivity with NEW_TASK|CLEAR_TOP, while the close button, an empty
 * list or any exception during setup ends the process with System.exit(0).
 */
package com.jalderio.mgame.myactivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.jalderio.mgame.getui.DemoIntentService;
import com.jalderio.mgame.getui.HomeWatcherReceiver;
import com.jalderio.mgame.getui.PushData;
import com.jalderio.mgame.plugin.UnityPlugin;
import com.jalderio.mgame.util.Logger;
import com.jalderio.mgame.util.NotificationHelper;
import com.jalderio.mgame.util.Util;
import com.m37.dtszj.a37.UnityTestActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlertActivity extends Activity implements View.OnClickListener,
		HomeWatcherReceiver.OnHomePressedListener {

	private TextView titleText;
	private Button okBtn;
	private ImageButton closeBtn;
	private ListView listView;
	private HomeWatcherReceiver mHomeWatcher;
	/**
	 * Longer messages are cut in getData to this many characters plus "..."; a 60-character
	 * message shows its first 55 characters followed by "...".
	 */
	final int maxMsgLength = 55;

	@SuppressLint("SimpleDateFormat")
	private List<Map<String, Object>> getData() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		if (DemoIntentService.sDataList == null) {
			return list;
		}
		for (int i = DemoIntentService.sDataList.size() - 1; i >= 0; i--) {
			PushData pushData = DemoIntentService.sDataList.get(i);

			Map<String, Object> map = new HashMap<String, Object>();

			String msg = pushData.msg;
			if (msg.length() > maxMsgLength) {
				msg = msg.substring(0, maxMsgLength) + "...";
			}
			map.put("msg", msg);
			map.put("title", pushData.title);
			// tick is read as epoch milliseconds and shown as 24-hour local time, e.g. 14:05.
			Date date = new Date(pushData.tick);
			SimpleDateFormat format = new SimpleDateFormat("HH:mm");
			String formattedTime = format.format(date);
			map.put("time", formattedTime);
			list.add(map);
		}
		return list;
	}

	/**
	 * Sizes the ListView to show at most three rows: it sums the measured heights of the first
	 * min(count, 3) items and adds 10dp, so five 40px rows give 120px plus 10dp. With no adapter
	 * it does nothing, so it must run after setAdapter.
	 */
	void F_SetListViewHeight() {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int maxHeightCount = 3;
		int totalHeight = 0;
		int count = listAdapter.getCount() > maxHeightCount ? maxHeightCount
				: listAdapter.getCount();
		for (int i = 0; i < count; i++) {
			// Each item view is inflated fresh, with no recycled view, only to be measured; it is
			// never attached to the list.
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + Util.dip2px(this, 10.0F);
		listView.setLayoutParams(params);
		listView.requestLayout();
	}

	/**
	 * Rebuilds the adapter from the current sDataList on every call, so messages that arrive after
	 * onCreate appear when onResume calls this again.
	 */
	void F_RefreshList() {
		// 数据，适配器，listview
		SimpleAdapter sa = new SimpleAdapter(this, getData(),
				NotificationHelper.GetLayoutIdByName("mine_mgame_vlist", this),
				new String[] { "title", "msg", "time" }, new int[] {
						NotificationHelper.GetIdByName("title_txt", this),
						NotificationHelper.GetIdByName("info_txt", this),
						NotificationHelper.GetIdByName("time_txt", this)});

		listView.setAdapter(sa);
		sa.notifyDataSetChanged();
		// 根据数据格式设置ListView的高度
		this.F_SetListViewHeight();

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				AlertActivity.this.finish();
				Intent start_Intent = new Intent(AlertActivity.this, UnityTestActivity.class);
				start_Intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				AlertActivity.this.startActivity(start_Intent);

			}
		});
		// Once the queue is empty the process exits, so the popup is never left on screen with no
		// rows.
		if (DemoIntentService.sDataList.size() == 0) {
			System.exit(0);
		}
	}

	@Override
	public void onClick(View v) {
		// Runs for both buttons before the branch, so the next popup starts with an empty queue.
		DemoIntentService.sDataList.clear();
		// Removing the window flags stops the activity from showing over the keyguard once the
		// user has answered.
		AlertActivity.this.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		AlertActivity.this.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		AlertActivity.this.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		if (v == closeBtn) {
			System.exit(0);
		} else if (v == okBtn) {
			AlertActivity.this.finish();
			Intent start_Intent = new Intent(this, UnityTestActivity.class);
			start_Intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(start_Intent);
		}
	}

	@SuppressLint("ShowToast")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window win = AlertActivity.this.getWindow();
		try {
			// Lets the popup appear above the lock screen and dismiss a non-secure keyguard.
			win.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
					| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
			setContentView(NotificationHelper.GetLayoutIdByName(
					"mine_alert_layout", this));
			titleText = findViewById(NotificationHelper
					.GetIdByName("alertTitle", this));
			String appName = UnityPlugin.GetAppname(this);
			titleText.setText(appName);

			okBtn = findViewById(NotificationHelper.GetIdByName(
					"alert_ok_btn", this));
			okBtn.setOnClickListener(this);
			// 255 makes the button background fully opaque.
			okBtn.getBackground().setAlpha(255);

			closeBtn = findViewById(NotificationHelper
					.GetIdByName("alert_close_btn", this));
			closeBtn.setOnClickListener(this);
			closeBtn.getBackground().setAlpha(255);

			listView = findViewById(NotificationHelper.GetIdByName("lv", this));
			F_RefreshList();
		} catch (Exception e) {
			Logger.d("弹窗失败，关掉窗口");
			System.exit(0);
		}
	}

	@Override
	public void onHomeLongPressed() {
		// A home press only closes the popup; the message queue is not cleared.
		AlertActivity.this.finish();
	}

	@Override
	public void onHomePressed() {
		AlertActivity.this.finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// mHomeWatcher is created in onResume, so this relies on onResume having run; the listener
		// is detached before the watch stops.
		mHomeWatcher.setOnHomePressedListener(null);
		mHomeWatcher.stopWatch();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new watcher is created on each resume and stopped in onPause, so each start has a
		// matching stop.
		mHomeWatcher = new HomeWatcherReceiver(AlertActivity.this);
		mHomeWatcher.setOnHomePressedListener(AlertActivity.this);
		mHomeWatcher.startWatch();
		F_RefreshList();
	}
}
