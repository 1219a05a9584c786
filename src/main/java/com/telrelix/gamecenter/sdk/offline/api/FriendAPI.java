package com.telrelix.gamecenter.sdk.offline.api;

import android.content.Context;

import com.telrelix.gamecenter.sdk.offline.biz.AccountBiz;
import com.telrelix.gamecenter.sdk.offline.models.Account;
import com.telrelix.gamecenter.sdk.offline.models.FriendList;
import com.telrelix.gamecenter.sdk.offline.models.Protocol;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * <p>
 * 类功能描述：该类提供了好友相关接口，主要包含了获取好友和陌生人列表、获取用户信息、
 * 追踪用户、查找用户、添加好友、删除好友的功能。
 * </p>
 */
public class FriendAPI {

	/**
	 * <p>
	 * 分页读取好友列表
	 * </p>
	 * 
	 * @param context
	 *            应用上下文
	 * @param token
	 *            用户令牌
	 * @param pageIndex
	 *            分页的页面序号
	 * @param pageSize
	 *            页面最大容量
	 * @return {@link Protocol} 好友列表的实体封装
	 */
	public static Protocol<FriendList> getFriends(Context context,
			String token, int pageIndex, int pageSize) {
		// Delegates to AccountBiz; the business method name is spelled getFirends.
		AccountBiz biz = new AccountBiz(context);
		return biz.getFirends(token, pageIndex, pageSize);
	}

	/**
	 * <p>
	 * 显示追踪信息
	 * </p>
	 * 
	 * @param context
	 *            应用上下文
	 * @param token
	 *            用户令牌
	 * @param traceUid
	 *            追踪对象用户ID
	 * @return {@link Protocol}
	 */
	public static Protocol<JSONObject> showTrace(Context context, String token,
			int traceUid) {
		// Result is raw JSON; parsing is left to the caller.
		AccountBiz accountBiz = new AccountBiz(context);
		return accountBiz.showTrace(token, traceUid);
	}

	/**
	 * <p>
	 * 查找用户
	 * </p>
	 * 
	 * @param context
	 *            应用上下文
	 * @param token
	 *            用户令牌
	 * @param key
	 *            查找的字符串
	 * @return {@link Protocol} 用户列表
	 */
	public static Protocol<ArrayList<Account>> findUser(Context context,
			String token, String key) {
		// key is passed unchanged as the search string.
		AccountBiz accountBiz = new AccountBiz(context);
		return accountBiz.findUser(token, key);
	}

	/**
	 * <p>
	 * 获取某个特定ID的用户信息
	 * </p>
	 * 
	 * @param context
	 *            应用上下文
	 * @param token
	 *            用户令牌
	 * @param uid
	 *            用户ID
	 * @return {@link Protocol} 用户信息
	 */
	public static Protocol<Account> getAccountInfo(Context context,
			String token, int uid) {
		// Uses the token-and-uid overload, unlike AccountAPI.getUserInfo which uses only the
		// token.
		AccountBiz biz = new AccountBiz(context);
		return biz.getUserInfo(token, uid);
	}

	/**
	 * <p>
	 * 添加好友
	 * </p>
	 * 
	 * @param context
	 *            应用上下文
	 * @param token
	 *            用户令牌
	 * @param friend
	 *            好友用户ID
	 * @return 添加成功返回true，添加失败返回false
	 */
	public static boolean addFriends(Context context, String token, int friend) {
		// Returns only success or failure; no error detail is exposed.
		AccountBiz biz = new AccountBiz(context);
		return biz.addFriend(token, friend);
	}

	/**
	 * <p>
	 * 删除好友
	 * </p>
	 * 
	 * @param context
	 *            应用上下文
	 * @param token
	 *            用户令牌
	 * @param friend
	 *            好友ID
	 * @return 删除成功返回true，删除失败返回false
	 */
	public static boolean delFriend(Context context, String token, int friend) {
		AccountBiz biz = new AccountBiz(context);
		return biz.delFriend(token, friend);
	}

	/**
	 * <p>
	 * 获取陌生人列表
	 * </p>
	 * 
	 * @param context
	 *            应用上下文
	 * @param token
	 *            用户令牌
	 * @param num
	 *            返回陌生人最大数
	 * @return {@link Protocol} 陌生人列表
	 */
	public static Protocol<ArrayList<Account>> getStrangers(Context context,
			String token, int num) {
		// num caps the number of strangers returned.
		AccountBiz biz = new AccountBiz(context);
		return biz.getStrangers(token, num);
	}
}
