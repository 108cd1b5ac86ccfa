/*
 * Direction values passed when a touch ends: stopped, up or down.
 */
package com.handmark.pulltorefresh.library.extras;

public enum ScrollState {
    STOP,
    UP,
    DOWN
}
