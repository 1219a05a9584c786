/*
 * Wraps the mm.purchasesdk Purchase singleton. initPay builds an IAPHandler and an IAPListener
 * tied to the callback, sets the app info from the id string and initialises the purchase. Pay
 * tells the listener which charge index and amount to report, then posts purchase.order to the UI
 * thread. doDestroy clears these references.
 */
package com.telrelix.PaymentSdkV2.Adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.telrelix.PaymentSdkV2.Logic.PaymentInnerCb;
import com.telrelix.PaymentSdkV2.Payments.MM.IAPHandler;
import com.telrelix.PaymentSdkV2.Payments.MM.IAPListener;

import mm.purchasesdk.Purchase;

public class PaymentMM extends PaymentPayImp {

    private Context mContext;
    private IAPHandler iapHandler;
    private IAPListener iapListener;
    private Purchase purchase;
    private ProgressDialog dialog;
    private PaymentInnerCb mCb;

    @Override
    public boolean initPay(Context context, String ids, String id, PaymentInnerCb callback) {
        // A null context still returns true, after only logging; only an exception or error thrown
        // during set-up makes this false.
        boolean result = true;
        try {
            if (context != null) {
                this.mContext = context;
                this.mCb = callback;
                iapHandler = new IAPHandler(mContext);
                iapListener = new IAPListener(mContext, iapHandler, mCb);
                // 初始化计费
                purchase = Purchase.getInstance();

                // id must be "appKey,appId", for example "abc,300" gives key "abc" and id 300; a
                // missing comma or non-numeric id is caught below and yields false.
                String appKey = id.split(",")[0];
                int appId = Integer.parseInt(id.split(",")[1]);
                purchase.setAppInfo(ids, appKey, appId);
                purchase.init(mContext, iapListener);
                Log.e("PaymentMM", "初始化成功");
            } else {
                Log.e("MM", "mContext或mCb为空！无法计费");
            }
        } catch (Throwable e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void Pay(String s, String price, final String chargeIndex,
                    final String... ss) {
        // price is only null-checked; the item code and amount come from ss[0] and ss[1].
        if (price != null && chargeIndex != null) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Set before order so the listener reports this index and the ss[1] amount
                        // with the result.
                        iapListener.setChargeIndex(chargeIndex, ss[1]);
                        purchase.order(mContext, ss[0], iapListener);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } else {
            Log.e("MM", "price或chargeIndex为空，无法计费");
        }
    }

    @Override
    public void doStart() {
        Log.e("PaymentMMsmsActivity", "onResume ==>");
    }

    @Override
    public void doStop() {
        Log.e("PaymentMMsmsActivity", "onPause ==>");
    }

    @Override
    public void doDestroy() {
        Log.e("PaymentMMsmsActivity", "onDestroy ==>");
        // After this, a Pay call hits null references inside the Runnable and only prints a stack
        // trace.
        mCb = null;
        purchase = null;
        iapHandler = null;
        iapListener = null;
        System.gc();
    }

    @Override
    public void Final() {
    }



}
