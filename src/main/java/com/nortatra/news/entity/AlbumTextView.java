/*
 * Bundles a TextView with the font type, jsoup elements and width padding used to lay out its
 * text, plus a position that is set separately.
 */
package com.nortatra.news.entity;

import android.widget.TextView;

import java.io.Serializable;
import java.util.List;

import org.jsoup.nodes.Element;

public class AlbumTextView implements Serializable {
    private TextView textView;
    private int fontType;
    private List<Element> elementList;
    private float widthPadding;
    /**
     * Not set by the constructor, so it stays 0 until setPosition is called.
     */
    private int position;

    public AlbumTextView(TextView textView, int fontType, List<Element> elementList, float widthPadding) {
        this.textView = textView;
        this.fontType = fontType;
        this.elementList = elementList;
        this.widthPadding = widthPadding;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
