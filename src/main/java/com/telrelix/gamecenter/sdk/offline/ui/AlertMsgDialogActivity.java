/*
 * Shows a system message as a dialog from intent extras. A message comes either as a JSON record
 * (id, data, send_time) converted by SysInformation.changeFromMsg, or as a type plus JSON content
 * unpacked by unPkgInformation. After an alert-window event is sent, type 101 loads a background
 * picture on a worker thread. That thread then signals the main-thread handler, which opens
 * InviteGameDialog and finishes the activity when the dialog is dismissed. Unknown types finish at
 * once.
 */
package com.telrelix.gamecenter.sdk.offline.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;

import com.telrelix.gamecenter.sdk.offline.config.BaseConfig;
import com.telrelix.gamecenter.sdk.offline.models.Event;
import com.telrelix.gamecenter.sdk.offline.models.Msg;
import com.telrelix.gamecenter.sdk.offline.models.SysInformation;
import com.telrelix.gamecenter.sdk.offline.net.ConfigNet;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.msgDialog.InviteGameDialog;
import com.telrelix.gamecenter.sdk.offline.utils.ImageDownloader;
import com.telrelix.gamecenter.sdk.offline.utils.Log;

import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class AlertMsgDialogActivity extends Activity {
	public static final String PARAM_MSG_TYPE = "msgType";
	public static final String PARAM_MSG_CONTENT = "msgContent";
	public static final String PARAM_MSG_DB_ID = "msgdbId";
	public static final String PARAM_MSG_ID = "msgId";
	public static final String PARAM_JSON_DATA = "jsonData";
	public static final String PARAM_NEED_CLOSE_CURRENT_GAME = "needCloseCurrentGame";

	private Context mContext = null;

	private int msgType = -1;

	private static final int MSG_INVITE_GAME_PIC_LOAD_FINISH = 0x01;

	private SysInformation sms = null;

	private boolean needCloseCurrentGame = true;

	/**
	 * Created with the activity on the main thread, so handleMessage shows the dialog on the UI
	 * thread. The message only signals that the download succeeded; the bitmap itself is not
	 * passed.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_INVITE_GAME_PIC_LOAD_FINISH:
				InviteGameDialog dialog = new InviteGameDialog(mContext, sms,
						needCloseCurrentGame);
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface arg0) {
						AlertMsgDialogActivity.this.finish();
					}
				});
				dialog.show();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before any content is added to the window, so it comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		mContext = this;

		Msg msg = new Msg();

		Bundle b = getIntent().getExtras();

		// On the JSON path, a parse failure is only logged. msgType then stays -1 and the switch
		// below finishes the activity.
		if (b != null && b.containsKey(PARAM_JSON_DATA)) {
			sms = new SysInformation();
			try {
				JSONObject resJson = new JSONObject(b.getString(PARAM_JSON_DATA));
				msg.id = resJson.getLong("id");
				msg.data = resJson.getString("data");
				String sendTimeStr = resJson.getString("send_time");
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				msg.sendTime = sdf.parse(sendTimeStr);
				sms.changeFromMsg(mContext, msg);
				msgType = sms.type;
			} catch (Exception e) {
				Log.printStackTrace(e);
			}

		} else {
			// Both the type and the content extras are required on this path; without them the
			// activity closes before any event is sent.
			if (b == null || !b.containsKey(PARAM_MSG_TYPE) || !b.containsKey(PARAM_MSG_CONTENT)) {
				finish();
				return;
			}

			msgType = b.getInt(PARAM_MSG_TYPE);

			try {
				JSONObject json = new JSONObject(b.getString(PARAM_MSG_CONTENT));

				sms = new SysInformation();
				sms.unPkgInformation(mContext, json);
			} catch (JSONException e) {
				finish();
				return;
			}

			if (b.containsKey(PARAM_MSG_ID)) {
				sms.id = b.getLong(PARAM_MSG_ID);
			}

			if (b.containsKey(PARAM_MSG_DB_ID)) {
				sms.dbId = b.getInt(PARAM_MSG_DB_ID);
			}
		}

		// b is non-null here, because the JSON branch needs it and the other branch returns when
		// it is null.
		if (b.containsKey(PARAM_NEED_CLOSE_CURRENT_GAME)) {
			needCloseCurrentGame = b.getBoolean(PARAM_NEED_CLOSE_CURRENT_GAME);
		} else {
			needCloseCurrentGame = true;
		}

		// 101 is the invite-game message, shown as a picture alert
		int alertType = 2;
		// Example: msgType 101 sends alertType 1, and any other type sends 2.
		if (msgType == 101) {
			alertType = 1;
		}

		Event.sendAlertWindowEvent(sms.appId, alertType);

		switch (msgType) {
		// These types send the event and start no dialog here.
		case 1:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
			break;
		case 101:
			Thread thread = new Thread() {
				@Override
				public void run() {
					// The base config is fetched only when the URL root is null or empty.
					if (BaseConfig.DIALOG_FLAG_BG_URL_ROOT == null || "".equals(BaseConfig.DIALOG_FLAG_BG_URL_ROOT)) {
						new ConfigNet(mContext).getBaseConfig();
					}
					ImageDownloader downloader = new ImageDownloader(mContext);
					// The download runs only when the version string is non-empty. The file name
					// is the root plus "invite_game_" plus the version plus ".png".
					if (BaseConfig.DIALOG_FLAG_BG_URL_ROOT != null && !"".equals(BaseConfig.dialog_flag_bg_url_root_version)) {
						Bitmap bitmap = downloader.getPic(BaseConfig.DIALOG_FLAG_BG_URL_ROOT
								+ "invite_game_" + BaseConfig.dialog_flag_bg_url_root_version
								+ ".png");
						if (bitmap != null) {
							mHandler.sendEmptyMessage(MSG_INVITE_GAME_PIC_LOAD_FINISH);
						}
					}
				}
			};
			thread.start();
			break;
		default:
			finish();
			break;
		}

	}
}
