/*
 * Keeps the given App and loads the confirm, cancel and title strings when constructed; show runs
 * the base dialog's show, then init.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.content.Context;

import com.telrelix.gamecenter.sdk.offline.Res;
import com.telrelix.gamecenter.sdk.offline.models.App;

public class UpdateAppDialog extends BaseAlertDialog{

	private Context mContext = null;
	
	// 更新提示
	private String strTitle = null;
	private String strConfirm = null;
	private String strCancel = null;
	
	private App app = null;
	public UpdateAppDialog(Context context , App app) {
		super(context);
		this.mContext = context;
		this.app = app;
		// loadResource reads mContext, so it runs after that field is assigned.
		loadResource();
	}
	
	private void loadResource(){
		strConfirm = Res.getString(mContext, "lab_confirm");
		strCancel = Res.getString(mContext, "lab_cancel");
		strTitle = Res.getString(mContext, "title_update_app");
	}
	
	@Override
	public void show() {
		super.show();
		init();
	}
	
	private void init(){
		
	}
}
