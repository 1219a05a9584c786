package com.telrelix.gamecenter.sdk.offline.ui.widgets;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;

/**
 * 悬浮的消息图标：可以拖动位置，点按时触发点击
 */
public class MsgIconView extends ImageView {
	private final WindowManager.LayoutParams params;
	private final WindowManager wm;
	private float downX;
	private float downY;
	private int startX;
	private int startY;
	private boolean moved;

	public MsgIconView(Context context, WindowManager.LayoutParams params) {
		super(context);
		this.params = params;
		this.wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	}

	/** The background's frames blink while the icon is shown. */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (getBackground() instanceof AnimationDrawable) {
			((AnimationDrawable) getBackground()).start();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getRawX();
			downY = event.getRawY();
			startX = params.x;
			startY = params.y;
			moved = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			// gravity is RIGHT|TOP, so x grows to the left
			int dx = (int) (event.getRawX() - downX);
			int dy = (int) (event.getRawY() - downY);
			if (Math.abs(dx) > 10 || Math.abs(dy) > 10) {
				moved = true;
				params.x = startX - dx;
				params.y = startY + dy;
				wm.updateViewLayout(this, params);
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (!moved) {
				performClick();
			}
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}
}
