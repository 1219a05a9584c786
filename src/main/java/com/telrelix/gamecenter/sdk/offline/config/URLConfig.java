/*
 * Builds every server endpoint string the SDK uses, once, when the class loads. It picks one of
 * two groups of root addresses from Global.type and appends fixed controller and action segments
 * to them. The same choice also sets Constants.api to 1, 2 or 3 as a side effect. Callers read the
 * static fields directly, and getFlag derives a short prefix from the chosen account root. Because
 * all of this happens in the static initializer, Global.type and Constants.is_operators must
 * already hold their final values before any non-constant field of this class is first read; later
 * changes have no effect here.
 */
package com.telrelix.gamecenter.sdk.offline.config;

import com.telrelix.gamecenter.sdk.offline.Global;

public class URLConfig {
	/**
	 * Account-service root. Most controller endpoints below are built on it, and getFlag parses
	 * it.
	 */
	private static String SERVER_ROOT;  //根地址
	/**
	 * Root for the web pages (jmobi, community, bear) and for the client path held in Client.
	 */
	private static String GAMES_ROOT;  //根地址
	/**
	 * Public and not final, so other code may reassign it. It is set in both branches, but no
	 * endpoint in this class is built from it.
	 */
	public static String CENTER_ROOT;

	/**
	 * Controller segments end in "/" so they can sit straight between a root, which also ends in
	 * "/", and an action name: root + "user/" + "login".
	 */
	private static final String ACCOUNT_CONTROL = "user/";

	private static final String FRIEND_CONTROL = "friend/";

	private static final String BIG_BEAR_CONTROL = "bigbear/";

	private static final String COMMUNITY = "community/";
	
	private static final String JMOBI = "jmobi/";
	
	private static final String CONTROLER_APP = "App2Service/";

	/**
	 * An instance field, not static, so it can only be read through a URLConfig object, unlike the
	 * other fields.
	 */
	public final String APPSTORE_PKGNAME = "com.qihoo.appstore";
	
	/**
	 * Blank final assigned once in the static block from GAMES_ROOT. It is used only to build
	 * URL_GET_APP_INFO.
	 */
	private static final String Client;

	/**
	 * These keys and the index value are compile-time constants. Java inlines reads of them in
	 * other classes, so those reads do not trigger the static block or its Constants.api
	 * assignment.
	 */
	public static final String LAUNCH_APPSTORE_KEY =  "activityKey";
	public static final String LAUNCH_APPSTORE_PACKAGE_NAME =  "search_content";
	public static final String LAUNCH_APPSTORE_APP_INFO_ACTIVITY = "appInfo";
	
	public static final int APP_STORE_INTENT_START_APP_INFO_INDEX = 30;

	public static final String START_ACTIVITY_FROM_OUTSIDE_FROM = "from_out_side";
	public static final String START_ACTIVITY_INDEX = "start_activity_index";
	public static final String START_ACTIVITY_SOURCE_STYPE_TYPE = "from_out_side_start_type";
	public static final String START_ACTIVITY_TO_APP_INFO_AUTO_DOWNLOAD_KEY = "auto_download";
	
	/**
	 * INVITE_LOG has no trailing slash, so the two log endpoints derived from it append sub-paths
	 * that start with "/".
	 */
	private static final String INVITE_LOG;
	public static final String UPDATE_NEW_CONFIG;
	public static final String SEND_EVENTS;
	
	private static final String GAME = "game/";
	
	private static final String CONFIG_LIST = "configList/" ;
	
	private static final String GET_INFO = "getAppInfo/";
	
	private static final String GET_RANK_DATA = "getRankData/";

	private static final String ADD_RAND_SCORE = "addRankData/";
	
	public static final String URL_SYS_AVATAR_ROOT;  //系统默认头像根地址
	public static final String VIEW_SCORE_URL;//成绩查询URL
	public static final String WIEW_PRIZE_URL;//获奖查询URL
	public static final String URL_PERSONAL_DETAIL;//个人资料
	public static final String URL_SHARE_PAGE;//分享链接
	private static final String MY_TEAM = "war_team_info.php" ;
	private static final String TEAM_INFO = "war_info.php" ;
	public static final String VIEW_TEAM_URL;//战队信息
	public static final String VIEW_MY_TEAM_URL;//我的战队
	public static final String VIEW_FRIEND_URL;//好友列表
	public static final String VIEW_ADD_FRIEND_URL;//加好友
	public static final String URL_GET_AWARD;//获取奖励
	public static final String URL_AWARD_DETAIL_PAGE;//获取奖励详细说明

