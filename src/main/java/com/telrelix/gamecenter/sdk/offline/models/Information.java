/*
 * Abstract base for inbox messages: an id, priority, type, read state, text content and send time.
 * Subclasses fill these from a JSON object in unPkgInformation, copy them from a stored Msg in
 * changeFromMsg, and turn them back into a string in pkgInformation. The PARAM_* strings name the
 * keys for priority, type, sendTime, content and id. Message type codes fall into two ranges, 1 to
 * 8 and 101 to 102.
 */
package com.telrelix.gamecenter.sdk.offline.models;

import android.content.Context;

import java.util.Date;

import org.json.JSONObject;

public abstract class Information {
	
	public static final int MSG_TYPE_SYS = 1;
	public static final int MSG_TYPE_NORMAL = 2;
	public static final int MSG_TYPE_ADD_FRIEND = 3;
	public static final int MSG_TYPE_NOTE = 4;
	public static final int MSG_TYPE_ACTIVITY = 5;
	public static final int MSG_TYPE_RECOMMEND_GAME = 6;
	public static final int MSG_TYPE_NOTICE_WITH_PIC = 7;
	public static final int MSG_TYPE_SHARE = 8;

	public static final int MSG_TYPE_INVITE_GAME = 101;
	public static final int MSG_TYPE_FOLLOW = 102;

	public static final int PRIORITY_1 = 1;
	public static final int PRIORITY_2 = 2;
	public static final int PRIORITY_3 = 3;
	public static final int PRIORITY_4 = 4;

	/**
	 * Values for isRead; a new instance starts as TYPE_NOT_READ (0) until a subclass or caller
	 * changes it.
	 */
	public static final int TYPE_NOT_READ = 0;
	public static final int TYPE_READ = 1;
	public static final int TYPE_SCANNER = 2;
	
	public static final String PARAM_PRIORITY = "priority";
	public static final String PARAM_TYPE = "type";
	public static final String PARAM_SEND_TIME = "sendTime";
	public static final String PARAM_CONTENT = "content";
	public static final String PARAM_ID = "id";

	public long id;
	public int priority;
	public int type;
	public int isRead = TYPE_NOT_READ;
	public String content;
	public Date sendTime;

	public abstract void unPkgInformation(Context context, JSONObject msgObj);
	
	public abstract void changeFromMsg(Context context, Msg msg);
	
	public abstract String pkgInformation();
}
