/*
 * Performs the same confirm-then-send loop as the single-price activity, but the number of
 * messages comes from the smsnum extra and the dialog shows smsprice per message. onCreate reads
 * the order and builds the dialogs and a SendReceiver tied to mHandler. sendSMS registers that
 * receiver under a fresh action for each message. Each send result reaches mHandler, which sends
 * the next message or reports to the static mCb and finishes. mCb must be assigned before launch,
 * and sendnum and smsCode are static and shared between instances.
 */
package com.telrelix.PaymentSdkV2.Payments.DX;

import android.R;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsManager;
import android.util.Log;
import android.widget.Toast;

import com.telrelix.PaymentSdkV2.Logic.PaymentConfig;
import com.telrelix.PaymentSdkV2.Logic.PaymentInnerCb;

import java.util.ArrayList;
import java.util.UUID;

public class PaymentDXduoqudao  extends Activity{
	public static PaymentDXduoqudao paydx;
	public R.string[] paymsg = null;
	public static PaymentInnerCb mCb = null;
	String TAG = "PaymentResultActivity"; 
	private SendReceiver receiver;
	private static String smsCode;
	private String smsNumber;
	private String chargeid = "";
	private String smsprice = "";
	private String price = "";
	private String smsdesc = "";
	private String smsnum = "";
	private static int sendnum = 0 ;
	private ArrayList<String> cbParam;
	private AlertDialog alertDialog;
	private ProgressDialog mDialog;
	private int sendtime = 0 ;
	private boolean isActivate = false ;
	private String Activatenum = "";
	/**
	 * Called once per send result posted by SendReceiver. The callback list always has four
	 * entries: chargeid, then price on success or empty on failure, then two empty strings.
	 */
	private Handler mHandler = new Handler() {
	public void handleMessage(Message msg) {
		 
		// Sends smsnum messages one after another, each after the previous was confirmed
		if(msg.arg1 == 1){
			sendnum = sendnum + 1;
			// smsnum must be a decimal integer string, and parseInt throws on null or other text.
			// With smsnum "2", suffix 0 is sent first. The first confirmation sends suffix 1, and
			// the second confirmation ends the flow.
			int p = Integer.parseInt(smsnum);
			// Reached at the smsnum-th confirmation (or past it). The success callback then reports
			// price, not smsnum or smsprice.
			if(sendnum >= p){
				sendnum = 0;
				cbParam = new ArrayList<String>();
				cbParam.add(chargeid);
				cbParam.add(price+"");
				cbParam.add("");
				cbParam.add("");
				try{
					if(mDialog != null){
						mDialog.dismiss();
						mDialog = null;
					}
				}catch(Exception e)
				{
					e.printStackTrace();
				}
				// Only this path sets the post flag true; both failure paths set it false.
				PaymentConfig.getInstance().setPostData(true);
				mCb.InnerResult(1, cbParam);
				Toast.makeText(PaymentDXduoqudao.this, "发送成功！",
						Toast.LENGTH_LONG).show();
				// price must also parse as a number, or this log line throws after the callback
				// has already run.
				Log.e(TAG, "上传成功 " + Double.parseDouble(price));
				
				finish();
			}else{
				sendSMS(PaymentDXduoqudao.this, smsCode+sendnum, smsNumber, receiver);
			}
		}else{
			// Any non-OK send result aborts the remaining messages. sendnum is reset so that a
			// later launch starts at suffix 0.
			sendnum = 0;
			cbParam = new ArrayList<String>();
			cbParam.add(chargeid);
			cbParam.add("");
			cbParam.add("");
			cbParam.add("");
			try{
				if(mDialog != null){
					mDialog.dismiss();
					mDialog = null;
				}
			}catch(Exception e)
			{
				e.printStackTrace();
			}
			PaymentConfig.getInstance().setPostData(false);
			mCb.InnerResult(2, cbParam);
			Toast.makeText(PaymentDXduoqudao.this, "发送失败！",
					Toast.LENGTH_LONG).show();
			Log.e(TAG, "payment failed !!!");
			finish();
		}
	}

	};
	/**
	 * Uses a unique action per message, so the receiver hears only that message's sent broadcast.
	 * SendReceiver unregisters itself after each result, so every message needs this fresh
	 * registration.
	 */
	private static void sendSMS(Context context ,String msg, String number, SendReceiver sr)
	{

		IntentFilter intentFilter = new IntentFilter();

		String action = "com.telrelix.Order." + UUID.randomUUID().toString();

		intentFilter.addAction(action);
		
		context.registerReceiver(sr, intentFilter);

		SmsManager sms = SmsManager.getDefault();
		// The intent is limited to this app's package. No delivery intent is given, so only the
		// send result drives the flow.
		PendingIntent mPI = PendingIntent.getBroadcast (context, 0, new Intent(action).setPackage(context.getPackageName()), 0);

		Log.i("SendSMS", "msg:" + msg);
		
		sms.sendTextMessage(number, null, msg, mPI, null);

	}
	/**
	 * Reads smsnum and smsprice in addition to the single-price extras. Only price and chargeid
	 * are checked for null.
	 */
	public void onCreate(Bundle savedInstanceState)
	{
		try{
		super.onCreate(savedInstanceState);
		Intent intent = this.getIntent();

		smsCode=intent.getStringExtra("smsCode");
		smsNumber=intent.getStringExtra("smsNumber");
		price=intent.getStringExtra("price");
		smsdesc = intent.getStringExtra("smsdesc");
		smsnum = intent.getStringExtra("smsnum");
		chargeid = intent.getStringExtra("chargeid");
		smsprice = intent.getStringExtra("smsprice");
		
		if(price != null && chargeid != null){
		mDialog = new ProgressDialog(this);
		mDialog.setCancelable(false);
		mDialog.setMessage("正在发送,请稍后");
		receiver = new SendReceiver(mDialog,mHandler);
		alertDialog = new AlertDialog.Builder(this)
				.setCancelable(false)
				.setTitle("提示")
				.setMessage(smsdesc+","+"是否发送"+smsnum+"条短信？"+smsprice+"元/条，请点击确定发送短信确认购买")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						mDialog.show();
						// Starts the chain with suffix sendnum, which is normally 0.
						sendSMS(PaymentDXduoqudao.this, smsCode+sendnum, smsNumber, receiver);
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Cancelling reports failure in the four-entry shape used for a failed
						// send.
						cbParam = new ArrayList<String>();
						cbParam.add(chargeid);
						cbParam.add("");
						cbParam.add("");
						cbParam.add("");
						PaymentConfig.getInstance().setPostData(false);
						mCb.InnerResult(2, cbParam);
						Toast.makeText(PaymentDXduoqudao.this, "发送失败！",
								Toast.LENGTH_LONG).show();
						Log.e(TAG, "payment failed !!!");
						finish();
					}

				}).create();
		alertDialog.show();
		}else{
			// Without price or chargeid, all four callback entries are empty and the post flag is
			// left as it was.
			cbParam = new ArrayList<String>();
			cbParam.add("");
			cbParam.add("");
			cbParam.add("");
			cbParam.add("");
			mCb.InnerResult(2, cbParam);
			Toast.makeText(PaymentDXduoqudao.this, "发送失败！",
					Toast.LENGTH_LONG).show();
			Log.e(TAG, "payment failed !!!");
			finish();
		}
		}catch(Exception e){
			Toast.makeText(PaymentDXduoqudao.this, "您的机器暂时不支持此功能", Toast.LENGTH_SHORT).show();
			Log.e(TAG, "不支持此功能");
			e.printStackTrace();
		}
		
	}


}
