/*
 * Plays logos one after another over an activity, each for its own logo_time. When logo_num is
 * positive, showLoge creates a centered layout, calls show for the first entry and attaches the
 * layout. show loads the entry at logoIndex through the class loader and sets its background
 * color. It then advances logoIndex and posts the ImageView to the handler after the entry's
 * delay. The handler swaps in the next logo or hides the layout once logoIndex exceeds logo_num.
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

import cn.easier.sharesdk.logic.LoginDataListener;

public class uniconbeginLogo extends AbsLogo {

	private LinearLayout layout;
	private int logoIndex = 1;
	private Activity mActivity;
	private LoginDataListener dataListener;
	
	/**
	 * The no-argument Handler binds to the creating thread's looper, so that thread must have one,
	 * and handleMessage runs on it.
	 */
	Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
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
		Log.e("ImgViewLogo", "AAAAA ");
		layout.addView(iView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		Log.e("ImgViewLogo", "BBBBB ");
		String path = logo.getLogo_src();
		Log.e(path, "path" + path);
		// path must name a classpath resource, since it is read through the activity's class
		// loader rather than from assets.
		Drawable da = Drawable.createFromStream(mActivity.getClassLoader().getResourceAsStream(path), "src");
		iView.setImageDrawable(da);
		iView.setVisibility(View.VISIBLE);
		// Example: with logo_num 1, logoIndex becomes 2 here, so after the delay the handler hides
		// the layout instead of showing another logo.
		logoIndex += 1;
		Message msg = new Message();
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
			// show runs before the layout is attached, so the first image is in place when the
			// layout appears.
			show();
			activity.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
	}
}
