/*
 * Holds the integer codes that identify payment channels, the file names of logo, more-game and
 * payment configuration files, and a data directory path. It also holds a list of icon asset paths
 * that is built on the first init call.
 */
package com.telrelix.PaymentSdkV2.Logic;

import android.os.Environment;

import java.util.ArrayList;

public class PaymentConst {
	public static final int PAY_RESULT_AMOUNT = 1;
	public static final int PAY_RESULT_UNIT = 0;

	// / <summary>
	// / Fortumo支付接口。
	// / </summary>
	public static final int PAYMENT_TYPE_FORTUMO = 1;

	// / <summary>
	// / PayPal支付接口。
	// / </summary>
	public static final int PAYMENT_TYPE_PAYPAL = 2;

	// / <summary>
	// / 信用卡支付，使用checkout。
	// / </summary>
	public static final int PAYMENT_TYPE_CHECKOUT = 3;

	// / <summary>
	// / Fortumo短信支付接口。
	// / </summary>
	public static final int PAYMENT_TYPE_SMS = 4;

	// / <summary>
	// / 有米插播支付渠道
	// / </summary>
	public static final int PAYMENT_TYPE_YOUMI = 5;

	// / <summary>
	// / Tapjoy插播
	// / </summary>
	public static final int PAYMENT_TYPE_TAPJOY = 6;

	// / <summary>
	// / 乐堂支付
	// / </summary>
	public static final int PAYMENT_TYPE_LETANG = 7;

	// / <summary>
	// / MM短信
	// / </summary>
	public static final int PAYMENT_TYPE_MM = 8;

	/**
	 * Codes 9, 10 and 12 carry no description in this class.
	 */
	public static final int PAYMENT_TYPE_CMG = 9;

	public static final int PAYMENT_TYPE_CT = 10;

	// / <summary>
	// / QQ空间游戏币支付
	// / </summary>
	public static final int PAYMENT_TYPE_QQ = 11;

	public static final int PAYMENT_TYPE_QC = 12;

	// / <summary>
	// / 吉盈支付
	// / </summary>
	public static final int PAYMENT_TYPE_JY = 13;

	// / <summary>
	// / UC账号
	// / </summary>
	public static final int PAYMRNT_TYPE_UC = 14;

	// / <summary>
	// / 卡派账号
	// / </summary>
	public static final int PAYMRNT_TYPE_KP = 15;

	// / <summary>
	// / 91账号
	// / </summary>
	public static final int PAYMENT_TYPE_91 = 16;

	// / <summary>
	// / 米账号
	// / </summary>
	public static final int PAYMENT_TYPE_MI = 17;

	// / <summary>
	// / 朗维积分支付
	// / </summary>
	public static final int PAYMENT_TYPE_LW = 18;

	// / <summary>
	// / OPPO支付。
	// / </summary>
	public static final int PAYMENT_TYPE_OPPO = 19;

	// / <summary>
	// / 联通接口
	// / </summary>
	public static final int PAYMENT_TYPE_UNICOM = 20;

	// / <summary>
	// / 点地短信
	// / </summary>
	public static final int PAYMENT_TYPE_DX = 21;

	// / <summary>
	// / 新移动短信
	// / </summary>
	public static final int PAYMENT_TYPE_NEWCM = 22;

	// / <summary>
	// / UU币支付
	// / </summary>
	public static final int PAYMENT_TYPE_UUCUN = 24;

	/**
	 * From 25 on the names drop TYPE but continue the same numbering up to 50; code 23 is not
	 * assigned.
	 */
	public static final int PAYMENT_CMG_CU = 25;
	public static final int PAYMENT_MMSMS = 26;
	public static final int PAYTEST = 27;
	public static final int PAYMENT_YINHE = 28;
	public static final int PAYMENT_MOPO = 29;
	public static final int PAYMENT_SK = 30;
	public static final int PAYMENT_CTOUT = 31; // 电信接口

	public static final int PAYMENT_SNAIL = 32; // 蜗牛支付sdk
	public static final int PAYMENT_UNICOMPHONE = 33; // 联通拨号支付
	public static final int PAYMENT_DDPAY = 34; // DD当当
	/**
	 * PAYMENT_QQCM and PAYMENT_QQCT share one description but are distinct codes, 35 and 37.
	 */
	public static final int PAYMENT_QQCM = 35; // QQ短代
	public static final int PAYMENT_XLY = 36; // 小狼支付
	public static final int PAYMENT_QQCT = 37; // QQ短代
	public static final int PAYMENT_TYCT = 38; // 电信渠道

