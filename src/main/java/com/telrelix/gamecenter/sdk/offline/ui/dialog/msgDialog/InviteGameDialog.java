/*
 * Shows an invitation from another user to play a game, with the sender's avatar, gender icon,
 * nickname and HTML message, a cancel button, and a confirm button that blinks. The constructor
 * fetches the flag background bitmap and sets the base size fields. show() picks portrait or
 * landscape margins, then builds the view tree, fills in the data and attaches the listeners, in
 * that order, because setData and setFunction use the widgets that setWidget creates. mHandler
 * runs on the thread that creates the dialog; it receives the avatar loaded on a worker thread and
 * starts the button animation. Confirm opens the invited app when it is installed, and otherwise
 * sends the user to Google Play or a browser download.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog.msgDialog;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.Res;
import com.telrelix.gamecenter.sdk.offline.api.AccountAPI;
import com.telrelix.gamecenter.sdk.offline.config.BaseConfig;
import com.telrelix.gamecenter.sdk.offline.models.Account;
import com.telrelix.gamecenter.sdk.offline.models.App;
import com.telrelix.gamecenter.sdk.offline.models.Event;
import com.telrelix.gamecenter.sdk.offline.models.SysInformation;
import com.telrelix.gamecenter.sdk.offline.utils.BundleUtil;
import com.telrelix.gamecenter.sdk.offline.utils.ImageDownloader;
import com.telrelix.gamecenter.sdk.offline.utils.Log;
import com.telrelix.gamecenter.sdk.offline.utils.SysCaller;
import com.telrelix.gamecenter.sdk.offline.utils.Tools;

/**
 *@description 邀请对战
 */
public class InviteGameDialog extends SDKBaseAlertMsgDialog{

	/**
	 * What codes for mHandler: MSG_AVATAR_LOAD_FINISH carries the downloaded avatar Bitmap in
	 * msg.obj, and MSG_CHANGE_ANIMATION swaps the confirm button background for the blinking
	 * animation.
	 */
	private static final int MSG_AVATAR_LOAD_FINISH=1;
	private static final int MSG_CHANGE_ANIMATION=2;
	private static final int RL = -1;
	private static final int RW = -2;
	/**
	 * The invitation record; show() dismisses at once when it is null, so every later method can
	 * read its fields without a null check.
	 */
	private SysInformation sms=null;
    
	// 头像 ，性别 ，文字，控制按钮，标题，
	private ImageView ivIcon=null;
	private TextView tvMsg=null;
	private ImageButton imgBtnCancel=null;
	private ImageButton imgBtnConfirm=null;
	private ImageView ivGenderFlag=null;
	private TextView tvNickname=null;
	/**
	 * getBtnBg rebuilds this field on every call, so it always refers to the animation most
	 * recently set as the confirm button background.
	 */
	private AnimationDrawable drawBtn=null;
	private ImageView ivTitle=null;
	
	// 文字
	private String strLabGame=null;
	// 是否先释放游戏
	private boolean needCloseCurrentGame = true;
	
	/** 旗子所需资源 */
	private BitmapDrawable drawFlag=null;
	
	
	/**
	 * @param context
	 * @param sms  事件
	 * @param needCloseCurrentGame 是否先释放游戏
	 */
	public InviteGameDialog(Context context,SysInformation sms ,boolean needCloseCurrentGame) {
		super(context);
		this.sms=sms;
		this.needCloseCurrentGame = needCloseCurrentGame;
		ImageDownloader down=new ImageDownloader(mContext);
		
		// The file name joins a fixed prefix with the configured version, so a different version
		// value fetches a different image.
		Bitmap bitFlag = down.getPic(BaseConfig.DIALOG_FLAG_BG_URL_ROOT+"invite_game_"+
		BaseConfig.dialog_flag_bg_url_root_version+".png");
		drawFlag = new BitmapDrawable(bitFlag);
		util.fit(drawFlag);
		loadResource();
		// 参数
		TITLE_W = 314;
		TITLE_H = 75;
		FLAG_W = 195;
		FLAG_H = 397;
		CONTENT_W = 439;
		CONTENT_H = 241;
	}
	
