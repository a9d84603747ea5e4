/*
 * Builds Android view animations for scaling, fading and sliding, and combines them in
 * AnimationSets created with false so each child keeps its own timing curve. The combined builders
 * pass one duration to every child, so all parts of a set run side by side over the same time.
 * Every builder except getApaleAnim calls startNow before returning, which stamps the current time
 * as the start, so the result is meant to be handed to a view right away. getInstant ignores its
 * context argument.
 */
package com.torsavio.util;

import android.content.Context;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * 动画工具库
 * 
 * 
 */
public class MAnimUtil {

	/**
	 * Shared instance, created lazily by getInstant; the class holds no other state, so every
	 * caller gets the same builder.
	 */
	public static MAnimUtil animUtil;

	public static MAnimUtil getInstant(Context context) {
		if (animUtil == null) {
			animUtil = new MAnimUtil();
		}
		return animUtil;
	}

	/**
	 * 获取view的按比例显示的动画
	 * 
	 * @param _fromXScale
	 * @param _toXScale
	 * @param _fromYScale
	 * @param _toYScale
	 * @param _pivotXValue
	 * @param _pivotYValue
	 * @param _duration
	 * @param _fillAfter
	 * @return
	 */
	public Animation getScaleAnim(float _fromXScale, float _toXScale, float _fromYScale, float _toYScale, float _pivotXValue, float _pivotYValue,
			long _duration, boolean _fillAfter) {
		// Pivot values are fractions of the view's own size because of RELATIVE_TO_SELF, so 0.5f,
		// 0.5f scales about the centre and 0f, 0f about the top-left corner; a scale of 1.0f is
		// the view's natural size.
		ScaleAnimation scaleAnimation = new ScaleAnimation(_fromXScale, _toXScale, _fromYScale, _toYScale, Animation.RELATIVE_TO_SELF, _pivotXValue,
				Animation.RELATIVE_TO_SELF, _pivotYValue);
		// Eases in and out: slow at the start and end, fastest in the middle.
		scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
		scaleAnimation.setDuration(_duration);
		// With fillAfter true the view stays at the end scale after the animation; otherwise it
		// snaps back to its natural size.
		scaleAnimation.setFillAfter(_fillAfter);
		scaleAnimation.startNow();
		return scaleAnimation;
	}

	/**
	 * 获取view的按比例显示 和带透明的动画
	 * 
	 * @param _fromXScale
	 * @param _toXScale
	 * @param _fromYScale
	 * @param _toYScale
	 * @param _pivotXValue
	 * @param _pivotYValue
	 * @param _fromAplea
	 * @param _toAplea
	 * @param _duration
	 * @param _fillAfter
	 * @return
	 */
	public Animation getScaleApaleAnim(float _fromXScale, float _toXScale, float _fromYScale, float _toYScale, float _pivotXValue, float _pivotYValue,
			float _fromAplea, float _toAplea, long _duration, boolean _fillAfter) {
		AnimationSet animationScaleSet;
		// Both children get the same _duration, so the scale and the fade start and end together.
		Animation scaleAnimation = getScaleAnim(_fromXScale, _toXScale, _fromYScale, _toYScale, _pivotXValue, _pivotYValue, _duration, _fillAfter);
		Animation apleAnimation = getApaleAnim(_fromAplea, _toAplea, _duration);
		// false means the set does not impose one interpolator on its children: the scale keeps
		// its ease-in-out curve while the fade keeps the AlphaAnimation default.
		animationScaleSet = new AnimationSet(false);
		animationScaleSet.addAnimation(scaleAnimation);
		animationScaleSet.addAnimation(apleAnimation);
		animationScaleSet.setFillAfter(_fillAfter);
		animationScaleSet.startNow();
		return animationScaleSet;
	}

	/**
	 * 获取透明的动画
	 * 
	 * @param _fromAplea
	 * @param _toAplea
	 * @param _duration
	 * @return
	 */
	public Animation getApaleAnim(float _fromAplea, float _toAplea, long _duration) {
		// Alpha 0.0f is fully transparent and 1.0f fully opaque; for example 0.3f to 1.0f fades a
		// view in from 30% opacity. No fillAfter is set here, so used on its own the view returns
		// to its own alpha when the animation ends.
		Animation apleAnimation = new AlphaAnimation(_fromAplea, _toAplea);
		apleAnimation.setDuration(_duration);
		return apleAnimation;
	}

