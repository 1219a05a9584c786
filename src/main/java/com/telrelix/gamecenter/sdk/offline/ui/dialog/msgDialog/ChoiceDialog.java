/*
 * Shows a panel-themed yes/no dialog with a message and cancel and confirm image buttons, and
 * reports the choice to an onSelectedListener. The constructor reads the screen size once and
 * fixes the content width, and show() then builds the view tree on every call. The tree is a
 * horizontal row: a left cap image, a stretching centre panel holding the text and buttons, and a
 * right cap image. On screens narrower than 480 pixels, adapterWidth scales paddings and margins
 * down in proportion.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog.msgDialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrelix.gamecenter.sdk.offline.listener.onSelectedListener;
import com.telrelix.gamecenter.sdk.offline.utils.SDKDrawableUtil;

/**
 * 确认dialog类
 * 
 * 
 */
public class ChoiceDialog extends Dialog {

	private Context mContext = null;

	private LinearLayout llContent = null;

	private LinearLayout llLeft = null;
	private LinearLayout llRight = null;

	private LinearLayout root = null;

	private TextView tvContent = null;

	private ImageButton cancelBtn = null;
	private ImageButton confirmBtn = null;

	private String strContent = null;

	private SDKDrawableUtil util = null;

	private onSelectedListener onSelectListener = null;

	private RelativeLayout llMiddle = null;

	private DisplayMetrics dm = null;

	/**
	 * Pixel width of the centre panel, fixed once in the constructor.
	 */
	private int showWidth = -1;

	public ChoiceDialog(Context context, String strContent, onSelectedListener clickListener) {
		super(context, android.R.style.Theme_Panel);
		this.mContext = context;
		this.strContent = strContent;
		onSelectListener = clickListener;
		util = SDKDrawableUtil.getInstance(mContext);

		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);

		loadResource();

		// width and height are declared further down with -1 initializers, but field initializers
		// run before this constructor body, so these screen values are the ones initView and
		// adapterWidth read.
		width = dm.widthPixels;
		height = dm.heightPixels;
		int currentWidth;
		// Landscape uses 60% of the width and portrait 80%, never below 300 px: a 1280x720
		// landscape screen gives 768, while a 320x480 portrait screen gives 256, which is raised
		// to 300.
		if (width > height) {
			currentWidth = (int) (width * 0.6);
		} else {
			currentWidth = (int) (width * 0.8);
		}

		if (currentWidth < 300) {
			currentWidth = 300;
		}

