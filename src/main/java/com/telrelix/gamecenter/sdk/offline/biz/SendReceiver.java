/*
 * Passes the result of a sent text message to a Handler, then unregisters itself so each
 * registration fires once. An OK result code sends what=1 with a success text in obj. Any other
 * code sends what=0 with a failure text. The Handler given to the constructor is the message's
 * target.
 */
package com.telrelix.gamecenter.sdk.offline.biz;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class SendReceiver extends BroadcastReceiver {
	private static final String TAG = "SendReceiver";
	private Handler mHandler;
	public static SendReceiver sReceiver;

	public SendReceiver(Handler mHandler) {
		this.mHandler = mHandler;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int resultCode = getResultCode();
		Log.i(TAG, "resultCode==>" + resultCode);
		if (resultCode == Activity.RESULT_OK) {
			Log.i(TAG, "短信已成功发送");
			Message msg=new Message();
			msg.obj="恭喜您，领取成功！";
			msg.what=1;
			// A null handler here would leave the message with no target, so sendToTarget would
			// throw before the receiver unregisters.
			msg.setTarget(mHandler);
			msg.sendToTarget();
			context.unregisterReceiver(this);
		} else {
			Log.i(TAG, "短信发送失败");
			Message msg=new Message();
			msg.obj="对不起，发送验证短信失败，请手动发送验证信息！";
			msg.what=0;
			msg.setTarget(mHandler);
			msg.sendToTarget();
			context.unregisterReceiver(this);
		}
	}
}
