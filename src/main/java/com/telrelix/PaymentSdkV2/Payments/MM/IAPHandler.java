/*
 * Receives messages from the purchase listener in this package, which sends only the
 * initialization result, with reason text in obj.
 */
package com.telrelix.PaymentSdkV2.Payments.MM;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

public class IAPHandler extends Handler {

	public static final int INIT_FINISH = 10000;
	public static final int BILL_FINISH = 10001;// 支付完成
	public static final int QUERY_FINISH = 10002;
	public static final int UNSUB_FINISH = 10003;
	private Context context;

	private ProgressDialog mDialog;

	public IAPHandler(Context context) {
		super();
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		// No case matches, so every message reaches the default branch after the base handling.
		switch (msg.what) {
		default:
			break;
		}
	}

	private String chargeIndex;

}
