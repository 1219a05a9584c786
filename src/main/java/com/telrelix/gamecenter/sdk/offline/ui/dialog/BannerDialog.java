/*
 * Shows an AdBanner in a panel-themed dialog at the top centre of the screen, sized to wrap the
 * banner, and dismisses the dialog when the banner reports a close; banner-show events do nothing.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;

import com.telrelix.gamecenter.sdk.offline.models.ADInfo;
import com.telrelix.gamecenter.sdk.offline.ui.widgets.AdBanner;

public class BannerDialog extends Dialog {

	public BannerDialog(Context context) {
		super(context, android.R.style.Theme_Panel);	
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AdBanner banner = new AdBanner(getContext());
		// Gravity is set on the dialog's window, so the whole dialog, not the banner within it,
		// sits at the top centre.
		getWindow().setGravity(Gravity.TOP|Gravity.CENTER);
		banner.setOnBannerEvent( new AdBanner.OnBannerListener()
		{
			public void onClose()
			{
				dismiss();
			}

			@Override
			public void onBannerShow(ADInfo info) {
			}
		});

		ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		banner.setLayoutParams(param);
		setContentView(banner);
	}


}
