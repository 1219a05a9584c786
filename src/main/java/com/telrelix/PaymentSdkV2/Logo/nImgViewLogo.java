/*
 * Plays logos as a timed slideshow over an activity. When logo_num is positive, showLoge creates a
 * centered layout, shows the first logo and attaches the layout as an extra content view. Each
 * show call draws the entry at logoIndex from the app assets on that entry's background color,
 * advances logoIndex and posts the ImageView to the handler after the entry's logo_time. The
 * handler removes that view and shows the next entry, or hides the layout once logoIndex exceeds
 * logo_num.
 */
package com.telrelix.PaymentSdkV2.Logo;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.InputStream;

public class nImgViewLogo extends AbsLogo {

	private LinearLayout layout;
	private int logoIndex = 1;
	private Activity mActivity;
	
	/**
	 * Bound to the main looper, so message handling and view changes run on the UI thread no
	 * matter which thread created this object.
	 */
	Handler handler = new Handler(Looper.getMainLooper())
	{
		public void handleMessage(Message msg)
		{
			// Example: with logo_num 2, show runs for indexes 1 and 2; after the second delay
			// logoIndex is 3, so the layout is hidden.
			if(logoIndex > logo_num)
			{
				Log.i("ImgViewLogo","has no logo,logoindex ==> " +logoIndex);
				layout.setVisibility(View.GONE);
			}else
			{
				Log.i("ImgViewLogo","has more logo,logoindex ==> " +logoIndex);
				layout.removeView((View)msg.obj);
				show();
			}
		}
		
	};
	
	private void show()
	{
		final Logos logo = logos.get(logoIndex);
		layout.setBackgroundColor(
                Color.rgb(logo.getLogo_bgcolor_r(), logo.getLogo_bgcolor_g(), logo.getLogo_bgcolor_b()));
		final ImageView iView = new ImageView(mActivity);
		Log.i("ImgViewLogo", "AAAAA ");
		layout.addView(iView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		Log.i("ImgViewLogo", "BBBBB ");
		String path = logo.getLogo_src();
		Log.i(path, "path" + path);
		InputStream is = null;
		try {
			is = mActivity.getAssets().open(path);
			} 
		catch (Exception e) {e.printStackTrace();}
		// If open failed, is is null and only the stack trace was printed, so this logo is shown
		// without a usable image.
		Drawable da = Drawable.createFromStream(is, "src");
		try {
			// The stream is closed only once decoding is done; the null check covers a failed
			// open.
			if (is != null)
				is.close();
		} catch (Exception e) {e.printStackTrace();}
		
		iView.setImageDrawable(da);
		iView.setVisibility(View.VISIBLE);
		// Advanced before the message is posted, so the handler compares the next index against
		// logo_num.
		logoIndex += 1;
		
		Message msg = new Message();
		// The handler removes exactly this view when the delay ends.
		msg.obj = iView;
		handler.sendMessageDelayed(msg, logo.getLogo_time());
	}
	
	@Override
	public void showLoge(final Activity activity) {
		this.mActivity = activity;
		if (logo_num > 0)
		{
			layout = new LinearLayout(mActivity);
			layout.setGravity(Gravity.CENTER);
			// show runs before the layout is attached, so the first image is already in place when
			// the layout appears.
			show();
			activity.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
	}

}
