/*
 * Plain mutable holder for one selection's start, end and text.
 */
package com.nortatra.news.util.copytext;

public class SelectionInfo {
	public int mStart;
	public int mEnd;
	public String mSelectionContent;
}
