/*
 * Kinds of redirect a host can be asked for; only URL exists.
 */
package com.landaria.redirect;

public enum TRedirect {
    URL
}
