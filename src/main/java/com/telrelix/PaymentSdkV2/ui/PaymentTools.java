/*
 * Declares a public class with no fields or methods.
 */
package com.telrelix.PaymentSdkV2.ui;

public class PaymentTools {

}
