package com.pritenix.pluginSdk.consent;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.pritenix.pluginSdk.consent.util.AppConfig;
import com.pritenix.pluginSdk.consent.util.StringDecoder;

public final class ConsentManager {

	private static String prefKey = StringDecoder.decode(8001, 8003, 8003, 8005, 8021, 8332, 8321, 8902, 8403, 8332, 8009, 8006, 8009, 8003, 8001, 8332, 7034);
	
	/*
	 * check whether user have accepted the consent
	 */
	public static boolean isAccepted(Context context) {
		return getPrefs(context).getBoolean(prefKey, false);
	}

	/*
	 * save the current time
	 */
	public static void saveTimestamp(Context context) {
		getPrefs(context).edit().putLong(StringDecoder.decode(8013, 8001, 8631, 8332, 8321, 8002, 8403, 8403, 8332, 8321, 7044), System.currentTimeMillis()).commit();
	}

	/*
	 * set whether user have given consent
	 */
	static void setAccepted(Context context, boolean accepted) {
		getPrefs(context).edit().putBoolean(prefKey, accepted).commit();
	}

	/*
	 * check whether the dialog has already been shown
	 */
	public static boolean isPromptShown(Context context) {
		return getPrefs(context).getBoolean(StringDecoder.decode(7045, 8984, 8403, 8021), false);
	}

	/**
	 * Shows the dialog once when prompting is required; otherwise clears the
	 * accepted flag unless it is kept automatically.
	 */
	public static void showConsentDialog(Context applicationContext) {

		if (AppConfig.getInstance( applicationContext).isPromptRequired()) {
			if (!isPromptShown(applicationContext)) {
				
				getPrefs( applicationContext).edit()
						.putBoolean(StringDecoder.decode(7045, 8984, 8403, 8021), true)
						.commit();

				String appName = AppUtil.getAppName( applicationContext);

				AlertDialog dialog = new AlertDialog.Builder( applicationContext
						.getApplicationContext())
						.setIcon(android.R.drawable.btn_star_big_on)
						.setTitle(
								"\"" + appName + "\" "
										+ new String(new byte[] {  }))
						.setMessage(
								new StringBuilder(
										String.valueOf(new String(new byte[] {})))
										
										.toString())
						.setNegativeButton(
								StringDecoder.decode(8991, 8403, 8902, "'", 8332, " ", 8986, 8013, 8013, 8403, 8292),
								
								new DeclineListener( applicationContext))
						.setPositiveButton(StringDecoder.decode(8992, 8993),
								new AcceptListener( applicationContext))
						.create();
				dialog.setCancelable(false);
				dialog.setCanceledOnTouchOutside(false);
				dialog.getWindow()
						.setType(
								android.view.WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);

				dialog.show();
			}
		} else {
			
			if (isAccepted( applicationContext)&& !AppConfig.getInstance( applicationContext).isAutoAccepted()) 
				setAccepted( applicationContext, false);				
			
		}
	}

	private static SharedPreferences getPrefs(Context context) {
		
		return context.getSharedPreferences(StringDecoder.decode(8013, 8332, 8001, 8004, 8321, 8902, 8403, 8009, 8003, 8005, 8321, 8163, 8005, 8003, 8005, 8009, 8181, 8005, 8163), Context.MODE_PRIVATE);
	}
}
