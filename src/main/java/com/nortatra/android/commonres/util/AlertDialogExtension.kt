/*
 * Wraps a dialog in an Observable that emits the dialog itself on subscription and never
 * completes. Disposing the subscription dismisses the dialog.
 */
package com.nortatra.android.commonres.util

import androidx.appcompat.app.AlertDialog
import com.nortatra.android.commonsdk.dialog.BaseDialog
import io.reactivex.Observable

fun AlertDialog.dialogToObservable(): Observable<AlertDialog> {
    return Observable.create<AlertDialog> { emitter ->
        emitter.onNext(this)
        emitter.setCancellable { dismiss() }
    }
}

fun BaseDialog.dialogToObservable(): Observable<BaseDialog> {
    return Observable.create<BaseDialog> { emitter ->
        emitter.onNext(this)
        emitter.setCancellable { dismiss() }
    }
}
