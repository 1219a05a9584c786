/*
 * A demo Activity that builds a scrolling column of buttons, one per SDK call to try by hand, with
 * an AdBanner pinned underneath. onCreate stores the context, calls SdkAPI.initAPIT and then init,
 * which creates every view. Most clicks call SdkAPI, SingleAPI, AccountAPI, Event or ScoreNet
 * directly on the UI thread. A few start a plain Thread for calls such as fastLogin, openHeCenter
 * or addRankData. Those threads never touch views: they put their outcome in a Message for
 * mHandler, which shows it as a toast on the UI thread.
 */
package com.telrelix.gamecenter.sdk.offline.demo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.api.AccountAPI;
import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;
import com.telrelix.gamecenter.sdk.offline.api.SingleAPI;
import com.telrelix.gamecenter.sdk.offline.config.Constants;
import com.telrelix.gamecenter.sdk.offline.models.Account;
import com.telrelix.gamecenter.sdk.offline.models.Event;
import com.telrelix.gamecenter.sdk.offline.models.Protocol;
import com.telrelix.gamecenter.sdk.offline.net.ScoreNet;
import com.telrelix.gamecenter.sdk.offline.ui.AlertMsgDialogActivity;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.ShowInfoDialog;
import com.telrelix.gamecenter.sdk.offline.ui.listener.onShowEnergyListener;
import com.telrelix.gamecenter.sdk.offline.ui.widgets.AdBanner;
import com.telrelix.gamecenter.sdk.offline.ui.widgets.SDKGameboxToast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 用于测试和配置的 测试类
 *
 */
public class MainTest extends Activity implements OnClickListener{

	/**
	 * View ids given to the buttons made by addButton and compared with View.getId() in onClick.
	 * They reuse the numbers of some MSG_ codes, which is harmless because those codes are only
	 * compared with Message.what.
	 */
	private static final int ID_LOGIN = 1;
	private static final int ID_SHARE_FACEBOOK = 2;
	
	// 显示结果提示
	private static final int MSG_RESULT = 2;
	// 显示通用对话框
	private static final int MSG_SHOW_ALERT_MSG_DIALOG = 1;
	
	/**
	 * Message.what codes read by mHandler. MSG_GET_AVATAR_PIC_SUCCESS and
	 * MSG_GET_AVATAR_PIC_FAILED are the two outcomes of the avatar download started by
	 * btnGetAvatarPath.
	 */
	private static final int MSG_GET_AVATAR_PIC_SUCCESS = 3;
	
	private static final int MSG_GET_AVATAR_PIC_FAILED = 4;
	
	
	/**
	 * Sent by the timeout test thread, with the result text and the elapsed milliseconds in obj.
	 */
	private static final int MSG_SHOW_TOAST = 5;
	
	/**
	 * Set to this Activity in onCreate before init runs. Every view constructor, the toasts and
	 * the service and activity intents use it, so nothing here may run before onCreate.
	 */
	private Context mContext = null;
	
	/**
	 * ScrollView wrapping content. A ScrollView takes a single direct child, so all buttons go
	 * into the content LinearLayout rather than into root.
	 */
	private ScrollView root = null;
	
	private LinearLayout content;
	
	/**
	 * One LayoutParams instance is handed to every button and to addButton, so editing its fields
	 * later would resize all of them at once.
	 */
	LinearLayout.LayoutParams param = 
		new  LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
	
	private Button btnUpload = null;
	
	private Button btnShowAlertMsgDialog = null;
	private Button btnShowWebActivity = null;
	
	private Button btnShowRankPage = null;
	private Button btnClearLoginRecord = null;
	private Button btnGetRankData = null;
	private Button btnShowAwardPage = null;
	private Button btnGetMainfest = null;
	private Button btnConsumeCoin = null;
	
	private Button btnShowMsg = null;
	private Button btnUploadAvatar = null;
	private Button btnShowMoreGame = null;
	
	private Button btnGetCurrentAccountJson = null;
	private Button btnShowSharePage = null;
	private Button btnShowGamebox = null;
	
	private Button btnShowAd = null;
	private Button btnShowMyTeam = null;
	
	private Button btnShowTeamById = null;
	private Button btnShowFriendsDialog = null;
	
	private Button btnShowAddFriendsDialog = null;
	private Button btnSendConfig = null;
	
	private Button btnShowEnergyTaskDialog = null;
	private Button btnGetAvatarPath = null;
	