	public Animation getTranAnim(float _fromXDelta, float _toXDelta, float _fromYDelta, float _toYDelta, int _duration) {
		// All four deltas are multiples of the view's own width or height, not pixels: 0f to 1f on
		// X slides the view right by exactly its width, and -1f to 0f slides it in from the left.
		TranslateAnimation transAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, _fromXDelta, Animation.RELATIVE_TO_SELF, _toXDelta, Animation.RELATIVE_TO_SELF, _fromYDelta, Animation.RELATIVE_TO_SELF, _toYDelta);
		transAnim.setDuration(_duration);
		transAnim.startNow();
		return transAnim;
	}

	/**
	 * 获取透明位移的动画
	 * 
	 * @param _fromXDelta
	 * @param _toXDelta
	 * @param _fromYDelta
	 * @param _toYDelta
	 * @param _fromAplea
	 * @param _toAplea
	 * @param duration
	 * @return
	 */
	public Animation getTranApaleAnim(float _fromXDelta, float _toXDelta, float _fromYDelta, float _toYDelta, float _fromAplea, float _toAplea, int duration) {
		AnimationSet animationSet = new AnimationSet(false);
		animationSet.setInterpolator(new AccelerateDecelerateInterpolator());
		animationSet.addAnimation(getApaleAnim(_fromAplea, _toAplea, duration));
		animationSet.addAnimation(getTranAnim(_fromXDelta, _toXDelta, _fromYDelta, _toYDelta, duration));
		// The set never keeps its end state, so after the fade and slide the view returns to where
		// it began.
		animationSet.setFillAfter(false);
		animationSet.startNow();
		return animationSet;
	}

	public Animation getTranAnimForTheme(float _fromXDelta, float _toXDelta, float _fromYDelta, float _toYDelta, int _duration) {
		// Same relative-to-self translation as getTranAnim, built separately.
		TranslateAnimation transAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, _fromXDelta, Animation.RELATIVE_TO_SELF, _toXDelta, Animation.RELATIVE_TO_SELF, _fromYDelta, Animation.RELATIVE_TO_SELF, _toYDelta);
		transAnim.setDuration(_duration);
		transAnim.startNow();
		return transAnim;
	}

	public Animation getTranAnimTwo(int _toXDelta, int _toYDelta, long _duration) {
		// Mixed units: X and Y start at 0 relative to self, so with no offset, and end at
		// _toXDelta and _toYDelta absolute pixels; for example 100, -50 moves the view 100 px
		// right and 50 px up.
		TranslateAnimation transAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE, _toXDelta, Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE, _toYDelta);
		transAnim.setDuration(_duration);
		transAnim.startNow();
		return transAnim;
	}

	public Animation getTranScaleAnim(float _fromXScale, float _toXScale, float _fromYScale, float _toYScale, int _toXDelta, int _toYDelta, long _duration, boolean _fillAfter) {
		AnimationSet animationSet = new AnimationSet(false);
		// The scale child is pinned to the centre with fillAfter false, so only the set's own
		// fillAfter below decides whether the end state stays.
		animationSet.addAnimation(getScaleAnim(_fromXScale, _toXScale, _fromYScale, _toYScale, 0.5f, 0.5f, _duration, false));
		animationSet.addAnimation(getTranAnimTwo(_toXDelta, _toYDelta, _duration));
		animationSet.setFillAfter(_fillAfter);
		animationSet.startNow();
		return animationSet;
	}

	/**
	 * 缩放平移透明动画
	 * 
	 * @param _fromXScale
	 * @param _toXScale
	 * @param _fromYScale
	 * @param _toYScale
	 * @param _toXDelta
	 * @param _toYDelta
	 * @param _fromAplea
	 * @param _toAplea
	 * @param _duration
	 * @param _fillAfter
	 * @return
	 */
	public Animation getTranScaleApaleAnim(float _fromXScale, float _toXScale, float _fromYScale, float _toYScale, int _toXDelta, int _toYDelta,
			float _fromAplea, float _toAplea, long _duration, boolean _fillAfter) {
		AnimationSet animationSet = new AnimationSet(false);
		// As in getTranScaleAnim, the children share _duration: a centred scale, a pixel move from
		// the current position, and here also a fade.
		animationSet.addAnimation(getScaleAnim(_fromXScale, _toXScale, _fromYScale, _toYScale, 0.5f, 0.5f, _duration, false));
		animationSet.addAnimation(getTranAnimTwo(_toXDelta, _toYDelta, _duration));
		animationSet.addAnimation(getApaleAnim(_fromAplea, _toAplea, _duration));
		// The set keeps its end state only when _fillAfter is true.
		animationSet.setFillAfter(_fillAfter);
		animationSet.startNow();
		return animationSet;
	}

}
