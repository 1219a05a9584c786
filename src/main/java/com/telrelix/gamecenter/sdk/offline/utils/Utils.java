package com.telrelix.gamecenter.sdk.offline.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.webkit.WebView;

import com.telrelix.PaymentSdkV2.PaymentJoy;
import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.api.AccountAPI;
import com.telrelix.gamecenter.sdk.offline.api.SingleAPI;
import com.telrelix.gamecenter.sdk.offline.biz.ImageLoadBiz;
import com.telrelix.gamecenter.sdk.offline.config.Constants;
import com.telrelix.gamecenter.sdk.offline.models.Account;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class Utils {

	private static final HashMap<String, String> values = new HashMap<String, String>();

	public static String getOpName() {
		TelephonyManager tm = (TelephonyManager) Global.gameContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		String opName = tm.getSimOperatorName();
		String imsi = "";
		String ida = "";

		if (imsi != null && !"".equals(imsi)) {
			if (imsi.startsWith("46000") || imsi.startsWith("46002")
					|| opName.equals("") 
					|| imsi.startsWith("46007")) {
				ida = "";
			} else if (imsi.startsWith("46001")
					|| opName.equals("")) {
				ida = "";
			} else {
				ida = "";
			}
		}
		return ida;

	}
	 
    public static boolean getPackage(Context context, String packname) { 
        PackageInfo packageInfo = null; 
         
        try {
        	packageInfo = context.getPackageManager().getPackageInfo(packname, 1);
        	if (null != packageInfo) {
        		return true;
        	}
			return false;
        } catch (PackageManager.NameNotFoundException e) {
        	e.printStackTrace();
			return false;
		} catch (Exception e) {
			return false;
		} 
        catch (Error e) {
			return false;
		}
    } 



	public static boolean checkisGooglePlayUrl(String url) {
		if (url != null && !"".equals(url)) {
			return true;
		} else {
			return false;
		}
	}

	public static void openGooglePlay(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.setPackage("com.android.vending");
		PendingIntent pending = PendingIntent.getActivity(context, 0, intent, 0);
		context.startActivity(intent);
	}
	
	public static String getChannelId(Context context) {
		return getChannelId(context,"unknown");
	}
	
	public static String getChannelId(Context context, String url) {
		String chan = null;
		try {
			Log.d("debug", "start get channel id " + url);
			String channelId = com.telrelix.PaymentSdkV2.PaymentJoy.getcid(context);
			chan = (String) channelId;
			Log.d("debug", "channelId is :" + channelId + " -- " + url);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("debug", "getchannelId url:" + url+e.toString());
		}
		return chan;
	}
	
	public static String getAppId(Context context) {
		String chan = null;
		try {
			Log.d("debug", "start get app id ");
			String appId = com.telrelix.PaymentSdkV2.PaymentJoy.getgameid(context);
			chan = (String) appId;
			Log.d("debug", "appId is :" + appId + " -- ");
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("debug", "getAppId"+ e.toString());
		}
		return chan;		
	}
	
	

	public static String formatUrl(String url) {
		if( !url.contains("?") ){
			url += "?";
		}
		
		url = addParam(url, "appid", String.valueOf(Global.appId));
		url = addParam(url, "api", String.valueOf(Constants.api));
		url = addParam(url, "language", Locale.getDefault().getLanguage());
		url = addParam(url, "country", Locale.getDefault().getCountry());
		url = addParam(url, "channel_id", getChannelId(Global.gameContext,url));
		url = addParam(url, "version", getVersion(Global.gameContext));
		url = addParam(url, "versionCode", String.valueOf(getVersionCode(Global.gameContext)));
		
		Account account = AccountAPI.getCurrentAccount();
		String token = null;
		if (account != null) {
			token = account.token.value;
		} else {
			if (AccountAPI.getLastLoginRecord(Global.gameContext) == null) {
				token = "";
			} else {
				token = AccountAPI.getLastLoginRecord(Global.gameContext).token.value;
			}
			new Thread() {
				@Override
				public void run() {
					SingleAPI.fastLogin();
				}
			}
			.start();
		}

		url = addParam(url, "token", token);

		return url;
	}

	private static String addParam(String url, String key, String value) {
		if (!(url.endsWith("&") || url.endsWith("?"))) {
			url += "&";
		}
		url += key + "=" + value;
		return url;
	}

	
	public static void openWebPage(Context context, WebView webView,
			String targetZip, String htmlName, boolean isForceUnpkg) {
		
		String targetHtml = WebPageDownLoader.getWebPagePath(context) + htmlName;

		File targetHtmlFile = new File(targetHtml);
		
		try {
			String	md5 = MD5Util.getFileMD5String(targetHtmlFile);
		} catch (IOException e) {
			Log.printStackTrace(e);
		}
		

		if (!targetHtmlFile.exists() || isForceUnpkg) {
			new ImageLoadBiz().removeWebPageRecord(context);
			FileUtil.unZip(context, targetZip, WebPageDownLoader.getWebPagePath(context));
			Log.d("debug", "" + targetZip);
		}
		webView.loadUrl("file:///" + targetHtml);
		
	
	}
	
	public static String getLocalUrl (Context context,
			String targetZip, String htmlName, boolean isForceUnpkg) {

		String targetHtml = WebPageDownLoader.getWebPagePath(context) + htmlName;
		
		File targetHtmlFile = new File(targetHtml);
		
		if (!targetHtmlFile.exists() || isForceUnpkg) {
			new ImageLoadBiz().removeWebPageRecord(context);
			FileUtil.unZip(context, targetZip, WebPageDownLoader.getWebPagePath(context));

		}
		
		
		
		return "file://"+targetHtml;
	}
	
	
	
	
	public static boolean isInstallGooglePlay(Context context) {
		return SysCaller.isInstall(context, "com.android.vending");
	}
	
	public static final void saveInfo(Context context, String name,
			String valule) {
		SharedPreferences sp = context.getSharedPreferences("file_infos", Context.MODE_PRIVATE); // 只有当前应用程序可以调用这个设置
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(name, valule);
		editor.commit();
	}

	public static final String getInfo(Context context, String name,String defaultValue) {
		SharedPreferences sp = context.getSharedPreferences("file_infos", Context.MODE_PRIVATE); // 只有当前应用程序可以调用这个设置
		String info = sp.getString(name, defaultValue);
		return info;
	}

	public static final String getVersion(Context con) {
		String version = "";
		PackageManager pm = con.getPackageManager(); // 获得实例
		PackageInfo info = null;
		try {
			info = pm.getPackageInfo(con.getPackageName(),
					PackageManager.GET_ACTIVITIES); // 包名改为当前包名
			version = info.versionName;
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return version;
	}


	public static final int getVersionCode(Context con) {
		int version = -1;
		PackageManager pm = con.getPackageManager(); // 获得实例
		PackageInfo info = null;
		try {
			info = pm.getPackageInfo(con.getPackageName(),
					PackageManager.GET_ACTIVITIES); // 包名改为当前包名
			version = info.versionCode;
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return version;
	}
	
	public static HashMap<String, String> getMetaData(Context ctx,String pkgName,
			ArrayList<String> keys) {
		HashMap<String, String> result=new HashMap<String, String>();
		PackageManager packageManager = ctx.getPackageManager();
		PackageInfo packageInfo = null;
		try {
			packageInfo = packageManager.getPackageInfo(pkgName,PackageManager.GET_META_DATA);
			Bundle bundle=packageInfo.applicationInfo.metaData;
			if(bundle!=null) {
				final int size=keys.size();
				for (int i = 0; i < size; i++) {
					String key=keys.get(i);
					if(bundle.containsKey(key)) {
						String value=bundle.getString(key);
						result.put(key, value);
					}
				}
			}
			return result;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return result;
		}
	}
}
