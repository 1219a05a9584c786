package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrelix.gamecenter.sdk.offline.Res;

/**
 * 信息提示框：消息加一个“确定”按钮
 */
public class ShowInfoDialog extends BaseAlertDialog {

	public ShowInfoDialog(Context context, String message) {
		super(context);
		TextView tvMsg = new TextView(context);
		tvMsg.setId(0x2002);
		tvMsg.setText(message);
		tvMsg.setTextColor(Color.BLACK);
		rlCenter.addView(tvMsg);

		Button btnConfirm = new Button(context);
		btnConfirm.setText(Res.getString(context, "lab_confirm"));
		btnConfirm.setTextColor(Color.WHITE);
		btnConfirm.setBackgroundDrawable(util.getDrawable("assets/pic/draw_btn_confirm_cancel.png"));
		btnConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		RelativeLayout.LayoutParams btnParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		btnParam.addRule(RelativeLayout.BELOW, 0x2002);
		btnParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
		btnParam.setMargins(0, 20, 0, 0);
		rlCenter.addView(btnConfirm, btnParam);
		setContentView(rlContainer);
	}
}
