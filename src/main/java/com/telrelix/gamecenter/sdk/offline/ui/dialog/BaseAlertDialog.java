package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrelix.gamecenter.sdk.offline.ui.widgets.SDKGameboxToast;
import com.telrelix.gamecenter.sdk.offline.utils.SDKDrawableUtil;

/**
 * SDK提示框的基类：标题栏tvTitle在上，子类把内容加到rlCenter里，再setContentView(rlContainer)
 */
public class BaseAlertDialog extends Dialog {
	protected Context mContext = null;
	protected SDKDrawableUtil util = null;
	protected RelativeLayout rlContainer = null;
	protected TextView tvTitle = null;
	protected RelativeLayout rlCenter = null;

	public BaseAlertDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mContext = context;
		util = SDKDrawableUtil.getInstance(context);

		rlContainer = new RelativeLayout(context);
		rlContainer.setBackgroundColor(Color.WHITE);

		tvTitle = new TextView(context);
		tvTitle.setId(0x2001);
		tvTitle.setGravity(Gravity.CENTER);
		tvTitle.setTextSize(18);
		tvTitle.setPadding(10, 12, 10, 12);
		tvTitle.setBackgroundColor(Color.rgb(0x2e, 0x7d, 0x32));
		tvTitle.setTextColor(Color.WHITE);
		rlContainer.addView(tvTitle, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		rlCenter = new RelativeLayout(context);
		rlCenter.setPadding(20, 10, 20, 10);
		RelativeLayout.LayoutParams centerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		centerParams.addRule(RelativeLayout.BELOW, 0x2001);
		rlContainer.addView(rlCenter, centerParams);
	}

	protected void showToast(String msg) {
		SDKGameboxToast.getInstance(mContext).show(msg);
	}
}
