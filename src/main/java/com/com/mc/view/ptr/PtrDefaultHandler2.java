/*
 * Supplies the static checks a PtrHandler can call to decide whether content is at an edge;
 * subclasses still implement the rest of PtrHandler. Content with no view never allows a pull.
 */
package com.com.mc.view.ptr;

import android.view.View;

import io.library.android.recyclerview.LQRRecyclerView;

public abstract class PtrDefaultHandler2 implements PtrHandler {

    public static boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View header) {
        // canScrollVertically(-1) is false only when the content cannot scroll further up, that
        // is, it is at its top.
        return content != null && !content.canScrollVertically(-1);
    }

    /** False also while an LQRRecyclerView content has loading more switched off. */
    public static boolean checkContentCanBePulledUp(PtrFrameLayout frame, View content, View footer) {
        if (content instanceof LQRRecyclerView && !((LQRRecyclerView) content).isLoadingMoreEnabled()) {
            return false;
        }
        // canScrollVertically(1) is false only when the content is already at its bottom.
        return content != null && !content.canScrollVertically(1);
    }
}
