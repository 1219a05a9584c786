/*
 * Base for the SDK's network clients: each subclass holds a Context and calls getBasicParams to
 * build the device, app and locale fields it posts with its requests. These fields combine screen
 * size, Play Store presence, SIM operator, language, IMEI, network type, app and version data, a
 * hashed device UUID and the signing certificate's serial number. Global.appId is filled on first
 * use and channelId is cached per instance. parseProtocolHead reads the status and msg fields of a
 * response.
 */
package com.telrelix.gamecenter.sdk.offline.net;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.models.ProtocolHead;
import com.telrelix.gamecenter.sdk.offline.utils.Log;
import com.telrelix.gamecenter.sdk.offline.utils.SysCaller;
import com.telrelix.gamecenter.sdk.offline.utils.Utils;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Locale;
import java.util.UUID;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public abstract class BaseNet {
	
	public static String mmid = null;
	/**
	 * Returned by GetUuid whenever reading the device identifiers fails.
	 */
	public static String DEFAULT_UUID = "00000000-0000-0000-ffff-000000000000";
	private static final String PARAM_STATUS = "status";
	private static final String PARAM_MSG = "msg";
    protected Context mContext;
    /**
     * Filled by getChannelId when getBasicParams finds it null or empty, then reused by later
     * calls on the same instance.
     */
    public String channelId=null;
    
    public BaseNet(Context context) {
    	this.mContext = context;
    }
    
    /**
     * Classifies the operator as CM, CU or CT from IMSI prefixes and the SIM operator name, and
     * keeps CM when the IMSI string is empty.
     */
    public static String getOpName(TelephonyManager userinfo) {
		// 运营商判断
		String imsi = "";
		String newStr = "CM";
		String opName = userinfo.getSimOperatorName();
		if (imsi != null && !"".equals(imsi)) {
			if (imsi.startsWith("46000") || imsi.startsWith("46002")  || opName.equals("中国移动") || imsi.startsWith("46007")) {
				newStr = "CM";
			} else if (imsi.startsWith("46001")  || opName.equals("中国联通")) {
				newStr = "CU";
			} else {
				newStr = "CT";
			}
		}
		Log.e("opName", newStr);
		return newStr;
	}

	protected ArrayList<BasicNameValuePair> getBasicParams() {
		return getBasicParams(null);
	}

	/**
	 * url is used only to tag the debug log lines with the request they belong to; the overload
	 * without it logs null there.
	 */
	protected ArrayList<BasicNameValuePair> getBasicParams(String url) {
		TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		
		ArrayList<BasicNameValuePair> basicParams = new ArrayList<BasicNameValuePair>();
		basicParams.add(new BasicNameValuePair("android_version", String.valueOf(Build.VERSION.RELEASE)));
		
		// Screen size is optional: if the window service or metrics fail, both screen fields are
		// left out and the rest of the list is still built.
		try {
			WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			DisplayMetrics metrics = new DisplayMetrics();
			display.getMetrics(metrics);
			basicParams.add(new BasicNameValuePair("screen_width", String.valueOf(metrics.widthPixels)));
			basicParams.add(new BasicNameValuePair("screen_height", String.valueOf(metrics.heightPixels)));
		} catch (Exception ex) {
			Log.printStackTrace(ex);
		}
		// Sends 1 or 0 depending on whether the Play Store package is installed.
		if(SysCaller.isInstall(mContext, "com.android.vending")){
			basicParams.add(new BasicNameValuePair("has_google_market", String.valueOf(1)));
		}else{
			basicParams.add(new BasicNameValuePair("has_google_market", String.valueOf(0)));
		}
		
		// 运营商代号
		basicParams.add(new BasicNameValuePair("operator", tm.getSimOperator()));
		// 系统语言
		basicParams.add(new BasicNameValuePair("language", Locale.getDefault().getLanguage()));
		// country
		basicParams.add(new BasicNameValuePair("country", Locale.getDefault().getCountry()));
		basicParams.add(new BasicNameValuePair("imsi", "1"));
		// 取出IMEI
		basicParams.add(new BasicNameValuePair("imei", tm.getDeviceId()));
		basicParams.add(new BasicNameValuePair("regTime", Global.regTime+""));
		basicParams.add(new BasicNameValuePair("package_name", mContext.getPackageName()));
		basicParams.add(new BasicNameValuePair("net_type", String.valueOf(getNetType(mContext))));

		// A negative Global.appId means not yet known. It is resolved once from Utils.getAppId and
		// kept in the static for later calls, and a non-numeric value makes Integer.valueOf throw
		// out of this method.
		if(Global.appId < 0) Global.appId = Integer.valueOf(Utils.getAppId(mContext));
		basicParams.add(new BasicNameValuePair("app_id", String.valueOf(Global.appId)));
		basicParams.add(new BasicNameValuePair("uuid", GetUuid()));
		
		basicParams.add(new BasicNameValuePair("version", Utils.getVersion(mContext)));
		basicParams.add(new BasicNameValuePair("versionCode", String.valueOf(Utils.getVersionCode(mContext))));
		basicParams.add(new BasicNameValuePair("singing", getSinging()));
		// The refresh runs before channel_id is added, so even the first call sends the looked-up
		// id.
		if(channelId==null||"".equals(channelId))
			getChannelId();
		basicParams.add(new BasicNameValuePair("gameid", String.valueOf(Global.gameId)));
		String opName = "CM";
		basicParams.add(new BasicNameValuePair("opName", opName));
		basicParams.add(new BasicNameValuePair("channel_id", channelId));
		for(BasicNameValuePair b : basicParams){
			Log.d("BaseNet", url+" ___ "+b.getName()+"_:_"+b.getValue());
		}
		return basicParams;
	}

	public static int getNetType(Context context){
    	ConnectivityManager manager=(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
    	NetworkInfo info=manager.getActiveNetworkInfo();
    	// -1: no network, 1: wifi, 2: other
    	int type=-1;
    	// A network that exists but reports itself unavailable also counts as -1.
    	if((info!=null)&&(info.isAvailable())){
    		type=(info.getType()==ConnectivityManager.TYPE_WIFI)?1:2;
    	}
    	return type;
    }
	
	public void getChannelId() {
		String id = Utils.getChannelId(mContext);
		// A null result keeps whatever channelId was already set.
		if(id!=null) 
			channelId=id;
	}
	
	/**
	 * Derives the id without storing it. The ANDROID_ID hash fills the high 64 bits, and the low
	 * 64 bits hold the IMEI hash in the upper 32 and the SIM serial hash in the lower 32. For
	 * example, IMEI hash 1 and serial hash 2 give low bits 0x0000000100000002. Appending "" turns
	 * a null value into the text "null" instead of throwing.
	 */
	public String GetUuid()
	{
		String szImei = "";
		String m_szLongID = "";
		String m_szAndroidID = "";
		String uniqueId = DEFAULT_UUID;
		
		try {
			TelephonyManager tm = (TelephonyManager) mContext
					.getSystemService(Context.TELEPHONY_SERVICE);
			szImei = tm.getDeviceId() + "";
			m_szLongID = tm.getSimSerialNumber() + "";
			m_szAndroidID = Settings.Secure.getString(
					mContext.getContentResolver(),
					Settings.Secure.ANDROID_ID)
					+ "";
			UUID deviceUuid = new UUID(m_szAndroidID.hashCode(),
					((long) szImei.hashCode() << 32) | m_szLongID.hashCode());
			uniqueId = deviceUuid.toString();
		} catch (Exception e) {
			uniqueId = DEFAULT_UUID;
		}
		return uniqueId;
	}
    
    /**
     * Returns a head with default fields when neither key is present. It returns null only if
     * reading fails, such as a status that is not an integer or a null resJson, since that
     * exception is caught.
     */
    protected ProtocolHead parseProtocolHead(JSONObject resJson) {
		ProtocolHead head = null;
		try {
			head = new ProtocolHead();

			if (resJson.has(PARAM_STATUS))
				head.status = resJson.getInt(PARAM_STATUS);
			if (resJson.has(PARAM_MSG))
				head.msg = resJson.getString(PARAM_MSG);
		} catch (Exception ex) {
			Log.printStackTrace(ex);
			head = null;
		}
		return head;
	}
    
    private String getSinging() {
		return getSingInfo(mContext);
	}
    
    /**
     * Uses only the first signing certificate and returns its serial number in decimal. Any
     * failure, including an empty signatures array, gives an empty string.
     */
    public static String getSingInfo(Context act) {
		String signInfo = "";

		try {
			PackageInfo packageInfo = act.getPackageManager().getPackageInfo(act.getPackageName(),
					PackageManager.GET_SIGNATURES);
			Signature sign = packageInfo.signatures[0];
			signInfo = parseSignature(sign.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
			signInfo = "";
		}
		return signInfo;

	}

	/**
	 * Expects the encoded bytes of an X.509 certificate; bytes that fail to parse give an empty
	 * string.
	 */
	public static String parseSignature(byte[] signature) {

		String singRet = "";

		try {
			CertificateFactory certFactory = CertificateFactory
					.getInstance("X.509");
			X509Certificate cert = (X509Certificate) certFactory
					.generateCertificate(new ByteArrayInputStream(signature));

			String signNumber = cert.getSerialNumber().toString();
			singRet = signNumber;

			System.out.println("signNumber:" + signNumber);
		} catch (CertificateException e) {
			e.printStackTrace();
			singRet = "";
		}
		return singRet;
	}
}
