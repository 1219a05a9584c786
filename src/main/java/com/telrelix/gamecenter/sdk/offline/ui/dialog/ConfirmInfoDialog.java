package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrelix.gamecenter.sdk.offline.Res;

/**
 * 确认框：消息加“确定”“取消”两个按钮，结果交给OnResultListener
 */
public class ConfirmInfoDialog extends BaseAlertDialog {
	private OnResultListener listener = null;

	public interface OnResultListener {
		void onConfirm();

		void onCancel();
	}

	public ConfirmInfoDialog(Context context, String message) {
		super(context);
		TextView tvMsg = new TextView(context);
		tvMsg.setId(0x2002);
		tvMsg.setText(message);
		tvMsg.setTextColor(Color.BLACK);
		rlCenter.addView(tvMsg);

		LinearLayout llButtons = new LinearLayout(context);
		RelativeLayout.LayoutParams buttonsParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		buttonsParam.addRule(RelativeLayout.BELOW, 0x2002);
		buttonsParam.setMargins(0, 20, 0, 0);
		llButtons.addView(button(Res.getString(context, "lab_confirm"), true));
		llButtons.addView(button(Res.getString(context, "lab_cancel"), false));
		rlCenter.addView(llButtons, buttonsParam);
		setContentView(rlContainer);
	}

	private Button button(String text, final boolean confirm) {
		Button button = new Button(mContext);
		button.setText(text);
		button.setTextColor(Color.WHITE);
		button.setBackgroundDrawable(util.getDrawable("assets/pic/draw_btn_confirm_cancel.png"));
		button.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (listener != null) {
					if (confirm) {
						listener.onConfirm();
					} else {
						listener.onCancel();
					}
				}
			}
		});
		return button;
	}

	public void setTitle(String title) {
		tvTitle.setText(title);
	}

	public void setOnResultListener(OnResultListener listener) {
		this.listener = listener;
	}
}
