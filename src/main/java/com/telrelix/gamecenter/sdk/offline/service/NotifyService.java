/*
 * Sends comeback and scheduled notices for the game and keeps a repeating reminder alarm running.
 * Each start command first fills the shared list of notice texts and then starts a worker thread.
 * That thread fetches notice data from the network, reads login times from PlayerConfig, sets the
 * "com.sdk.notify" alarm through setTask, and may post a comeback notification through
 * noticeLogin. It then hands any unshown server notices dated for today to
 * showDownloadNotification, which sets one alarm per notice id.
 */
package com.telrelix.gamecenter.sdk.offline.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.telrelix.gamecenter.sdk.offline.Res;
import com.telrelix.gamecenter.sdk.offline.models.NotifyInfo;
import com.telrelix.gamecenter.sdk.offline.net.NotifyNet;
import com.telrelix.gamecenter.sdk.offline.ui.NotificationActivity;
import com.telrelix.gamecenter.sdk.offline.utils.DataFileUtil;
import com.telrelix.gamecenter.sdk.offline.utils.PlayerConfig;

import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

public class NotifyService extends Service {

	/**
	 * One title and body pair for a comeback notification, read from string resources by
	 * loadConfig.
	 */
	private static class NotifyContent {
		public String title;
		public String content;
	}

	/**
	 * Static, so it is shared by every start of the service: loadConfig fills it once and
	 * noticeLogin reads from it by random index.
	 */
	private static final ArrayList<NotifyContent> contents = new ArrayList<NotifyService.NotifyContent>();

