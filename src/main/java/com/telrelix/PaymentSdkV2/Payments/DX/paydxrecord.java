/*
 * Runs a confirm-then-send flow that charges a purchase through a series of text messages and
 * reports the outcome to a shared callback. onCreate reads the order from the launching Intent,
 * looks up how many messages were already sent for that charge point in the "payInforecord"
 * preferences, and shows a dialog stating how many remain. Confirming sends the first message.
 * Each send result reaches mHandler through SendReceiver, which stores the new count and either
 * sends the next message or, once the total is reached, clears the count and reports success. The
 * static mCb must be assigned before this activity starts, since every outcome except a caught
 * exception in onCreate calls it.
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
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsManager;
import android.util.Log;
import android.widget.Toast;

import com.telrelix.PaymentSdkV2.Logic.PaymentConfig;
import com.telrelix.PaymentSdkV2.Logic.PaymentInnerCb;

import java.util.ArrayList;

public class paydxrecord extends Activity {

	String TAG = "PaymentResultActivity";
	public R.string[] paymsg;
	private AlertDialog alertDialog;
	private ProgressDialog mDialog;
	private SendReceiver receiver;
	/**
	 * Base message body from the Intent; follow-up sends in mHandler append the stored count to
	 * it.
	 */
	private static String smsCode;
	private String smsNumber;
	/**
	 * Running count of sent messages for the current charge point, reloaded from preferences on
	 * each success and reset to 0 on completion or failure.
	 */
	private static int sendnum = 0;
	private static int sendnum1 = 0;
	/**
	 * Messages still to send as computed in onCreate; mHandler only logs it.
	 */
	public static int sendnumsx1 = 0;
	/**
	 * Count already stored for the charge point when onCreate ran.
	 */
	public static int sendnumsx = 0;
	public static boolean issendok = false;
	public static String tip = "";
	private String chargeid = "";// 计费点
	private String smsprice = "";
	private String price = "";// 价格
	private String smsdesc = "";
	/**
	 * Must parse as an integer, since it is parsed in onCreate and again on every handled result.
	 */
	private String smsnum = "";// 一共发送的条数
	private int sendtime = 0;
	private ArrayList<String> cbParam;
	private boolean isActivate = false;
	private String Activatenum = "";// 激活码
	public static PaymentDXduoqudao paydx;
	/**
	 * InnerResult is called with 1 for a completed purchase and 2 for failure, cancel or missing
	 * input.
	 */
	public static PaymentInnerCb mCb;

	/**
	 * Receives one message per send result from SendReceiver. When arg1 is 1 the success path
	 * runs. Any other value is a failure that resets sendnum, reports code 2 and finishes without
	 * touching the stored count, so a later purchase of the same charge point resumes from it.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.arg1 == 1) {
				sendnum = sendnum + 1;
				// Counters persist per charge point under keys chargeid1 through chargeid20, so an
				// interrupted series can resume in a later onCreate.
				SharedPreferences sp = getApplication().getSharedPreferences(
						"payInforecord", Activity.MODE_PRIVATE);
				if (chargeid.equals("1")) {
					// The stored value replaces the increment above. Stored count plus one becomes
					// the new total and is committed synchronously before the total check reads
					// it. For a chargeid outside "1" to "20" no key is read or written, and
					// sendnum keeps only the in-memory increment.
					sendnum = sp.getInt("chargeid1", 0);
					sendnum = sendnum + 1;
					sp.edit().putInt("chargeid1", sendnum).commit();
					Log.e(TAG, "保存第1个计费点的值");
				} else if (chargeid.equals("2")) {
					sendnum = sp.getInt("chargeid2", 0);
					sendnum = sendnum + 1;
					sp.edit().putInt("chargeid2", sendnum).commit();
					Log.e(TAG, "保存第2个计费点的值");
				} else if (chargeid.equals("3")) {
					sendnum = sp.getInt("chargeid3", 0);
					sendnum = sendnum + 1;
					sp.edit().putInt("chargeid3", sendnum).commit();
					Log.e(TAG, "保存第3个计费点的值");
				} else if (chargeid.equals("4")) {
					sendnum = sp.getInt("chargeid4", 0);
					sendnum = sendnum + 1;
					sp.edit().putInt("chargeid4", sendnum).commit();
					Log.e(TAG, "保存第4个计费点的值");
				} else if (chargeid.equals("5")) {
					sendnum = sp.getInt("chargeid5", 0);
					sendnum = sendnum + 1;
					sp.edit().putInt("chargeid5", sendnum).commit();
				} else if (chargeid.equals("6")) {
					sendnum = sp.getInt("chargeid6", 0);
					sendnum = sendnum + 1;
					sp.edit().putInt("chargeid6", sendnum).commit();
				} else if (chargeid.equals("7")) {
					sendnum = sp.getInt("chargeid7", 0);
					sendnum = sendnum + 1;
					sp.edit().putInt("chargeid7", sendnum).commit();
				} else if (chargeid.equals("8")) {
					sendnum = sp.getInt("chargeid8", 0);
					sendnum = sendnum + 1;
					sp.edit().putInt("chargeid8", sendnum).commit();
				} else if (chargeid.equals("9")) {
					sendnum = sp.getInt("chargeid9", 0);
					sendnum = sendnum + 1;
					sp.edit().putInt("chargeid9", sendnum).commit();
				} else if (chargeid.equals("10")) {
					sendnum = sp.getInt("chargeid10", 0);
					sendnum = sendnum + 1;
					sp.edit().putInt("chargeid10", sendnum).commit();

				} else if (chargeid.equals("11")) {
					sendnum = sp.getInt("chargeid11", 0);
					sendnum = sendnum + 1;
					sp.edit().putInt("chargeid11", sendnum).commit();

				} else if (chargeid.equals("12")) {
					sendnum = sp.getInt("chargeid12", 0);
					sendnum = sendnum + 1;
					sp.edit().putInt("chargeid12", sendnum).commit();
				} else if (chargeid.equals("13")) {
					sendnum = sp.getInt("chargeid13", 0);
					sendnum = sendnum + 1;
					sp.edit().putInt("chargeid13", sendnum).commit();

				} else if (chargeid.equals("14")) {
					sendnum = sp.getInt("chargeid14", 0);
					sendnum = sendnum + 1;
					sp.edit().putInt("chargeid14", sendnum).commit();
				} else if (chargeid.equals("15")) {
					sendnum = sp.getInt("chargeid15", 0);
					sendnum = sendnum + 1;
					sp.edit().putInt("chargeid15", sendnum).commit();
				} else if (chargeid.equals("16")) {
					sendnum = sp.getInt("chargeid16", 0);
					sendnum = sendnum + 1;
					sp.edit().putInt("chargeid16", sendnum).commit();
				} else if (chargeid.equals("17")) {
					sendnum = sp.getInt("chargeid17", 0);
					sendnum = sendnum + 1;
					sp.edit().putInt("chargeid17", sendnum).commit();
				} else if (chargeid.equals("18")) {
					sendnum = sp.getInt("chargeid18", 0);
					sendnum = sendnum + 1;
					sp.edit().putInt("chargeid18", sendnum).commit();
				} else if (chargeid.equals("19")) {
					sendnum = sp.getInt("chargeid19", 0);
					sendnum = sendnum + 1;
					sp.edit().putInt("chargeid19", sendnum).commit();
				} else if (chargeid.equals("20")) {
					sendnum = sp.getInt("chargeid20", 0);
					sendnum = sendnum + 1;
					sp.edit().putInt("chargeid20", sendnum).commit();
				}

				// A null or non-numeric smsnum throws here, and this handler has no surrounding
				// try.
				int sum = Integer.parseInt(smsnum);
				Log.e("chargeid==>", chargeid);
				Log.e("sendnumsx1==>", sendnumsx1 + "");
				Log.e("sendnum==>", sendnum + "");
				// The purchase is complete once the stored count reaches the total.
				// For example, with smsnum "3", the third successful send resets the counter and
				// reports success.
				if (sendnum >= sum) {
					sendnum = 0;
					// Clearing the stored count means the next purchase of this charge point
					// starts a new series from zero.
					if (chargeid.equals("1")) {
						sp.edit().putInt("chargeid1", 0).commit();
					} else if (chargeid.equals("2")) {
						sp.edit().putInt("chargeid2", 0).commit();
					} else if (chargeid.equals("3")) {
						sp.edit().putInt("chargeid3", 0).commit();
					} else if (chargeid.equals("4")) {
						sp.edit().putInt("chargeid4", 0).commit();
					} else if (chargeid.equals("5")) {
						sp.edit().putInt("chargeid5", 0).commit();
					} else if (chargeid.equals("6")) {
						sp.edit().putInt("chargeid6", 0).commit();
					} else if (chargeid.equals("7")) {
						sp.edit().putInt("chargeid7", 0).commit();
					} else if (chargeid.equals("8")) {
						sp.edit().putInt("chargeid8", 0).commit();
					} else if (chargeid.equals("9")) {
						sp.edit().putInt("chargeid9", 0).commit();
					} else if (chargeid.equals("10")) {
						sp.edit().putInt("chargeid10", 0).commit();
					} else if (chargeid.equals("11")) {
						sp.edit().putInt("chargeid11", 0).commit();
					} else if (chargeid.equals("12")) {
						sp.edit().putInt("chargeid12", 0).commit();
					} else if (chargeid.equals("13")) {
						sp.edit().putInt("chargeid13", 0).commit();
					} else if (chargeid.equals("14")) {
						sp.edit().putInt("chargeid14", 0).commit();
					} else if (chargeid.equals("15")) {
						sp.edit().putInt("chargeid15", 0).commit();
					} else if (chargeid.equals("16")) {
						sp.edit().putInt("chargeid16", 0).commit();
					} else if (chargeid.equals("17")) {
						sp.edit().putInt("chargeid17", 0).commit();
					} else if (chargeid.equals("18")) {
						sp.edit().putInt("chargeid18", 0).commit();
					} else if (chargeid.equals("19")) {
						sp.edit().putInt("chargeid19", 0).commit();
					} else if (chargeid.equals("20")) {
						sp.edit().putInt("chargeid20", 0).commit();
					}
					// Success payload: charge point, price, and two empty slots.
					cbParam = new ArrayList<String>();
					cbParam.add(chargeid);
					cbParam.add(price + "");
					cbParam.add("");
					cbParam.add("");
					try {
						if (mDialog != null) {
							mDialog.dismiss();
							mDialog = null;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// The post-data flag is set before the callback runs, so the callback sees it
					// already updated.
					PaymentConfig.getInstance().setPostData(true);
					mCb.InnerResult(1, cbParam);
					Toast.makeText(paydxrecord.this, "发送成功！",
							Toast.LENGTH_LONG).show();
					Log.e(TAG, "上传成功 " + Double.parseDouble(price));
					paydxrecord.this.finish();
				} else {
					// Not done yet, so the next body is smsCode followed by the new count.
					// Example: smsCode "AB" with smsnum "3" sends "AB", then "AB1" after the first
					// success, then "AB2". The third success reaches the total.
					sendSMS(paydxrecord.this, smsCode + sendnum, smsNumber,
							receiver);
				}
			} else {
				// Failure payload carries only the charge point; the stored count for it is kept.
				sendnum = 0;
				cbParam = new ArrayList<String>();
				cbParam.add(chargeid);
				cbParam.add("");
				cbParam.add("");
				cbParam.add("");
				try {
					if (mDialog != null) {
						mDialog.dismiss();
						mDialog = null;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The flag is cleared before reporting code 2, matching the order used on success.
				PaymentConfig.getInstance().setPostData(false);
				mCb.InnerResult(2, cbParam);
				Toast.makeText(paydxrecord.this, "发送失败！", Toast.LENGTH_LONG)
						.show();
				Log.e(TAG, "payment failed !!!");
				paydxrecord.this.finish();
			}
		}
	};

	/**
	 * This registers the receiver on every call and sends one text to number with body msg. The
	 * sent-status broadcast uses action "com.telrelix.Order" with request code 0, so each send uses
	 * an equal PendingIntent.
	 */
	private static void sendSMS(Context context,
			String msg, String number, SendReceiver sr) {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.telrelix.Order");
		context.registerReceiver(sr, filter);
		SmsManager smsManager = SmsManager.getDefault();
		PendingIntent sentIntent = PendingIntent.getBroadcast(
				context, 0, new Intent("com.telrelix.Order"), 0);
		Log.i("SendSMS", "msg:" + msg);
		// No delivery intent is passed, so only the sent-status broadcast reaches sr.
		smsManager.sendTextMessage(number, null, msg,
				sentIntent, null);
	}

	/**
	 * The whole body runs in one try. Any exception, such as a non-numeric smsnum, shows a short
	 * toast and logs, without calling mCb or finishing the activity.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			Intent intent = getIntent();
			smsCode = intent.getStringExtra("smsCode");
			smsNumber = intent.getStringExtra("smsNumber");
			price = intent.getStringExtra("price");
			smsdesc = intent.getStringExtra("smsdesc");
			smsnum = intent.getStringExtra("smsnum");
			chargeid = intent.getStringExtra("chargeid");
			smsprice = intent.getStringExtra("smsprice");
			SharedPreferences sps = getApplication().getSharedPreferences(
					"payInforecord", Activity.MODE_PRIVATE);
			// All twenty counters are read up front; only the one matching chargeid is used.
			int sp1 = sps.getInt("chargeid1", 0);
			int sp2 = sps.getInt("chargeid2", 0);
			int sp3 = sps.getInt("chargeid3", 0);
			int sp4 = sps.getInt("chargeid4", 0);
			int sp5 = sps.getInt("chargeid5", 0);
			int sp6 = sps.getInt("chargeid6", 0);
			int sp7 = sps.getInt("chargeid7", 0);
			int sp8 = sps.getInt("chargeid8", 0);
			int sp9 = sps.getInt("chargeid9", 0);
			int sp10 = sps.getInt("chargeid10", 0);
			int sp11 = sps.getInt("chargeid11", 0);
			int sp12 = sps.getInt("chargeid12", 0);
			int sp13 = sps.getInt("chargeid13", 0);
			int sp14 = sps.getInt("chargeid14", 0);
			int sp15 = sps.getInt("chargeid15", 0);
			int sp16 = sps.getInt("chargeid16", 0);
			int sp17 = sps.getInt("chargeid17", 0);
			int sp18 = sps.getInt("chargeid18", 0);
			int sp19 = sps.getInt("chargeid19", 0);
			int sp20 = sps.getInt("chargeid20", 0);
			// Both price and chargeid are required. Otherwise the activity reports code 2 with
			// four empty strings and finishes.
			if (price != null && chargeid != null) {
				mDialog = new ProgressDialog(paydxrecord.this);
				mDialog.setCancelable(false);
				mDialog.setMessage("正在发送,请稍后");
				// The receiver gets the progress dialog and mHandler, so each send result flows
				// back into the handler.
				receiver = new SendReceiver(mDialog, mHandler);
				// A chargeid outside "1" to "20" leaves sendnumsx at its previous static value.
				if (chargeid.equals("1")) {
					sendnumsx = sp1;
				} else if (chargeid.equals("2")) {
					sendnumsx = sp2;
				} else if (chargeid.equals("3")) {
					sendnumsx = sp3;
				} else if (chargeid.equals("4")) {
					sendnumsx = sp4;
				} else if (chargeid.equals("5")) {
					sendnumsx = sp5;
				} else if (chargeid.equals("6")) {
					sendnumsx = sp6;
				} else if (chargeid.equals("7")) {
					sendnumsx = sp7;
				} else if (chargeid.equals("8")) {
					sendnumsx = sp8;
				} else if (chargeid.equals("9")) {
					sendnumsx = sp9;
				} else if (chargeid.equals("10")) {
					sendnumsx = sp10;
				} else if (chargeid.equals("11")) {
					sendnumsx = sp11;
				} else if (chargeid.equals("12")) {
					sendnumsx = sp12;
				} else if (chargeid.equals("13")) {
					sendnumsx = sp13;
				} else if (chargeid.equals("14")) {
					sendnumsx = sp14;
				} else if (chargeid.equals("15")) {
					sendnumsx = sp15;
				} else if (chargeid.equals("16")) {
					sendnumsx = sp16;
				} else if (chargeid.equals("17")) {
					sendnumsx = sp17;
				} else if (chargeid.equals("18")) {
					sendnumsx = sp18;
				} else if (chargeid.equals("19")) {
					sendnumsx = sp19;
				} else if (chargeid.equals("20")) {
					sendnumsx = sp20;
				}
				// Example: smsnum "3" with 1 stored gives sendnumsx1 = 2. With 3 or more stored
				// the remainder is not positive, and sendnumsx1 falls back to the full 3.
				if ((Integer.parseInt(smsnum) - sendnumsx) > 0) {
					Log.e(TAG, "没发送完");
					sendnumsx1 = Integer.parseInt(smsnum) - sendnumsx;// 还需要发送的次数
				} else {
					Log.e(TAG, "已经发送完成");
					sendnumsx1 = Integer.parseInt(smsnum);// 还需要发送次数
				}
				// A zero count shows the full purchase prompt with total messages and per-message
				// price. A nonzero count shows a resume prompt with the sent and remaining counts.
				if (sendnumsx == 0) {
					tip = "尊敬的用户,点击确认即同意购买" + smsdesc + "，信息费 " + smsprice
							+ "元，需发送" + sendnumsx1 + "条短信," + smsprice
							+ "元/条(不含通信费)，客服电话：4000000000。确认购买？";
				} else {
					tip = smsdesc + "," + "你已发送" + sendnumsx + "条短信,还需发送"
							+ sendnumsx1 + "条短信," + smsprice + "元/条，请点击确定发送短信确认购买";
				}
				// The dialog cannot be cancelled and outside touches do not dismiss it, so the
				// user must pick one of the two buttons.
				alertDialog = new AlertDialog.Builder(paydxrecord.this)
						.setCancelable(false).setTitle("提示").setMessage(tip)
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										// The first send always uses plain smsCode, even when
										// resuming a partial series. Later sends come from
										// mHandler.
										mDialog.show();
										sendSMS(paydxrecord.this, smsCode,
												smsNumber, receiver);// 第一条的短信
									}
								})
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										// Cancel reports code 2 with the charge point and leaves
										// the stored count unchanged.
										cbParam = new ArrayList<String>();
										cbParam.add(chargeid);
										cbParam.add("");
										cbParam.add("");
										cbParam.add("");
										PaymentConfig.getInstance().setPostData(false);
										mCb.InnerResult(2, cbParam);
										Toast.makeText(paydxrecord.this,
												"发送失败！", Toast.LENGTH_LONG)
												.show();
										Log.e(TAG, "payment failed !!!");
										paydxrecord.this.finish();
									}
								}).create();
				alertDialog.setCanceledOnTouchOutside(false);
				alertDialog.show();
			} else {
				// With price or chargeid missing, all four slots are empty, since there is no
				// charge point to report.
				cbParam = new ArrayList<String>();
				cbParam.add("");
				cbParam.add("");
				cbParam.add("");
				cbParam.add("");
				mCb.InnerResult(2, cbParam);
				Toast.makeText(paydxrecord.this, "发送失败！", Toast.LENGTH_LONG)
						.show();
				Log.e(TAG, "payment failed !!!");
				paydxrecord.this.finish();
			}
		} catch (Exception e) {
			// No callback is made on this path, so the caller of mCb gets no result for the order.
			Toast.makeText(paydxrecord.this, "您的机器暂时不支持此功能", Toast.LENGTH_SHORT)
					.show();
			Log.e(TAG, "不支持此功能");
			e.printStackTrace();
		}
	}
}
