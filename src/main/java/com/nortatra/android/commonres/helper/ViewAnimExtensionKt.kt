/*
 * Gives any View a 2-second wobble that swings between -15 and 15 degrees and back to 0, returned
 * unstarted; the caller starts it and, since it repeats forever by default, cancels it.
 */
package com.nortatra.android.commonres.helper

import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.view.View

fun View.dozyAnimation(repeatCount: Int = ValueAnimator.INFINITE): ObjectAnimator {
  // Keyframes sit every 200 ms: tilt to -15 by 200 ms, hold until 400 ms, then alternate at each
  // step.
  val rotationAnimator = ObjectAnimator.ofPropertyValuesHolder(
      this, PropertyValuesHolder.ofKeyframe(View.ROTATION,
      Keyframe.ofFloat(0f, 0f),
      Keyframe.ofFloat(.1f, -15f),
      Keyframe.ofFloat(.2f, -15f),
      Keyframe.ofFloat(.3f, 15f),
      Keyframe.ofFloat(.4f, -15f),
      Keyframe.ofFloat(.5f, 15f),
      Keyframe.ofFloat(.6f, -15f),
      Keyframe.ofFloat(.7f, 15f),
      Keyframe.ofFloat(.8f, -15f),
      Keyframe.ofFloat(.9f, 15f),
      Keyframe.ofFloat(1f, 0f))).setDuration(2000)
  rotationAnimator.repeatMode = ValueAnimator.RESTART
  rotationAnimator.repeatCount = repeatCount
  return rotationAnimator
}
