/*
 * Callback that receives a payment state code and an array of result strings.
 */
package com.telrelix.PaymentSdkV2.Logic;

public interface PaymentCb {
	public void PaymentResult(int paystate, String[] resultdata);
}