	//获取破解小熊游戏的keyDo
	public static final String URL_GET_ACTION_DATA;//获取活动详细说明
	public static final String URL_GET_RECHARGE_DATA;//获取充值列表数据
	public static final String URL_GET_LOG_INIT;//获取log初始化数据
	public static final String URL_GET_CDKEY_GOODS;//获取破解小熊中CDKey商品
	public static final String URL_GET_APP_SHARE; //分享小熊游戏接口
	public static final String URL_GET_BIRD_AD;   //普通图标地址
	public static final String URL_GET_BIRD_BIG_AD; //超级大礼包图标地址
	public static final String URL_GET_PACKS_LIST;
	public static final String URL_GET_PACKS;
	public static final String URL_ADD_GOODS;
	public static final String URL_GET_SCORE_LIST;
	public static final String URL_ADD_SCORE_MC;
	public static final String URL_GET_LOCATION_XY;
	public static final String URL_GET_RATE;
	public static final String URL_ADD_SCORE_BEAR;
	public static final String URL_GET_RANK_BEAR;
	public static final String URL_GET_CHANNELID_BEAR;
	public static final String URL_PUT_MYREWARD_BEAR;
	public static final String URL_GET_PUZZLE_PIECES;
	public static final String URL_ADD_RECHARGE_LOG;
	public static final String URL_ADD_RECHARGE_GOODS;


	public static final String URL_GET_APP_INFO;
	
	/**
	 * These three push endpoints are fixed literals, so their host stays the same whatever
	 * Global.type selects.
	 */
	public static final String URL_PUSH_MESSAGE = "http://accounts.stage.example:8100/game/pushMessage";
	
	public static final String URL_PUSH_MSG_OPEN = "http://accounts.stage.example:8100/game/pushMsgOpen";

	public static final String U_NOTIFY_CONFIG = "http://accounts.stage.example:8100/bigbear/pushMsg";
	
	//上传积分
	public static final String URL_UPLOAD_SCORE;
	//获取排行榜数据
	public static final String URL_GET_RANK_DATA;
	
	//获取配置
	public static final String URL_GET_CONFIG_LIST;

	//用户注册
	public static final String URL_USER_REG;

	//快速登陆
	public static final String URL_QUICK_REG;

	//用户登录
	public static final String URL_USER_LOGIN;

	//用户注销
	public static final String URL_USER_LOGOUT;

	//判断账户名存在
	public static final String URL_CHECK_USERNAME_EXISTS;

	//更新用户信息（邮箱）
	public static final String URL_UPDATE_USER_INFO;

	//更新用户昵称
	public static final String URL_UPDATE_USERNAME;

	//保存用户新密码
	public static final String URL_UPDATE_PASSWORD;

	//保存用户匿名头像
	public static final String URL_UPDATE_AVATAR;

	public static final String URL_SHOW_SELECT_AVATAR;
	public static final String URL_UPLOAD_AVATAR_WEB;

	//保持登录
	public static final String URL_KEEP_TOKEN;


	//获取用户详细信息
	public static final String URL_GET_USER_INFO;

	//获取好友
	public static final String URL_GET_FRIENDS;

	//获取陌生人
	public static final String URL_GET_STRANGERS;

	//加好友
	public static final String URL_ADD_FRIEND;

	//删除好友
	public static final String URL_DEL_FRIEND;

	//显示某个好友信息
	public static final String URL_SHOW_USER_TRACE;

	//判断邮箱已存在
	public static final String URL_CHECK_EMAIL_EXISTS;

	//发现新用户
	public static final String URL_FIND_USER;

	//兑换积分
	public static final String URL_CONSUME_COIN;

	//获取积分
	public static final String URL_SHOW_COIN;

	//机器人赠送
	public static final String URL_GET_ROBOT_INVITE;

	//获取应用推荐（广告）
	public static final String URL_GET_APP_RECOMMEND;

	//推荐应用上传
	public static final String URL_COMMIT_APP_RECOMMEND;

	//获取活动数据
	public static final String URL_GET_PLAN_DATA;

	//获取玩家战队信息
	public static final String URL_GET_USER_TEARM;

	//写入飞行棋事件日志
	public static final String URL_WRITE_PLANE_LOG;
	
	//活动首页
	public static final String URL_ACTIVITY_HOME;
	
	//头像图片地址
	public static final String URL_AVATAR_PIC;
	
	public final static String URL_GET_AD_INFO;

