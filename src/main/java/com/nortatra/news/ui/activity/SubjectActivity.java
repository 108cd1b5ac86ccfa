/*
 * Shows the article list screen unchanged, under its own activity class.
 */
package com.nortatra.news.ui.activity;

import com.nortatra.news.ui.article.ArticleListActivity;

public class SubjectActivity extends ArticleListActivity {
}
