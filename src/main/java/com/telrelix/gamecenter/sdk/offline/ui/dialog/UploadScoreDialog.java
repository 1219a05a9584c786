/*
 * Shows a dialog with the current account's city and nickname above a score, and lets the player
 * either upload that score or first open a nickname dialog. The constructor stores the score data
 * and localized strings and registers mHandler with Global. show() builds the views on every call,
 * and dismiss() releases the handler. Confirm starts SingleAPI.uploadScore on a background thread
 * when an account exists. Success or failure messages that reach mHandler are shown as toasts and
 * reported through SingleAPI.sendCommitResult with a status code.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.Res;
import com.telrelix.gamecenter.sdk.offline.api.AccountAPI;
import com.telrelix.gamecenter.sdk.offline.api.SingleAPI;
import com.telrelix.gamecenter.sdk.offline.models.Account;
import com.telrelix.gamecenter.sdk.offline.utils.CityUtil;
import com.telrelix.gamecenter.sdk.offline.utils.SysCaller;

/**
 * 上传分数界面
 * 
 * 
 */
public class UploadScoreDialog extends BaseAlertDialog {

	/**
	 * Message codes that mHandler handles: 1 reports a finished upload with its result in msg.obj,
	 * and 2 reports a failed one.
	 */
	private final static int MSG_UPLOAD_SCORE_SUCCESS = 1;
	private final static int MSG_UPLOAD_SCORE_FAILED = 2;

	private TextView tvMsg = null;
	private Button btnConfirm = null;

	private TextView tvScore = null;

	private Button btnUpdate = null;

	private String strMsg = null;
	private String strConfirm = null;
	private String strCancel = null;
	private String strUploadFailed = null;
	private String strUploadSuccess = null;
	private String strTitle = null;
	private String strSelect = null;
	private String strLoginFirst = null;

	/**
	 * Score payload passed on unchanged to both SingleAPI.uploadScore and ChangeNicknameDialog; -1
	 * and null are only the values held before the constructor assigns them.
	 */
	private int score = -1;
	private int type;
	private int boss = -1;
	private int plane = -1;
	private String singing = null;
	private String uuid = null;

	public UploadScoreDialog(Context context, int score, String uuid, int boss, int plane, String singing, int type) {
		super(context);
		this.score = score;
		this.type = type;
		this.boss = boss;
		this.plane = plane;
		this.singing = singing;
		this.uuid = uuid;
		// The strings must be loaded before show(), because init() reads them; registering here
		// lets the handler receive messages from construction until dismiss().
		loadResource();
		Global.getInstance(mContext).registerHandler(mHandler);
	}

	@Override
	public void show() {
		super.show();
		// init() runs after super.show() and rebuilds every view on each call, then replaces the
		// content view.
		init();
	}
	
	private void loadResource(){
		strMsg = Res.getString(mContext, "lab_upload_score_msg");
		strConfirm = Res.getString(mContext, "lab_next_step");
		strCancel = Res.getString(mContext, "lab_cancel");
		strUploadFailed = Res.getString(mContext, "lab_upload_score_failed");
		strUploadSuccess = Res.getString(mContext, "lab_upload_score_success");
		strTitle = Res.getString(mContext, "lab_upload_score");
		strSelect = Res.getString(mContext, "lab_select");
		strLoginFirst = Res.getString(mContext, "lab_not_login");
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// Pairs with the registerHandler call in the constructor, so a closed dialog gives its
		// handler back.
		Global.getInstance(mContext).unregisterHandler(mHandler);
	}

