/*
 * A ReplacementSpan that draws all of a TextView's text itself. draw measures the text one
 * character at a time and breaks it into Line records, justifying each line by spreading its
 * leftover width as a per-character gap. It applies Style ranges for links, bold, small and italic
 * text, then resizes the view to the height it laid out. The same object is the view's touch
 * listener: onTouch passes events to checkTouchLink, which hit-tests the Charment positions
 * recorded by the last draw, and to a GestureDetector whose long press enters selection mode and
 * shows one static popup menu. While selecting, the dragged endpoints startX/startY/endX/endY are
 * read by the next draw, which paints the highlight and handles and sets startIndex/endIndex for
 * copy, so draw must run before links or copy work.
 */
package com.nortatra.news.ui.widget.span;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetricsInt;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.net.MailTo;
import android.net.Uri;
import android.os.Handler;
import android.text.style.ReplacementSpan;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.arch.context.DFContextPotion;
import com.nortatra.android.commonsdk.ext.UIExt;
import com.nortatra.android.commonsdk.util.StringUtils;
import com.nortatra.android.commonsdk.util.ToastHelper;
import com.nortatra.news.R;
import com.nortatra.news.ui.pdf.PDFViewActivity;
import com.nortatra.news.ui.web.WebBrowserActivity;
import com.nortatra.news.util.CharUtils;
import com.nortatra.news.util.CommonUtils;
import com.nortatra.news.util.GAHelper;
import com.nortatra.news.util.jsbridge.JsBridgeWebView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Layout, selection and touch state live in fields shared by draw, onTouch and the popup
 * listeners, all expected on the UI thread.
 */
public class TextSpan extends ReplacementSpan implements View.OnTouchListener {

    /**
     * Pixel width derived from dp_6. draw adds it to contentWidth and subtracts it again for the
     * break test, so a line breaks once it is wider than view width minus widthPadding.
     */
    private float PADDING_RIGHT = UIExt.dimenValPxInt(DFContextPotion.currentApplication, R.dimen.dp_6);// 右边空白
    /**
     * Default total side margin; the eight-argument constructor overwrites it with its argument.
     */
    private float widthPadding = UIExt.dimenValPxInt(DFContextPotion.currentApplication, R.dimen.dp_15) * 2;// 左右两边总留白
    /**
     * Extra vertical space between lines; half of it (halfHeight) widens each line's selection
     * band and sets how far below the baseline link underlines sit.
     */
    private float heightSpaning = 0;
    private List<Style> mStyles;
    private List<Charment> charmentList = new ArrayList<>();
    /**
     * setPaintStyle colors a link in themeColor only while this is true and repaintId equals that
     * link's Style.start.
     */
    private boolean isRepaint = false;// 是否需要重绘
    private int repaintId = 0;// 记录需要重绘的链接
    /**
     * Bound to the constructing thread's looper; the long-press runnable is posted here.
     */
    private Handler mHandler = new Handler();
    private TextView mTextView;
    private GestureDetector mDetector;
    private int fontGravity;
    private int themeColor;
    /**
     * Character indexes after which draw forces a line break that advances by one line height,
     * unlike '\n', which advances by two.
     */
    private List<Integer> lineFeeds;
    private Paint linkPaint;
    private Paint linePaint;
    private Paint rectPaint;
    private Paint ciclePaint;

    /**
     * The constructor multiplies this by 1.5, so dp_2 at 4 px becomes 6 px; it widens highlight
     * rects and shifts the end handle right.
     */
    private float lineOffset = UIExt.dimenValPxInt(DFContextPotion.currentApplication, R.dimen.dp_2); // rectPaint后，rect宽度比标准宽度多gap（大约等于此值）
    /**
     * startIndex and endIndex are substring bounds for copy, set by draw from the handle
     * positions; endIndex is exclusive.
     */
    private int startIndex = 0;
    private int endIndex = 0;
    /**
     * Static, so all spans share a single selection menu; showing a new one dismisses the previous
     * one.
     */
    public static PopupWindow popupWindow;
    /**
     * Selection mode: set by the long-press runnable, cleared by the popup's dismiss listener and
     * cancelCopy.
     */
    private boolean isCopy = false;
    /**
     * Each flag is set on ACTION_DOWN near its handle and cleared on ACTION_UP; while either is
     * set, a single tap does not end the selection.
     */
    private boolean isCursorStartMove = false;
    private boolean isCursorEndMove = false;
    /**
     * isPaintStart/isPaintEnd latch within one draw, so only the first matching character places
     * each handle; toPaintStart/toPaintEnd ask for the handle to be drawn after the text.
     */
    private boolean isPaintStart = true;
    private boolean isPaintEnd = true;
    private boolean toPaintStart = false;
    private boolean toPaintEnd = false;

    private float paddingLeft = 0;
    private float paddingTop = 0;
    /**
     * Baseline position of the characters under the start and end handles in the last draw;
     * onTouch compares drags against them to decide when handles swap.
     */
    private float startDrawX = 0;
    private float startDrawY = 0;
    private float endDrawX = 0;
    private float endDrawY = 0;
    private Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
    /**
     * Font top-to-bottom height; select-all uses it as a y value that falls inside the first
     * line's band.
     */
    private float lineTextHeight;
    private String viewText;
    private float halfHeight;
    /**
     * End of the text on the last laid-out line, used to clamp the end handle and as the end point
     * for select-all.
     */
    private float txtXEnd;
    private float txtYEnd;
    private CancelCopyCallback mCallback;
    private boolean isFakeBoldText;
    private boolean isSmallText;
    private boolean isItalicText;
    /**
     * Received from the framework in getSize and filled by paint.getFontMetricsInt during draw; it
     * can be null.
     */
    private FontMetricsInt mFoutMetricsInt;
    /**
     * Selection endpoints in view touch coordinates; draw tests every character box against them.
     */
    private float endX;
    private float endY;
    private float startX;
    private float startY;

