package com.nortatra.news.util;

import android.animation.AnimatorListenerAdapter;

/**
 * An animator listener whose callbacks default to doing nothing.
 */
public abstract class AnimatorListener extends AnimatorListenerAdapter {
}
