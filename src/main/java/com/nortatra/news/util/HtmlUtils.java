/*
 * Declares no members, so it offers nothing beyond an implicit constructor.
 */
package com.nortatra.news.util;

public class HtmlUtils {
}
