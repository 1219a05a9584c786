/*
 * Shows a blinking message icon in a floating window, then closes itself. Two PNGs loaded from the
 * classpath alternate every 500 ms. Tapping the icon hides the window and opens
 * AlertMsgDialogActivity with the "jsonData" extra this activity was started with. finish() is
 * called at the end of onCreate after the view is handed to FloatWindowManager, and the icon's
 * click listener still refers to this activity's msg field.
 */
package com.telrelix.gamecenter.sdk.offline.service;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.telrelix.gamecenter.sdk.offline.FloatWindowManager;
import com.telrelix.gamecenter.sdk.offline.ui.AlertMsgDialogActivity;
import com.telrelix.gamecenter.sdk.offline.ui.widgets.MsgIconView;
import com.telrelix.gamecenter.sdk.offline.utils.SysCaller;

import java.io.InputStream;

public class MessageActivity extends Activity {
	MsgIconView imgView2;
	BitmapDrawable drawable;
	MsgIconView imgView;
	private String msg = null;
	public static int flag = 0;
	public static boolean isBackground = false;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle b = getIntent().getExtras();
		if (b != null) {
			if (b.containsKey("jsonData")) {
				msg = b.getString("jsonData");
			}
		}
		// The images are read from the jar's /assets path through getResourceAsStream, not through
		// AssetManager. Both drawables are decoded before their streams are closed.
		InputStream is = getClass().getResourceAsStream("/assets/pic/has_msg.png");
		BitmapDrawable d = (BitmapDrawable) BitmapDrawable.createFromStream(is, null);
		InputStream is2 = getClass().getResourceAsStream("/assets/pic/no_msg.png");
		BitmapDrawable d2 = (BitmapDrawable) BitmapDrawable.createFromStream(is2, null);
		try {
			is.close();
			is2.close();
		} catch (Exception e) {
		}
		// Setting the target density scales both bitmaps to the screen density that SysCaller
		// reports.
		d.setTargetDensity(SysCaller.getCurrentDensity(getApplicationContext()));
		d2.setTargetDensity(SysCaller.getCurrentDensity(getApplicationContext()));
		//动态切换闪烁的消息图标
		AnimationDrawable ad = new AnimationDrawable();
		ad.addFrame(d, 500);
		ad.addFrame(d2, 500);
		
		WindowManager.LayoutParams wmParams = FloatWindowManager.getInstance(getApplication()).getWindowManagerParams();
		imgView = new MsgIconView(getApplicationContext(), wmParams);
		imgView.setBackgroundDrawable(ad);
		FloatWindowManager.getInstance(getApplication()).showView(imgView);
		imgView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The floating icon is hidden before the dialog activity starts, so the two are
				// not on screen together.
				FloatWindowManager.getInstance(getApplication()).hideView();
				Intent intent = new Intent(getBaseContext(), AlertMsgDialogActivity.class);
				intent.putExtra("jsonData", msg);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		});
		finish();
	}

}
