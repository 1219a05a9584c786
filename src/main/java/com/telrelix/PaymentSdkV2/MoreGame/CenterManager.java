/*
 * Singleton that turns the loaded center entries into MoreGameCenter objects. They are built once
 * on the first getInstance call and kept in a TreeMap, so keys iterate in ascending order.
 */
package com.telrelix.PaymentSdkV2.MoreGame;

import java.util.Map;
import java.util.TreeMap;

public class CenterManager {

	private static CenterManager mInstance;
	private Map<Integer, MoreGameCenter> gameCenters = new TreeMap<Integer, MoreGameCenter>();
	private CenterManager(){
		Map<Integer, CenterCfgData.Center> centers = CenterConfig.getInstance().getCenters();
		for(int i=1;i<=CenterConfig.getInstance().getCenterNum();i++){
			try {
				CenterCfgData.Center centerTemp = centers.get(i);
				// The class must be a MoreGameCenter with a public no-argument constructor. Any
				// failure, including a missing entry, is printed and that key is skipped, so with
				// three centers and a bad center2 the map holds only 1 and 3.
				MoreGameCenter gc = (MoreGameCenter)Class.forName(centerTemp.getCenter_type()).newInstance();
				gc.setCenter_name(centerTemp.getCenter_name());
				gc.setCt_reserve1(centerTemp.getCt_reserve1());
				gc.setCt_reserve2(centerTemp.getCt_reserve2());
				gc.setCt_reserve3(centerTemp.getCt_reserve3());
				gc.setCt_reserve4(centerTemp.getCt_reserve4());
				gameCenters.put(i, gc);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	public static CenterManager getInstance(){
		if(mInstance==null)
			mInstance = new CenterManager();
		return mInstance;
	}
	public Map<Integer, MoreGameCenter> getGameCenters(){
		return this.gameCenters;
	}
	public boolean haveMoreGame(){
		return (this.gameCenters!=null && this.gameCenters.size()>0)?true:false;
	}
	
}
