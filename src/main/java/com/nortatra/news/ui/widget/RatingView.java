/*
 * A three-step in-app rating prompt inflated from a layout into this FrameLayout. The first panel
 * asks for a positive or negative reaction: positive hides it and shows the second panel (rate in
 * the store or share), negative shows the third (send feedback). Every tap goes from
 * onClick(View), which maps the view id to an action code, to onClick(int), which logs an
 * analytics event and then swaps panels or opens another screen. The store and share actions also
 * pass 30 to RatingHelper.setNextRatingDate, while feedback does not. Which panel is visible at
 * first comes from the layout.
 */
package com.nortatra.news.ui.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.arch.context.DFContextPotion;
import com.nortatra.android.commonsdk.ext.UIExt;
import com.nortatra.news.R;
import com.nortatra.news.ui.dialog.InviteDialog;
import com.nortatra.news.ui.userCenter.FeedbackActivity;
import com.nortatra.news.util.GAHelper;
import com.nortatra.news.util.RatingHelper;

public class RatingView extends FrameLayout implements OnRatingClickListener, View.OnClickListener {

    /**
     * Action codes passed to onClick(int); only their distinctness matters, since both switch
     * statements compare them to these constants.
     */
    private static final int ACTION_RATING_1_POSITIVE = 0;
    private static final int ACTION_RATING_1_NEGATIVE = 1;
    private static final int ACTION_RATING_2_STORE = 3;
    private static final int ACTION_RATING_2_SHARE = 4;
    private static final int ACTION_RATING_3_FEEDBACK = 5;

    private FrameLayout fl_root;
    private LinearLayout llv_rating_1;
    private TextView tv_label_1;
    private FrameLayout fl_rating_1_positive;
    private FrameLayout fl_rating_1_negative;
    private LinearLayout llv_rating_2;
    private TextView tv_label_2;
    private FrameLayout fl_rating_2_share;
    private FrameLayout fl_rating_2_store;
    private LinearLayout llv_rating_3;
    private TextView tv_label_3;
    private FrameLayout fl_rating_3_feedback;

    public RatingView(Context context) {
        super(context);
        initView(context);
    }

