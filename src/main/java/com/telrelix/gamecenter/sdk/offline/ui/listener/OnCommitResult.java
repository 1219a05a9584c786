package com.telrelix.gamecenter.sdk.offline.ui.listener;

/**
 * 头像提交监听，用于头像提交后通知更新客服数据
 * 
 */
public interface OnCommitResult {
	/**
	 * 头像提交结果
	 * @param avatarInfo
	 */
	public void onCommitResult(String avatarInfo);
}
