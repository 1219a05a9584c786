/*
 * Builds preconfigured view animations: a fade, a move measured in multiples of the view's own
 * size, and a fixed two-second fade-and-slide set. Each factory returns a new animation that has
 * not been started, so the caller attaches it to a view and starts it.
 */
package com.telrelix.gamecenter.sdk.offline.utils;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

/**
 * 动画工具类
 * 
 * 
 */
public class AnimationUtil {

	/**
	 * 透明渐变
	 * @param from
	 * @param to
	 * @param duration
	 * @param setFillAfter
	 * @return
	 */
	public static AlphaAnimation getAlphaAnimation(float from,float to,long duration,boolean setFillAfter){
		// from and to are alpha values, where 1.0 is opaque and 0.0 is transparent; with
		// setFillAfter true the view keeps the end alpha instead of snapping back.
		AlphaAnimation aniam = new AlphaAnimation(from,to);
		aniam.setDuration(duration);
		aniam.setFillAfter(setFillAfter);
		return aniam;
	}
	/**
	 * 位移动画
	 * @param fromXValue
	 * @param toXValue
	 * @param fromYValue
	 * @param toYValue
	 * @param duration 动画时间  ms为单位
	 * @param setFillAfter 是否禁止动画恢复到原始位置  true禁止恢复初始位置
	 * @return 
	 */
	public static TranslateAnimation getTranslateAnimation(float fromXValue,float toXValue, 
			         float fromYValue,int toYValue,long duration,boolean setFillAfter){
		
		// RELATIVE_TO_SELF makes each value a fraction of the view's own width or height, so
		// toXValue 1.0 moves the view right by one full width; toYValue is an int, so the end Y
		// offset is a whole multiple of the height.
		TranslateAnimation anima = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromXValue, 
				        Animation.RELATIVE_TO_SELF, toXValue, Animation.RELATIVE_TO_SELF, fromYValue, Animation.RELATIVE_TO_SELF, toYValue);
		anima.setDuration(duration);
		anima.setFillAfter(setFillAfter);
		return anima;
	}
	/**
	 * 透明渐变并向左上方位移
	 *
	 */
	public static AnimationSet getScaleAndAlphaAnimation(){
		// false means each child keeps its own interpolator instead of sharing one from the set.
		AnimationSet set = new AnimationSet(false);
		 AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.4f);
		alpha.setDuration(2000);
		// Ends at -1.0 on both axes, so the view moves up and left by its own width and height
		// while it fades to 40 percent; no fill-after is set, so it returns to its place when
		// done.
		TranslateAnimation tran = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, 
				Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f, 
				Animation.RELATIVE_TO_SELF, -1.0f);
		tran.setDuration(2000);
		
		set.addAnimation(alpha);
		set.addAnimation(tran);
		
		return set;
	}
	
}
