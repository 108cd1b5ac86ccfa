/*
 * Builds one ArticleContentFragmentV2 per entry of a related-articles list for a ViewPager. An
 * entry is either an Article or a String, and anything else counts as an empty string. Each
 * fragment gets the current channel, its position and the invite token, and is wired back to the
 * hosting activity for favourite, load and top-bar callbacks. getItemPosition always answers
 * POSITION_NONE, so every notifyDataSetChanged recreates the pages. That is how a new channel or
 * token reaches pages that already exist. setPrimaryItem records the visible fragment for
 * getCurrentArticleFragment.
 */
package com.nortatra.news.ui.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.nortatra.news.entity.Article;
import com.nortatra.news.entity.Channels;
import com.nortatra.news.ui.article.ArticleContentActivity;
import com.nortatra.news.ui.article.ArticleContentFragmentV2;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章詳情的pageAdapter
 */
public class ArticlePageAdapter extends FragmentStatePagerAdapter {
    /**
     * Mixed list of Article objects and Strings, held by the reference the constructor received.
     */
    private List<Object> mRelatedArticleData;
    private ArticleContentFragmentV2 articleContentFragment;
    private ArticleContentActivity mActivity;
    /**
     * Passed into each fragment when it is created; changing it affects only fragments built
     * afterwards.
     */
    private String inviteToken;

    //频道，从頻道內點開文章的context
    private Channels contextChannel = null;

    public ArticlePageAdapter(FragmentManager fm, ArticleContentActivity articleContentActivity,
                              List<Object> relatedArticles) {
        super(fm);
        this.mRelatedArticleData = new ArrayList<>();
        this.mActivity = articleContentActivity;
        this.mRelatedArticleData = relatedArticles;
    }

    @Override
    public Fragment getItem(int position) {
        ArticleContentFragmentV2 fragment;

        Object object = mRelatedArticleData.get(position);

        if (object instanceof Article) {
            // Article entries give the fragment its full article object.
            fragment = ArticleContentFragmentV2.getInstance((Article) object, contextChannel, position, inviteToken);
        } else if (object instanceof String) {
            // String entries go to the String overload of getInstance.
            fragment = ArticleContentFragmentV2.getInstance((String) object, contextChannel, position, inviteToken);
        } else {
            // Any other type, including null, falls back to an empty string so a page still exists
            // at this position.
            fragment = ArticleContentFragmentV2.getInstance("", contextChannel, position, inviteToken);
        }
        // The activity must implement all three callback types, since it is passed to each setter.
        fragment.setArticleFavouriteCallBack(mActivity);//文章收藏回调
        fragment.setArticleLoadCallback(mActivity);//文章数据获取回调
        fragment.setArticleContentTopBarChangeListener(mActivity);//文章内容顶部title的改变

        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return (Fragment) super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Reports every page as changed, so after notifyDataSetChanged all fragments are destroyed
        // and rebuilt from the current list.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages instead of failing.
        return mRelatedArticleData == null ? 0 : mRelatedArticleData.size();
    }

    public Channels getChannel() {
        return contextChannel;
    }

    public void setChannel(Channels channel) {
        this.contextChannel = channel;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The cast holds because getItem only ever creates ArticleContentFragmentV2.
        articleContentFragment = (ArticleContentFragmentV2) object;
    }

    public ArticleContentFragmentV2 getCurrentArticleFragment() {
        // Null until the pager first calls setPrimaryItem.
        return articleContentFragment;
    }

    public void setInviteToken(String inviteToken) {
        this.inviteToken = inviteToken;
    }
}
