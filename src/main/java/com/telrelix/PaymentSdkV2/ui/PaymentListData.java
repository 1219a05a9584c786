/*
 * Holds one payment option for the selection list (name, charge point, icon, type and price, all
 * strings) and carries it between components as a Parcelable. writeToParcel packs the five fields
 * into a Bundle under fixed keys, and CREATOR reads the same Bundle back, so both sides must use
 * the same keys.
 */
package com.telrelix.PaymentSdkV2.ui;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class PaymentListData implements Parcelable {

	private static final String TAG = "PaymentListData";
	/**
	 * Bundle keys shared by writeToParcel and CREATOR; changing one without the other makes that
	 * field come back null.
	 */
	private static final String PAYMENT_NAME = "payment_name";
	private static final String PAYMENT_POINT = "payment_point";
	private static final String PAYMENT_ICON = "payment_icon";
	private static final String PAYMENT_TYPE = "payment_type";
	private static final String PAYMENT_PRICE = "payment_price";
	private String mPaymentName = null;
	private String mChgpt = null;
	private String mPaymentIcon ;
	private String mPaymentType;
	private String mPaymentPrice;

	/**
	 * Returns 0 because the contents hold no file descriptors.
	 */
	@Override
	public int describeContents() {

		return 0;
	}

	/**
	 * 返回档位
	 * 
	 * @return
	 */
	public String getmChgpt() {
		return mChgpt;
	}

	/**
	 * 返回图标
	 * 
	 * @return
	 */
	public String getmPaymentIcon() {
		return mPaymentIcon;
	}

	/**
	 * 返回描述
	 * 
	 * @return
	 */
	public String getmPaymentName() {
		return mPaymentName;
	}

	/**
	 * 返回价格
	 * 
	 * @return
	 */
	public String getmPaymentPrice() {
		return mPaymentPrice;
	}

	/**
	 * 返回支付类型
	 * 
	 * @return
	 */
	public String getmPaymentType() {
		return mPaymentType;
	}

	/**
	 * 设置支付档位
	 * 
	 * @param mChgpt
	 */
	public void setmChgpt(String mChgpt) {
		this.mChgpt = mChgpt;
	}

	/**
	 * 设置支付图标
	 * 
	 * @param mPaymentIcon
	 */
	public void setmPaymentIcon(String mPaymentIcon) {
		this.mPaymentIcon = mPaymentIcon;
	}

	/**
	 * 设置支付描述
	 * 
	 * @param mPaymentName
	 */
	public void setmPaymentName(String mPaymentName) {
		this.mPaymentName = mPaymentName;
	}

	/**
	 * 设置支付价格
	 * 
	 * @param mPaymentPrice
	 */
	public void setmPaymentPrice(String mPaymentPrice) {
		this.mPaymentPrice = mPaymentPrice;
	}

	/**
	 * 设置支付类型
	 * 
	 * @param mPaymentType
	 */
	public void setmPaymentType(String mPaymentType) {
		this.mPaymentType = mPaymentType;
	}

	/**
	 * Wrapping the fields in one Bundle lets null fields pass through unchanged; flags plays no
	 * part in the result.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		Bundle bundle = new Bundle();
		bundle.putString(PAYMENT_NAME, mPaymentName);
		bundle.putString(PAYMENT_POINT, mChgpt);
		bundle.putString(PAYMENT_ICON, mPaymentIcon);
		bundle.putString(PAYMENT_TYPE, mPaymentType);
		bundle.putString(PAYMENT_PRICE, mPaymentPrice);
		dest.writeBundle(bundle);
	}

	// Parcelable 反序列化所需的 CREATOR
	public static final Parcelable.Creator<PaymentListData> CREATOR = new Parcelable.Creator<PaymentListData>() {
		@Override
		public PaymentListData createFromParcel(Parcel source) {
			PaymentListData dataInfo = new PaymentListData();
			Bundle bundle = source.readBundle();
			dataInfo.setmPaymentIcon(bundle.getString(PAYMENT_ICON));
			dataInfo.setmPaymentName(bundle.getString(PAYMENT_NAME));
			dataInfo.setmChgpt(bundle.getString(PAYMENT_POINT));
			dataInfo.setmPaymentType(bundle.getString(PAYMENT_TYPE));
			dataInfo.setmPaymentPrice(bundle.getString(PAYMENT_PRICE));
			
			return dataInfo;
		}

		@Override
		public PaymentListData[] newArray(int size) {

			return new PaymentListData[size];
		}
	};

}
