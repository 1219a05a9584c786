/*
 * An Android activity that runs a text-message purchase: it reads the billing details from its
 * launching intent, shows a confirmation panel with the price and message count, and on
 * confirmation sends the same body to one number, one message at a time. Progress per charge point
 * is stored in the "payInforecord" shared preferences, so an interrupted purchase resumes with
 * only the remaining messages. sendSMS registers receiver, which is built around mHandler, for the
 * broadcast that each send fires; the handler then counts a success and sends again, or reports
 * failure. The outcome reaches the host through the static mCb callback, with code 1 for success
 * and 2 for failure. Four inflated panels share one layout and are switched by visibility.
 */
package com.telrelix.PaymentSdkV2.Payments.DX;

import android.R;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telrelix.PaymentSdkV2.Logic.PaymentConfig;
import com.telrelix.PaymentSdkV2.Logic.PaymentInnerCb;

import java.util.ArrayList;

/**
 * Most purchase state is static, so it is shared by every instance and is overwritten by whichever
 * instance ran onCreate last.
 */
public class paydxrecord11 extends Activity {
	/**
	 * Destination number, taken from the "smsNumber" extra and reused for every message of the
	 * purchase.
	 */
	private String smsNumber;
	public static R.string[] paymsg;
	/**
	 * Set to this activity in onCreate before any resource lookup, because every layout and id is
	 * resolved by name through it.
	 */
	public static Context con;
	private static String smsCode;         /** 发送内容 */
	/**
	 * Expected to be "1" to "20"; it selects the preference key "chargeid" plus the id. Any other
	 * value matches none of the branches, so its progress is kept only in memory.
	 */
	private static String chargeid="";
	private static String	smsprice ="";
	private static String	price="";
	private static String smsdesc="";
	/**
	 * Total number of messages the purchase needs; it is parsed with Integer.parseInt, so a null
	 * or non-numeric extra throws NumberFormatException.
	 */
	private static String smsnum="";
    /**
     * Successful sends for the current charge point; on each success it is reloaded from
     * preferences before it is incremented.
     */
    private static int sendnum=0;
    private static int sendnum1=0;
    public static int sendnumsx1=0; //剩余要发送的短信条数
    public static int sendnumsx=0;	//已经发送的短信条数
    public static boolean issendok =false;
    /**
     * Text shown on the confirmation panel, built in onCreate from the description, price and
     * counts.
     */
    public static  String tip="";
	/**
	 * Four-element list passed to mCb.InnerResult; element 0 is the charge id (or "0" when the
	 * purchase is free), element 1 the price on success, and the last two are always empty.
	 */
	private static ArrayList<String> cbParam;
	/**
	 * Must be assigned before this activity starts, since onCreate and mHandler call it without a
	 * null check.
	 */
	public static PaymentInnerCb mCb;
		private ProgressDialog mDialog;
		private AlertDialog alertDialog;
		/**
		 * Created in onCreate only on the paid path and passed to every sendSMS call, so it is
		 * registered again for each message.
		 */
		private SendReceiver receiver;
		public static PaymentDXduoqudao paydx;
	    
		
		/**
		 * view1 holds payment_dialog (confirmation), view2 save_dialog, view3 progress_dialog and
		 * view4 suc_dialog; each handler shows at most one of them.
		 */
		public static View view1,view2,view3,view4;
		
		String TAG = "PaymentResultActivity";
        private int sendtime=0;
        private   boolean isActivate = false;
        private   String  Activatenum = "";
		

		
		
