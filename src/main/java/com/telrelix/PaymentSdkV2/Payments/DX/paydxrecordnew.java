/*
 * Runs an SMS charge point as an activity that can resume a series of messages across launches.
 * onCreate reads the SMS code, target number, price, description, required message count and
 * charge id from the intent. showPaymentDialog then reads from the payInforecord preferences how
 * many messages of that charge id were already sent, and shows the prompt. Confirming sends the
 * first SMS through sendSMS, which registers receiver (a SendReceiver built around mHandler) for
 * the send-result broadcast. Each success raises the stored count and sends the next message until
 * the required count is met; then the count is reset and the result goes to mCb. A failure or
 * cancel leads to save_dialog, which either returns to the prompt or reports failure.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telrelix.PaymentSdkV2.Logic.PaymentConfig;
import com.telrelix.PaymentSdkV2.Logic.PaymentInnerCb;

import java.util.ArrayList;

/**
 * 计费点实现，支持发送失败后继续发送
 *@Package: com.telrelix.PaymentSdkV2.Payments.DX
 *@ClassName: paydxrecordnew
 */
public class paydxrecordnew extends Activity {
	
	
    public static PaymentDXduoqudao paydx;
	/**
	 * Static so the handler can append the running count to it for later messages in the series.
	 */
	private static String smsCode;
    private String smsNumber;
    private SendReceiver receiver;
    private ProgressDialog mDialog;
    private AlertDialog alertDialog;
    String TAG = "PaymentResultActivity";
    /**
     * Static callback that receives code 1 on success and code 2 on failure; it must be set before
     * this activity starts, since no path here assigns it.
     */
    public static PaymentInnerCb mCb;
    /**
     * Set to this in onCreate and used for every layout and id lookup by name in the host package.
     */
    public static Context con;
    private int sendtime = 0;
    /**
     * Charge id from the intent; only the strings "1" to "20" map to a stored progress key.
     */
    private static String chargeid = "";
    private  static String smsprice = "";
    private  static String price = "";
    private  static String smsdesc = "";
    /**
     * Kept as a string and parsed with Integer.parseInt wherever it is used, so it must hold a
     * decimal number.
     */
    private  static String smsnum = ""; //需要发送的短信条数
    /**
     * Messages of the current series confirmed so far; it is static, so it outlives a single
     * activity instance.
     */
    private  static int sendnum = 0;//已经发送了多少条短信
    private  boolean isActivate = false;
    private String Activatenum = "";
    private static ArrayList<String> cbParam;
    /**
     * Messages still to send, as worked out by showPaymentDialog for the prompt text.
     */
    public static int sendnumsx1=0;
    /**
     * Stored progress of the current chargeid, read by showPaymentDialog.
     */
    public static int sendnumsx=0;    //已经发送短信的条数
    public static boolean issendok = false;
    public static R.string[] paymsg;
	/**
	 * Prompt text built by showPaymentDialog and shown in the text1 view.
	 */
	public static String tip = "";//计费提示文本

