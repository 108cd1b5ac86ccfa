/*
 * Plain holder of public mutable fields for one line's width, length, start and end indices, draw
 * position and outside and line-feed flags; toString reports every field except isLineFeed.
 */
package com.nortatra.news.ui.custom.CustomTextView;

public class Line {
    public int width;
    public int length;
    public int start;
    public int end;
    public float drawX;
    public float drawY;
    public boolean isOutside;
    public char outsideChar;
    public boolean isLineFeed;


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
