package com.nortatra.android.commonsdk.helper

import android.app.Activity
import android.content.Intent

import com.nortatra.android.commonsdk.R

/**
 * if you want to use start acitivty with custom animation, you can use this extension method
 * @receiver Activity usually in context
 * @param intent Intent create it by [Intent]
 */
fun Activity.openActivity(intent: Intent) {
    // Any exception from starting the activity, such as no matching activity, is swallowed; the
    // transition is then skipped and the caller gets no signal.
    try {
        startActivity(intent)
        // The transition is set right after startActivity so that it applies to this launch.
        overridePendingTransition(R.anim.cbase__slide_in_from_right, R.anim.cbase__slide_out_to_left)

    } catch (ignore: Exception) {
    }

}

/**
 * if you want to use start acitivty with custom animation when response ok, you can use this extension method
 * @receiver Activity usually in context
 * @param intent Intent create it by [Intent]
 * @param requestCode Int reqeust code
 */
fun Activity.openActivityForResult(intent: Intent, requestCode: Int) {
    // Failures are swallowed here too, so a missing activity never yields a result callback.
    try {
        startActivityForResult(intent, requestCode)
        overridePendingTransition(R.anim.cbase__slide_in_from_right, R.anim.cbase__slide_out_to_left)
    } catch (ignore: Exception) {
    }
}