		/**
		 * Handles send results: arg1 == 1 counts a success, and any other value, although it is
		 * listed first, is treated as failure.
		 */
		private    Handler mHandler = new Handler() {  
			 public void handleMessage(Message msg) {   
		            switch (msg.arg1) {   
		            default:  
		            view1.setVisibility(View.GONE);
					view2.setVisibility(View.GONE);
					view3.setVisibility(View.GONE);
					view4.setVisibility(View.GONE);				
					// Failure clears only the in-memory count; the stored preference counter is
					// left alone, so the sends that already went through are still credited when
					// the purchase is retried.
					sendnum=0;
					cbParam = new ArrayList<String>();
					cbParam.add(chargeid);
					cbParam.add("");
					cbParam.add("");
					cbParam.add("");
					PaymentConfig.getInstance().setPostData(false);
	                // Reports failure with code 2 and the charge id, then closes the activity; the
	                // toast still shows after finish because it is tied to the application window.
	                mCb.InnerResult(2, cbParam);
		            paydxrecord11.this.finish();
		            Toast.makeText(paydxrecord11.this,"发送失败！", Toast.LENGTH_LONG).show(); 
		            Log.e(TAG, "payment failed !!!");      
		            break;
		            case 1://成功
		            // For ids "1" to "20" this increment is overwritten by the stored value read
		            // below. Example: chargeid "3" with a stored value of 1 gives sendnum 2, and 2
		            // is written back.
		            sendnum = sendnum + 1;
		            SharedPreferences pref = getApplication().getSharedPreferences("payInforecord", MODE_PRIVATE);
		            
		            // Each branch maps one charge id to its own key and commits the count
		            // synchronously, so the value survives if the process is killed between
		            // messages.
		            if(chargeid.equals("1")){
		            	sendnum = pref.getInt("chargeid1", 0);
		            	sendnum =sendnum + 1;
		            	pref.edit().putInt("chargeid1", sendnum).commit();
		            	Log.e(TAG,"保存第1个计费点的值");
		            }
		            else if(chargeid.equals("2")){
		            	sendnum = pref.getInt("chargeid2", 0);
		            	sendnum =sendnum + 1;
		            	pref.edit().putInt("chargeid2", sendnum).commit();
		            	Log.e(TAG,"保存第2个计费点的值");
		            }
		            else if(chargeid.equals("3")){
		            	sendnum = pref.getInt("chargeid3", 0);
		            	sendnum =sendnum + 1;
		            	pref.edit().putInt("chargeid3", sendnum).commit();
		            	Log.e(TAG,"保存第3个计费点的值");
		            }
		            else if(chargeid.equals("4")){
		            	sendnum = pref.getInt("chargeid4", 0);
		            	sendnum =sendnum + 1;
		            	pref.edit().putInt("chargeid4", sendnum).commit();
		            	Log.e(TAG,"保存第4个计费点的值");
		            }
		            else if(chargeid.equals("5")){
		            	sendnum = pref.getInt("chargeid5", 0);
		            	sendnum =sendnum + 1;
		            	pref.edit().putInt("chargeid5", sendnum).commit();
		            }
		            else if(chargeid.equals("6")){
		            	sendnum = pref.getInt("chargeid6", 0);
		            	sendnum =sendnum + 1;
		            	pref.edit().putInt("chargeid6", sendnum).commit();
		            }
		            else if(chargeid.equals("7")){
		            	sendnum = pref.getInt("chargeid7", 0);
		            	sendnum =sendnum + 1;
		            	pref.edit().putInt("chargeid7", sendnum).commit();
		            }
		            else if(chargeid.equals("8")){
		            	sendnum = pref.getInt("chargeid8", 0);
		            	sendnum =sendnum + 1;
		            	pref.edit().putInt("chargeid8", sendnum).commit();
		            }
		            else if(chargeid.equals("9")){
		            	sendnum = pref.getInt("chargeid9", 0);
		            	sendnum =sendnum + 1;
		            	pref.edit().putInt("chargeid9", sendnum).commit();
		            }
		            else if(chargeid.equals("10")){
		            	sendnum = pref.getInt("chargeid10", 0);
		            	sendnum =sendnum + 1;
		            	pref.edit().putInt("chargeid10", sendnum).commit();
		            }
		            else if(chargeid.equals("11")){
		            	sendnum = pref.getInt("chargeid11", 0);
		            	sendnum =sendnum + 1;
		            	pref.edit().putInt("chargeid11", sendnum).commit();
		            }
		            else if(chargeid.equals("12")){
		            	sendnum = pref.getInt("chargeid12", 0);
		            	sendnum =sendnum + 1;
		            	pref.edit().putInt("chargeid12", sendnum).commit();
		            }
		            else if(chargeid.equals("13")){
		            	sendnum = pref.getInt("chargeid13", 0);
		            	sendnum =sendnum + 1;
		            	pref.edit().putInt("chargeid13", sendnum).commit();
		            }
		            else if(chargeid.equals("14")){
		            	sendnum = pref.getInt("chargeid14", 0);
		            	sendnum =sendnum + 1;
		            	pref.edit().putInt("chargeid14", sendnum).commit();
		            }
		            else if(chargeid.equals("15")){
		            	sendnum = pref.getInt("chargeid15", 0);
		            	sendnum =sendnum + 1;
		            	pref.edit().putInt("chargeid15", sendnum).commit();
		            }
		            else if(chargeid.equals("16")){
		            	sendnum = pref.getInt("chargeid16", 0);
		            	sendnum =sendnum + 1;
		            	pref.edit().putInt("chargeid16", sendnum).commit();
		            }
		            else if(chargeid.equals("17")){
		            	sendnum = pref.getInt("chargeid17", 0);
		            	sendnum =sendnum + 1;
		            	pref.edit().putInt("chargeid17", sendnum).commit();
		            }
		            else if(chargeid.equals("18")){
		            	sendnum = pref.getInt("chargeid18", 0);
		            	sendnum =sendnum + 1;
		            	pref.edit().putInt("chargeid18", sendnum).commit();
		            }
		            else if(chargeid.equals("19")){
		            	sendnum = pref.getInt("chargeid19", 0);
		            	sendnum =sendnum + 1;
		            	pref.edit().putInt("chargeid19", sendnum).commit();
		            }
		            else if(chargeid.equals("20")){
		            	sendnum = pref.getInt("chargeid20", 0);
		            	sendnum =sendnum + 1;
		            	pref.edit().putInt("chargeid20", sendnum).commit();
		            }
					// Parsed on every success; c is the number of messages required for the
					// purchase.
					int c = Integer.parseInt(smsnum);;
					Log.e("chargeid==>", chargeid);
					Log.e("sendnumsx1==>", sendnumsx1+"");
						Log.e("sendnum==>", sendnum+"");
						Log.e("c==>", c+"");
				
				// Example: smsnum "3". After the third stored success sendnum is 3 >= 3, so the
				// counter is reset and the success panel is shown. Otherwise the next message is
				// sent.
				if (sendnum >= c) {
	                    sendnum = 0;
	                    // The stored counter goes back to 0 once the purchase completes, so a
	                    // later purchase of the same charge point starts again from the first
	                    // message.
	                    if(chargeid.equals("1")){
			            	pref.edit().putInt("chargeid1", 0).commit();
			            }
			            else if(chargeid.equals("2")){
			            	pref.edit().putInt("chargeid2", 0).commit();
			            }
			            else if(chargeid.equals("3")){
			            	pref.edit().putInt("chargeid3", 0).commit();
			            }
			            else if(chargeid.equals("4")){
			            	pref.edit().putInt("chargeid4", 0).commit();
			            }
			            else if(chargeid.equals("5")){
			            	pref.edit().putInt("chargeid5", 0).commit();
			            }
			            else if(chargeid.equals("6")){
			            	pref.edit().putInt("chargeid6", 0).commit();
			            }
			            else if(chargeid.equals("7")){
			            	pref.edit().putInt("chargeid7", 0).commit();
			            }
			            else if(chargeid.equals("8")){
			            	pref.edit().putInt("chargeid8", 0).commit();
			            }
			            else if(chargeid.equals("9")){
			            	pref.edit().putInt("chargeid9", 0).commit();
			            }
			            else if(chargeid.equals("10")){
			            	pref.edit().putInt("chargeid10", 0).commit();
			            }
			            else if(chargeid.equals("11")){
			            	pref.edit().putInt("chargeid11", 0).commit();
			            }
			            else if(chargeid.equals("12")){
			            	pref.edit().putInt("chargeid12", 0).commit();
			            }
			            else if(chargeid.equals("13")){
			            	pref.edit().putInt("chargeid13", 0).commit();
			            }
			            else if(chargeid.equals("14")){
			            	pref.edit().putInt("chargeid14", 0).commit();
			            }
			            else if(chargeid.equals("15")){
			            	pref.edit().putInt("chargeid15", 0).commit();
			            }
			            else if(chargeid.equals("16")){
			            	pref.edit().putInt("chargeid16", 0).commit();
			            }
			            else if(chargeid.equals("17")){
			            	pref.edit().putInt("chargeid17", 0).commit();
			            }
			            else if(chargeid.equals("18")){
			            	pref.edit().putInt("chargeid18", 0).commit();
			            }
			            else if(chargeid.equals("19")){
			            	pref.edit().putInt("chargeid19", 0).commit();
			            }
			            else if(chargeid.equals("20")){
			            	pref.edit().putInt("chargeid20", 0).commit();
			            }
	                    // Shows the success panel; the user's buttonok2 tap then reports success.
	                    // Any exception from the static views is only printed.
	                    try {
	                    	Log.e(TAG, "11");
	                    	view1.setVisibility(View.GONE);
	    					view2.setVisibility(View.GONE);
	    					view4.setVisibility(View.VISIBLE);
	    					view3.setVisibility(View.GONE);
	                    } catch (Exception e) {
	                        e.printStackTrace();
	                        
	                    }
	
	              } else {//短信条数未发完，继续发送
            	  			// Sends the next message with the same body, number and receiver; each
            	  			// result returns to this handler until the count reaches c.
            	  			sendSMS(paydxrecord11.this, smsCode, smsNumber, receiver);
	              }
		
		        	break;
		    }

		    }   
		 };   
	    
