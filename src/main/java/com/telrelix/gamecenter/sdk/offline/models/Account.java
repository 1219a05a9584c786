package com.telrelix.gamecenter.sdk.offline.models;

import android.util.SparseArray;

import com.telrelix.gamecenter.sdk.offline.config.URLConfig;
import com.telrelix.gamecenter.sdk.offline.utils.Log;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账户实体封装
 */
public class Account implements Comparable<Account> {
	/** 游客 **/
    public static final int TYPE_GUEST = 0;
    /** 第三方登录 **/
    public static final int TYPE_OTHER = 1;
    
    public static final String UPDATE_PARAM_AVATAR = "avatar";
    public static final String UPDATE_PARAM_NICKNAME = "nickname";
    
    public static final String UPDATE_PARAM_USERNAME = "username";
    
    public static final String UPDATE_PARAM_PROVINCE = "city";

    /** 用户ID **/
    public int uid;
    public String username;	
    public String password;
    public String email;

    /** 昵称 **/
    public String nickname;
    
    /** 头像URL **/
    public String avatar;
    
    /** 系统头像 **/
    public int systemAvatar = 0;

    /** 账户类型 **/
    public int type;
    /** 用户类型 **/
    public int userType;
    /** 与用户类型userType相对应的应用名 **/
    public String appName;
    /** 性别：1-男，-1为女 **/
    public int gender = -1;
    /** 积分 **/
	public int score;
	/** 登录时间 **/
	public long lastLoginTime;
	/** 注册时间 **/
	public int regTime;
	/** 省份 **/
	public int province;
    /** 标记该账户是在线登录还是离线登录 true为在线 否则为离线 **/
    public boolean isOnline;
    
    /** 是否已将账号同步至游戏盒子   **/
    public boolean isGameboxOnline;
    
    public boolean isUpdateUsername = false;
    /**
     * 登录令牌
     */
    public Token token;
    /** 标记是否选择记住密码  **/
    public boolean isRememberPwd = true;
    public boolean isAutoLogin = true;
    
    /** 该账户玩过的游戏 Key=app Id Value=app AppName **/
    public SparseArray<String> playedAppNams ;
   /** 玩过应用ID合集，app: 应用ID **/
	public ArrayList<String> hasSelectInfos;
	
	/** punchy */
	public String signature;
	
	/** joy币 */
	public long joyCoin;

    public Account() {
        super();
    }

	/**
	 * 在线账户排在离线账户前面，同状态时按最后登录时间从新到旧排序，登录时间相等时按昵称排序
	 */
	@Override
	public int compareTo(Account another) {
		// This default covers this account being online while the other is offline, so the online
		// account sorts first.
		int flag = -1;
		if (!this.isOnline) {// 离线
			if (another.isOnline) {//被比较对象在线
				flag = 1;
			} else {// 同为离线状态
				if (this.lastLoginTime > another.lastLoginTime) {
					flag = -1;
				} else if (this.lastLoginTime == another.lastLoginTime) {
					// Breaks ties by nickname so accounts with equal login times still have a
					// stable order.
					flag = String.valueOf(this.nickname).compareTo(String.valueOf(another.nickname));
				}  else {
					flag = 1;
				}
			}
		} else {//在线
			if (another.isOnline) {// 同为在线
				if (this.lastLoginTime > another.lastLoginTime) {
					flag = -1;
				} else if (this.lastLoginTime == another.lastLoginTime) {
					flag = String.valueOf(this.nickname).compareTo(String.valueOf(another.nickname));
				} else {
					flag = 1;
				}
			} 
		}
		return flag;
	}

	/**
	 * Serializes only nickname and avatar; an empty avatar becomes the system avatar URL, for
	 * example id 3 gives ROOT + "3.png".
	 */
	public String toJson() {
		JSONObject jAccount = new JSONObject();
		try {
			jAccount.put("nickname", nickname);
			//自定义：如果url为空时去取系统图片
			if(avatar == null || "".equals(avatar)){
				jAccount.put("avatar",URLConfig.URL_SYS_AVATAR_ROOT + systemAvatar + ".png"); 
			}else{
				jAccount.put("avatar",avatar); 
			}
		} catch (JSONException e) {
			Log.printStackTrace(e);
		}
		return jAccount.toString();
	}

    public String getSysAvatarUrl(int sysAvatarId) {
        return URLConfig.URL_SYS_AVATAR_ROOT + sysAvatarId + ".png";
    }
}
