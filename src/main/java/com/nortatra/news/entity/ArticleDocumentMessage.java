/*
 * Describes one unit of a parsed article document. It holds a message type, optionally a single
 * jsoup Element, a list of Elements that can grow one at a time, and a view type assigned later.
 */
package com.nortatra.news.entity;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.nodes.Element;

public class ArticleDocumentMessage {
    private ArticleDocumentMessageType messageType;
    private Element element;
    /**
     * Starts as an empty list so addElementToList works without setup. setElementList replaces the
     * list, and after passing null there, later adds throw.
     */
    private List<Element> elementList = new ArrayList<>();
    private int viewType;

    /**
     * Leaves element null, for messages that carry no single element.
     */
    public ArticleDocumentMessage(ArticleDocumentMessageType messageType) {
        this.messageType = messageType;
    }

    public ArticleDocumentMessage(Element element, ArticleDocumentMessageType messageType) {
        this.element = element;
        this.messageType = messageType;
    }

    public void addElementToList(Element element) {
        elementList.add(element);
    }

    public ArticleDocumentMessageType getMessageType() {
        return messageType;
    }

    public Element getElement() {
        return element;
    }

    public List<Element> getElementList() {
        return elementList;
    }

    public int getViewType() {
        return viewType;
    }

    public void setElementList(List<Element> elementList) {
        this.elementList = elementList;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
