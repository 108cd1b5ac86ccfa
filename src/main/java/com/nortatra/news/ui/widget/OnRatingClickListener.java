/*
 * Callback with one method that receives a clicked position as an int.
 */
package com.nortatra.news.ui.widget;

public interface OnRatingClickListener {
    public void onClick(int position);
}
