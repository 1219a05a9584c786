/*
 * Reads a JSON asset into a CenterCfgData and returns null on any read or parse failure.
 */
package com.telrelix.PaymentSdkV2.MoreGame;

import android.app.Activity;
import android.util.Log;

import java.io.InputStream;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class CenterRdJson {
	private final static String TAG = "CenterRdJson";

	public	CenterCfgData readCfgFile(String fileName,Activity context) 
	{
	    try {
	        // The whole asset is read in one call into a buffer sized by available(), then decoded
	        // with the platform default charset.
	        InputStream is = context.getAssets().open(fileName);
	        int size = is.available();
	        byte[] buffer = new byte[size];
	        is.read(buffer);
	        is.close();
	        final String string = new String(buffer);
	        System.out.println("" + string);

			JSONObject jsonRoot = new JSONObject(string.trim());
			CenterCfgData centerCfgData = new CenterCfgData();
			centerCfgData.setVersion(jsonRoot.getString("version"));			
			centerCfgData.setGame_center_num(jsonRoot.getInt("game_center_num"));
			centerCfgData.setMg_reserve1(jsonRoot.getString("mg_reserve1"));
			centerCfgData.setMg_reserve2(jsonRoot.getString("mg_reserve2"));
			Map<Integer, CenterCfgData.Center> centers = new TreeMap<Integer, CenterCfgData.Center>();
			// Each center is a separate top-level object named by its index: with game_center_num
			// 2, the keys center1 and center2 must both exist, and they go into the map under 1
			// and 2.
			for(int i=1;i<=centerCfgData.getGame_center_num();i++){
				JSONObject centerJson = jsonRoot.getJSONObject("center"+i);				
				CenterCfgData.Center center  = centerCfgData.new Center();
				// getString throws when a key is missing, so every listed field, the reserves
				// included, must be present or the whole load returns null.
				center.setCenter_name(centerJson.getString("center_name"));
				center.setCenter_type(centerJson.getString("center_type"));
				center.setCt_reserve1(centerJson.getString("ct_reserve1"));
				center.setCt_reserve2(centerJson.getString("ct_reserve2"));
				center.setCt_reserve3(centerJson.getString("ct_reserve3"));
				center.setCt_reserve4(centerJson.getString("ct_reserve4"));
				centers.put(i, center);
			}
			centerCfgData.setCenters(centers);
			Log.i(TAG, centerCfgData.toString());
	        return centerCfgData;
	    }
	    catch (Exception e) 
	    {
	    	Log.e(TAG, "can not get CenterCfgData");
	        e.printStackTrace();
	       
	    }
	    return null;
	}
}
