package com.pritenix.pluginSdk.consent;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Accept pop up listener
 * 
 */
final class AcceptListener implements DialogInterface.OnClickListener {
	private final Context context;

	AcceptListener(Context context) {
		this.context = context;
	}

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		ConsentManager.setAccepted(this.context, true);
		ConsentManager.saveTimestamp(this.context);
	}
}
