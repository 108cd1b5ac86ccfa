/*
 * Callback receiving the salon discussion whose user name was long-clicked.
 */
package com.nortatra.news.ui.widget.salon;

import com.nortatra.news.entity.SalonDiscussion;

public interface SalonLongClickUserListener {
    void onUserNameLongClick(SalonDiscussion salonDiscussion);
}