    /**
     * Base text size, read from the TextView once in the constructor; small text is drawn at 0.8
     * times this value.
     */
    private float mTextSize;
    private Runnable mLongPressRunnable;

    /**
     * If the TextView implements this, the span calls cancelCopy on it for taps, long presses,
     * copy and cancel.
     */
    public interface CancelCopyCallback {
        public void cancelCopy();
    }

    /**
     * Delegates with no styles, an empty tag, no line feeds and a default link color.
     */
    public TextSpan(TextView mTextView, float widthPadding, float heightSpaning, int fontGravity) {
        this(mTextView, null, "", null, widthPadding, heightSpaning, fontGravity, Color.parseColor("#31AFBE"));
    }

    /**
     * Base setup for touch and gestures only; paints and the long-press runnable are created by
     * the eight-argument constructor, which chains here.
     */
    public TextSpan(TextView mTextView, List<Style> styles) {
        this.mTextView = mTextView;
        mTextView.setClickable(true);
        // onTouch always returns true, so this listener takes every touch event on the view.
        mTextView.setOnTouchListener(this);
        this.mStyles = styles == null ? new LinkedList<Style>() : styles;
        if (mTextView instanceof CancelCopyCallback) {
            mCallback = (CancelCopyCallback) mTextView;
        } else {
            mCallback = null;
        }
        this.mDetector = new GestureDetector(this.mTextView.getContext(), new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A tap that is not a handle drag ends any selection: it notifies the callback and
                // dismisses the shared popup, whose dismiss listener clears isCopy.
                if (!isCursorStartMove && !isCursorEndMove) {
                    if (mCallback != null) {
                        mCallback.cancelCopy();
                    }
                    try {
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                    } catch (IllegalArgumentException e1) {
                        e1.printStackTrace();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // Posted instead of run inline; the runnable is assigned in the eight-argument
                // constructor.
                mHandler.post(mLongPressRunnable);
            }
        });
        // 1.5 times the dp_2 value, e.g. 4 px becomes 6 px.
        lineOffset = lineOffset + lineOffset / 2;
    }

    public TextSpan(TextView mTextView, List<Style> styles, String viewTag, List<Integer> lineFeeds, float widthPadding, float heightSpaning, int fontGravity, int themeColor) {
        this(mTextView, styles);
        this.widthPadding = widthPadding;
        this.heightSpaning = heightSpaning;
        this.fontGravity = fontGravity;
        this.themeColor = themeColor;
        // A null list becomes empty, so draw can call contains without a null check.
        this.lineFeeds = lineFeeds == null ? new ArrayList<Integer>() : lineFeeds;
        linkPaint = new Paint();
        linkPaint.setColor(themeColor);
        linkPaint.setStrokeWidth(mTextView.getResources().getDimensionPixelSize(R.dimen.dp_1));
        linePaint = new Paint();
        linePaint.setColor(Color.parseColor("#433F9A"));
        rectPaint = new Paint();
        rectPaint.setColor(Color.parseColor("#c4fafa"));
        ciclePaint = new Paint();
        ciclePaint.setColor(Color.parseColor("#47bfbf"));
        // viewTag must be non-null. h1 to h4 and strong make the whole span bold, small shrinks
        // it, em italicizes it; case is ignored, and any other tag sets nothing.
        if (viewTag.equalsIgnoreCase("h1")) {
            isFakeBoldText = true;
        } else if (viewTag.equalsIgnoreCase("h2")) {
            isFakeBoldText = true;
        } else if (viewTag.equalsIgnoreCase("h3")) {
            isFakeBoldText = true;
        } else if (viewTag.equalsIgnoreCase("h4")) {
            isFakeBoldText = true;
        } else if (viewTag.equalsIgnoreCase("strong")) {
            isFakeBoldText = true;
        } else if (viewTag.equalsIgnoreCase("small")) {
            isSmallText = true;
        } else if (viewTag.equalsIgnoreCase("em")) {
            isItalicText = true;
        }
        mTextSize = mTextView.getTextSize();
        // Selection starts only when mCallback is non-null. startX/startY and endX/endY were set
        // by the ACTION_DOWN in onTouch, with endX one text size to the right, so the first
        // highlight covers about one character. A long press during selection only logs an
        // analytics event.
        mLongPressRunnable = new Runnable() {
            @Override
            public void run() {
                if (isCopy == false) {
                    if (mCallback != null) {
                        mCallback.cancelCopy();
                        isCopy = true;

                        initPopuptWindow(TextSpan.this.mTextView.getContext(), TextSpan.this.mTextView);
                        // On SDK versions above 22 the view is also re-measured and relaid out
                        // before invalidation.
                        if (CommonUtils.getSDKVersionNumber() > 22) {
                            TextSpan.this.mTextView.measure((int) startX, (int) endY);
                            TextSpan.this.mTextView.requestLayout();
                        }
                        TextSpan.this.mTextView.invalidate();
                    }
                } else {
                    GAHelper.trackUserAction("SELECT_TEXT", null, null, null);
                }
            }
        };
    }

