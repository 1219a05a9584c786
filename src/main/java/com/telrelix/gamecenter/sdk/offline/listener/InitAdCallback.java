package com.telrelix.gamecenter.sdk.offline.listener;

/**
 * 广告框关闭后的回调
 */
public interface InitAdCallback {
	/**
	 * Called after the ad dialog closes. No result is passed.
	 */
	void onResult();
}
