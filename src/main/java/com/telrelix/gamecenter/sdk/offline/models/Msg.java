/*
 * Plain holder for a message id, raw data string and send time; Information.changeFromMsg takes
 * one.
 */
package com.telrelix.gamecenter.sdk.offline.models;

import java.util.Date;

public class Msg {
	
	public long		id;
	public String 	data;
	public Date		sendTime;
}
