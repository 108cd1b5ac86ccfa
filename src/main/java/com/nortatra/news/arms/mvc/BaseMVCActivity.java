/*
 * Empty abstract base for activities, adding nothing to IBaseActivity.
 */
package com.nortatra.news.arms.mvc;

import com.nortatra.news.arms.IBaseActivity;

public abstract class BaseMVCActivity extends IBaseActivity {
}
