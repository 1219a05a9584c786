/*
 * Initialises the Unicom SDK once at application start with a listener that ignores results, so
 * that PaymentUnicom can later call pay.
 */
package com.telrelix.PaymentSdkV2.Adapter;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.unicom.dcLoader.Utils;

public class UnionApplication extends Application {
	
	@Override
	public void onCreate() {
					Utils.getInstances().initSDK(this, new Utils.UnipayPayResultListener(){

						@Override
						public void PayResult(String code, int resultCode, int flag,
								String desc) {
						}
					});
	}
	
	/* 返回当前进程的名称，找不到时返回空字符串 */
	String getCurProcessName(Context context) {
		// Scans the running processes for one whose pid matches this process and returns its name,
		// or an empty string if none matches.
		int pid = android.os.Process.myPid();
		String processName = "";
		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
			if (process.pid == pid) {
				processName = process.processName;
				return processName;
			}
		}
		return processName;
	}
}
