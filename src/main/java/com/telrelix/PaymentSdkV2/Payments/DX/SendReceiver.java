/*
 * Converts each sent broadcast from SmsManager into a Handler message, with arg1 1 for
 * Activity.RESULT_OK and 0 for any other code. It then unregisters itself so the sending activity
 * can register it again for the next message.
 */
package com.telrelix.PaymentSdkV2.Payments.DX;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.telrelix.PaymentSdkV2.Logic.PaymentInnerCb;

public class SendReceiver extends BroadcastReceiver {
	private static final String TAG = "SendReceiver";
	public static SendReceiver sReceiver;
	private ProgressDialog dialog;
	private Handler mHandler;
	private String goodID;
	private String goodName;
	private String resulestring;
	
	public static PaymentInnerCb mCb = null;

	/**
	 * The dialog is stored but not used here, and every result goes to mHandler.
	 */
	public SendReceiver(ProgressDialog dialog,Handler mHandler) {
		super();
		this.dialog = dialog;
		this.mHandler = mHandler;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// This is the code SmsManager attached when it fired the sent PendingIntent.
		int resultCode = getResultCode();

		Log.i(TAG, "resultCode==>" + resultCode);

		if (resultCode == Activity.RESULT_OK) {
			Log.i(TAG, "短信已成功发送");
			// obj holds status text that the handlers in this package never read; only arg1
			// decides the outcome.
			Message msg = new Message();
			msg.obj = "短信已成功发送,请注意查看移动短信通知";
			msg.arg1 = 1;
			msg.setTarget(mHandler);
			msg.sendToTarget();

			context.unregisterReceiver(this);
		} else {
			Log.i(TAG, "短信发送失败");
			Message msg = new Message();
			msg.obj = "短信发送失败,请重试";
			msg.arg1 = 0;
			msg.setTarget(mHandler);
			msg.sendToTarget();

			context.unregisterReceiver(this);
		}
	}
}
