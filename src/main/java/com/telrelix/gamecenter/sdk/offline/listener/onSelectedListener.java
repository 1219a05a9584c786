package com.telrelix.gamecenter.sdk.offline.listener;

/**
 * @ClassName: onSelectedListener
 * @Description:dialog 选择对话框
 * 
 */
public interface onSelectedListener {
    public void onCancel();

    public void onConfirm();
}
