/*
 * Unity activity that, each time it is created, broadcasts a launcher request to add a home-screen
 * shortcut for the app.
 */
package com.telrelix.PaymentSdkV2.Payments.UC;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Parcelable;

import com.unity3d.player.UnityPlayerActivity;

public class CKActivity extends UnityPlayerActivity {
	private Context mContext;
	private String TAG = "CKActivity";

	/**
	 * The shortcut opens UnityPlayerActivity, not this class, through a MAIN/LAUNCHER intent. Its
	 * icon is the drawable named icon, looked up by name, which gives id 0 when absent.
	 */
	private void createShortcut() {
		final Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		PackageManager manager = getPackageManager();
		//应用名字，他获取的是我们AndroidManifest文件 <application> 中的 lable属性
		String appTitle = this.getApplicationInfo().loadLabel(manager).toString();
		//这里也是设置新建快捷键的时候显示的快捷键名字
		intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, appTitle);
		//不允许重复创建,布尔值 true或者false
		intent.putExtra("duplicate", false); 
		//创建一个能唯一标示ACTIVITY的意图对象
		Intent it = new Intent(Intent.ACTION_MAIN); 
		it.addCategory(Intent.CATEGORY_LAUNCHER);
		it.setClass(this,UnityPlayerActivity.class);
		//快捷键点击后启动的意图
		intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, it);
		//获取程序的快捷键图标
		Parcelable iconResource = Intent.ShortcutIconResource.fromContext(this, this.getResources().getIdentifier("icon", "drawable",this.getPackageName()));
		//关联上面的对象和快捷键的图标
		intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
		//发送广播
		sendBroadcast(intent);

	}


	/**
	 * Exceptions from super.onCreate or the broadcast are printed and swallowed. The request is
	 * sent again on every onCreate, with duplicate set to false.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			createShortcut();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
