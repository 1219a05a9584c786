/*
 * Handles taps on the SDK's notifications and then closes itself. When an action extra is present,
 * it reports the open on a background thread. "install" opens the named package if installed, or
 * else installs from the given path. "login_game" opens the app (type 0) or a web page (type 1).
 * Notification ids above 0 are cancelled.
 */
package com.telrelix.gamecenter.sdk.offline.ui;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.telrelix.gamecenter.sdk.offline.net.NotifyNet;
import com.telrelix.gamecenter.sdk.offline.utils.SysCaller;

public class NotificationActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		if(bundle == null){
			finish();
		}else{

			// A missing id stays -1, which is still reported as opened but skips the cancel below.
			int id = -1;
			if(bundle.containsKey("id")){
				id = bundle.getInt("id");
			}
			final int  msgid = id;
			
			if(bundle.containsKey("action")){
				String	action = bundle.getString("action");
				// Network work runs off the main thread, so the activity can finish without
				// waiting for the report.
				Thread t = new Thread(){
					public void run(){
						Log.d("debug", "start===pushMsgOpen ===" + msgid);
						Context ctx = getApplicationContext();
						if(ctx != null){
							new NotifyNet(ctx).pushMsgOpen(msgid);
							Log.d("debug", "end====pushMsgOpen ===" + msgid);
						}
					}
				};
				t.start();
				
				if(action.equals("install")){
					String pkg = "";
					boolean flag = false;
					if(bundle.containsKey("package")){
						pkg = bundle.getString("package");
					}
					if(!TextUtils.isEmpty(pkg) && SysCaller.isInstall(this, pkg)){
						SysCaller.openApp(pkg, this);
						flag = true;
					}
					
					// The install path is tried only when the package was empty or not installed.
					if(!flag){
						if(bundle.containsKey("path")){
							String path = bundle.getString("path");
							if(!TextUtils.isEmpty(path)){
								SysCaller.callInstall(this, path);
							}
						}
					}
				}else if(action.equals("login_game")){
					if(bundle.containsKey("type")){
						int type = bundle.getInt("type");
						String data = bundle.getString("data");
						if(type == 0){
							SysCaller.openApp(data, this);
						}else if(type == 1){
							SysCaller.callWebBrowser(this, data);
						}
					}
				}
				
			}
			
			// Example: the comeback notice passes id 1012, so that notification is removed once
			// tapped.
			if(id > 0){
				NotificationManager nm = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
				nm.cancel(id);
			}
			
			finish();
		}
	}

}
