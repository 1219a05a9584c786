package com.telrelix.gamecenter.sdk.offline.models;

/**
 * 登录令牌
 */
public class Token {
	/**
	 * value may be null. expiredTime is 0 when unknown.
	 */
	public String value;
	/** 过期时间 **/
	public long expiredTime;

	public Token() {
	}
}
