package com.telrelix.PaymentSdkV2.MoreGame;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Opens the app with package name "com.egame" if it is installed and can be launched. Otherwise it
 * opens the play.cn site in a browser.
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
            ctx.getPackageManager().getApplicationInfo(packageName, 0);
              
            return true;
        }catch(Exception e){
            return false;
        }
    }
	@Override
	public void enterGameCenter(Activity activity) {
		// A package without a launcher activity opens the site as well.
		if(IsAppExist(egameAppPackageName,activity) && activity.getPackageManager().getLaunchIntentForPackage(egameAppPackageName) != null){
			
			Intent intent = activity.getPackageManager().getLaunchIntentForPackage(egameAppPackageName);   
            activity.startActivity(intent);  
		}else{
			Intent intent = new Intent(Intent.ACTION_VIEW);   
	        intent.setData(Uri.parse("http://play.cn/")); 
			activity.startActivity(intent);
		}
		
	}

}
