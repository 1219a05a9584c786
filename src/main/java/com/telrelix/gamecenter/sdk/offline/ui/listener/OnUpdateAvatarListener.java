package com.telrelix.gamecenter.sdk.offline.ui.listener;

import android.content.DialogInterface;

/**
 * 更新用户头像事件监听器
 * 
 */
public interface OnUpdateAvatarListener {
	/**
	 * 头像更新成功
	 * 
	 * @param dialog
	 */
	void onSuccess(DialogInterface dialog);

	/**
	 * 头像更新失败
	 * 
	 * @param dialog
	 */
	void onFailed(DialogInterface dialog);

	/**
	 * 选择自定义头像
	 * 
	 * @param dialog
	 */
	void onSelectCustom(DialogInterface dialog);
}
