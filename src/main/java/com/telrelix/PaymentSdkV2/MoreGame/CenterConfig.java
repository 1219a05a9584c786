/*
 * Lazily created singleton that loads the configuration from an asset through CenterRdJson and
 * answers count and center queries from it. loadConfigFile must run before CenterManager is first
 * obtained, because that class reads the centers only once.
 */
package com.telrelix.PaymentSdkV2.MoreGame;

import android.app.Activity;
import android.util.Log;

import java.util.Map;

public class CenterConfig {
	private static CenterConfig mInstance;
	private CenterCfgData centerCfgData;
	private CenterRdJson centerRdJson = new CenterRdJson();
	private CenterConfig(){
	}
	public static CenterConfig getInstance(){
		if(mInstance==null){
			mInstance = new CenterConfig();
		}
		return mInstance;
	}
	/**
	 * False when nothing was loaded or the count is zero or less; then getCenterNum gives 0 and
	 * getCenters gives null.
	 */
	private boolean haveCenterData(){
		return (centerCfgData!=null && centerCfgData.getGame_center_num()>0);
	}
	int getCenterNum(){
		return haveCenterData()?centerCfgData.getGame_center_num():0;
	}
	public Map<Integer, CenterCfgData.Center> getCenters(){
		return haveCenterData()?centerCfgData.getCenters():null;
	}
	public boolean loadConfigFile(String fileName,Activity activity) {
		centerCfgData = centerRdJson.readCfgFile(fileName,activity);
		if(centerCfgData!=null){
			Log.i("haveCenterData", centerCfgData.toString());
			return true;
		}else{
			Log.i("haveCenterData", "is null");
			return false;
		}
	}
	
}
