/*
 * A one-argument callback that returns a result; the PDF fragment uses it to report whether a
 * cached file exists.
 */
package com.nortatra.news.ui.pdf;

public interface Function1<P1, R> {
    R invoke(P1 p1);
}
