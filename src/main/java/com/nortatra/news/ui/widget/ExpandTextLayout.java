/*
 * Builds a collapsible text block from an inflated layout that holds a content TextView and a
 * toggle-button TextView. The constructors read the attributes once. init then wires the views and
 * registers a one-shot layout listener; after the first layout, that listener cuts the content to
 * mMaxLinesOnShrink lines with an ellipsis and shows the button only when the text is longer.
 * setText keeps the original text, and each toggle flips mCurrState, relabels the button, notifies
 * the listener and re-renders from that original through getNewTextByConfig. Web links in the
 * shown text are wrapped so that a tap opens the in-app browser through a custom movement method.
 */
package com.nortatra.news.ui.widget;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortatra.news.R;
import com.nortatra.news.ui.web.WebBrowserActivity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * TextView显示展开收缩状态
 */

@Deprecated
public class ExpandTextLayout extends LinearLayout {
    /**
     * Source-retained and with no value list, so it marks the state field for readers but nothing
     * is checked; any int can be stored.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface EXPAND_STATE {
    }

    /**
     * The two states that toggle, getNewTextByConfig and TouchableSpan branch on; any other value
     * falls through their switches.
     */
    public static final int STATE_SHRINK = 0;
    public static final int STATE_EXPAND = 1;

    /**
     * Called from toggle after the state and button label change but before the content text is
     * re-rendered, with the content TextView as argument.
     */
    public interface OnExpandListener {
        public void onExpand(TextView tv);

        public void onShrink(TextView tv);

    }

    /**
     * Defaults used when the matching attribute is absent; the colors are ARGB ints, and the
     * pressed backgrounds are partly transparent.
     */
    private static final String ELLIPSIS_HINT = "..";
    private static final String GAP_TO_EXPAND_HINT = "\u0020";
    private static final String GAP_TO_SHRINK_HINT = "\u0020";
    private static final boolean TOGGLE_ENABLE = true;
    private static final boolean SHOW_TO_EXPAND_HINT = true;
    private static final boolean SHOW_TO_SHRINK_HINT = true;
    private static final int MAX_LINES_ON_SHRINK = 3;
    private static final int TO_EXPAND_HINT_COLOR = 0xFF838383;
    private static final int TO_SHRINK_HINT_COLOR = 0xFF838383;
    private static final int TO_EXPAND_HINT_COLOR_BG_PRESSED = 0x55999999;
    private static final int TO_SHRINK_HINT_COLOR_BG_PRESSED = 0x55999999;

    private TextView tv_expand_content;
    private TextView tv_expand_button;
    /**
     * Full text from the last setText call; every toggle re-renders from it, so shrinking never
     * loses characters of the original.
     */
    private CharSequence mOrigText;
    private String mEllipsisHint;
    private String mToExpandHint;
    private String mToShrinkHint;
    private String mGapToExpandHint = GAP_TO_EXPAND_HINT;
    private String mGapToShrinkHint = GAP_TO_SHRINK_HINT;
    private boolean mToggleEnable = TOGGLE_ENABLE;
    private boolean mShowToExpandHint = SHOW_TO_EXPAND_HINT;
    private boolean mShowToShrinkHint = SHOW_TO_SHRINK_HINT;
    /**
     * Line limit in the shrunk state, used as a 1-based count: line index mMaxLinesOnShrink - 1 is
     * the last line kept, so the value must be at least 1 for that index to be valid.
     */
    private int mMaxLinesOnShrink = MAX_LINES_ON_SHRINK;
    private int mToExpandHintColor = TO_EXPAND_HINT_COLOR;
    private int mToShrinkHintColor = TO_SHRINK_HINT_COLOR;
    private int mToExpandHintColorBgPressed = TO_EXPAND_HINT_COLOR_BG_PRESSED;
    private int mToShrinkHintColorBgPressed = TO_SHRINK_HINT_COLOR_BG_PRESSED;
    /**
     * Starts shrunk unless the currState attribute or setCurrState sets another value.
     */
    private @EXPAND_STATE
    int mCurrState = STATE_SHRINK;
    /**
     * Content text size in pixels; the attribute is read as a pixel dimension and applied with
     * COMPLEX_UNIT_PX in init.
     */
    private int mContentSize = 17;
    private ColorStateList mContentColor = ColorStateList.valueOf(0xFFF2F2F2);

