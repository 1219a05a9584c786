package com.telrelix.gamecenter.sdk.offline.listener;

/**
 * SDK回调
 */
public interface SDKCallback {
	/**
	 * methodName tells the receiver which call msg belongs to.
	 */
	void notity(String methodName, String msg);
}
