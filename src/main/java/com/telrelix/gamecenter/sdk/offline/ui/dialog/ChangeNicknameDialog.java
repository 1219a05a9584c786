/*
 * Asks the current account for a new nickname, then passes the score data on to the next dialog.
 * The layout is built in show(). Confirming starts a background thread that checks the input,
 * dismisses the dialog, updates the account when the trimmed name differs, and sends code 1206 or
 * 1207 through Global. mHandler, registered with Global in the constructor, shows a toast for that
 * code and, after success, opens SelectProvinceDialog or UploadScoreDialog with score, uuid, boss,
 * plane, singing and type.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.Res;
import com.telrelix.gamecenter.sdk.offline.api.AccountAPI;
import com.telrelix.gamecenter.sdk.offline.models.Account;
import com.telrelix.gamecenter.sdk.offline.ui.widgets.EtInputFilter;

import java.util.ArrayList;

public class ChangeNicknameDialog extends BaseAlertDialog {

	private EditText etNickName = null;

	private Button btnConfirm = null;
	
	
	private TextView tvNotice = null;

	private String strLabChangeNickName = null;

	private String strConfirm = null;

	private String strCancel = null;

	private String strUpdateNickNameFailed = null;

	private String strUpdateNickNameSuccess = null;

	private String strChangeNickname = null;

	private String strNickNameEmpty = null;
	
	private String strNotice=null;

	/**
	 * These values come from the constructor and are only passed on, unchanged, to
	 * SelectProvinceDialog or UploadScoreDialog.
	 */
	private int score = -1;
	private int boss = -1;
	private int plane = -1;
	private String singing =null;
	private String uuid = null;
	private int type = 0;
	/**
	 * When set, a successful nickname change always continues to the province selection.
	 */
	private boolean forceUpate = false;
	
	
	/**
	 * Sent straight to mHandler, not through Global; it is kept apart from the 1206/1207 codes.
	 */
	private static final int MSG_NICKNAME_IS_EMPTY = 1;

	public ChangeNicknameDialog(Context context,int score,boolean forceUpdate,String uuid,int boss,int plane,String singing,int type) {
		super(context);
		this.forceUpate = forceUpdate;
		this.type = type;
		this.boss = boss;
		this.plane = plane;
		this.singing = singing;
		this.uuid = uuid;
		loadResource();
		this.score = score;
		// Registers mHandler for 1206/1207 broadcasts; it is unregistered after one of those
		// arrives, or when the dialog is cancelled without confirming.
		Global.getInstance(mContext).registerHandler(mHandler);
		setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				Global.getInstance(mContext).unregisterHandler(mHandler);
			}
		});
	}
	
	
	/**
	 * With forceUpdate false, the next dialog depends on whether the account already has "city"
	 * selected.
	 */
	public ChangeNicknameDialog(Context context,int score,String uuid,int boss,int plane,String singing,int type) {
		this(context,score,false,uuid,boss,plane,singing,type);
	}

	/**
	 * The view is built only after super.show(), and init() ends by replacing the content with
	 * rlContainer, which is inherited along with tvTitle and rlCenter.
	 */
	public void show() {
		super.show();
		init();
	}

	public void dismiss() {
		super.dismiss();
	}

	private void loadResource() {
		strLabChangeNickName = Res.getString(mContext, "lab_new_nickname");
		strConfirm = Res.getString(mContext, "lab_next_step");
		strNotice= Res.getString(mContext, "lab_change_nickname_notice");
		strCancel = Res.getString(mContext, "lab_cancel");
		strUpdateNickNameFailed = Res.getString(mContext,
				"lab_update_nickname_failed");
		strUpdateNickNameSuccess = Res.getString(mContext,
				"lab_update_nickname_success");
		strChangeNickname = Res.getString(mContext,
				"change_nickname");
		strNickNameEmpty = Res.getString(mContext, "lab_nickname_can_not_empty");
	}

	/**
	 * Swaps the button background between its pressed and normal images.
	 */
	private View.OnTouchListener touchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Release-like actions restore the normal image; every other action, including
			// ACTION_DOWN and ACTION_MOVE, shows the pressed image.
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

			// Returning false leaves the event unconsumed, so the click listener still fires.
			return false;
		}

	};


	

	public void init() {
		tvTitle.setText(strChangeNickname);
		tvTitle.setTextColor(Color.WHITE);
		tvNotice = new TextView(mContext);
		// The BELOW rules refer to the ids 8193 and 4121: the nickname row sits under the notice,
		// and the button area sits under the nickname row.
		tvNotice.setId(8193);
		tvNotice.setText(strNotice);
		LayoutParams tvNoticeParam = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		tvNoticeParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
		tvNoticeParam.setMargins(0, 20, 0, 0);
		tvNotice.setLayoutParams(tvNoticeParam);

		LinearLayout llNickName = new LinearLayout(mContext);
		llNickName.setId(4121);
		llNickName.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams llNickNameParam = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		llNickNameParam.addRule(RelativeLayout.BELOW,8193);
		llNickName.setLayoutParams(llNickNameParam);
		llNickNameParam.setMargins(0, 10, 0, 0);

		TextView labNickName = new TextView(mContext);
		labNickName.setTextColor(Color.parseColor("#000000"));
		labNickName.setText(strLabChangeNickName);
		etNickName = new EditText(mContext);
		InputFilter[] filters={new EtInputFilter()};
		etNickName.setFilters(filters);
		LinearLayout.LayoutParams etNickNameParam = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		etNickNameParam.weight = 1;
		etNickName.setSingleLine();
		etNickName.setLayoutParams(etNickNameParam);

		llNickName.addView(labNickName);
		llNickName.addView(etNickName);

		RelativeLayout llBtnArea = new RelativeLayout(mContext);
		LayoutParams llBtnAreaParam = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		llBtnAreaParam.addRule(RelativeLayout.BELOW, 4121);
		llBtnAreaParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
		llBtnAreaParam.setMargins(0, 20, 0, 50);
		llBtnArea.setLayoutParams(llBtnAreaParam);

		btnConfirm = new Button(mContext);
		btnConfirm.setText(strConfirm);
		btnConfirm.setTextColor(Color.WHITE);
		LayoutParams btnConfirmParam = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		btnConfirmParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		btnConfirmParam.setMargins(0, 0, 30, 0);
		btnConfirm.setLayoutParams(btnConfirmParam);
		btnConfirm.setBackgroundDrawable(util
				.getDrawable("assets/pic/draw_btn_confirm_cancel.png"));
		btnConfirm.setOnTouchListener(touchListener);
		btnConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The work runs on a new thread, so its results reach the UI only as messages to
				// mHandler or through Global.
				new Thread() {
					public void run() {
						// A name made only of spaces counts as empty; the dialog stays open and
						// mHandler shows the toast.
						if(etNickName.getText().toString().trim().equals("")){
							Message msg = new Message() ;
							
							msg.what = MSG_NICKNAME_IS_EMPTY ;
							
							mHandler.sendMessage(msg) ;
							
							return ;
						}
						Account account = AccountAPI
								.getCurrentAccount();

						// With no current account the thread ends quietly: the dialog is not
						// dismissed and no message is sent.
						if (account == null) {
							return;
						}

						// The dialog closes before the update finishes, so the outcome shows only
						// as a toast and the next dialog.
						dismiss();

						// Success is the default: for input " Bob" on an account named "Bob", both
						// trimmed to "Bob", 1206 is sent and updateUserInfo is never called.
						Message msg = new Message();
						msg.what = 1206;
						msg.obj = strUpdateNickNameSuccess;

						// An unchanged nickname is reported as a success without updating
						if(!etNickName.getText().toString().trim().equals(account.nickname.trim())){
							// The untrimmed text is stored, although the comparison above used
							// trimmed text.
							boolean result = AccountAPI.updateUserInfo(
									mContext, account.username,
									etNickName.getText()
											.toString(), account.gender, -1,
									account.email);
							if (result) {
								msg.what = 1206;
								msg.obj = strUpdateNickNameSuccess;
								// Adding "nickname" without duplicates also makes hasSelectInfos
								// non-null, which mHandler's 1206 branch needs before it opens a
								// next dialog.
								if(account.hasSelectInfos==null){
									account.hasSelectInfos=new ArrayList<String>();
								}
								if(!account.hasSelectInfos.contains("nickname")){
									account.hasSelectInfos.add("nickname");
								}

							} else {
								msg.what = 1207;
								msg.obj = strUpdateNickNameFailed;
							}
						}
						Global.getInstance(mContext).sendMsg(msg);

					}
				}.start();
			}
		});

		llBtnArea.addView(btnConfirm);


		rlCenter.addView(tvNotice);
		rlCenter.addView(llNickName);
		rlCenter.addView(llBtnArea);

		setContentView(rlContainer);

	}


	private Handler mHandler = new Handler(){

		// Only 1206 and 1207 unregister the handler; after an empty name it stays registered so
		// the user can try again.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1206:
				showToast(strUpdateNickNameSuccess);
				Account account = AccountAPI.getCurrentAccount() ;
				// hasSelectInfos can still be null when the name was unchanged; then only the
				// toast is shown and no next dialog opens.
				if(account!=null&&account.hasSelectInfos!=null){
					// forceUpate skips the city check and always asks for the province; otherwise
					// an account that already has "city" goes straight to uploading the score.
					if (forceUpate){
						SelectProvinceDialog ppdialog = new SelectProvinceDialog(mContext,score,uuid,boss,plane,singing,type) ;
						ppdialog.show() ;
					}else{
						if(account.hasSelectInfos.contains("city")){
							UploadScoreDialog udialog = new UploadScoreDialog(mContext,score,uuid,boss,plane,singing,type) ;
							udialog.show() ;
						}else{
							SelectProvinceDialog ppdialog = new SelectProvinceDialog(mContext,score,uuid,boss,plane,singing,type) ;
							ppdialog.show() ;
						}
					}
					
				}
				Global.getInstance(mContext).unregisterHandler(this) ;
				break;
			case 1207:
				showToast(strUpdateNickNameFailed);
				Global.getInstance(mContext).unregisterHandler(this);
				break ;
			case MSG_NICKNAME_IS_EMPTY:
				showToast(strNickNameEmpty) ;
				break ;
			default:
				break;
			}
		}



	} ;
}
