package com.nortatra.android.commonsdk.helper

/**
 * this is for collapasable toolbar state
 */
enum class CollapsingToolbarLayoutState {
    /**
     * toolbar is expanded
     */
    EXPANDED,
    /**
     * toolbar is collapsed
     */
    COLLAPSED,
    /**
     * toolbar collapsing
     */
    COLLAPSING,
    /**
     * toolbar expanding
     */
    EXPANDING
}
