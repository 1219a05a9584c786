package com.telrelix.gamecenter.sdk.offline.models;

/**
 * 协议封装：协议头（不为空）与数据体
 */
public class Protocol<T> {
	/**
	 * Never null by default, so callers can read head.status without a check.
	 */
	public ProtocolHead head = new ProtocolHead();
	public T body;

	public Protocol() {
	}
}
