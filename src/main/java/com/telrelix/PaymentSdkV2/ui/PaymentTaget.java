/*
 * Contract for a source that lists the payment methods usable at a given charge point.
 */
package com.telrelix.PaymentSdkV2.ui;

import java.util.List;

public interface PaymentTaget {
	/**
	 * 返回可用支付列表
	 * @param currentChgPt
	 * @return
	 */
	public List<PaymentListData> getValidpayment(String currentChgPt);
}
