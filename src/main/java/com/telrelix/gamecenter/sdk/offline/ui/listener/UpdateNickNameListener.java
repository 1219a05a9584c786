package com.telrelix.gamecenter.sdk.offline.ui.listener;

import android.content.DialogInterface;

/**
 * 用户修改昵称监听器
 * 
 */
public interface UpdateNickNameListener {

	/**
	 * 用户点击提交按钮监听（如果修改成功应该在调用此接口）
	 * 
	 * @param dialog
	 */
	public void onUpdateNickNameSuccess(DialogInterface dialog);
	/**
	 * 昵称修改失败
	 * @param dialog
	 */
	public void onUpdateNickNameFail(DialogInterface dialog);

	/**
	 * 用户取消
	 */
	public void onUserCancel();

}
