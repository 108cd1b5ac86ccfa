/*
 * Catches uncaught exceptions and records each one to Crashlytics. Only on the first one does it
 * call MConfigSingleton.bypassCachedRemoteFile and hand off to the previously installed handler.
 */
package com.landaria.global;

import android.content.Context;

import com.landaria.helpers.HAnalytics;
import com.landaria.ui.config.managers.MConfigSingleton;
import com.landaria.utils.UString;

public class GlobalExceptionHandler implements Thread.UncaughtExceptionHandler {

	private static final String TAG = UString.makeTag(GlobalExceptionHandler.class);
	private Context mCtx;
	private Thread.UncaughtExceptionHandler mDefaultExceptionHandler;

	public GlobalExceptionHandler(Context ctx, Thread.UncaughtExceptionHandler defaultExceptionHandler) {
		mCtx = ctx;
		mDefaultExceptionHandler = defaultExceptionHandler;
	}

	/**
	 * Volatile so that another crashing thread sees the flag. Once it is set, later exceptions are
	 * only printed and reported.
	 */
	private volatile boolean mCrashing = false;

	@Override
	public void uncaughtException(Thread thread, Throwable exception) {
		exception.printStackTrace();
		HAnalytics.instance().safeLogException(exception);
		// Any failure during the hand-off is printed rather than rethrown, so the handler itself
		// does not throw.
		try {
			if (!mCrashing) {
				mCrashing = true;
				MConfigSingleton.bypassCachedRemoteFile(mCtx, true);
				if (mDefaultExceptionHandler != null) {
					mDefaultExceptionHandler.uncaughtException(thread, exception);
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
			try {
				System.out.println(
						"Unexpected error in MyExceptionHandler!" + e);
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
	}
}
