/*
 * Shows one full-screen image taken from the logos entry at index 1 on top of the activity, then
 * hides it after two seconds. showLoge switches to the UI thread and builds a centered white
 * LinearLayout holding an ImageView. It loads the image from the app assets using the entry's
 * logo_src path and adds the layout as an extra content view. It then posts a delayed message that
 * removes the image and hides the layout. The private show method does similar work with the
 * layout field, the entry's background color and a class-loader resource instead of an asset.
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
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.InputStream;

public class ONEImgViewLogo extends AbsLogo {

	private LinearLayout layout;
	/**
	 * Fixed at 1; nothing in this class changes it, so only that one entry is read.
	 */
	private int logoIndex = 1;
	private Activity mActivity;
	
	private void show()
	{
		final Logos logo = this.logos.get(logoIndex);
		 layout.setBackgroundColor(
	                Color.rgb(logo.getLogo_bgcolor_r(), logo.getLogo_bgcolor_g(), logo.getLogo_bgcolor_b()));
			
		final ImageView iView = new ImageView(mActivity);
		Log.i("ImgViewLogo", "AAAAA ");
		layout.addView(iView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		Log.i("ImgViewLogo", "BBBBB ");
		String path = logo.getLogo_src();
		Log.i(path, "path" + path);
		// Loading through the class loader means path must name a classpath resource, not an
		// asset.
		Drawable da = Drawable.createFromStream(mActivity.getClassLoader().getResourceAsStream(path), "src");
		iView.setImageDrawable(da);
		iView.setVisibility(View.VISIBLE);
		mActivity.addContentView(this.layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		Handler handler = new Handler()
		{
			@Override
			public void handleMessage(Message msg) {
				layout.removeView(iView);
				layout.setVisibility(View.GONE);
			}
		};
		// Hides the overlay after a fixed 2000 ms rather than the entry's own timing.
		handler.sendEmptyMessageDelayed(1, 2000);
	}
	
	@Override
	public void showLoge(final Activity activity) {
		this.mActivity = activity;
		// Views must be built and attached on the UI thread, so all the work is posted there and
		// showLoge can be called from any thread.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Logos are keyed from 1, so the entry at index 1 must exist.
				final Logos logo = logos.get(logoIndex);
				// A local layout, separate from the field, which the delayed handler below removes
				// the image from and hides.
				final LinearLayout layout = new LinearLayout(mActivity);
				layout.setGravity(Gravity.CENTER);
				layout.setBackgroundColor(Color.WHITE);
				final ImageView iView = new ImageView(mActivity);
				layout.addView(iView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				String path = logo.getLogo_src();
				InputStream is = null;
				try {
					is = mActivity.getAssets().open(path);
					} 
				catch (Exception e) {e.printStackTrace();}
				// If the asset could not be opened, is stays null and only the stack trace is
				// printed, so the overlay appears without a usable image.
				Drawable da = Drawable.createFromStream(is, "src");
				
				iView.setImageDrawable(da);
				iView.setVisibility(View.VISIBLE);
				mActivity.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				// Created on the UI thread inside run, so it binds to the main looper and the
				// removal runs there.
				Handler handler = new Handler()
				{
					@Override
					public void handleMessage(Message msg) {
						layout.removeView(iView);
						layout.setVisibility(View.GONE);
					}
				};
				handler.sendEmptyMessageDelayed(1, 2000);
			}
		});
	}

}
