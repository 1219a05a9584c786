package com.telrelix.PaymentSdkV2.Adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import com.telrelix.PaymentSdkV2.Logic.PaymentInnerCb;
import com.telrelix.PaymentSdkV2.PaymentJoy;
import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;

import java.util.ArrayList;

/**
 * Bills through GameInterface. billingindex is static, so the last initPay applies to every
 * instance.
 */
public class PaymentCMG extends PaymentPayImp {
	private Context mContext;
	private static String billingindex;
	private static final String TAG = "PaymentCMGC";
	private String[] reserves;
	private String mIndex;
	private PaymentInnerCb mCb;
	private String sprice;
	/** uid**/
	public static String uid="";
	/** gameid**/
	public static String gameid="";

	@Override
	public void Final() {

	}

	@Override
	public void Pay(String payType, String gameInfo, String mIndex,
			String... reserves) {

		// A null index reports failure with the previous this.mIndex, which is null before the
		// first payment.
		if (mIndex == null) {
			Log.e(TAG, "上层参数Index传递错误！");
			Toast.makeText(mContext, "支付失败", Toast.LENGTH_LONG).show();
			ArrayList<String> rePaymentstr = new ArrayList<String>();
			rePaymentstr.add(this.mIndex);
			rePaymentstr.add("");
			rePaymentstr.add("");
			rePaymentstr.add("");
			mCb.InnerResult(2, rePaymentstr);
			return;
		}
		this.reserves = reserves;
		this.mIndex = mIndex;
		sprice = reserves[1];
		// gameInfo must split on ',' into at least two fields. Field 0 set to "false" selects the
		// third doBilling argument 1; any other value selects 2. Field 1 is the billing index.
		String[] gameInfos = gameInfo.split(",");
		try {
			if (gameInfos[0].equals("false")) {

				 Log.e(TAG, "gameInfo[0] ===>"+gameInfos[0]);


			// An item already activated reports success at once, with no billing.
			if(GameInterface.getActivateFlag(gameInfos[1])){

					ArrayList<String> rePaymentstr = new ArrayList<String>();
					rePaymentstr.add(this.mIndex);
					rePaymentstr.add(reserves[1]);
					rePaymentstr.add("");
					rePaymentstr.add("");
					mCb.InnerResult(1, rePaymentstr);

					return;
				}
	

				
				try {
					// billingindex of "1" selects the second doBilling argument 1; anything else
					// selects 2. If initPay never set it, the null throws here and ends in the
					// failure report below.
					if (billingindex.equals("1")) {

						GameInterface.doBilling((Activity) mContext,
								1, 1,
								gameInfos[1], getreserve(), payCallback);

					} else {

						GameInterface.doBilling((Activity) mContext,
								2, 1, gameInfos[1],
								getreserve(), payCallback);

					}
				} catch (Exception e) {

					Log.e(TAG, "移动接口内部错误！");
					Toast.makeText(mContext, "支付失败", Toast.LENGTH_LONG).show();
					ArrayList<String> rePaymentstr = new ArrayList<String>();
					rePaymentstr.add(this.mIndex);
					rePaymentstr.add("");
					rePaymentstr.add("");
					rePaymentstr.add("");
					mCb.InnerResult(2,
							rePaymentstr);
					return;
				}
			} else {

				 Log.e(TAG, "gameInfo[0] ===>true");
				try {
					if (billingindex.equals("1")) {

						GameInterface.doBilling((Activity) mContext,
								1, 2,
								gameInfos[1], getreserve(), payCallback);

					} else {

						GameInterface.doBilling((Activity) mContext,
								2, 2, gameInfos[1],
								getreserve(), payCallback);

					}
				} catch (Exception e) {
					ArrayList<String> rePaymentstr = new ArrayList<String>();
					rePaymentstr.add(this.mIndex);
					rePaymentstr.add("");
					rePaymentstr.add("");
					rePaymentstr.add("");
					mCb.InnerResult(2,
							rePaymentstr);
				}
			}
		} catch (Throwable e) {
			Log.e(TAG, "移动接口内部错误！");
			Toast.makeText(mContext, "支付失败", Toast.LENGTH_LONG).show();
			ArrayList<String> rePaymentstr = new ArrayList<String>();
			rePaymentstr.add(this.mIndex);
			rePaymentstr.add("");
			rePaymentstr.add("");
			rePaymentstr.add("");
			mCb.InnerResult(2, rePaymentstr);
			e.printStackTrace();
		}

	}

	/**
	 * Left-pads gameid to 4 and uid to 12 digits, e.g. "7" and "12345" give "0007000000012345".
	 * Longer values are not cut. The static fields keep the padded values.
	 */
	public static String getreserve() {
		gameid = PaymentJoy.getgameid();
		uid = SdkAPI.getUid();
		int gameid_length = 4 - gameid.length();
		for (int i = 0; i < gameid_length; i++) {

			gameid = "0" + gameid;

		}
		Log.e(TAG, "uid ==" + uid.length());

		int uid_length = 12 - uid.length();
		for (int i = 0; i < uid_length; i++) {

			uid = "0" + uid;

		}
		Log.e(TAG, "id ==" + gameid + uid);

		return gameid + uid;
	}
	

	@Override
	public void doDestroy() {

		// Any billing callback arriving after this throws on the null mCb.
		mCb = null;

		System.gc();
	}

	@Override
	public void doStart() {

	}

	@Override
	public void doStop() {

	}

	@Override
	public boolean initPay(Context context, String _billingindex,
			String appKey, PaymentInnerCb mCb) {

		boolean rt = false;
		if (context != null && mCb != null && appKey != null) {
			String[] strTemp = appKey.split(",");
			// appKey must split on ',' into exactly three parts, in the order initializeApp takes
			// them.
			if (strTemp.length != 3) {
				Log.e(TAG, "appKey参数错误！");
				return rt;
			}
			this.mCb = mCb;
			mContext = context;

			billingindex = _billingindex;
			try {
				String[] GAME_INFO = appKey.split(",");

				GameInterface.initializeApp((Activity) mContext, GAME_INFO[0],
						GAME_INFO[1], GAME_INFO[2], null, null);
			} catch (Throwable e) {
				Log.e(TAG, "移动接口初始化错误！");
				e.printStackTrace();
			}
			rt = true;
		} else {

			Log.e(TAG, "上层参数appContent，result，appKey传递错误！");
		}
		return rt;
	}

final	GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() {

		public void onResult(int resultCode, String billingIndex, Object obj) {
			 Log.e(TAG, "resultCode ==>"+resultCode);
			ArrayList<String> rePaymentstr = new ArrayList<String>();
			// Only resultCode 1 reports success with reserves[1]. All other codes report failure.
			switch (resultCode) {
			case 1:

				rePaymentstr.add(mIndex);
				rePaymentstr.add(reserves[1]);
				rePaymentstr.add("");
				rePaymentstr.add("");
				mCb.InnerResult(1, rePaymentstr);

				break;
			case 2:

				rePaymentstr.add(mIndex);
				rePaymentstr.add("");
				rePaymentstr.add("");
				rePaymentstr.add("");
				mCb.InnerResult(2, rePaymentstr);

				break;
			default:
				rePaymentstr.add(mIndex);
				rePaymentstr.add("");
				rePaymentstr.add("");
				rePaymentstr.add("");
				mCb.InnerResult(2, rePaymentstr);

				break;
			}
		}
	};

	public  static boolean isMusic() {

		return GameInterface.isMusicEnabled();
	}

}
