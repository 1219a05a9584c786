/*
 * Shows a full-screen, title-less activity that reads a logo type name and a "canExit" flag from
 * the launching intent, then looks the type up in the LogoConfig singleton to set the screen
 * orientation. It displays an empty centred layout and at once asks GameInterface.exit to show its
 * exit prompt. Cancelling the prompt finishes only this activity; confirming finishes the activity
 * held by LogoConfig and ends the process. LogoConfig must have loaded its configuration before
 * this activity starts, because the looked-up type is used without a check.
 */
package com.telrelix.PaymentSdkV2.Logo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import cn.cmgame.billing.api.GameInterface;

public class CMGLogo extends Activity {
    private LinearLayout layout;

    private LogoCfgData.Logo_type logo_type;
    private static final String TAG = "CMGLogo";
    private boolean canExit = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        // requestWindowFeature has to run before any content is set, which is why setContentView
        // comes last in onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        layout = new LinearLayout(this);
        layout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));
        layout.setGravity(Gravity.CENTER);
        Intent intent =  getIntent();
        String logo_type_name = intent.getStringExtra("logo_name");
        // The "logo_name" extra is the key into the loaded type map; a name not in the map yields
        // null, and the orientation call below then throws.
        logo_type = LogoConfig.getIntance().getLogoTypeDataByName(logo_type_name);
        canExit = this.getIntent().getBooleanExtra("canExit", false);
        setRequestedOrientation(logo_type.getLogo_orientation());

        setContentView(layout);
        showLogos();
    }

    /**
     * canExit is set to true just before it is tested, so the GameInterface exit prompt is
     * requested whatever the "canExit" intent extra held.
     */
    private void showLogos() {
        canExit = true;
        if (this.canExit) {
            GameInterface.exit(this, new GameInterface.GameExitCallback() {

                public void onCancelExit() {
                    finish();
                }

                public void onConfirmExit() {
                    Log.i(TAG, "onConfirmExit");
                    // Finishes the activity registered through LogoConfig.setmActivity rather than
                    // this one, then System.exit ends the whole process.
                    LogoConfig.getIntance().getmActivity().finish();
                    System.exit(0);
                }

            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
