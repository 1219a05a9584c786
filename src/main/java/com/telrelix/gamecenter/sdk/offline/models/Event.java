/*
 * Models one analytics record and the static shortcuts that build and submit it. Each buildXxx
 * factory fills id plus the fields its kind uses and fixes type. Each matching sendXxx passes that
 * type constant itself as id and hands the record to AnalysisAPI.writeEvent. toJSONObject later
 * flattens a record into a type number and a pipe-delimited data string whose field layout depends
 * on type, and getLevel sorts records into three levels by type. Records are plain mutable holders
 * with public fields and no locking.
 */
package com.telrelix.gamecenter.sdk.offline.models;

import com.telrelix.gamecenter.sdk.offline.api.AnalysisAPI;
import com.telrelix.gamecenter.sdk.offline.utils.Log;

import org.json.JSONObject;

public class Event {
    /**
     * Type codes are written as the top-level "type" in the JSON and choose which fields
     * toJSONObject appends after id; the numbering skips 12.
     */
    public final static int   TYPE_NORMAL_EVENT = 1;//一般统计事件
    public final static int   TYPE_OFFER_WALL = 2;
    public final static int   TYPE_SOCIAL = 3;//社交
    public final static int   TYPE_TRADE = 4;//交易
    public final static int   TYPE_BUTTON_CLICK = 5;
    public final static int   TYPE_AWARD = 6;
    public final static int   TYPE_DOWNLOAD = 7;
    public final static int   TYPE_CLICK_LOGIN = 8;
    public final static int   TYPE_REGISTER = 9;
    public final static int   TYPE_INSTALL = 10;
    public final static int   TYPE_ALERT_WINDOW = 11;
    public final static int   TYPE_LOGIN_GAME = 13;
    public final static int   TYPE_LOGIN = 14;
    public final static int   TYPE_ENTER_MSGS = 15;
    public final static int   TYPE_CLICK_HOME_GAME_BTN = 16;
    public final static int   TYPE_CLICK_HOME_FUNCTION_BTN = 17;
    public final static int   TYPE_VS_PAGE_CLICK = 18;
    public final static int   TYPE_HOME_SCROLL = 19;
    public final static int   TYPE_CLICK_BANNER = 20;
    public final static int   TYPE_PERSONAL_CLICK = 21;
    public final static int   TYPE_VIEW_MSG = 22;
    public final static int   TYPE_DEAL_MSG = 23;
    public final static int   TYPE_GAME_CLICK_EVENT = 24;
    // 广告事件上报
    public final static int TYPE_AD = 25;
    public final static int TYPE_BANNER = 26;

    /**
     * Levels handed out by getLevel; callers receive the raw int 1, 2 or 4.
     */
    private final static int   LEVEL_IMPORTANT = 1;
    private final static int   LEVEL_NOTICE = 2;
    private final static int   LEVEL_DEBUG = 4;

    /**
     * JSON key names; toJSONObject writes only TYPE and DATA, so per-field values travel by
     * position inside the data string rather than under their own keys.
     */
    private final static String EVENT_ID = "id";
    private final static String FLAG = "flag";
    private final static String GOODS_ID = "goods_id";
    private final static String GOODS_NUM = "goods_num";
    private final static String TASK_ID = "task_id";
    private final static String UID = "uid";
    private final static String TASK_SCORE = "task_score";
    private final static String DATA = "data";
    private final static String TYPE = "type";

    /**
     * Values carried in alertType, which an alert-window record serialises as the field after
     * toGameId.
     */
    public static final int     ALERT_TYPE_INVITE             = 1;
    public static final int     ALERT_TYPE_NOTICE             = 2;
    public static final int     ALERT_UPDATE                  = 3;
    public static final int     ALERT_DOWNLOAD_GAMEBOX        = 4;
    public static final int     ALERT_CLICK_SHOW_JOYSTORE     = 5;


    /**
     * Action codes for deal-message records; the same small numbers recur in the other action
     * groups, so an action only has meaning together with the record's type.
     */
    public static final int ACTION_DEAL_CONFIRM = 1;
    public static final int ACTION_DEAL_REFUSE = 2;
    public static final int ACTION_DEAL_BACK = 3;


    /**
     * Action codes for view-message records, written as the first field after id.
     */
    public static final int ACTION_DEL_MSG = 2;
    public static final int ACTION_CLEAR_MSGS = 3;
    public static final int ACTION_VIEW_MSG = 1;

