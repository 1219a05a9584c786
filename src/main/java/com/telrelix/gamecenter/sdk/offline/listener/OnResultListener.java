package com.telrelix.gamecenter.sdk.offline.listener;

/**
 * 上传结果回调，在工作线程中调用
 */
public interface OnResultListener {
	/**
	 * Both methods run on a worker thread, so UI work must be posted to the main thread.
	 */
	void onSuccess(String url, String data);

	void onFailed(String url, String data);
}
