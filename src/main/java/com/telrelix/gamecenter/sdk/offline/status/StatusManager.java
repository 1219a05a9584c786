/*
 * Keeps one eagerly created instance, whose constructor builds the shared StatusPool. Its status
 * methods return fixed values (0 and null), and setStatus and reset do nothing.
 */
package com.telrelix.gamecenter.sdk.offline.status;

public class StatusManager {

private static StatusPool pool = null;
	
	/**
	 * Declared after pool, so the constructor's assignment is not overwritten by pool's null
	 * initializer.
	 */
	private static final StatusManager instance = new StatusManager();
	
	private StatusManager(){
		pool = new StatusPool();
	}
	
	public static StatusManager getInstance(){
		return instance;
	}
	
	public void setStatus(int id){
		
	}
	
	public int getStatus(){
		return 0x00;
	}
	
	public String getResult(){
		return null;
	}
	
	public void reset(){
		
	}
}
