/*
 * Wraps LiveData so each set value reaches an observer once. setValue raises a pending flag, and
 * the wrapped observer clears it before delivering, so re-observing later (for example after a
 * rotation) doesn't replay the last value.
 */
package com.android.arch.util

import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 *
 * 事件通知
 */
class SingleLiveEvent<T> : LiveData<T>() {
    private val mPending = AtomicBoolean(false)

    /**
     * Fires an event with no payload: setValue on the main thread, postValue from any other
     * thread.
     */
    fun call() {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            value = null
        } else {
            postValue(null)
        }
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        hasActiveObservers()
        // Only deliver a value once per setValue call
        super.observe(owner, Observer<T>{ t ->
            if (mPending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }

    public override fun setValue(t: T?) {
        mPending.set(true)
        super.setValue(t)
    }
}
