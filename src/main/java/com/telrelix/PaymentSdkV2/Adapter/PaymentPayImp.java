package com.telrelix.PaymentSdkV2.Adapter;

import android.content.Context;

import com.telrelix.PaymentSdkV2.Logic.PaymentInnerCb;

/**
 * 支付适配器基类：initPay初始化，Pay计费（chargeIndex为计费点，reserves[0]为计费点保留字段，reserves[1]为价格），
 * 其余方法随宿主Activity的生命周期调用。
 */
public abstract class PaymentPayImp {
	/**
	 * PaymentManager ignores the return value. init1 and init2 are null when the config lacks the
	 * type.
	 */
	public abstract boolean initPay(Context context, String init1, String init2, PaymentInnerCb cb);

	public abstract void Pay(String realPoint, String chargeInfo, String chargeIndex, String... reserves);

	public abstract void doStart();

	public abstract void doStop();

	public abstract void doDestroy();

	public abstract void Final();
}
