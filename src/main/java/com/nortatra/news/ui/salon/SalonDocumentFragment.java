/*
 * Shows a LQRRecyclerView backed by an ArticleDocumentAdapter. The adapter is created and attached
 * once in initView, so the list shows whatever that adapter holds.
 */
package com.nortatra.news.ui.salon;

import io.library.android.recyclerview.LQRRecyclerView;
import com.nortatra.news.BaseFragment;
import com.nortatra.news.R;
import com.nortatra.news.ui.adapter.ArticleDocumentAdapter;

public class SalonDocumentFragment extends BaseFragment {
    private LQRRecyclerView lqrSalonRecyclerView;
    private ArticleDocumentAdapter articleDocumentAdapter;

    @Override
    protected void trackingScreen() {

    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.salon_layout_document_view;
    }

    @Override
    protected void initView() {
        lqrSalonRecyclerView = (LQRRecyclerView) getView().findViewById(R.id.lqrSalonRecyclerView);
        // getActivity() serves as the adapter's context, so this must run while the fragment is
        // attached.
        articleDocumentAdapter = new ArticleDocumentAdapter(getActivity() , false);
        lqrSalonRecyclerView.setAdapter(articleDocumentAdapter);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }
}