    /**
     * 检测点击链接
     *
     * @param motionEvent
     */
    private void checkTouchLink(MotionEvent motionEvent) {
        // Hit-tests a tap against the link characters recorded by the last draw; with no recorded
        // links there is nothing to test.
        if (charmentList.size() == 0) {
            return;
        }
        // 有手指触摸到屏幕、有手指离开屏幕的操作
        if (motionEvent.getAction() != MotionEvent.ACTION_DOWN && motionEvent.getAction() != MotionEvent.ACTION_UP) {
            return;
        }

        float x = motionEvent.getX();
        float y = motionEvent.getY();

        // Converts the touch point to text coordinates by removing total padding and adding
        // scroll.
        x -= this.mTextView.getTotalPaddingLeft();
        y -= this.mTextView.getTotalPaddingTop();

        x += this.mTextView.getScrollX();
        y += this.mTextView.getScrollY();

        // Each link box runs from drawX to drawX + mTextSize and from drawY - mTextSize to drawY +
        // heightSpaning / 2; e.g. drawX 100, drawY 200, size 40, spacing 20 gives x in (100, 140)
        // and y in (160, 210). The first hit ends the loop.
        for (Charment charment : charmentList) {
            float charLeft = charment.getDrawX();

            float charRight = charment.getDrawX() + mTextSize;

            float charTop = charment.getDrawY() - mTextSize;
            float charBottom = charment.getDrawY() + heightSpaning / 2;

            if (x > charLeft && x < charRight && y > charTop && y < charBottom) {
                // A link opens only on ACTION_UP, outside selection mode and outside the
                // fast-double-click window; ACTION_DOWN hits just stop the search.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP && !isCopy && !CommonUtils.isFastDoubleClick()) {
                    Intent intent = new Intent();
                    try {
                        if (!StringUtils.isEmpty(charment.getHref())) {
                            GAHelper.trackUserAction("TAP_LINK", charment.getHref(), null, null);
                            // Routing in order: the internal scheme prefix goes to ACTION_VIEW
                            // within this package, .pdf or .PDF goes to PDFViewActivity, tel: and
                            // mailto links ask for confirmation in a dialog, and anything else
                            // opens WebBrowserActivity.
                            if (charment.getHref().startsWith("internalinitiumnews")) {
                                intent.setData(Uri.parse(charment.getHref()));
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setPackage(mTextView.getContext().getPackageName());
                            } else if (charment.getHref().endsWith(".pdf") || charment.getHref().endsWith(".PDF")) {
                                intent.setClass(mTextView.getContext(), PDFViewActivity.class);
                                intent.setPackage(mTextView.getContext().getPackageName());
                                intent.putExtra("url", charment.getHref());
                            } else {
                                // phone and mail
                                if (charment.getHref().startsWith("tel:")) {
                                    new AlertDialog.Builder(mTextView.getContext()).setMessage(mTextView.getContext().getString(R.string.leave_beldarix_and_open_tel_app)).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            JsBridgeWebView.openTelToUrl(mTextView.getContext(), charment.getHref());
                                        }
                                    }).setNeutralButton(R.string.cancel, null).create().show();
                                } else if (MailTo.isMailTo(charment.getHref())) {
                                    new AlertDialog.Builder(mTextView.getContext()).setMessage(mTextView.getContext().getString(R.string.leave_beldarix_and_open_mail_app)).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            JsBridgeWebView.openMailToUrl(mTextView.getContext(), charment.getHref());
                                        }
                                    }).setNeutralButton(R.string.cancel, null).create().show();
                                } else {
                                    intent.setClass(mTextView.getContext(), WebBrowserActivity.class);
                                    intent.setPackage(mTextView.getContext().getPackageName());
                                    intent.putExtra("url", charment.getHref());
                                }
                            }
                            mTextView.getContext().startActivity(intent);
                        }
                    } catch (IllegalArgumentException ex) {
                        ex.printStackTrace();
                    } catch (ActivityNotFoundException ex) {
                        // When no activity handles the internal scheme, the link is retried in
                        // WebBrowserActivity with that scheme's "://" prefix replaced by https.
                        if (Uri.parse(charment.getHref()).getScheme().equals("internalinitiumnews")) {
                            Intent newIntent = new Intent();
                            newIntent.setClass(mTextView.getContext(), WebBrowserActivity.class);
                            newIntent.setPackage(mTextView.getContext().getPackageName());
                            newIntent.putExtra("url", charment.getHref().replace("internalinitiumnews://", "https://"));
                            mTextView.getContext().startActivity(newIntent);
                        }
                    }
                    // After a handled tap, link highlighting is turned off and the view is
                    // redrawn.
                    isRepaint = false;
                    mTextView.invalidate();
                }
                break;
            }
        }
    }

    /**
     * One laid-out line. start and end are inclusive indexes.
     */
    public class Line {
        public float width;//行内文字总宽度
        public int length;//行内文字数量
        public int start;//在text中开始的字符位置
        public int end;//在text中结束的字符位置

        /**
         * Start x and baseline y of the line; drawX is advanced character by character while
         * painting.
         */
        public float drawX;
        public float drawY;
        /**
         * isOutside marks a line allowed to run one character past the width (end = index + 1);
         * outsideChar is that character.
         */
        public boolean isOutside;
        /**
         * Set for lines ended by a forced break; they get no justification gap and may be centered
         * or right-aligned.
         */
        public boolean isLineFeed;
        public char outsideChar;

        @Override
        public String toString() {
            return "Line{" +
                    "width=" + width +
                    ", length=" + length +
                    ", start=" + start +
                    ", end=" + end +
                    ", drawX=" + drawX +
                    ", drawY=" + drawY +
                    ", isOutside=" + isOutside +
                    ", outsideChar=" + outsideChar +
                    '}';
        }
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // Returns unless end reaches at least text.length() - 1; a call that passes this paints
        // the whole text from index 0, whatever start is.
        if (end < text.length() - 1) {
            return;
        }
        fontMetrics = paint.getFontMetrics();
        viewText = text + "";

        lineTextHeight = fontMetrics.bottom - fontMetrics.top;
        halfHeight = heightSpaning / 2;

        paddingLeft = mTextView.getPaddingLeft();
        paddingTop = mTextView.getPaddingTop();

        // Handle latches reset on every draw, so handle positions are recomputed from the current
        // startX/endX.
        isPaintStart = true;
        isPaintEnd = true;
        toPaintStart = false;
        toPaintEnd = false;
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

        // Measurement must start from the base paint so that widths do not carry style from the
        // previous draw.
        resetPaint(paint);

        float currentLineWidth = 0;
        int currentLineEnd = -1;
        int currentWordStart = -1;
        List<Line> lctext = new LinkedList<>();

        // e.g. view width 1080, widthPadding 90 and PADDING_RIGHT 18 give contentWidth 1008 and a
        // break threshold of 990.
        float contentWidth = mTextView.getWidth() - widthPadding + PADDING_RIGHT;

        float textDrawX = x;

        Line lc = new Line();
        lc.start = 0;

        lc.drawX = x;
        // The first baseline sits at |ascent|, so the tallest glyphs touch the top of the text
        // area.
        lc.drawY = Math.abs(fontMetrics.ascent);
        float textDrawY = Math.abs(fontMetrics.ascent);
        // Layout covers indexes 0 to text.length() - 2.
        for (int index = 0; index < text.length() - 1; index++) {
            char word = text.charAt(index);
            // Measuring uses only the text size from small styles; bold and italic are not applied
            // while measuring.
            setSmallPaint(index, paint);

            lc.width += paint.measureText(text, index, index + 1);
            lc.width += CharUtils.getOffset(word, mTextSize);
            lc.length++;

            currentLineWidth = lc.width;
            currentLineEnd = index;

            // currentWordStart marks the start of the current run of letters or digits; any other
            // character resets it to -1.
            if (CharUtils.isLetter(word) || CharUtils.isDigit(word)) {
                if (currentWordStart == -1) {
                    currentWordStart = index;
                }
            } else {
                currentWordStart = -1;
            }

            // Returns the font's interline spacing and fills mFoutMetricsInt when it is non-null.
            int lineHeight = paint.getFontMetricsInt(mFoutMetricsInt);

            // Overflow cases, tried in order. The '~' sentinel stands in for "no next character"
            // within the laid-out range.
            if (currentLineWidth > contentWidth - PADDING_RIGHT) {
                char next = index + 1 < text.length() - 1 ? text.charAt(index + 1) : '~';
                // The line ends here without moving down; the '\n' that follows starts the next
                // Line and advances y in its own branch.
                if (CharUtils.isOutside(word) && next == '\n') {
                    lc.end = index;
                    lc.isLineFeed = false;
                    lctext.add(lc);
                    lc = new Line();
                    lc.start = index + 1;

                    lc.drawY = textDrawY;
                    lc.drawX = textDrawX;
                } else if (CharUtils.isOutside(next)) {
                    lc.isOutside = true;
                    lc.end = index + 1;
                    lc.outsideChar = next;
                    lc.drawY = textDrawY;
                    lc.drawX = textDrawX;
                    continue;
                } else if (CharUtils.isFirstside(word) && next != '\n') {
                    if (text.length() >= index + 1) {
                        lc.width -= paint.measureText(text, index, index + 1);
                        lc.width -= CharUtils.getOffset(word, mTextSize);
                        lc.length--;
                        lc.end = index - 1;
                        lctext.add(lc);

                        textDrawY += lineHeight + heightSpaning;

                        lc = new Line();
                        lc.start = index;

                        lc.drawY = textDrawY;
                        lc.drawX = textDrawX;
                        lc.width += paint.measureText(text, index, index + 1);
                        lc.width += CharUtils.getOffset(word, mTextSize);
                        lc.length++;
                    }
                    continue;
                } else if ((CharUtils.isLetter(word) && CharUtils.isLetter(next) || CharUtils.isDigit(word) && CharUtils.isDigit(next)) && (index - currentWordStart < 22)) {
                    // 单词整体移到下一行
                    lc.width -= paint.measureText(text, Math.max(0, currentWordStart - 1), index) - mTextSize / 3;
                    lc.width -= CharUtils.getOffset(word, mTextSize);

                    lc.end = currentWordStart - 1;
                    lc.length -= index - currentWordStart + 1;
                    lctext.add(lc);

                    textDrawY += lineHeight + heightSpaning;

                    lc = new Line();
                    lc.width += paint.measureText(text, currentWordStart, index + 1);
                    lc.width += CharUtils.getOffset(word, mTextSize);
                    lc.width += CharUtils.getOffset(next, mTextSize);
                    lc.start = currentWordStart;
                    lc.length = index - currentWordStart + 1;
                    lc.drawY = textDrawY;
                    lc.drawX = textDrawX;
                    currentWordStart = -1;
                    continue;
                } else {
                    // Otherwise the line is cut after the current character.
                    lc.end = index;
                    lctext.add(lc);
                    if (index < text.length() - 1) {
                        textDrawY += lineHeight + heightSpaning;

                        lc = new Line();
                        lc.start = index + 1;
                        lc.drawY = textDrawY;
                        lc.drawX = textDrawX;
                    }
                }
            } else if (lineFeeds.contains(index)) {
                lc.end = index;
                lc.isLineFeed = true;
                textDrawY += lineHeight + heightSpaning;
                lctext.add(lc);
                lc = new Line();
                lc.start = index + 1;

                lc.drawY = textDrawY;
                lc.drawX = textDrawX;
            } else if (word == '\n') {
                lc.end = index;
                lc.isLineFeed = true;
                textDrawY += heightSpaning + lineHeight + lineHeight;
                lctext.add(lc);
                lc = new Line();
                lc.start = index + 1;

                lc.drawY = textDrawY;
                lc.drawX = textDrawX;
            }
        }
        // contains compares references, since Line does not override equals; a trailing line with
        // zero width is dropped. The code below reads the last Line, so at least one line must
        // exist.
        if (!lctext.contains(lc) && lc.width > 0) {
            lc.end = currentLineEnd;
            lc.drawX = textDrawX;
            lctext.add(lc);
        }

        // setPaintStyle rebuilds the link list while painting, so hit boxes always match this
        // draw.
        charmentList.clear();

        /* 以下重绘文字 */

        txtYEnd = lctext.get(lctext.size() - 1).drawY;
        // txtYEnd is the last baseline; txtXEnd is the last line's width minus the width of the
        // character at end - 1, or of index 0 when end is 0.
        txtXEnd = lctext.get(lctext.size() - 1).width - paint.measureText(text, lctext.get(lctext.size() - 1).end - 1 >= 0 ? lctext.get(lctext.size() - 1).end - 1 : 0, lctext.get(lctext.size() - 1).end);

        int endPaintIndex = 0;
        for (Line line : lctext) {
            // Justification gap per character: 0 for forced-break lines, otherwise the leftover
            // width divided by length. e.g. contentWidth 1008, PADDING_RIGHT 18, width 970, length
            // 20 gives (1008 - 970 - 18) / 20 = 1 px. A negative result tightens the spacing.
            float gap = !line.isLineFeed ? (line.isOutside ?
                    (contentWidth - line.width + PADDING_RIGHT + CharUtils.getOffsetGap(line.outsideChar, mTextView)) / line.length :
                    (contentWidth - line.width - PADDING_RIGHT) / line.length) : 0;
            // A positive gap is dropped on the last line so it is not stretched; a negative gap
            // still applies.
            gap = gap > 0 && line == lctext.get(lctext.size() - 1) ? 0 : gap;
            // fontGravity 2 centers and 3 right-aligns forced-break and last lines that fit; e.g.
            // contentWidth 1008, width 600, PADDING_RIGHT 18 gives a center shift of (1008 - 600 +
            // 18) / 2 = 213.
            if (fontGravity == 2 && (line.isLineFeed || line == lctext.get(lctext.size() - 1)) && contentWidth >= line.width) {
                line.drawX += (contentWidth - line.width + PADDING_RIGHT) / 2;
            } else if (fontGravity == 3 && (line.isLineFeed || line == lctext.get(lctext.size() - 1)) && contentWidth >= line.width) {
                line.drawX += (contentWidth - line.width + PADDING_RIGHT);
            }

            String sequence = text.toString();
            String tempHighChar = null;
            for (int index = line.start; index <= line.end; index++) {
                char word = text.charAt(index);
                // Applies the styles for this index and records link characters at the position
                // before the left offset is added.
                boolean isStyleLink = setPaintStyle(index, paint, word, line.drawX, line.drawY);
                line.drawX += CharUtils.getOffsetLeft(word, mTextSize);
                // Four tests can each highlight the character within line bands [drawY + top -
                // halfHeight, drawY + bottom + halfHeight]: the first selected line, fully covered
                // middle lines, the last line, and a selection within a single line.
                if (isCopy) {
                    RectF rectF = new RectF();
                    rectF.left = line.drawX;
                    rectF.top = line.drawY + fontMetrics.top;
                    rectF.right = rectF.left + paint.measureText(text, index, index + 1) + lineOffset;
                    rectF.bottom = line.drawY + fontMetrics.bottom;
                    if (startX < line.drawX + paint.measureText(text, index, index + 1)) {
                        if (startY > line.drawY + fontMetrics.top - halfHeight && startY < line.drawY + fontMetrics.bottom + halfHeight && endY > line.drawY + fontMetrics.bottom + halfHeight) {
                            canvas.drawRect(rectF, rectPaint);
                        }
                    }
                    if (startY <= line.drawY + fontMetrics.top - halfHeight && endY >= line.drawY + fontMetrics.bottom + halfHeight) {
                        canvas.drawRect(rectF, rectPaint);
                    }

                    if (endX >= line.drawX && endY >= line.drawY + fontMetrics.top - halfHeight && endY <= line.drawY + fontMetrics.bottom + halfHeight && startY <= line.drawY + fontMetrics.top - halfHeight) {
                        canvas.drawRect(rectF, rectPaint);
                    }
                    if (startX <= line.drawX + paint.measureText(text, index, index + 1) &&
                            endX >= line.drawX && startY >= line.drawY + fontMetrics.top - halfHeight &&
                            startY <= line.drawY + fontMetrics.bottom + halfHeight && endY >= line.drawY + fontMetrics.top - halfHeight &&
                            endY <= line.drawY + fontMetrics.bottom + halfHeight) {
                        canvas.drawRect(rectF, rectPaint);
                    }
                    // The start handle goes on the first character whose width contains startX and
                    // whose band contains startY.
                    if (isPaintStart) {
                        if (startX >= line.drawX && startX < line.drawX + paint.measureText(text, index, index + 1)) {
                            if (startY >= line.drawY + fontMetrics.top - halfHeight && startY <= line.drawY + fontMetrics.bottom + halfHeight) {
                                toPaintStart = true;
                                startDrawX = line.drawX;
                                startDrawY = line.drawY;
                                startIndex = index;
                                isPaintStart = false;
                            }
                        }
                    }

                    if (isPaintEnd) {
                        // Dragging past a '\n' puts the end at the newline and leaves the newline
                        // itself out of the copy.
                        if (word == '\n') {
                            if (endX >= line.drawX && endX > line.drawX + paint.measureText(text, index, index + 1)) {
                                if (endY > line.drawY + fontMetrics.top - halfHeight && endY < line.drawY + fontMetrics.bottom + halfHeight) {
                                    toPaintEnd = true;
                                    endDrawX = line.drawX + lineOffset;
                                    endDrawY = line.drawY;
                                    endIndex = index;
                                    isPaintEnd = false;
                                    endPaintIndex = index;
                                }
                            }
                        }
                        if (isPaintEnd) {
                            // For an ordinary character the end is index + 1, so the character
                            // under the end handle is copied.
                            if (endX >= line.drawX && endX <= line.drawX + paint.measureText(text, index, index + 1)) {
                                if (endY > line.drawY + fontMetrics.top - halfHeight && endY < line.drawY + fontMetrics.bottom + halfHeight) {
                                    toPaintEnd = true;
                                    endDrawX = line.drawX + lineOffset;
                                    endDrawY = line.drawY;
                                    endIndex = index + 1;
                                    isPaintEnd = false;
                                    endPaintIndex = index;
                                }
                            }
                        }
                    }
                }
                if (isStyleLink) {
                    if (index == line.end) {
                        // The underline sits halfHeight + 3 below the baseline and extends 5 px on
                        // each side; the last character on a line uses its measured width, the
                        // others use mTextSize.
                        canvas.drawLine(line.drawX - 5, line.drawY + (halfHeight + 3), line.drawX + paint.measureText(text, index, index + 1) + 5, line.drawY + (halfHeight + 3), linkPaint);
                    } else {
                        canvas.drawLine(line.drawX - 5, line.drawY + (halfHeight + 3), line.drawX + mTextSize + 5, line.drawY + (halfHeight + 3), linkPaint);
                    }
                }
                // A code point above 65535 starts a surrogate pair: it is buffered without
                // advancing, then drawn as one string at the next index's position.
                if (sequence.codePointAt(index) > 65535 && index + 2 <= text.length()) {
                    tempHighChar = text.subSequence(index, index + 2).toString();
                } else {
                    if (tempHighChar != null) {
                        canvas.drawText(tempHighChar, line.drawX, line.drawY, paint);
                        tempHighChar = null;
                    } else {
                        canvas.drawText(String.valueOf(word), line.drawX, line.drawY, paint);
                    }
                    // Advance by the gap, the measured width and CharUtils' right offset.
                    line.drawX += gap;
                    line.drawX += paint.measureText(text, index, index + 1);
                    line.drawX += CharUtils.getOffsetRight(word, mTextSize);
                }
            }
        }

        // Height is the last baseline less the first baseline offset, plus one line spacing,
        // halfHeight, 3 px and vertical padding; setHeight runs only when the height changes,
        // because it requests a new layout.
        int viewHeight = (int) (textDrawY - Math.abs(fontMetrics.ascent) + paint.getFontMetricsInt(mFoutMetricsInt) + halfHeight + 3 + mTextView.getPaddingTop() + mTextView.getPaddingBottom());
        if (mTextView.getHeight() != viewHeight) {
            mTextView.setHeight(viewHeight);
        }
        if (toPaintStart) {
            // Start handle: a radius-30 circle centered 30 px left of and 40 px below the
            // baseline, a 3 px bar over the glyph height, and a square joining the two.
            canvas.drawCircle(startDrawX - 30, startDrawY + 40, 30, ciclePaint);
            canvas.drawRect(startDrawX, startDrawY + fontMetrics.top, startDrawX + 3, startDrawY + fontMetrics.bottom, ciclePaint);
            canvas.drawRect(startDrawX - 30, startDrawY + 10, startDrawX, startDrawY + 40, ciclePaint);
            toPaintStart = false;
        }

        if (toPaintEnd) {
            // The end handle mirrors the start handle at the right edge of the character at
            // endPaintIndex.
            canvas.drawCircle(endDrawX + paint.measureText(text, endPaintIndex, endPaintIndex + 1) + 30, endDrawY + 40, 30, ciclePaint);
            canvas.drawRect(endDrawX + paint.measureText(text, endPaintIndex, endPaintIndex + 1) - 3, endDrawY + fontMetrics.top, endDrawX + paint.measureText(text, endPaintIndex, endPaintIndex + 1), endDrawY + fontMetrics.bottom, ciclePaint);
            canvas.drawRect(endDrawX + paint.measureText(text, endPaintIndex, endPaintIndex + 1), endDrawY + 10, endDrawX + paint.measureText(text, endPaintIndex, endPaintIndex + 1) + 30, endDrawY + 40, ciclePaint);
            toPaintEnd = false;
        }
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, FontMetricsInt fm) {
        // Stores fm (possibly null) for draw's metric queries; the returned width covers only the
        // range, while the view height is set by draw.
        mFoutMetricsInt = fm;
        return Math.round(paint.measureText(text, start, end));
    }

    /**
     * 初始化弹框
     */
    public void initPopuptWindow(final Context context, View rootView) {
        // 获取自定义布局文件的视图
        View popupWindow_view = View.inflate(context, R.layout.item_article_pop_menu, null);
        // Each of the three menu actions works on this span's fields, so the menu stays bound to
        // the span that showed it even though the reference is static.
        TextView tv_select_all = (TextView) popupWindow_view.findViewById(R.id.tv_select_all);
        TextView tv_copy = (TextView) popupWindow_view.findViewById(R.id.tv_copy);
        TextView tv_cancel = (TextView) popupWindow_view.findViewById(R.id.tv_cancel);
        int mPopWindowWidth = UIExt.dimenValPxInt(DFContextPotion.currentApplication, R.dimen.dp_240);
        // Width is dp_240 and height wraps content. Any earlier popup is dismissed, which ends its
        // span's selection, before the static reference is replaced.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        popupWindow = new PopupWindow(popupWindow_view, mPopWindowWidth, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(false);// 此处如果设置为true，触摸事件会被PopupWindow拦截，默认设置为false，触摸事件会被传递到父控件
        tv_select_all.setOnClickListener(new View.OnClickListener() {// 全选
            @Override
            public void onClick(View view) {
                // Select-all places start inside the first line's band and end at the text's end;
                // startIndex and endIndex are updated only once the next draw runs.
                startX = 0;
                startY = lineTextHeight;
                endX = txtXEnd;
                endY = txtYEnd;
                if (CommonUtils.getSDKVersionNumber() > 22) {
                    mTextView.measure(0, (int) endY);
                    mTextView.requestLayout();
                }
                mTextView.invalidate();
            }
        });

        tv_copy.setOnClickListener(new View.OnClickListener() {// 复制
            @Override
            public void onClick(View view) {
                GAHelper.trackUserAction("COPY_TEXT", null, null, null);
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies viewText from startIndex up to but not including endIndex, e.g. 10 and 25
                // give 15 characters. With an out-of-range end or a negative length it returns
                // without copying or dismissing.
                int length = endIndex - startIndex;
                if (endIndex > viewText.length() || length < 0) {
                    return;
                }
                String text = viewText.substring(startIndex, endIndex);
                ClipData clip = ClipData.newPlainText(text, text);
                clipboard.setPrimaryClip(clip);
                ToastHelper.toastMessage(R.string.copy_succeed);
                if (mCallback != null) {
                    mCallback.cancelCopy();
                }
                popupWindow.dismiss();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {// 取消
            @Override
            public void onClick(View view) {
                // 取消选择
                if (mCallback != null) {
                    mCallback.cancelCopy();
                }
                popupWindow.dismiss();
            }
        });

        // Dismissing ends selection mode. This also runs when another span's initPopuptWindow
        // dismisses this popup, clearing the older span's state.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isCopy = false;
                mTextView.invalidate();
                if (CommonUtils.getSDKVersionNumber() > 22) {
                    mTextView.measure(0, 0);
                    mTextView.requestLayout();
                }
            }
        });

        // 显示PopupWindow
        View rootview = rootView;
        // Shown at the top of the window that holds rootView, offset dp_100 down.
        popupWindow.showAtLocation(rootview, Gravity.TOP, 0, context.getResources().getDimensionPixelSize(R.dimen.dp_100));
    }

    /**
     * Checks every style whose range holds index. Link type "a" is matched case-sensitively, the
     * others after lowercasing. Returns whether the character belongs to a link.
     */
    private boolean setPaintStyle(int index, Paint paint, char word, float currentX, float currentY) {
        resetPaint(paint);
        boolean hasLink = false;
        boolean isBold = false;
        boolean isSmall = false;
        boolean isColor = false;
        boolean isItalic = false;
        for (Style style : mStyles) {
            if (!style.contains(index)) {
                continue;
            }
            if (style.type.equals("a")) {
                // Adds a new Charment for each link character on every draw; draw clears the list
                // first.
                charmentList.add(new Charment(word, currentX, currentY, style.href, style.start));
                hasLink = true;
                if (isRepaint && repaintId == style.start) {
                    paint.setColor(themeColor);
                    isColor = true;
                }
            } else if (style.type.toLowerCase().equals("strong")) {
                isBold = true;
            } else if (style.type.toLowerCase().equals("small")) {
                isSmall = true;
            } else if (style.type.toLowerCase().equals("em")) {
                isItalic = true;
            }
        }
        // Only turns bold on; bold from the view tag was already applied by resetPaint.
        if (isBold) {
            paint.setFakeBoldText(true);
        }

        if (isSmall) {
            paint.setTextSize(mTextSize * 0.8f);
            // Small text is gray unless a highlighted link has already colored it.
            if (!isColor) {
                paint.setColor(Color.parseColor("#838383"));
            }
        }
        if (isItalic) {
            paint.setTypeface(Typeface.create(mTextView.getTypeface(), Typeface.ITALIC));
            paint.setTextSkewX(-0.25f);
        } else {
            paint.setTypeface(mTextView.getTypeface());
        }
        return hasLink;
    }

    /**
     * Used only for measuring: it matches the text size of the later painting pass so that widths
     * line up.
     */
    private void setSmallPaint(int index, Paint paint) {
        if (isSmallText) {
            paint.setTextSize(mTextSize * 0.8f);
        } else {
            paint.setTextSize(mTextSize);
        }
        for (Style style : mStyles) {
            if (!style.contains(index)) {
                continue;
            }
            if (style.type.toLowerCase().equals("small")) {
                paint.setTextSize(mTextSize * 0.8f);
            }
        }
    }

    private void resetPaint(Paint paint) {
        // Copies the TextView's paint so that the typeface and flags match, then applies the
        // span-wide tag styles.
        paint.reset();
        paint.set(mTextView.getPaint());
        paint.setAntiAlias(true);
        paint.setColor(mTextView.getCurrentTextColor());
        paint.setTextSize(mTextSize);
        paint.setFakeBoldText(isFakeBoldText);
        if (isSmallText) {
            paint.setTextSize(mTextSize * 0.8f);
            paint.setColor(Color.parseColor("#838383"));
        }
        if (isItalicText) {
            paint.setTypeface(Typeface.create(Typeface.SERIF, Typeface.ITALIC));
            paint.setTextSkewX(-0.18f);
        } else {
            paint.setTypeface(mTextView.getTypeface());
        }
    }

    public void cancelCopy() {
        // Only acts during selection; dismissing also runs the dismiss listener. Exceptions are
        // printed and swallowed.
        if (isCopy) {
            try {
                popupWindow.dismiss();
                isCopy = false;
                mTextView.invalidate();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Order matters: links are tested first, then the gesture detector sees the event, then the
     * handles are updated; returning true takes every event.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // 判断点击超链接
        checkTouchLink(motionEvent);
        mDetector.onTouchEvent(motionEvent);

        if (isCopy) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Start-handle grab zone: x from startX - size/2 to startX + 2*size and y
                    // within one size; e.g. size 40 and startX 100 give x in (80, 180).
                    if (startX - motionEvent.getX() > -mTextSize * 2 && startX - motionEvent.getX() < mTextSize / 2 && startY - motionEvent.getY() > -mTextSize && startY - motionEvent.getY() < mTextSize) {
                        isCursorStartMove = true;
                    }

                    // End-handle grab zone lies right of endX, up to three sizes; the start handle
                    // wins when both zones match.
                    if (!isCursorStartMove && endX - motionEvent.getX() > -mTextSize * 3 && endX - motionEvent.getX() < 0 && endY - motionEvent.getY() > -mTextSize && endY - motionEvent.getY() < mTextSize) {
                        isCursorEndMove = true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (isCursorStartMove) {
                        // Stops a scrolling parent from taking over the drag; released on
                        // ACTION_UP.
                        mTextView.getParent().requestDisallowInterceptTouchEvent(true);

                        startX = motionEvent.getX();
                        startY = motionEvent.getY();
                        // Dragging above the top padding snaps the start to the first line.
                        if (startY <= paddingTop) {
                            startX = 0;
                            startY = 0 + paddingTop - fontMetrics.top;
                        }
                        // 起点拖过终点时，交换起点与终点
                        if (startY > endDrawY + fontMetrics.bottom + halfHeight) {
                            float oldStartX = startX;
                            float oldStartY = startY;
                            startX = endDrawX + mTextSize + mTextSize / 3;
                            endX = oldStartX;
                            startY = endDrawY;
                            endY = oldStartY;
                            isCursorStartMove = false;
                            isCursorEndMove = true;
                        }
                        if (startX > endDrawX && startY <= endDrawY + fontMetrics.bottom + halfHeight && startY > endDrawY + fontMetrics.top - halfHeight) {
                            float oldStartX = startX;
                            float oldStartY = startY;
                            startX = endDrawX + mTextSize + mTextSize / 3;
                            endX = oldStartX;
                            startY = endDrawY;
                            endY = oldStartY;
                            isCursorStartMove = false;
                            isCursorEndMove = true;
                        }
                        if (CommonUtils.getSDKVersionNumber() > 22) {
                            mTextView.measure((int) startX, (int) startY);
                            mTextView.requestLayout();
                        }
                        mTextView.invalidate();
                    }

                    if (isCursorEndMove) {
                        mTextView.getParent().requestDisallowInterceptTouchEvent(true);
                        endX = motionEvent.getX();
                        endY = motionEvent.getY();
                        // The end is clamped to the text's end when dragged right of it on the
                        // last line or below the last line.
                        if (endY <= txtYEnd + fontMetrics.bottom && endY >= txtYEnd + fontMetrics.top - halfHeight && endX >= txtXEnd) {
                            endX = txtXEnd;
                            endY = txtYEnd;
                        }
                        if (endY >= txtYEnd + fontMetrics.bottom) {
                            endX = txtXEnd;
                            endY = txtYEnd;
                        }
                        // 终点拖过起点时，交换起点与终点
                        if (endY < startDrawY + fontMetrics.top - halfHeight) {
                            float oldEndX = endX;
                            float oldEndY = endY;
                            endX = startDrawX - fontMetrics.ascent * 1 / 4;
                            startX = oldEndX;
                            endY = startDrawY;
                            startY = oldEndY;
                            isCursorEndMove = false;
                            isCursorStartMove = true;
                        }

                        if (endX < startDrawX && endY < startDrawY + fontMetrics.bottom + halfHeight && endY > startDrawY + fontMetrics.top - halfHeight) {
                            float oldEndX = endX;
                            float oldEndY = endY;
                            endX = startDrawX - fontMetrics.ascent * 1 / 4;
                            startX = oldEndX;
                            endY = startDrawY;
                            startY = oldEndY;
                            isCursorEndMove = false;
                            isCursorStartMove = true;
                        }
                        if (CommonUtils.getSDKVersionNumber() > 22) {
                            mTextView.measure((int) endX, (int) endY);
                            mTextView.requestLayout();
                        }
                        mTextView.invalidate();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    mTextView.getParent().requestDisallowInterceptTouchEvent(false);
                    isCursorStartMove = false;
                    isCursorEndMove = false;
                    break;
            }
        } else {
            // Outside selection, each ACTION_DOWN records a one-character candidate selection that
            // a following long press will use.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                startX = motionEvent.getX();
                startY = motionEvent.getY();
                endX = motionEvent.getX() + mTextSize;
                endY = motionEvent.getY();
            }
        }
        return true;
    }

    /**
     * One drawn link character; id is the link Style's start, so all characters of one link share
     * an id.
     */
    private class Charment {
        private char ment;
        private float drawX;
        private float drawY;
        private String href;
        private int id;

        public Charment(char ment, float drawX, float drawY, String href, int id) {
            super();
            this.ment = ment;
            this.drawX = drawX;
            this.drawY = drawY;
            this.href = href;
            this.id = id;
        }

        public float getDrawX() {
            return drawX;
        }

        public float getDrawY() {
            return drawY;
        }

        public String getHref() {
            return href;
        }

        public int getId() {
            return id;
        }

        public char getMent() {
            return ment;
        }

        public void setDrawX(float drawX) {
            this.drawX = drawX;
        }

        public void setDrawY(float drawY) {
            this.drawY = drawY;
        }

        public void setHref(String href) {
            this.href = href;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMent(char ment) {
            this.ment = ment;
        }

    }

    /**
     * Changes measurement, styling and hit boxes from the next draw on; it does not invalidate the
     * view itself.
     */
    public void setTextSize(float textSize) {
        this.mTextSize = textSize;
    }
}
