package com.com.mc.view.ptr;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Header and footer are created once per instance and are always present; the getters return these
 * same instances.
 */
public class PtrClassicFrameLayout extends PtrFrameLayout {
    private HeaderView header;
    private FooterView footer;

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Each view is both installed as header or footer and registered with the base layout.
     */
    private void initViews() {
        header = new HeaderView(getContext());
        setHeaderView(header);
        registerView(header);

        footer = new FooterView(getContext());
        setFooterView(footer);
        registerView(footer);
    }

    public FooterView getFooter() {
        return footer;
    }

    public HeaderView getHeader() {
        return header;
    }
}
