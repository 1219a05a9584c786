package com.telrelix.gamecenter.sdk.offline.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;
import com.telrelix.gamecenter.sdk.offline.biz.PlaneBiz;

/**
 * 定位并上报坐标。type：1 百度，2 高德；两者都取系统最后已知的位置。
 */
public class LocationUtil {

	public static void getLocationInfo(final int type) {
		new Thread() {
			public void run() {
				Context context = Global.gameContext;
				try {
					LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
					Location location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
					if (location == null) {
						location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
					}
					if (location == null) {
						Log.i("LocationUtil", "no location, type " + type);
						return;
					}
					new PlaneBiz(context).locationXY(SdkAPI.getToken(), location.getLongitude(),
							location.getLatitude(), null);
				} catch (Exception e) {
					Log.printStackTrace(e);
				}
			}
		}.start();
	}
}
