package com.telrelix.gamecenter.sdk.offline.ui.listener;

/**
 * 性别选择监听事件
 * 
 */
public interface OnSelectGenderListener {
	/**
	 * 性别选择
	 * 
	 * @param gender
	 *            性别cd
	 */
	public void onSelect(int gender);

}
