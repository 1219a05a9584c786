/*
 * Collects the fields of a payment status report as Apache HTTP name-value pairs: status, device
 * IMEI, payment type and a testing flag.
 */
package com.telrelix.PaymentSdkV2.Payments;

import android.util.Log;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PayStatusNet {
	private static final String TAG = "PayStatusNet";
	
	/**
	 * Sent as the string "true" in every report built by postPayStatusToServer.
	 */
	private static final boolean IS_TESTING = true;
	
	public static final int TYPE_PAY_PAL = 0;   //使用paypal支付
	public static final int TYPE_FORTUMO = 1;		//使用fortumo支付
	public static final int TYPE_LT_SMS   = 2;    //小存代码计费
	public static final int TYPE_GOOGLE_IAB    = 3;    //google内购计费
    
	public static final int PAY_SUCCESS  = 0;			//支付成功
	public static final int PAY_FAILURE  = 2;			//支付失败
	/**
	 * Both cancel codes equal 3, so a received status of 3 does not say which payment method was
	 * cancelled.
	 */
	public static final int SEE_PAY_PAL_CANCEL 	= 3;		//使用paypal  支付失败
	public static final int SEE_PRICE_CANCEL 	= 3;		//使用fortumo 支付失败
	
    public PayStatusNet() {
    }
    	
    public String postPayStatusToServer(int payStatus, String IMEI, int payType) {
		
		//固定请求参数
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        // Integers go out as decimal strings, so PAY_FAILURE is sent as "2" and TYPE_GOOGLE_IAB as
        // "3".
        params.add(new BasicNameValuePair("payStatus", String.valueOf(payStatus)));
        params.add(new BasicNameValuePair("IMEI", IMEI));
        params.add(new BasicNameValuePair("payType", String.valueOf(payType)));
        params.add(new BasicNameValuePair("isTesting", String.valueOf(IS_TESTING)));		
		
		String respStr = null;
		
		try {
			Log.d(TAG, "respStr:"+respStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return respStr;
    }    
}
