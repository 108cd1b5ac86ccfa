package com.nortatra.news.entity;

import android.widget.TextView;

import java.io.Serializable;

public class OrderTextView implements Serializable {
    private TextView textView;
    private int fontType;
    private String text;
    private String order;

    public OrderTextView(TextView textView, int fontType, String text, String order) {
        this.textView = textView;
        this.fontType = fontType;
        this.text = text;
        this.order = order;
    }

    public TextView getTextView() {
        return textView;
    }

    public int getFontType() {
        return fontType;
    }

    public String getText() {
        return text;
    }

    public String getOrder() {
        return order;
    }
}
