/*
 * Holds the login callbacks that a caller sets through a Kotlin builder block. registerListener
 * must run before builder is read, because builder is lateinit.
 */
package com.elvedor.android.lib_share.login

class AuthorizeResultCallBack {

    lateinit var builder: Builder

    fun registerListener(builder: Builder.() -> Unit) {
        this.builder = Builder().apply(builder)
    }

    inner class Builder {

        /**
         * Receives the merged map built in MyAuthorizeActionListener, including the cc_ keys.
         */
        internal var success: ((data: Map<String, Any>) -> Unit)? = null

        internal var cancel: (() -> Unit)? = null

        /**
         * Unlike the share error callback, this one receives no cause.
         */
        internal var error: (() -> Unit)? = null

        fun onError( action: () -> Unit) {
            error = action
        }

        fun onSuccess( action: (data: Map<String, Any>) -> Unit) {
            success = action
        }

        fun onCancel( action: () -> Unit) {
            cancel = action
        }

    }
}
