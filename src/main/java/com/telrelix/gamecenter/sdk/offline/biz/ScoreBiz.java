package com.telrelix.gamecenter.sdk.offline.biz;

import android.content.Context;
import android.util.Log;

import com.telrelix.gamecenter.sdk.offline.models.ProtocolHead;
import com.telrelix.gamecenter.sdk.offline.models.Token;
import com.telrelix.gamecenter.sdk.offline.net.ScoreNet;

public class ScoreBiz {
	private Context mContext=null;
	private ScoreNet scoreNet=null;
	public ScoreBiz(Context context){
		this.mContext=context;
		scoreNet=new ScoreNet(mContext);
	}
	
	/**
	 * Result codes for rank data requests: 1 success, 2 no network, 3 failed.
	 */
	public static final int RANKDATA_RESULT_SUCCESS=1;
	public static final int RANKDATA_RESULT_NO_NET=2;
	public static final int RANKDATA_RESULT_FAILED=3;
	/**
	 * 上传战报。
	 * @param token 上传时用户的token。
	 * @param uuid 每一条记录的唯一标识。
	 * @param score 分数。
	 * @param singing 战报记录。
	 * @param boss BOSS的类型。
	 * @param plane 飞机的类型。
	 * @param type 上传战报的类型。
	 */
	public ProtocolHead uploadScore(Token token,String uuid,int score,String singing,int boss,int plane, int type){
		// Hands all arguments unchanged to ScoreNet.
		return scoreNet.uploadScore(token,uuid, score, singing,boss,plane, type);
	}
	/**
	 * 联网获取排行榜
	 * @param token 获取排行榜时用户的token。
	 * @param city 地区。
	 * @param rtype 获取排行榜的数据类型。
	 * @param limit 获取多少条排行榜信息。
	*/
	public ProtocolHead getRankData(Token token,int city,int rtype,int limit){
		// Logged under the "Unity" tag so the call shows up with the game engine's log output.
		Log.i("Unity", "enter getRankData");
		return scoreNet.getRankData(token, city, rtype, limit);
	}
	public ProtocolHead consumeCoin(Token token,String json) {
		return scoreNet.consumeCoin(token, json);
	}
}
