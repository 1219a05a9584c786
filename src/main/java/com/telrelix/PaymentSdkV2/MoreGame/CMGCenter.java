/*
 * Opens the more-games screen of the cn.cmgame billing library's GameInterface for the given
 * activity.
 */
package com.telrelix.PaymentSdkV2.MoreGame;

import android.app.Activity;

import cn.cmgame.billing.api.GameInterface;

public class CMGCenter extends MoreGameCenter{

	@Override
	public void enterGameCenter(Activity activity) {
		GameInterface.viewMoreGames(activity);
	}

}
