/*
 * Turns package added and removed broadcasts into Handler messages. The package name is cut from
 * the intent's data string after the "package:" prefix and sent to every Handler registered
 * through addHandler. The handler list is static and shared by all receiver instances, so a
 * registration lasts until removeHandler is called.
 */
package com.telrelix.gamecenter.sdk.offline.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 监听包的变化 安装/卸载 通知给已注册的Handler
 * 
 */
public class PackageStatusReceiver extends BroadcastReceiver {

	public static final int MSG_PKG_ADD = 0x2ee1;
	public static final int MSG_PKG_REMOVED = 0x2ee2;
	
    /**
     * addHandler skips duplicates, so each registered Handler gets one message per event.
     */
    private static ArrayList<Handler> handlers = new ArrayList<Handler>();
	@Override
	public void onReceive(Context context, Intent intent) {
	    Log.i("debug","PackageStatusReceiver");
		String action = intent.getAction();
		String pkg = intent.getDataString();
		String flag = "package:";
		if (pkg != null) {
			// Example: data "package:com.example.game" yields "com.example.game"; a string without
			// the prefix is used unchanged.
			int index = pkg.indexOf(flag);
			if (pkg.contains(flag)) {
				pkg = pkg.substring(index + flag.length());
			}
			if (pkg != null && !"".equals(pkg)) {
				if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
				    sendMessage(pkg, MSG_PKG_ADD);
				} else if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
				    sendMessage(pkg, MSG_PKG_REMOVED);
				}
			}
		}
	}
	
	public static void addHandler(Handler handler){
	    if (!handlers.contains(handler)){
	        handlers.add(handler);
	    }
	}
	
	public static void removeHandler(Handler handler){
	    handlers.remove(handler);
	}
	
	private void sendMessage(String pkg, int flag){
	    Iterator<Handler> iterator = handlers.iterator();
        while(iterator.hasNext()){
            Handler handler = iterator.next();
            // A new Message is built for each handler because one Message object cannot be queued
            // on two handlers at once.
            Message msg = new Message();
            msg.what = flag;
            msg.obj = pkg;
            handler.sendMessage(msg);
        }
	}
}
