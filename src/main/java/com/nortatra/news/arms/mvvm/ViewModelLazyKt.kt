@file:JvmName("ViewModelLazyKt")

package com.nortatra.news.arms.mvvm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.reflect.KClass

/**
 * View model scoped to the hosting activity of this fragment.
 */
inline fun <reified VM : ViewModel> BaseMVVMFragment<*>.archActivityViewModels(
    noinline factoryPromise: (() -> ViewModelProvider.Factory)? = null
): Lazy<VM> = archCreateViewModelLazy(
    VM::class,
    { requireActivity().viewModelStore },
    factoryPromise ?: { requireActivity().defaultViewModelProviderFactory })

/**
 * Creates a [ViewModelLazy] owned by this fragment.
 */
fun <VM : ViewModel> BaseMVVMFragment<*>.archCreateViewModelLazy(
    viewModelClass: KClass<VM>,
    storeProducer: () -> ViewModelStore,
    factoryPromise: (() -> ViewModelProvider.Factory)? = null
): Lazy<VM> {
    // Falls back to this fragment's factory even when storeProducer targets another owner's store.
    val factoryPromise = factoryPromise ?: { defaultViewModelProviderFactory }
    // The fragment is always the owner, so loading state follows its view lifecycle even for
    // activity-scoped view models.
    return ViewModelLazy(this, viewModelClass, storeProducer, factoryPromise)
}

/**
 * View model scoped to this activity.
 */
inline fun <reified VM : ViewModel> BaseMVVMActivity<*>.archViewModels(
    noinline factoryPromise: (() -> ViewModelProvider.Factory)? = null
): Lazy<VM> {
    // Default factoryPromise returns defaultViewModelProviderFactory for this Activity
    val factoryPromise = factoryPromise ?: { defaultViewModelProviderFactory }
    // The store is read only on first access, not when the property is declared.
    return ViewModelLazy(this, VM::class, { viewModelStore }, factoryPromise)
}

/**
 * View model scoped to the store owner given by [ownerProducer], this fragment by default.
 */
inline fun <reified VM : ViewModel> BaseMVVMFragment<*>.archViewModels(
    noinline ownerProducer: () -> ViewModelStoreOwner = { this },
    noinline factoryProducer: (() -> ViewModelProvider.Factory)? = null
): Lazy<VM> = archCreateViewModelLazy(VM::class, { ownerProducer().viewModelStore }, factoryProducer)