	public final static String URL_GET_WEBPAGE;

	//活动详情页面
	public static final String URL_ACTIVITY_DETAIL_PAGE;
	//战队首页
	public static final String URL_WAR_TOP_PAGE;
	//战队道具
	public static final String URL_WAR_ITEM;
	// 活动
	public static final String URL_ACTIVITY_PAGE;
	// 活动
	public static final String URL_BEAR_ACTIVITY_PAGE;
	// 破解熊充值
	public static final String URL_BEAR_RECHARGE_PAGE;

	// 破解熊老的排行榜
	public static final String URL_BEAR_OLD_RANK;

	// 个人破解记
	public static final String URL_BEAR_MY_DJJ;
	// 客服
	public static final String URL_BEAR_KEFU;
	// 活动
	public static final String URL_BEAR_ACTION;

	// 腾讯的活动
	public static final String TELENT_BROWSER_HE_URL;
	// 腾讯进入游戏
	public static final String TELENT_BROWSER_OPEN_URL;
	// 腾讯登录后活动
	public static final String TELENT_BROWSER_ACTION_URL;

	//初始日志地址
	public static final String URL_INIT_LOG;

	//发送日志地址
	public static final String URL_WRITE_LOG;

	//分享应用
	public static final String URL_SHARE_APP;
	//获取根地址
	static {
		//正式、测试服务器切换
		if (Global.type == 2) {
			// Only Global.type equal to 2 picks this group, together with Constants.api = 1. Any
			// other value takes the else branch.
			SERVER_ROOT = "https://accounts.live.example/";
			GAMES_ROOT = "https://arcade.live.example/";
			CENTER_ROOT = "https://hub.live.example/";
			Constants.api = 1;
		} else {
			SERVER_ROOT = "http://accounts.stage.example:8100/";
			GAMES_ROOT = "http://arcade.stage.example:8100/";
			CENTER_ROOT = "http://hub.stage.example/";
			// In the other group, Constants.is_operators chooses api 3 or 2. The URLs are
			// identical in both cases.
			if (Constants.is_operators) {
				Constants.api = 3;
			} else {
				Constants.api = 2;
			}
		}
		
		// Must be assigned before URL_GET_APP_INFO is built further down, because that line reads
		// Client. A forward read of an unassigned blank final is a compile error.
		Client = GAMES_ROOT + "client/";

		// Java requires each blank static final to be assigned exactly once in this block. A new
		// endpoint field declared without an initializer therefore needs exactly one assignment
		// here.
		INVITE_LOG = SERVER_ROOT + "Initlog";
		UPDATE_NEW_CONFIG = INVITE_LOG + "/initWriteLog";
		SEND_EVENTS = INVITE_LOG + "/writeLog";
		
		URL_SYS_AVATAR_ROOT= SERVER_ROOT + "img/avatar/";
		VIEW_SCORE_URL = GAMES_ROOT + "community/top.php";
		WIEW_PRIZE_URL = GAMES_ROOT + "community/top_index.php";
		// Ends with "?", so callers append query parameters directly without adding their own
		// separator.
		URL_PERSONAL_DETAIL = GAMES_ROOT + "jmobi/info_edit.php?";
		URL_SHARE_PAGE = GAMES_ROOT + "jmobi/share_score.php";
		VIEW_TEAM_URL = GAMES_ROOT + JMOBI + TEAM_INFO;
		VIEW_MY_TEAM_URL = GAMES_ROOT + JMOBI + MY_TEAM;
		VIEW_FRIEND_URL = GAMES_ROOT + JMOBI + "friends.php";
		VIEW_ADD_FRIEND_URL = GAMES_ROOT + JMOBI + "friends_add.php";
		URL_GET_AWARD=GAMES_ROOT + JMOBI + "war_award_get.php";
		URL_AWARD_DETAIL_PAGE=GAMES_ROOT + JMOBI + "war_award.php";
		// The bigbear endpoints all resolve to the account root + "bigbear/" + action, for example
		// "bigbear/getDo".
		URL_GET_ACTION_DATA=SERVER_ROOT + BIG_BEAR_CONTROL + "getDo";
		URL_GET_RECHARGE_DATA=SERVER_ROOT + BIG_BEAR_CONTROL + "getRecharge";
		URL_GET_LOG_INIT=SERVER_ROOT + BIG_BEAR_CONTROL + "getLogInit";
		URL_GET_CDKEY_GOODS=SERVER_ROOT + BIG_BEAR_CONTROL + "getCDKey";
		// Holds the same value as URL_SHARE_APP near the end: account root + "game/shareApp".
		URL_GET_APP_SHARE=SERVER_ROOT + GAME + "shareApp";
		URL_GET_BIRD_AD = SERVER_ROOT + GAME + "birdAd";
		URL_GET_BIRD_BIG_AD=SERVER_ROOT + GAME + "birdBigAd";
		URL_GET_PACKS_LIST = SERVER_ROOT + BIG_BEAR_CONTROL + "getPacksList";
		URL_GET_PACKS = SERVER_ROOT + BIG_BEAR_CONTROL + "getPacks";
		URL_ADD_GOODS = SERVER_ROOT + BIG_BEAR_CONTROL + "addGoods";
		URL_GET_SCORE_LIST = SERVER_ROOT + BIG_BEAR_CONTROL + "getScoreList";
		URL_ADD_SCORE_MC = SERVER_ROOT + BIG_BEAR_CONTROL + "addScoreByMc";
		URL_GET_LOCATION_XY = SERVER_ROOT + GAME + "locationXY";
		URL_GET_RATE = SERVER_ROOT + BIG_BEAR_CONTROL + "getRate";
		URL_ADD_SCORE_BEAR = SERVER_ROOT + BIG_BEAR_CONTROL + "addRankData";
		URL_GET_RANK_BEAR = SERVER_ROOT + BIG_BEAR_CONTROL + "getAddRank";
		URL_GET_CHANNELID_BEAR = SERVER_ROOT + BIG_BEAR_CONTROL + "getChannelId";
		URL_PUT_MYREWARD_BEAR = SERVER_ROOT + BIG_BEAR_CONTROL + "putMyReward";
		URL_GET_PUZZLE_PIECES = SERVER_ROOT + BIG_BEAR_CONTROL + "getPuzzlePieces";
		URL_ADD_RECHARGE_LOG= SERVER_ROOT + BIG_BEAR_CONTROL + "addRechargeLog";
		URL_ADD_RECHARGE_GOODS= SERVER_ROOT + BIG_BEAR_CONTROL + "rechargeGoods";
		
		// Resolves to GAMES_ROOT + "client/App2Service/getAppInfo/", keeping the trailing slash of
		// GET_INFO.
		URL_GET_APP_INFO = Client + CONTROLER_APP + GET_INFO;
		
		// Uses the community controller with "addRankData/", whereas URL_ADD_SCORE_BEAR uses the
		// same action name under "bigbear/" with no trailing slash.
		URL_UPLOAD_SCORE = SERVER_ROOT + COMMUNITY + ADD_RAND_SCORE;
		URL_GET_RANK_DATA = SERVER_ROOT + COMMUNITY + GET_RANK_DATA;
		
		URL_GET_CONFIG_LIST = SERVER_ROOT + ACCOUNT_CONTROL + CONFIG_LIST;

		URL_USER_REG = SERVER_ROOT + ACCOUNT_CONTROL + "reg";

		URL_QUICK_REG = SERVER_ROOT + ACCOUNT_CONTROL + "quickReg";

		URL_USER_LOGIN = SERVER_ROOT + ACCOUNT_CONTROL + "login";

		URL_USER_LOGOUT = SERVER_ROOT + ACCOUNT_CONTROL + "loginout";

		URL_CHECK_USERNAME_EXISTS = SERVER_ROOT + ACCOUNT_CONTROL + "userExists";

		URL_UPDATE_USER_INFO = SERVER_ROOT + ACCOUNT_CONTROL + "updateUser";

		URL_UPDATE_USERNAME = SERVER_ROOT + ACCOUNT_CONTROL + "updateAccount";

		URL_UPDATE_PASSWORD = SERVER_ROOT + ACCOUNT_CONTROL + "updatePass";

		URL_UPDATE_AVATAR = SERVER_ROOT + ACCOUNT_CONTROL + "updateAvatar";

		URL_SHOW_SELECT_AVATAR=GAMES_ROOT + JMOBI + "info.php";
		URL_UPLOAD_AVATAR_WEB=GAMES_ROOT + JMOBI + "up.php";
		URL_KEEP_TOKEN = SERVER_ROOT + ACCOUNT_CONTROL + "keepalive";

		URL_GET_USER_INFO = SERVER_ROOT + ACCOUNT_CONTROL + "userInfo";

		URL_GET_FRIENDS = SERVER_ROOT + FRIEND_CONTROL + "getFriends";

		URL_GET_STRANGERS = SERVER_ROOT + FRIEND_CONTROL + "getStrangers";

		URL_ADD_FRIEND = SERVER_ROOT + FRIEND_CONTROL + "addFriend";

		URL_DEL_FRIEND = SERVER_ROOT + FRIEND_CONTROL + "dropFriend";

		URL_SHOW_USER_TRACE = SERVER_ROOT + ACCOUNT_CONTROL + "showTrace";

		URL_CHECK_EMAIL_EXISTS = SERVER_ROOT + ACCOUNT_CONTROL + "emailExists";

		URL_FIND_USER = SERVER_ROOT + ACCOUNT_CONTROL + "findUser";

		URL_CONSUME_COIN = SERVER_ROOT + COMMUNITY + "consumeScore";

		// Unlike most account actions, showCoin and invit end with "/", so anything appended lands
		// as a further path segment.
		URL_SHOW_COIN = SERVER_ROOT + ACCOUNT_CONTROL + "showCoin/";

		URL_GET_ROBOT_INVITE = SERVER_ROOT + ACCOUNT_CONTROL + "invit/";

		URL_GET_APP_RECOMMEND = SERVER_ROOT + GAME + "getAppRecommend";

		URL_COMMIT_APP_RECOMMEND = SERVER_ROOT + GAME + "submitAppRecommend";

		URL_GET_PLAN_DATA = SERVER_ROOT + COMMUNITY + "getPlanData/";

		URL_GET_USER_TEARM = SERVER_ROOT + COMMUNITY + "getUserTearm/";

		URL_WRITE_PLANE_LOG = SERVER_ROOT + COMMUNITY + "writePlanLog/";
		
		URL_ACTIVITY_HOME = GAMES_ROOT + JMOBI + "war.php";
		// The bare account root. Callers must append the whole relative image path themselves.
		URL_AVATAR_PIC=SERVER_ROOT;
		
		URL_GET_AD_INFO = SERVER_ROOT + COMMUNITY + "appImage";

		// Writes "game/" inline instead of using GAME. The resulting string is the same.
		URL_GET_WEBPAGE = SERVER_ROOT + "game/getIndexZip";
		
		URL_ACTIVITY_DETAIL_PAGE =GAMES_ROOT+JMOBI+"plan_detail.php";
		URL_WAR_TOP_PAGE=GAMES_ROOT+JMOBI+"war_top.php";
		URL_WAR_ITEM=GAMES_ROOT+JMOBI+"war_shiwu.php";
		URL_ACTIVITY_PAGE=GAMES_ROOT+JMOBI+"activity.php";
		URL_BEAR_ACTIVITY_PAGE=GAMES_ROOT+JMOBI+"bearActivity.php";

		// The bear pages share one script and differ only in the m and a query parameters. Extra
		// parameters on the rows below must therefore be joined with "&", not "?".
		URL_BEAR_RECHARGE_PAGE=GAMES_ROOT+"bear/index.php";

		URL_BEAR_OLD_RANK=GAMES_ROOT+"bear/index.php?m=Top";
		URL_BEAR_MY_DJJ=GAMES_ROOT+"bear/index.php?m=Center&a=my";
		URL_BEAR_KEFU=GAMES_ROOT+"bear/index.php?m=Top&a=kefu";
		URL_BEAR_ACTION=GAMES_ROOT+"bear/index.php?m=Top&a=act";
		//腾讯专用
		TELENT_BROWSER_HE_URL=GAMES_ROOT+"bear/index.php?m=Top&a=he";
		TELENT_BROWSER_OPEN_URL=GAMES_ROOT+"bear/index.php?m=Top&a=tencent";
		TELENT_BROWSER_ACTION_URL=GAMES_ROOT+"bear/index.php?m=Top&a=tencentAct";
		URL_INIT_LOG = SERVER_ROOT + GAME + "initLog";
		URL_WRITE_LOG = SERVER_ROOT + GAME + "writeLog";
		URL_SHARE_APP = SERVER_ROOT + GAME + "shareApp";

	}

	/**
	 * Returns the text of SERVER_ROOT from just after "//" up to and including its first ".". It
	 * reads the root chosen in the static block, so it reflects whichever group Global.type
	 * selected.
	 */
	public static final String getFlag() {
		int i = SERVER_ROOT.indexOf("//") + "//".length();
		int j = SERVER_ROOT.indexOf(".") + 1;
		return SERVER_ROOT.substring(i, j);
	}
	
}
