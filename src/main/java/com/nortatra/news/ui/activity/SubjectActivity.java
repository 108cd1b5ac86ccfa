package com.nortatra.news.ui.activity;

/**
 * Adds nothing to ArticleListActivity. It exists only as its own activity type.
 */
public class SubjectActivity extends ArticleListActivity {
}