	public void init() {

		tvTitle.setText(strTitle);
		tvTitle.setTextColor(Color.WHITE);

		RelativeLayout rlInfo = new RelativeLayout(mContext);
		// These ids link the relative layouts: 0x1019 places the button area BELOW rlInfo, 0x3013
		// places the score below the message, and 0x3007 keeps the message block LEFT_OF the
		// select button, so they must stay distinct within this tree.
		rlInfo.setId(0x1019);
		RelativeLayout.LayoutParams rlInfoParam = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		rlInfo.setLayoutParams(rlInfoParam);

		tvMsg = new TextView(mContext);
		tvMsg.setId(0x3013);
		Account account = AccountAPI.getCurrentAccount();
		// strMsg is a format string that takes the city name looked up from account.province and
		// then the nickname; the result is parsed as HTML, so any markup in it is rendered.
		tvMsg.setText(Html.fromHtml(String.format(strMsg, CityUtil.getInstance().getCityName(
                account.province), account.nickname)));
		RelativeLayout.LayoutParams etNickNameParam = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tvMsg.setLayoutParams(etNickNameParam);

		tvScore = new TextView(mContext);
		tvScore.setText(String.valueOf(score));
		RelativeLayout.LayoutParams tvScoreParam = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tvScoreParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
		tvScoreParam.addRule(RelativeLayout.BELOW, 0x3013);
		tvScoreParam.setMargins(0, 30, 0, 0);
		tvScore.setLayoutParams(tvScoreParam);

		RelativeLayout rlBaseInfo = new RelativeLayout(mContext);
		rlBaseInfo.setId(0x1002);
		RelativeLayout.LayoutParams rlBaseInfoParam = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlBaseInfoParam.addRule(RelativeLayout.LEFT_OF, 0x3007);
		rlBaseInfoParam.setMargins(0, 0, 10, 0);
		rlBaseInfo.setLayoutParams(rlBaseInfoParam);
		rlBaseInfo.addView(tvMsg);
		rlBaseInfo.addView(tvScore);

		btnUpdate = new Button(mContext);
		btnUpdate.setId(0x3007);
		btnUpdate.setText(strSelect);
		btnUpdate.setTextColor(Color.WHITE);
		btnUpdate.setBackgroundDrawable(util
				.getDrawable("assets/pic/draw_btn_confirm_cancel.png"));
		btnUpdate.setOnTouchListener(touchListener);
		RelativeLayout.LayoutParams btnUpdateParam = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		btnUpdateParam.addRule(RelativeLayout.ALIGN_TOP);
		btnUpdateParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		btnUpdate.setLayoutParams(btnUpdateParam);
		btnUpdate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The select button passes every upload parameter to ChangeNicknameDialog, so the
				// nickname flow carries the same score, and this dialog stays open behind it.
				ChangeNicknameDialog dialog = new ChangeNicknameDialog(mContext, score, true,
						uuid, boss, plane, singing, type);
				dialog.show();
			}
		});

		rlInfo.addView(rlBaseInfo);
		rlInfo.addView(btnUpdate);

		RelativeLayout llBtnArea = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams llBtnAreaParam = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		llBtnAreaParam.addRule(RelativeLayout.BELOW, 0x1019);
		llBtnAreaParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
		llBtnAreaParam.setMargins(0, 20, 0, 20);
		llBtnArea.setLayoutParams(llBtnAreaParam);

		btnConfirm = new Button(mContext);
		btnConfirm.setText(strConfirm);
		btnConfirm.setTextColor(Color.WHITE);
		btnConfirm.setBackgroundDrawable(util
				.getDrawable("assets/pic/draw_btn_confirm_cancel.png"));
		btnConfirm.setOnTouchListener(touchListener);
		RelativeLayout.LayoutParams btnConfirmParam = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		btnConfirmParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		btnConfirmParam.setMargins(0, 0, 30, 0);
		btnConfirm.setLayoutParams(btnConfirmParam);
		btnConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Account account = AccountAPI.getCurrentAccount();
				// Without a logged-in account no upload starts, and the dialog stays open with a
				// login prompt.
				if (account != null) {
					// The upload runs on a plain thread to keep the network call off the UI
					// thread; the dialog closes at once without waiting for the result.
					new Thread() {
						public void run() {
							SingleAPI.uploadScore(score, uuid, boss, plane, singing, type);
						}
					}.start();
					dismiss();
				} else {
					showToast(strLoginFirst);
				}
			}
		});

		llBtnArea.addView(btnConfirm);

		rlCenter.addView(rlInfo);
		rlCenter.addView(llBtnArea);

		setContentView(rlContainer);
	}

	private View.OnTouchListener touchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Release, cancel, leaving the view and hover exit restore the normal image; any other
			// action, such as ACTION_DOWN, shows the pressed image.
			if (event.getAction() == MotionEvent.ACTION_CANCEL
					|| event.getAction() == MotionEvent.ACTION_UP
					|| event.getAction() == MotionEvent.ACTION_OUTSIDE
					|| event.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
				v.setBackgroundDrawable(util
						.getDrawable("assets/pic/draw_btn_confirm_cancel.png"));
			} else {
				v.setBackgroundDrawable(util
						.getDrawable("assets/pic/draw_btn_confirm_cancel_ck.png"));
			}
			// Returning false leaves the event unconsumed, so the buttons' click listeners still
			// fire.
			return false;
		}
	};

	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case MSG_UPLOAD_SCORE_SUCCESS:
				showToast(strUploadSuccess);
				// Status 1 reports success and passes along the text of msg.obj, so the sender
				// must supply a non-null obj.
				SingleAPI.sendCommitResult(1, msg.obj.toString());
				UploadScoreDialog.this.dismiss();
				break;
			case MSG_UPLOAD_SCORE_FAILED:
				showToast(strUploadFailed);
				// Failure codes: -1 when there is no network, -2 when the network is up but no
				// account is logged in, and -3 when an account is logged in and the upload still
				// failed.
				if (SysCaller.isNetWorking(Global.gameContext)) {
					if (AccountAPI.getCurrentAccount() == null) {
						SingleAPI.sendCommitResult(-2, "commit score faile because not login");
					} else {
					    SingleAPI.sendCommitResult(-3, "commit score failed");
				    }
				} else {
					SingleAPI.sendCommitResult(-1, "commit score failed");
				}
				break;
			// Two further codes, 1206 and 1208, only close the dialog.
			case 1206:
			case 1208:
				dismiss();
				break;

			default:
				break;
			}
		};
	};
}
