/*
 * Base for logo handlers: it holds a logo count, an orientation, a map of Logos entries, a name
 * and two reserve strings, all set from outside through setters. It leaves showLoge to subclasses,
 * which act on the Activity passed in.
 */
package com.telrelix.PaymentSdkV2.Logo;

import android.app.Activity;

import java.util.Map;

public abstract class AbsLogo {
	/**
	 * logo数量
	 */
	protected int logo_num;
	/**
	 * 	logo 显示时的横竖屏
	 */
	protected int logo_orientation;
	/**
	 * Subclasses read entries from key 1 upward, one per logo, up to logo_num.
	 */
	protected Map<Integer,Logos> logos;
	protected String logo_name;
	protected String bl_reserve1;
	protected String bl_reserve2;
	
	public String getBl_reserve1() {
		return bl_reserve1;
	}
	public String getBl_reserve2() {
		return bl_reserve2;
	}
	public String getLogo_name() {
		return logo_name;
	}
	public int getLogo_num() {
		return logo_num;
	}
	public int getLogo_orientation() {
		return logo_orientation;
	}
	public Map<Integer, Logos> getLogos() {
		return logos;
	}
	public void setBl_reserve1(String bl_reserve1) {
		this.bl_reserve1 = bl_reserve1;
	}
	public void setBl_reserve2(String bl_reserve2) {
		this.bl_reserve2 = bl_reserve2;
	}
	public void setLogo_name(String logo_name) {
		this.logo_name = logo_name;
	}
	public void setLogo_num(int logo_num) {
		this.logo_num = logo_num;
	}
	public void setLogo_orientation(int logo_orientation) {
		this.logo_orientation = logo_orientation;
	}
	public void setLogos(Map<Integer, Logos> logos) {
		this.logos = logos;
	}
	
	public abstract void showLoge(Activity acty);
		
}
