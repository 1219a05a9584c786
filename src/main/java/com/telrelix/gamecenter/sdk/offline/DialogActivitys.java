/*
 * A transparent, untitled activity that exists only to host a dialog chosen by the integer extra
 * under PARAM_ACTION, and that finishes itself once that dialog is dismissed.
 */
package com.telrelix.gamecenter.sdk.offline;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.telrelix.gamecenter.sdk.offline.api.SingleAPI;
import com.telrelix.gamecenter.sdk.offline.ui.adDialog.InitAdDialog;

public class DialogActivitys extends Activity {

    public static final String PARAM_ACTION = "action";
    public static final int ACTION_AD_DIALOG = 10001;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //去掉Activity阴影
        Window window = getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        // Alpha 0 plus a transparent background leave only the dialog visible.
        p.alpha = 0;
        window.setAttributes(p);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        dealAction(getIntent().getExtras());
    }

    private void dealAction(Bundle params) {
        if (params != null && params.containsKey(PARAM_ACTION)) {
            int action = params.getInt(PARAM_ACTION);
            // Only ACTION_AD_DIALOG is handled; a missing extra or any other value shows nothing
            // and does not finish the activity.
            switch (action) {
                case ACTION_AD_DIALOG:
                    showAdDialog();
                    break;
            }
        }
    }

    private void showAdDialog() {
        final Dialog dialog = SingleAPI.showHalfAdDialog(this);
        InitAdDialog.needShow = false;
        // Dismissing the dialog also finishes this host activity.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dia) {
                dialog.dismiss();
                finish();
            }
        });
    }
}
