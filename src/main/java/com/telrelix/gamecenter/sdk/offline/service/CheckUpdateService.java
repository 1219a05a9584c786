/*
 * Service started with a "type" extra that picks one of three jobs: comparing the installed
 * version with the server's and prompting to update, showing a cached invite dialog and fetching
 * fresh invites, or showing an upload-success dialog with a share button. Network and image work
 * run on worker threads, which post MSG_UPDATE or MSG_SHOW_INVITE_DIALOG to mHandler so the
 * dialogs are built on the main thread. Every dialog uses Global.gameContext, so it must be set
 * before the service starts. checkUpdate stores the fetched app in Global.curApp, which
 * showUpdateDialog later reads.
 */
package com.telrelix.gamecenter.sdk.offline.service;

import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.Res;
import com.telrelix.gamecenter.sdk.offline.api.SingleAPI;
import com.telrelix.gamecenter.sdk.offline.biz.GetInviteMsg;
import com.telrelix.gamecenter.sdk.offline.config.BaseConfig;
import com.telrelix.gamecenter.sdk.offline.models.App;
import com.telrelix.gamecenter.sdk.offline.models.SysInformation;
import com.telrelix.gamecenter.sdk.offline.net.AppNet;
import com.telrelix.gamecenter.sdk.offline.net.ConfigNet;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.msgDialog.InviteGameDialog;
import com.telrelix.gamecenter.sdk.offline.utils.ImageDownloader;
import com.telrelix.gamecenter.sdk.offline.utils.Log;
import com.telrelix.gamecenter.sdk.offline.utils.SysCaller;
import com.telrelix.gamecenter.sdk.offline.utils.Utils;

public class CheckUpdateService extends Service {
	public final static int MSG_UPDATE = 0x32c9;
	public final static int MSG_SHOW_INVITE_DIALOG = 0x32ca;

	public static final String PARAM_TYPE = "type";
	public final static int TYPE_UPDATE = 1;
	public final static int TYPE_INVITE_DIALOG = 2;
	public static final int TYPE_ENERGY_TASK = 3;
	public final static int TYPE_UPLOAD_SUCCESS = 4;

