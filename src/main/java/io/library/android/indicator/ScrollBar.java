/*
 * Lets the indicator get a bar view and ask its size under a given tab.
 */
package io.library.android.indicator;

import android.view.View;

/** The bar drawn under the selected tab, sized from the tab it sits under. */
public interface ScrollBar {

    View getSlideView();

    int getHeight(View tab);

    int getWidth(View tab);
}
