/*
 * Starts the BeginLogo activity with the extra logo_name set to "begin_logo" instead of drawing
 * logos itself. The handler follows the same advancing pattern as the slideshow classes. Once
 * logoIndex passes logo_num it hides layout. Otherwise it removes the view carried in the message
 * and calls show, which here has an empty body.
 */
package com.telrelix.PaymentSdkV2.Logo;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

public class actBeginLogo extends AbsLogo {

	private LinearLayout layout;
	private int logoIndex = 1;
	private Activity mActivity;
	
	
	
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
	}
	
	@Override
	public void showLoge(final Activity activity) {
		this.mActivity = activity;
		String logo_name = "begin_logo";/*即将要显示的界面名称*/
		Intent intent = new Intent(activity,BeginLogo.class);
		intent.putExtra("logo_name", logo_name);
		activity.startActivity(intent);
	}
}
