/*
 * Turns the configuration of one charge point into the rows shown by the payment selection screen.
 * It reads how many payment types the point allows, then for each numbered key
 * cur_point_charge_type1, cur_point_charge_type2 and so on builds a PaymentListData whose name,
 * price, type and icon come from that entry.
 */
package com.telrelix.PaymentSdkV2.ui;

import com.telrelix.PaymentSdkV2.Logic.PaymentCfgData;
import com.telrelix.PaymentSdkV2.Logic.PaymentConfig;
import com.telrelix.PaymentSdkV2.Logic.PaymentConst;

import java.util.ArrayList;
import java.util.List;

/**
 * 该适配器根据档位信号返回可以展示的支付方式列表
 *
 */
public class PaymentUiDataAdapter {

	public static List<PaymentListData> getValidpayment(String currentChgPt) {
		PaymentCfgData.PaymentOneCgPt pt = PaymentConfig.getInstance().GetOneChargePtPayment(String.valueOf(currentChgPt));
		List<PaymentListData> mValidPaylist = new ArrayList<PaymentListData>();

		// The count is stored as text: "2" reads keys cur_point_charge_type1 and
		// cur_point_charge_type2, "0" gives an empty list, and non-numeric text throws
		// NumberFormatException.
		int num = Integer.parseInt(pt.mOneCgPtUseableTypeNum);
		for (int i = 1; i <= num; i++) {
			 PaymentListData data = new PaymentListData();
			 data.setmChgpt(String.valueOf(currentChgPt));
			 // A missing key leaves the name unset and takes the "0" fallbacks below.
			 if (pt.getMmOneCgPtUseables().containsKey("cur_point_charge_type" + i))
			 data.setmPaymentName(PaymentConfig.getInstance().getChargeNameByChargeType(pt.getMmOneCgPtUseables().get("cur_point_charge_type" + i).getmOneCgPtUseableType()));
			 
			try {
				if (pt.getMmOneCgPtUseables().containsKey("cur_point_charge_type" + i)) {
					data.setmPaymentPrice(pt.getMmOneCgPtUseables().get("cur_point_charge_type" + i).getmOneCgPtUseablePrice());
				} else {
					data.setmPaymentPrice("0");
				}
				if (pt.getMmOneCgPtUseables().containsKey("cur_point_charge_type"+ i)) {
					data.setmPaymentType(pt.getMmOneCgPtUseables().get("cur_point_charge_type" + i).getmOneCgPtUseableType());
				}  else {
					data.setmPaymentType("0");
				}
			 } catch (Exception e) {
				 e.printStackTrace();
			  }
			 // The icon is looked up by the type parsed as an integer, so a row with the "0"
			 // fallback type gets the entry for 0.
			 data.setmPaymentIcon(PaymentConst.Paymenticon.get(Integer.parseInt(data.getmPaymentType())));
			 mValidPaylist.add(data);	 
		  	 }
		return mValidPaylist;
	   }
	}
