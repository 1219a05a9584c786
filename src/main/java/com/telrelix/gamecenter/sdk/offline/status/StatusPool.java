/*
 * Holds an integer status that starts at 0. The constructor is package-private, so only code in
 * this package, such as StatusManager, creates it.
 */
package com.telrelix.gamecenter.sdk.offline.status;

public class StatusPool {

	private int status = 0x00;
	
	StatusPool(){
		
	}
	
	public void isTrigger(){
	}
}
