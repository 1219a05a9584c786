/*
 * Service form of the floating message icon. On each start that passes the gate, it builds a
 * two-frame blinking icon from classpath PNGs and shows it through FloatWindowManager. On tap, the
 * icon is hidden and AlertMsgDialogActivity opens with the last "jsonData" value stored. The flag
 * and isBackground fields are public static and are never set in this class, so their values are
 * shared across the process and come from elsewhere.
 */
package com.telrelix.gamecenter.sdk.offline.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManager;

import com.telrelix.gamecenter.sdk.offline.FloatWindowManager;
import com.telrelix.gamecenter.sdk.offline.ui.AlertMsgDialogActivity;
import com.telrelix.gamecenter.sdk.offline.ui.widgets.MsgIconView;
import com.telrelix.gamecenter.sdk.offline.utils.SysCaller;
import com.telrelix.gamecenter.sdk.offline.utils.Tools;

import java.io.InputStream;

public class MessageService extends Service {
	MsgIconView imgView2;
	BitmapDrawable drawable;
	MsgIconView imgView;
	private String msg = null;
	public static int flag = 0;
	public static boolean isBackground = false;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		// && binds tighter than ||. The icon shows when flag is at most 0, isBackground is false
		// and Tools reports the home screen, or, on its own, when Tools reports the current app
		// running. Example: flag 1 with the app running still shows the icon.
		if ((flag <= 0 && !isBackground) && Tools.isHomeStatus(getBaseContext()) || Tools.isCurrentAppRunning(getBaseContext())) {
			// A sticky restart hands in no intent.
			Bundle b = intent == null ? null : intent.getExtras();
			if (b != null) {
				if (b.containsKey("jsonData")) {
					// msg keeps its previous value when a start has no "jsonData" extra, so a
					// click can open an older message.
					msg = b.getString("jsonData");
				}
			}
			InputStream is = getClass().getResourceAsStream("/assets/pic/has_msg.png");
			BitmapDrawable d = (BitmapDrawable) BitmapDrawable.createFromStream(is,
					null);
			InputStream is2 = getClass().getResourceAsStream(
					"/assets/pic/no_msg.png");
			BitmapDrawable d2 = (BitmapDrawable) BitmapDrawable.createFromStream(
					is2, null);
			try {
				is.close();
				is2.close();
			} catch (Exception e) {
			}
			d.setTargetDensity(SysCaller.getCurrentDensity(getApplicationContext()));
			d2.setTargetDensity(SysCaller.getCurrentDensity(getApplicationContext()));
			AnimationDrawable ad = new AnimationDrawable();
			ad.addFrame(d, 500);
			ad.addFrame(d2, 500);
			WindowManager.LayoutParams wmParams = FloatWindowManager.getInstance(getApplication()).getWindowManagerParams();
			// Each start that passes the gate creates a new MsgIconView and overwrites imgView.
			imgView = new MsgIconView(getApplicationContext(), wmParams);
			imgView.setBackgroundDrawable(ad);
			FloatWindowManager.getInstance(getApplication()).showView(imgView);
			imgView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					FloatWindowManager.getInstance(getApplication()).hideView();
					Intent intent = new Intent(getBaseContext(),
							AlertMsgDialogActivity.class);
					// msg is read when the icon is clicked, so a later start that sets a new extra
					// changes what an earlier icon opens.
					intent.putExtra("jsonData", msg);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				}
			});
		}

	}

}
