/*
 * Pairs an Android TextView with an int font type so the two can be passed around as one value.
 * The constructor sets both, the setters replace either one, and toString prints both.
 */
package com.nortatra.news.entity;

import android.widget.TextView;

import java.io.Serializable;

public class CommonTextView implements Serializable {
    private TextView textView;
    private int fontType;

    public CommonTextView(TextView textView, int fontType) {
        this.textView = textView;
        this.fontType = fontType;
    }

    public int getFontType() {
        return fontType;
    }

    public TextView getTextView() {
        return textView;
    }

    public void setFontType(int fontType) {
        this.fontType = fontType;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    @Override
    public String toString() {
        return "CommonTextView{" +
                "textView=" + textView +
                ", fontType=" + fontType +
                '}';
    }
}
