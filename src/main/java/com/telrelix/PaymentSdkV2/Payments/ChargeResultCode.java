/*
 * Holds the two recharge result codes, 5000 and 5001.
 */
package com.telrelix.PaymentSdkV2.Payments;

public class ChargeResultCode {
	public static final String TAG = "ChargeResult";
	
	/**
	 * 充值失败
	 */
	public static final int FAILURE = 5000;
	
	/**
	 * 充值成功
	 */
	public static final int SUCCESS = 5001;
}
