/*
 * Groups what is needed to style one TextView from a jsoup HTML Element: a font type code, an
 * optional typeface name, a width padding and a gravity. The constructors chain into the
 * four-argument one, so gravity stays Gravity.CENTER_HORIZONTAL unless the gravity constructor is
 * used, and fontTypeFaceName stays null unless a name is passed. All fields can also be changed
 * later through setters.
 */
package com.nortatra.news.entity;

import android.view.Gravity;
import android.widget.TextView;

import java.io.Serializable;

import org.jsoup.nodes.Element;

public class StyleFontTextView implements Serializable{
    private TextView textView;
    private int fontType;
    private String fontTypeFaceName;
    private Element element;
    private float widthPadding;
    // use Gravity in TextView
    private int fontGravity = Gravity.CENTER_HORIZONTAL;

    public StyleFontTextView(TextView textView, int fontType, Element element, float widthPadding) {
        this.textView = textView;
        this.fontType = fontType;
        this.element = element;
        this.widthPadding = widthPadding;
    }

    /**
     * Delegates to the four-argument constructor first, then replaces the default
     * CENTER_HORIZONTAL with the given gravity.
     */
    public StyleFontTextView(TextView textView, int fontType, Element element, float widthPadding, int fontGravity){
        this(textView, fontType, element, widthPadding);
        this.fontGravity = fontGravity;
    }
    /**
     * Chains through the gravity constructor, so both the gravity and the typeface name are set.
     */
    public StyleFontTextView(TextView textView, int fontType, Element element, float widthPadding, int fontGravity, String fontTypeFaceName){
        this(textView, fontType, element, widthPadding, fontGravity);
        this.fontTypeFaceName = fontTypeFaceName;
    }
    /**
     * Keeps the default CENTER_HORIZONTAL gravity and sets only the typeface name.
     */
    public StyleFontTextView(TextView textView, int fontType, Element element, float widthPadding, String fontTypeFaceName) {
        this(textView, fontType, element, widthPadding);
        this.fontTypeFaceName = fontTypeFaceName;
    }

    public TextView getTextView() {
        return textView;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public int getFontType() {
        return fontType;
    }

    public void setFontType(int fontType) {
        this.fontType = fontType;
    }

    public Element getElement() {
        return element;
    }

    public void setElement(Element element) {
        this.element = element;
    }

    public float getWidthPadding() {
        return widthPadding;
    }

    public void setWidthPadding(float widthPadding) {
        this.widthPadding = widthPadding;
    }

    public int getFontGravity() {
        return fontGravity;
    }

    public void setFontGravity(int fontGravity) {
        this.fontGravity = fontGravity;
    }

    public String getFontTypeFaceName() {
        return fontTypeFaceName;
    }

    public void setFontTypeFaceName(String fontTypeFaceName) {
        this.fontTypeFaceName = fontTypeFaceName;
    }
}