		showWidth = currentWidth;
	}
	
	private void loadResource(){
	    
	}

	@Override
	public void show() {
		super.show();
		// The view is built after super.show(), so each show call creates fresh views and
		// listeners.
		initView();
	}

	int width = -1;
	int height = -1;

	/**
	 * 初始化界面
	 */
	private void initView() {

		root = new LinearLayout(mContext);
		root.setOrientation(LinearLayout.HORIZONTAL);
		RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		root.setLayoutParams(rootParams);

		llLeft = new LinearLayout(mContext);
		llLeft.setBackgroundDrawable(util.getDrawable("assets/pic/confirm_info_left.png"));
		RelativeLayout.LayoutParams llTopParams = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		llLeft.setLayoutParams(llTopParams);

		llRight = new LinearLayout(mContext);
		llRight.setBackgroundDrawable(util.getDrawable("assets/pic/confirm_info_right.png"));
		RelativeLayout.LayoutParams llbottomParams = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		llRight.setLayoutParams(llbottomParams);

		llContent = new LinearLayout(mContext);
		llContent.setOrientation(LinearLayout.VERTICAL);
		llContent.setGravity(Gravity.CENTER_VERTICAL);
		llContent.setPadding(adapterWidth(0), adapterWidth(50), adapterWidth(0), adapterWidth(40));
		llContent.setBackgroundDrawable(util.getDrawable("assets/pic/confirm_info_center_v.png"));
		// The panel has the fixed width showWidth and weight 1; in a horizontal LinearLayout the
		// weight lets it take any spare width beside the two caps.
		LinearLayout.LayoutParams llContentParams = new LinearLayout.LayoutParams(showWidth,
			LinearLayout.LayoutParams.MATCH_PARENT);
		llContentParams.gravity = Gravity.CENTER_VERTICAL;
		llContentParams.weight = 1;
		llContent.setLayoutParams(llContentParams);

		llMiddle = new RelativeLayout(mContext);
		LinearLayout.LayoutParams llMiddleParam = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		llMiddleParam.setMargins(0, 20, 0, 0);
		llMiddle.setLayoutParams(llMiddleParam);

		tvContent = new TextView(mContext);
		tvContent.setText(strContent);

		tvContent.setId(0x3031);
		tvContent.setGravity(Gravity.CENTER_HORIZONTAL);
		tvContent.setTextColor(0xff56a4dd);
		tvContent.setTextSize(16);
		LinearLayout.LayoutParams tvContentParams = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		tvContentParams.gravity = Gravity.CENTER_HORIZONTAL;
		tvContentParams.setMargins(0, 0, 0, 20);
		tvContent.setLayoutParams(tvContentParams);

		confirmBtn = new ImageButton(mContext);
		confirmBtn.setBackgroundDrawable(null);
		confirmBtn.setImageDrawable(util.getDrawable("assets/pic/draw_btn_confirm_bg.png"));
		RelativeLayout.LayoutParams confirmBtnParams = new RelativeLayout.LayoutParams(
			LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		confirmBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		confirmBtnParams.setMargins(adapterWidth(20), adapterWidth(20), 0, adapterWidth(10));
		confirmBtn.setLayoutParams(confirmBtnParams);
		confirmBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Disabling the button first stops a second tap from firing onConfirm again before
				// dismiss takes effect; the listener may be null, in which case the dialog just
				// closes.
				confirmBtn.setEnabled(false);
				if (onSelectListener != null) {
					onSelectListener.onConfirm();
				}
				ChoiceDialog.this.dismiss();
			}
		});
		confirmBtn.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Up, cancel and outside restore the normal image, and down or move shows the
				// pressed one; returning false keeps the click listener working.
				if (event.getAction() == MotionEvent.ACTION_CANCEL
						|| event.getAction() == MotionEvent.ACTION_OUTSIDE
						|| event.getAction() == MotionEvent.ACTION_UP) {
					confirmBtn.setImageDrawable(util
							.getDrawable("assets/pic/draw_btn_confirm_bg.png"));
				} else {
					confirmBtn.setImageDrawable(util
							.getDrawable("assets/pic/draw_btn_confirm_ck_bg.png"));
				}
				return false;
			}
		});

		cancelBtn = new ImageButton(mContext);
		cancelBtn.setBackgroundDrawable(null);
		cancelBtn.setImageDrawable(util.getDrawable("assets/pic/draw_btn_cancel_bg.png"));
		RelativeLayout.LayoutParams cancelBtnParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		cancelBtnParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		cancelBtnParams.setMargins(0, adapterWidth(20), adapterWidth(20), adapterWidth(10));
		cancelBtn.setLayoutParams(cancelBtnParams);
		cancelBtn.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_CANCEL
						|| event.getAction() == MotionEvent.ACTION_OUTSIDE
						|| event.getAction() == MotionEvent.ACTION_UP) {
					cancelBtn
							.setImageDrawable(util.getDrawable("assets/pic/draw_btn_cancel_bg.png"));
				} else {
					cancelBtn.setImageDrawable(util
							.getDrawable("assets/pic/draw_btn_cancel_ck_bg.png"));
				}
				return false;
			}
		});
		// Works like confirm: the button disables itself, calls onCancel if a listener exists,
		// then closes the dialog.
		cancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cancelBtn.setEnabled(false);
				if (onSelectListener != null) {
					onSelectListener.onCancel();
				}
				ChoiceDialog.this.dismiss();
			}
		});

		// Inside this RelativeLayout cancel is aligned to the parent's left and confirm to its
		// right, so the order in which they are added does not change their places.
		llMiddle.addView(cancelBtn);
		llMiddle.addView(confirmBtn);

		llContent.addView(tvContent);
		llContent.addView(llMiddle);

		root.addView(llLeft);
		root.addView(llContent);
		root.addView(llRight);

		setContentView(root);

	}
	
	/**
	 * 屏幕宽度小于480时按比例缩放
	 */
	private int adapterWidth(int w){
        // Scales by width/480 only when the screen is narrower than 480 px, and truncates the
        // result: at width 320, 50 becomes (int)(320/480.0*50) = 33, while at 480 or wider the
        // value is returned unchanged.
        if(width < 480){
            w = (int) (width/(480*1.00) * w);
        }
        return w;
    }
}
