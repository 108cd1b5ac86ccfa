/*
 * Base for paged API answers; subclasses name the field holding items.
 */
package com.nortatra.android.commonsdk.api

/** A page of a longer list; pageableData is the page's items. */
abstract class APIPageableResponseListData<T> : APIResponse() {
    abstract val pageableData: ArrayList<T>?
}
