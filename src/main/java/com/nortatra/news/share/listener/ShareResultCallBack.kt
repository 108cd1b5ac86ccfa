/*
 * Holds share-result handlers: registerListener builds a Builder, runs the caller's block on it
 * and stores it. Each onX call records one handler, and a later call replaces the earlier one.
 */
package com.nortatra.news.share.listener

open class ShareResultCallBack {

  /**
   * Reading this before registerListener throws UninitializedPropertyAccessException.
   */
  lateinit var builder: Builder

  fun registerListener(builder: Builder.() -> Unit) {
    this.builder = Builder().apply(builder)
  }

  inner class Builder {
    internal var success: (() -> Unit)? = null
    internal var cancel: (() -> Unit)? = null
    internal var error: ((Throwable?) -> Unit)? = null

    fun onSuccess(action: () -> Unit) {
      this.success = action
    }

    fun onCancel(action: () -> Unit) {
      this.cancel = action
    }

    fun onError(action: (Throwable?) -> Unit) {
      this.error = action
    }
  }
}
