/*
 * Activity that opens full screen with no title bar, keeps the screen on, and immediately shows an
 * AlertDialog. The dialog has a title, a message, one checkbox item and confirm and cancel
 * buttons. Toggling the checkbox sets canshowdisplay to true. Both button handlers have empty
 * bodies, so pressing either one only closes the dialog.
 */
package com.telrelix.PaymentSdkV2.Logo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

public class startgame extends Activity {
	/**
	 * One label for the single checkbox; its initial state is the single false in the array passed
	 * below.
	 */
	private String[] province = { "是否不再显示" };
	private boolean canshowdisplay = false;
	private static final String TAG = "startgame";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		// requestWindowFeature must be called before any content is set on the window.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// 利用AlertDialog类构造一个对话框
		AlertDialog.Builder builder = new AlertDialog.Builder(startgame.this);
		builder.setTitle("提示语");
		builder.setMessage("WWWWWWWWWWWWWWW");

		builder.setMultiChoiceItems(province, new boolean[] { false },
				new DialogInterface.OnMultiChoiceClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which,
							boolean isChecked) {
						// Set to true on every click, whether the box is checked or unchecked, and
						// nothing here resets it.
						canshowdisplay = true;
					}
				});

		builder.setPositiveButton("确 定 ",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});

		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		builder.create().show();
	}
}
