/*
 * Resolves a ViewModel through ViewModelProvider on the first read of value, caches it, and on
 * every read registers a BaseViewModel's loading state with the owner's lifecycle. The store and
 * factory producers run only on that first read.
 */
package com.nortatra.news.arms.mvvm

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import kotlin.reflect.KClass

class ViewModelLazy<VM : ViewModel>(
    private val owner: Any,
    private val viewModelClass: KClass<VM>,
    private val storeProducer: () -> ViewModelStore,
    private val factoryProducer: () -> ViewModelProvider.Factory
) : Lazy<VM> {
    /**
     * Null until the first read of value; isInitialized reports exactly this.
     */
    private var cached: VM? = null

    override fun isInitialized(): Boolean = cached != null

    override val value: VM
        get() {
            val current = cached ?: run {
                val factory = factoryProducer()
                val store = storeProducer()
                ViewModelProvider(store, factory).get(viewModelClass.java).also {
                    cached = it
                }
            }
            // Bind the loading state to the owner's lifecycle on every access
            if (current is BaseViewModel) {
                // Owners other than an activity or fragment skip registration; for a fragment,
                // viewLifecycleOwner needs the fragment's view to exist when value is read.
                when (val activeOwner = owner) {
                    is FragmentActivity -> current.registerLoadingState(activeOwner)
                    is androidx.fragment.app.Fragment -> current.registerLoadingState(activeOwner.viewLifecycleOwner)
                }
            }
            return current
        }
}
