package com.telrelix.PaymentSdkV2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.telrelix.PaymentSdkV2.Adapter.PaymentManager;
import com.telrelix.PaymentSdkV2.Logic.PaymentCb;
import com.telrelix.PaymentSdkV2.Logic.PaymentCfgData;
import com.telrelix.PaymentSdkV2.Logic.PaymentConfig;
import com.telrelix.PaymentSdkV2.Logic.PaymentConst;
import com.telrelix.PaymentSdkV2.Logic.PaymentInnerCb;
import com.telrelix.PaymentSdkV2.Logo.AbsLogo;
import com.telrelix.PaymentSdkV2.Logo.CMGLogo;
import com.telrelix.PaymentSdkV2.Logo.LogoConfig;
import com.telrelix.PaymentSdkV2.Logo.LogoManager;
import com.telrelix.PaymentSdkV2.MoreGame.CenterConfig;
import com.telrelix.PaymentSdkV2.MoreGame.CenterManager;
import com.telrelix.PaymentSdkV2.MoreGame.MoreGameCenter;
import com.telrelix.PaymentSdkV2.biz.PaymentLimitBiz;
import com.telrelix.PaymentSdkV2.constants.Constants;
import com.telrelix.PaymentSdkV2.ui.PaymentSelectUi;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Properties;

/**
 * 支付SDK的入口，游戏调用：init传入游戏的Activity和回调，pay按计费点支付，showLogo显示配置中
 * 的闪屏或退出框，exitGame显示退出界面，moreGame进入更多游戏，onResume/onPause/onDestroy转给各支付方式。
 * 游戏id、渠道号和名称读自assets中的属性文件cha.chg（键gameid、cid、name）。
 */
public class PaymentJoy {
	private static final String TAG = "PaymentJoy";
	private static final String ID_FILE = "cha.chg";
	private static Activity mActivity;
	private static PaymentCb mCb;
	private static String gameid = "";
	private static String cid = "";
	private static String name = "";

	/**
	 * 支付结果：成功时计入当日和当月消费，再以数组交给游戏的PaymentCb
	 */
	private static final PaymentInnerCb innerCb = new PaymentInnerCb() {
		@Override
		public void InnerResult(int paystate, ArrayList<String> resultdata) {
			// 1 means success; only then are today's and this month's totals raised.
			if (paystate == 1) {
				try {
					// The amount slot must hold a whole number. Otherwise the totals stay
					// unchanged, but the game is still told the result.
					int price = Integer.parseInt(resultdata.get(PaymentConst.PAY_RESULT_AMOUNT));
					PaymentLimitBiz limit = PaymentLimitBiz.getInstance(mActivity);
					// Totals are kept per name from cha.chg.
					limit.addTodayPrice(name, price);
					limit.addMonthPrice(name, price);
				} catch (Exception e) {
					Log.e(TAG, "no price in the result: " + e);
				}
			}
			if (mCb != null) {
				// The list is converted to an array in order. With no game callback, the result is
				// dropped.
				mCb.PaymentResult(paystate, resultdata.toArray(new String[resultdata.size()]));
			}
		}
	};

