package com.telrelix.gamecenter.sdk.offline.ui.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * SDK提示：在主线程显示Toast，可以从任何线程调用
 */
public class SDKGameboxToast {
	private static SDKGameboxToast instance = null;
	private final Context mContext;
	private final Handler handler = new Handler(Looper.getMainLooper());

	private SDKGameboxToast(Context context) {
		mContext = context.getApplicationContext();
	}

	public static SDKGameboxToast getInstance(Context context) {
		if (instance == null) {
			instance = new SDKGameboxToast(context);
		}
		return instance;
	}

	public void show(final String msg) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
