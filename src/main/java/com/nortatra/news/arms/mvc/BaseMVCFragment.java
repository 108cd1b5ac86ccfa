/*
 * Empty abstract base for fragments, adding nothing to IBaseFragment.
 */
package com.nortatra.news.arms.mvc;

import com.nortatra.news.arms.IBaseFragment;

public abstract class BaseMVCFragment extends IBaseFragment {
}
