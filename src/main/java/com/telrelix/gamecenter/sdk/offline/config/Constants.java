/*
 * Holds shared names and settings: SharedPreferences file and key names, asset locations, archive
 * and file names, storage paths and type codes. Storage paths are derived from the game's package
 * name, so each game keeps its own tree. The fields not marked final are runtime settings that
 * other code may change.
 */
package com.telrelix.gamecenter.sdk.offline.config;

import com.telrelix.gamecenter.sdk.offline.Global;

public class Constants {
	/**
	 * This is read when the class initializes, so Global.gameContext must already be set by then,
	 * or initialization throws. Reading a literal-valued constant such as SP_VARIABLE is inlined
	 * by the compiler and does not trigger initialization.
	 */
	public static final String PKG_NAME=Global.gameContext.getPackageName();
	/**
	 * SharedPreferences名称
	 */
	public static final String SP_VARIABLE = "spv";
	public static final String SP_BASE_CONFIG = "base_config";
	/**
	 * 记录用户最后一次登陆所使用的用户名
	 */
	public static final String SP_KEY_LAST_LOGIN_USERNAME = "spllu";
	public static final String SP_LOGIN_RECORD = "splr";
	public static final String SP_TOKEN_RECORD = "sptr";
	/** 记录URL配置文件的键 */
	public static final String SP_KEY_DIALOG_FLAG_URL_FILE = "message_url";
	public static final String SP_KEY_DIALOG_FLAG_URL_FILE_VERSION = "version";
	
	/** 记录是否显示小鸟广告的标记 */
	public static final String SHOW_AD = "show_ad";
	/** 记录小鸟大广告地址 */
	public static final String AD_PIC_RESOURCE = "ad_pic_resource";
	/** 记录每一个广告图片数据 */
	public static final String AD_PIC_FILE = "adpic";
	/** web页面 */
	public static final String SP_WEBPAGE_FILE = "webpage";
	/** 主页访问到的web壳 */
	public static final String SP_KEY_WEBPAGE = "web_page";
	/** 配置文件 */
	public static final String FILE_INFOS = "file_infos";

	public static final String RES_CONFIG = "res.cfg";

	/**
	 * 默认奖励页面(url)
	 */
	public static final String URL_AWARD_DEFAULT_PAGE = "award/shiwu.html";

	/**
	 * 下载资源配置前缀
	 */
	private static final String ICON = "icon/";
	/**
	 * These are path suffixes appended to PATH_APP below. They are private, so only the combined
	 * paths are exposed.
	 */
	private static final String PIC = "pic/";
	private static final String WEBPAGE = "webPage/";

	// ###############资源存储与访问路径定义########################
	private static final String PATH_ROOT = ".telrelix/" + PKG_NAME;
	private static final String PATH_BASE = PATH_ROOT + "/users/";
	private static final String PATH_APP = PATH_ROOT + "/app/";
	/** Icon 存放路径与前缀路径 */
	public static final String PATH_APP_ICON = PATH_APP + ICON;
	/** 记录保存路径 */
	public static final String PATH_RECORD = PATH_BASE + "records/";
	/** 系统头像存放路径与前缀路径 */
	public static final String PATH_SYS_AVATAR = PATH_BASE + "avatar/";
	/** 自定义头像存放路径与前缀路径 */
	public static final String PATH_CUSTOMER_AVATAR = PATH_BASE + "customer/";
	/** 配置文件存放路径与前缀路径 */
	public static final String PATH_CONFIG = PATH_BASE + "configs/";
	/** 小鸟广告图片路径 */
	public static final String PATH_AD_PIC = PATH_APP + PIC;

	/** 保存网页路径 */
	public static final String PATH_WEB_PAGE = PATH_APP + WEBPAGE;

	// ###########资源文件位置定义#########
	/** Assets */
	public static final String ASSETS = "/assets/";
	/**
	 * Asset paths are built by concatenation from a leading slash, so ASSETS_AVATAR_PATH reads
	 * /assets/resources/avatar/.
	 */
	public static final String ASSETS_CONFIG_PATH = ASSETS + "configs/";

	/** 头像配置文件 */
	public static final String ASSETS_AVATAR_CONFIG = ASSETS
			+ "resources/avatar/avatar.cfg";
	public static final String ASSETS_RES_PATH = ASSETS + "resources/";
	public static final String ASSETS_AVATAR_PATH = ASSETS_RES_PATH
			+ "avatar/";

	/** 默认错误页面的压缩包 */
	public static final String ZIP_LOAD_ERROR = "error.zip" ;
	/** 加载错误的Url */
	public static final String URL_LOAD_ERROR = "error/error.html" ;
	/** 默认奖励页面的压缩包 */
	public static final String ZIP_AWARD_DEFAULT = "award.zip";
	/** 保存头像文件的后缀名 */
	public static final String AVATAR_SUFFIX = ".png";
	/** 保存记录文件的后缀名 */
	public static final String RECORD_SUFFIX = ".rd";

	/** 游戏大厅安装包文件名 */
	public static final String HE_GAME_CENTER = "Emag_GameHallAndroid4_Signed.apk";
	/** 默认的性别类型 */
	public static final int SEX_MALE = 1;
	/**
	 * The sex codes are not ordered: female is 0, male is 1 and unknown is 2.
	 */
	public static final int SEX_FEMALE = 0;
	public static final int SEX_UN_KNOWN = 2;
	/**
	 * 短信手机号
	 */
	public static final String SMSNUMBER = "1065889938";
	/**
	 * -1 stands for all types and is the only negative code.
	 */
	public static final int TYPE_ALL=-1;//所有类型
	public static final int TYPE_INTERNAL=1;//国内
	public static final int TYPE_FOREIGN=2;//国外
	public static final int TYPE_INTERNAL_OPERATORS = 3;
	
	/**
	 * These are not final, so any code may reassign them at runtime, and every reader shares the
	 * one static value.
	 */
	public static int api = 1;
	public static boolean is_operators = false;
	
	/**
	 * Only this domain is final. The client package and link strings below can be reassigned like
	 * the fields above.
	 */
	public static final String TAOBAO_DOMAIN ="taobao.com";
	public static String TAOBAO_CLENT_PACK = "com.taobao.taobao";
	public static String TAOBAO_LINK_ADDR = "http://shop.example";
	
	public static String TMALL_DOMAIN ="tmall.com";
	public static String ALIPAY_DOMAIN ="taobao.com";
	public static String ALIPAY_CLENT_PACK = "com.eg.android.AlipayGphone";
	public static String ALIPAY_LINK_ADDR = "http://shop.example";
	
}