	public static final int PAYMENT_LTLW = 39; // 乐堂朗维

	public static final int PAYMENT_WDJ = 40;
	public static final int PAYMENT_GUANSU = 41;
	/**
	 * The 31 in the name is not its value: this code is 42, while PAYMENT_CTOUT is 31.
	 */
	public static final int PAYMENT_CT31 = 42; // 电信渠道

	/**
	 * These three codes are separate from the similar QQ codes 35 and 37.
	 */
	public static final int PAYMENT_QQCMPAY = 43;
	public static final int PAYMENT_QQCUPAY = 44;
	public static final int PAYMENT_QQCTPAY = 45;
	public static final int PAYMENT_360 = 46;

	public static final int PAYMENT_BWSMS = 47; // 魔比计费

	public static final int PAYMENT_FIRDAY = 48; // 搜狐视频
	public static final int PAYMENT_BAIDU = 49; // 百度云
	public static final int PAYMENT_BAIDU_CMMM = 50;

	// Logo配置文件
	public static final String LOGO_CFG_FILE = "joy_logo.chg";
	/**
	 * Every config file name here uses the joy_ prefix and the .chg extension.
	 */
	public static final String MOREGAME_CFG_FILE = "joy_moregame.chg";

	// 支付配置文件
	public static final String PAYMENT_CFG_FILE = "joy_payment.chg";
	/**
	 * Channel-specific variants of PAYMENT_CFG_FILE, told apart only by the suffix before .chg.
	 */
	public static final String PAYMENT_CFG_FILE_CM = "joy_payment_cm.chg";
	public static final String PAYMENT_CFG_FILE_CMMM = "joy_payment_cmmm.chg";
	public static final String PAYMENT_CFG_FILE_CT = "joy_payment_ct.chg";
	public static final String PAYMENT_CFG_FILE_CU = "joy_payment_cu.chg";
	public static final String PAYMENT_CFG_FILE_CTDM = "joy_payment_ctdm.chg";
	public static final String PAYMENT_CFG_FILE_RESERVE = "joy_payment_reserve.chg";
	public static final String PAYMENT_CFG_FILE_SK = "joy_payment_sk.chg";

	/**
	 * Environment.getDataDirectory() is normally "/data", so this becomes "/data/data/", with a
	 * trailing slash for appending names.
	 */
	public static final String PAYMENT_DIR_DATA = new StringBuilder(Environment.getDataDirectory().getAbsolutePath())
			.append("/data/").toString();
	/**
	 * Same string as PAYMENT_DIR_DATA, not a separate directory.
	 */
	public static final String PAYMENT_SMS_DIR = PAYMENT_DIR_DATA;// 移动支付目录

	/**
	 * Stays null until init runs; callers reading it earlier get null.
	 */
	public static ArrayList<String> Paymenticon =null;

	/**
	 * Builds the list only on the first call; later calls leave it unchanged. Index 0 is a default
	 * image, and indices 1 to 9 carry the names of the channels whose codes are 1 to 9, so codes
	 * above 9 have no entry.
	 */
	static void init(){
		if(null == Paymenticon){
			Paymenticon = new ArrayList<String>();
			Paymenticon.add("paymentSdkV2_res/payment_default2.png");
			Paymenticon.add("paymentSdkV2_res/payment_fortumo.png");
			Paymenticon.add("paymentSdkV2_res/payment_paypal.png");
			Paymenticon.add("paymentSdkV2_res/payment_checkout.png");
			Paymenticon.add("paymentSdkV2_res/payment_sms.png");
			Paymenticon.add("paymentSdkV2_res/payment_youmi.png");
			Paymenticon.add("paymentSdkV2_res/payment_tapjoy.png");
			Paymenticon.add("paymentSdkV2_res/payment_letang.png");
			Paymenticon.add("paymentSdkV2_res/payment_mm.png");
			Paymenticon.add("paymentSdkV2_res/payment_cmg.png");
		}
	}

}
