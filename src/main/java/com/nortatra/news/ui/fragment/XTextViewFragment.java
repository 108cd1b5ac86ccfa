/*
 * Fragment that inflates the fragment_xtext_view layout and, in initView, looks up its XTextView;
 * the listener and data hooks do nothing.
 */
package com.nortatra.news.ui.fragment;

import com.nortatra.news.R;

import com.nortatra.news.BaseFragment;

import ui.XTextView;

public class XTextViewFragment extends BaseFragment {
    private XTextView textView;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_xtext_view;
    }

    @Override
    protected void initView() {
        textView = (XTextView) getView().findViewById(R.id.xtext_view);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }
}
