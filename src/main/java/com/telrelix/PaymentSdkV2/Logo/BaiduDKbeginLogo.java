/*
 * Plays a sequence of logo images over an existing Activity, then hides them. showLoge adds a
 * centred layout and shows logo 1. Each show call sets the logo's background colour, loads its
 * image through the class loader, advances the index and posts a delayed message carrying the
 * ImageView. The handler removes that view and shows the next logo, or hides the layout once the
 * index passes logo_num.
 */
package com.telrelix.PaymentSdkV2.Logo;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.InputStream;

public class BaiduDKbeginLogo extends AbsLogo {
	/**
	 * 当前显示第几张logo，1,2,3,4...
	 */
	private int logoIndex=1;
	
	private LinearLayout layout;
	private Activity mActivity;
	/**
	 * new Handler() binds to the Looper of the thread creating this object, so messages are
	 * handled on that thread.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message tmpmsg) {
			// With logo_num 2, two show calls leave logoIndex at 3, so the second message hides
			// the layout instead of removing the last image.
			if (logoIndex > logo_num) {
				Log.i("ImgViewLogo", "has no logo,logoindex ==> " + logoIndex);
				layout.setVisibility(View.GONE);
			} else {
				Log.i("ImgViewLogo", "has more logo,logoindex ==> " + logoIndex);
				ImageView tmp = (ImageView) tmpmsg.obj;
				layout.removeView(tmp);
				show();

			}

		}
	};
	
	private void show(){
		Logos logo=logos.get(logoIndex);
		//设置logo背景色
		layout.setBackgroundColor(Color.rgb(logo.getLogo_bgcolor_r(), logo
				.getLogo_bgcolor_g(), logo.getLogo_bgcolor_b()));
		ImageView ivtmp = new ImageView(mActivity);
		Log.e("ImgViewLogo", "AAAAA ");
		layout.addView(ivtmp, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		Log.e("ImgViewLogo", "BBBBB ");
		String logopath = logo.getLogo_src();
		Log.e(logopath, "path" + logopath);
		InputStream stream = mActivity.getClassLoader()
				.getResourceAsStream(logopath);
		Drawable drawable = Drawable.createFromStream(stream, "src");
		ivtmp.setImageDrawable(drawable);				
		ivtmp.setVisibility(View.VISIBLE);
		logoIndex++;		
		Message nmsg = new Message();
		nmsg.obj = ivtmp;							
		handler.sendMessageDelayed(nmsg,logo.getLogo_time());
		
	}

	@Override
	public void showLoge(Activity acty) {
		this.mActivity = acty;
		Logos lg = logos.get(logoIndex);
		Log.e("初始化参数", bl_reserve1+"----"+bl_reserve2+"---"+lg.getLg_reserve1());
		if (logo_num > 0) {			
			layout = new LinearLayout(mActivity);
			layout.setGravity(Gravity.CENTER);						
			show();
			// The layout is attached after show, so the first image is already in it.
			mActivity.addContentView(layout, new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		Log.e("BaiduDKbeginLogo"," 进入百度SDK初始化");

	}


}
