package com.nortatra.news.ui.article;

import androidx.fragment.app.Fragment;

import com.nortatra.news.entity.Channels;
import com.nortatra.news.ui.custom.INavInterface;
import com.nortatra.news.ui.listener.ArticleFragmentListener;

/**
 * The article list of one channel or tag, as HomepageArticleChildTabFragment shows it; its
 * scrolling expands and collapses the host's header.
 */
public class ArticleFragment extends HomepageArticleChildTabFragment {

    public static ArticleFragment forChannel(Channels channel, boolean showLoadingDialog) {
        return withArgumentsOf(getInstance(channel, showLoadingDialog));
    }

    public static ArticleFragment forChannelUuid(String channelUuid, boolean showLoadingDialog) {
        return withArgumentsOf(getInstance(channelUuid, showLoadingDialog));
    }

    public static ArticleFragment forTag(String tagSlug, boolean showLoadingDialog) {
        return withArgumentsOf(getInstanceByTagSlug(tagSlug, showLoadingDialog));
    }

    private static ArticleFragment withArgumentsOf(Fragment source) {
        ArticleFragment fragment = new ArticleFragment();
        fragment.setArguments(source.getArguments());
        return fragment;
    }

    public void setArticleFragmentListener(final ArticleFragmentListener listener) {
        setINavInterfaceListener(new INavInterface() {
            @Override
            public void showNav() {
                listener.expandHeader();
            }

            @Override
            public void hideNav() {
                listener.collapseHeader();
            }
        });
    }
}
