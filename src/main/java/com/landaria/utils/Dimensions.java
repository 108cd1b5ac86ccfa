/*
 * Collects optional margins, size and paddings for a view in one chained object, which is then
 * passed to UViews.setDimensions. Every field starts at the DEFAULT sentinel, meaning not set.
 * Setters overwrite fields and return this for chaining, and reset puts every field back to the
 * sentinel. The getters that take a default return that default for any field still at the
 * sentinel, so a caller can change some values and leave the rest to its own fallback.
 */
package com.landaria.utils;

/**
 *
 * UViews.setDimensions(currentView, new Dimensions()
 *      .leftMargin(leftMargin)
 *      .rightMargin(rightMargin)
 * );
 */
public class Dimensions {

    /**
     * For example: in case you want to set new leftMargin, but leave rightMargin untouched, use this
     */
    private int DEFAULT = -351135135;

    /**
     * Each field equals DEFAULT until it is set; setting a field to exactly DEFAULT's value cannot
     * be told apart from never setting it.
     */
    private int leftMargin = DEFAULT;
    private int topMargin = DEFAULT;
    private int rightMargin = DEFAULT;
    private int bottomMargin = DEFAULT;

    private int width = DEFAULT;
    private int height = DEFAULT;

    private int leftPadding = DEFAULT;
    private int topPadding = DEFAULT;
    private int rightPadding = DEFAULT;
    private int bottomPadding = DEFAULT;


    public Dimensions leftMargin(int leftMargin) {
        this.leftMargin = leftMargin;
        return this;
    }

    public Dimensions rightMargin(int rightMargin) {
        this.rightMargin = rightMargin;
        return this;
    }

    public Dimensions topMargin(int topMargin) {
        this.topMargin = topMargin;
        return this;
    }

    public Dimensions bottomMargin(int bottomMargin) {
        this.bottomMargin = bottomMargin;
        return this;
    }

    /**
     * horizontalMargins(10) sets left and right to 10 and leaves top and bottom as they were.
     */
    public Dimensions horizontalMargins(int horizontalMargin) {
        this.leftMargin = horizontalMargin;
        this.rightMargin = horizontalMargin;
        return this;
    }

    public Dimensions verticalMargins(int verticalMargin) {
        this.topMargin = verticalMargin;
        this.bottomMargin = verticalMargin;
        return this;
    }

    /**
     * Calls apply in order: margins(8).leftMargin(4) gives left 4 and the other three 8, while
     * leftMargin(4).margins(8) gives all four 8.
     */
    public Dimensions margins(int margin) {
        this.leftMargin = margin;
        this.topMargin = margin;
        this.rightMargin = margin;
        this.bottomMargin = margin;
        return this;
    }


    public Dimensions leftPadding(int leftPadding) {
        this.leftPadding = leftPadding;
        return this;
    }

    public Dimensions rightPadding(int rightPadding) {
        this.rightPadding = rightPadding;
        return this;
    }

    public Dimensions topPadding(int topPadding) {
        this.topPadding = topPadding;
        return this;
    }

    public Dimensions bottomPadding(int bottomPadding) {
        this.bottomPadding = bottomPadding;
        return this;
    }

    public Dimensions horizontalPaddings(int horizontalPadding) {
        this.leftPadding = horizontalPadding;
        this.rightPadding = horizontalPadding;
        return this;
    }

    public Dimensions verticalPaddings(int verticalPadding) {
        this.topPadding = verticalPadding;
        this.bottomPadding = verticalPadding;
        return this;
    }

    /**
     * Same order rule as for margins: the last call that writes a padding field wins.
     */
    public Dimensions paddings(int padding) {
        this.leftPadding = padding;
        this.topPadding = padding;
        this.rightPadding = padding;
        this.bottomPadding = padding;
        return this;
    }


    public Dimensions width(int width) {
        this.width = width;
        return this;
    }

    public Dimensions height(int height) {
        this.height = height;
        return this;
    }

    /**
     * square(48) sets both width and height to 48.
     */
    public Dimensions square(int sideSize) {
        this.width = sideSize;
        this.height = sideSize;
        return this;
    }

    /**
     * Resets all values to default value
     * @return current instance
     */
    public Dimensions reset() {
        // Returns this, so an instance can be cleared and refilled in one chain.
        leftMargin = DEFAULT;
        topMargin = DEFAULT;
        rightMargin = DEFAULT;
        bottomMargin = DEFAULT;

        width = DEFAULT;
        height = DEFAULT;

        leftPadding = DEFAULT;
        topPadding = DEFAULT;
        rightPadding = DEFAULT;
        bottomPadding = DEFAULT;

        return this;
    }

    public int getLeftMargin(int defaultValue) {
        // With leftMargin never set, getLeftMargin(16) returns 16; after leftMargin(0) it returns
        // 0, because zero counts as a set value.
        return leftMargin==DEFAULT ? defaultValue : leftMargin;
    }

    public int getRightMargin(int defaultValue) {
        return rightMargin==DEFAULT ? defaultValue : rightMargin;
    }

    public int getTopMargin(int defaultValue) {
        return topMargin==DEFAULT ? defaultValue : topMargin;
    }

    public int getBottomMargin(int defaultValue) {
        return bottomMargin==DEFAULT ? defaultValue : bottomMargin;
    }

    public int getLeftPadding(int defaultValue) {
        return leftPadding==DEFAULT ? defaultValue : leftPadding;
    }

    public int getRightPadding(int defaultValue) {
        return rightPadding==DEFAULT ? defaultValue : rightPadding;
    }

    public int getTopPadding(int defaultValue) {
        return topPadding==DEFAULT ? defaultValue : topPadding;
    }

    public int getBottomPadding(int defaultValue) {
        return bottomPadding==DEFAULT ? defaultValue : bottomPadding;
    }

    public int getWidth(int defaultValue) {
        return width==DEFAULT ? defaultValue : width;
    }

    /**
     * Returns the raw field, which is the sentinel when width is unset; check isWidthAvailable
     * first or use getWidth(int).
     */
    public int getWidth() {
        return width;
    }

    public int getHeight(int defaultValue) {
        return height==DEFAULT ? defaultValue : height;
    }

    /**
     * Returns the sentinel when height is unset, as getWidth() does for width.
     */
    public int getHeight() {
        return height;
    }

    public boolean isWidthAvailable() {
        // True once any setter has written width, including width(0) or square.
        return width != DEFAULT;
    }

    public boolean isHeightAvailable() {
        return height != DEFAULT;
    }

    @Override
    public String toString() {
        // Lists every field, sentinel values included, each on its own line.
        return "Dimensions{" +
                ", \nleftMargin=" + leftMargin +
                ", \ntopMargin=" + topMargin +
                ", \nrightMargin=" + rightMargin +
                ", \nbottomMargin=" + bottomMargin +
                ", \nwidth=" + width +
                ", \nheight=" + height +
                ", \nleftPadding=" + leftPadding +
                ", \ntopPadding=" + topPadding +
                ", \nrightPadding=" + rightPadding +
                ", \nbottomPadding=" + bottomPadding +
                '}';
    }
}
