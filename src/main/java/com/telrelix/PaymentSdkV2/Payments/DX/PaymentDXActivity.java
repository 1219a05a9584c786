/*
 * Runs a charge paid by text messages: once the user confirms a dialog, it sends messages to one
 * number one at a time, waits for each send result before the next, then reports success or
 * failure to the static callback and finishes. onCreate reads the order from the launching Intent
 * and builds the dialogs and a SendReceiver bound to mHandler. sendSMS registers that receiver for
 * each message, and the receiver posts arg1 1 or 0 to mHandler, which sends the next message or
 * ends the flow. mCb must be set before launch, and sendnum and smsCode are static, so instances
 * share them.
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

public class PaymentDXActivity extends Activity {
	public static PaymentDXActivity paydx;
	public R.string[] paymsg = null;
	public static PaymentInnerCb mCb = null;
	String TAG = "PaymentResultActivity"; 
	private SendReceiver receiver;
	private static String smsCode;
	private String smsNumber;
	private String chargeid = "";
	private String price = "";
	private String smsdesc = "";
	private static int sendnum = 0 ;
	private ArrayList<String> cbParam;
	private AlertDialog alertDialog;
	private ProgressDialog mDialog;
	private int sendtime = 0 ;
	private boolean isActivate = false ;
	private String Activatenum = "";
	/**
	 * SendReceiver posts one message per send result, so this handler drives the loop. The
	 * callback list always has four entries: chargeid, then price on success or empty on failure,
	 * then two empty strings.
	 */
	private Handler mHandler = new Handler() {
	public void handleMessage(Message msg) {
		 
		// One SMS per unit of price; the next one is sent after the previous was confirmed
		if(msg.arg1 == 1){
			sendnum = sendnum + 1;
			// price must be a decimal integer string. With price "3", the first send uses suffix
			// 0, and confirmations take sendnum to 1 and 2, sending suffixes 1 and 2. The third
			// confirmation ends the flow, so three messages go out in total.
			int p = Integer.parseInt(price);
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
				// The success path sets the post flag true before calling back, and the failure
				// paths set it false.
				PaymentConfig.getInstance().setPostData(true);
				mCb.InnerResult(1, cbParam);
				Toast.makeText(PaymentDXActivity.this, "发送成功！",
						Toast.LENGTH_LONG).show();
				Log.e(TAG, "上传成功 " + Double.parseDouble(price));
				
				finish();
			}else{
				sendSMS(PaymentDXActivity.this, smsCode+sendnum, smsNumber, receiver);
			}
		}else{
			// Any result other than OK ends the whole charge at once. sendnum is reset so that the
			// next launch starts again at suffix 0.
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
			Toast.makeText(PaymentDXActivity.this, "发送失败！",
					Toast.LENGTH_LONG).show();
			Log.e(TAG, "payment failed !!!");
			finish();
		}
	}

	};
	/**
	 * Each call registers sr under a new random action, so each message's sent PendingIntent is
	 * distinct. SendReceiver unregisters itself on every result, which is why it is registered
	 * again here for each message.
	 */
	private static void sendSMS(Context context ,String msg, String number, SendReceiver sr)
	{

		IntentFilter intentFilter = new IntentFilter();

		String action = "com.telrelix.Order." + UUID.randomUUID().toString();

		intentFilter.addAction(action);
		
		context.registerReceiver(sr, intentFilter);

		SmsManager sms = SmsManager.getDefault();
		// The intent is restricted to this app's package. No delivery intent is passed to
		// sendTextMessage, so only the send result is reported.
		PendingIntent mPI = PendingIntent.getBroadcast (context, 0, new Intent(action).setPackage(context.getPackageName()), 0);

		Log.i("SendSMS", "msg:" + msg);
		
		sms.sendTextMessage(number, null, msg, mPI, null);

	}
	/**
	 * Expects the extras smsCode, smsNumber, price, smsdesc and chargeid, but only price and
	 * chargeid are checked for null.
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
		chargeid = intent.getStringExtra("chargeid");
		
		if(price != null && chargeid != null){
		mDialog = new ProgressDialog(this);
		mDialog.setCancelable(false);
		mDialog.setMessage("正在发送,请稍后");
		receiver = new SendReceiver(mDialog,mHandler);
		// The dialog is not cancelable, so the flow continues only through one of its two buttons.
		alertDialog = new AlertDialog.Builder(this)
				.setCancelable(false)
				.setTitle("提示")
				.setMessage(smsdesc+","+"是否发送"+price+"条短信？1元/条，请点击确定发送短信确认购买")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						mDialog.show();
						// The first message carries suffix sendnum, which is 0 unless an earlier
						// run left it otherwise.
						sendSMS(PaymentDXActivity.this, smsCode+sendnum, smsNumber, receiver);
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Cancelling reports failure in the same four-entry shape as a failed send
						// and sets the post flag false.
						cbParam = new ArrayList<String>();
						cbParam.add(chargeid);
						cbParam.add("");
						cbParam.add("");
						cbParam.add("");
						PaymentConfig.getInstance().setPostData(false);
						mCb.InnerResult(2, cbParam);
						Toast.makeText(PaymentDXActivity.this, "发送失败！",
								Toast.LENGTH_LONG).show();
						Log.e(TAG, "payment failed !!!");
						finish();
					}

				}).create();
		alertDialog.show();
		}else{
			// Missing price or chargeid reports failure with all four entries empty and leaves the
			// post flag unchanged.
			cbParam = new ArrayList<String>();
			cbParam.add("");
			cbParam.add("");
			cbParam.add("");
			cbParam.add("");
			mCb.InnerResult(2, cbParam);
			Toast.makeText(PaymentDXActivity.this, "发送失败！",
					Toast.LENGTH_LONG).show();
			Log.e(TAG, "payment failed !!!");
			finish();
		}
		}catch(Exception e){
			Toast.makeText(PaymentDXActivity.this, "您的机器暂时不支持此功能", Toast.LENGTH_SHORT).show();
			Log.e(TAG, "不支持此功能");
			e.printStackTrace();
		}
		
	}


}
