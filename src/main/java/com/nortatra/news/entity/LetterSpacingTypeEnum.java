/*
 * Names the text roles a letter-spacing choice is made for: comment titles, comment bodies, the
 * main body and block quotes.
 */
package com.nortatra.news.entity;

public enum LetterSpacingTypeEnum {
    commentTitle,
    commentBody,
    mainBody,
    blockQuote
}
