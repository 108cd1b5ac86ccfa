/*
 * Callback for text selection: subclasses must handle a selected span, while handling a share is
 * optional and does nothing by default.
 */
package com.nortatra.news.util.copytext;

public abstract class OnSelectListener {
	public abstract void onTextSelected(CharSequence content);
	public void onTextShared(CharSequence content) {
	}
}
