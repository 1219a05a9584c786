package com.telrelix.gamecenter.sdk.offline.ui.listener;

/**
 * 成功回调接口
 * 
 *  
 */
public interface onShowEnergyListener {

	/**
	 * 无活动
	 */
	public void hasNoTask();

	/**
	 * 领取成功
	 */
	public void onTaskSuccess(String desc);

	/***
	 * 图片加载失败
	 */
	public void picLoadError();

	/***
	 * 领取失败
	 */
	public void onTaskFailed();
}
