/*
 * Connects the cn.egame EgamePay SDK to the PaymentPayImp interface. initPay stores the context
 * and callback and initialises EgamePay and CheckTool. Pay later posts an EgamePay.pay request to
 * the UI thread. The price argument is a comma-separated string: its first field is the tool alias
 * sent to the SDK and its second is the item name shown in toasts. Results go to
 * PaymentInnerCb.InnerResult with code 1 for success and code 2 for failure or cancel, each with a
 * four-element list that starts with the charge index. initPay must run before Pay, because Pay
 * casts and uses the stored context.
 */
package com.telrelix.PaymentSdkV2.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;
import cn.play.dserv.CheckTool;

import com.telrelix.PaymentSdkV2.Logic.PaymentInnerCb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PaymentCT31 extends PaymentPayImp {
    private Context mContext = null;
    private String mChannelId = null;
    private String mCpId = null;
    private PaymentInnerCb mCb = null;
    public static String smsdec = "";
    private String TAG = "PaymentCT";
    private String payAlias = "";
    /**
     * Shared by every payment in flight: the listener callbacks read whatever index the most
     * recent Pay stored on the UI thread, not a per-request copy.
     */
    String chargePoint = "";
    String smsprice = "";
    /**
     * Rebuilt on every result, so each InnerResult call gets a fresh four-element list.
     */
    private ArrayList<String> cbParam;

    // 初始化
    @Override
    public boolean initPay(Context context, String cpid, String channelId,
                           PaymentInnerCb cb) {
        mContext = context;
        mChannelId = channelId;
        mCpId = cpid;
        mCb = cb;
        // A channelId that is not a decimal integer throws NumberFormatException here, out of
        // initPay, before any SDK is initialised.
        int intchannelId = Integer.parseInt(channelId);

        // Fallback kept only when the package lookup throws NameNotFoundException.
        int egameChannelId = 10000000;
        try {
            ApplicationInfo appInfo = mContext.getPackageManager()
                    .getApplicationInfo(mContext.getPackageName(),
                            PackageManager.GET_META_DATA);
            // Bundle.getInt returns 0 when EGAME_CHANNEL is absent or not an int, and that 0
            // replaces the fallback.
            egameChannelId = appInfo.metaData.getInt("EGAME_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {

        }

        // The casts here and in Pay require the context to be an Activity, otherwise
        // ClassCastException.
        EgamePay.init((Activity) mContext);
        // 电信SDK渠道号初始化，渠道号取自meta-data中的EGAME_CHANNEL
        CheckTool.init((Activity) mContext, intchannelId + "", egameChannelId + "");
        // Returns true on every path that completes; parse or cast failures propagate as
        // exceptions instead of a false result.
        return true;
    }

    // 启动时流程方法
    @Override
    public void doStart() {

    }

    // 停止时流程方法
    @Override
    public void doStop() {

    }

    // 销毁时流程方法
    @Override
    public void doDestroy() {

    }

    // 结束时流程方法
    @Override
    public void Final() {
    }

    // 计费时流程方法
    @Override
    public void Pay(String id, final String price, final String chargeIndex,
                    final String... s) {
        // A null chargeIndex only logs, so the caller receives no InnerResult for this request.
        if (chargeIndex != null) {
            try {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Assigned inside the Runnable, so the value is set only when the
                                // UI thread runs this request.
                                chargePoint = chargeIndex;
                                // For example, "A1,Sword" gives alias A1 for the SDK and Sword for
                                // the toasts; a price without a comma leaves gameInfo[1] out of
                                // range when a toast is built.
                                final String[] gameInfo = price.split(",");
                                final Map<String, String> params = new HashMap<String, String>();
                                // 传入计费ID
                                params.put("toolsAlias", gameInfo[0]);
                                params.put("priority", "sms");
                                EgamePay.pay((Activity) mContext, params,
                                        new EgamePayListener() {
                                            @Override
                                            public void paySuccess(
                                                    Map<String, String> payParams) {
                                                // 计费成功
                                                cbParam = new ArrayList<String>();
                                                cbParam.add(chargePoint);
                                                // s[1] is reported as the charged amount, so Pay
                                                // needs at least two varargs or this callback
                                                // throws.
                                                cbParam.add(s[1]);
                                                cbParam.add("");
                                                cbParam.add("");
                                                // Code 1 marks success and is the only result that
                                                // carries the amount.
                                                mCb.InnerResult(1, cbParam);
                                                Toast.makeText(mContext, "道具(" + gameInfo[1] + ")支付成功。", Toast.LENGTH_LONG).show();
                                            }

                                            @Override
                                            public void payFailed(Map<String, String> payParams, int errorCode) {
                                                // 计费失败
                                                cbParam = new ArrayList<String>();
                                                cbParam.add(chargePoint);
                                                cbParam.add("");
                                                cbParam.add("");
                                                cbParam.add("");
                                                // Failure and cancel both report code 2 with empty
                                                // fields, so the callback cannot tell them apart;
                                                // only the toast includes the error code.
                                                mCb.InnerResult(2, cbParam);
                                                Toast.makeText(mContext, "道具(" + gameInfo[1] + ")支付失败：" + errorCode, Toast.LENGTH_LONG).show();
                                            }

                                            @Override
                                            public void payCancel(Map<String, String> payParams) {
                                                // 取消购买
                                                cbParam = new ArrayList<String>();
                                                cbParam.add(chargePoint);
                                                cbParam.add("");
                                                cbParam.add("");
                                                cbParam.add("");
                                                mCb.InnerResult(2, cbParam);
                                                Toast.makeText(mContext, "道具(" + gameInfo[1] + ")支付操作被取消。", Toast.LENGTH_LONG).show();
                                            }
                                        });
                            }
                        });
            } catch (Exception e) {
                // Catches only failures while posting the Runnable, such as the Activity cast;
                // exceptions thrown later inside run() or the listener happen on the UI thread and
                // never reach this block.
                cbParam = new ArrayList<String>();
                cbParam.add(chargePoint);
                cbParam.add("");
                cbParam.add("");
                cbParam.add("");
                mCb.InnerResult(2, cbParam);
                e.printStackTrace();
            }

        } else {
            Log.i(TAG, "chargeIndex is null");
        }

    }

}
