/*
 * Supplies a Context, and through ofRetrofit an instance of T for a given class.
 */
package com.android.arch.delegate

import android.content.Context

interface IRepositoryManager {
    fun getContext(): Context

    fun <T> ofRetrofit(clazz: Class<T>): T
}
