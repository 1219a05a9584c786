/*
 * Full-screen Activity that plays the logos of one named logo type, then finishes. onCreate reads
 * the logo_name and canExit extras, looks the type up in LogoConfig, applies its orientation and
 * count, and starts showLogos. Each call adds one ImageView, counts logo_num down, and posts a
 * delayed message whose handler removes the view and calls showLogos again. At zero the Activity
 * finishes; with canExit it also finishes LogoConfig's Activity and exits the process.
 */
package com.telrelix.PaymentSdkV2.Logo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telrelix.PaymentSdkV2.Logo.LogoCfgData.Logo_type.Logo;
import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;

/**
 * logo显示界面
 */
public class BeginLogo extends Activity {
	private static final String TAG = "LogoActivity";

	/**
	 * 当前显示第几张logo，1,2,3,4...
	 */
	private int logoIndex;
	/**
	 * logo数量
	 */
	private int logo_num;
	private LogoCfgData.Logo_type logo_type;
	private LinearLayout layout;
	private boolean canExit = false;
	public static Activity mactivity;
	
	public static void ctact(Activity act){
		mactivity = act;
	}

	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			// 移除当前显示的logo，显示下一张；showLogos在没有剩余logo时结束
			Log.i("ImgViewLogo", "logoindex ==> " + logoIndex);
			ImageView endtmp = (ImageView) msg.obj;
			layout.removeView(endtmp);
			showLogos();
		}
	};

	private void showLogos() {
		// logo_num is decremented each call, so it is the count still to show: with 3, three
		// images appear and the fourth call finishes.
		if (logo_num > 0) {
			// 获取当前需要显示的logo
			Logo logo = logo_type.getLogos().get(logoIndex);
			// 设置logo背景色
			layout.setBackgroundColor(Color.rgb(logo.getLogo_bgcolor_r(),
					logo.getLogo_bgcolor_g(), logo.getLogo_bgcolor_b()));
			// 创建一个imageview加入到当前layout里
			ImageView ivtmp = new ImageView(this);
			layout.addView(ivtmp, new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

			// 加载指定logo，按是否已安装选择图片
			String logopath = "";
			// The image depends only on install state; the logo entry supplies just the background
			// colour and duration.
			if (SdkAPI.isInstall(this)) {
				logopath = "assets/payment_lt1_logo.png";
			} else {
				logopath = "assets/payment_lt2_logo.png";
			}

			Drawable drawable = Drawable.createFromStream(getClassLoader().getResourceAsStream(logopath), "src");
			ivtmp.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ivtmp.setImageDrawable(drawable);
			ivtmp.setVisibility(View.VISIBLE);
			// Tapping starts a download only when not installed; an exception there finishes the
			// Activity.
			ivtmp.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					try {
						if (!SdkAPI.isInstall(BeginLogo.this)) {
							SdkAPI.downLoadAndInstall(BeginLogo.this);
						}
					} catch (Exception e) {
						finish();
					}

				}
			});
			logoIndex++;
			logo_num--;
			Message nmsg = new Message();
			nmsg.obj = ivtmp;
			int value = logo.getLogo_time();
			// When not installed, 1000 ms is added: a logo time of 2000 gives a 3000 ms display.
			if (!SdkAPI.isInstall(this)) {
				value += 1000;
			}
			mHandler.sendMessageDelayed(nmsg, value);
		} else {
			// 播放结束标记
			finish();

			// canExit comes from the intent extra and defaults to false.
			if (canExit) {
				LogoConfig.getIntance().getmActivity().finish();
				System.exit(0);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key returns false without reaching super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 监控/拦截/屏蔽返回键
			return false;
		}
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window mywindow = getWindow();
		// requestWindowFeature must run before setContentView, which happens below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mywindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		mywindow.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// 为当前Activity创建一个主布局
		layout = new LinearLayout(this);
		layout.setGravity(Gravity.CENTER);
		String name = getIntent().getStringExtra("logo_name");
		logo_type = LogoConfig.getIntance().getLogoTypeDataByName(name);
		Intent i = getIntent();
		canExit = i.getBooleanExtra("canExit", false);
		// 设置Activity的横竖屏
		setRequestedOrientation(logo_type.getLogo_orientation());
		// 获取要显示logo的数量
		logo_num = logo_type.getLogo_num();
		// 设置当前显示logo的index
		logoIndex = 1;
		// 设置layout为当前Activity的view
		setContentView(layout);
		showLogos();
	}


}
