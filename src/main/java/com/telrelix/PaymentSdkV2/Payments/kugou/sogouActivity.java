/*
 * Unity activity that enters KGPlatform as a guest after the base Unity setup, each time it is
 * created.
 */
package com.telrelix.PaymentSdkV2.Payments.kugou;

import android.os.Bundle;

import com.kugou.game.sdk.api.single.KGPlatform;
import com.unity3d.player.UnityPlayerActivity;

public class sogouActivity extends UnityPlayerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KGPlatform.enterGameByGuest();
    }
}
