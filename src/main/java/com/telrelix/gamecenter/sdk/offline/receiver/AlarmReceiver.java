/*
 * Handles two broadcast actions: the notify action starts this app's service for the same action,
 * and the show-notice action builds a status-bar notification from the intent extras. Before
 * posting, the notice id is checked against and then recorded through DataFileUtil, so a broadcast
 * whose id is already marked as shown is dropped. Tapping the notification opens
 * NotificationActivity with the type, data and id extras.
 */
package com.telrelix.gamecenter.sdk.offline.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.telrelix.gamecenter.sdk.offline.ui.NotificationActivity;
import com.telrelix.gamecenter.sdk.offline.utils.DataFileUtil;

public class AlarmReceiver extends BroadcastReceiver{
	public static final String ACTION_NOTIFY = "com.sdk.notify";
	public static final String ACTION_SHOW_NOTICE = "com.sdk.show_notice"; 
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Log.d("debug", "alarm receiver : " + action);
		if (action != null) {
			if (action.equals(ACTION_NOTIFY)) {
				// setPackage limits this implicit intent to services inside the calling app's
				// package.
				Intent i = new Intent(ACTION_NOTIFY);
				i.setPackage(context.getPackageName());
				context.startService(i);
			} else if (action.equals(ACTION_SHOW_NOTICE)) {
				show(context, intent);
			}
		}
	}

	private void show(final Context ctx, final Intent i) {
		Log.d("debug", "show");
		// -1 is the fallback when the extra is missing. That value then flows into the
		// shown-check, the saved ids, the PendingIntent request code and the notification id
		// alike.
		int id = i.getIntExtra("id", -1);
		Log.d("debug", "show1");
		if (DataFileUtil.isIdHasShown(ctx, id)) {
			Log.d("debug", "show2");
			return;
		}
		Log.d("debug", "show3");
		String title = i.getStringExtra("title");
		Log.d("debug", "show4");
		String content = i.getStringExtra("content");
		Log.d("debug", "show5");
		int type = i.getIntExtra("type", -1);
		Log.d("debug", "show6");
		String pkgName = i.getStringExtra("data");
		Log.d("debug", "show7");
		// The id is saved before the notification is posted, so a repeat of the same broadcast
		// returns early at the shown-check above.
		DataFileUtil.saveId(ctx, id);
		Log.d("debug", "show8");

		NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		Log.d("debug", "show9");
		Notification notification = new Notification(android.R.drawable.stat_notify_more, content, System.currentTimeMillis());
		Log.d("debug", "show10");
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;
		Log.d("debug", "show11");
		notification.tickerText = content;// 第一次跳出来时候的提示文本
		Log.d("debug", "show12");
		Intent intent = null;

		intent = new Intent(ctx, NotificationActivity.class);
		Log.d("debug", "show12");
		intent.putExtra("action", "login_game");
		Log.d("debug", "show13");
		intent.putExtra("type", type);
		Log.d("debug", "show14");
		intent.putExtra("data", pkgName);
		Log.d("debug", "show15");
		intent.putExtra("id", id);
		Log.d("debug", "show16");

		// The notice id is the request code, so each notice keeps its own extras.
		PendingIntent pi = PendingIntent.getActivity(ctx, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		Log.d("debug", "show17");

		notification.setLatestEventInfo(ctx, title, content, pi);
		Log.d("debug", "show18");

		// Posting with an id already on screen replaces that notification rather than adding a
		// second one.
		nm.notify(id, notification);
		Log.d("debug", "show19");

	}
}
