/*
 * Holds a charge point with a price, unit and trial flag; only the constructor writes fields, so
 * price and unit stay 0 and the flag stays false.
 */
package com.telrelix.PaymentSdkV2.Logic;

public class PaymentParam {
	private int mPrice;// 价格
	private int mUnit;// 资费单位
	private boolean mFree;// 是否可以试用
	private int mChargePt;// 计费点

	// / <summary>
	// / 构造函数，传入计费点。
	// / </summary>
	public PaymentParam(int ChargePt) {
		mPrice = 0;
		mUnit = 0;
		mFree = false;
		mChargePt = ChargePt;
	}

	public int getmChargePt() {
		return mChargePt;
	}

	public int getmPrice() {
		return mPrice;
	}

	public int getmUnit() {
		return mUnit;
	}

	public boolean ismFree() {
		return mFree;
	}

}
