/*
 * Holds a typed, optionally linked text range whose contains check includes both ends.
 */
package com.nortatra.news.ui.widget.span;

public class Style {
    public int start;
    public int end;
    public String type;
    public String href;

    public boolean contains(int i) {
        return i >= start && i <= end;
    }
}
