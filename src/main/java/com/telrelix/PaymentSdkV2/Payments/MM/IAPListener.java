/*
 * Receives Purchase SDK callbacks and turns a billing result into a PaymentInnerCb.InnerResult
 * call with a four-item list. setChargeIndex must run before the purchase so that the result
 * carries that item and price. Initialization results go to IAPHandler as a message, while query
 * and unsubscribe results are only printed.
 */
package com.telrelix.PaymentSdkV2.Payments.MM;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.telrelix.PaymentSdkV2.Logic.PaymentInnerCb;

import java.util.ArrayList;
import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class IAPListener implements OnPurchaseListener {
	private Context context;
	private IAPHandler iapHandler;
	private ProgressDialog mDialog;
	private final String TAG = "IAPListener";
	private String chargeIndex;
	private String price;
	private PaymentInnerCb mCb;

	public IAPListener(Context context, IAPHandler iapHandler,
			PaymentInnerCb iCb) {
		super();
		this.iapHandler = iapHandler;
		this.context = context;
		this.mCb = iCb;
	}

	@Override
	public void onAfterApply() {

	}

	@Override
	public void onAfterDownload() {

	}

	@Override
	public void onBeforeApply() {

	}

	@Override
	public void onBeforeDownload() {

	}

	@Override
	public void onBillingFinish(String code, HashMap info) {
		// Until setChargeIndex runs, chargeIndex and price are null, and they are logged and
		// passed on as null.
		Log.e("IAPListener chargeIndex ==>", chargeIndex + "");
		Log.e("IAPListener price ==>", price + "");
		Log.e(TAG, "billing finish, status code = " + code);

		Message msg = iapHandler.obtainMessage(IAPHandler.BILL_FINISH);

		// 只有这两个状态码视为计费成功
		if (!"1030000".equalsIgnoreCase(code)
				&& !"1090003".equalsIgnoreCase(code)) {
			// Any other code, null included because equalsIgnoreCase(null) is false, reports 2
			// with chargeIndex and three "0" entries.
			ArrayList<String> list = new ArrayList<String>();
			list.add(chargeIndex);
			list.add("0");
			list.add("0");
			list.add("0"); 
			mCb.InnerResult(2, list);
			Log.e(TAG, "计费失败");
		} else {
			// Success reports 1. For example, setChargeIndex("5", "200") yields [5, 200, 0, 0].
			ArrayList<String> list = new ArrayList<String>();
			list.add(chargeIndex);
			list.add(price);
			list.add("0");
			list.add("0"); 
			mCb.InnerResult(1, list);
			Log.e(TAG, "计费成功");
		}
	}

	@Override
	public void onInitFinish(String code) {
		Log.d(TAG, "Init finish, status code = " + code);

		Message msg = iapHandler.obtainMessage(IAPHandler.INIT_FINISH);
		String result = "初始化结果：" + Purchase.getReason(code);
		// Reason text for the status code, delivered to IAPHandler by sendToTarget.
		msg.obj = result;
		msg.sendToTarget();
	}

	@Override
	public void onQueryFinish(String code, HashMap info) {
		Log.d(TAG, "license finish, status code = " + code);

		Message msg = iapHandler.obtainMessage(IAPHandler.QUERY_FINISH);

		String result = "查询成功,该商品已购买";
		// Throws NullPointerException if code is null; only "1050000" counts as an owned item.
		if (code.compareTo("1050000") != 0) { // 未购买，或者没查询到
			result = "查询结果：" + Purchase.getReason(code);
		} else {
			// For an owned item, info must be non-null. Each non-blank LeftDay, OrderId and
			// Paycode value is appended; for example, LeftDay "3" alone adds ",剩余时间 ： 3".
			String leftday = (String) info.get("LeftDay");
			if (leftday != null && leftday.trim().length() != 0) {
				result += ",剩余时间 ： " + leftday;
			}

			String orderid = (String) info.get("OrderId");
			if (orderid != null && orderid.trim().length() != 0) {
				result += ",OrderID ： " + orderid;
			}

			String paycode = (String) info.get("Paycode");
			if (paycode != null && paycode.trim().length() != 0) {
				result += ",Paycode:" + paycode;
			}
		}
		System.out.println(result);
	}

	@Override
	public void onUnsubscribeFinish(String code) {
		String result = "退订结果：" + Purchase.getReason(code);
		System.out.println(result);

	}

	/**
	 * A later call overwrites the pair, so one listener tags one purchase at a time.
	 */
	public void setChargeIndex(String chargeIndex, String price) {
		this.chargeIndex = chargeIndex;
		this.price = price;
	}
}
