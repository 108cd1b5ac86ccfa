/*
 * Contract for views or screens that can show and hide their navigation.
 */
package com.nortatra.news.ui.custom;

public interface INavInterface {
    public abstract void showNav();
    public abstract void hideNav();
}
