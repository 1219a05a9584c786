/*
 * Singleton that launches payment screens from a stored Activity with startActivityForResult.
 * Goods details travel as Intent extras under the EXTRA_ keys, and each launcher uses its own
 * request code. The first getInstance call fixes the Activity and the callback, and later calls
 * ignore their arguments until doDestroy clears the instance. mPaymentType records which launcher
 * ran last: 1 for paymentByPayPal and 2 for paymentByFortumo. resetPaymentType sets it back to 0.
 */
package com.telrelix.PaymentSdkV2.Payments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.telrelix.PaymentSdkV2.Logic.PaymentConfig;
import com.telrelix.PaymentSdkV2.Logic.PaymentInnerCb;

public class PaymentInterface {
	private static PaymentInterface instance = null;
	/**
	 * Activity used to start payment screens; doDestroy clears it.
	 */
	private Activity mContext;
	
	//传递的KEY
	public static final String EXTRA_CHARGE_INDEX = "EXTRA_CHARGE_INDEX";
	public static final String EXTRA_CHARGE_ORDER_ID = "EXTRA_CHARGE_ORDER_ID";
	public static final String EXTRA_GOODS_ID = "EXTRA_GOODS_ID";
	public static final String EXTRA_APP_NAME = "EXTRA_APP_NAME";
	public static final String EXTRA_GOODS_NAME = "EXTRA_GOODS_NAME";
	public static final String EXTRA_GOODS_KEY = "EXTRA_GOODS_KEY";
	public static final String EXTRA_APP_ID = "EXTRA_APP_ID";
	public static final String EXTRA_GOODS_PRICE = "EXTRA_GOODS_PRICE";
	/**
	 * The stored key is "EXTRA_GOODS_COUNT", not the constant's name, so readers must use this
	 * constant.
	 */
	public static final String EXTRA_GOODS_AMOUNT = "EXTRA_GOODS_COUNT";
    public static final String EXTRA_PAYMENT_RESULT = "EXTRA_PAYMENT_RESULT";
	
	//回传支付结果到逻辑层
	public static final int RESULT_CODE_PAYMENT_SUCCESS = 1;
	/**
	 * These are the same values paycmg passes to InnerResult: 1 on success and 2 on failure.
	 */
	public static final int RESULT_CODE_PAYMENT_FAILL = 2;
	
	//记录当前支付方式
	private int mPaymentType = 0;
	
	//支付动作requestcode
	public static final int REQUEST_CODE_PAYPAL = 1;
	/**
	 * Each launcher uses its own request code so onActivityResult can tell the flows apart.
	 */
	public static final int REQUEST_CODE_FORTUMO = 2;
	public static final int REQUEST_CODE_INAPPBILLING =3;

	public static final int REQUEST_CODE_TAPJOY =4;
	public static final int REQUEST_CODE_YOUMI =5;
	public static final int REQUEST_CODE_SMS =6;

	
	private PaymentInterface(Activity context,PaymentInnerCb cb){
		//获取回调并初始化单例
		PaycbHolder.getInstance().init(cb);
		mContext = context;
	}
	
	/**
	 * Only the first call's arguments are used; for example, a later call with another cb returns
	 * the existing instance, and that cb never reaches PaycbHolder.
	 */
	public static PaymentInterface getInstance(Activity context,PaymentInnerCb cb){
		if(instance == null){
			instance = new PaymentInterface(context,cb);
		}
		
		return instance;
	}
	
	/**
	 * The next getInstance call then builds a fresh instance with new arguments.
	 */
	public static void doDestroy(){
		if(instance != null){
			instance.mContext = null;
			instance = null;
			System.gc();
		}
	}
	
	/**
	 * 开启充值接口广播
	 */
	public void enablePaymentBroadcast(){

	}
	
	/**
	 * 关闭接口广播
	 */
	public void disablePaymentBroadcast(){
	}
	
	/**
	 * 检查是否支持带外支付
	 */
	public void paymentIsSupportCheckout() {
		
	}
	
	/**
	 * 以PayPal形式支付
	 * @param goodsId
	 * @param appName
	 * @param goodsName
	 * @param priceInUSD
	 * @param chargeId
	 */
	public void paymentByPayPal(String goodsId, String appName, String goodsName, String priceInUSD, String chargeId) {
		try{
			// Set before launching, so it stays 1 even if the start throws and is caught.
			mPaymentType = 1;
			
			Intent intent = new Intent();
			intent.putExtra(EXTRA_GOODS_ID, goodsId);
			intent.putExtra(EXTRA_APP_NAME, appName);
			intent.putExtra(EXTRA_GOODS_NAME, goodsName);
			intent.putExtra(EXTRA_GOODS_PRICE, priceInUSD);
			// chargeId travels under the EXTRA_APP_ID key.
			intent.putExtra(EXTRA_APP_ID, chargeId);
			Bundle gameArgs = new Bundle();
			
			mContext.startActivityForResult(intent, REQUEST_CODE_PAYPAL);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 以Fortumo方式支付
	 * @param goodsId
	 * @param goodsKey
	 * @param goodsName
	 */
	public void paymentByFortumo(String goodsId, String goodsKey, String goodsName) {
		try{
			mPaymentType = 2;
			
			Intent intent = new Intent();
			intent.putExtra(EXTRA_GOODS_ID, goodsId);
			intent.putExtra(EXTRA_GOODS_NAME, goodsName);
			intent.putExtra(EXTRA_GOODS_KEY, goodsKey);
			
			mContext.startActivityForResult(intent, REQUEST_CODE_FORTUMO);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
    
    /**
     * 以短信方式充值
     * */
    public void paymentBySms(String channelId,String gameId,String cpId,String fee){
    	try {
    		Intent intent = new Intent();
    		intent.putExtra("Fee", fee);
    		intent.putExtra("cpId", cpId);
    		intent.putExtra("gameId", gameId);
    		intent.putExtra("channelId", channelId);
    		// getGameInfo must return at least three entries; a shorter array throws at the
    		// indexing, the exception is caught below, and no screen is launched.
    		String[] gameInfo = PaymentConfig.getInstance().getGameInfo(gameId);
    		intent.putExtra("param0", gameInfo[0]);
    		intent.putExtra("param1", gameInfo[1]);
    		intent.putExtra("param2", gameInfo[2]);
    		intent.putExtra("param3", "");
    		intent.putExtra("param4", "");
    		intent.putExtra("param5", "");
    		
    		mContext.startActivityForResult(intent, REQUEST_CODE_SMS);
		} catch (Exception e) {
			// Errors end here after printing, so no request is started and no result is sent back.
			e.printStackTrace();
		}
    }

	public void resetPaymentType(){
		mPaymentType = 0;
	}
	
	/**
	 * Returns 0 when nothing was launched since construction or resetPaymentType; paymentBySms
	 * does not change this value.
	 */
	public int getPaymentType(){
		return mPaymentType;
	}

}
