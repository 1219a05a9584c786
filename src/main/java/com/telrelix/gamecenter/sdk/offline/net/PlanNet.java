/*
 * Wraps a set of server calls, one per method. Each method starts from the shared parameters
 * returned by getBasicParams, appends its own name/value pairs, posts them to one fixed URLConfig
 * endpoint through HttpClientUtil, and returns the reply as text. An exception thrown by the
 * request is logged, and the caller gets an empty string instead of an error; locationXY is the
 * exception, as it returns nothing. The class has no fields and keeps no state between calls, so
 * the methods can be called in any order. The score upload and the goods upload pass their value
 * through EncryptUtil before sending it.
 */
package com.telrelix.gamecenter.sdk.offline.net;

import android.content.Context;

import com.telrelix.gamecenter.sdk.offline.config.URLConfig;
import com.telrelix.gamecenter.sdk.offline.utils.EncryptUtil;
import com.telrelix.gamecenter.sdk.offline.utils.HttpClientUtil;
import com.telrelix.gamecenter.sdk.offline.utils.Log;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class PlanNet extends BaseNet{

        /**
         * Only forwards the Context to BaseNet; anything the requests need from it is handled
         * there.
         */
        public PlanNet(Context context) {
            super(context);
        }
        /**
         * Posts only the base parameters. The reply JSON is turned back into text with toString,
         * so callers must parse it again.
         */
        public String getActionData() {
            // The empty string is the failure value. It stays if postJSON throws, and also if
            // postJSON returns null, because resJson.toString() then throws NullPointerException
            // inside the try.
            String result = "";

            List<BasicNameValuePair> params = getBasicParams();

            JSONObject resJson;
            try {
                resJson = HttpClientUtil.postJSON(URLConfig.URL_GET_ACTION_DATA, params);
                result = resJson.toString();

            } catch (Exception e) {
                Log.printStackTrace(e);
            }
            return result;
        }
    /**
     * Same request pattern as getActionData, aimed at URL_GET_BIRD_AD, with no extra parameters.
     */
    public String birdAd() {
        String result = "";

        List<BasicNameValuePair> params = getBasicParams();

        JSONObject resJson;
        try {
            resJson = HttpClientUtil.postJSON(URLConfig.URL_GET_BIRD_AD, params);
            result = resJson.toString();

        } catch (Exception e) {
            Log.printStackTrace(e);
        }
        return result;
    }

    /**
     * Same as birdAd except for the endpoint, URL_GET_BIRD_BIG_AD.
     */
    public String birdBigAd() {
        String result = "";

        List<BasicNameValuePair> params = getBasicParams();

        JSONObject resJson;
        try {
            resJson = HttpClientUtil.postJSON(URLConfig.URL_GET_BIRD_BIG_AD, params);
            result = resJson.toString();

        } catch (Exception e) {
            Log.printStackTrace(e);
        }
        return result;
    }

        /**
         * Sends only the base parameters to URL_GET_RECHARGE_DATA and returns the reply text, or
         * an empty string on failure.
         */
        public String getRecharge() {
            String result = "";

            List<BasicNameValuePair> params = getBasicParams();

            JSONObject resJson;
            try {
                resJson = HttpClientUtil.postJSON(URLConfig.URL_GET_RECHARGE_DATA, params);
                result = resJson.toString();

            } catch (Exception e) {
                Log.printStackTrace(e);
            }
            return result;
        }

        /**
         * Sends only the base parameters to URL_GET_LOG_INIT, following the same empty-on-failure
         * rule.
         */
        public String getLogInit() {
            String result = "";

            List<BasicNameValuePair> params = getBasicParams();

            JSONObject resJson;
            try {
                resJson = HttpClientUtil.postJSON(URLConfig.URL_GET_LOG_INIT, params);
                result = resJson.toString();

            } catch (Exception e) {
                Log.printStackTrace(e);
            }
            return result;
        }

    public String getPacksList() {
        String result = "";

        // This is the one method here that calls the getBasicParams overload taking the target
        // URL. The same URL is then used for the post.
        List<BasicNameValuePair> params = getBasicParams(URLConfig.URL_GET_PACKS_LIST);

        JSONObject resJson;
        try {
            resJson = HttpClientUtil.postJSON(URLConfig.URL_GET_PACKS_LIST, params);
            result = resJson.toString();

        } catch (Exception e) {
            Log.printStackTrace(e);
        }
        return result;
    }

    /**
     * Adds token and cdkey after the base parameters. getPacks sends exactly the same fields to a
     * different endpoint, URL_GET_PACKS.
     */
    public String getCDKey(String token,String cdkey) {
            String result = "";

            List<BasicNameValuePair> params = getBasicParams();
        params.add(new BasicNameValuePair("token", token));
        params.add(new BasicNameValuePair("cdkey", cdkey));

            JSONObject resJson;
            try {
                resJson = HttpClientUtil.postJSON(URLConfig.URL_GET_CDKEY_GOODS, params);
                result = resJson.toString();

            } catch (Exception e) {
                Log.printStackTrace(e);
            }
            return result;
        }

    /**获取分享的游戏**/
    public String shareApp(String type) {
        String result = "";

        List<BasicNameValuePair> params = getBasicParams();
        // type is sent as given. A null type still creates a pair, whose value is null.
        params.add(new BasicNameValuePair("type", type));

        JSONObject resJson;
        try {
            resJson = HttpClientUtil.postJSON(URLConfig.URL_GET_APP_SHARE, params);
            result = resJson.toString();

        } catch (Exception e) {
            Log.printStackTrace(e);
        }
        return result;
    }

    /**加载礼包***/
    public String getPacks(String token,String cdkey) {
        String result = "";

        List<BasicNameValuePair> params = getBasicParams();
        params.add(new BasicNameValuePair("token", token));
        params.add(new BasicNameValuePair("cdkey", cdkey));

        JSONObject resJson;
        try {
            resJson = HttpClientUtil.postJSON(URLConfig.URL_GET_PACKS, params);
            result = resJson.toString();

        } catch (Exception e) {
            Log.printStackTrace(e);
        }
        return result;
    }

    /**
     * Unlike most methods here, this one uses postString, so the reply body comes back as raw text
     * and is not parsed as JSON first.
     */
    public String getRate(String token,String score) {
        String result = "";

        List<BasicNameValuePair> params = getBasicParams();
        params.add(new BasicNameValuePair("token", token));
        params.add(new BasicNameValuePair("score", score));

        try {
            result = HttpClientUtil.postString(URLConfig.URL_GET_RATE, params);

        } catch (Exception e) {
            Log.printStackTrace(e);
            result = "";
        }
        return result;
    }

    /**
     * Sends the token, the encoded score and a fixed isScore flag to URL_ADD_SCORE_BEAR.
     */
    public String addRankData(String token,String score) {
        String result = "";
        List<BasicNameValuePair> params = getBasicParams();
        params.add(new BasicNameValuePair("token", token));
        // Logs the score both before and after encoding, so the two log lines can be compared.
        Log.i("addRankscore",score);
        // String.valueOf on a String returns the same text, except that a null score becomes
        // "null". The key is the same literal held in ScoreNet.MD5Key. This call sits outside the
        // try.
        String updateScore = EncryptUtil.encrypt(String.valueOf(score), "hijoy");
        Log.i("addRankscore2",updateScore);
        params.add(new BasicNameValuePair("score", updateScore));
        // isScore is fixed at "2". addGoods sends the same flag along with its encoded data.
        params.add(new BasicNameValuePair("isScore", "2"));

        JSONObject resJson;
        try {
            resJson = HttpClientUtil.postJSON(URLConfig.URL_ADD_SCORE_BEAR, params);
            result = resJson.toString();
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
        return result;
    }

        /**
         * Sends token and type to URL_GET_RANK_BEAR. Returns the reply JSON as text, or an empty
         * string on failure.
         */
        public String getAddRank(String token,String type) {
            String result = "";
            List<BasicNameValuePair> params = getBasicParams();
            params.add(new BasicNameValuePair("token", token));
            params.add(new BasicNameValuePair("type", type));
            JSONObject resJson;
            try {
                resJson = HttpClientUtil.postJSON(URLConfig.URL_GET_RANK_BEAR, params);
                result = resJson.toString();
            } catch (Exception e) {
                Log.printStackTrace(e);
            } return result;
        }

    public String updateNickName(String token,String nickname) {
        String result = "";
        List<BasicNameValuePair> params=getBasicParams();
        params.add(new BasicNameValuePair("token", token));
        // The nickname goes out exactly as given, with no encoding, unlike the score values.
        params.add(new BasicNameValuePair("nickname", nickname));
        JSONObject resJson;
        try {
            resJson = HttpClientUtil.postJSON(URLConfig.URL_UPDATE_USER_INFO, params);
            result = resJson.toString();
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
        return result;
    }

    /**
     * Only the token is added to the base parameters.
     */
    public String getChannelId(String token) {
        String result = "";
        List<BasicNameValuePair> params=getBasicParams();
        params.add(new BasicNameValuePair("token", token));
        JSONObject resJson;
        try {
            resJson = HttpClientUtil.postJSON(URLConfig.URL_GET_CHANNELID_BEAR, params);
            result = resJson.toString();
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
        return result;
    }

    /**
     * Sends token and phone to URL_PUT_MYREWARD_BEAR and returns the reply text.
     */
    public String putMyReward(String token,String phone) {
        String result = "";
        List<BasicNameValuePair> params=getBasicParams();
        params.add(new BasicNameValuePair("token", token));
        params.add(new BasicNameValuePair("phone", phone));
        JSONObject resJson;
        try {
                resJson = HttpClientUtil.postJSON(URLConfig.URL_PUT_MYREWARD_BEAR, params);
                result = resJson.toString();
            } catch (Exception e) {
                Log.printStackTrace(e);
            }
            return result;
    }

    /**
     * Only the token is added. A null token is still sent as a pair, which differs from
     * getPlanData.
     */
    public String getPuzzlePieces(String token ) {
        String result = "";
        List<BasicNameValuePair> params=getBasicParams();
        params.add(new BasicNameValuePair("token", token));
        JSONObject resJson;
        try {
            resJson = HttpClientUtil.postJSON(URLConfig.URL_GET_PUZZLE_PIECES, params);
            result = resJson.toString();
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
        return result;
    }

    public String addRechargeLog(String token,String score) {
        String result = "";
        List<BasicNameValuePair> params=getBasicParams();
        params.add(new BasicNameValuePair("token", token));
        // This score is sent in plain form. addRankData encodes its score before sending it.
        params.add(new BasicNameValuePair("score", score));
        JSONObject resJson;
        try {
            resJson = HttpClientUtil.postJSON(URLConfig.URL_ADD_RECHARGE_LOG, params);
            result = resJson.toString();
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
        return result;
    }

    /**
     * token, phone and data are appended in that order and sent unchanged.
     */
    public String rechargeGoods(String token,String phone,String data) {
        String result = "";
        List<BasicNameValuePair> params=getBasicParams();
        params.add(new BasicNameValuePair("token", token));
        params.add(new BasicNameValuePair("phone", phone));
        params.add(new BasicNameValuePair("data", data));
        JSONObject resJson;
        try {
            resJson = HttpClientUtil.postJSON(URLConfig.URL_ADD_RECHARGE_GOODS, params);
            result = resJson.toString();
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
        return result;
    }

    public String getPlanData(String token) {
        JSONObject resJson;
        String result = "";
        try {
            // Parameter building happens inside the try here, so an exception from getBasicParams
            // also produces an empty result instead of reaching the caller.
            List<BasicNameValuePair> param = getBasicParams();
            // A null token is left out of the request entirely rather than sent with a null value.
            if (token != null) {
                param.add(new BasicNameValuePair("token", token));
            }
            resJson = HttpClientUtil.postJSON(URLConfig.URL_GET_PLAN_DATA, param);
            result = resJson.toString();
        } catch (Exception e) {
            Log.printStackTrace(e);
            result = "";
        }
        return result;
    }

    /**添加积分 **/
    public String addGoods(String token,String data) {
        JSONObject resJson;
        String result = "";
        try {
            List<BasicNameValuePair> param = getBasicParams();
            param.add(new BasicNameValuePair("token", token));
            // data is encoded the same way as the score in addRankData. Because the call is inside
            // the try, an exception from the encoding also yields an empty result.
            String new_data = EncryptUtil.encrypt(String.valueOf(data), "hijoy");
            param.add(new BasicNameValuePair("data", new_data));
            param.add(new BasicNameValuePair("isScore","2"));
            resJson = HttpClientUtil.postJSON(URLConfig.URL_ADD_GOODS, param);
            result = resJson.toString();
        } catch (Exception e) {
            Log.printStackTrace(e);
            result = "";
        }
        return result;
    }

    /**获取用户信息**/
    public String getUserInfo(String token) {
        JSONObject resJson;
        String result = "";
        try {
            List<BasicNameValuePair> param = getBasicParams();
                // The token is optional here, as in getPlanData.
                if(token != null){
                    param.add(new BasicNameValuePair("token", token));
                }
            resJson = HttpClientUtil.postJSON(URLConfig.URL_GET_USER_TEARM, param);
            result = resJson.toString();
        } catch (Exception e) {
                    Log.printStackTrace(e);
                    result = "";
                }
        return result;
    }

    /**添加飞机积分**/
    public String addScoreByMc(String token, String data) {
        JSONObject resJson;
        String result = "";
        try {
            List<BasicNameValuePair> param = getBasicParams();
            param.add(new BasicNameValuePair("token", token));
            // data is sent exactly as given, with no encoding, unlike addGoods.
            param.add(new BasicNameValuePair("data", data));
            resJson = HttpClientUtil.postJSON(URLConfig.URL_ADD_SCORE_MC, param);
            result = resJson.toString();
        } catch (Exception e) {
            Log.printStackTrace(e);
            result = "";
        }
        return result;
    }

    /**兑换飞机积分列表**/
        public String getScoreList(String token) {
            JSONObject resJson;
            String result = "";
            try {
                List<BasicNameValuePair> param = getBasicParams();
                // The token is always added, even when it is null.
                param.add(new BasicNameValuePair("token", token));
                resJson = HttpClientUtil.postJSON(URLConfig.URL_GET_SCORE_LIST, param);
                result = resJson.toString();
            } catch (Exception e) {
                Log.printStackTrace(e);
                result = "";
            }
            return result;
        }

    /**写飞机日志**/
    public String writePlaneLog(String token ,int id) {
        JSONObject resJson;
        String result = "";
        try {
            List<BasicNameValuePair> param = getBasicParams();
            if(token != null ){
                    param.add(new BasicNameValuePair("token", token));
                }
            // The id is always sent, even when the token is left out. For example, 12 becomes
            // "12".
            param.add(new BasicNameValuePair("id", String.valueOf(id)));
            resJson = HttpClientUtil.postJSON(URLConfig.URL_WRITE_PLANE_LOG, param);
            result = resJson.toString();
        } catch (Exception e) {
                    Log.printStackTrace(e);
                    result = "";
                }
        return result;
    }

    /**上传经纬度**/
    public void locationXY(String token,  double x,  double y,  String addr) {
        List<BasicNameValuePair> params = getBasicParams();
        params.add(new BasicNameValuePair("token", token));
        // x and y use Double's string form. For example, 31.5 becomes "31.5", but very small
        // values such as 0.0001 become "1.0E-4".
        params.add(new BasicNameValuePair("x", String.valueOf(x)));
        params.add(new BasicNameValuePair("y", String.valueOf(y)));
        // The address pair is included only when addr is not null.
        if (addr != null) {
            params.add(new BasicNameValuePair("address", addr));
        }
        try {
            // The reply from postString is discarded, so neither success nor failure is reported
            // back.
            HttpClientUtil.postString(URLConfig.URL_GET_LOCATION_XY, params);
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
    }

    }
