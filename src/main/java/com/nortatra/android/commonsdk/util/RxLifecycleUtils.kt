/*
 * Builds an AutoDispose converter whose scope is a Completable over an Android Lifecycle: it
 * completes on the chosen event or on destroy, and completing disposes the bound stream.
 */
package com.nortatra.android.commonsdk.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.AutoDisposeConverter
import com.uber.autodispose.ScopeProvider
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers

object RxLifecycleUtils {

    /** Disposes the stream when [owner] reaches [event], or at once if its lifecycle is already destroyed. */
    @JvmStatic
    fun <T> bindUntilEvent(owner: LifecycleOwner, event: Lifecycle.Event): AutoDisposeConverter<T> {
        val scope = ScopeProvider {
            Completable.create { emitter ->
                val lifecycle = owner.lifecycle
                if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
                    emitter.onComplete()
                    return@create
                }
                // A new observer is brought up to the current state with catch-up events, so
                // binding until ON_START while the owner is resumed ends the stream straight away.
                val observer = LifecycleEventObserver { _, e ->
                    if (e == event || e == Lifecycle.Event.ON_DESTROY) emitter.onComplete()
                }
                lifecycle.addObserver(observer)
                emitter.setCancellable {
                    // Removal is posted to the main thread because disposal may come from any
                    // thread and Lifecycle observers are managed there.
                    AndroidSchedulers.mainThread().scheduleDirect { lifecycle.removeObserver(observer) }
                }
            }.subscribeOn(AndroidSchedulers.mainThread())
        }
        return AutoDispose.autoDisposable(scope)
    }
}
