/*
 * Adds a stock header and footer to a pull-to-refresh frame. On construction it builds both,
 * installs each as the header or footer view and registers it. It keeps both references so callers
 * can reach them through the getters.
 */
package com.com.mc.view.ptr;

import android.content.Context;
import android.util.AttributeSet;

import com.mc.view.ptr.PtrClassicDefaultFooter;
import com.mc.view.ptr.PtrClassicDefaultHeader;

public class PtrClassicFrameLayout extends PtrFrameLayout {
    private PtrClassicDefaultHeader header;
    private PtrClassicDefaultFooter footer;

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        header = new PtrClassicDefaultHeader(getContext());
        setHeaderView(header);
        registerView(header);

        footer = new PtrClassicDefaultFooter(getContext());
        setFooterView(footer);
        registerView(footer);
    }

    public PtrClassicDefaultFooter getFooter() {
        return footer;
    }

    public PtrClassicDefaultHeader getHeader() {
        return header;
    }
}
