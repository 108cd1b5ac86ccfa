/*
 * Callback a host receives once a fragment has finished creating its view.
 */
package com.landaria.ui.fragments.interfaces;

public interface ICreateViewFragmentListener {
    void onCreateViewFragmentComplete();
}
