package com.telrelix.PaymentSdkV2.MoreGame;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the page named by the entry's ct_reserve1 in URLCenterActivity.
 */
public class URLCenter extends MoreGameCenter {

	@Override
	public void enterGameCenter(Activity activity) {
		// The address travels as the "url" extra.
		activity.startActivity(new Intent(activity, URLCenterActivity.class).putExtra("url", ct_reserve1));
	}

}
