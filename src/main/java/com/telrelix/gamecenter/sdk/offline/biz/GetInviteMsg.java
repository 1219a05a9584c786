/*
 * Fetches a pending follow-game invite on a background thread and stores it in the global invite
 * cache, at most once per configured interval. MsgBiz supplies a type-101 message for the current
 * account's token. The app it names is looked up in Global.apps, or fetched from the network and
 * cached there. Only then is the message cached and the shared static timestamp advanced.
 */
package com.telrelix.gamecenter.sdk.offline.biz;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.api.AccountAPI;
import com.telrelix.gamecenter.sdk.offline.config.BaseConfig;
import com.telrelix.gamecenter.sdk.offline.models.Account;
import com.telrelix.gamecenter.sdk.offline.models.App;
import com.telrelix.gamecenter.sdk.offline.models.SysInformation;
import com.telrelix.gamecenter.sdk.offline.net.AppNet;
import com.telrelix.gamecenter.sdk.offline.utils.Log;

public class GetInviteMsg {
	private Context mContext=null;
	private MsgBiz msgBiz=null;
	private boolean isNeedCloseGame=true;
	public GetInviteMsg(Context context){
		this.mContext=context;
		msgBiz=new MsgBiz(mContext);
	}
	private static long lastGetMsgTime=-1;
	public void setNeedCloseWhenFollowGame(boolean isNeedCloseGame){
		this.isNeedCloseGame=isNeedCloseGame;
	}
	public void getInvietMsg(){
		// The interval is in seconds, so it is scaled to milliseconds. The timestamp starts at -1,
		// so the first call always proceeds. It moves only after a message is cached, so failed
		// attempts never delay the next try.
		if(System.currentTimeMillis()-lastGetMsgTime<BaseConfig.invite_time*1000){
			return ;
		}
		new Thread(){
			public void run() {
				Account account=AccountAPI.getCurrentAccount();
				String token=null;
				if(account!=null){
					token=account.token.value;
				}
				SysInformation sms=msgBiz.getInviteMsg(token);
				if(sms==null){
					Log.i("debug","sms is empty");
					return;
				}	
				if(sms.type==101){//关注游戏
					App app=Global.apps.get(sms.appId);
					// If the network lookup also returns null, the message is dropped and the
					// timestamp is left unchanged.
					if(app==null){//如果没有，则联网去取下该信息
						app=new AppNet(mContext).getAppInfo(sms.appId);
						if(app!=null){
							Global.apps.put(app.appId, app);
						}
					}
					if(app!=null){
							Global.addCacheInviteData(sms);
							lastGetMsgTime=System.currentTimeMillis();
					}else{
							Log.i("debug", "app is empty");
					}
				}
			}
		}.start();
	}
	private Handler mHandler=new Handler(){
		public void handleMessage(Message msg) {
			
		}
	};
	
}
