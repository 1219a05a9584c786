/*
 * Base type for a way of opening a list of more games. CenterManager creates subclasses by
 * reflection from the configured class name and copies the entry's name and four reserve strings
 * into the protected fields. Callers then invoke enterGameCenter with the current activity.
 */
package com.telrelix.PaymentSdkV2.MoreGame;

import android.app.Activity;

public abstract class MoreGameCenter {
	

	protected String center_name;  
	protected String ct_reserve1;
	protected String ct_reserve2;
	protected String ct_reserve3;
	protected String ct_reserve4;
	public String getCenter_name() {	        return center_name;	        }
	public String getCt_reserve1() {	        return ct_reserve1;	        }
	public String getCt_reserve2() {	        return ct_reserve2;	        }
	public String getCt_reserve3() {	        return ct_reserve3;	        }
	public String getCt_reserve4() {	        return ct_reserve4;	        }
	public void setCenter_name(String center_name) {	        this.center_name = center_name;	        }
	public void setCt_reserve1(String ct_reserve1) {	        this.ct_reserve1 = ct_reserve1;	        }
	public void setCt_reserve2(String ct_reserve2) {	        this.ct_reserve2 = ct_reserve2;	        }
	public void setCt_reserve3(String ct_reserve3) {	        this.ct_reserve3 = ct_reserve3;	        }
	public void setCt_reserve4(String ct_reserve4) {	        this.ct_reserve4 = ct_reserve4;	        }
	

	/**
	 * Each subclass decides how to use the reserve strings; CMGCenter and DXURLCenter use none of
	 * them.
	 */
	public abstract void enterGameCenter(Activity activity);
}
