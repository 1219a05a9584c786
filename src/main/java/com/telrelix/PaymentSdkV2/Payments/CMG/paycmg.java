/*
 * Activity that starts one GameInterface billing request and reports its outcome. onCreate stores
 * itself in con, reads smsCode, price and chargeid from its Intent, and calls doBilling with a
 * reserve string from getreserve; the result then comes back to payCallback.onResult. Each outcome
 * goes to the static mCb as InnerResult(code, [chargeid, price or "", "", ""]), with 1 for success
 * and 2 for failure, and is followed by finish(). A code-1 result whose message is "10" instead
 * shows an overlay: its ok button reports failure and its cancel button bills again. State is
 * shared through static fields, and mCb is read without a null check, so it must be set before
 * this Activity starts.
 */
package com.telrelix.PaymentSdkV2.Payments.CMG;

import android.R;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import cn.cmgame.billing.api.GameInterface;

import com.telrelix.PaymentSdkV2.Logic.PaymentInnerCb;
import com.telrelix.PaymentSdkV2.PaymentJoy;
import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;

import java.util.ArrayList;

public class paycmg extends Activity {
	public static String TAG="paycmg";
	public static R.string[] paymsg;
	private static String smsCode;
	private static String price;
	private static String chargeid;
	public static Context con;
	public static View view1;
	public static PaymentInnerCb mCb;
	public static int sendnumsx1 = 0;
	public static int sendnumsx = 0;
	public static boolean issendok = false;

	private static ArrayList<String> cbParam = new ArrayList<String>();
	public static String tip="";
	public static String gameid="";
	public static String uid="";
	public int button1;
	public int button2;
	/**
	 * Receives every billing result, both from onCreate and from the overlay's retry, and each
	 * call builds its own result list.
	 */
	final GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() {
		// Created on the first "10" result and then kept, so later "10" results reuse the same
		// overlay and listeners.
		private RelativeLayout layout;
		@Override
		public void onResult(int resultCode, String eventName, Object message) {
			Log.e(TAG, "resultCode ==>" + resultCode);
			final ArrayList<String> cbParam = new ArrayList<String>();

			switch (resultCode) {
			case 1:
				if("10".equals(message.toString())){
					Log.e("1111","2222");
					Log.e("1111",message.toString());
					if(layout == null){
						layout = new RelativeLayout(paycmg.con);
						// The overlay must be attached here, before the findViewById calls below,
						// because those calls search the Activity's content views.
						addContentView(layout,new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.FILL_PARENT,
								ViewGroup.LayoutParams.FILL_PARENT));
						// Resources are looked up by name at runtime, and getIdentifier returns 0
						// when the package lacks that name.
						int layoutId = paycmg.con.getResources().getIdentifier("payment_cmg", "layout", paycmg.con.getPackageName());
						view1 = View.inflate(paycmg.con, layoutId, null);
						RelativeLayout.LayoutParams params = new   RelativeLayout.LayoutParams(  
								RelativeLayout.LayoutParams.WRAP_CONTENT,  
								RelativeLayout.LayoutParams.WRAP_CONTENT);  
						params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);  
						layout.addView(view1, params);

						view1.setVisibility(View.VISIBLE);
						layout.setVisibility(View.GONE);
						//按钮事件
						button1 = paycmg.con.getResources().getIdentifier("buttonok", "id", paycmg.con.getPackageName());
						((Button) paycmg.this.findViewById(button1))
						.setOnClickListener(new Button.OnClickListener() {
							public void onClick(View view) {
								Log.e(TAG, "buttonok");
								layout.setVisibility(View.GONE);
								cbParam.add(chargeid);
								cbParam.add("");
								cbParam.add("");
								cbParam.add("");
								mCb.InnerResult(2, cbParam);
								paycmg.this.finish();
							}
						});
						button2 = paycmg.con.getResources().getIdentifier("buttoncmgcancel", "id", paycmg.con.getPackageName());
						((Button) paycmg.this.findViewById(button2))
						.setOnClickListener(new Button.OnClickListener() {
							public void onClick(View view) {
								Log.e(TAG, "buttoncancel");
								layout.setVisibility(View.GONE);
								// Retries with the same smsCode and a freshly built reserve, and
								// the new result returns to this same callback.
								GameInterface.doBilling((Activity) paycmg.con, 2, 2,
										smsCode, getreserve(), payCallback);
							}
						});
					}
					layout.setVisibility(View.VISIBLE);
				}else{
					Log.e("2222","2222");
					// Only this success path fills the second slot, using the price from the
					// Intent.
					cbParam.add(chargeid);
					cbParam.add(price);
					cbParam.add("");
					cbParam.add("");
					mCb.InnerResult(1, cbParam);
					if(layout !=null){
						layout.setVisibility(View.GONE);
					}
					paycmg.this.finish();
				}

				break;
			// Code 2 and any other code both report failure 2, with only the chargeid filled.
			case 2:
				cbParam.add(chargeid);
				cbParam.add("");
				cbParam.add("");
				cbParam.add("");	
				mCb.InnerResult(2, cbParam);
				paycmg.this.finish();
				break;
			default:
				cbParam.add(chargeid);
				cbParam.add("");
				cbParam.add("");
				cbParam.add("");			
				mCb.InnerResult(2, cbParam);
				paycmg.this.finish();
				break;
			}

		}

	};

	
	//游戏id补足4位，uid补足12位，拼接成计费保留字段
	public static String getreserve() {
		// Pads with leading zeros and never trims: gameid "25" and uid "12345" give "0025" +
		// "000000012345". A value already longer than its width makes the loop count negative, so
		// it passes unchanged. The padded values are also written back to the static gameid and
		// uid.
		gameid = PaymentJoy.getgameid();
		try {
		uid = SdkAPI.getUid();
		} catch (Exception e) {
		uid = "000000000";
		e.printStackTrace();
		}
		int addzerosize = 0;
		addzerosize = 4 - gameid.length();
		for (int i = 0; i < addzerosize; i++) {
		gameid = "0" + gameid;
		}

		Log.e(TAG, "uid ==" + uid.length());
		addzerosize = 12 - uid.length();
		for (int i = 0; i < addzerosize; i++) {
		uid = "0" + uid;
		}
		Log.e(TAG, "id ==" + gameid + uid);
		return gameid + uid;
		}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Any failure while reading extras or starting billing reports failure 2 and finishes the
		// Activity.
		try {
			super.onCreate(savedInstanceState);
			// Set before billing because onResult and its listeners use con for resources,
			// inflation and the retry call.
			paycmg.con=this;
			
			Intent intent = getIntent();
			smsCode = intent.getStringExtra("smsCode");
			price = intent.getStringExtra("price");
			chargeid=intent.getStringExtra("chargeid");
			GameInterface.doBilling(this, 2, 2, smsCode,
					getreserve(), payCallback);
				}
				catch(Exception e){
					// The static list is shared across launches, so it is cleared before the four
					// failure items are added.
					cbParam.clear();
					cbParam.add(chargeid);
					cbParam.add("");
					cbParam.add("");
					cbParam.add("");	
					mCb.InnerResult(2, cbParam);
					e.printStackTrace();
					finish();
				}
			}

			@Override
			public boolean onKeyDown(int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					// 监控/拦截/屏蔽返回键
				} else {
					return super.onKeyDown(keyCode, event);
				}
				// Returning true consumes back, so the Activity closes through the finish() calls
				// in the result paths instead.
				return true;
			}
		 
}
