/*
 * Forwards purchases to the Unicom Utils SDK and turns its result codes into mCb.InnerResult
 * calls. Pay saves the charge index (its sf argument) and data[1] in static fields via setprice on
 * the UI thread, then calls the SDK with price as the pay code. PayResultListener reads those
 * statics, so only the most recently started payment is reported correctly. Codes 1 mean success,
 * 2 and 3 mean failure, and other codes send nothing.
 */
package com.telrelix.PaymentSdkV2.Adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.telrelix.PaymentSdkV2.Logic.PaymentInnerCb;
import com.unicom.dcLoader.Utils;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class PaymentUnicom extends PaymentPayImp {
	private Context mContext;
	private String[] cpInfo;
	private String[] payInfo;
	private PaymentInnerCb mCb;
	private static String chargeIndex;
	 Format format = new SimpleDateFormat("yyyyMMddHHmmss");
	 public static Boolean istrue =false;
	 private static String pricesc ;


	/**
	 * Static so that each PayResultListener instance reads the same last-saved index and price.
	 */
	public static void setprice(String i,String p) {
		chargeIndex= i;
		pricesc = p;
		} 
	@Override
	/**
	 * 初始化
	 */
	public boolean initPay(final Context context,String appContent,String appKey,final PaymentInnerCb cb) {
		// Stores the context and callback with no null checks and always returns true; appContent
		// and appKey are ignored.
		this.mContext = context;
		this.mCb =cb;
		Log.e("PaymentUnicom", "初始化计费成功");
		return true;
	}

	@Override
	public void Pay(String index, final String price,final String sf,final String...data) {
		// This catch only covers errors raised before the runnable is posted, such as a
		// non-Activity context; exceptions inside run are not caught here.
		try {
			((Activity) mContext).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					setprice(sf,data[1]);
					Utils.getInstances().pay(mContext, price, new PayResultListener());
				}
			});
		
		}
		catch (Exception e) {
	    	ArrayList<String> info = new ArrayList<String>();
			info.add(sf);
			info.add("");
			info.add("");
			info.add("");
			mCb.InnerResult(2,info);
			e.printStackTrace();
			return;
		}
	}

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
	   public class PayResultListener implements Utils.UnipayPayResultListener {
	        
	        @Override
	        public void PayResult(String pCode, int resultCode, int flag, String desc) {
	        	Log.e("PaymentUnicom", resultCode + flag+desc);
	        	ArrayList<String> info = new ArrayList<String>();
	        	// Code 1 reports success with the saved price, codes 2 and 3 both report failure,
	        	// and any other code produces no callback.
	        	switch (resultCode) {
	        	case 1:
	        		info.add(chargeIndex);
					info.add(pricesc);
					info.add("");
					info.add("");
					mCb.InnerResult(1,info);
	        		break;
	        	case 2:
	        		info.add(chargeIndex);
					info.add("");
					info.add("");
					info.add("");
					mCb.InnerResult(2,info);
	        		break;
	        	case 3:
	        		info.add(chargeIndex);
					info.add("");
					info.add("");
					info.add("");
					mCb.InnerResult(2,info);
	        		break;
	        	
				default:
					break;
	        	}
	        }
	    }
}
