/*
 * Sends each purchase either to the paydxrecordnew activity or to the EgamePay SDK, based on the
 * amount in s[1]. The price argument is split on "!" into fields: field 0 prefixes the SMS code,
 * fields 1 to 3 are passed to the activity, field 4 is the SDK tool alias and field 5 is the item
 * name for toasts. Before the activity starts, the callback is put in its static mCb. On the SDK
 * path, EgamePay.pay runs on the UI thread and its outcome goes to InnerResult with code 1 for
 * success or code 2 for failure or cancel. initPay must run first to set the context and
 * initialise both SDK classes.
 */
package com.telrelix.PaymentSdkV2.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;
import cn.play.dserv.CheckTool;

import com.telrelix.PaymentSdkV2.Logic.PaymentInnerCb;
import com.telrelix.PaymentSdkV2.PaymentJoy;
import com.telrelix.PaymentSdkV2.Payments.DX.paydxrecordnew;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PaymentDX extends PaymentPayImp {
    private Context mContext = null;
    private String mChannelId = null;
    private String mCpId = null;
    private PaymentInnerCb mCb = null;
    private String TAG = "PaymentDX";
    private ArrayList<String> cbParam;
    private String smsCode;
    private String smsprice;
    public String[] payinfo;
    private String smsNumber;

    @Override
    public boolean initPay(Context context, String cpid, String channelId,
                           PaymentInnerCb cb) {
        mContext = context;
        mCpId = cpid;
        mCb = cb;
        // A non-numeric channelId throws NumberFormatException before any SDK set-up.
        int intchannelId = Integer.parseInt(channelId);
        // Fallback used only if the package lookup throws; if the key is missing, getInt returns 0
        // and that 0 is used instead.
        int egameChannelId = 10000000;
        try {
            ApplicationInfo appInfo = mContext.getPackageManager()
                    .getApplicationInfo(mContext.getPackageName(),
                            PackageManager.GET_META_DATA);
            egameChannelId = appInfo.metaData.getInt("EGAME_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
        }
        // 电信SDK初始化
        EgamePay.init((Activity) mContext);

        // 电信SDK渠道号初始化，渠道号取自meta-data中的EGAME_CHANNEL

        CheckTool.init((Activity) mContext, intchannelId + "",
                egameChannelId + "");
        // Always true when it returns; failures surface as exceptions.
        return true;
    }


    @Override
    public void Pay(final String id, final String price, final String chargeIndex,
                    final String... s) {
        // The activity path reads fields 1 to 3 and the SDK path reads fields 4 and 5, so the SDK
        // path needs six "!"-separated fields or indexing throws.
        final String[] gameInfo = price.split("!");
        // Joins field 0, the game id and the cid with underscores; for example, field 0 "P1" with
        // game id 7 and cid 3 gives "P1_7_3".
        smsCode = gameInfo[0] + "_" + PaymentJoy.getgameid() + "_"
                + PaymentJoy.getcid();
        // s[1] must parse as an integer: "2" or more opens the activity, while "1", "0" or
        // negatives use the SDK. Any other text throws NumberFormatException to the caller.
        if (Integer.parseInt(s[1]) > 1) {
            // Static hand-off: the activity reads the callback from this field, so it must be set
            // before startActivity.
            paydxrecordnew.mCb = mCb;
            Intent intent = new Intent(mContext, paydxrecordnew.class);
            Bundle b = new Bundle();
            b.putString("chargeid", chargeIndex);
            b.putString("price", s[1]);
            b.putString("smsdesc", s[0]);
            b.putString("smsCode", smsCode);
            b.putString("smsnum", gameInfo[1]);
            b.putString("smsNumber", gameInfo[2]);
            b.putString("smsprice", gameInfo[3]);
            intent.putExtras(b);
            if (mContext != null) {
                mContext.startActivity(intent);
            } else {
                Log.e(TAG, "Activity is null !!!");
            }
        } else {
            // The try covers only posting the Runnable; exceptions inside the SDK callbacks are
            // not caught here.
            try {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Map<String, String> params = new HashMap<String, String>();
                                // 传入计费ID
                                params.put("toolsAlias", gameInfo[4]);
                                params.put("priority", "sms");
                                EgamePay.pay((Activity) mContext, params,
                                        new EgamePayListener() {
                                            @Override
                                            public void paySuccess(
                                                    Map<String, String> payParams) {
                                                // 计费成功
                                                cbParam = new ArrayList<String>();
                                                cbParam.add(chargeIndex);
                                                // The amount reported on success is s[1], which the
                                                // branch test above parsed.
                                                cbParam.add(s[1]);
                                                cbParam.add("");
                                                cbParam.add("");
                                                // Code 1 is success; code 2 below covers both
                                                // failure and cancel.
                                                mCb.InnerResult(1, cbParam);
                                                Toast.makeText(mContext, "道具(" + gameInfo[5] + ")支付成功。", Toast.LENGTH_LONG).show();
                                            }

                                            @Override
                                            public void payFailed(Map<String, String> payParams, int errorCode) {
                                                // 计费失败
                                                cbParam = new ArrayList<String>();
                                                cbParam.add(chargeIndex);
                                                cbParam.add("");
                                                cbParam.add("");
                                                cbParam.add("");
                                                mCb.InnerResult(2, cbParam);
                                                Toast.makeText(mContext, "道具(" + gameInfo[5] + ")支付失败：" + errorCode, Toast.LENGTH_LONG).show();
                                            }

                                            @Override
                                            public void payCancel(Map<String, String> payParams) {
                                                // 取消购买
                                                cbParam = new ArrayList<String>();
                                                cbParam.add(chargeIndex);
                                                cbParam.add("");
                                                cbParam.add("");
                                                cbParam.add("");
                                                mCb.InnerResult(2, cbParam);
                                                Toast.makeText(mContext, "道具(" + gameInfo[5] + ")支付操作被取消。", Toast.LENGTH_LONG).show();

                                            }
                                        });
                            }
                        });
            } catch (Exception e) {
                // This catch reports the failure with chargeIndex from the Pay arguments, so no
                // UI-thread work is needed first.
                cbParam = new ArrayList<String>();
                cbParam.add(chargeIndex);
                cbParam.add("");
                cbParam.add("");
                cbParam.add("");
                mCb.InnerResult(2, cbParam);
                e.printStackTrace();
            }
        }
    }


    /**
     * The lifecycle hooks below do nothing for this channel.
     */
    @Override
    public void doStart() {
    }

    @Override
    public void doStop() {

    }

    @Override
    public void doDestroy() {

    }

    @Override
    public void Final() {
    }
}