	private Button btnShowMsgIcon = null;
	private Button btnShowActivityPage = null;
	
	private Button btnShowPlaneActivityDetailPage = null;
	private Button btnTestTimeout = null;
	private Button btnWebAd = null;
	private Button btnGetAward= null;
	private Button btnEnterAwardDetail = null;
	private Button btnTeamRankPage = null;
	private Button btnPlayerRankPage = null;
	private Button btnSendLog = null;
	private Button btnHalfAd = null;
	private Button btnHideAd = null;
	private Button btnTestUnity = null;
	private Button btnShwoBanner = null;
	private Button btnHideBanner = null;
	private Button btnScreenShot = null;
	private Button btnShareFacebook = null;
	private Button btnSharePic = null;
	private Button btnSharewebPage = null;

	/**
	 * Built with no Looper argument during field initialisation, which runs on the main thread, so
	 * handleMessage runs on the UI thread. A what value without a case is dropped silently.
	 */
	private Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			
			switch(msg.what){
			case MSG_SHOW_ALERT_MSG_DIALOG:
				
				// Every case that calls msg.obj.toString() needs a non-null obj in the Message, or
				// it throws a NullPointerException on the UI thread.
				showAlertMsgDialog(msg.obj.toString());
				
				break;
			// 结果
			case MSG_RESULT:
				SDKGameboxToast.getInstance(mContext).show(msg.obj.toString());
				break;
				
			case MSG_GET_AVATAR_PIC_SUCCESS:
				
				
				Account obj = (Account)msg.obj;
				
				// The text shown is whatever AccountAPI.getAvatarPath returns for the same
				// arguments the thread passed to getAvatar. The downloaded Bitmap itself is never
				// handed to the handler.
				String result = AccountAPI.getAvatarPath(mContext,"",0);
				SDKGameboxToast.getInstance(mContext).show(result);
				break;
			case MSG_GET_AVATAR_PIC_FAILED:
				// The failure message carries no obj, so this branch shows a fixed text and reads
				// nothing from msg.
				Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
				
				
				break;
				
			case MSG_SHOW_TOAST:
				SDKGameboxToast.getInstance(mContext).show(msg.obj.toString());
				break;
			}
		}
	};
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mContext = this;

		// initAPIT runs before init, so the SDK has been initialised with these arguments by the
		// time any button exists to be pressed.
		SdkAPI.initAPIT(this, 221, 111, 1, null);
		init();
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		
	}
	
    /**
     * 初始化控件
     * 
     */
	private void init(){
		
		// Resulting tree: viewRoot (vertical) holds root (the ScrollView) and then the AdBanner.
		// root holds content, and content holds every button.
		LinearLayout viewRoot = new LinearLayout(mContext);
		viewRoot.setOrientation(LinearLayout.VERTICAL);
		
		
		root = new ScrollView(mContext);
		LinearLayout.LayoutParams rootParam = 
				new  LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Weight 1 with a WRAP_CONTENT height makes the ScrollView take whatever height the banner
		// leaves. The banner therefore stays visible at the bottom however many buttons there are.
		rootParam.weight = 1;
		
		root.setLayoutParams(rootParam);
		
		// 父容器
		FrameLayout.LayoutParams contentParam = 
				new  FrameLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.FILL_PARENT);
		// content uses FrameLayout.LayoutParams because its parent is a ScrollView, which lays out
		// its child with FrameLayout rules.
		content = new LinearLayout(mContext);
		
		
		content.setOrientation(LinearLayout.VERTICAL);
		content.setLayoutParams(contentParam);
		
		// addButton appends to content, so this line must follow the creation of content. Because
		// it runs before any explicit addView, the login button ends up first in the list.
		addButton(ID_LOGIN, "登录");
		
		btnUpload = new Button(mContext);
		btnUpload.setText("移动");
		btnUpload.setLayoutParams(param);
		btnUpload.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// openHeCenter runs on a fresh thread and its return value is not used. Each click
				// starts a new thread.
				new Thread(){

					@Override
					public void run() {
					    SdkAPI.openHeCenter();
					}
					
				}.start();

			}
		});
		
		btnShowAlertMsgDialog = new Button(mContext);
		btnShowAlertMsgDialog.setText("弹出邀请");
		btnShowAlertMsgDialog.setLayoutParams(param);
		btnShowAlertMsgDialog.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    
			    // The package check only decides whether a log line is written. openQQ is started
			    // on its own thread either way.
			    if(SdkAPI.isPackageInstalled("")){
			        Log.i("debug", "com.tencent.QQBrowser");
			    }
			    
			    
			    new Thread(){

                    @Override
                    public void run() {
                        SdkAPI.openQQ();
                    }
                    
                }.start();

			}
		});
		
		
		btnShowWebActivity = new Button(mContext);
		btnShowWebActivity.setText("QQ活动");
		btnShowWebActivity.setLayoutParams(param);
		btnShowWebActivity.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    
			    // The warning dialog appears only when isInstallXiu returns true. It is built on
			    // Global.gameContext rather than mContext, so that field must hold a usable
			    // context at click time.
			    boolean installed = SdkAPI.isInstallXiu();
			    if(installed)
                {
                    ShowInfoDialog dialog = new ShowInfoDialog(Global.gameContext,"您手机上检测出作弊软件，分数上传失败！请卸载后再重新上传分数！");
                    dialog.show();
                    
                }
			    // isInstallXiu is queried a second time for the log line, so the logged value
			    // comes from a separate call from the one that chose the dialog.
			    Log.e("debug", "======="+SdkAPI.isInstallXiu()+"=======");
			}
			
		});
	
		
		btnShowRankPage = new Button(mContext);
		btnShowRankPage.setText("排行页面");
		btnShowRankPage.setLayoutParams(param);
		btnShowRankPage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    // The boolean from OpenTaobaoTmallLink is ignored. A failed launch only shows up
			    // as a printed stack trace.
			    OpenTaobaoTmallLink(Constants.TAOBAO_LINK_ADDR);
			}
		});
		
		btnClearLoginRecord = new Button(mContext);
		btnClearLoginRecord.setText("清除登录记录");
		btnClearLoginRecord.setLayoutParams(param);
		btnClearLoginRecord.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    SdkAPI.showBearActivityPage();
			}
		});
		
		
		btnGetRankData = new Button(mContext);
		btnGetRankData.setText("获得排行数据");
		btnGetRankData.setLayoutParams(param);
		btnGetRankData.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				
				new Thread(){

					@Override
					public void run() {
					    // A fixed JSON literal is posted as rank data from a background thread.
					    // Nothing reports the outcome back to the screen.
					    String data = "{\"score\":10000,\"endTime\":11111,\"startTime\":22222,\"nickbname\":\"ssss\",\"type\":1}";
					    SdkAPI.addRankData(data);
					}
					
				}.start();
				
			}  
		});
		
		
		btnShowAwardPage = new Button(mContext);
		btnShowAwardPage.setText("查看奖品信息");
		btnShowAwardPage.setLayoutParams(param);
		btnShowAwardPage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    
			    SingleAPI.showAwardPage(2);
			}
		});
		
		
		btnGetMainfest = new Button(mContext);
		btnGetMainfest.setText("获得配置文件元数据");
		btnGetMainfest.setLayoutParams(param);
		btnGetMainfest.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
                    new Thread(){

                        @Override
                        public void run() {
                            // getRankData runs off the UI thread and its result is discarded.
                            SingleAPI.getRankData(4,10,null);
                        }
                        
                    }.start();

			}
		});
		
		
		btnConsumeCoin = new Button(mContext);
		btnConsumeCoin.setText("提交消费记录");
		btnConsumeCoin.setLayoutParams(param);
		btnConsumeCoin.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		
		
		
		btnShowMsg = new Button(mContext);
		btnShowMsg.setText("小信封");
		btnShowMsg.setLayoutParams(param);
		btnShowMsg.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    Intent intent = new Intent();
	            // The action string alone would make an implicit service intent. setPackage limits
	            // it to this app's own package, which Android requires for startService on newer
	            // versions.
	            intent.setAction("showmsg_icon");
	            intent.setPackage(mContext.getPackageName());
	            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	            mContext.startService(intent);
			    
			}
		});
		
		btnUploadAvatar = new Button(mContext);
		btnUploadAvatar.setText("个人信息页面");
		btnUploadAvatar.setLayoutParams(param);
		btnUploadAvatar.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    
			    new Thread(){

                    @Override
                    public void run() {
                        SingleAPI.showPersonalPage();
                    }
                    
                }.start();
			}
		});

		
		btnShowMoreGame = new Button(mContext);
		btnShowMoreGame.setText("更多游戏");
		btnShowMoreGame.setLayoutParams(param);
		btnShowMoreGame.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    SingleAPI.showMoreGame();
			}
		});
		
		
		
		
		btnGetCurrentAccountJson = new Button(mContext);
		btnGetCurrentAccountJson.setText("获得当前用户信息");
		btnGetCurrentAccountJson.setLayoutParams(param);
		btnGetCurrentAccountJson.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// The JSON string is only written to logcat.
				String json = SingleAPI.getCurrentAccountJson();
				
				Log.i("debug", json);

			}
		});
		
		
		btnShowSharePage = new Button(mContext);
		btnShowSharePage.setText("分享页面");
		btnShowSharePage.setLayoutParams(param);
		btnShowSharePage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

			    SingleAPI.showSharePage(1000);

			}
		});
		btnShowGamebox = new Button(mContext);
		btnShowGamebox.setText("进入大厅");
		btnShowGamebox.setLayoutParams(param);
		btnShowGamebox.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    SingleAPI.showGamebox("领取奖励需要进入大厅，是否打开大厅?");

			}
		});
		
		
		
		btnShowAd = new Button(mContext);
		btnShowAd.setText("显示广告");
		btnShowAd.setLayoutParams(param);
		btnShowAd.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				SingleAPI.showAdDialog(mContext, null);
			}
		});
		
		
		
		btnShowMyTeam = new Button(mContext);
		btnShowMyTeam.setText("显示我的战队");
		btnShowMyTeam.setLayoutParams(param);
		btnShowMyTeam.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			    SingleAPI.showMyTeam();

			}
		});
		
		
		
		btnShowTeamById = new Button(mContext);
		btnShowTeamById.setText("显示其他战队");
		btnShowTeamById.setLayoutParams(param);
		btnShowTeamById.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

			    SingleAPI.showTeamDetail(1);
			}
		});
		
		
		
		btnShowFriendsDialog = new Button(mContext);
		btnShowFriendsDialog.setText("进入好友页面");
		btnShowFriendsDialog.setLayoutParams(param);
		btnShowFriendsDialog.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

	            SingleAPI.showFriendsDialog();

			}
		});
		
		

		btnGetAvatarPath = new Button(mContext);
		btnGetAvatarPath.setText("获取头像路径");
		btnGetAvatarPath.setLayoutParams(param);
		btnGetAvatarPath.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The download is attempted only when a current account exists. With no account
				// the click does nothing, and no message is sent.
				Account account = AccountAPI.getCurrentAccount();
				if (account != null) {
					new Thread(){
						@Override
						public void run() {
							
							// The avatar is fetched on a background thread. The Account captured
							// from the click is passed along in msg.obj on success, and a null
							// Bitmap maps to MSG_GET_AVATAR_PIC_FAILED.
							Bitmap bitmap = AccountAPI.getAvatar(mContext, "", 0);
							if (bitmap != null) {
								Message msg = new Message();
								msg.obj = account;
								msg.what = MSG_GET_AVATAR_PIC_SUCCESS;
								mHandler.sendMessage(msg);
							} else {
								Message msg = new Message();
								msg.what = MSG_GET_AVATAR_PIC_FAILED;
								mHandler.sendMessage(msg);
							}
						}
					}.start();
				}
			}
		});
		
		btnShowAddFriendsDialog = new Button(mContext);
		btnShowAddFriendsDialog.setText("进入添加好友页面");
		btnShowAddFriendsDialog.setLayoutParams(param);
		btnShowAddFriendsDialog.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				SingleAPI.showAddFriendPage();
			}
		});

		
		
		btnSendConfig = new Button(mContext);
		btnSendConfig.setText("发送日志");
		btnSendConfig.setLayoutParams(param);
		btnSendConfig.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    
			    // This button and btnSendLog share the same label but make different calls: this
			    // one sends Event.sendHomeScrollEvent, the other SingleAPI.sendLog(1).
			    Event.sendHomeScrollEvent();
				
			    
			}
		});
		
		
		btnShowEnergyTaskDialog = new Button(mContext);
		btnShowEnergyTaskDialog.setText("体力值任务");
		btnShowEnergyTaskDialog.setLayoutParams(param);
		btnShowEnergyTaskDialog.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Each listener callback only logs which outcome occurred. onTaskSuccess also logs
				// the data string it receives.
				SingleAPI.showEnergyDialog(new onShowEnergyListener() {
					
					@Override
					public void picLoadError() {
						Log.i("debug", "picLoadError");
					}
					
					@Override
					public void hasNoTask() {
						Log.i("debug", "hasNoTask");
					}
					
					@Override
					public void onTaskFailed() {
						Log.i("debug", "onTaskFailed");
					}
					
					@Override
					public void onTaskSuccess(String data) {
						Log.i("debug", "onTaskSuccess " + data);
					}
				});
				
			}
		});
		

		btnShowMsgIcon = new Button(mContext);
		btnShowMsgIcon.setText("显示小信封");
		btnShowMsgIcon.setLayoutParams(param);
		btnShowMsgIcon.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

                // Starts the app's own service selected by the "message_service" action. Unlike
                // btnShowMsg, no flags are set.
                Intent intent = new Intent();
                intent.setPackage(mContext.getPackageName());
                intent.setAction("message_service");
                mContext.startService(intent);

			}
		});
		
		
		btnShowActivityPage = new Button(mContext);
		btnShowActivityPage.setText("进入活动页面");
		btnShowActivityPage.setLayoutParams(param);
		btnShowActivityPage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    
			    SingleAPI.showPlaneActivityPage();
			}
		});
		
		
		btnShowPlaneActivityDetailPage = new Button(mContext);
		btnShowPlaneActivityDetailPage.setText("进入活动详情页面");
		btnShowPlaneActivityDetailPage.setLayoutParams(param);
		btnShowPlaneActivityDetailPage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    
			    SingleAPI.showPlaneActivityDetailPage(1);
			}
		});

		btnTestTimeout = new Button(mContext);
		btnTestTimeout.setText("测试超时时间");
		btnTestTimeout.setLayoutParams(param);
		btnTestTimeout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    
			    new Thread(){

                    @Override
                    public void run() {
                        // Measures the wall-clock time of one fastLogin call, made off the UI
                        // thread, and reports it as a toast.
                        String result = null;
                        long startTime = System.currentTimeMillis();
                        Log.d("debug", "start login");
                        Protocol<Account> resultt =  SingleAPI.fastLogin();
                        // The text is chosen as follows. If head.status is positive, it is the
                        // status and the body nickname. Otherwise it is head.msg when that is
                        // present, and otherwise "failed". For example, a null Protocol taking 350
                        // ms yields "failed time is 350".
                        if(resultt != null && resultt.head != null 
                                && resultt.head.status > 0){
                            result = "success --> " + resultt.head.status + " <--- " + resultt.body.nickname;
                        }else{
                            if(resultt != null && resultt.head != null && resultt.head.msg != null){
                                result = resultt.head.msg;
                            }else{
                                result = "failed";
                            }
                        }
                        Log.d("debug", "end login");
                        long endTime = System.currentTimeMillis();
                        
                        Log.d("debug", "use " + (endTime - startTime));
                        
                        Message message = new Message();
                        message.what = MSG_SHOW_TOAST;
                        // For a status of 1, nickname "a" and 120 ms, obj becomes "success --> 1
                        // <--- a time is 120". The toast is shown by the MSG_SHOW_TOAST case of
                        // mHandler.
                        message.obj = result + " time is " + (endTime - startTime);
                        mHandler.sendMessage(message);
                    }
                    
                }.start();
			}
		});
		
		btnWebAd = new Button(mContext);
		btnWebAd.setText("Web广告");
		btnWebAd.setLayoutParams(param);
		btnWebAd.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    
			    SingleAPI.showWebAd();
			    
			}
		});
		
		
		btnGetAward = new Button(mContext);
		btnGetAward.setText("领取奖励");
		btnGetAward.setLayoutParams(param);
		btnGetAward.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    
			    SingleAPI.showGetAwardPage();
			    
			}
		});

		
		btnEnterAwardDetail = new Button(mContext);
		btnEnterAwardDetail.setText("礼物详情页面");
		btnEnterAwardDetail.setLayoutParams(param);
		btnEnterAwardDetail.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    
		        // Builds {"money":800,"level":1} and passes its string form to showItemDetailPage.
		        // put is declared to throw JSONException, and that exception is printed rather
		        // than shown.
		        JSONObject json = new JSONObject();
		        
		        try {
                    json.put("money", 800);
                    json.put("level", 1);
                    
                    SingleAPI.showItemDetailPage(json.toString(),null);
                    
                } catch (JSONException e) {
                    e.printStackTrace();
                }
			}
		});
		
		
		btnTeamRankPage = new Button(mContext);
		btnTeamRankPage.setText("战队排行榜");
		btnTeamRankPage.setLayoutParams(param);
		btnTeamRankPage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    
			    // showWarRankPage is called with 1 here and with 2 from btnPlayerRankPage. Those
			    // two values are the only difference between the buttons.
			    SingleAPI.showWarRankPage(1,null);
		        
			}
		});
		
		
		btnPlayerRankPage = new Button(mContext);
		btnPlayerRankPage.setText("玩家排行榜");
		btnPlayerRankPage.setLayoutParams(param);
		btnPlayerRankPage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    
			    SingleAPI.showWarRankPage(2,null);
		        
			}
		});
		
		
		btnSendLog = new Button(mContext);
		btnSendLog.setText("发送日志");
		btnSendLog.setLayoutParams(param);
		btnSendLog.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    SingleAPI.sendLog(1);
			}
		});
		
		
		btnHalfAd = new Button(mContext);
		btnHalfAd.setText("半屏广告");
		btnHalfAd.setLayoutParams(param);
		btnHalfAd.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    
			    // The half-screen ad is opened with mContext. btnHideAd closes it through
			    // SingleAPI.hideHalfDialog.
			    SingleAPI.showHalfAdDialog(mContext,null);
			}
		});
		
		
		btnHideAd = new Button(mContext);
		btnHideAd.setText("隐藏广告");
		btnHideAd.setLayoutParams(param);
		btnHideAd.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    SingleAPI.hideHalfDialog();
			}
		});
		

		btnTestUnity = new Button(mContext);
		btnTestUnity.setText("测试回调");
		btnTestUnity.setLayoutParams(param);
		btnTestUnity.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    
			    // The string from ScoreNet.getSingInfo for this Activity is only logged.
			    String str = ScoreNet.getSingInfo(MainTest.this);
			    
			    Log.d("debug", str);
			}
		});
		
		
		btnShwoBanner = new Button(mContext);
		btnShwoBanner.setText("显示Banner广告");
		btnShwoBanner.setLayoutParams(param);
		btnShwoBanner.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    // The banner is shown through SdkAPI for this Activity, separately from the
			    // AdBanner that init places under the list. btnHideBanner reverses it with
			    // SdkAPI.hideBannerView.
			    SdkAPI.showBannerView(MainTest.this);
			}
		});

		
		btnHideBanner = new Button(mContext);
		btnHideBanner.setText("隐藏Banner广告");
		btnHideBanner.setLayoutParams(param);
		btnHideBanner.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    SdkAPI.hideBannerView();
			}
		});
		

		btnScreenShot = new Button(mContext);
		btnScreenShot.setText("节平");
		btnScreenShot.setLayoutParams(param);
		btnScreenShot.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    SdkAPI.locationByBaidu();
			}
		});

		
		btnSharePic = new Button(mContext);
		btnSharePic.setText("截屏分享到微信");
		btnSharePic.setLayoutParams(param);
		btnSharePic.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    
			}
		});
		
		
		btnSharewebPage = new Button(mContext);
		btnSharewebPage.setText("分享网页到微信");
		btnSharewebPage.setLayoutParams(param);
		btnSharewebPage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    
			}
		});
		
		
		// The order of these addView calls, not the order the buttons were created above, sets
		// their order on screen. It comes after the login button added earlier.
		content.addView(btnWebAd);
		content.addView(btnGetAvatarPath);
		content.addView(btnUpload);
		content.addView(btnShowAlertMsgDialog);
		content.addView(btnShowWebActivity);
		content.addView(btnShowRankPage);

		content.addView(btnClearLoginRecord);
		content.addView(btnGetRankData);
		content.addView(btnShowAwardPage);
		content.addView(btnGetMainfest);
		content.addView(btnConsumeCoin);
		content.addView(btnShowMsg);
		content.addView(btnUploadAvatar);
		content.addView(btnShowMoreGame);
		content.addView(btnGetCurrentAccountJson);
		content.addView(btnShowSharePage);
		content.addView(btnShowGamebox);
		
		content.addView(btnShowAd);
		content.addView(btnShowMyTeam);
		content.addView(btnShowTeamById);
		content.addView(btnShowFriendsDialog);
		content.addView(btnShowAddFriendsDialog);
		content.addView(btnSendConfig);
		content.addView(btnShowEnergyTaskDialog);
		
		content.addView(btnShowMsgIcon);
		content.addView(btnShowActivityPage);
		content.addView(btnShowPlaneActivityDetailPage);
		content.addView(btnTestTimeout);
		content.addView(btnGetAward);
		
		content.addView(btnEnterAwardDetail);
		content.addView(btnTeamRankPage);
		content.addView(btnPlayerRankPage);
		
		content.addView(btnSendLog);
		content.addView(btnHalfAd);
		content.addView(btnHideAd);
		
		content.addView(btnTestUnity);
		content.addView(btnHideBanner);
		content.addView(btnShwoBanner);
		content.addView(btnScreenShot);
		content.addView(btnSharePic);
		content.addView(btnSharewebPage);
		
		// Added after every explicit addView, so this button is last in the list. Its id has no
		// case in onClick.
		addButton(ID_SHARE_FACEBOOK, "Facebook 分享");
		
		
		// content goes into root and root into viewRoot. The ScrollView must be added before the
		// banner so the banner sits below it.
		root.addView(content);
		viewRoot.addView(root);
		
		// The AdBanner is a sibling of the ScrollView rather than a child, so it does not scroll
		// with the buttons.
		AdBanner banner = new AdBanner(mContext);
		LinearLayout.LayoutParams bannerParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		banner.setLayoutParams(bannerParam);

		viewRoot.addView(banner);
		
		// The whole tree becomes the Activity's content in one call at the end of init.
		setContentView(viewRoot);
	}
	
	/**
	 * 添加按钮
	 * 
	 */
	private void addButton(int id, String text){
		// Buttons made here are routed through the Activity's own onClick by id, unlike the
		// others, which each carry an anonymous listener. content must already exist.
		Button button = new Button(mContext);
		button.setId(id);
		button.setText(text);
		button.setLayoutParams(param);
		button.setOnClickListener(this);
		
		content.addView(button);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Log.d("debug", "onPause");
	}
	
	@Override
	protected void onDestroy() {

		// System.exit(0) ends the whole process, including any threads started from the buttons,
		// as soon as this Activity is destroyed.
		System.exit(0);
		super.onDestroy();
	}
	
	private void showAlertMsgDialog(String sms){
		
	    // Opens AlertMsgDialogActivity with the text passed in as the "jsonData" extra. mContext
	    // is an Activity, so no NEW_TASK flag is needed.
	    Intent intent = new Intent(mContext,AlertMsgDialogActivity.class);
	    intent.putExtra("jsonData", sms);
	    mContext.startActivity(intent);
	}
	
	private void login(){
		new Thread(){

			@Override
			public void run() {

                // Runs fastLogin on a background thread. Success is judged only by a non-null body
                // and does not look at head.status as the timeout test does.
                Protocol<Account> result =  SingleAPI.fastLogin();
                Message msg = new Message();
                msg.what = MSG_RESULT;
                // The text is fixed. It is delivered through MSG_RESULT and shown by the handler
                // on the UI thread.
                if(result != null && result.body != null){
                    msg.obj = "登录成功";
                }else{
                    msg.obj = "登录失败";
                }
				
				mHandler.sendMessage(msg);
			}
			
		}.start();
	}
	
    /**
     * 打开淘宝或天猫的链接
     * @param addr
     */
    public boolean OpenTaobaoTmallLink(String addr){
        
        Log.d("debug", "OpenTaobaoTmallLink : " + addr);
        try {
            // getLaunchIntentForPackage returns null when the package in
            // Constants.TAOBAO_CLENT_PACK is not installed. The addFlags call then throws a
            // NullPointerException, which the catch below absorbs, and the method returns false.
            Intent intent = getPackageManager().getLaunchIntentForPackage(Constants.TAOBAO_CLENT_PACK);  
            Uri uri = Uri.parse(addr);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(uri);
            startActivity(intent);
            
            // true means only that startActivity returned without throwing. Whether the other app
            // handles the URI is not checked.
            return true;
            
        } catch (Exception e) {
            // Any Exception, including ActivityNotFoundException, and any Error are printed and
            // turn into a false return instead of escaping to the click handler.
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        
        return false;
    }

    @Override
    public void onClick(View v) {
        
        int viewId = v.getId();
        
        // Dispatch is by view id. Only ID_LOGIN has a case, and any other id leaves the switch
        // without an action.
        switch(viewId){
        // 登录
        case ID_LOGIN:
            
            login();
            
            break;

        }
    }
}
