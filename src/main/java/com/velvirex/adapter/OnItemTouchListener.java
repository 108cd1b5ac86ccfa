/*
 * Callback for a touch on an item; its result tells the view whether the event was consumed.
 */
package com.velvirex.adapter;

import android.view.MotionEvent;
import android.view.View;

/**
  * View的触摸事件
  */
public interface OnItemTouchListener {
    boolean onItemTouch(LQRViewHolder viewHolder, View view, MotionEvent motionEvent, int position);
}
