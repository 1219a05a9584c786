package com.telrelix.gamecenter.sdk.offline.models;

import com.telrelix.gamecenter.sdk.offline.utils.Log;

import org.json.JSONObject;

public class EnergyTask {
	public static final String PARAM_ENERGE = "energy";
	public static final String PARAM_DATA = "data";

	public App app;
	/** 能量值 **/
	public int energy;

	public EnergyTask() {

	}

	/**
	 * A parse failure is only logged, so fields read before the error keep their values.
	 */
	public EnergyTask(JSONObject jTask) {
		try {
			if(jTask.has(PARAM_DATA)){
				app = new App(jTask.getJSONObject(PARAM_DATA));
			}
			if (jTask.has(PARAM_ENERGE)) {
				energy = jTask.getInt(PARAM_ENERGE);
			}
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
	}
}
