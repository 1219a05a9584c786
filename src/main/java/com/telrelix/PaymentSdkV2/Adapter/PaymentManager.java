package com.telrelix.PaymentSdkV2.Adapter;

import android.app.Activity;
import android.util.Log;

import com.telrelix.PaymentSdkV2.Logic.PaymentCfgData;
import com.telrelix.PaymentSdkV2.Logic.PaymentConfig;
import com.telrelix.PaymentSdkV2.Logic.PaymentConst;
import com.telrelix.PaymentSdkV2.Logic.PaymentInnerCb;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Singleton holding the nine carrier adapters keyed by their PaymentConst type number ("8" for
 * MM ...). init creates them on the UI thread (some create Handlers) and initialises each with the
 * two values its payment type has in the payment config.
 */
public class PaymentManager {
	private static final String TAG = "PaymentManager";
	private static PaymentManager mInstance;
	private final Map<String, PaymentPayImp> pays = new LinkedHashMap<String, PaymentPayImp>();

	private PaymentManager() {
	}

	public static PaymentManager getInstance() {
		if (mInstance == null) {
			mInstance = new PaymentManager();
		}
		return mInstance;
	}

	public void init(final Activity activity, final PaymentInnerCb cb) {
		// The body runs later on the UI thread when init is called from another thread. Until
		// then, the map holds the previous adapters, or none.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Clearing first makes a second init replace every adapter rather than add to
				// them.
				pays.clear();
				add(activity, cb, PaymentConst.PAYMENT_TYPE_MM, new PaymentMM());
				add(activity, cb, PaymentConst.PAYMENT_TYPE_CMG, new PaymentCMG());
				add(activity, cb, PaymentConst.PAYMENT_TYPE_UNICOM, new PaymentUnicom());
				add(activity, cb, PaymentConst.PAYMENT_TYPE_DX, new PaymentDX());
				add(activity, cb, PaymentConst.PAYMENT_SK, new PaymentSK());
				add(activity, cb, PaymentConst.PAYMENT_CT31, new PaymentCT31());
				add(activity, cb, PaymentConst.PAYMENT_360, new Payment360());
				add(activity, cb, PaymentConst.PAYMENT_BAIDU, new PaymentBaidu());
				add(activity, cb, PaymentConst.PAYMENT_BAIDU_CMMM, new PaymentBaiduDKCMMM());
			}
		});
	}

	private void add(Activity activity, PaymentInnerCb cb, int type, PaymentPayImp pay) {
		String key = String.valueOf(type);
		// This requires a loaded payment config, since getPaymentCfgData() returns null until
		// loadConfigFile succeeds.
		PaymentCfgData.PaymentType cfg = PaymentConfig.getInstance().getPaymentCfgData().getPaymentTypes().get(key);
		try {
			// A type that is missing from the config still gets initPay, with null for both
			// values.
			pay.initPay(activity, cfg != null ? cfg.init1 : null, cfg != null ? cfg.init2 : null, cb);
		} catch (Throwable e) {
			Log.e(TAG, "init of payment type " + key + " failed: " + e);
		}
		// The adapter is stored even when initPay throws or returns false.
		pays.put(key, pay);
	}

	/**
	 * The initialised adapter of a payment type, or null.
	 */
	public PaymentPayImp getGivenPay(String paymentType) {
		// Keys are type numbers as text, for example "8", not ints.
		return pays.get(paymentType);
	}

	public void doStart() {
		// LinkedHashMap keeps insertion order, so lifecycle calls reach the adapters in the order
		// init added them.
		for (PaymentPayImp pay : pays.values()) {
			pay.doStart();
		}
	}

	public void doStop() {
		for (PaymentPayImp pay : pays.values()) {
			pay.doStop();
		}
	}

	public void doDestroy() {
		for (PaymentPayImp pay : pays.values()) {
			pay.doDestroy();
		}
	}

	public void Final() {
		for (PaymentPayImp pay : pays.values()) {
			pay.Final();
		}
	}
}