    public final static int ACTION_PERSONAL_RECHARGE = 1;
    public final static int ACTION_PERSONAL_EDIT = 2;
    public final static int ACTION_PERSONAL_ADD_FRIEND = 3;



    /**
     * Mixed action codes in which several values collide, e.g. ACTION_HOME_RECOMMEND and
     * ACTION_HOME_SHOP are both 1 and ACTION_HOME_CHEST and ACTION_GAME_CLICK_MORE_GAME are both
     * 7, so the type sent alongside is what tells them apart.
     */
    public final static int ACTION_BANNER = 12;
    public final static int   ACTION_ALERT_WINDOW = 13;
    public final static int   ACTION_ALERT_UPDATE = 18;
    public final static int   ACTION_SMS = 14;
    public final static int   ACTION_TASK = 15;
    public final static int   ACTION_OTHER = 17;
    public final static int   ACTION_GAME_ENTER_GAMEBOX_FROM_JOYSTORE = 8;
    public final static int   ACTION_GAME_DOWNLOAD_GAMEBOX_FROM_BTN = 9;
    public final static int   ACTION_HOME_RECOMMEND = 1;
    public final static int   ACTION_HOME_MY_GAME = 2;
    public final static int   ACTION_HOME_GAME_PAGE = 4;
    public final static int   ACTION_HOME_AVATAR = 8;
    public final static int   ACTION_HOME_SHOP = 1;
    public final static int   ACTION_HOME_FORUM = 2;
    public final static int   ACTION_HOME_SETTING = 3;
    public final static int   ACTION_HOME_VS_PAGE = 5;
    public final static int   ACTION_HOME_PERSONAL_PAGE = 6;
    public final static int   ACTION_HOME_CHEST = 7;
    public final static int   ACTION_GAME_CLICK_MORE_GAME = 7;

    public final static int   ACTION_VS_PAGE = 11;
    public final static int   ACTION_GAMEBOX_HOME = 10;
    public final static int   ACTION_GAME_ENTER_GAMEBOX_FROM_AD = 14;
    public final static int   ACTION_GAME_ENTER_GAMEBOX_FROM_GAME_BANNER = 13;
    public final static int   ACTION_GAME_DOWNLOAD_GAME_BOX_FROM_GAME_BANNER = 12;
    public final static int   ACTION_GAME_DOWNLOAD_GAME_BOX_FROM_IMG_JOYSTORE = 10;

    /**
     * ACTION_GAME_DOWNLOAD_GAMEBOX_FROM_AD_NORMAL and ACTION_FRIEND_DETAIL share the value 16.
     */
    public static final int ACTION_GAME_DOWNLOAD_GAMEBOX_FROM_AD_GOOGLE_PLAY = 15;
    public static final int ACTION_GAME_DOWNLOAD_GAMEBOX_FROM_AD_NORMAL = 16;
    public static final int ACTION_FRIEND_DETAIL = 16;
    public static final int ACTION_GAME_LOGIN_CONNECT_ERROR = 11;

    public final static int     ACTION_GAME_CLICK_ALONG = 1;
    public final static int     ACTION_GAME_CLICK_NETWORKING = 2;
    public final static int     ACTION_GAME_ENTER_NETWORKING_SUCCESS = 3;
    public final static int     ACTION_GAME_NETWORKING_FAILED_SOCKET_ERROR = 4;
    public final static int     ACTION_GAME_NETWORKING_FAILED_GMAEBOX_ERROR = 5;



    public final static int   ACTION_GAME_ENTER_GAME_FROM_AD = 17;
    public static final int ACTION_SHAKE_PAGE = 19;


    /**
     * Action codes for ad records; they are written before connectPkg in the data string.
     */
    public final static int   ACTION_AD_SHOW = 1;
    public final static int   ACTION_AD_CLICK = 2;
    public final static int   ACTION_AD_CANCEL = 3;

    public final static int ACTION_GAME_CLICK_ENTER_GAMEBOX = 6;

    /**
     * Action codes passed to sendLoginEvent.
     */
    public final static int ACTION_LOGIN_SUCCESS = 1;
    public final static int ACTION_LOGIN_FAILED = 2;

