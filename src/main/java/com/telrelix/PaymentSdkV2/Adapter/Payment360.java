package com.telrelix.PaymentSdkV2.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.telrelix.PaymentSdkV2.Logic.PaymentInnerCb;
import com.qihoo.gamecenter.djsdk.common.IDispatcherCallback;
import com.qihoopay.insdk.activity.ContainerActivity;
import com.qihoopay.insdk.matrix.Matrix;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a payment through Matrix. Results go back through the PaymentInnerCb given to initPay.
 */
public class Payment360 extends PaymentPayImp {

	public static String chargeid;
	public static String price1;
	public static boolean isLandScape = false;
	private Context mContext = null;
	private String mChannelId = null;
	private String mCpId = null;
	private PaymentInnerCb mCb = null;
	private String TAG = "Payment360";

	@Override
	public boolean initPay(Context context, String cpId, String channelId,
			PaymentInnerCb cb) {

		mContext = context;
		mChannelId = channelId;
		mCpId = cpId;
		mCb = cb;
		// The context must be an Activity, or this cast throws ClassCastException.
		Matrix.init((Activity) mContext, false,

		new IDispatcherCallback() {

			@Override
			public void onFinished(String data) {

				Log.i(TAG, "init finish");
			}

		}

		);

		return true;
	}

	@Override
	public void doDestroy() {

	}

	@Override
	public void doStart() {

	}

	@Override
	public void doStop() {

	}

	@Override
	public void Pay(String payType, String gameInfo, String index,
			String... result) {

		// The order id and price are static so the pay callback can report them. A second Pay
		// before the first callback overwrites them.
		chargeid = index;
		price1 = result[1];
		// result needs at least two entries. "0" in result[0] means portrait; any other value
		// means landscape.
		if (result[0].equals("0")) {

			isLandScape = false;
		} else {
			isLandScape = true;
		}

		doSdkPay(isLandScape);

	}

	private void doSdkPay(boolean isLand) {

		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation", isLand);// 是否为横屏游戏
		bundle.putString("productId", "");// 若无特殊需求请设置为空值
		// Appends "000" to the current milliseconds, e.g. 1700000000123 becomes 1700000000123000.
		bundle.putString("cpDefine",
				String.valueOf(System.currentTimeMillis()) + "000"); // 如需回调，需要设置此字段为唯一值
		Intent intent = new Intent(mContext, ContainerActivity.class);
		intent.putExtras(bundle);
		// 唤醒充值中心
		Matrix.invokeActivity(mContext, intent, mPayCallback);

	}

	// 支付回调
	protected IDispatcherCallback mPayCallback = new IDispatcherCallback() {
		@Override
		public void onFinished(String data) {

			Log.d(TAG, "mPayCallback, data is " + data);
			int mStatusCode = -1000;
			try {
				JSONObject json;

				json = new JSONObject(data);
				mStatusCode = json.getInt("error_code");
				ArrayList<String> rePaymentstr = new ArrayList<String>();
				// Only error_code 0 reports success (1) with the price. Every other code reports
				// failure (2) with the order id. A reply that is not JSON, or has no error_code,
				// is only logged, and no result is sent.
				switch (mStatusCode) {
				case 1: // 支付失败
					rePaymentstr.add(chargeid);
					rePaymentstr.add("");
					rePaymentstr.add("");
					rePaymentstr.add("");
					mCb.InnerResult(2,
							rePaymentstr);

					break;
				case -1: // 返回
					rePaymentstr.add(chargeid);
					rePaymentstr.add("");
					rePaymentstr.add("");
					rePaymentstr.add("");
					mCb.InnerResult(2,
							rePaymentstr);

					break;

				case 0: // 成功
					rePaymentstr.add(chargeid);
					rePaymentstr.add(price1);
					rePaymentstr.add("");
					rePaymentstr.add("");
					mCb.InnerResult(1,
							rePaymentstr);

					break;
				default: // 支付失败
					rePaymentstr.add(chargeid);
					rePaymentstr.add("");
					rePaymentstr.add("");
					rePaymentstr.add("");
					mCb.InnerResult(2,
							rePaymentstr);

					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();

			}

		}
	};

	@Override
	public void Final() {

	}

	/**
	 * Returns the 14-digit local time (yyyyMMddHHmmss) followed by the device id.
	 */
	public static String getorderid(Context context) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		String date = sdf.format(new Date()).toString();
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = tm.getDeviceId();
		Log.e("orderid", date + imei);
		return date + imei;

	}

}
