package com.telrelix.PaymentSdkV2.Adapter;

import android.app.Application;

public class DKApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		// Loads the native library once per process, before any activity starts.
		System.loadLibrary("megjb");
	}
}
