/*
 * The host supplies three click listeners for the browser footer's back, forward and share
 * buttons, and the host of the last internal link.
 */
package com.landaria.ui.fragments.interfaces;

import android.view.View;

/**
 * What a link screen asks of its host: the browser footer actions.
 */
public interface ILinkCommunicator {
    View.OnClickListener getFooterBrowserBackClickListener();
    View.OnClickListener getFooterBrowserFwClickListener();
    View.OnClickListener getFooterShareClickListener();
    String getHostOfLastInternalLink();
}
