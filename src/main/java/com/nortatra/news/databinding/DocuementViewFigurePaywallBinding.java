/*
 * Exposes the paywall layout, whose root is itself a PaywallTriggerView, through a binding with no
 * child lookups. bind only checks the root for null and casts it, so both fields refer to the same
 * object.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.nortatra.news.R;
import com.nortatra.news.ui.widget.paywall.PaywallTriggerView;

public final class DocuementViewFigurePaywallBinding implements ViewBinding {
    public final PaywallTriggerView paywallView;
    /**
     * Same instance as paywallView; getRoot and the public field are two names for it.
     */
    private final PaywallTriggerView rootView;

    private DocuementViewFigurePaywallBinding(PaywallTriggerView rootView2, PaywallTriggerView paywallView2) {
        this.rootView = rootView2;
        this.paywallView = paywallView2;
    }

    @Override
    public PaywallTriggerView getRoot() {
        return this.rootView;
    }

    public static DocuementViewFigurePaywallBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DocuementViewFigurePaywallBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.docuement_view_figure_paywall, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * No id lookup happens here. A root of another class fails the cast with ClassCastException,
     * and a null root throws with the message "rootView".
     */
    public static DocuementViewFigurePaywallBinding bind(View rootView2) {
        if (rootView2 != null) {
            PaywallTriggerView paywallTriggerView = (PaywallTriggerView) rootView2;
            return new DocuementViewFigurePaywallBinding(paywallTriggerView, paywallTriggerView);
        }
        throw new NullPointerException("rootView");
    }
}