	public static void init(final Activity activity, PaymentCb cb) {
		mActivity = activity;
		mCb = cb;
		// The ids are read first, so name is set before any result adds to the totals.
		loadIds(activity);
		// The payment config must load before PaymentManager.init, which reads each type's two
		// init values from it.
		PaymentConfig.getInstance().loadConfigFile(PaymentConst.PAYMENT_CFG_FILE, activity);
		// Adapter creation is posted to the UI thread. When init is called from another thread, it
		// returns before getGivenPay can find the adapters.
		PaymentManager.getInstance().init(activity, innerCb);
		LogoConfig.getIntance().loadConfigFile(PaymentConst.LOGO_CFG_FILE, activity);
		LogoConfig.getIntance().setmActivity(activity);
		CenterConfig.getInstance().loadConfigFile(PaymentConst.MOREGAME_CFG_FILE, activity);
		CenterManager.getInstance();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LogoManager.initLogos();
			}
		});
		// The limit data is set up on a separate thread, and init does not wait for it.
		new Thread() {
			public void run() {
				PaymentLimitBiz.getInstance(activity).initRecharge();
			}
		}.start();
	}

	/**
	 * 支付一个计费点：未知计费点或超出消费限额时直接返回失败；有多种可用支付方式时显示选择界面，否则直接调用该方式。
	 */
	public static void pay(final String chargePoint) {
		final PaymentCfgData.PaymentOneCgPt pt = PaymentConfig.getInstance().GetOneChargePtPayment(chargePoint);
		if (pt == null) {
			Log.e(TAG, "no charge point " + chargePoint);
			notPaid(chargePoint);
			return;
		}
		// The charge point is recorded before the limit check, so a refused payment still becomes
		// the current charge point.
		PaymentConfig.getInstance().setmCurrentChgPt(chargePoint);
		// The point's price must be a whole number in text.
		if (!withinLimits(Integer.parseInt(pt.mOneCgPtPrice))) {
			Log.e(TAG, "spending limit reached for " + chargePoint);
			notPaid(chargePoint);
			return;
		}
		// The selection screen gets no extra; it can only reach the charge point through
		// setmCurrentChgPt above.
		if (Integer.parseInt(pt.mOneCgPtUseableTypeNum) > 1) {
			mActivity.startActivity(new Intent(mActivity, PaymentSelectUi.class));
			return;
		}
		// With a single usable type, that type is under the key cur_point_charge_type1.
		PaymentCfgData.PaymentOneCgPt.PaymentOneCgPtUseable use = pt.getMmOneCgPtUseables().get("cur_point_charge_type1");
		// The arguments follow PaymentPayImp: real point, the type's price as chargeInfo, the
		// index, then reserve1 and the point price.
		PaymentManager.getInstance().getGivenPay(use.getmOneCgPtUseableType()).Pay(pt.mOneCgPtReal,
				use.getmOneCgPtUseablePrice(), chargePoint, pt.mOneCgPtReserve1, pt.mOneCgPtPrice);
	}

	/**
	 * 未支付：结果数组只带计费点
	 */
	private static void notPaid(String chargePoint) {
		// The result holds four entries: the charge point, then three empty strings. State 2
		// reaches the game through innerCb, like any other result.
		ArrayList<String> result = new ArrayList<String>();
		result.add(chargePoint);
		result.add("");
		result.add("");
		result.add("");
		innerCb.InnerResult(2, result);
	}

	/**
	 * Today's and this month's totals and today's count against the limits from
	 * PaymentLimitBiz (0 means no limit).
	 */
	private static boolean withinLimits(int price) {
		PaymentLimitBiz limit = PaymentLimitBiz.getInstance(mActivity);
		// The return value is not used. The checks below read the counters in Constants.
		limit.getTodayPrice(name);
		// For example, with a limit of 30 and 25 spent, a price of 10 gives 35 and is refused,
		// while a price of 5 reaches exactly 30 and passes.
		if (Constants.curToday > 0 && Constants.todayPrice + price > Constants.curToday) {
			return false;
		}
		// This compares with >=, so with a limit of 3 the fourth payment of the day is refused.
		if (Constants.curNumber > 0 && Constants.todaynumber >= Constants.curNumber) {
			return false;
		}
		// As with the daily sum, reaching the month limit exactly is allowed.
		return Constants.curMonth <= 0 || limit.getMonthPrice(name) + price <= Constants.curMonth;
	}

	/**
	 * 显示joy_logo.chg中名为logoName的闪屏或退出框
	 */
	public static void showLogo(final String logoName) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A name that is not in the logo map is only logged.
				AbsLogo logo = LogoManager.getInstance().getLogoMap().get(logoName);
				if (logo != null) {
					logo.showLoge(mActivity);
				} else {
					Log.e(TAG, "no logo " + logoName);
				}
			}
		});
	}

	/**
	 * 显示退出游戏界面CMGLogo，横竖屏取自joy_logo.chg中名为logoName的配置
	 */
	public static void exitGame(String logoName) {
		if (!LogoConfig.getIntance().haveLogo(logoName)) {
			Log.e(TAG, "no logo " + logoName);
			return;
		}
		// The logo name travels as the "logo_name" extra.
		mActivity.startActivity(new Intent(mActivity, CMGLogo.class).putExtra("logo_name", logoName));
	}

	/**
	 * 进入joy_moregame.chg中第index个更多游戏中心
	 */
	public static void moreGame(final int index) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A missing center is only logged.
				MoreGameCenter center = CenterManager.getInstance().getGameCenters().get(index);
				if (center != null) {
					center.enterGameCenter(mActivity);
				} else {
					Log.e(TAG, "no game center " + index);
				}
			}
		});
	}

	public static void onResume() {
		PaymentManager.getInstance().doStart();
	}

	public static void onPause() {
		PaymentManager.getInstance().doStop();
	}

	public static void onDestroy() {
		// doDestroy reaches every adapter before Final reaches any of them.
		PaymentManager.getInstance().doDestroy();
		PaymentManager.getInstance().Final();
	}

	public static String getgameid() {
		return gameid;
	}

	public static String getcid() {
		return cid;
	}

	public static String getName() {
		return name;
	}

	/**
	 * This reads cha.chg through the given context, so it works before init.
	 */
	public static String getgameid(Context context) {
		loadIds(context);
		return gameid;
	}

	public static String getcid(Context context) {
		loadIds(context);
		return cid;
	}

	private static void loadIds(Context context) {
		// A non-empty gameid means the ids are already loaded. With an empty or missing gameid,
		// every call reads the file again.
		if (!"".equals(gameid)) {
			return;
		}
		try {
			InputStream in = context.getAssets().open(ID_FILE);
			Properties properties = new Properties();
			properties.load(in);
			in.close();
			gameid = properties.getProperty("gameid", "");
			cid = properties.getProperty("cid", "");
			name = properties.getProperty("name", "");
		} catch (Exception e) {
			// On failure, values not yet read stay "".
			Log.e(TAG, "can not read " + ID_FILE + ": " + e);
		}
	}
}
