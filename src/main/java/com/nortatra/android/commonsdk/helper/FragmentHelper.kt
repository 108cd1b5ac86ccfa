package com.nortatra.android.commonsdk.helper

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable

import androidx.fragment.app.Fragment

import com.nortatra.android.commonsdk.R

/**
 *  Create a new Fragment instance with arguments as parameters.
 *  Permitted parameter type includes: Int, Long, Double, Boolean, String and Parcelable.
 *
 *  @param args Arguments to put into fragment.
 */
inline fun <reified F : Fragment> Context.newFragment(vararg args: Pair<String, Any>): F {
    /**
     * setup the arguments into fragment.
     */
    val bundle = Bundle()
    args.forEach {
        // Types other than the listed ones are stored as their toString() text, so they must be
        // read back with getString.
        when (val value = it.second) {
            is Int -> bundle.putInt(it.first, value)
            is Long -> bundle.putLong(it.first, value)
            is Double -> bundle.putDouble(it.first, value)
            is Boolean -> bundle.putBoolean(it.first, value)
            is String -> bundle.putString(it.first, value)
            is Parcelable -> bundle.putParcelable(it.first, value)
            else -> bundle.putString(it.first, value.toString())
        }
    }
    // Fragment.instantiate creates F through its no-argument constructor, so F must have a public
    // one.
    return Fragment.instantiate(this, F::class.java.name, bundle) as F
}


/**
 * if you want to use start acitivty with custom animation, you can use this extension method
 * @receiver Fragment usually in context
 * @param intent Intent create it by [Intent]
 */
fun Fragment.openActivity(intent: Intent) {
    startActivity(intent)
    // The transition goes through the host activity and is skipped when no activity is attached.
    activity?.overridePendingTransition(R.anim.cbase__slide_in_from_right, R.anim.cbase__slide_out_to_left)
}


/**
 * if you want to use start acitivty with custom animation, use this extension
 * @receiver Fragment
 * @param intent Intent
 */
fun Fragment.openActivitySlideBottom(intent: Intent) {
    startActivity(intent)
    // Exit animation 0 keeps the current screen still while the new one slides up from the bottom.
    activity?.overridePendingTransition(R.anim.cbase__slide_in_from_bottom, 0)
}

/**
 * if you want to use start acitivty with custom animation when response ok, you can use this extension method
 * @receiver Fragment usually in context
 * @param intent Intent create it by [intent]
 * @param requestCode Int reqeust code
 */
fun Fragment.openActivityForResult(intent: Intent, requestCode: Int) {
    startActivityForResult(intent, requestCode)
    activity?.overridePendingTransition(R.anim.cbase__slide_in_from_right, R.anim.cbase__slide_out_to_left)
}
