package com.telrelix.gamecenter.sdk.offline.models;

/**
 * 协议头：status大于0表示成功，msg为服务器消息
 */
public class ProtocolHead {
	/**
	 * Defaults to 0, which counts as failure.
	 */
	public int status;
	public String msg;

	public ProtocolHead() {
	}
}
