/*
 * Offers the player an energy reward for getting an app, then commits that task to the server once
 * the app is installed. The commit button commits at once if the package is already there, or
 * sends the user to Google Play or the browser. A class-wide handler, registered with
 * PackageStatusReceiver when the class loads, receives message 12001 with a package name. It
 * commits on a background thread and reports the result through a toast, the listener and an info
 * dialog. A commit is only made for app ids the button has added to commitIds, and only while an
 * account is current.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.Res;
import com.telrelix.gamecenter.sdk.offline.api.AccountAPI;
import com.telrelix.gamecenter.sdk.offline.biz.TaskBiz;
import com.telrelix.gamecenter.sdk.offline.models.Account;
import com.telrelix.gamecenter.sdk.offline.models.App;
import com.telrelix.gamecenter.sdk.offline.models.EnergyTask;
import com.telrelix.gamecenter.sdk.offline.models.ProtocolHead;
import com.telrelix.gamecenter.sdk.offline.receiver.PackageStatusReceiver;
import com.telrelix.gamecenter.sdk.offline.ui.listener.onShowEnergyListener;
import com.telrelix.gamecenter.sdk.offline.ui.widgets.SDKGameboxToast;
import com.telrelix.gamecenter.sdk.offline.utils.ImageDownloader;
import com.telrelix.gamecenter.sdk.offline.utils.SDKDrawableUtil;
import com.telrelix.gamecenter.sdk.offline.utils.SysCaller;
import com.telrelix.gamecenter.sdk.offline.utils.Utils;

import java.util.ArrayList;

public class EnergyTaskDialog extends Dialog {

	
	// 广告图  已经异步加载完毕
	public static final int MSG_ICON_LOAD_FINISH = 14001;
	// 拉动平台广告  任务成功
	public static final int MSG_TASK_COMMIT_SUCCESS = 14002;
	// 拉动平台广告  任务失败
	public static final int MSG_TASK_COMMIT_FAILED = 14003;
	
	/**
	 * App ids whose commit button was pressed; commitTask only commits ids listed here, and drops
	 * an id after a successful commit.
	 */
	private static final ArrayList<Integer> commitIds = new ArrayList<Integer>();
	/**
	 * Listener per app id, shared by all dialogs: a later dialog for the same app replaces the
	 * earlier entry, and an entry is removed once a success or failure has been reported to it.
	 */
	private static final SparseArray<onShowEnergyListener> listeners = new SparseArray<onShowEnergyListener>();
	private Context mContext = null;
	private LinearLayout container = null;
	private LinearLayout rlContent = null;
	
	private TextView tvNotice = null;
	private ImageView ivIcon = null;
	private TextView tvMsg = null;
	
	private ImageButton imgBtnColse = null;
	private ImageButton imgBtnCommit = null;
	
	private String strTitle = null;
	private String strMsg = null;
	/**
	 * Static because the static handler formats them; loadResource fills them whenever a dialog is
	 * constructed.
	 */
	private static String commitFailed = null;
	private static String commitSuccess = null;
	
	private SDKDrawableUtil util = null;
	/**
	 * Screen density read in the constructor and used by px2dip; it stays -1 until then.
	 */
	private float scale = -1;
	// 任务广告
	private EnergyTask task = null;
	private TaskBiz biz = null;
	
	/**
	 * Outlives any single dialog. The app name in the result strings is read from Global.apps at
	 * msg.arg1, which the commit button fills.
	 */
	private static Handler staticHandler = new Handler(){
		public void handleMessage(Message msg) {
			Log.i("debug" , "staticHandler "+msg.what);
			switch (msg.what) {
				// 已经成功安装,并且满足当前安装条件,开始提交安装成功
				case 12001:
					// msg.obj is taken as a package name; commitTask ignores null or empty values.
					commitTask(msg.obj);
					break;
					// 提交任务成功
				case MSG_TASK_COMMIT_SUCCESS:
					String strSuccess = String.format(commitSuccess, Global.apps.get(msg.arg1).appName);
					showToast(strSuccess);
					if(listeners.get(msg.arg1) != null){
						// On success, msg.obj is the server message text that commitTask set.
						listeners.get(msg.arg1).onTaskSuccess(msg.obj.toString());
						listeners.remove(msg.arg1);
					}
					ShowInfoDialog d = new ShowInfoDialog(Global.gameContext, strSuccess);
					d.show();
					break;
				case MSG_TASK_COMMIT_FAILED:
					String strFailed = String.format(commitFailed, Global.apps.get(msg.arg1).appName);
					showToast(strFailed);
					if(listeners.get(msg.arg1) != null){
						listeners.get(msg.arg1).onTaskFailed();
						listeners.remove(msg.arg1);
					}
					ShowInfoDialog sii = new ShowInfoDialog(Global.gameContext, strFailed);
					sii.show();
					break;
			}
		}
	};
	
	static{
		// Runs once when the class loads, so the handler is registered before any dialog exists
		// and stays registered.
		PackageStatusReceiver.addHandler(staticHandler);
	}
	
	/**
	 * Created on the constructing thread, so the Bitmap posted from the download thread is applied
	 * on that thread's looper.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_ICON_LOAD_FINISH:
				ivIcon.setImageBitmap((Bitmap) msg.obj);
				break;
			}
		}
	};
	
	public EnergyTaskDialog(Context context,EnergyTask task , onShowEnergyListener listener) {
		// A window feature must be requested before content is set; content is only set later, by
		// init in show.
		super(context, android.R.style.Theme_Panel);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		this.mContext = context;
		util = SDKDrawableUtil.getInstance(mContext);
		this.task = task;
		biz = new TaskBiz(mContext);
		listeners.put(task.app.appId, listener);
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		this.scale = dm.density;
		loadResource();
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
		// Dropping queued messages stops a late icon download from being applied after the dialog
		// is gone.
		mHandler.removeCallbacksAndMessages(null);
	}
	
	private void loadResource() {
		strTitle = Res.getString(mContext, "title_energy");
		strMsg = Res.getString(mContext , "lab_energy_dialog_msg");
		commitFailed = Res.getString(mContext, "lab_task_commit_failed");
		commitSuccess = Res.getString(mContext, "lab_task_commit_success");
	}
	
	@Override
	public void show() {
		// The view tree is built after super.show() and rebuilt on each call, which also restarts
		// the image download.
		super.show();
		init();
		setData();
		setFunction();
	}

	/**
	 * Stacks the top, content and bottom backgrounds; the content part has zero height and weight
	 * 1, so it takes the height the top and bottom images leave.
	 */
	private void init(){
		container = new LinearLayout(mContext);
		container.setGravity(Gravity.CENTER_HORIZONTAL);
		container.setOrientation(LinearLayout.VERTICAL);
		
		RelativeLayout rlTop = new RelativeLayout(mContext);
		rlTop.setBackgroundDrawable(util.getDrawable("assets/pic/energy_bg_top.png"));
		LinearLayout.LayoutParams rlTopParam = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 
				LayoutParams.WRAP_CONTENT);
		rlTop.setLayoutParams(rlTopParam);
		
		RelativeLayout rlBottom = new RelativeLayout(mContext);
		rlBottom.setBackgroundDrawable(util.getDrawable("assets/pic/energy_bg_bottom.png"));
		LinearLayout.LayoutParams rlBottomParam = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 
				LayoutParams.WRAP_CONTENT);
		rlBottom.setLayoutParams(rlBottomParam);
		
		
		rlContent = new LinearLayout(mContext);
		rlContent.setBackgroundDrawable(util.getDrawable("assets/pic/energy_bg_center.png"));
		rlContent.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams rlContentParam = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 
				0);
		rlContentParam.weight = 1;
		rlContent.setLayoutParams(rlContentParam);
		
		container.addView(rlTop);
		container.addView(rlContent);
		container.addView(rlBottom);
		
		setUpWidget();
		setContentView(container);
	}
	
	private void setUpWidget(){
		
		imgBtnColse = new ImageButton(mContext);
		// At density 2.0, px2dip(3) gives (3 / 2.0) + 0.5 = 2.0, so the padding is 2.
		imgBtnColse.setPadding(px2dip(3), px2dip(3), px2dip(3), px2dip(3));
		imgBtnColse.setBackgroundDrawable(null);
		imgBtnColse.setImageDrawable(util.getDrawable("assets/pic/energy_cancel.png"));
		LinearLayout.LayoutParams imgBtnCloseParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 
				LayoutParams.WRAP_CONTENT);
		imgBtnCloseParam.gravity = Gravity.TOP| Gravity.RIGHT ;
		imgBtnColse.setLayoutParams(imgBtnCloseParam);
		
		
		RelativeLayout rlNotice = new RelativeLayout(mContext);
		rlNotice.setBackgroundColor(0xFF000000);
		LinearLayout.LayoutParams rlNoticeParam = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 
				LayoutParams.WRAP_CONTENT);
		rlNotice.setPadding(px2dip(5), px2dip(10), 0, px2dip(10));
		rlNotice.setLayoutParams(rlNoticeParam);
		
		tvNotice = new TextView(mContext);
		tvNotice.setTextColor(0xFFFFFFFF);
		// setTextSize reads the value as sp; at density 1.5, px2dip(24) gives 16.
		tvNotice.setTextSize(px2dip(24));
		RelativeLayout.LayoutParams tvNoticeParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 
				LayoutParams.WRAP_CONTENT);
		tvNotice.setLayoutParams(tvNoticeParam);
		rlNotice.addView(tvNotice);
		
		
		ivIcon = new ImageView(mContext);
		LinearLayout.LayoutParams ivIconParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 
				LayoutParams.WRAP_CONTENT);
		ivIconParam.gravity = Gravity.CENTER_HORIZONTAL;
		ivIconParam.setMargins(0, px2dip(16) , 0 , px2dip(16));
		ivIcon.setLayoutParams(ivIconParam);
		
		tvMsg = new TextView(mContext);
		tvMsg.setTextAppearance(mContext, android.R.style.TextAppearance_Medium);
		tvMsg.setTextColor(0xFF000000);
		// Caps the message width at 80% of the centre image's intrinsic width, e.g. 500 becomes
		// 400.
		tvMsg.setMaxWidth((int) (util.getDrawable("assets/pic/energy_bg_center.png").getIntrinsicWidth() * 0.8));
		tvMsg.setGravity(Gravity.CENTER_HORIZONTAL);
		LinearLayout.LayoutParams tvMsgParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 
				LayoutParams.WRAP_CONTENT);
		tvMsgParam.gravity = Gravity.CENTER_HORIZONTAL;
		tvMsg.setLayoutParams(tvMsgParam);
		
		imgBtnCommit = new ImageButton(mContext);
		imgBtnCommit.setPadding(0, 0, 0, 0);
		imgBtnCommit.setBackgroundDrawable(null);
		imgBtnCommit.setImageDrawable(util.getDrawable("assets/pic/energy_btn.png"));
		LinearLayout.LayoutParams imgBtnCommitParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 
				LayoutParams.WRAP_CONTENT);
		imgBtnCommitParam.gravity = Gravity.CENTER_HORIZONTAL;
		imgBtnCommitParam.setMargins(0, px2dip(20) , 0 , px2dip(16));
		imgBtnCommit.setLayoutParams(imgBtnCommitParam);
		
		
		rlContent.addView(imgBtnColse);
		rlContent.addView(rlNotice);
		rlContent.addView(ivIcon);
		rlContent.addView(tvMsg);
		rlContent.addView(imgBtnCommit);
	}
	
	private void setData(){
		// Both resource strings are format patterns filled with the energy amount (and the app
		// name for the message), and the results are parsed as HTML.
		tvNotice.setText(Html.fromHtml(String.format(strTitle, task.energy)));
		tvMsg.setText(Html.fromHtml(String.format(strMsg, task.app.appName , task.energy)));
		new Thread(){
			public void run() {
				String url;
				// A non-empty screenshot URL is preferred over the icon URL.
				if(task.app.screenShot != null && !"".equals(task.app.screenShot))
					url = task.app.screenShot;
				else 
					url = task.app.iconUrl;
				Bitmap bitmap = new ImageDownloader(mContext).getAdPic(url);
				// On a null bitmap nothing is posted and the image view stays empty.
				if (bitmap != null) {
					
					Message msg = new Message();
					msg.what = MSG_ICON_LOAD_FINISH;
					msg.obj = bitmap;
					mHandler.sendMessage(msg);
				}
			}
			
		}.start();
	}
	
	private void setFunction(){
		imgBtnColse.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		imgBtnCommit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				App app = task.app;
				
				// Storing the app lets finalAppIdByPkgName map its package name back to this id
				// when an install message arrives, and lets the result handler read its name.
				if(Global.apps.get(app.appId) == null)
					Global.apps.put(app.appId, app);
				
				// Added once, however often the button is pressed, so success removes it.
				if (!commitIds.contains(app.appId))
					commitIds.add(app.appId);
				
					// An installed package is committed at once; otherwise the commit waits for a
					// 12001 message naming the package.
					if (SysCaller.isInstall(mContext, app.pkgName)) {
						commitTask(task.app.pkgName);
					} else {
						// downType 2 opens Google Play only if Play is installed and the URL
						// passes checkisGooglePlayUrl; every other case opens downUrl in the
						// browser.
						if (app.downType == 2 
								&& Utils.isInstallGooglePlay(mContext)
								&& Utils.checkisGooglePlayUrl(app.googlePlayUrl)) {
							// 打开 谷歌 手机版
							Utils.openGooglePlay(mContext, app.googlePlayUrl);
							// Returns before dismiss, so the dialog stays open on the Google Play
							// path.
							return;
						}else {
							// 普通安装
							SysCaller.callWebBrowser(mContext, app.downUrl);
						}
					}
					dismiss();
			}
		});
	}
	
	/**
	 * Posts the outcome to staticHandler with the app id in arg1. Nothing is posted when the
	 * package maps to no app id, no account is current, or the id is not in commitIds.
	 */
	private static void commitTask(Object obj) {
		if (obj != null && !"".equals(obj.toString())) {
			final String pkgName = obj.toString();
			new Thread() {
				public void run() {
					int appId = finalAppIdByPkgName(pkgName);
					if(appId > 0){
						Account account = AccountAPI.getCurrentAccount();
						if (account != null && commitIds.contains(appId)) {
							ProtocolHead obj = new TaskBiz(Global.gameContext).commitTask(account.token.value,appId);
							Message msg = new Message();
							msg.arg1 = appId;
							if (obj != null && obj.status > 0) {
								msg.what = MSG_TASK_COMMIT_SUCCESS;
								msg.obj = obj.msg;
								// Removes by value (boxed Integer, not index), so later install
								// messages cannot commit the id again; on failure it stays, so a
								// later message can retry.
								commitIds.remove((Integer)appId);
							} else {
								msg.what = MSG_TASK_COMMIT_FAILED;
							}
							staticHandler.sendMessage(msg);
						}
					}
				}
			}.start();
		}
	}
	
	/**
	 * Scans Global.apps by index and returns the first app id whose package name matches, or -1
	 * when none does.
	 */
	private static int finalAppIdByPkgName(String pkgName){
		int id = -1;
		for(int i = 0; i < Global.apps.size() ; i ++){
			App a = Global.apps.get(Global.apps.keyAt(i));
			if(a != null && a.pkgName != null && a.pkgName.equals(pkgName)){
				id = a.appId;
				break;
			}
		}
		return id;
	}
	
	protected static void showToast(String msg) {
		SDKGameboxToast.getInstance(Global.gameContext.getApplicationContext()).show(msg);
	}
	
	/**
	 * Divides by density and adds 0.5 before truncating, which rounds positive results to the
	 * nearest whole number.
	 */
	private int px2dip(int px) {
		return (int) ((px / scale) + 0.5);
	}
}