    public final static int RESULT_GET_FROM_SERVER = 4;
    public final static int RESULT_NO_DATA_FROM_SERVER = 5;
    public final static int RESULT_GET_PARSE_ERROR_NET = 6;
    public final static int RESULT_READY_SHOW = 7;
    public final static int RESULT_GET_PARSE_ERROR_SHOW = 8;


    /**
     * Payload fields; each builder sets only the ones its type uses and the rest stay 0 or null,
     * and toJSONObject reads only the fields listed for that type.
     */
    public int id;
    public int flag;
    public int type;
    public int goodsId;
    public int goodsNum;
    public int taskId;
    public int taskScore;
    public int gameid;
    public int uid;
    public int imei;
    public int action;
    public int toGameId;
    public int alertType;
    /**
     * Concatenated into data as-is, so a null becomes the text "null" and a '|' inside the value
     * would add an extra field for a reader splitting on pipes.
     */
    public String connectPkg;
    /**
     * Holds one of the DOWNLOAD_TYPE_* values below and is serialised only for download records,
     * as the last field.
     */
    public int downloadType;

    public final static int DOWNLOAD_TYPE_LOCALE = 1;
    public final static int DOWNLOAD_TYPE_GOOGLEPLAY = 2;
    public final static int DOWNLOAD_TYPE_WEBVIEW = 3;

    /**
     * Private so records come only from the static builders, each of which sets type.
     */
    private Event(){
    }

    /**
     * Social gives LEVEL_NOTICE (2); award, offer wall, trade and normal give LEVEL_IMPORTANT (1);
     * every other type, ad and banner included, falls to LEVEL_DEBUG (4).
     */
    public int getLevel() {
        switch (this.type) {
            case TYPE_SOCIAL:
                return LEVEL_NOTICE;
            case TYPE_AWARD:
            case TYPE_OFFER_WALL:
            case TYPE_TRADE:
            case TYPE_NORMAL_EVENT:
                return LEVEL_IMPORTANT;
            default:
                return LEVEL_DEBUG;
        }
    }

    /**
     * The type argument is the caller's event id and is stored in id, while the record's own type
     * is fixed to TYPE_NORMAL_EVENT; flag becomes the second data field, so id 5 with flag 1 gives
     * "5|1|".
     */
    public static Event buildNormalEvent(int type, int flag) {
        Event ev = new Event();
        ev.flag = flag;
        ev.id = type;
        ev.type = TYPE_NORMAL_EVENT;
        return ev;
    }

    /**
     * The type argument goes to id; taskId and taskScore follow it, so id 3, task 12 and score 50
     * serialise as "3|12|50|".
     */
    public static Event buildOfferWallEvent(int type, int taskId, int taskScore) {
        Event ev = new Event();
        ev.id = type;
        ev.taskId = taskId;
        ev.taskScore = taskScore;
        ev.type = TYPE_OFFER_WALL;
        return ev;
    }

    /**
     * The game id is stored as id; toJSONObject has no case for TYPE_SOCIAL, so the data string is
     * just that id and a pipe.
     */
    public static Event buildSocialEvent(int gameId) {
        Event ev = new Event();
        ev.id = gameId;
        ev.type = TYPE_SOCIAL;
        return ev;
    }

    /**
     * The type argument goes to id; trade data is id, goodsId, goodsNum, e.g. "2|100|3|".
     */
    public static Event buildTradeEvent(int type, int goodsId, int goodsNum) {
        Event ev = new Event();
        ev.id = type;
        ev.goodsId = goodsId;
        ev.goodsNum = goodsNum;
        ev.type = TYPE_TRADE;
        return ev;
    }

    /**
     * toJSONObject has no case for TYPE_BUTTON_CLICK, so only buttonId is sent, as "buttonId|".
     */
    public static Event buildButtonClickEvent(int buttonId) {
        Event ev = new Event();
        ev.id = buttonId;
        ev.type = TYPE_BUTTON_CLICK;
        return ev;
    }

    public static Event buildInstallEvent(int id, int toAppId){
        Event ev = new Event();
        ev.id = id;
        ev.toGameId = toAppId;
        ev.type = TYPE_INSTALL;
        return ev;
    }

    /**
     * Serialised as id|toAppId|alertType|.
     */
    public static Event buildAlertWindowEvent(int id, int toAppId, int alertType){
        Event ev = new Event();
        ev.id = id;
        ev.toGameId = toAppId;
        ev.alertType = alertType;
        ev.type = TYPE_ALERT_WINDOW;
        return ev;
    }

