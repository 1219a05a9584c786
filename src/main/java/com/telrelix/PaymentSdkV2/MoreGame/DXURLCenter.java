package com.telrelix.PaymentSdkV2.MoreGame;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Opens the app with package name "com.egame" if it is installed. Otherwise it opens the play.cn
 * site in a browser.
 */
public class DXURLCenter extends MoreGameCenter {
	
	public static final String egameAppPackageName = "com.egame";
	  
    /**
     * Returns false for a null or empty name. getApplicationInfo throws when the package is
     * unknown, and that is treated as not installed.
     */
    private boolean IsAppExist(String packageName,Activity ctx){
          
        try{
            if(packageName == null || packageName.equals(""))
                return false;
            ctx.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
              
            return true;
        }catch(Exception e){
            return false;
        }
    }
	@Override
	public void enterGameCenter(Activity activity) {
		if(IsAppExist(egameAppPackageName,activity)){
			
			// Can be null if the package has no launcher activity.
			Intent intent = activity.getPackageManager().getLaunchIntentForPackage(egameAppPackageName);   
            activity.startActivity(intent);  
		}else{
			Intent intent = new Intent(Intent.ACTION_VIEW);   
	        intent.setData(Uri.parse("http://play.cn/")); 
			activity.startActivity(intent);
		}
		
	}

}
