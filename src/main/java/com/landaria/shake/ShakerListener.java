package com.landaria.shake;

/**
 * A screen that offers the demo configuration dialog on a shake.
 */
public interface ShakerListener {
}
