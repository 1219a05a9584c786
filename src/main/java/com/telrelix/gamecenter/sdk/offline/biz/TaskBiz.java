/*
 * Forwards energy-task reads and commits for a token to a TaskNet built once from the context, and
 * returns its results unchanged.
 */
package com.telrelix.gamecenter.sdk.offline.biz;

import android.content.Context;

import com.telrelix.gamecenter.sdk.offline.models.EnergyTask;
import com.telrelix.gamecenter.sdk.offline.models.ProtocolHead;
import com.telrelix.gamecenter.sdk.offline.net.TaskNet;

public class TaskBiz {
	private Context mContext=null;
	private TaskNet net=null;
	public TaskBiz(Context context){
		this.mContext=context;
		net=new TaskNet(mContext);
	}
	public EnergyTask getTask(String token){
		return net.getTask(token);
	}
	/**
	 * regAppId is passed straight through with no validation here.
	 */
	public ProtocolHead commitTask(String token,int regAppId){
		return net.commitTask(token, regAppId);
	}
}
