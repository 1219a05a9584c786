/*
 * Tracks how much is paid per key, per day and per month, in a private preferences file, and loads
 * payment limits into the static fields of Constants. initRecharge picks the limits from one of
 * three places: a server response, the last cached response, or a bundled asset. resJson parses
 * whichever it gets. Callers then use the add and get methods to record and read totals against
 * those limits. Constants.DATATIME is shared state: it marks the current day for the daily
 * counters, and the month is derived from it.
 */
package com.telrelix.PaymentSdkV2.biz;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.telrelix.gamecenter.sdk.offline.utils.HttpClientUtil;
import com.telrelix.gamecenter.sdk.offline.utils.Log;
import com.telrelix.PaymentSdkV2.PaymentJoy;
import com.telrelix.PaymentSdkV2.constants.Constants;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class PaymentLimitBiz {
	/**
	 * Singleton. It keeps the context from the first getInstance call, and later calls ignore
	 * their argument.
	 */
	private static PaymentLimitBiz instance = null;
	private SharedPreferences spf = null;
	private Context context = null;

	private PaymentLimitBiz(Context context) {
		this.context = context;
		this.spf = context.getSharedPreferences("price_limit_file", Context.MODE_PRIVATE);
	}

	/**
	 * Reports true only when an active network exists and is connected. Any exception while
	 * asking, or no network at all, gives false.
	 */
	private boolean IsHaveInternet(Context context) {
		boolean connected = false;
		try {
			NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
					.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isConnected()) {
				return true;
			}
			connected = false;
		} catch (Exception e) {
		}
		return connected;
	}

	/**
	 * Re-opens the same preferences file if spf is null, so every accessor can assume it is set.
	 */
	private void checkSpf() {
		if (this.spf == null) {
			this.spf = this.context.getSharedPreferences("price_limit_file", Context.MODE_PRIVATE);
		}

	}

	public static PaymentLimitBiz getInstance(Context context) {
		if (instance == null) {
			instance = new PaymentLimitBiz(context);
		}

		return instance;
	}

	/** Returns "yyyy-MM" taken from the current date string, or "" if it has an unexpected format. */
	private String getMonth() {
		String month;
		try {
			// If no date has been set yet, this fills it from the device clock, giving the
			// yyyy-MM-dd form that the split below expects.
			if (TextUtils.isEmpty(Constants.DATATIME)) {
				Constants.DATATIME = this.getdate();
			}

			if (Constants.DATATIME.contains("-")) {
				String[] parts = Constants.DATATIME.split("-");
				// A date without exactly three dash-separated parts makes the method return "".
				// The stored month never equals "", so the monthly totals restart.
				if (parts.length == 3) {
					return parts[0] + "-" + parts[1];
				}
			}

			month = "";
		} catch (Exception e) {
			// This fallback builds the month from Time fields instead of the date string.
			Time time = new Time();
			time.setToNow();
			month = time.year + "-" + time.month;
		}

		return month;
	}

	/**
	 * This format is the daily marker that addTodayPrice and getTodayPrice compare against the
	 * stored "time" entry.
	 */
	private String getdate() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	private void loadLocalData() {
		try {
			// Reads the whole asset with a single read sized by available(), then decodes it with
			// the platform charset.
			InputStream stream = this.context.getAssets().open("joy_limit.chg");
			byte[] bytes = new byte[stream.available()];
			stream.read(bytes);
			String content = new String(bytes);
			this.resJson(new JSONObject(content));
			// Runs after resJson, so the device date replaces any date_time the asset set.
			Constants.DATATIME = this.getdate();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void resJson(JSONObject object) {
		try {
			// The game name picks which entries of the "max" and "log_max" objects apply to this
			// app. Prefixes M_, C_, MC_, GC_ and GM_ pick the other limits.
			String name = PaymentJoy.getName();
			// getInt throws if "status" is missing. The outer catch then logs it, and no limits
			// are changed.
			if (object.getInt("status") == 1) {
				if (object.has("date_time")) {
					Constants.DATATIME = object.getString("date_time");
				}

				if (object.has("log_switch")) {
					if (object.getInt("log_switch") == 1) {
						Log.switchLogging(true);
					} else {
						Log.switchLogging(false);
					}
				}

				if (object.has("max")) {
					JSONObject max = object.getJSONObject("max");
					if (max.has(name)) {
						Constants.curToday = max.getInt(name);
					}

					if (max.has("M_" + name)) {
						Constants.curMonth = max.getInt("M_" + name);
					}

					if (max.has("C_" + name)) {
						Constants.curNumber = max.getInt("C_" + name);
					}

					if (max.has("MC_" + name)) {
						Constants.curLogNumber = max.getInt("MC_" + name);
					}

					if (max.has("GC_" + name)) {
						Constants.curLogTodayprice = max.getInt("GC_" + name);
					}

					if (max.has("GM_" + name)) {
						Constants.curLogMonthprice = max.getInt("GM_" + name);
					}
				}

				if (object.has("log_max")) {
					JSONObject logMax = object.getJSONObject("log_max");
					if (logMax.has(name)) {
						Constants.curLogToday = logMax.getInt(name);
					}

					if (logMax.has("M_" + name)) {
						Constants.curLogMonth = logMax.getInt("M_" + name);
					}
				}
			} else {
				// Unsuccessful status: fall back to the limits bundled in the assets
				InputStream stream = this.context.getAssets().open("joy_limit.chg");
				byte[] bytes = new byte[stream.available()];
				stream.read(bytes);
				String content = new String(bytes);
				// The asset goes through this same method. The device date then overwrites any
				// date_time it contained.
				this.resJson(new JSONObject(content));
				Constants.DATATIME = this.getdate();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Adds one purchase to the key's monthly totals. For example, a stored 300 over 2 purchases
	 * becomes 400 over 3 after adding 100.
	 */
	public void addMonthPrice(String key, int price) {
		this.checkSpf();
		String month = this.getMonth();
		String savedMonth = this.spf.getString("month", "");
		int monthPrice = this.spf.getInt(key + "_month_price", 0);
		int monthNumber = this.spf.getInt(key + "_month_number", 0);
		SharedPreferences.Editor editor = this.spf.edit();
		// The "month" marker is one entry shared by all keys. When it differs, this key's totals
		// restart at this purchase alone.
		if (savedMonth.equals(month)) {
			editor.putInt(key + "_month_price", monthPrice + price);
			editor.putInt(key + "_month_number", monthNumber + 1);
		} else {
			editor.putString("month", month);
			editor.putInt(key + "_month_price", price);
			editor.putInt(key + "_month_number", 1);
		}
		// commit writes synchronously, so the new totals are on disk before the method returns.
		editor.commit();
	}

	public void addTodayPrice(String key, int price) {
		this.checkSpf();
		// The day marker is Constants.DATATIME. It may be the server's date_time rather than the
		// device date.
		String today = Constants.DATATIME;
		String savedTime = this.spf.getString("time", "");
		int todayPrice = this.spf.getInt(key + "_today_price", 0);
		int todayNumber = this.spf.getInt(key + "_today_number", 0);
		SharedPreferences.Editor editor = this.spf.edit();
		if (savedTime.equals(today)) {
			editor.putInt(key + "_today_price", todayPrice + price);
			editor.putInt(key + "_today_number", todayNumber + 1);
		} else {
			editor.putString("time", today);
			editor.putInt(key + "_today_price", price);
			editor.putInt(key + "_today_number", 1);
		}
		editor.commit();
	}

	protected ArrayList<BasicNameValuePair> getBasicParams() {
		return this.getBasicParams(null);
	}

	/**
	 * The tag only prefixes the log lines, and a null tag is logged as "null". The list goes as
	 * form fields to initRecharge1.
	 */
	protected ArrayList<BasicNameValuePair> getBasicParams(String tag) {
		TelephonyManager telephonyManager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("android_version", String.valueOf(Build.VERSION.RELEASE)));

		// If reading the display fails, only the screen size fields are left out. The other fields
		// are still added.
		try {
			Display display = ((WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			DisplayMetrics metrics = new DisplayMetrics();
			display.getMetrics(metrics);
			params.add(new BasicNameValuePair("screen_width", String.valueOf(metrics.widthPixels)));
			params.add(new BasicNameValuePair("screen_height", String.valueOf(metrics.heightPixels)));
		} catch (Exception e) {
			Log.printStackTrace(e);
		}

		params.add(new BasicNameValuePair("operator", telephonyManager.getSimOperator()));
		params.add(new BasicNameValuePair("language", Locale.getDefault().getLanguage()));
		params.add(new BasicNameValuePair("country", Locale.getDefault().getCountry()));
		// getDeviceId and getSimOperator are read without a try, so a failure here throws out of
		// this method.
		params.add(new BasicNameValuePair("imei", telephonyManager.getDeviceId()));
		params.add(new BasicNameValuePair("packageName", this.context.getPackageName()));
		params.add(new BasicNameValuePair("app_id", PaymentJoy.getgameid()));
		params.add(new BasicNameValuePair("gameId", PaymentJoy.getgameid()));
		params.add(new BasicNameValuePair("channelId", PaymentJoy.getcid()));
		params.add(new BasicNameValuePair("mobile", Build.MODEL));

		for (BasicNameValuePair pair : params) {
			Log.d("BaseNet", tag + " ___ " + pair.getName() + "_:_" + pair.getValue());
		}

		return params;
	}

	/**
	 * Returns 0 without touching storage when the stored month is not the current one.
	 */
	public int getMonthNumber(String key) {
		this.checkSpf();
		String month = this.getMonth();
		return this.spf.getString("month", "").equals(month)
				? this.spf.getInt(key + "_month_number", 0) : 0;
	}

	public int getMonthPrice(String key) {
		this.checkSpf();
		String month = this.getMonth();
		return this.spf.getString("month", "").equals(month)
				? this.spf.getInt(key + "_month_price", 0) : 0;
	}

	/** Loads today's totals into Constants, resetting the stored totals when the day has changed. */
	public void getTodayPrice(String key) {
		// Unlike the monthly getters, this one writes zeroed totals and the new day marker when
		// the day has changed.
		this.checkSpf();
		String today = Constants.DATATIME;
		String savedTime = this.spf.getString("time", "");
		Log.e("time", today);
		Log.e("spfTime", savedTime);
		if (savedTime.equals(today)) {
			Constants.todayPrice = this.spf.getInt(key + "_today_price", 0);
			Constants.todaynumber = this.spf.getInt(key + "_today_number",
					0);
		} else {
			SharedPreferences.Editor editor = this.spf.edit();
			editor.putString("time", today);
			editor.putInt(key + "_today_price", 0);
			editor.putInt(key + "_today_number", 0);
			editor.commit();
			Constants.todayPrice = 0;
			Constants.todaynumber = 0;
		}

	}

	/**
	 * With a network, a response that has "status" is parsed and cached for later offline runs.
	 * Without a network, the cached response is used, or the asset if nothing is cached. Any
	 * exception falls back to the asset.
	 */
	public void initRecharge() {
		try {
			SharedPreferences rechargePrefs = this.context.getSharedPreferences("init_recharge_file", Context.MODE_PRIVATE);
			if (this.IsHaveInternet(this.context)) {
				JSONObject object = this.initRecharge1();
				// A null response or one without "status" counts as a failed fetch.
				if (object != null && object.has("status")) {
					this.resJson(object);
					SharedPreferences.Editor editor = rechargePrefs.edit();
					editor.putString("init_recharge", object.toString());
					editor.commit();
				} else {
					String cached = rechargePrefs.getString("init_recharge", "");
					if ("".equals(cached)) {
						this.loadLocalData();
					} else {
						// The device date replaces any date_time the cached response held.
						this.resJson(new JSONObject(cached));
						Constants.DATATIME = this.getdate();
					}

					// The cache is cleared after a failed fetch. The next failed fetch or offline
					// start then uses the asset.
					SharedPreferences.Editor editor = rechargePrefs.edit();
					editor.putString("init_recharge", "");
					editor.commit();
				}
			} else {
				String cached = rechargePrefs.getString("init_recharge", "");
				if ("".equals(cached)) {
					this.loadLocalData();
				} else {
					this.resJson(new JSONObject(cached));
					Constants.DATATIME = this.getdate();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.loadLocalData();
		}

	}

	/**
	 * Posts the basic device params and returns the parsed JSON, or null on any exception.
	 */
	public JSONObject initRecharge1() {
		JSONObject object;
		try {
			object = HttpClientUtil.postJSON(
					"http://api.example:8100/Apporder/initRecharge", this.getBasicParams());
		} catch (Exception e) {
			e.printStackTrace();
			object = null;
		}
		return object;
	}
}