    /**
     * Serialised as id|toAppId|action|downloadType|, the only layout with four fields.
     */
    public static Event buildDownloadEvent(int id, int toAppId, int action, int downloadType){
        Event ev = new Event();
        ev.id = id;
        ev.toGameId = toAppId;
        ev.action = action;
        ev.downloadType = downloadType;
        ev.type = TYPE_DOWNLOAD;
        return ev;
    }

    public static Event buildClickLoginEvent(int id, int toAppId, int action){
        Event ev = new Event();
        ev.id = id;
        ev.toGameId = toAppId;
        ev.action = action;
        ev.type = TYPE_CLICK_LOGIN;
        return ev;
    }

    public static Event buildRegisterEvent(int id){
        Event ev = new Event();
        ev.id = id;
        ev.type = TYPE_REGISTER;
        return ev;
    }

    public static Event buildLoginGameEvent(int id, int toAppId){
        Event ev = new Event();
        ev.id = id;
        ev.toGameId = toAppId;
        ev.type = TYPE_LOGIN_GAME;
        return ev;
    }

    /**
     * Serialised as id|action|connectPkg|.
     */
    public static Event buildAdEvent(int id, int action, String connectPkg){
        Event ev = new Event();
        ev.id = id;
        ev.action = action;
        ev.type = TYPE_AD;
        ev.connectPkg = connectPkg;
        return ev;
    }

    public static Event buildBannerEvent(int id, String connectPkg){
        Event ev = new Event();
        ev.id = id;
        ev.type = TYPE_BANNER;
        ev.connectPkg = connectPkg;
        return ev;
    }

    /**
     * Like every send method here, passes the type constant as id, so toAppId 42, action 9 and
     * downloadType 2 give the data "7|42|9|2|".
     */
    public static void sendDownloadEvent(int toAppId, int action, int downloadType){
        Event ev = buildDownloadEvent(TYPE_DOWNLOAD, toAppId, action, downloadType);
        AnalysisAPI.writeEvent(ev);
    }

    public static void sendClickLoginEvent(int toAppId, int action){
        Event ev = buildClickLoginEvent(TYPE_CLICK_LOGIN, toAppId, action);
        AnalysisAPI.writeEvent(ev);
    }

    public static void sendLoginGameEvent(int toAppId){
        Event ev = buildLoginGameEvent(TYPE_LOGIN_GAME, toAppId);
        AnalysisAPI.writeEvent(ev);
    }

    public static void sendRegisterEvent(){
        Event ev = buildRegisterEvent(TYPE_REGISTER);
        AnalysisAPI.writeEvent(ev);
    }

    /**
     * Reuses the alert-window builder, so action is stored in alertType and travels as the field
     * after toGameId; on the wire the record has the same form as one from sendAlertWindowEvent.
     */
    public static void sendReceiveMsgEvent(int toAppId, int action){
        Event ev = buildAlertWindowEvent(TYPE_ALERT_WINDOW, toAppId, action);
        AnalysisAPI.writeEvent(ev);
    }

    public static void sendAlertWindowEvent(int toAppId, int alertType){
        Event ev = buildAlertWindowEvent(TYPE_ALERT_WINDOW, toAppId, alertType);
        AnalysisAPI.writeEvent(ev);
    }

    public static void sendInstallEvent(int toAppId){
        Event ev = buildInstallEvent(TYPE_INSTALL, toAppId);
        AnalysisAPI.writeEvent(ev);
    }

    /**
     * Deal-message data puts action before toGameId, the reverse of the download and click-login
     * layouts.
     */
    public static Event buildDealMsgEvent(int id, int action, int toGameId){
        Event ev = new Event();
        ev.id = id;
        ev.action = action;
        ev.toGameId = toGameId;
        ev.type = TYPE_DEAL_MSG;
        return ev;
    }

    public static void sendDealMsgEvent(int action, int toGameId){
        Event ev = buildDealMsgEvent(TYPE_DEAL_MSG, action, toGameId);
        AnalysisAPI.writeEvent(ev);
    }

    public static Event buildViewMsgEvent(int id, int action, int toGameId){
        Event ev = new Event();
        ev.id = id;
        ev.action = action;
        ev.toGameId = toGameId;
        ev.type = TYPE_VIEW_MSG;
        return ev;
    }