	/**
	 * 头像加载完成及按钮动画切换
	 */
	private Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_AVATAR_LOAD_FINISH:
					ivIcon.setImageBitmap((Bitmap)msg.obj);
					break;
				case MSG_CHANGE_ANIMATION:
					 // getBtnBg also assigns drawBtn, so setting drawBtn as the background and
					 // starting result act on the same object.
					 AnimationDrawable result = getBtnBg();
					 imgBtnConfirm.setBackgroundDrawable(drawBtn);
					 result.start();
					break;

			}
		}
	};
	
	
	/**
	 * Builds a looping two-frame animation of the normal and pressed button images at 300 ms each,
	 * so the button alternates every 300 ms until its background is replaced.
	 */
	private AnimationDrawable  getBtnBg(){
		drawBtn = new AnimationDrawable();
		drawBtn.addFrame(util.getDrawable("assets/pic/dialog_invite_game_btn.png"), 300);
		drawBtn.addFrame(util.getDrawable("assets/pic/dialog_invite_game_btn_ck.png"), 300);
		drawBtn.setOneShot(false);
		return drawBtn;

	}
	
	private void loadResource(){
		strLabGame=Res.getString(mContext, "lab_game");
	}
	
	
	public void show() {
		// super.show() runs first so the dialog window exists before setContentView is called from
		// setWidget.
		super.show();
		if(sms == null){
			dismiss();
		}else{
		     // Portrait when the screen is narrower than it is tall; a square or wider screen
		     // takes the landscape layout.
		     if(dm.widthPixels < dm.heightPixels){
			   initV_();
		      }else{
			   initH();
		       }
		  setIvBg("invite_game",drawFlag);
		  setData();
		  setFunction();
		}
	}
	
	public void dismiss() {
		super.dismiss();
		// Drops any pending avatar message and the delayed animation Runnable, so neither reaches
		// the views after the dialog closes.
		mHandler.removeCallbacksAndMessages(null);
	};

	/**
	 * 竖屏
	 */
	private void initV_()
	{
		int titleH = adapterPicH(util.getDrawable("assets/pic/dialog_invite_game_title.png").getIntrinsicHeight(),1);
		int flagH = adapterPicH(drawFlag.getIntrinsicHeight(),2);
		// Portrait offset: for example, flagH 400 and titleH 80 give marT = 400 - 184 = 216, with
		// no left offset.
		marT = (int)(flagH - titleH*2.3);
		marL = 0;
		setWidget();
	}
	
	/**
	 * 横屏
	 */
	private void initH(){
		int titleH = adapterPicH(util.getDrawable("assets/pic/dialog_invite_game_title.png").getIntrinsicHeight(),1);
		int flagH = adapterPicH(drawFlag.getIntrinsicHeight(),2);
		int flagW = adapterPicW(drawFlag.getIntrinsicWidth(),2);
		int bgH = adapterPicH(util.getDrawable("assets/pic/dialog_invite_game_content.png").getIntrinsicHeight(),3);
		// Landscape offset: flagH 400, bgH 240 and titleH 80 give marT = 400 - 240 - 48 = 112.
		marT = (int)(flagH - bgH - titleH*0.6);
		// Integer division happens before the multiply, so flagW 197 gives 39*3 = 117 rather than
		// 118.
		marL = (flagW/5)*3;
		setWidget();
	}
	
	/**
	 * 创建主界面
	 */
	private void setWidget(){
		
		// root holds the flag image and the content block, which is shifted by marL/marT; content
		// stacks the yellow panel, the title over it and the cancel button at the right.
		RelativeLayout root=new RelativeLayout(mContext); // 根布局
		
		int widthHead; // 选择头像图片大小 
		int textSize; // 显示人名大小
		// Screens wider than 480 get a 96 avatar and text size 10, exactly 480 gets 96 and 12, and
		// narrower screens get 72 and 12; avatar sizes then pass through adapterWidth.
		if(width>480)
		 {
		  widthHead = 96;
		  textSize=10;
		 }
		else if(width == 480) {
			widthHead = 96;
			textSize=12;
		}else {
			widthHead = 72;
			textSize=12;
		}
		
		int titleH = adapterPicH(util.getDrawable("assets/pic/dialog_invite_game_title.png").getIntrinsicHeight(),1);
		int titleW = adapterPicW(util.getDrawable("assets/pic/dialog_invite_game_title.png").getIntrinsicWidth(),1);
		int flagH = adapterPicH(drawFlag.getIntrinsicHeight(),2);
		int flagW = adapterPicW(drawFlag.getIntrinsicWidth(),2);
		int bgH = adapterPicH(util.getDrawable("assets/pic/dialog_invite_game_content.png").getIntrinsicHeight(),3);
		int bgW = adapterPicW(util.getDrawable("assets/pic/dialog_invite_game_content.png").getIntrinsicWidth(),3);
		
		
		// flag
		ivBg = new ImageView(mContext);
		ivBg.setId(12356);
		RelativeLayout.LayoutParams ivBgParam = new RelativeLayout.LayoutParams(flagW,flagH);
		ivBg.setLayoutParams(ivBgParam);
		
		
		
		RelativeLayout content = new RelativeLayout(mContext);
		content.setBackgroundColor(Color.TRANSPARENT);
		RelativeLayout.LayoutParams contentParam = 
				new RelativeLayout.LayoutParams(bgW, LayoutParams.WRAP_CONTENT);
		contentParam.setMargins(marL, marT, 0, 0);
		content.setLayoutParams(contentParam);
		
		
		//关闭按钮
		imgBtnCancel = new ImageButton(mContext);
		imgBtnCancel.setPadding(0, 0, 0,0);
		imgBtnCancel.setBackgroundDrawable(null);
		imgBtnCancel.setImageDrawable(util.getDrawable("assets/pic/dialog_invite_game_cancel.png"));
		RelativeLayout.LayoutParams imgBtnCancelParam = 
		new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		int imgCancelH = util.getDrawable("assets/pic/dialog_invite_game_cancel.png").getIntrinsicHeight();
		int imgCancelW = util.getDrawable("assets/pic/dialog_invite_game_cancel.png").getIntrinsicWidth();
		// Keeps the cancel image inside the screen width: bgW 440 and imgCancelW 50 give 400,
		// which is clamped only if it exceeds widthPixels - 50.
		int imgBtnCancelMarL = (int)(bgW - imgCancelW*0.8);
		// The top margin is half the title height, so the cancel button lines up with the lower
		// part of the title.
		int imgBtnCancelMarT = (int)(titleH*0.5);
		if(imgBtnCancelMarL > (dm.widthPixels - imgCancelW)){
			imgBtnCancelMarL = dm.widthPixels - imgCancelW;
		}
		imgBtnCancelParam.topMargin = imgBtnCancelMarT;		
		imgBtnCancelParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		imgBtnCancel.setLayoutParams(imgBtnCancelParam);
		
		//标题
		ivTitle = new ImageView(mContext);
		ivTitle.setPadding(0, 0, 0, 0);
		ivTitle.setImageDrawable(util.getDrawable("assets/pic/dialog_invite_game_title.png"));
		RelativeLayout.LayoutParams ivTitleParam = new RelativeLayout.LayoutParams(titleW,titleH);
		ivTitleParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
		ivTitleParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		ivTitle.setLayoutParams(ivTitleParam);
		
	
		
		Log.i("debug", " bgH:"+bgH+" bgW:"+bgW+" imgCancelH:"+imgCancelH+" imgCancelW:"+imgCancelW+
				" imgBtnCancelMarL:"+imgBtnCancelMarL+" imgBtnCancelMarT:"+imgBtnCancelMarT);
		
		/**
		 * 主体内容
		 */
		
		
		RelativeLayout rlContent = new RelativeLayout(mContext); // 中间黄色部分
		int contentMarL = adapterWidth(40);
		int contentMarT = adapterWidth(40);
		// The inner panel is inset by contentMarL on both sides and takes 55% of the panel height:
		// bgW 440, margin 40 and bgH 240 give 360 x 132.
		RelativeLayout.LayoutParams rlContentParam = new RelativeLayout.LayoutParams(bgW-contentMarL*2, (int)(bgH*0.55));
		rlContentParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rlContentParam.topMargin = contentMarT;
		rlContentParam.leftMargin = contentMarL;
		rlContent.setLayoutParams(rlContentParam);
	
		
// 下层黄色部分（ivIcon,rlDetail,tvMsg）	
		ivIcon = new ImageView(mContext); // 头像
		// Other views position themselves by these ids through RelativeLayout rules (12308 avatar,
		// 12311 gender, 16395 avatar group, 12307 message), so changing an id means changing the
		// rule that refers to it.
		ivIcon.setId(12308);
		ivIcon.setPadding(2, 2, 2, 2);
		ivIcon.setBackgroundDrawable(util.getDrawable("assets/pic/dialog_avatar_bg.png"));
		RelativeLayout.LayoutParams ivIconParam = new RelativeLayout.LayoutParams(adapterWidth(widthHead),adapterWidth(widthHead));
		ivIconParam.setMargins(adapterWidth(10), adapterWidth(5), 0, 0);
		ivIcon.setLayoutParams(ivIconParam);
		
		RelativeLayout rlDetail = new RelativeLayout(mContext); // 人名样式
		rlDetail.setGravity(Gravity.CENTER_HORIZONTAL);
		RelativeLayout.LayoutParams rlDetailParam = 
				new RelativeLayout.LayoutParams(adapterWidth(widthHead), LayoutParams.WRAP_CONTENT);
		// The name row sits under the avatar and takes the avatar's width, so a long nickname
		// stays on one line within that column.
		rlDetailParam.addRule(RelativeLayout.BELOW, 12308);
		rlDetailParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rlDetailParam.setMargins(0, adapterWidth(5), 0,0);
		rlDetail.setLayoutParams(rlDetailParam);
		
		
		ivGenderFlag = new ImageView(mContext); // 性别
		ivGenderFlag.setId(12311);
		RelativeLayout.LayoutParams ivGenderFlagParam = 
				new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ivGenderFlag.setLayoutParams(ivGenderFlagParam);
		
		
		
		tvNickname = new TextView(mContext); // 人名
		tvNickname.setTextSize(textSize);
		tvNickname.setTextColor(0XFF573D0F);
		tvNickname.setSingleLine();
		RelativeLayout.LayoutParams tvNicknameParam = 
				new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tvNicknameParam.addRule(RelativeLayout.RIGHT_OF, 12311);
		tvNicknameParam.setMargins(adapterWidth(5), 0, 0, 0);
		tvNickname.setLayoutParams(tvNicknameParam);
		rlDetail.addView(ivGenderFlag);
		rlDetail.addView(tvNickname);
		/*  下层黄色部分添加   */
		RelativeLayout rlIcon = new RelativeLayout(mContext); // 能控制大小及位置及宽度
		rlIcon.setId(16395);
		RelativeLayout.LayoutParams rlIconParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlIcon.setLayoutParams(rlIconParam);
		rlIcon.addView(ivIcon);
		rlIcon.addView(rlDetail);
		
		
		RelativeLayout rlInfo = new RelativeLayout(mContext); // 文字，线，按钮 的父布局放在下层黄色部分右部
		RelativeLayout.LayoutParams rlInfoParam = new RelativeLayout.LayoutParams
				(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlInfoParam.addRule(RelativeLayout.RIGHT_OF, 16395);
		rlInfoParam.setMargins(adapterWidth(10), 0, 0, 0);
		rlInfo.setLayoutParams(rlInfoParam);
		
		tvMsg = new TextView(mContext); // 文字
		tvMsg.setId(12307);
		tvMsg.setTextColor(0XFF4B9EDB);
		tvMsg.setTextSize(textSize);
		RelativeLayout.LayoutParams tvMsgParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tvMsgParam.setMargins(0, adapterWidth(5), 0, 0);
		tvMsg.setLayoutParams(tvMsgParam);
		
		
		ImageView ivLine = new ImageView(mContext); // 线
		ivLine.setPadding(0, 0, 0, 0);
		ivLine.setBackgroundDrawable(null);
		ivLine.setImageDrawable(util.getDrawable("assets/pic/dialog_invite_game_content_line.png"));
		RelativeLayout.LayoutParams ivLineParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ivLineParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		ivLineParam.setMargins(0, adapterWidth(10), 0, 0);
		ivLineParam.addRule(RelativeLayout.BELOW,12307);
		ivLine.setLayoutParams(ivLineParam);
		
		imgBtnConfirm = new ImageButton(mContext); // 按钮
		imgBtnConfirm.setPadding(0, 0, 0,0);
		// A static image at first; the Runnable below replaces it with the blinking animation
		// after two seconds.
		imgBtnConfirm.setBackgroundDrawable(util.getDrawable("assets/pic/dialog_invite_game_btn.png"));
		RelativeLayout.LayoutParams imgBtnConfirmParam = 
				new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		imgBtnConfirmParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		imgBtnConfirmParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		imgBtnConfirmParam.setMargins(0, 0, adapterWidth(10), adapterWidth(5));
		imgBtnConfirm.setLayoutParams(imgBtnConfirmParam);
							
		// The delay goes through mHandler so that dismiss() can cancel it; the Runnable only sends
		// MSG_CHANGE_ANIMATION, and handleMessage does the view work.
		mHandler.postDelayed(new Runnable(){
			@Override
			public void run() {
				mHandler.sendEmptyMessage(MSG_CHANGE_ANIMATION);
			}
			
		}, 2000);
		
		// 添加色添加以上所有控件
		rlInfo.addView(tvMsg);
		rlInfo.addView(ivLine);
		rlInfo.addView(imgBtnConfirm);
		
		rlContent.addView(rlIcon);
		rlContent.addView(rlInfo);
							

		RelativeLayout rlInfo2 = new RelativeLayout(mContext); // 下部黄色父布局
		rlInfo2.setBackgroundDrawable(util.getDrawable("assets/pic/dialog_invite_game_content.png"));
		RelativeLayout.LayoutParams rlInfo2Param = new RelativeLayout.LayoutParams(bgW, bgH);
		// Pushes the panel down by 0.6 of the title height, so the title added after it overlaps
		// the panel's top edge and draws on top, since later children draw above earlier ones.
		rlInfo2Param.setMargins(0, (int)(titleH*0.6), 0, 0);
		rlInfo2.setLayoutParams(rlInfo2Param);
		rlInfo2.addView(rlContent);
		content.addView(rlInfo2);
		
		content.addView(ivTitle);
		content.addView(imgBtnCancel);
		// Added before content, so the flag draws behind the dialog body.
		root.addView(ivBg);

		root.addView(content);
		
		setContentView(root);
	}
	

	private void setData(){
		
		// Gender 1 gets the male icons, and any other value gets the female ones; the default
		// avatar stays until a downloaded one arrives.
		if(sms.fGender == 1){// 1 Male 
			ivGenderFlag.setImageDrawable(util.getDrawable("assets/pic/gender_male.png"));
		    ivIcon.setImageDrawable(util.getDrawable("assets/pic/draw_male.png"));
		}else{// 0 Female  
			ivGenderFlag.setImageDrawable(util.getDrawable("assets/pic/gender_female.png"));
			ivIcon.setImageDrawable(util.getDrawable("assets/pic/draw_female.png"));
		}
		
		
		
		// Loads the avatar off the calling thread and hands it to mHandler, which updates ivIcon;
		// a null result leaves the default avatar in place.
		new Thread(){
			public void run(){
				Bitmap bitmap=AccountAPI.getAvatar(mContext, sms.avatar,sms.sys_avatar);
				if(bitmap!=null){
					Message msg=new Message();
					msg.what=MSG_AVATAR_LOAD_FINISH;
					msg.obj=bitmap;
					mHandler.sendMessage(msg);
				}
			}
		}.start();
		
		// The message content is parsed as HTML, so markup in it is rendered rather than shown as
		// text.
		tvMsg.setText(Html.fromHtml(sms.content));
		Log.i("debug", "sms.content is "+sms.content);
		tvNickname.setText(sms.fromUname);
	}
	
	//设置监听
	private void setFunction(){
		imgBtnCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				InviteGameDialog.this.dismiss();
			}	
		});
		
		// Shows the pressed cancel image for down or move events and restores the normal image on
		// up, cancel, outside or hover exit; returning false lets the click listener still fire.
		imgBtnCancel.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_CANCEL||event.getAction() == MotionEvent.ACTION_OUTSIDE
						||event.getAction() == MotionEvent.ACTION_UP||event.getAction() == MotionEvent.ACTION_HOVER_EXIT){
					imgBtnCancel.setImageDrawable
							(	util.getDrawable("assets/pic/dialog_invite_game_cancel.png"));
				
				}else{		
					imgBtnCancel.setImageDrawable
					(util.getDrawable("assets/pic/dialog_invite_game_cancel_ck.png"));
				}
				return false;
			}
		});
		
		imgBtnConfirm.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_CANCEL||event.getAction() == MotionEvent.ACTION_OUTSIDE
						||event.getAction() == MotionEvent.ACTION_UP||event.getAction() == MotionEvent.ACTION_HOVER_EXIT){
					// On release, a new animation is built and started; on any other action,
					// drawBtn is removed as a pending Runnable on the button and the pressed image
					// is shown instead.
					AnimationDrawable result = getBtnBg();
					imgBtnConfirm.setBackgroundDrawable(drawBtn);
					result.start();
				}else{
					imgBtnConfirm.removeCallbacks(drawBtn);
					imgBtnConfirm.setBackgroundDrawable(util.getDrawable("assets/pic/dialog_invite_game_btn_ck.png"));
				}
				return false;
			}
		});
		
		
		imgBtnConfirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// An appId of zero or less opens nothing and falls through to the dismiss at the
				// end.
				int appId=sms.appId;
				/** 打开相应的应用或下载应用 */
				if(appId>0){
					App app=Global.apps.get(appId);
					// The app must be known in Global.apps and installed; a known but missing app
					// goes to the download branch, and an unknown app does nothing.
					if(app!=null && SysCaller.isInstall(mContext, app.pkgName)){
						Account account=AccountAPI.getCurrentAccount();
						// For the host app's own id, a running app just closes the dialog and
						// returns early; otherwise the app is launched without a bundle.
						if(sms.appId==Global.appId){
							if(Tools.isCurrentAppRunning(mContext)){
								InviteGameDialog.this.dismiss();
								return;
							}
							SysCaller.openApp(app.pkgName, mContext);
						}else{
							// Other apps get a follow-game bundle with the sender and receiver
							// ids; the token value is passed only when both the account and its
							// token exist, and null is passed otherwise.
							if(account!=null && account.token!=null){
								SysCaller.openApp(app.pkgName, mContext,BundleUtil.getFollowGameBundle(account.token.value,sms.toUid,sms.fromUid));
							}else if(account!=null){
								SysCaller.openApp(app.pkgName, mContext,BundleUtil.getFollowGameBundle(null,sms.toUid,sms.fromUid));
							}else{
								SysCaller.openApp(app.pkgName, mContext,BundleUtil.getFollowGameBundle(null,sms.toUid,sms.fromUid));
							}
						}
						//上传点击启动App事件
						Event.sendClickLoginEvent(app.appId,13);
					}else if(app!=null){
						boolean isDownload=false;
						int downType=1;
						/**
						 * 下载的App在Google Play 应用市场上可以下载
						 */
						if(app.downType==2 && getPackage(mContext, "com.android.vending") && app.googlePlayUrl!=null && !"".equals(app.googlePlayUrl)){
							final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(app.googlePlayUrl));
							intent.setPackage("com.android.vending");
							PendingIntent.getActivity(mContext, 0, intent, 0);
							mContext.startActivity(intent);
							isDownload=true;
							downType=2;
						}
						//上传下载App点击事件
						Event.sendDownloadEvent(app.appId, 13,downType);
						if(!isDownload){
							//通过网页进行下载
							SysCaller.callWebBrowser(mContext, app.downUrl);
						}
					}
				}
				
				// Every click path ends here except the early return, which dismisses on its own.
				InviteGameDialog.this.dismiss();
			}
			
		});
	}
	
}
