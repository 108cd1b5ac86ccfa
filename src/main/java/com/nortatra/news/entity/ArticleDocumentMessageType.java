/*
 * Names the block kinds of an article document: headings, figures and widgets, inline and footer
 * ads, frames, sections, quotes, lists, text bodies, tags, related items and footer parts.
 * Ordinals follow declaration order, so inserting a constant shifts all later ones.
 */
package com.nortatra.news.entity;

public enum ArticleDocumentMessageType {

    H1, H2, H3, H4,
    FIGURE_IMAGE, FIGURE_VIDEO, FIGURE_AUDIO, INLINE_ADS,
    FIGURE_WIDGET_NUMBER, FIGURE_WIDGET_VOICE,
    FIGURE_WIDGET_MAP, FIGURE_WIDGET_WIKI,
    FIGURE_WIDGET_WEIBO, FIGURE_WIDGET_TWITTER,
    FIGURE_WIDGET_YOUTUBE, FIGURE_WIDGET_UNIVERSAL,
    FIGURE_PAYWALL,
    IFRAME,
    SECTION_ALBUM, SECTION_INTRO, BLOCK_QUOTE, OL,
    UL, TEXT_BODY, SMALL_TEXT_BODY, ITALIC_TEXT_BODY, BR,
    TAGS, RELATED_CHANNELS, RELATED_ARTICLES,
    FOOTER_MASKER, FOOTER_RATING, FOOTER_ADS,
    FOOTER_COPYRIGHT;
}
