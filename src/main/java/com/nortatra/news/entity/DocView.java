/*
 * Pairs an Android View with layout data in one of two shapes: a position and document type, or
 * four margins. Each constructor fills only its own group of fields, so the other group keeps its
 * default of zero. Code that reads an instance has to know which constructor built it, because
 * nothing records that.
 */
package com.nortatra.news.entity;

import android.view.View;

import java.io.Serializable;

public class DocView implements Serializable {
    /**
     * The only field that both constructors set.
     */
    private View view;

    public int getDocType() {
        return docType;
    }

    public int getMgBottom() {
        return mgBottom;
    }

    public int getMgLeft() {
        return mgLeft;
    }

    public int getMgRight() {
        return mgRight;
    }

    public int getMgTop() {
        return mgTop;
    }

    public int getPosition() {
        return position;
    }

    public void setDocType(int docType) {
        this.docType = docType;
    }

    public void setMgBottom(int mgBottom) {
        this.mgBottom = mgBottom;
    }

    public void setMgLeft(int mgLeft) {
        this.mgLeft = mgLeft;
    }

    public void setMgRight(int mgRight) {
        this.mgRight = mgRight;
    }

    public void setMgTop(int mgTop) {
        this.mgTop = mgTop;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Stays 0 when the margin constructor is used.
     */
    private int docType;
    private int position;

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    /**
     * Leaves all four margins at 0, so getMgLeft and the other margin getters return 0 unless
     * setters are called later.
     */
    public DocView(View view, int position,int docType){
        this.view = view;
        this.position = position;
        this.docType = docType;
    }

    /**
     * An explicit zero default that matters for instances built with the position and
     * document-type constructor.
     */
    private int mgLeft = 0;
    private int mgTop = 0;
    private int mgRight = 0;
    private int mgBottom = 0;

    /**
     * Leaves position and docType at 0, which the int getters cannot tell apart from a real value
     * of 0.
     */
    public DocView(View view,int mgLeft,int mgTop,int mgRight,int mgBottom){
        this.view = view;
        this.mgLeft = mgLeft;
        this.mgTop = mgTop;
        this.mgRight = mgRight;
        this.mgBottom = mgBottom;
    }
}
