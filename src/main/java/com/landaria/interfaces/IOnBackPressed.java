/*
 * Lets a screen take a back press; the boolean reports whether it did.
 */
package com.landaria.interfaces;

public interface IOnBackPressed {
    boolean onBackPress();
}
