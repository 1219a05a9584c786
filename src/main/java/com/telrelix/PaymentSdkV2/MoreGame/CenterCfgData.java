/*
 * Holds the parsed more-games configuration: a version, a center count, two reserve strings and a
 * map of per-center entries. CenterRdJson fills it through the setters, and CenterConfig passes
 * the count and map on to CenterManager.
 */
package com.telrelix.PaymentSdkV2.MoreGame;

import java.util.Map;

public class CenterCfgData {
	private String version;	
	/**
	 * Number of centers expected; CenterConfig treats a value of zero or less as no configuration
	 * at all.
	 */
	private int game_center_num;	
	private String mg_reserve1;	
	private String mg_reserve2;
	/**
	 * Keyed 1 to game_center_num, matching the JSON objects center1, center2 and so on;
	 * CenterRdJson builds it as a TreeMap.
	 */
	private Map<Integer,Center> centers;	
	public Map<Integer, Center> getCenters() {		return centers;	}
	public int getGame_center_num() {		return game_center_num;	}
	public String getMg_reserve1() {		return mg_reserve1;	}
	public String getMg_reserve2() {		return mg_reserve2;	}
	public String getVersion() {		return version;	}
	public void setCenters(Map<Integer, Center> centers) {		this.centers = centers;	}
	public void setGame_center_num(int game_center_num) {		this.game_center_num = game_center_num;	}
	public void setMg_reserve1(String mg_reserve1) {		this.mg_reserve1 = mg_reserve1;	}
	public void setMg_reserve2(String mg_reserve2) {		this.mg_reserve2 = mg_reserve2;	}
	public void setVersion(String version) {		this.version = version;	}
	/**
	 * Inner, non-static class, so each instance is created through an enclosing object, as in
	 * centerCfgData.new Center().
	 */
	public class Center{
		private String center_name;		
		/**
		 * Fully qualified name of a MoreGameCenter subclass, which CenterManager instantiates by
		 * reflection.
		 */
		private String center_type;		
		private String ct_reserve1;		
		private String ct_reserve2;		
		private String ct_reserve3;		
		private String ct_reserve4;
		public String getCenter_name() {	        return center_name;	        }
		public String getCenter_type() {	        return center_type;	        }
		public String getCt_reserve1() {	        return ct_reserve1;	        }
		public String getCt_reserve2() {	        return ct_reserve2;	        }
		public String getCt_reserve3() {	        return ct_reserve3;	        }
		public String getCt_reserve4() {	        return ct_reserve4;	        }
		public void setCenter_name(String center_name) {	        this.center_name = center_name;	        }
		public void setCenter_type(String center_type) {	        this.center_type = center_type;	        }
		public void setCt_reserve1(String ct_reserve1) {	        this.ct_reserve1 = ct_reserve1;	        }
		public void setCt_reserve2(String ct_reserve2) {	        this.ct_reserve2 = ct_reserve2;	        }
		public void setCt_reserve3(String ct_reserve3) {	        this.ct_reserve3 = ct_reserve3;	        }
		public void setCt_reserve4(String ct_reserve4) {	        this.ct_reserve4 = ct_reserve4;	        }
	}
}
