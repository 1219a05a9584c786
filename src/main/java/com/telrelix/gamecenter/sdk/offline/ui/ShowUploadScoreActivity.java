/*
 * Sends a game score upload after making sure the player has an account with a nickname and a
 * city. Missing profile data opens ChangeNicknameDialog or SelectProvinceDialog on
 * Global.gameContext with all score values, so those dialogs can carry on the upload. With no
 * account, a fast login runs on a worker thread and the score is committed only if login returns a
 * body.
 */
package com.telrelix.gamecenter.sdk.offline.ui;

import android.app.Activity;
import android.os.Bundle;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.api.AccountAPI;
import com.telrelix.gamecenter.sdk.offline.api.SingleAPI;
import com.telrelix.gamecenter.sdk.offline.biz.AccountBiz;
import com.telrelix.gamecenter.sdk.offline.models.Account;
import com.telrelix.gamecenter.sdk.offline.models.Protocol;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.ChangeNicknameDialog;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.SelectProvinceDialog;

public class ShowUploadScoreActivity extends Activity {
	public static final String PARAM_SCORE = "score";
	public static final String PARAM_TYPE = "type";
	public static final String PARAM_PLANE = "plane";
	public static final String PARAM_BOSS = "boss";
	public static final String PARAM_UUID = "uuid";
	public static final String PARAM_SINGING = "singing";

	public static final int RESULT_FAILED = 3;

	public static final int RESULT_NO_NET = 2;

	public static final int RESULT_SUCCESS = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final int score = getIntent().getExtras().getInt(ShowUploadScoreActivity.PARAM_SCORE);
		final int type = getIntent().getExtras().getInt(ShowUploadScoreActivity.PARAM_TYPE);
		final int boss = getIntent().getExtras().getInt(ShowUploadScoreActivity.PARAM_BOSS);
		final int plane = getIntent().getExtras().getInt(ShowUploadScoreActivity.PARAM_PLANE);
		final String uuid = getIntent().getExtras().getString(ShowUploadScoreActivity.PARAM_UUID);
		final String singing = getIntent().getExtras().getString(ShowUploadScoreActivity.PARAM_SINGING);

		Account account = AccountAPI.getCurrentAccount();

		if (account != null) {
			// A null set of selected infos is treated like one that lacks the nickname.
			if (account.hasSelectInfos == null) {
				ChangeNicknameDialog dialog = new ChangeNicknameDialog(Global.gameContext, score, uuid,
						boss, plane, singing, type);
				dialog.show();
			} else if (account.hasSelectInfos.contains("nickname")
					&& account.hasSelectInfos.contains("city")) {
				// With both nickname and city set, the upload runs on a worker thread, since it is
				// network work.
				Thread thread = new Thread() {
					@Override
					public void run() {
						SingleAPI.uploadScore(score, uuid, boss, plane, singing, type);
					}
				};
				thread.start();
				finish();
			} else if (account.hasSelectInfos.contains("nickname")) {
				SelectProvinceDialog dialog = new SelectProvinceDialog(Global.gameContext, score,
						uuid, boss, plane, singing, type);
				dialog.show();
			} else {
				// Any set without a nickname starts from the nickname dialog, even if a city is
				// present.
				ChangeNicknameDialog dialog = new ChangeNicknameDialog(Global.gameContext, score, uuid,
						boss, plane, singing, type);
				dialog.show();
			}
		} else {
			Thread thread = new Thread() {
				public void run() {
					// fastLogin is called with two nulls; a null result or a null body skips the
					// commit.
					Protocol<Account> result = new AccountBiz(Global.gameContext).fastLogin(null, null);
					if (result != null && result.body != null) {
						// commitScore takes the same values as uploadScore, in a different
						// parameter order.
						SingleAPI.commitScore(score, uuid, singing, boss, plane, type);
					}
				}
			};
			thread.start();
		}
		// Runs in every branch, so this activity never stays visible; any dialog is attached to
		// Global.gameContext instead.
		finish();
	}

}
