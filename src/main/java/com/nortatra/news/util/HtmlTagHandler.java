/*
 * Handler for Html.fromHtml that colours a custom tag's text by remembering where the tag opened
 * in the output and spanning up to where it closes.
 */
package com.nortatra.news.util;

import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import org.xml.sax.XMLReader;

/**
 * Shows the text of a "blacka" tag (an a tag renamed so that Html makes no link of it) in black.
 */
public class HtmlTagHandler implements Html.TagHandler {
    /**
     * Output offset of the open tag, or -1 when none is open. A nested opening overwrites it, so
     * only the innermost text gets the span.
     */
    private int start = -1;

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (!"blacka".equalsIgnoreCase(tag)) {
            return;
        }
        if (opening) {
            start = output.length();
        } else if (start >= 0 && start < output.length()) {
            output.setSpan(new ForegroundColorSpan(Color.BLACK), start, output.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = -1;
        }
    }
}