    /**
     * Handles each send result: arg1 equal to 1 counts as a sent message, and any other value
     * shows save_dialog. On success the count for the current chargeid is reloaded from
     * preferences, raised by one and saved with commit, so progress survives if the activity is
     * closed mid-series.
     */
    private Handler mHandler = new Handler() {
    	
        @Override
        public void handleMessage(Message msg) {
       
            if (1 == msg.arg1) {
            
            	// This in-memory step only decides the count when chargeid lies outside "1" to
            	// "20"; for those ids the branches below replace sendnum with the stored value
            	// plus one.
            	sendnum += 1;
            	// Same preferences file that showPaymentDialog reads, with one key per charge id
            	// formed as "chargeid" plus the id.
            	SharedPreferences share = getApplication().getSharedPreferences("payInforecord", Context.MODE_PRIVATE);//保存已经发送了的计费点记录
            	if(chargeid.equals("1"))
            	{
            		// For example, a stored value of 1 gives sendnum 2, which is written back
            		// before the completion check.
            		sendnum = share.getInt("chargeid1", 0);
            		sendnum+=1; 
            		share.edit().putInt("chargeid1", sendnum).commit();
            		Log.e(TAG, "保存第1个计费点的值");
            	}
            	else if(chargeid.equals("2"))
            	{
            		sendnum = share.getInt("chargeid2", 0);
            		sendnum+=1;
            		share.edit().putInt("chargeid2", sendnum).commit();
            		Log.e(TAG, "保存第2个计费点的值");
            	}
            	else if(chargeid.equals("3"))
            	{
            		sendnum = share.getInt("chargeid3", 0);
            		sendnum+=1;
            		share.edit().putInt("chargeid3", sendnum).commit();
            		Log.e(TAG, "保存第3个计费点的值");
            	}
            	else if(chargeid.equals("4"))
            	{
            		sendnum = share.getInt("chargeid4", 0);
            		sendnum+=1;
            		share.edit().putInt("chargeid4", sendnum).commit();
            		Log.e(TAG, "保存第4个计费点的值");
            	}
            	else if(chargeid.equals("5"))
            	{
            		sendnum = share.getInt("chargeid5", 0);
            		sendnum+=1;
            		share.edit().putInt("chargeid5", sendnum).commit();
            	}
            	else if(chargeid.equals("6"))
            	{
            		sendnum = share.getInt("chargeid6", 0);
            		sendnum+=1;
            		share.edit().putInt("chargeid6", sendnum).commit();
            	}
            	else if(chargeid.equals("7"))
            	{
            		sendnum = share.getInt("chargeid7", 0);
            		sendnum+=1;
            		share.edit().putInt("chargeid7", sendnum).commit();
            	}
            	else if(chargeid.equals("8"))
            	{
            		sendnum = share.getInt("chargeid8", 0);
            		sendnum+=1;
            		share.edit().putInt("chargeid8", sendnum).commit();
            	}
            	else if(chargeid.equals("9"))
            	{
            		sendnum = share.getInt("chargeid9", 0);
            		sendnum+=1;
            		share.edit().putInt("chargeid9", sendnum).commit();
            	}
            	else if(chargeid.equals("10"))
            	{
            		sendnum = share.getInt("chargeid10", 0);
            		sendnum+=1;
            		share.edit().putInt("chargeid10", sendnum).commit();
            	}
            	else if(chargeid.equals("11"))
            	{
            		sendnum = share.getInt("chargeid11", 0);
            		sendnum+=1;
            		share.edit().putInt("chargeid11", sendnum).commit();
            	}
            	else if(chargeid.equals("12"))
            	{
            		sendnum = share.getInt("chargeid12", 0);
            		sendnum+=1;
            		share.edit().putInt("chargeid12", sendnum).commit();
            	}
            	else if(chargeid.equals("13"))
            	{
            		sendnum = share.getInt("chargeid13", 0);
            		sendnum+=1;
            		share.edit().putInt("chargeid13", sendnum).commit();
            	}
            	else if(chargeid.equals("14"))
            	{
            		sendnum = share.getInt("chargeid14", 0);
            		sendnum+=1;
            		share.edit().putInt("chargeid14", sendnum).commit();
            	}
            	else if(chargeid.equals("15"))
            	{
            		sendnum = share.getInt("chargeid15", 0);
            		sendnum+=1;
            		share.edit().putInt("chargeid15", sendnum).commit();
            	}
            	else if(chargeid.equals("16"))
            	{
            		sendnum = share.getInt("chargeid16", 0);
            		sendnum+=1;
            		share.edit().putInt("chargeid16", sendnum).commit();
            	}
            	else if(chargeid.equals("17"))
            	{
            		sendnum = share.getInt("chargeid17", 0);
            		sendnum+=1;
            		share.edit().putInt("chargeid17", sendnum).commit();
            	}
            	else if(chargeid.equals("18"))
            	{
            		sendnum = share.getInt("chargeid18", 0);
            		sendnum+=1;
            		share.edit().putInt("chargeid18", sendnum).commit();
            	}
            	else if(chargeid.equals("19"))
            	{
            		sendnum = share.getInt("chargeid19", 0);
            		sendnum+=1;
            		share.edit().putInt("chargeid19", sendnum).commit();
            	}
            	else if(chargeid.equals("20"))
            	{
            		sendnum = share.getInt("chargeid20", 0);
            		sendnum+=1;
            		share.edit().putInt("chargeid20", sendnum).commit();
            	}
            
            	// Throws NumberFormatException if smsnum is null or not a decimal number, and
            	// nothing in this handler catches it.
            	int c = Integer.parseInt(smsnum);
            	Log.e("chargeid==>", chargeid);
            	Log.e("sendnumsx1==>", sendnumsx1+"");
            	Log.e("sendnum==>", sendnum+"");
            	Log.e("c==>", c+"");
            	
            	// The series is done once the count reaches the required number. For example,
            	// with smsnum "3", the third successful send gives 3 == 3 and the success page is
            	// shown.
            	if (sendnum >= c ) {
            		// Clears the stored count so the next purchase of the same chargeid starts a
            		// fresh series and gets the first-time prompt text.
            		sendnum = 0;
            		if(chargeid.equals("1"))
                	{
                		share.edit().putInt("chargeid1", sendnum).commit();
                	}
                	else if(chargeid.equals("2"))
                	{
                		share.edit().putInt("chargeid2", sendnum).commit();
                	}
                	else if(chargeid.equals("3"))
                	{
                		share.edit().putInt("chargeid3", sendnum).commit();
                	}
                	else if(chargeid.equals("4"))
                	{
                		share.edit().putInt("chargeid4", sendnum).commit();
                	}
                	else if(chargeid.equals("5"))
                	{
                		share.edit().putInt("chargeid5", sendnum).commit();
                	}
                	else if(chargeid.equals("6"))
                	{
                		share.edit().putInt("chargeid6", sendnum).commit();
                	}
                	else if(chargeid.equals("7"))
                	{
                		share.edit().putInt("chargeid7", sendnum).commit();
                	}
                	else if(chargeid.equals("8"))
                	{
                		share.edit().putInt("chargeid8", sendnum).commit();
                	}
                	else if(chargeid.equals("9"))
                	{
                		share.edit().putInt("chargeid9", sendnum).commit();
                	}
                	else if(chargeid.equals("10"))
                	{
                		share.edit().putInt("chargeid10", sendnum).commit();
                	}
                	else if(chargeid.equals("11"))
                	{
                		share.edit().putInt("chargeid11", sendnum).commit();
                	}
                	else if(chargeid.equals("12"))
                	{
                		share.edit().putInt("chargeid12", sendnum).commit();
                	}
                	else if(chargeid.equals("13"))
                	{
                		share.edit().putInt("chargeid13", sendnum).commit();
                	}
                	else if(chargeid.equals("14"))
                	{		
                		share.edit().putInt("chargeid14", sendnum).commit();
                	}
                	else if(chargeid.equals("15"))
                	{
                		share.edit().putInt("chargeid15", sendnum).commit();
                	}
                	else if(chargeid.equals("16"))
                	{
                		share.edit().putInt("chargeid16", sendnum).commit();
                	}
                	else if(chargeid.equals("17"))
                	{
                		share.edit().putInt("chargeid17", sendnum).commit();
                	}
                	else if(chargeid.equals("18"))
                	{
                		share.edit().putInt("chargeid18", sendnum).commit();
                	}
                	else if(chargeid.equals("19"))
                	{
                		share.edit().putInt("chargeid19", sendnum).commit();
                	}
                	else if(chargeid.equals("20"))
                	{
                		share.edit().putInt("chargeid20", sendnum).commit();
                	}
            		
    				try {
    					Log.e(TAG, "11");
    					// suc_dialog and its buttonok2 button are looked up by name in the host
    					// package, so the host app must ship them. If either is missing, the
    					// exception is caught and printed, and no success callback is made.
    					int imageId = con.getResources().getIdentifier("suc_dialog", "layout", con.getPackageName()); //获取布局的 id
    					Log.e(TAG, "22");
    					findViewById(imageId);
    					Log.e(TAG, "33");
    					setContentView(imageId); // 设置专属页面
    					Log.e(TAG, "44");
    					int imgbutbtn = con.getResources().getIdentifier("buttonok2", "id", con.getPackageName());   //获取按钮的 id
    					Log.e(TAG, "555");
    					View imgbt = (Button) findViewById(imgbutbtn);       //通过 id 获取按钮
    					Log.e(TAG, "6666");
    					imgbt.setOnClickListener(new View.OnClickListener(){
							
    						@Override
							public void onClick(View v) {
									// The success result is only delivered when the user taps the
									// button: code 1 with the list [chargeid, price, "", ""],
									// after which the activity finishes.
									cbParam = new ArrayList<String>();
									cbParam.add(chargeid);
									cbParam.add(price + "");
									cbParam.add("");
									cbParam.add("");
									// 发送成功后的回调
									mCb.InnerResult(1, cbParam);
									Log.e(TAG, "7777");
									finish();	
							}
						});

					} catch (Exception e) {
						e.printStackTrace();
					} 
				}
				else {
					// Later messages carry the count as a suffix. With smsnum "3" and code "ABC",
					// the first send is "ABC", the next "ABC1", then "ABC2", and the third success
					// reaches 3 and ends the series.
					sendSMS(paydxrecordnew.this, smsCode+sendnum, smsNumber, receiver);
            	} 
				
            } else {// 发送失败，弹出对话框
					
					// Shows the same save_dialog as the cancel button of the prompt: buttonok1
					// goes back to the prompt with the stored count kept, and buttoncancel1
					// reports failure.
					int imageId = con.getResources().getIdentifier("save_dialog", "layout",con.getPackageName()); //获取布局的 id
					
					findViewById(imageId);  
					setContentView(imageId); // 设置专属页面

					int imgbutbtn = con.getResources().getIdentifier("buttonok1", "id", con.getPackageName());   //获取按钮的 id
					
					View imgbt = (Button) findViewById(imgbutbtn);       //通过 id 获取按钮
					imgbt.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							// 返回显示支付提示信息
							showPaymentDialog();
						}
					});				

