/*
 * Stores login-result handlers set through a builder block. Unlike the share callback, success
 * receives the merged credential map and error receives no throwable.
 */
package com.nortatra.news.share.login

class AuthorizeResultCallBack {
    /**
     * This must be set through registerListener before any listener callback reads it.
     */
    lateinit var builder: Builder

    fun registerListener(builder: Builder.() -> Unit) {
        this.builder = Builder().apply(builder)
    }

    inner class Builder {
        internal var success: ((Map<String, Any>) -> Unit)? = null
        internal var cancel: (() -> Unit)? = null
        internal var error: (() -> Unit)? = null
        fun onSuccess(action: (Map<String, Any>) -> Unit) {
            this.success = action
        }

        fun onCancel(action: () -> Unit) {
            this.cancel = action
        }

        fun onError(action: () -> Unit) {
            this.error = action
        }
    }
}