    /**
     * Gives "22|action|toGameId|", the same layout as deal-message records under a different type.
     */
    public static void sendViewMsgEvent(int action, int toGameId){
        Event ev = buildViewMsgEvent(TYPE_VIEW_MSG, action, toGameId);
        AnalysisAPI.writeEvent(ev);
    }

    public static Event buildPersonalPageClickEvent(int id, int action){
        Event ev = new Event();
        ev.id = id;
        ev.action = action;
        ev.type = TYPE_PERSONAL_CLICK;
        return ev;
    }

    public static void sendPersonalPageClickEvent(int action){
        Event ev = buildPersonalPageClickEvent(TYPE_PERSONAL_CLICK, action);
        AnalysisAPI.writeEvent(ev);
    }

    /**
     * toJSONObject appends nothing after id for this type, so the sent data is "20|" whatever
     * toGameId holds.
     */
    public static Event buildClickBannerEvent(int id, int toGameId){
        Event ev = new Event();
        ev.id = id;
        ev.toGameId = toGameId;
        ev.type = TYPE_CLICK_BANNER;
        return ev;
    }

    public static void sendClickBannerEvent(int toGameId){
        Event ev = buildClickBannerEvent(TYPE_CLICK_BANNER, toGameId);
        AnalysisAPI.writeEvent(ev);
    }

    /**
     * Carries no payload; the sent data is "19|".
     */
    public static Event buildHomeScrollEvent(int id){
        Event ev = new Event();
        ev.id = id;
        ev.type = TYPE_HOME_SCROLL;
        return ev;
    }

    public static void sendHomeScrollEvent(){
        Event ev = buildHomeScrollEvent(TYPE_HOME_SCROLL);
        AnalysisAPI.writeEvent(ev);
    }

    /**
     * Serialised as "18|toGameId|".
     */
    public static Event buildVSPageClickEvent(int id, int toGameId){
        Event ev = new Event();
        ev.id = id;
        ev.type = TYPE_VS_PAGE_CLICK;
        ev.toGameId = toGameId;
        return ev;
    }

    public static void sendVSPageClickEvent(int toGameId){
        Event ev = buildVSPageClickEvent(TYPE_VS_PAGE_CLICK, toGameId);
        AnalysisAPI.writeEvent(ev);
    }

    /**
     * Serialised as "17|action|".
     */
    public static Event buildClickHomeFunctionBtn(int id, int action){
        Event ev = new Event();
        ev.id = id;
        ev.type = TYPE_CLICK_HOME_FUNCTION_BTN;
        ev.action = action;
        return ev;
    }

    public static void sendClickHomeFunctionBtn(int action){
        Event ev = buildClickHomeFunctionBtn(TYPE_CLICK_HOME_FUNCTION_BTN, action);
        AnalysisAPI.writeEvent(ev);
    }

    public static Event buildClickHomeGameBtnEvent(int id, int toGameId, int action){
        Event ev = new Event();
        ev.id = id;
        ev.type = TYPE_CLICK_HOME_GAME_BTN;
        ev.toGameId = toGameId;
        ev.action = action;
        return ev;
    }

    /**
     * The send method takes action first but the builder takes toGameId first; the call swaps them
     * back into place, so the data is "16|toGameId|action|".
     */
    public static void sendClickHomeGameBtnEvent(int action, int toGameId){
        Event ev = buildClickHomeGameBtnEvent(TYPE_CLICK_HOME_GAME_BTN, toGameId, action);
        AnalysisAPI.writeEvent(ev);
    }

    public static Event buildEnterMsgEvent(int id){
        Event ev = new Event();
        ev.id = id;
        ev.type = TYPE_ENTER_MSGS;
        return ev;
    }

    /**
     * Carries no payload; the sent data is "15|".
     */
    public static void sendEnterMsgEvent(){
        Event ev = buildEnterMsgEvent(TYPE_ENTER_MSGS);
        AnalysisAPI.writeEvent(ev);
    }

    /**
     * Serialised as "14|action|", with action one of the ACTION_LOGIN_* codes.
     */
    public static Event buildLoginEvent(int id, int action){
        Event ev = new Event();
        ev.id = id;
        ev.action = action;
        ev.type = TYPE_LOGIN;
        return ev;
    }

