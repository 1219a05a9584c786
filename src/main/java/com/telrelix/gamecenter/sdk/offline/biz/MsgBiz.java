/*
 * Wraps MsgNet to pick a single follow-game invite message from the robot-invite list for a token.
 */
package com.telrelix.gamecenter.sdk.offline.biz;

import android.content.Context;

import com.telrelix.gamecenter.sdk.offline.models.SysInformation;
import com.telrelix.gamecenter.sdk.offline.net.MsgNet;

import java.util.ArrayList;

public class MsgBiz {
	private Context mContext=null;
	private MsgNet net=null;
	public MsgBiz(Context context){
		this.mContext=context;
		net=new MsgNet(mContext);
	}
	/**
	 * 查询邀请好友的信息
	 */
	public SysInformation getInviteMsg(String token){
		SysInformation showMsg=null;
		ArrayList<SysInformation> ss=net.getRobotInvite(token);
		if(ss==null||ss.size()<=0)return showMsg;
		// The whole list is scanned, so the last type-101 entry wins. Null is returned for a null
		// or empty list, or when nothing matches.
		for(int i=0;i<ss.size();i++){
			SysInformation sms=ss.get(i);
			if(sms.type==101){//关注游戏
				showMsg=sms;
			}
		}
		return showMsg;
	}
}
