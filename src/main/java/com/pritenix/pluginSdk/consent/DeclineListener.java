package com.pritenix.pluginSdk.consent;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Decline pop up listener
 * 
 */

final class DeclineListener implements DialogInterface.OnClickListener {
	private final Context context;

	DeclineListener(Context context) {
		this.context = context;
	}

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		ConsentManager.setAccepted(this.context, false);
	}
}