    public static Event buildGameClickEvent(int id, int action){
        Event ev = new Event();
        ev.id = id;
        ev.action = action;
        ev.type = TYPE_GAME_CLICK_EVENT;
        return ev;
    }

    /**
     * Serialised as "24|action|".
     */
    public static void sendGameClickEvent(int action){
        Event ev = buildGameClickEvent(TYPE_GAME_CLICK_EVENT, action);
        AnalysisAPI.writeEvent(ev);
    }

    

    public static void sendLoginEvent(int action){
        Event ev = buildLoginEvent(TYPE_LOGIN, action);
        AnalysisAPI.writeEvent(ev);
    }

    public static void sendAdEvent(int action, String connectPkg) {
        Event ev = buildAdEvent(TYPE_AD, action, connectPkg);
        AnalysisAPI.writeEvent(ev);
    }

    /**
     * Banner records carry no action; the data is "26|connectPkg|".
     */
    public static void sendBannerEvent(String connectPkg) {
        Event ev = buildBannerEvent(TYPE_BANNER,connectPkg);
        AnalysisAPI.writeEvent(ev);
    }

    /**
     * Builds {"type": type, "data": "id|...|"} in which every field, the last included, is
     * followed by a pipe. Exceptions from JSONObject.put are printed and swallowed, so a failure
     * returns an object that may lack data instead of throwing.
     */
    public JSONObject toJSONObject() {
        JSONObject obj = new JSONObject();
        JSONObject objData = new JSONObject();
        try {
            obj.put(TYPE, this.type);
            // id always leads the data string whatever the type.
            String data = id+"|";
            switch (this.type) {
                case TYPE_NORMAL_EVENT:
                    data +=  flag + "|";
                    break;
                case TYPE_OFFER_WALL:
                    data += taskId + "|";
                    data += taskScore + "|";
                    break;
                // Trade and award share one layout: goodsId then goodsNum.
                case TYPE_TRADE:
                case TYPE_AWARD:
                    data += goodsId + "|";
                    data += goodsNum + "|";
                    break;
                case TYPE_DOWNLOAD:
                    data += toGameId + "|";
                    data += action + "|";
                    data += downloadType + "|";
                    break;
                case TYPE_CLICK_LOGIN:
                    data += toGameId + "|";
                    data += action + "|";
                    break;
                // Types with nothing extra keep only the id prefix, e.g. a register record sent by
                // sendRegisterEvent gives "9|".
                case TYPE_REGISTER:
                    break;
                case TYPE_LOGIN_GAME:
                    data += toGameId + "|";
                    break;
                case TYPE_INSTALL:
                    data += toGameId + "|";
                    break;
                case TYPE_ALERT_WINDOW:
                    data += toGameId + "|";
                    data += alertType + "|";
                    break;
                // For both message types action comes before toGameId.
                case TYPE_DEAL_MSG:
                    data += action + "|";
                    data += toGameId + "|";
                    break;
                case TYPE_VIEW_MSG:
                    data += action + "|";
                    data += toGameId + "|";
                    break;
                case TYPE_PERSONAL_CLICK:
                    data += action + "|";
                    break;
                case TYPE_CLICK_BANNER:
                    break;
                case TYPE_HOME_SCROLL:
                    break;
                case TYPE_VS_PAGE_CLICK:
                    data += toGameId + "|";
                    break;
                case TYPE_CLICK_HOME_FUNCTION_BTN:
                    data += action + "|";
                    break;
                case TYPE_CLICK_HOME_GAME_BTN:
                    data += (toGameId + "|");
                    data += (action + "|");
                    break;
                case TYPE_ENTER_MSGS:
                    break;

                case TYPE_LOGIN:
                    data += (action + "|");
                    break;
                // Ad action 2 with package p gives "25|2|p|".
                case TYPE_AD:
                    data += (action + "|");
                    data += (connectPkg + "|");
                    break;
                case TYPE_BANNER:
                    data += (connectPkg + "|");
                    break;
                // Falls through into default, which only breaks, so the result is id|action|.
                case TYPE_GAME_CLICK_EVENT:
                    data += (action + "|");
                default:
                    break;
            }
            // data is one string, so a reader must split on '|' and take fields by position
            // according to type.
            obj.put(DATA, data);
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
        return obj;
    }
}