	/**
	 * A Handler made without a looper binds to the creating thread's looper. The service is
	 * constructed on the main thread, so messages sent from the worker threads run the dialog code
	 * there.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case MSG_UPDATE:
				showUpdateDialog();
				break;
			case MSG_SHOW_INVITE_DIALOG:
				showInviteDialog((SysInformation) msg.obj);
				break;
			}
		};
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	private void checkUpdate() {
		new Thread() {
			public void run() {
				// Runs off the main thread; a null result ends the check with no dialog and leaves
				// Global.curApp unchanged.
				App app = new AppNet(Global.gameContext).getAppInfo(Global.appId);
				if (app != null) {
					// 获取app 成功后保存到全局类变量curApp中
					Global.curApp = app;
					PackageManager manager = Global.gameContext.getPackageManager();
					try {
						PackageInfo info = manager.getPackageInfo(Global.gameContext.getPackageName(), 1);

						// Example: installed versionCode 5 and server verCode 6 post MSG_UPDATE;
						// an equal or higher installed code posts nothing.
						if (info.versionCode < app.verCode) {
							mHandler.sendEmptyMessage(MSG_UPDATE);
						}
					} catch (Exception e) {
						com.telrelix.gamecenter.sdk.offline.utils.Log.printStackTrace(e);
					}
				}
			}
		}.start();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent or a bundle without "type" does nothing. Types other than 1, 2 and 4 fall
		// through deal's switch without effect.
		if (intent != null) {
			Bundle b = intent.getExtras();
			if (b != null) {
				if (b.containsKey(PARAM_TYPE)) {
					deal(b.getInt(PARAM_TYPE), b);
				}
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}

	private void deal(int type, Bundle bundle) {
		switch (type) {
		case TYPE_UPDATE:
			checkUpdate();
			break;
		case TYPE_INVITE_DIALOG:
			// Passing null makes getInviteGameMsg fall back to Global.gameContext.
			getInviteGameMsg(null);
			break;
		case TYPE_UPLOAD_SUCCESS:
			String title = bundle.getString("title");
			String msg = bundle.getString("msg");
			// getInt returns 0 when "score" is absent.
			int score = bundle.getInt("score");
			showUploadSuccessDialog(score, title, msg);
			break;
		}
	}

	// 显示版本升级通知
	private void showUpdateDialog() {
		// Reads the app stored by checkUpdate's thread. This method only runs on MSG_UPDATE, which
		// is sent after curApp has been set.
		final App app = Global.curApp;
		if (app != null) {
			PackageManager manager = Global.gameContext.getPackageManager();
			PackageInfo info = null;
			try {
				info = manager.getPackageInfo(Global.gameContext.getPackageName(), 1);
			} catch (PackageManager.NameNotFoundException e) {
				com.telrelix.gamecenter.sdk.offline.utils.Log.printStackTrace(e);
			}

			if (info != null) {
				String msg = Res.getString(Global.gameContext.getApplicationContext(), "lab_update_info");
				String strUpdate = Res.getString(Global.gameContext.getApplicationContext(), "lab_update");
				String strTitle = Res.getString(Global.gameContext.getApplicationContext(), "title_update");
				String strCancel = Res.getString(Global.gameContext.getApplicationContext(), "lab_cancel");

				AlertDialog.Builder dialog = new AlertDialog.Builder(Global.gameContext);
				// The format string from resources receives the installed version name, a line
				// break and the server version, in that order.
				dialog.setMessage(String.format(msg, info.versionName, "\n", app.version));
				dialog.setTitle(strTitle);
				dialog.setPositiveButton(strUpdate, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Google Play is opened only when downType is 2, Play is installed and the
						// URL passes the Play check; otherwise downUrl goes to a browser.
						if (app.downType == 2 && Utils.isInstallGooglePlay(Global.gameContext) && Utils.checkisGooglePlayUrl(app.googlePlayUrl)) {
							Utils.openGooglePlay(Global.gameContext, app.googlePlayUrl);
						} else {
							SysCaller.callWebBrowser(Global.gameContext, app.downUrl);
						}
					}
				});
				dialog.setNegativeButton(strCancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
				AlertDialog updateDialog = dialog.create();
				// Touching outside the dialog does not close it; the buttons or back key must be
				// used.
				updateDialog.setCanceledOnTouchOutside(false);
				updateDialog.show();
			}
		}
	}

	private void showInviteDialog(SysInformation sms) {
		InviteGameDialog inviteDialog = new InviteGameDialog(Global.gameContext, sms, true);
		inviteDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
			}
		});
		inviteDialog.show();
	}

	public void getInviteGameMsg(Context context) {
		Context con;
		if(context == null){
			con = Global.gameContext;
		}else{
			con = context;
		}
		// A cached invite is shown at once, and a fresh fetch starts either way, whether or not a
		// cache existed.
		SysInformation sms = Global.getCacheInviteData();
		if (sms == null) {
			Log.i("debug","no cache invite msg");
		} else {
			showAlertMsgDialog(con, sms, true);
		}
		new GetInviteMsg(con).getInvietMsg();
	}

	public void showAlertMsgDialog(
			final Context context, 
			final SysInformation sms, 
			boolean needCloseCurrentGame) {
		if (sms != null) {
			new Thread() {
				@Override
				public void run() {
					// When the background URL root is null or empty, the base config is requested
					// first, on this worker thread, before the root is read again.
					if (null == BaseConfig.DIALOG_FLAG_BG_URL_ROOT
							|| "".equals(BaseConfig.DIALOG_FLAG_BG_URL_ROOT)) {
						ConfigNet cNet = new ConfigNet(context);
						cNet.getBaseConfig();
					}
					
					ImageDownloader imgDownloader = new ImageDownloader(context);
					if (BaseConfig.DIALOG_FLAG_BG_URL_ROOT != null
							&& !"".equals(BaseConfig.dialog_flag_bg_url_root_version)) {
						// Example: root R and version 3 request R + "invite_game_3.png". The
						// invite dialog is posted only if this bitmap loads, so a failed download
						// shows no dialog.
						Bitmap imgBitmap = imgDownloader
								.getPic(BaseConfig.DIALOG_FLAG_BG_URL_ROOT
										+ "invite_game_"
										+ BaseConfig.dialog_flag_bg_url_root_version
										+ ".png");
						if (imgBitmap != null){
							Message msg = new Message();
							msg.what = MSG_SHOW_INVITE_DIALOG;
							msg.obj = sms;
							mHandler.sendMessage(msg);
						}
					}
				}
			}.start();
		}
	}
	
	/**
	 * Static, so the context comes only from Global.gameContext; score is captured by the share
	 * button's listener for the share page.
	 */
	private static void showUploadSuccessDialog(final int score, String title, String msg) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(Global.gameContext);
		dialog.setTitle(title);
		dialog.setMessage(msg);
		String strShare = Res.getString(Global.gameContext, "lab_share");
		String strCancel = Res.getString(Global.gameContext, "lab_cancel");
		dialog.setPositiveButton(strShare, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				SingleAPI.showSharePage(score);
			}
		});
		dialog.setNegativeButton(strCancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		dialog.create().show();
	}
}
