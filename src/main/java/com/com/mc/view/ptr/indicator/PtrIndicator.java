/*
 * Tracks the pull offset and keeps the one before it, so the direction and size of each move can
 * be read.
 */
package com.com.mc.view.ptr.indicator;

/**
 * How far the header (pulled down) or footer (pulled up) is shown, now and before the last move.
 */
public class PtrIndicator {

    private int mCurrentPos;
    private int mLastPos;

    public int getCurrentPosY() {
        return mCurrentPos;
    }

    public int getLastPosY() {
        return mLastPos;
    }

    /**
     * Moves the old current offset into the last one before storing the new one, so call it
     * exactly once per move.
     */
    public void setCurrentPos(int current) {
        mLastPos = mCurrentPos;
        mCurrentPos = current;
    }

    public boolean isInStartPosition() {
        return mCurrentPos == 0;
    }
}
