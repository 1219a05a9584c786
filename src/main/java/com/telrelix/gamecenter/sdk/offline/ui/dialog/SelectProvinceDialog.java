/*
 * Asks the player to pick a province from a spinner, as a step before uploading a score. Confirm
 * with a position above 0 dismisses the dialog and saves the choice on a background thread. The
 * update through AccountAPI only runs when the choice differs from the account's province. The
 * thread posts 1208 (updated or unchanged) or 1209 (failed) to mHandler. 1208 opens
 * UploadScoreDialog with the score values the constructor received. Either message shows a toast
 * and unregisters the handler from Global.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.Res;
import com.telrelix.gamecenter.sdk.offline.api.AccountAPI;
import com.telrelix.gamecenter.sdk.offline.models.Account;
import com.telrelix.gamecenter.sdk.offline.utils.CityUtil;

import java.util.List;
import java.util.Map;

public class SelectProvinceDialog extends BaseAlertDialog{

	private Spinner etProvince = null;
	private Button btnConfirm = null;

	private TextView tvNotice = null;
	// 省份
	private String strLabProvince = null;
	private String strConfirm = null;
	private String strCancel = null;
	private String strUpdateProvinceFailed = null;
	private String strUpdateProvinceSuccess = null;
	private String strTitle = null;
	private String strNotice = null;
	private String strSelectProvince = null;
	
	/**
	 * Score data that is not used here; it is handed to UploadScoreDialog after a 1208 result.
	 */
	private int score = -1;
	private int boss = -1;
	private int plane = -1;
	private String singing = null;
	private String uuid = null;
	private int type;
	
	/**
	 * Shows the pressed image while a touch is down and the normal one on up, cancel, outside or
	 * hover exit; returning false lets the click listener still run.
	 */
	private View.OnTouchListener touchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_CANCEL
					|| event.getAction() == MotionEvent.ACTION_UP
					|| event.getAction() == MotionEvent.ACTION_OUTSIDE
					|| event.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
				v.setBackgroundDrawable(util
						.getDrawable("assets/pic/draw_btn_confirm_cancel.png"));
			} else
				v.setBackgroundDrawable(util
						.getDrawable("assets/pic/draw_btn_confirm_cancel_ck.png"));
			return false;
		}
	};
	
	/**
	 * Unregistering in both cases means only the first result is handled.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {
			case 1209:
				// 更新城市失败
				showToast(strUpdateProvinceFailed);
				Global.getInstance(mContext).unregisterHandler(mHandler);
				break;
			case 1208:
				// 更新城市成功
				showToast(strUpdateProvinceSuccess);
				UploadScoreDialog ud = new UploadScoreDialog(mContext, score , uuid , boss , plane , singing , type);
				ud.show();
				Global.getInstance(mContext).unregisterHandler(mHandler);
				break;
			}
		};
	};
	
	public SelectProvinceDialog(Context context ,int score, String uuid, int boss, int plane , String singing ,int type) {
		super(context);
		loadResource();
		this.score = score;
		this.type = type;
		this.uuid = uuid;
		this.boss = boss;
		this.plane = plane;
		this.singing = singing;
		// Registered at construction. It is unregistered once a result arrives, or when the dialog
		// is cancelled without confirming.
		Global.getInstance(mContext).registerHandler(mHandler);
		setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				Global.getInstance(mContext).unregisterHandler(mHandler);
			}
		});
	}
	
	@Override
	public void show() {
		// Views are added after super.show() on each call.
		super.show();
		init();
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
	}

	private void loadResource() {
		strLabProvince 			= Res.getString(mContext , "lab_province");
		strConfirm 				= Res.getString(mContext, "lab_next_step");
		strNotice 				= Res.getString(mContext, "lab_change_nickname_notice");
		strCancel 				= Res.getString(mContext, "lab_cancel");
		strUpdateProvinceFailed = Res.getString(mContext, "lab_update_provice_failed");
		strUpdateProvinceSuccess= Res.getString(mContext, "lab_update_province_success");
		strTitle 				= Res.getString(mContext, "lab_select_province");
		strSelectProvince 		= Res.getString(mContext, "lab_default_select_province");
	}

	public void init() {

		tvTitle.setText(strTitle);
		tvTitle.setTextColor(0xFFFFFFFF);
		
		tvNotice = new TextView(mContext);
		// Ids 8193 and 4121 anchor the RelativeLayout BELOW rules: the province row sits under the
		// notice, and the buttons under the province row.
		tvNotice.setId(8193);
		tvNotice.setText(strNotice);
		
		RelativeLayout.LayoutParams tvNoticeParam = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tvNoticeParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
		tvNoticeParam.setMargins(0, 20, 0, 0);

		tvNotice.setLayoutParams(tvNoticeParam);

		// 省份 选择
		LinearLayout llNickName = new LinearLayout(mContext);
		llNickName.setId(4121);
		llNickName.setOrientation(LinearLayout.HORIZONTAL);
		RelativeLayout.LayoutParams llNickNameParam = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		llNickNameParam.setMargins(0, 10, 0, 0);
		llNickNameParam.addRule(RelativeLayout.BELOW, 8193);

		llNickName.setLayoutParams(llNickNameParam);

		// 显示 省份
		TextView labNickName = new TextView(mContext);
		labNickName.setTextColor(0xFF000000);
		labNickName.setText(strLabProvince);

		etProvince = new Spinner(mContext);
		LinearLayout.LayoutParams etNickNameParam = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		etNickNameParam.weight = 1;
		etProvince.setLayoutParams(etNickNameParam);
		
		Account account = AccountAPI.getCurrentAccount();
		
		// Each row shows the map value under "key"; the spinner position is the province number
		// sent to the server.
		SimpleAdapter adapter = new ProviceAdapter(mContext, CityUtil.getInstance().getCitys(), android.R.layout.simple_list_item_1,
				new String[] { "key" },
				new int[] { android.R.id.text1 });

		etProvince.setAdapter(adapter);
		// A stored province above 0 is preselected by position; otherwise position 0, which
		// confirm treats as no choice.
		if(account != null && account.province > 0)
			etProvince.setSelection(account.province);
		else 
			etProvince.setSelection(0);
		
		llNickName.addView(labNickName);
		llNickName.addView(etProvince);

		// 按钮区域
		RelativeLayout llBtnArea = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams llBtnAreaParam = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		llBtnAreaParam
				.addRule(RelativeLayout.BELOW, 4121);
		llBtnAreaParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
		llBtnAreaParam.setMargins(0, 20, 0, 50);

		llBtnArea.setLayoutParams(llBtnAreaParam);

		btnConfirm = new Button(mContext);
		btnConfirm.setText(strConfirm);
		btnConfirm.setTextColor(0xFFFFFFFF);
		RelativeLayout.LayoutParams btnConfirmParam = new RelativeLayout.LayoutParams(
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

				int index = etProvince.getSelectedItemPosition();
				Log.i("debug", "index "+index);
				// Position 0 is rejected with a toast, and the dialog stays open.
				if (index > 0) {

					// Dismissed before the network call; the result comes back through mHandler.
					SelectProvinceDialog.this.dismiss();
					
					new Thread() {
						public void run() {
							Account account = AccountAPI.getCurrentAccount();

							// With no current account, nothing is posted.
							if (account != null) {
								Message msg = new Message();
								// Defaults to 1208, so an unchanged province skips the update but
								// still goes on to the upload dialog.
								msg.what = 1208;
								if (index != account.province) {
									boolean result = AccountAPI.updateCityInfo(
											mContext, account.username, index);
									if (result) {
										msg.what = 1208;
										// The cached account is changed only after the server
										// accepts the update.
										account.province = index;
										account.hasSelectInfos.add("city");
									} else {
										msg.what = 1209;
									}
								}
								mHandler.sendMessage(msg);
							}
						}
					}.start();
				} else {
					showToast(strSelectProvince);
				}

			}
		});

		llBtnArea.addView(btnConfirm);

		rlCenter.addView(tvNotice);
		rlCenter.addView(llNickName);
		rlCenter.addView(llBtnArea);
		setContentView(rlContainer);
		
	}
	
	/**
	 * Forces black text on every spinner row before SimpleAdapter sets it.
	 */
	private class ProviceAdapter extends SimpleAdapter {

		public ProviceAdapter(Context context,
				List<? extends Map<String, ?>> data, int resource,
				String[] from, int[] to) {
			super(context, data, resource, from, to);
		}

		@Override
		public void setViewText(TextView v, String text) {
			v.setTextColor(0xFF000000);
			super.setViewText(v, text);
		}

	}
}
