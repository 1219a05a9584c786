/*
 * Unity activity that initializes the UC game SDK on creation and then forwards each lifecycle
 * event to it. The static isinitok flag records whether initialization succeeded and gates every
 * forward, so no event reaches the SDK before init reports success.
 */
package com.telrelix.PaymentSdkV2.Payments.UC;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.uc.gamesdk.sa.UCGameSdk;
import cn.uc.gamesdk.sa.iface.open.ActivityLifeCycle;
import cn.uc.gamesdk.sa.iface.open.UCCallbackListener;

import com.unity3d.player.UnityPlayerActivity;

public class UCActivity extends UnityPlayerActivity {
	private Context mContext;
	private String TAG = "UCActivity";
	/**
	 * Static, so it persists across activity instances in the process. Callback codes other than 0
	 * and -2 leave it unchanged.
	 */
	public static boolean isinitok = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Exceptions from super.onCreate or init are logged and swallowed, and isinitok then keeps
		// its previous value.
		try {
			super.onCreate(savedInstanceState);
			UCGameSdk.defaultSdk().init(this, new UCCallbackListener<String>() {

				@Override
				public void callback(int code, String msg) {
					switch (code) {
					case 0: // 初始化成功
						isinitok = true;
						Log.e(TAG, msg);
						// onCreate itself forwards nothing, so the create event is sent from this
						// success callback once isinitok is true.
						UCGameSdk.defaultSdk().lifeCycle(UCActivity.this,
								ActivityLifeCycle.LIFE_ON_CREATE);
						break;
					case -2: // 初始化失败
						isinitok = false;
						Log.e(TAG, msg);
						break;
					}
				}
			});
		} catch (Exception e) {
			Log.e(TAG, "支付失败");
			e.printStackTrace();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if (isinitok){
		UCGameSdk.defaultSdk().lifeCycle(this, ActivityLifeCycle.LIFE_ON_PAUSE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (isinitok){
		UCGameSdk.defaultSdk().lifeCycle(this,ActivityLifeCycle.LIFE_ON_DESTROY);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (isinitok){
		UCGameSdk.defaultSdk().lifeCycle(this,ActivityLifeCycle.LIFE_ON_RESUME);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (isinitok){
		UCGameSdk.defaultSdk().lifeCycle(this,ActivityLifeCycle.LIFE_ON_NEW_INTENT);
		}
	}


	@Override
	protected void onRestart() {
		super.onRestart();
		if (isinitok){
		UCGameSdk.defaultSdk().lifeCycle(this, ActivityLifeCycle.LIFE_ON_RESTART);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (isinitok){
		UCGameSdk.defaultSdk().lifeCycle(this,ActivityLifeCycle.LIFE_ON_START);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (isinitok){
		UCGameSdk.defaultSdk().lifeCycle(this, ActivityLifeCycle.LIFE_ON_STOP);
		}
	}
	
	
}
