package com.telrelix.PaymentSdkV2.Adapter;

import android.content.Context;
import android.util.Log;

import com.duoku.platform.single.DKPlatform;
import com.duoku.platform.single.callback.IDKSDKCallBack;
import com.duoku.platform.single.item.DKCMGBData;
import com.duoku.platform.single.item.DKCMMMData;
import com.duoku.platform.single.item.DKCMMdoData;
import com.duoku.platform.single.item.GamePropsInfo;
import com.telrelix.PaymentSdkV2.Logic.PaymentInnerCb;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Always pays through the MM data. The Mdo and GB objects are passed empty, not null.
 */
public class PaymentBaiduDKCMMM extends PaymentPayImp {
	private Context mContext = null;
	private String m_appkey = null;
	private String m_appid = null;
	private PaymentInnerCb mCb = null;
	private String TAG = "Payment360";
	private String chargeid;
	private String price1;

	public static boolean isLandScape = false;

	// 支付回調
	IDKSDKCallBack RechargeCallback = new IDKSDKCallBack() {

		@Override
		public void onResponse(String response) {
			try {
				JSONObject jsonObject = new JSONObject(response);
				int mStatusCode = jsonObject
						.getInt("function_status_code");

				Log.e("TAG", "jsonObject =" + jsonObject);
				Log.e("TAG", "mStatusCode ==" + mStatusCode);
				// Same mapping as PaymentBaidu: only 3010 reports success with the order id and
				// price. Every other code reports failure with all entries empty.
				if (mStatusCode == 3010) {

					ArrayList<String> rePaymentstr = new ArrayList<String>();
					rePaymentstr.add(chargeid);
					rePaymentstr.add(price1);
					rePaymentstr.add("");
					rePaymentstr.add("");
					mCb.InnerResult(1,
							rePaymentstr);

				} else if (mStatusCode == 3015) {
					ArrayList<String> rePaymentstr = new ArrayList<String>();
					rePaymentstr.add("");
					rePaymentstr.add("");
					rePaymentstr.add("");
					rePaymentstr.add("");
					mCb.InnerResult(2,
							rePaymentstr);

				} else if (mStatusCode == 3014) {

					ArrayList<String> rePaymentstr = new ArrayList<String>();
					rePaymentstr.add("");
					rePaymentstr.add("");
					rePaymentstr.add("");
					rePaymentstr.add("");
					mCb.InnerResult(2,
							rePaymentstr);

				} else if (mStatusCode == 3011) {

					ArrayList<String> rePaymentstr = new ArrayList<String>();
					rePaymentstr.add("");
					rePaymentstr.add("");
					rePaymentstr.add("");
					rePaymentstr.add("");
					mCb.InnerResult(2,
							rePaymentstr);

				} else if (mStatusCode == 3013) {

					ArrayList<String> rePaymentstr = new ArrayList<String>();
					rePaymentstr.add("");
					rePaymentstr.add("");
					rePaymentstr.add("");
					rePaymentstr.add("");
					mCb.InnerResult(2,
							rePaymentstr);

				} else if (mStatusCode == 3012) {

					ArrayList<String> rePaymentstr = new ArrayList<String>();
					rePaymentstr.add("");
					rePaymentstr.add("");
					rePaymentstr.add("");
					rePaymentstr.add("");
					mCb.InnerResult(2,
							rePaymentstr);

				} else {
					ArrayList<String> rePaymentstr = new ArrayList<String>();
					rePaymentstr.add("");
					rePaymentstr.add("");
					rePaymentstr.add("");
					rePaymentstr.add("");
					mCb.InnerResult(2,
							rePaymentstr);

				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	};

	@Override
	public boolean initPay(Context context, String appKey, String channelId,
			PaymentInnerCb cb) {

		mContext = context;
		// channelId becomes m_appkey. m_appid is stored but never read here, since the MM data
		// gets an empty app id.
		m_appkey = channelId;

		m_appid = appKey;
		mCb = cb;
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
		// result needs at least two entries. result[1] is the price reported on success.
		chargeid = index;
		price1 = result[1];

		String countString = gameInfo;
		// gameInfo must split on '!' into at least three fields. Field 0 is the paycode, and
		// GamePropsInfo takes field 2, the price, then field 1.
		String[] mCountStrings = countString.split("!");
		// 把基礎的計費數據打包
		GamePropsInfo mTempPropsInfo = new GamePropsInfo(mCountStrings[2],
				result[1], mCountStrings[1], "111111");

		// paycode 取自 mCountStrings[0]；不打包移動的和話費的計費點數據
		DKCMMMData mCDKCMMMData = new DKCMMMData("", m_appkey);
		mCDKCMMMData.setPaycode(mCountStrings[0]);

		DKPlatform.getInstance().invokePayCenterActivity(mContext,
				mTempPropsInfo, new DKCMMdoData(), mCDKCMMMData, new DKCMGBData(),
				RechargeCallback);

	}

	@Override
	public void Final() {

	}

}
