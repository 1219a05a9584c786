/*
 * Keeps one floating overlay view at a time on top of other windows through the system
 * WindowManager. The singleton builds its layout parameters once. showView swaps in a new view and
 * hideView takes the current one off, and errors from either are only logged.
 */
package com.telrelix.gamecenter.sdk.offline;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.telrelix.gamecenter.sdk.offline.utils.Log;

public class FloatWindowManager {
    private static FloatWindowManager mInstance;
    private Context mContext;

    private WindowManager wm;
    private WindowManager.LayoutParams wmParams;
    private View curView;
    private int showX = 0;
    private int showY = 0;

    public static FloatWindowManager getInstance(Context context) {
        if (mInstance == null) {
            // The application context is kept so the singleton does not hold on to an activity;
            // only the first caller's context is ever used.
            mInstance = new FloatWindowManager(context.getApplicationContext());
        }
        return mInstance;
    }

    private FloatWindowManager(Context context) {
        mContext = context;
        init();
    }

    public void setPosition(int x, int y) {
        this.showX = x;
        this.showY = y;

        // Only the stored parameters change here; a view already on screen is not moved by this
        // call.
        if (wmParams != null) {
            wmParams.x = showX;
            wmParams.y = showY;
        }
    }

    public WindowManager.LayoutParams getWindowManagerParams() {
        return wmParams;
    }

    private void init() {
        wm = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        wmParams = new WindowManager.LayoutParams();
        wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;

        wmParams.format = PixelFormat.RGBA_8888;

        // Not focusable and not touch-modal: the overlay never takes key input, and touches
        // outside it go to the windows behind.
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // With right-top gravity, x and y are offsets from the right and top edges.
        wmParams.gravity = Gravity.RIGHT | Gravity.TOP;
        wmParams.x = showX;
        wmParams.y = showY;

        wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    public void showView(View view) {
        try {
            // The old view is removed only when a different view is being shown.
            if (curView != null && curView != view) {
                wm.removeView(curView);
            }
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
        try {
            curView = view;
            wm.addView(curView, wmParams);
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
    }

    public void hideView() {
        try {
            // curView keeps its reference after removal, and errors such as a view that is not
            // attached are only logged.
            wm.removeView(curView);
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
    }
}