		/**
		 * Registers the receiver for the "com.telrelix.Order" action before sending, so the
		 * broadcast for this send cannot arrive before anyone is listening. The PendingIntent
		 * fires that action as the sent-status intent; no delivery-report intent is passed.
		 * Because the action and request code 0 are the same on every call, the system can match
		 * each call to an existing PendingIntent instead of making a new one.
		 */
		private static void sendSMS(Context context, String smsCode, String smsNumber,SendReceiver receiver) {
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.telrelix.Order");
			context.registerReceiver(receiver, filter);

			SmsManager smsManager = SmsManager.getDefault();
			Intent in = new Intent("com.telrelix.Order");
			PendingIntent pi = PendingIntent.getBroadcast(context, 0, in, 0);

			Log.i("SendSMS", "msg:" + smsCode);
			smsManager.sendTextMessage(smsNumber, null, smsCode, pi, null);
		}
	    
	 
		
		/**
		 * Everything runs inside one try block; any exception, such as a missing extra or layout,
		 * is printed and the activity stays open without its panels.
		 */
		@Override
	    public void onCreate(Bundle savedInstanceState) {
			try{
			super.onCreate(savedInstanceState);
	    	
	            //设置上下文
	            con = this;
	            
	             // All billing parameters arrive as string extras, and the static fields are
	             // overwritten with them on each launch.
	             Intent intent = this.getIntent();    
		            //读取计费参数
		            smsCode  	= intent.getStringExtra("smsCode");
		             
		            smsNumber 	= intent.getStringExtra("smsNumber");
		   
		            price 		= intent.getStringExtra(  "price");
		            smsdesc 		= intent.getStringExtra(  "smsdesc");
		            smsnum		= intent.getStringExtra(  "smsnum");
		            chargeid	= intent.getStringExtra(	"chargeid");
		            smsprice	= intent.getStringExtra(	"smsprice");
		            
		            // All twenty stored counters are read here, but only the one matching chargeid
		            // is used below.
		            SharedPreferences pref = getApplication().getSharedPreferences("payInforecord", MODE_PRIVATE);
		              	int sendnum1 = pref.getInt("chargeid1", 0);
		              	int sendnum2 = pref.getInt("chargeid2", 0);
		              	int sendnum3 = pref.getInt("chargeid3", 0);
		              	int sendnum4 = pref.getInt("chargeid4", 0);
		              	int sendnum5 = pref.getInt("chargeid5", 0);
		              	int sendnum6 = pref.getInt("chargeid6", 0);
		              	int sendnum7 = pref.getInt("chargeid7", 0);
		              	int sendnum8 = pref.getInt("chargeid8", 0);
		              	int sendnum9 = pref.getInt("chargeid9", 0);
		              	int sendnum10 = pref.getInt("chargeid10", 0);
		              	int sendnum11 = pref.getInt("chargeid11", 0);
		              	int sendnum12 = pref.getInt("chargeid12", 0);
		              	int sendnum13 = pref.getInt("chargeid13", 0);
		              	int sendnum14 = pref.getInt("chargeid14", 0);
		              	int sendnum15 = pref.getInt("chargeid15", 0);
		              	int sendnum16 = pref.getInt("chargeid16", 0);
		              	int sendnum17 = pref.getInt("chargeid17", 0);
		              	int sendnum18 = pref.getInt("chargeid18", 0);
		              	int sendnum19 = pref.getInt("chargeid19", 0);
		              	int sendnum20 = pref.getInt("chargeid20", 0);
		            
		    		// A price below 1 skips sending altogether: success code 1 is reported with
		    		// "0" as id and price, and the activity finishes at once.
		    		int currentMoney = Integer.parseInt(price);
		    		if (currentMoney < 1){
		    			cbParam = new ArrayList<String>();
		    	  		cbParam.add(0 + "");
		    	  		cbParam.add(0 + "");
		    	  		cbParam.add("");
		    	  		cbParam.add("");
		    	  		mCb.InnerResult(1, cbParam);
		    	  		paydxrecord11.this.finish();
		    	        Toast.makeText(paydxrecord11.this,"购买成功！", Toast.LENGTH_LONG).show();
		    	    	Log.e(TAG, "payment failed !!!");   	  		
		    		} else {
		    		
		    		// The receiver gets mHandler so that send results can be turned into handler
		    		// messages on the main thread.
		    		receiver = new SendReceiver(null, mHandler);
		    		// Picks the stored count of messages already sent for this charge point; an
		    		// unknown id leaves sendnumsx at its previous static value.
		    		if (chargeid.equals("1")) {
		    			sendnumsx = sendnum1;
					} else if(chargeid.equals("2")){
						sendnumsx = sendnum2;
					}else if(chargeid.equals("3")){
						sendnumsx = sendnum3;
					}else if(chargeid.equals("4")){
						sendnumsx = sendnum4;
					}else if(chargeid.equals("5")){
						sendnumsx = sendnum5;
					}else if(chargeid.equals("6")){
						sendnumsx = sendnum6;
					}else if(chargeid.equals("7")){
						sendnumsx = sendnum7;
					}else if(chargeid.equals("8")){
						sendnumsx = sendnum8;
					}else if(chargeid.equals("9")){
						sendnumsx = sendnum9;
					}else if(chargeid.equals("10")){
						sendnumsx = sendnum10;
					}else if(chargeid.equals("11")){
						sendnumsx = sendnum11;
					}else if(chargeid.equals("12")){
						sendnumsx = sendnum12;
					}else if(chargeid.equals("13")){
						sendnumsx = sendnum13;
					}else if(chargeid.equals("14")){
						sendnumsx = sendnum14;
					}else if(chargeid.equals("15")){
						sendnumsx = sendnum15;
					}else if(chargeid.equals("16")){
						sendnumsx = sendnum16;
					}else if(chargeid.equals("17")){
						sendnumsx = sendnum17;
					}else if(chargeid.equals("18")){
						sendnumsx = sendnum18;
					}else if(chargeid.equals("19")){
						sendnumsx = sendnum19;
					}else if(chargeid.equals("20")){
						sendnumsx = sendnum20;
					}
		    		
		    		// Example: smsnum "3" with 1 already stored gives 2 remaining. If the stored
		    		// count is not below smsnum, the remaining count is the full smsnum.
		    		if (Integer.parseInt(smsnum) - sendnumsx > 0) {
						Log.e(TAG, "没发送完");
						sendnumsx1 = Integer.parseInt(smsnum) - sendnumsx;//剩余条数
					} else {
						Log.e(TAG, "已经发送完成");
						sendnumsx1 = Integer.parseInt(smsnum);
					}
		    		
		    		// A first purchase gets the full price notice; a resumed one states how many
		    		// messages were already sent and how many are still needed.
		    		if (sendnumsx == 0) {
		    			tip = "尊敬的用户,点击确认即同意购买"+smsdesc+"，信息费 "+smsprice+"元，需发送"+sendnumsx1+"条短信,"+smsprice+"元/条(不含通信费)。确认购买？";
					}else{
		    			tip = smsdesc+","+"你已发送"+sendnumsx+"条短信,还需发送"+sendnumsx1+"条短信,"+smsprice+"元/条，请点击确定发送短信确认购买";
		    		}
		    			
		    		Log.e(TAG,"tip ==>"+tip);

		        // Added with addContentView rather than setContentView, and it fills the window so
		        // the panels can be centred in it.
		        RelativeLayout mLayout = new RelativeLayout(con);
				addContentView(mLayout, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				// Layouts are found by name at run time in the host app's package; an unknown name
				// yields 0, and the inflate call then throws into the outer catch.
				int layout_alertdialog = con.getResources().getIdentifier("payment_dialog", "layout", con.getPackageName());
				 view1 = View.inflate(this, layout_alertdialog, null);
				int layout_alertdialog1 = con.getResources().getIdentifier("save_dialog", "layout", con.getPackageName());
				view2 = View.inflate(this, layout_alertdialog1, null);
				int layout_alertdialog2 = con.getResources().getIdentifier("progress_dialog", "layout", con.getPackageName());
				view3 = View.inflate(this, layout_alertdialog2, null);
				int layout_alertdialog3 = con.getResources().getIdentifier("suc_dialog", "layout", con.getPackageName());
				view4 = View.inflate(this, layout_alertdialog3, null);
				// One params object, centred in the parent, is shared by all four panels, so they
				// are stacked on top of each other and visibility decides which one shows.
				RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				params3.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
				mLayout.addView(view1, params3);
				mLayout.addView(view2, params3);
				mLayout.addView(view3, params3);
				mLayout.addView(view4, params3);
				
				// The confirmation panel is shown first; the others wait for button taps or send
				// results.
				view1.setVisibility(View.VISIBLE);
				view2.setVisibility(View.GONE);
				view3.setVisibility(View.GONE);
				view4.setVisibility(View.GONE);
				
			    // findViewById searches the whole content tree, so these ids must be unique across
			    // the four inflated layouts.
			    TextView textview1 = (TextView)findViewById(con.getResources().getIdentifier("text1", "id", con.getPackageName()));
			    textview1.setText(tip);
				Button dev_payment = (Button)findViewById(con.getResources().getIdentifier("buttonok", "id", con.getPackageName()));
						// Confirm: switches to the progress panel and sends the first message;
						// later messages are sent by mHandler.
						dev_payment.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								view3.setVisibility(View.VISIBLE);
								view1.setVisibility(View.GONE);
								view2.setVisibility(View.GONE);
								view4.setVisibility(View.GONE);
					            
								sendSMS(paydxrecord11.this, smsCode, smsNumber, receiver);
								
							}
				});
				Button dev_payment1 = (Button)findViewById(con.getResources().getIdentifier("buttoncancel", "id", con.getPackageName()));
				// Cancel on the first panel does not abort yet; it switches to the second panel,
				// where buttonok1 returns to the confirmation and buttoncancel1 abandons.
				dev_payment1.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						view2.setVisibility(View.VISIBLE);
						view1.setVisibility(View.GONE);
			            view3.setVisibility(View.GONE);
			            view4.setVisibility(View.GONE);
			           
					}
				});
				
				Button dev_payment3 = (Button)findViewById(con.getResources().getIdentifier("buttonok1", "id", con.getPackageName()));
				dev_payment3.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						view1.setVisibility(View.VISIBLE);
						view2.setVisibility(View.GONE);
			            view3.setVisibility(View.GONE);
			            view4.setVisibility(View.GONE);
			            
					}
				});
				
				Button dev_payment4 = (Button)findViewById(con.getResources().getIdentifier("buttoncancel1", "id", con.getPackageName()));
				// Abandoning reports failure code 2 just as a failed send does, keeping the stored
				// counter so that progress is not lost.
				dev_payment4.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						view1.setVisibility(View.GONE);
						view2.setVisibility(View.GONE);
						view3.setVisibility(View.GONE);
						view4.setVisibility(View.GONE);				
						sendnum=0;
						cbParam = new ArrayList<String>();
						cbParam.add(chargeid);
						cbParam.add("");
						cbParam.add("");
						cbParam.add("");
						PaymentConfig.getInstance().setPostData(false);
		                mCb.InnerResult(2, cbParam);
			            Toast.makeText(paydxrecord11.this,"发送失败！", Toast.LENGTH_LONG).show(); 
			            Log.e(TAG, "payment failed !!!");
			            paydxrecord11.this.finish();
					}
				});
				Button dev_payment5 = (Button)findViewById(con.getResources().getIdentifier("buttonok2", "id", con.getPackageName()));
				// Success panel button: reports code 1 with the charge id and the price string,
				// then closes.
				dev_payment5.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						view1.setVisibility(View.GONE);
						view2.setVisibility(View.GONE);
			            view3.setVisibility(View.GONE);
			            view4.setVisibility(View.GONE);
			            
			            cbParam = new ArrayList<String>();
				  		cbParam.add(chargeid);
				  		cbParam.add(price + "");
				  		cbParam.add("");
				  		cbParam.add("");
				  		mCb.InnerResult(1, cbParam);
				  		paydxrecord11.this.finish();
				        Toast.makeText(paydxrecord11.this,"发送成功！", Toast.LENGTH_LONG).show();
				    	Log.e(TAG, "7777");   	  		
					}
				});
				        		
				       
			}
			
			}catch (Exception e) {
		        e.printStackTrace();
		        
		    }
	        
			
	    } 
	    
	    /**
	     * The back key is consumed, so the activity ends only through the panel buttons, the
	     * free-price path or a failed send.
	     */
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {    
			    
			             return true;    
			         }    
			     return super.onKeyDown(keyCode, event);
			 }
	    
	    
}