    public RatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RatingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }


    private void initView(Context context) {
        // Inflated with no parent and then added, so the layout root gets this FrameLayout's
        // default parameters, which match the parent in both directions.
        fl_root = (FrameLayout) View.inflate(context, R.layout.layout_rating_view, null);
        addView(fl_root);

        llv_rating_1 = (LinearLayout) fl_root.findViewById(R.id.llv_rating_1);
        tv_label_1 = (TextView) fl_root.findViewById(R.id.tv_label_1);
        fl_rating_1_positive = (FrameLayout) fl_root.findViewById(R.id.fl_rating_1_positive);
        fl_rating_1_negative = (FrameLayout) fl_root.findViewById(R.id.fl_rating_1_negative);

        llv_rating_2 = (LinearLayout) fl_root.findViewById(R.id.llv_rating_2);
        tv_label_2 = (TextView) fl_root.findViewById(R.id.tv_label_2);
        fl_rating_2_share = (FrameLayout) fl_root.findViewById(R.id.fl_rating_2_share);
        fl_rating_2_store = (FrameLayout) fl_root.findViewById(R.id.fl_rating_2_store);

        llv_rating_3 = (LinearLayout) fl_root.findViewById(R.id.llv_rating_3);
        tv_label_3 = (TextView) fl_root.findViewById(R.id.tv_label_3);
        fl_rating_3_feedback = (FrameLayout) fl_root.findViewById(R.id.fl_rating_3_feedback);

        // Each label's whole text, from 0 to its length, is wrapped in a background span in the
        // bg_content color, so the glyphs are drawn on that color rather than on whatever lies
        // behind the label.
        Spannable spannable = new SpannableString(tv_label_1.getText());
        spannable.setSpan(new BackgroundColorSpan(UIExt.colorById(DFContextPotion.currentApplication, R.color.bg_content)), 0, tv_label_1.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_label_1.setText(spannable);
        Spannable spannable1 = new SpannableString(tv_label_2.getText());
        spannable1.setSpan(new BackgroundColorSpan(UIExt.colorById(DFContextPotion.currentApplication, R.color.bg_content)), 0, tv_label_2.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_label_2.setText(spannable1);
        Spannable spannable2 = new SpannableString(tv_label_3.getText());
        spannable2.setSpan(new BackgroundColorSpan(UIExt.colorById(DFContextPotion.currentApplication, R.color.bg_content)), 0, tv_label_3.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_label_3.setText(spannable2);

        // Listeners can only be attached after every clickable view has been found above.
        initListener();
    }

    private void initListener() {
        fl_rating_1_positive.setOnClickListener(this);
        fl_rating_1_negative.setOnClickListener(this);
        fl_rating_2_share.setOnClickListener(this);
        fl_rating_2_store.setOnClickListener(this);
        fl_rating_3_feedback.setOnClickListener(this);

    }

    /**
     * Central handler for all actions, reached from onClick(View) or directly through
     * OnRatingClickListener; unknown codes do nothing.
     */
    @Override
    public void onClick(int type) {
        switch (type) {
            case ACTION_RATING_1_POSITIVE:
                GAHelper.trackUserAction("APP_RATING_TAP_LIKE",null,null,null);
                // Panel swaps only change visibility inside this view; nothing is stored, so a new
                // instance starts again from the layout's state.
                llv_rating_1.setVisibility(GONE);
                llv_rating_2.setVisibility(VISIBLE);
                break;
            case ACTION_RATING_1_NEGATIVE:
                GAHelper.trackUserAction("APP_RATING_TAP_UNLIKE",null,null,null);
                llv_rating_1.setVisibility(GONE);
                llv_rating_3.setVisibility(VISIBLE);
                break;
            case ACTION_RATING_2_STORE:
                GAHelper.trackUserAction("APP_RATING_TAP_RATE",null,null,null);
                try {
                    // First asks for an app that handles the market scheme; if none exists, it
                    // falls back to the web store page, and that second start is not guarded.
                    getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + getContext().getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + getContext().getPackageName())));
                }
                // The current panel stays visible after the store opens; only the next rating date
                // is updated.
                RatingHelper.setNextRatingDate(30);
                break;
            case ACTION_RATING_2_SHARE:
                GAHelper.trackUserAction("APP_RATING_TAP_SHARE",null,null,null);
                Dialog d = new InviteDialog(getContext());
                // The cast requires this view's context to be an Activity; any other context
                // throws ClassCastException here.
                d.setOwnerActivity((Activity) getContext());
                d.show();
                RatingHelper.setNextRatingDate(30);
                break;
            case ACTION_RATING_3_FEEDBACK:
                GAHelper.trackUserAction("APP_RATING_TAP_FEEDBACK",null,null,null);
                // Opens feedback without touching the next rating date, unlike the store and share
                // actions.
                getContext().startActivity(new Intent(getContext(), FeedbackActivity.class));
                break;
            default:

        }
    }

    @Override
    public void onClick(View v) {
        // Translates the tapped view's id into an action code so that all the behavior lives in
        // onClick(int).
        switch (v.getId()) {
            case R.id.fl_rating_1_positive:
                onClick(ACTION_RATING_1_POSITIVE);
                break;
            case R.id.fl_rating_1_negative:
                onClick(ACTION_RATING_1_NEGATIVE);
                break;
            case R.id.fl_rating_2_share:
                onClick(ACTION_RATING_2_SHARE);
                break;
            case R.id.fl_rating_2_store:
                onClick(ACTION_RATING_2_STORE);
                break;
            case R.id.fl_rating_3_feedback:
                onClick(ACTION_RATING_3_FEEDBACK);
                break;
            default:
        }
    }
}