    private TouchableSpan mTouchableSpan;
    /**
     * Layout last measured by getNewTextByConfig, replaced there by a DynamicLayout of the
     * original text; getValidLayout falls back to the content view's own layout while this is
     * null.
     */
    private Layout mLayout;
    private TextPaint mTextPaint;
    private OnExpandListener mOnExpandListener;
    private ExpandableClickListener mExpandableClickListener;
    /**
     * Set by the first-layout pass to the number of original characters kept on screen, or to the
     * whole length when the text fits.
     */
    private int maxTextLength = 57;


    /**
     * This constructor skips initAttr, so every attribute keeps its default.
     */
    public ExpandTextLayout(Context context) {
        super(context);
        init();
    }

    public ExpandTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttr(context, attrs);
        init();
    }

    public ExpandTextLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttr(context, attrs);
        init();
    }


    private boolean hasInitable = false;
    private TextView.BufferType mBufferType = TextView.BufferType.NORMAL;
    /**
     * Line count of the last DynamicLayout measurement; reset to -1 at the start of each
     * getNewTextByConfig call.
     */
    private int mTextLineCount = -1;
    /**
     * Width used for measuring; it is kept between calls, so when neither the content layout nor
     * this view has a width yet, the previous value is reused (0 on the first call).
     */
    private int mLayoutWidth = 0;
    private int mFutureTextViewWidth = 0;

    /**
     * Copies the ExpandableTextView attributes into fields. getIndexCount covers only attributes
     * actually given in XML or style, so every field not named there keeps its initializer; null
     * attrs or a null TypedArray leave all defaults in place.
     */
    private void initAttr(Context context, AttributeSet attrs) {
        if (null == attrs) {
            return;
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
        if (null == typedArray) {
            return;
        }

        //获取类型的数量
        int count = typedArray.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = typedArray.getIndex(i);

            if (attr == R.styleable.ExpandableTextView_maxLinesOnShrink) {
                mMaxLinesOnShrink = typedArray.getInteger(attr, MAX_LINES_ON_SHRINK);
            } else if (attr == R.styleable.ExpandableTextView_ellipsisHint) {
                mEllipsisHint = typedArray.getString(attr);
            } else if (attr == R.styleable.ExpandableTextView_toExpandHint) {
                mToExpandHint = typedArray.getString(attr);
            } else if (attr == R.styleable.ExpandableTextView_toShrinkHint) {
                mToShrinkHint = typedArray.getString(attr);
            } else if (attr == R.styleable.ExpandableTextView_toggleEnable) {
                mToggleEnable = typedArray.getBoolean(attr, TOGGLE_ENABLE);
            } else if (attr == R.styleable.ExpandableTextView_showToExpandHint) {
                mShowToExpandHint = typedArray.getBoolean(attr, SHOW_TO_EXPAND_HINT);
            } else if (attr == R.styleable.ExpandableTextView_showToShrinkHint) {
                mShowToShrinkHint = typedArray.getBoolean(attr, SHOW_TO_SHRINK_HINT);
            } else if (attr == R.styleable.ExpandableTextView_toExpandHintColor) {
                mToExpandHintColor = typedArray.getInteger(attr, TO_EXPAND_HINT_COLOR);
            } else if (attr == R.styleable.ExpandableTextView_toShrinkHintColor) {
                mToShrinkHintColor = typedArray.getInteger(attr, TO_SHRINK_HINT_COLOR);
            } else if (attr == R.styleable.ExpandableTextView_toExpandHintColorBgPressed) {
                mToExpandHintColorBgPressed = typedArray.getInteger(attr, TO_EXPAND_HINT_COLOR_BG_PRESSED);
            } else if (attr == R.styleable.ExpandableTextView_toShrinkHintColorBgPressed) {
                mToShrinkHintColorBgPressed = typedArray.getInteger(attr, TO_SHRINK_HINT_COLOR_BG_PRESSED);
            } else if (attr == R.styleable.ExpandableTextView_currState) {
                mCurrState = typedArray.getInteger(attr, STATE_SHRINK);
            } else if (attr == R.styleable.ExpandableTextView_gapToExpandHint) {
                mGapToExpandHint = typedArray.getString(attr);
            } else if (attr == R.styleable.ExpandableTextView_gapToShrinkHint) {
                mGapToShrinkHint = typedArray.getString(attr);
            } else if (attr == R.styleable.ExpandableTextView_wxContentSize) {
                // Read as pixels to match COMPLEX_UNIT_PX in init; the current field value of 17
                // is the fallback.
                mContentSize = typedArray.getDimensionPixelSize(attr, mContentSize);
            } else if (attr == R.styleable.ExpandableTextView_wxContentColor) {
                mContentColor = typedArray.getColorStateList(attr);
            }
        }

        // Recycled after the loop, so the TypedArray must not be read past this point.
        typedArray.recycle();
    }

    /**
     * Must run after initAttr, since it replaces empty hints with defaults and applies the content
     * size and color read there. The click listener is attached only when mToggleEnable is true;
     * otherwise the button shows the hint but a click does nothing.
     */
    private void init() {
        View.inflate(getContext(), R.layout.layout_expand_text, this); // already add to parent

        tv_expand_content = findViewById(R.id.tv_expand_content);
        tv_expand_button = findViewById(R.id.tv_expand_button);

        mTouchableSpan = new TouchableSpan();

        if (TextUtils.isEmpty(mEllipsisHint)) {
            mEllipsisHint = ELLIPSIS_HINT;
        }
        if (TextUtils.isEmpty(mToExpandHint)) {
            mToExpandHint = getResources().getString(R.string.to_expand_hint);
        }
        if (TextUtils.isEmpty(mToShrinkHint)) {
            mToShrinkHint = getResources().getString(R.string.to_shrink_hint);
        }

        tv_expand_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContentSize);
        tv_expand_content.setTextColor(mContentColor);
        // This movement method reacts only to InternalUrlSpan taps and consumes every touch on the
        // content view.
        tv_expand_content.setMovementMethod(new LinkTouchMovementMethod());
        tv_expand_content.setLineSpacing(0, 1.2f);
        // Registered here so that truncation waits for the first layout, when the content view
        // knows its line count.
        addViewObserver();

        tv_expand_button.setText(mToExpandHint);
        tv_expand_button.setTextSize(14);
        tv_expand_button.setTextColor(TO_EXPAND_HINT_COLOR);
        if (mToggleEnable) {
            mExpandableClickListener = new ExpandableClickListener();
            tv_expand_button.setOnClickListener(mExpandableClickListener);
        }
    }


    private void addViewObserver() { // 布局完成后决定是否折叠
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on its first call, so the truncation below runs once; text set after
                // that first layout pass is shown in full until toggle re-renders it.
                ExpandTextLayout.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                hasInitable = true;
                if (tv_expand_content.getLineCount() <= mMaxLinesOnShrink) {
                    tv_expand_button.setVisibility(GONE);
                    maxTextLength = tv_expand_content.getText().length();

                } else {
                    // Example with a limit of 3: if line index 2 ends at offset 120, the first 118
                    // characters are kept and the ellipsis is appended in place of the last two.
                    // String concatenation turns the result into a plain String, so spans such as
                    // links are dropped from this shrunk text.
                    int lineEndIndex = tv_expand_content.getLayout().getLineEnd(mMaxLinesOnShrink - 1);
                    maxTextLength = lineEndIndex - 2;
                    String text = tv_expand_content.getText().subSequence(0, maxTextLength) + mEllipsisHint;
                    tv_expand_content.setText(text);
                    tv_expand_button.setVisibility(VISIBLE);
                }
            }
        });
    }

    /**
     * Computes the text for the current state from mOrigText by measuring it with a DynamicLayout
     * at the content width, independent of what is currently displayed; toggle passes the result
     * to setTextInternal. Empty or null original text is returned unchanged.
     */
    private CharSequence getNewTextByConfig() {

        if (TextUtils.isEmpty(mOrigText)) {
            return mOrigText;
        }

        // tv_expand_content.getLayout() would be null when tv_expand_content.getVisibility() = GONE
        mLayout = tv_expand_content.getLayout();
        if (null != mLayout) {
            mLayoutWidth = mLayout.getWidth();
        }

        // Falls back to this view's inner width when no layout width is known, for example while
        // the content view has not been laid out.
        if (mLayoutWidth <= 0 && getWidth() != 0) {
            mLayoutWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        }

        mTextPaint = tv_expand_content.getPaint();

        mTextLineCount = -1;

        switch (mCurrState) {
            case STATE_SHRINK:
                mLayout = new DynamicLayout(mOrigText, mTextPaint,
                        mLayoutWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
                mTextLineCount = mLayout.getLineCount();
                if (mTextLineCount <= mMaxLinesOnShrink) {
                    return mOrigText;
                }
                // mLayout is the DynamicLayout just built, so getValidLayout returns it here; line
                // index mMaxLinesOnShrink - 1 is the last kept line.
                int indexEnd = getValidLayout().getLineEnd(mMaxLinesOnShrink - 1);

                // Guards a cut point no longer than the ellipsis: with ".." and indexEnd 2, the
                // first two characters are returned without an ellipsis, and with a two-character
                // ellipsis the cut below is always at least 1.
                if (indexEnd - getLengthOfString(mEllipsisHint) <= 0) {
                    return mOrigText.subSequence(0, indexEnd);
                }

                // Fixed two-character cut: with indexEnd 120 the builder holds 118 original
                // characters plus the ellipsis. Unlike the first-layout pass, the builder copies
                // spans in that range.
                int truncLength = indexEnd - 2;

                SpannableStringBuilder mSSB =
                        new SpannableStringBuilder(mOrigText, 0, truncLength).append(mEllipsisHint);
                return mSSB;

            case STATE_EXPAND:
                // With the shrink hint disabled, or with text that fits within the line limit, the
                // original is returned directly; otherwise a spannable copy is returned, so the
                // expanded text is always the whole original.
                if (!mShowToShrinkHint) {
                    return mOrigText;
                }

                mLayout = new DynamicLayout(mOrigText, mTextPaint,
                        mLayoutWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
                mTextLineCount = mLayout.getLineCount();
                if (mTextLineCount <= mMaxLinesOnShrink) {
                    return mOrigText;
                }

                SpannableStringBuilder mSSB2 = new SpannableStringBuilder(mOrigText);
                return mSSB2;

            default:
                return mOrigText;
        }
    }

    public TextView getTv_expand_content() {
        return tv_expand_content;
    }


    /**
     * Used by setText and toggle so that each text they show gets InternalUrlSpan wrappers for its
     * http and https links.
     */
    private void setTextInternal(CharSequence text, TextView.BufferType type) {
        tv_expand_content.setText(text, type);
        setTextUrlSpan(type);
    }

    private void setTextUrlSpan(TextView.BufferType type) {
        CharSequence text = tv_expand_content.getText();

        if (text.length() == 0) {
            return;
        }

        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) tv_expand_content.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            if (urls.length > 0) {
                {
                    for (URLSpan url : urls) {
                        String urlStr = url.getURL();
                        if (urlStr.indexOf("http://") == 0 || urlStr.indexOf("https://") == 0) {
                            InternalUrlSpan span = new InternalUrlSpan(urlStr);
                            int start = sp.getSpanStart(url);
                            int end1 = sp.getSpanEnd(url);
                            sp.setSpan(span, start, end1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
                // Text is set again only when at least one URLSpan exists, and with the same
                // buffer type.
                tv_expand_content.setText(sp, type);
            }
        }
    }

    private class ExpandableClickListener implements OnClickListener {

        @Override
        public void onClick(View view) {
            toggle();

        }
    }

    /**
     * Replaces LinkMovementMethod's touch handling without calling super, so only InternalUrlSpan
     * reacts to taps; other ClickableSpans, including the original URLSpans, are never clicked
     * through this path.
     */
    public class LinkTouchMovementMethod extends LinkMovementMethod {

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            checkUrlSpan(widget, buffer, event);
            return true;
        }

        // Only handles InternalUrlSpan touches; the event is always consumed
        private void checkUrlSpan(TextView widget, Spannable buffer, MotionEvent event) {
            int action = event.getAction();

            // Converts the touch point to layout coordinates by removing padding and adding
            // scroll, then finds the character offset under it.
            int x = (int) event.getX();
            int y = (int) event.getY();
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();
            x += widget.getScrollX();
            y += widget.getScrollY();
            Layout layout1 = widget.getLayout();
            int line = layout1.getLineForVertical(y);
            int off = layout1.getOffsetForHorizontal(line, x);
            ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);

            if (links.length != 0) {
                for (ClickableSpan link : links) {
                    if (link instanceof InternalUrlSpan) {
                        InternalUrlSpan urlSpan = (InternalUrlSpan) link;
                        // The click fires on ACTION_UP only; ACTION_DOWN highlights the span range
                        // as a selection, and a touch with no span under it clears any selection.
                        if (action == MotionEvent.ACTION_UP) {
                            urlSpan.onClick(widget);
                            return;
                        } else if (action == MotionEvent.ACTION_DOWN) {
                            Selection.setSelection(buffer, buffer.getSpanStart(urlSpan), buffer.getSpanEnd(urlSpan));
                        }
                    }
                }
            } else {
                Selection.removeSelection(buffer);
            }
        }
    }

    /**
     * 设置文字展开收回的监听器
     *
     * @param expandListener
     */
    public void setExpandListener(OnExpandListener expandListener) {
        mOnExpandListener = expandListener;
    }


    /**
     * Stores the text and buffer type for later toggles, then shows the text as given without
     * applying the current state; truncation comes only from the first-layout pass or a later
     * toggle.
     */
    public void setText(CharSequence text, TextView.BufferType type) {
        mOrigText = text;
        mBufferType = type;
        setTextInternal(text, type);
    }

    /**
     * Styles a toggle hint by state, using expand-hint colors while shrunk and shrink-hint colors
     * while expanded, with the pressed background only while setPressed(true) is in effect; a
     * click flips the state.
     */
    private class TouchableSpan extends ClickableSpan {

        private boolean mIsPressed;

        public void setPressed(boolean isSelected) {
            mIsPressed = isSelected;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            switch (mCurrState) {
                case STATE_SHRINK:
                    ds.setColor(mToExpandHintColor);
                    ds.bgColor = mIsPressed ? mToExpandHintColorBgPressed : 0;
                    break;
                case STATE_EXPAND:
                    ds.setColor(mToShrinkHintColor);
                    ds.bgColor = mIsPressed ? mToShrinkHintColorBgPressed : 0;
                    break;
            }
            // Hint text is drawn at 80% of the content size and without underline; for example, 17
            // px content gives 13.6 px.
            ds.setTextSize(tv_expand_content.getTextSize() * 0.8f);
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View view) {

            toggle();

        }
    }


    private Layout getValidLayout() {
        return mLayout != null ? mLayout : tv_expand_content.getLayout();
    }

    private int getLengthOfString(String string) {
        return string == null ? 0 : string.length();
    }

    private String getContentOfString(String string) {
        return string == null ? "" : string;
    }

    /**
     * Only stores the state; the button label and shown text stay as they are until the next
     * toggle, which flips from this value.
     */
    public void setCurrState(int currState) {
        mCurrState = currState;
    }

    /**
     * Runs in this order: state and button label, then the listener, then the re-render, so the
     * listener sees the new state but the old text. An unknown state value changes nothing in the
     * switch, and getNewTextByConfig then returns the original text.
     */
    public void toggle() {
        switch (mCurrState) {
            case STATE_SHRINK:
                mCurrState = STATE_EXPAND;
                tv_expand_button.setText(mToShrinkHint);
                if (mOnExpandListener != null) {
                    mOnExpandListener.onExpand(tv_expand_content);
                }
                break;
            case STATE_EXPAND:
                mCurrState = STATE_SHRINK;
                tv_expand_button.setText(mToExpandHint);
                if (mOnExpandListener != null) {
                    mOnExpandListener.onShrink(tv_expand_content);
                }
                break;
        }
        setTextInternal(getNewTextByConfig(), mBufferType);
    }

    /**
     * Opens WebBrowserActivity in this app with the URL as the "url" extra; if the activity is
     * missing, the tap is only logged.
     */
    private class InternalUrlSpan extends ClickableSpan {

        private String url;

        public InternalUrlSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View view) {
            Context context = view.getContext();
            Intent intent = new Intent();
            intent.setClass(context, WebBrowserActivity.class);
            intent.setPackage(context.getPackageName());
            intent.putExtra("url", url);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.w("URLSpan", "Actvity was not found for intent, " + intent.toString());
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
        }
    }

}
