/*
 * Routes a purchase either through a server-created order plus the EpsEntry SMS payment, or
 * through the paycmg activity, depending on the numeric value in data[1]. initPay must run first,
 * because it stores the context, callback, appKey and appId that Pay and the result handlers read
 * later. Pay does its network request on a background thread and then moves to the UI thread to
 * build the signed order string and start EpsEntry with mPayHandler. mPayHandler and payCallback
 * read the shared fields mIndex and upprice set by Pay, and report through mCb.InnerResult with
 * code 1 for success or 2 for failure. Each report passes a four-item list whose first item is the
 * charge index.
 */
package com.telrelix.PaymentSdkV2.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.cmgame.billing.api.GameInterface;

import com.telrelix.PaymentSdkV2.Logic.HttpUtil;
import com.telrelix.PaymentSdkV2.Logic.PaymentInnerCb;
import com.telrelix.PaymentSdkV2.PaymentJoy;
import com.telrelix.PaymentSdkV2.Payments.CMG.paycmg;
import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;
import com.skymobi.pay.sdk.normal.zimon.EpsEntry;
import com.skymobi.pay.sdk.normal.zimon.util.SkyPaySignerInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PaymentSK extends PaymentPayImp {
	private static final String SKYMOBI_MERCHANT_PASSWORD = "MERCHANT_PASSWORD_PLACEHOLDER";

	private static final String META_DATA_AppId = "ZMAppId";
	private static final String META_DATA_MerchantId = "ZMMerchantId";
	private static final String TAG = "PaymentSK";
	
	public  static final String ORDER_INFO_CHANNEL_ID = "channelId";
	  
	  public static final String ORDER_INFO_PRODUCT_NAME = "productName";
	  
	  public static final String ORDER_INFO_SKY_ID = "skyId";
	  public static final String ORDER_INFO_TOKEN = "token";
	  public static final String ORDER_INFO_CARD_TYPE_INDEX = "cardTypeIndex";
	  public static final String ORDER_INFO_ORDER_DESC = "orderDesc";
	  public static final String ORDER_INFO_PORTAL_ID = "portalId";
	  public static final String ORDER_INFO_PAY_METHOD = "payMethod";
	  private static final String ORDER_INFO_GAME_TYPE = "gameType";
	  public static final String ORDER_INFO_SYSTEM_ID = "systemId";
	  private static final String ORDER_INFO_PAY_POINT_NUM = "payPointNum";
	  public static final String STRING_CHARGE_STATUS = "3rdpay_status";
	  public static final String STRING_PAY_PRICE = "pay_price";
	  public static final String STRING_ERROR_CODE = "error_code";
	  public static final String STRING_PAY_STATUS = "pay_status";
	  public static final String STRING_MSG_CODE = "msg_code";
	private String[] gameinfo;
	private Context mContext;
	private String mIndex;
	private PaymentInnerCb mCb;
	private String appId;
	private String appKey;
	public String channelid;
	private String MerchantPasswd = "MERCHANT_PASSWORD_PLACEHOLDER";
	public String upprice;
	private String[] payinfo;
	private String mOrderInfo = null;
	private EpsEntry mEpsEntry = null;
	private String orderId = "";
	 public static String gameid = "";
	 public boolean  isInt  = false;
	   public static String uid = "";// 用户id
	/**
	 * Pads the game id to 4 digits and the uid to 12 digits with leading zeros, then joins them;
	 * for example, game id "37" and uid "12345" give "0037000000012345". Longer values make the
	 * loop counts negative, so they are neither padded nor cut. The result is also written back
	 * into the static gameid and uid fields.
	 */
	public static String getreserve() {
		gameid = PaymentJoy.getgameid();
		uid = SdkAPI.getUid();
		int t = 4 - gameid.length();
		for(int i = 0;i < t ;i++)
			gameid = "0"+gameid;
		Log.e(TAG, "uid ==" +uid.length());
		int l =12-uid.length();
		for(int i = 0;i < l ;i++)
			uid = "0"+uid;
		
		Log.e(TAG, "id ==" + gameid+uid );
		return gameid+uid;
		
	}
	@Override
	/**
	 * 初始化
	 */
	public boolean initPay(final Context context,String appContent,String appKey,final PaymentInnerCb cb) {
		// Returns false only when context, cb or appKey is null; appContent is not checked here,
		// although Pay later splits it on commas.
		if(context != null && cb != null && appKey!=null){
		this.mContext = context;
		this.mCb =cb;
		this.appKey = appKey;
		this.appId = appContent;
		// If either SDK fails to initialise, the error is only logged and initPay still returns
		// true. The context must be an Activity, or the cast throws and is caught here.
		try {
			mEpsEntry = EpsEntry.getInstance();
			GameInterface.initializeApp((Activity)context);
			} catch (Throwable e) {
			Log.e(TAG,"接口初始化错误！");
			e.printStackTrace();
		}
		return true;	}
	else {
		Log.e(TAG,"上层参数appContent，result，appKey传递错误！");
		return false;
	}
	}
	@Override
	public void Pay(final String index,final String price,final String product,final String...data) {
		 // Runs on a worker thread because the HttpUtil order request below is a blocking network
		 // call.
		 Thread thread = new Thread(new Runnable() {
	          @Override
	          public void run() {
	        	 try{
	        		 // The price string is expected to be comma-separated: part 0 is the order
	        		 // body, part 1 the signed price, part 2 the pay point count and part 3 the
	        		 // SMS code for paycmg.
	        		 payinfo = price.split(",");
	        		 upprice = data[1];
	        		 mIndex = index;
	        		 gameinfo = appId.split(",");
	        		 // data needs at least two entries, and data[1] must be an integer. A value of
	        		 // 2 or more takes the EpsEntry path and anything lower opens paycmg; for
	        		 // example, "1" goes to paycmg. A non-numeric value throws, and the outer
	        		 // catch only logs it, so no result reaches mCb.
	        		 if( ( Integer.parseInt(data[1]) >= 2 )) {
	        		 if (mEpsEntry == null) {
		                    mEpsEntry = EpsEntry.getInstance();
		                }
	        		 HashMap<String, String> hashMap = new HashMap<String, String>();
	        		 hashMap.put("uid", SdkAPI.getUid());
	        		 hashMap.put("game_id", PaymentJoy.getgameid());
	        		 hashMap.put("channel_id", PaymentJoy.getcid());
	        		 hashMap.put("product_id", index);
	        		 hashMap.put("body", payinfo[0]);
	        		 String resultStr = HttpUtil.request("http://pay.example/single/order", hashMap, "post");
			            JSONObject json = new JSONObject(resultStr);
			            JSONObject js = json.getJSONObject("data");
			           // orderId is a field, so the UI-thread runnable below reads the value
			           // fetched from the response's data object.
			           orderId = js.getString("orderId");
	        	 
	        	 ((Activity)mContext).runOnUiThread(new Runnable() {

		                @Override
		                public void run() {
		                    // If the manifest meta-data is missing, this returns without calling
		                    // mCb, so the caller gets no result for this purchase.
		                    String merchantId = getMerchantId(mContext);
		                    if (merchantId == null) {
		                        Log.e(TAG, "Fail to pay for not merchantId!");
		                        return;
		                    } else if (merchantId.equals(META_DATA_MerchantId)) {
		                        Log.w(TAG, "警告！当前商户号为斯凯测试商户号!");
		                    }

		                    // appKey passed to initPay serves as the merchant password for
		                    // signing.
		                    String merchantPasswd = appKey;
		                    if (merchantPasswd.equals(SKYMOBI_MERCHANT_PASSWORD)) {
		                        Log.w(TAG, "警告！当前商户密钥为斯凯测试商户密钥!");
		                    }

		                    // This local appId comes from manifest meta-data and hides the field
		                    // of the same name, which was split into gameinfo above.
		                    String appId = getAppId(mContext);
		                    if (appId == null) {
		                        Log.e(TAG, "Fail to startPay for not appId!");
		                        return;
		                    } else if (appId.equals("300001")) {
		                        Log.w(TAG, "警告！当前APP ID为斯凯测试APP ID!");
		                    }

		                    // The field appId passed to initPay must hold at least two
		                    // comma-separated parts: the app name and the app version.
		                    String appName = gameinfo[0];
		                    String appVersion = gameinfo[1];
		                    String reserved1 = appId;
		                    String reserved2 = "reserved2";
		                    String reserved3 = "reserved3|=2/3";
		                    String payType = "1";
		                    String channelId = "daiji_" + PaymentJoy.getcid();

		                    SkyPaySignerInfo skyPaySignerInfo = new SkyPaySignerInfo();
		                    skyPaySignerInfo.setMerchantPasswd(merchantPasswd);
		                    skyPaySignerInfo.setMerchantId(merchantId);
		                    skyPaySignerInfo.setAppId(appId);
		                    skyPaySignerInfo.setNotifyAddress("http://pay.example/single/notify");
		                    skyPaySignerInfo.setAppName(appName);
		                    skyPaySignerInfo.setAppVersion(appVersion);
		                    skyPaySignerInfo.setPayType(payType);
		                    skyPaySignerInfo.setPrice(payinfo[1]);
		                    skyPaySignerInfo.setOrderId(orderId);

		                    skyPaySignerInfo.setReserved1(reserved1, false);
		                    skyPaySignerInfo.setReserved2(reserved2, false);
		                    skyPaySignerInfo.setReserved3(reserved3, true);

		                    final String payMethod = "sms";
		                    final String systemId = "300024";
		                    final String useAppUI = "false";
		                    final String gameType = "0";
		                    // Builds a "key=value&key=value" string of fixed settings and the pay
		                    // point count, then appends the signer's own order string.
		                    String orderInfo = ORDER_INFO_PAY_METHOD + "=" + payMethod + "&" + ORDER_INFO_SYSTEM_ID + "=" + systemId
		                            + "&" + ORDER_INFO_CHANNEL_ID + "=" + channelId +"&" + ORDER_INFO_PAY_POINT_NUM + "=" + payinfo[2] + "&" + ORDER_INFO_GAME_TYPE + "=" + gameType
		                            + "&useAppUI=" + useAppUI + "&" + skyPaySignerInfo.getOrderString();
		                    mEpsEntry.startPay((Activity)mContext, orderInfo, mPayHandler);  //支付界面
		                }
		            });}
	        	else {
	        		
	        		// 移动计费在paycmg界面的UI线程中进行
	        		paycmg.mCb = mCb;
	        		// paycmg reads its callback from a static field, so mCb is assigned just
	        		// before the activity starts; payinfo must have a fourth part for the SMS
	        		// code.
	        		mContext.startActivity(new Intent(mContext, paycmg.class).putExtra("smsCode", payinfo[3])
	        				.putExtra("price", upprice).putExtra("chargeid", mIndex));
	        	}
	        	 
	        	 }catch(Throwable t){
	        		 Log.e(TAG,"接口内部错误！");
	        		 t.printStackTrace();}
	          }
	        
		    });
		    thread.start();
		
	
	}
	/**
	 * With no Looper argument, the Handler binds to the Looper of the thread that constructs
	 * PaymentSK. It handles only what == 1000 and parses the result string into a map.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mPayHandler = new Handler(){
	        @Override
	        public void handleMessage(Message msg) {
	            super.handleMessage(msg);
	    	            // 结果为 "key=value&key=value" 形式的字符串
	    	            if(msg.what == 1000){
	    	            	Map<String, String> returnMapParams = new HashMap<String, String>();
	                        // Splitting on either '&' or '=' leaves keys and values alternating;
	                        // for example, "msg_code=100&pay_status=102&pay_price=200" gives three
	                        // key/value pairs.
	                        String[] keyValues = ((String) msg.obj).split("&|=");
	                        for (int i = 0; i < keyValues.length; i=i+2) {
	                            returnMapParams.put(keyValues[i], keyValues[i + 1]);
	                        }
	                        int msgCode = Integer.parseInt(returnMapParams.get(STRING_MSG_CODE));
	                        ArrayList<String> info = new ArrayList<String>();
	                        // A msg_code of 100 means a pay status is expected; any other code is
	                        // reported as a failure in the else branch.
	                        if (msgCode == 100) {
	                            if (returnMapParams.get(STRING_PAY_STATUS) != null) {
	                                int payStatus = Integer.parseInt(returnMapParams.get(STRING_PAY_STATUS));
	                                int payPrice = Integer.parseInt(returnMapParams.get(STRING_PAY_PRICE));
	                                if (returnMapParams.get(STRING_ERROR_CODE) != null) {
	                                    int errorCode = Integer.parseInt(returnMapParams.get(STRING_ERROR_CODE));
	                                }

	                                // Status 101 reports failure and 102 reports success with
	                                // upprice rather than the returned pay_price; any other status
	                                // sends nothing to mCb.
	                                switch (payStatus) {
	                                case 101:
	                                	info.add(mIndex);
										info.add("");
										info.add("");
										info.add("");
										mCb.InnerResult(2,info);
	                                    Log.e(TAG, "计费失败！");
	                                    break;
	                                case 102:

	                                	info.add(mIndex);
										info.add(upprice);
										info.add("");
										info.add("");
										mCb.InnerResult(1,info);
	                                    break;
	                                default:
	                                    break;
	                                }
	                            }
	                        }  else {
	                            int errorCode = Integer.parseInt(returnMapParams.get(STRING_ERROR_CODE));
	                            info.add(mIndex);
								info.add("");
								info.add("");
								info.add("");
								mCb.InnerResult(2,info);
	                            Log.e(TAG, "计费失败！");
	                        }
	                }
	        }
	    };
	    
		
		/**
		 * These lifecycle hooks do nothing for this channel.
		 */
		@Override
		public void doStop() {
		}
		@Override
		public void doStart() {
		}

		@Override
		public void doDestroy() {
		}
		
		@Override
		public void Final() {
		}

	/**
	 * Reads the ZMAppId manifest meta-data and returns null if the lookup or parse throws. The int
	 * round trip drops leading zeros, so "00123" becomes "123".
	 */
	public static String  getAppId(Context context )
	{
		String s = null;
		try {
			ApplicationInfo appInfo;
			appInfo = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			int aid = Integer.parseInt(appInfo.metaData.get(META_DATA_AppId).toString());
			Log.i(TAG, "getAppId = " + aid);
			s = String.valueOf(aid);
		} catch (Exception e) {
			Log.w(TAG,"getAppId error", e);
		}
		return s;
	}
	/**
	 * Works like getAppId but reads ZMMerchantId; any failure returns null, which stops Pay on the
	 * UI thread.
	 */
	public static String   getMerchantId(Context context )
	{
		String s = null;
		try {
			ApplicationInfo appInfo;
			appInfo = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			int mid = Integer.parseInt(appInfo.metaData.get(META_DATA_MerchantId).toString());
			Log.i(TAG, "getMerchantId = " + mid);
			s = String.valueOf(mid);
		} catch (Exception e) {
			Log.w(TAG,"getMerchantId error", e);
		}
		return s;
	}
	
	
	
	/**
	 * Maps GameInterface result codes: 1 reports success with upprice, and 2 or any other code
	 * reports failure with empty fields.
	 */
	final GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() {
		
		@Override
		public void onResult(int resultCode, String resultMsg, Object extra) {
			Log.e(TAG, "resultCode ==>" + resultCode);
			ArrayList<String> info = new ArrayList<String>();
			switch (resultCode) {
			
            case 1:
            	info.add(mIndex);
				info.add(upprice);
				info.add("");
				info.add("");
				mCb.InnerResult(1,info);
            	break;
            case 2:
            	info.add(mIndex);
				info.add("");
				info.add("");
				info.add("");
				mCb.InnerResult(2,info);
            	break;
            default:
            	info.add(mIndex);
				info.add("");
				info.add("");
				info.add("");
				mCb.InnerResult(2,info);
            	break;
			}
		}
	};
	
}
