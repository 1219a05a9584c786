/*
 * Lazily created singleton holding one PaymentInnerCb; PaymentInterface's constructor stores it
 * through init, and getPaycb returns null until then.
 */
package com.telrelix.PaymentSdkV2.Payments;

import com.telrelix.PaymentSdkV2.Logic.PaymentInnerCb;

/**
 * 该类提供单例模式的类实例
 * 只在接受到各支付sdk回调并有下一步动作时使用
 * */
public class PaycbHolder {
	private static PaycbHolder mInstanceHolder = null;
	private static PaymentInnerCb mCb = null;
	
	public static PaycbHolder getInstance(){
		if(mInstanceHolder == null){
			mInstanceHolder = new PaycbHolder();
		}
		
		return mInstanceHolder;
	}
	
	public PaymentInnerCb getPaycb(){
		return mCb;
	}
	
	public void init(PaymentInnerCb cb){
		// mCb is static, so a later init replaces the callback for every user of the holder.
		mCb = cb;
	}
}
