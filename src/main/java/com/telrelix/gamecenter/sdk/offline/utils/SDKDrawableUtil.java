package com.telrelix.gamecenter.sdk.offline.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class SDKDrawableUtil {
	private static SDKDrawableUtil instance = null;	
	private Context mContext = null;
	private final HashMap<String, WeakReference<Bitmap>> drawables = new HashMap<String, WeakReference<Bitmap>>();
	
	private SDKDrawableUtil(Context ctx){
		this.mContext = ctx;
	}
	
	public static SDKDrawableUtil getInstance(Context ctx){
		if (instance == null) {
			instance = new SDKDrawableUtil(ctx);
		}
		return instance;
	}
	
    public Drawable getDrawable(String name) {
    	WeakReference<Bitmap> refDraw;
    	 if(drawables.get(name)==null || drawables.get(name).get() == null) {
    		Bitmap draw = JarResLoader.getBitmap(mContext, name);
    		refDraw = new WeakReference<Bitmap>(draw);
    		drawables.put(name, refDraw);
    	}
    	 else{
    		 refDraw =  drawables.get(name);
    	 }
    	 
    	BitmapDrawable bitmapDrawable = new BitmapDrawable(refDraw.get());
    	bitmapDrawable.setTargetDensity(getTargetDensity(mContext));
        return bitmapDrawable;
    }
    
    public void fit(BitmapDrawable draw){
    	draw.setTargetDensity(getTargetDensity(mContext));
    }
    
    private static int getTargetDensity(Context ape) {
    	int density = getCurrentDensity(ape);
    	
		switch (density){
			case 160:
					   density = 120;
					   break;
		}
		
		return density;
		
    }
    
    private static int getCurrentDensity(Context ape){
		DisplayMetrics dm = new DisplayMetrics();
		return ape.getApplicationContext().getResources().getDisplayMetrics().densityDpi;
	}
}
