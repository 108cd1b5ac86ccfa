/*
 * Wraps the views of the text-setting dialog layout so callers get typed references instead of
 * repeated lookups. A caller either inflates the layout through one of the two inflate methods,
 * both of which end in bind, or passes an existing root straight to bind. bind looks up each
 * required view in a fixed order and keeps the id of the current lookup in a local. It builds the
 * binding only when every view is present; otherwise it throws, naming the first absent view. All
 * references are final and set once, so a binding stays tied to the one view tree it was built
 * from.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortatra.news.R;

public final class DialogTextSettingBinding implements ViewBinding {
    public final LinearLayout llFontSwitch;
    public final RadioButton rbFontSimplified;
    public final RadioButton rbFontTraditional;
    public final RadioGroup rgFontType;
    public final RelativeLayout rlFontLarge;
    public final RelativeLayout rlFontMedium;
    public final RelativeLayout rlFontSmall;
    /**
     * The layout root itself, reached only through getRoot, unlike the child views, which are
     * public fields.
     */
    private final LinearLayout rootView;
    public final TextView tvTextSettingDialogTitle;
    public final View vChangeFont;
    public final View vFontMediumBg;

    /**
     * Private, so bind is the only way to build a binding, and every child argument it receives
     * has already passed a null check.
     */
    private DialogTextSettingBinding(LinearLayout rootView2, LinearLayout ll_font_switch, RadioButton rb_font_simplified, RadioButton rb_font_traditional, RadioGroup rg_font_type, RelativeLayout rl_font_large, RelativeLayout rl_font_medium, RelativeLayout rl_font_small, TextView tv_text_setting_dialog_title, View v_change_font, View v_font_medium_bg) {
        this.rootView = rootView2;
        this.llFontSwitch = ll_font_switch;
        this.rbFontSimplified = rb_font_simplified;
        this.rbFontTraditional = rb_font_traditional;
        this.rgFontType = rg_font_type;
        this.rlFontLarge = rl_font_large;
        this.rlFontMedium = rl_font_medium;
        this.rlFontSmall = rl_font_small;
        this.tvTextSettingDialogTitle = tv_text_setting_dialog_title;
        this.vChangeFont = v_change_font;
        this.vFontMediumBg = v_font_medium_bg;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the root is not attached anywhere and gets no layout params from
     * a container.
     */
    public static DialogTextSettingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation always passes false for attaching, so the parent only supplies layout params;
     * attaching, when asked for, happens afterwards with addView. With attachToParent true, parent
     * must be non-null or addView throws NullPointerException.
     */
    public static DialogTextSettingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_text_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup writes its id into the local first, so when a lookup returns null the id still
     * names that view at the throw below. A view of the wrong class fails its cast with
     * ClassCastException instead, and a root that is not a LinearLayout fails the final cast.
     */
    public static DialogTextSettingBinding bind(View rootView2) {
        int id = R.id.ll_font_switch;
        LinearLayout ll_font_switch = (LinearLayout) ViewBindings.findChildViewById(rootView2, R.id.ll_font_switch);
        if (ll_font_switch != null) {
            id = R.id.rb_font_simplified;
            RadioButton rb_font_simplified = (RadioButton) ViewBindings.findChildViewById(rootView2, R.id.rb_font_simplified);
            if (rb_font_simplified != null) {
                id = R.id.rb_font_traditional;
                RadioButton rb_font_traditional = (RadioButton) ViewBindings.findChildViewById(rootView2, R.id.rb_font_traditional);
                if (rb_font_traditional != null) {
                    id = R.id.rg_font_type;
                    RadioGroup rg_font_type = (RadioGroup) ViewBindings.findChildViewById(rootView2, R.id.rg_font_type);
                    if (rg_font_type != null) {
                        id = R.id.rl_font_large;
                        RelativeLayout rl_font_large = (RelativeLayout) ViewBindings.findChildViewById(rootView2, R.id.rl_font_large);
                        if (rl_font_large != null) {
                            id = R.id.rl_font_medium;
                            RelativeLayout rl_font_medium = (RelativeLayout) ViewBindings.findChildViewById(rootView2, R.id.rl_font_medium);
                            if (rl_font_medium != null) {
                                id = R.id.rl_font_small;
                                RelativeLayout rl_font_small = (RelativeLayout) ViewBindings.findChildViewById(rootView2, R.id.rl_font_small);
                                if (rl_font_small != null) {
                                    id = R.id.tv_text_setting_dialog_title;
                                    TextView tv_text_setting_dialog_title = (TextView) ViewBindings.findChildViewById(rootView2, R.id.tv_text_setting_dialog_title);
                                    if (tv_text_setting_dialog_title != null) {
                                        id = R.id.v_change_font;
                                        View v_change_font = ViewBindings.findChildViewById(rootView2, R.id.v_change_font);
                                        if (v_change_font != null) {
                                            // This last lookup skips the pre-assignment; its id is
                                            // written only on the failure path below, because
                                            // success returns before the id is needed.
                                            View v_font_medium_bg = ViewBindings.findChildViewById(rootView2, R.id.v_font_medium_bg);
                                            if (v_font_medium_bg != null) {
                                                return new DialogTextSettingBinding((LinearLayout) rootView2, ll_font_switch, rb_font_simplified, rb_font_traditional, rg_font_type, rl_font_large, rl_font_medium, rl_font_small, tv_text_setting_dialog_title, v_change_font, v_font_medium_bg);
                                            }
                                            // For example, if every lookup succeeds except
                                            // v_font_medium_bg, id still holds R.id.v_change_font
                                            // until this line replaces it, so the message names
                                            // the right view.
                                            id = R.id.v_font_medium_bg;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName gives the full
        // package:type/entry name of the view held in id, for example
        // "com.nortatra.news:id/rg_font_type".
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}
