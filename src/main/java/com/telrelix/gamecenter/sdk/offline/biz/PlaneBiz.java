/*
 * Thin facade over PlanNet. Each network method passes its arguments unchanged to the PlanNet
 * built from the constructor's context and returns its string result as is, so any parsing and
 * error handling happen in PlanNet or the caller. The one exception is isPackageInstalled, which
 * asks the local package manager instead of the network. Both fields are public, so callers can
 * replace the context or the PlanNet after construction.
 */
package com.telrelix.gamecenter.sdk.offline.biz;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.telrelix.gamecenter.sdk.offline.net.PlanNet;

public class PlaneBiz {

	public Context mContext = null;
	public PlanNet net = null;

	/**
	 * The PlanNet is created once here and reused by every forwarding call below.
	 */
	public PlaneBiz(Context context) {
		this.mContext = context;
		net = new PlanNet(mContext);
	}
	public String getPlanData(String token) {
		return net.getPlanData(token);
	}
	
	public String getUserInfo(String token) {
		return net.getUserInfo(token);
	}
	
	public String writePlaneLog(String token, int id) {
		return net.writePlaneLog(token, id);
	}
	public String getActionData(){
		return net.getActionData();
	}
	
	public String birdAd() {
		return net.birdAd();
	}
	public String birdBigAd() {
		return net.birdBigAd();
	}
	public String getRecharge() {
		return net.getRecharge();
	}
	public String getLogInit() {
		return net.getLogInit();
	}
	public String getPacksList() {
		return net.getPacksList();
	}
	
	/**
	 * Returns true only when the package manager finds the package. Any exception from the lookup,
	 * such as the one thrown for a package that isn't installed, is swallowed and yields false.
	 */
	public boolean isPackageInstalled(String packageName) {
        boolean result=false;
        try {
        	PackageInfo info = mContext.getPackageManager().getPackageInfo(packageName, 0);
			if(info!=null){
				result=true;
			}
		} catch (Exception e) {
		}
        return result;
    }
	
	public String getPacks(String token, String cdkey) {
		return net.getPacks(token, cdkey);
	}
	public String getCDKey(String token, String cdkey) {
		return net.getCDKey(token, cdkey);
	}
	
	public String getRate(String token, String score) {
		return net.getRate(token, score);
	}
	public String addRankData(String token, String score) {
		return net.addRankData(token, score);
	}
	public String getAddRank(String token, String type) {
		return net.getAddRank(token, type);
	}
	public String putMyReward(String token, String phone) {
		return net.putMyReward(token, phone);
	}
	
	public String updateNickName(String token, String nickName) {
		return net.updateNickName(token, nickName);
	}
	public String getChannelId(String token) {
		return net.getChannelId(token);
	}
	
	public String getPuzzlePieces(String token) {
		return net.getPuzzlePieces(token);
	}
	public String addRechargeLog(String token, String score) {
		return net.addRechargeLog(token, score);
	}
	
	public String shareApp(String type) {
		return net.shareApp(type);
	}
	public String rechargeGoods(String token, String phone, String data) {
		return net.rechargeGoods(token, phone, data);
	}
	/**
	 * This is the only forwarder with no return value, so nothing PlanNet produces for the
	 * coordinates and address reaches the caller.
	 */
	public void locationXY(String token, double x, double y, String addr) {
		net.locationXY(token, x, y, addr);
	}
	public String addGoods(String token, String data) {
		return net.addGoods(token, data);
	}
	
	public String getScoreList(String token) {
		return net.getScoreList(token);
	}
	public String addScoreByMc(String token, String data) {
		return net.addScoreByMc(token, data);
	}
}
