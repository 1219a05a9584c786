/*
 * Callback that receives a payment state code and the result strings as a list.
 */
package com.telrelix.PaymentSdkV2.Logic;

import java.util.ArrayList;

public interface PaymentInnerCb {
	public void InnerResult(int paystate, ArrayList<String> resultdata);
}