					int imgcancelbtn = con.getResources().getIdentifier("buttoncancel1", "id", con.getPackageName());   //获取取消按钮的 id
					
					View cancelimgbt = (Button) findViewById(imgcancelbtn);       //通过 id 获取按钮
					cancelimgbt.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
							// Only the in-memory counter is cleared; the stored count for this
							// chargeid stays, so a later launch resumes where the series stopped.
							sendnum=0;
							
							// The failure result is code 2 with [chargeid, "", "", ""], sent after
							// the PaymentConfig singleton is told setPostData(false).
							cbParam = new ArrayList<String>();
							cbParam.add(chargeid);
							cbParam.add("");
							cbParam.add("");
							cbParam.add("");
							PaymentConfig.getInstance().setPostData(false);
							mCb.InnerResult(2, cbParam);
							Toast.makeText(paydxrecordnew.this, "发送失败！", Toast.LENGTH_LONG).show();
							Log.e(TAG, "payment failed !!!");
							finish();
						}
					});
            }
        }
    };

    // 发送短信函数
    private static void sendSMS(Context con, String smsMsg, String smsNumber,SendReceiver receiverAct) {
        // Registers the receiver for the "com.telrelix.Order" action on every call, then sends
        // with a sent-intent broadcasting that same action, so the radio's outcome for this
        // message reaches the receiver.
        IntentFilter mFilter01;// 短信发送结果的广播
        mFilter01 = new IntentFilter();
        mFilter01.addAction("com.telrelix.Order");
        con.registerReceiver(receiverAct, mFilter01);

        SmsManager smsMgr = SmsManager.getDefault();
        // Request code 0 and flags 0 give the same action each time, so every send in the series
        // reports through one broadcast action; no delivery-report intent is passed.
        PendingIntent mPI = PendingIntent.getBroadcast(con, 0, new Intent("com.telrelix.Order"), 0);
        Log.i("SendSMS","msg:" + smsMsg);
        // A null service-center address makes SmsManager use the device default.
        smsMgr.sendTextMessage(smsNumber, null, smsMsg, mPI, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
       
    	 try{
        super.onCreate(savedInstanceState);

  
        // Assigned before anything else because every resource lookup and showPaymentDialog's
        // layout building go through con.
        con = this;
        
    	Intent intent = getIntent();
        // Only price and chargeid are checked below. A null or non-numeric smsnum fails in
        // showPaymentDialog's parseInt, and the outer catch handles it.
        smsCode = intent.getStringExtra("smsCode");
        smsNumber = intent.getStringExtra("smsNumber");
        price = intent.getStringExtra("price");
        smsdesc = intent.getStringExtra("smsdesc");
        smsnum = intent.getStringExtra("smsnum"); 
        chargeid = intent.getStringExtra("chargeid");
        smsprice = intent.getStringExtra("smsprice");
        
       
       
    	if (price != null && chargeid != null) {
        	
        	// One receiver per activity instance, reused by every send of the series.
        	receiver = new SendReceiver(null, mHandler);
        	
        	showPaymentDialog();
			
        } else {
            // Reports failure with four empty strings and finishes; unlike the save_dialog cancel,
            // this path does not call setPostData.
            cbParam = new ArrayList<String>();
            cbParam.add("");
            cbParam.add("");
            cbParam.add("");
            cbParam.add("");
            mCb.InnerResult(2, cbParam);
            Toast.makeText(paydxrecordnew.this, "发送失败！", Toast.LENGTH_LONG).show();
            Log.e(TAG, "payment failed !!!");
            finish();
        }
        	 }catch (Exception e) {
        		   // Any exception during setup, including a parse error or a missing layout in
        		   // showPaymentDialog, ends here with a toast, and no callback is made from this
        		   // path.
        		   Toast.makeText(this, "您的机器暂时不支持此功能" ,Toast.LENGTH_SHORT).show();  
        		  Log.e(TAG, "不支持此功能");
                 e.printStackTrace();
             }

    }

    // Shows the payment prompt with the stored progress of this chargeid. onCreate and both
    // [继续购买] buttons of save_dialog come here.
    private void showPaymentDialog() {
        // Reads all twenty stored counts, then the chain below picks the one matching chargeid.
        SharedPreferences share = getApplication().getSharedPreferences("payInforecord", Context.MODE_PRIVATE);//获取已经发送了的计费点记录
    	int chargeid1 = share.getInt("chargeid1", 0);
    	int chargeid2 = share.getInt("chargeid2", 0);
    	int chargeid3 = share.getInt("chargeid3", 0);
    	int chargeid4 = share.getInt("chargeid4", 0);
    	int chargeid5 = share.getInt("chargeid5", 0);
    	int chargeid6 = share.getInt("chargeid6", 0);
    	int chargeid7 = share.getInt("chargeid7", 0);
    	int chargeid8 = share.getInt("chargeid8", 0);
    	int chargeid9 = share.getInt("chargeid9", 0);
    	int chargeid10 = share.getInt("chargeid10", 0);
    	int chargeid11 = share.getInt("chargeid11", 0);
    	int chargeid12 = share.getInt("chargeid12", 0);
    	int chargeid13 = share.getInt("chargeid13", 0);
    	int chargeid14 = share.getInt("chargeid14", 0);
    	int chargeid15 = share.getInt("chargeid15", 0);
    	int chargeid16 = share.getInt("chargeid16", 0);
    	int chargeid17 = share.getInt("chargeid17", 0);
    	int chargeid18 = share.getInt("chargeid18", 0);
    	int chargeid19 = share.getInt("chargeid19", 0);
    	int chargeid20 = share.getInt("chargeid20", 0);
        	// If chargeid is outside "1" to "20", sendnumsx keeps whatever value the static field
        	// already held.
        	if(chargeid.equals("1"))
        	{
        		sendnumsx = chargeid1;
        	}
        	else if (chargeid.equals("2"))
        	{
        		sendnumsx = chargeid2;
        	}
        	else if (chargeid.equals("3"))
        	{
        		sendnumsx = chargeid3;
        	}
        	else if (chargeid.equals("4"))
        	{
        		sendnumsx = chargeid4;
        	}
        	else if(chargeid.equals("5"))
        	{
        		sendnumsx = chargeid5;
        	}
        	else if(chargeid.equals("6"))
        	{
        		sendnumsx = chargeid6;
        	}
        	else if(chargeid.equals("7"))
        	{
        		sendnumsx = chargeid7;
        	}
        	else if(chargeid.equals("8"))
        	{
        		sendnumsx = chargeid8;
        	}
        	else if(chargeid.equals("9"))
        	{
        		sendnumsx = chargeid9;
        	}
        	else if(chargeid.equals("10"))
        	{
        		sendnumsx = chargeid10;
        	}
        	else if(chargeid.equals("11"))
        	{
        		sendnumsx = chargeid11;
        	}
        	else if(chargeid.equals("12"))
        	{
        		sendnumsx = chargeid12;
        	}
        	else if(chargeid.equals("13"))
        	{
        		sendnumsx = chargeid13;
        	}
        	else if(chargeid.equals("14"))
        	{
        		sendnumsx = chargeid14;
        	}
        	else if(chargeid.equals("15"))
        	{
        		sendnumsx = chargeid15;
        	}
        	else if(chargeid.equals("16"))
        	{
        		sendnumsx = chargeid16;
        	}
        	else if(chargeid.equals("17"))
        	{
        		sendnumsx = chargeid17;
        	}
        	else if(chargeid.equals("18"))
        	{
        		sendnumsx = chargeid18;
        	}
        	else if(chargeid.equals("19"))
        	{
        		sendnumsx = chargeid19;
        	}
        	else if(chargeid.equals("20"))
        	{
        		sendnumsx = chargeid20;
        	}
    
           
        	// Remaining messages are the required count minus the stored progress; for example,
        	// smsnum "3" with 1 stored gives 2.
        	if (Integer.parseInt(smsnum)-sendnumsx > 0){

        		Log.e(TAG, "没发送完");
        		
        		sendnumsx1 = Integer.parseInt(smsnum)-sendnumsx;
        	}
        	else
        	{

        		Log.e(TAG, "已经发送完成");
        		
        		 // When stored progress already meets the requirement, for example 3 of 3, the
        		 // prompt shows the full count again.
        		 sendnumsx1 = Integer.parseInt(smsnum);
        	}
        	
            // Zero progress gives the first-time wording with price and total count. Otherwise the
            // resume wording is used, for example "sent 1, still need 2".
            if (sendnumsx==0 ) {
            	
            	tip = "尊敬的用户,点击确认即同意购买"+ smsdesc+"，信息费 "+smsprice+"元，需发送"+sendnumsx1+"条短信,"+smsprice+"元/条(不含通信费)，客服电话：4000000000。确认购买？";
            
            }
            else {

            	tip =smsdesc +","+"你已发送"+  sendnumsx+"条短信,还需发送"+sendnumsx1+"条短信,"+smsprice+"元/条，请点击确定发送短信确认购买";
            }
            Log.e(TAG, "tip ==>"+tip);

            // A container holding an inflated payment_dialog is added to the window before
            // setContentView below.
            final RelativeLayout rl = new RelativeLayout(paydxrecordnew.con);
        	ViewGroup.LayoutParams params_rb = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT); //当前对话框控件的父容器
			addContentView(rl, params_rb); //添加一个对话框
                                    
            int imageId1 = con.getResources().getIdentifier("payment_dialog", "layout", con.getPackageName()); //获取布局的 id
            findViewById(imageId1); 
            View v = View.inflate(this, imageId1, null);
            rl.addView(v);
            v.setVisibility(View.GONE);  
             v.setVisibility(View.VISIBLE); 
             
            int imageId = con.getResources().getIdentifier("payment_dialog", "layout", con.getPackageName()); //获取布局的 id
			
			findViewById(imageId);  
			// setContentView replaces the whole window content, so the text and buttons found
			// below come from this inflation of payment_dialog.
			setContentView(imageId); 
			
			// text1 in payment_dialog shows the prompt built above.
			int imgbutbtnfee = con.getResources().getIdentifier("text1", "id", con.getPackageName());   //获取费用文本的 id
			
			TextView tv = (TextView) findViewById(imgbutbtnfee); //获取费用信息
			tv.setText((CharSequence) tip);//显示计费提示文本
			
			int imgbutbtn = con.getResources().getIdentifier("buttonok", "id", con.getPackageName());   //获取按钮的 id
			
			View imgbt = (Button) findViewById(imgbutbtn);       //通过 id 获取按钮
			imgbt.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					
					int imageId = con.getResources().getIdentifier("progress_dialog", "layout", con.getPackageName()); //获取布局的 id
					
					findViewById(imageId);  
					// progress_dialog stays up until mHandler swaps in the success or failure
					// layout. The first send of each confirmation uses smsCode without a suffix,
					// even when resuming a series.
					setContentView(imageId); 
																  
					// 点击确定按钮后，发短信
					sendSMS(paydxrecordnew.this, smsCode, smsNumber, receiver);
				}
			});	
        	

			int imgcancelbtn = con.getResources().getIdentifier("buttoncancel", "id",
					con.getPackageName());   //获取取消按钮的 id
			
			View cancelimgbt = (Button) findViewById(imgcancelbtn);       //通过 id 获取按钮
			cancelimgbt.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					
					// Cancelling the prompt shows save_dialog with the same two choices as after a
					// failed send.
					int imageId = con.getResources().getIdentifier("save_dialog", "layout",con.getPackageName()); //获取布局的 id
					
					findViewById(imageId);  
					setContentView(imageId); // 设置专属页面

					int imgbutbtn = con.getResources().getIdentifier("buttonok1", "id", con.getPackageName());   //获取按钮的 id
					
					View imgbt = (Button) findViewById(imgbutbtn);       //通过 id 获取按钮
					imgbt.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							// 返回显示支付提示信息
							showPaymentDialog();
						}
					});				

					int imgcancelbtn = con.getResources().getIdentifier("buttoncancel1", "id", con.getPackageName());   //获取取消按钮的 id
					
					View cancelimgbt = (Button) findViewById(imgcancelbtn);       //通过 id 获取按钮
					cancelimgbt.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
							// As on the failure path, the stored progress for this chargeid is
							// left in place.
							sendnum=0;
							
							cbParam = new ArrayList<String>();
							cbParam.add(chargeid);
							cbParam.add("");
							cbParam.add("");
							cbParam.add("");
							PaymentConfig.getInstance().setPostData(false);
							mCb.InnerResult(2, cbParam);
							Toast.makeText(paydxrecordnew.this, "发送失败！", Toast.LENGTH_LONG).show();
							Log.e(TAG, "payment failed !!!");
							finish();
						}
					});	
				}
			});	
    }
    

}
