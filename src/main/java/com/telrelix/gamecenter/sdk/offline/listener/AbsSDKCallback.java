package com.telrelix.gamecenter.sdk.offline.listener;

/**
 * Gives a no-op notity so subclasses need not implement it.
 */
public abstract class AbsSDKCallback implements SDKCallback {
	
    @Override
    public void notity(String methodName, String msg) {
    	
	}
}