	/**
	 * Returns null, so the service is only started and cannot be bound.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d("debug", "onStartCommand");
		// Runs before fetch starts its thread, so the list is filled before noticeLogin reads it.
		loadConfig();

		fetch();

		// START_STICKY asks the system to recreate the service after it is killed, which runs this
		// path again.
		return START_STICKY;
	}

	private void fetch() {
		Thread t = new Thread() {
			public void run() {
				Context ctx = getApplicationContext();

				if (ctx != null) {

					// The network fetch runs before the shouldNotify check, so it happens on every
					// start even when notices are turned off.
					ArrayList<NotifyInfo> infos = new NotifyNet(ctx)
							.getNotifyData();
					boolean flag = PlayerConfig.shouldNotify(ctx);
					Log.d("debug", "flag : " + flag);
					if (flag) {
						long fc = PlayerConfig.getFirstLoginTime(ctx);
						long curTime = System.currentTimeMillis();
						long l = PlayerConfig.getLastLoginTime(ctx);
						long DAY_MILL = 24L * 60L * 60L * 1000L;
						// True when at least a day has passed since first login and the last login
						// fell within a day of the first. Example: first login day 0 at 10:00,
						// last login day 0 at 20:00, now day 4 at 12:00.
						if (curTime - fc >= DAY_MILL && l - fc < DAY_MILL) {
							Log.d("debug", "第二天没有登录");

							// setTask always uses request code 0 with FLAG_CANCEL_CURRENT, so a
							// later setTask(4) or setTask(2) in the same run replaces this one-day
							// alarm.
							if (PlayerConfig.isFirstLogin(ctx)) {
								setTask(ctx, 1);
							}
							// In the example, dt is about 3 days 16 hours, which gives
							// noticeLogin(3) and a 4-day alarm. From 7 to 8 days only a notice is
							// posted, and past 8 days nothing is posted.
							long dt = curTime - l;
							Log.d("debug", "间隔 ： " + dt);
							if (dt <= 8L * DAY_MILL) {
								if (dt >= 7L * DAY_MILL) {
									noticeLogin(ctx, 7);
								} else if (dt >= 3L * DAY_MILL) {
									noticeLogin(ctx, 3);
									setTask(ctx, 4);
								} else if (dt >= DAY_MILL) {
									noticeLogin(ctx, 1);
									setTask(ctx, 2);
								}
							}
						} else {
							// A player who has come back after the first day, or who is still
							// inside it, gets a plain daily reminder.
							setTask(ctx, 1);
						}

						if (infos != null && infos.size() > 0) {
							int index = -1;
							int size = infos.size();
							long time = System.currentTimeMillis();

							for (int i = 0; i < size; i++) {
								NotifyInfo  info = infos.get(i);
								// Only unshown notices whose showTime falls on the same calendar
								// day as now, in the default time zone, are considered.
								if(!DataFileUtil.isIdHasShown(ctx, info.id)){
									Date d1 = new Date(curTime);
									Date d2 = new Date(info.showTime);
									if(d1.getDate() == d2.getDate() && d1.getYear() == d2.getYear() && d1.getMonth() == d2.getMonth()){
										// t is the time since showTime. A positive t means the
										// time has already passed, and the alarm is set at once.
										// Otherwise the notice is still ahead and its index is
										// kept.
										long t = System.currentTimeMillis() - info.showTime;
										if(t < time){
											if(t > 0){
												showDownloadNotification(info);
											}else{
												index = i;
											}
										}
									}
								}
							}

							// Only the last future notice found in the loop is scheduled.
							if (index >= 0) {
								showDownloadNotification(infos.get(index));
							}
						}
					}
				}
			}
		};
		t.start();
	}

	/**
	 * The notice id is the request code, so each notice keeps its own alarm.
	 */
	private void showDownloadNotification(NotifyInfo info) {
		AlarmManager am = (AlarmManager) getSystemService(Service.ALARM_SERVICE);
		Intent intent = new Intent("com.sdk.show_notice");
		intent.putExtra("title", info.title);
		intent.putExtra("content", info.content);
		intent.putExtra("type", info.type);
		intent.putExtra("id", info.id);
		intent.putExtra("data", info.pkgName);
		intent.setPackage(getPackageName());
		PendingIntent sender = PendingIntent.getBroadcast(this, info.id, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		// RTC_WAKEUP uses wall-clock time and wakes the device. AlarmManager fires a time already
		// in the past almost at once.
		am.setRepeating(AlarmManager.RTC_WAKEUP, info.showTime, 0x5265c00,
				sender);
	}

	private void noticeLogin(Context ctx, int day) {
		Log.d("debug", "login1");
		Random r = new Random();
		Log.d("debug", "login2");
		// nextInt(9) gives 0 to 8. Only a key inside the list's bounds posts a notice, so with six
		// entries keys 6 to 8 post nothing.
		int key = r.nextInt(9);
		Log.d("debug", "login3");
		Log.d("debug", "login4");
		if (key >= 0 && key < contents.size()) {
			Log.d("debug", "login5");
			NotifyContent nc = (NotifyContent) contents.get(key);
			Log.d("debug", "login6");
			Log.d("debug", "login8");
			String title = nc.title;
			Log.d("debug", "login9");
			String content = nc.content;
			Log.d("debug", "login10");
			NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			Log.d("debug", "login11");
			Notification notification = new Notification(
					android.R.drawable.stat_notify_more, title,
					System.currentTimeMillis());
			Log.d("debug", "login12");
			notification.flags |= Notification.FLAG_SHOW_LIGHTS;
			Log.d("debug", "login13");
			notification.tickerText = title;
			Log.d("debug", "login14");
			// NotificationActivity reads action login_game with type 0 as "open the app named in
			// data", here this package. It then cancels notice 1012.
			Intent intent = new Intent(this, NotificationActivity.class);
			Log.d("debug", "login15");
			intent.putExtra("action", "login_game");
			Log.d("debug", "login16");
			intent.putExtra("type", 0);
			Log.d("debug", "login17");
			intent.putExtra("data", getPackageName());
			Log.d("debug", "login18");
			intent.putExtra("id", 1012);
			Log.d("debug", "login19");
			// Request code 0 with FLAG_UPDATE_CURRENT reuses any earlier pending intent and
			// replaces its extras.
			PendingIntent pi = PendingIntent.getActivity(this, 0, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			Log.d("debug", "login20");
			notification.setLatestEventInfo(this, title, content, pi);
			Log.d("debug", "login21");
			nm.notify(1012, notification);
			Log.d("debug", "login22");
			// Runs only after a notice was posted, and reports which day mark (1, 3 or 7) fired.
			new NotifyNet(ctx).pushMessage(day);
		} else {
			Log.d("debug", "login7");
		}
	}

	public void setTask(Context ctx, int delay) {
		Log.d("debug", "将在 ： " + delay + " 后显示");
		AlarmManager am = (AlarmManager) ctx
				.getSystemService(Service.ALARM_SERVICE);
		Intent intent = new Intent("com.sdk.notify");

		intent.setPackage(ctx.getPackageName());
		// The fixed request code 0 means each call cancels the previous reminder alarm, so only
		// one is ever pending.
		PendingIntent sender = PendingIntent.getBroadcast(ctx, 0, intent,
				PendingIntent.FLAG_CANCEL_CURRENT);
		// The day count is turned into milliseconds in int arithmetic. Example: delay 2 gives a
		// first fire at now plus 172,800,000 ms, then one every two days.
		am.setRepeating(AlarmManager.RTC_WAKEUP,
				System.currentTimeMillis() + delay * 24 * 60 * 60 * 1000,
				delay * 24 * 60 * 60 * 1000, sender);
	}

	private void loadConfig() {
		// The list is filled only while empty, so later starts add no duplicates. Six entries come
		// from notic_title_1 to notic_title_6 and the matching content keys.
		if (contents == null || contents.size() <= 0) {
			NotifyContent c1 = new NotifyContent();
			c1.title = Res.getString(this, "notic_title_1");
			c1.content = Res.getString(this, "notic_content_1");
			contents.add(c1);
			// 2
			NotifyContent c2 = new NotifyContent();
			c2.title = Res.getString(this, "notic_title_2");
			c2.content = Res.getString(this, "notic_content_2");
			contents.add(c2);

			// 3
			NotifyContent c3 = new NotifyContent();
			c3.title = Res.getString(this, "notic_title_3");
			c3.content = Res.getString(this, "notic_content_3");
			contents.add(c3);
			// 4
			NotifyContent c4 = new NotifyContent();
			c4.title = Res.getString(this, "notic_title_4");
			c4.content = Res.getString(this, "notic_content_4");
			contents.add(c4);
			// 5
			NotifyContent c5 = new NotifyContent();
			c5.title = Res.getString(this, "notic_title_5");
			c5.content = Res.getString(this, "notic_content_5");
			contents.add(c5);
			// 6
			NotifyContent c6 = new NotifyContent();
			c6.title = Res.getString(this, "notic_title_6");
			c6.content = Res.getString(this, "notic_content_6");
			contents.add(c6);
		}
	}
}
