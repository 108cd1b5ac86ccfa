/*
 * Holds the three share callbacks that a caller sets through a Kotlin builder block.
 * registerListener must run before builder is read, or the lateinit access throws.
 */
package com.elvedor.android.lib_share.listener

open class ShareResultCallBack {

    lateinit var builder: Builder

    fun registerListener(builder: Builder.() -> Unit) {
        this.builder = Builder().apply(builder)
    }

    inner class Builder {

        internal var success: (() -> Unit)? = null

        internal var cancel: (() -> Unit)? = null

        /**
         * Receives the failure cause, which may be null.
         */
        internal var error: ((t: Throwable?)-> Unit)? = null

        fun onError( action: (t: Throwable?) -> Unit) {
            error = action
        }

        fun onSuccess( action: () -> Unit) {
            success = action
        }

        fun onCancel( action: () -> Unit) {
            cancel = action
        }

    }
}
