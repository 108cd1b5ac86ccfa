/*
 * Shows the user's favourited articles in a single-column list with pull-to-refresh and load-more
 * paging, 25 items per page. Both pull handlers set currentPage and then call getFavouriteArticle,
 * and its success and error paths end in judgeHasFavourite, which switches between the list and
 * the empty view. An edit mode, set from outside through changeEditState, makes taps toggle a
 * checked flag instead of opening the article, and the delete button then removes every checked
 * item in one request. All three deletion paths change favoriteList, notify the adapter and post a
 * RefreshFavouriteEvent carrying the new count.
 */
package com.nortatra.news.ui.userCenter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.com.mc.view.ptr.PtrDefaultHandler2;
import com.com.mc.view.ptr.PtrClassicFrameLayout;
import com.com.mc.view.ptr.PtrFrameLayout;
import com.nortatra.android.commonsdk.util.RxLifecycleUtils;
import com.nortatra.android.commonsdk.util.ToastHelper;
import com.nortatra.news.R;
import com.nortatra.news.app.ApiDataHelper;
import com.nortatra.news.arms.mvc.BaseMVCFragment;
import com.nortatra.news.dto.FailureDTO;
import com.nortatra.news.dto.FavouriteArticleDTO;
import com.nortatra.news.entity.Article;
import com.nortatra.news.event.BusEvent;
import com.nortatra.news.event.BusProvider;
import com.nortatra.news.listener.FavouriteItemListener;
import com.nortatra.news.module.FavouriteModule;
import com.nortatra.news.module.UserModule;
import com.nortatra.news.ui.adapter.FavouriteArticleAdapter;
import com.nortatra.news.ui.article.AlbumArticleActivity;
import com.nortatra.news.ui.article.ArticleContentActivity;
import com.nortatra.news.ui.article.VideoArticleActivity;
import com.nortatra.news.ui.web.WebBrowserActivity;
import com.nortatra.news.ui.widget.GridItemDecoration;
import com.nortatra.news.ui.widget.common.CommonEmptyView;
import com.nortatra.news.ui.widget.common.CommonRetryView;
import com.nortatra.news.util.GAHelper;
import com.nortatra.news.util.retry.LoadingAndRetryManager;
import com.nortatra.news.util.retry.OnLoadingAndRetryListener;
import com.nortatra.news.util.rxjava.ApiObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import com.nortatra.news.util.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 我的收藏 - 文章tab
 */
public class Favourite_ArticleFragment extends BaseMVCFragment implements View.OnClickListener, FavouriteItemListener {

    private Button btn_delete;
    private CommonEmptyView favouriteEmptyView;
    private RecyclerView rv_favourite;
    private PtrClassicFrameLayout ptr_favourite;

    private FavouriteArticleAdapter favouriteAdapter;

    /**
     * Data given to the adapter at construction; every change to it here is followed by a notify
     * call so the list redraws.
     */
    private List<Article> favoriteList = new ArrayList<>();
    /**
     * Holds the articles picked in the latest bulk delete, so that exactly those are removed from
     * favoriteList once the request succeeds.
     */
    private List<Article> articleList = new ArrayList<>();
    /**
     * Page number starting at 1. Refresh resets it to 1, load-more raises it before fetching, and
     * a failed fetch past page 1 steps it back so the next load-more asks for the same page again.
     */
    private int currentPage = 1;

    @Override
    public View getLayoutResourceView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_favourites, container, false);
    }

    @Override
    public void initView(View rootView) {
        btn_delete = (Button) getView().findViewById(R.id.btn_delete);
        favouriteEmptyView = (CommonEmptyView) getView().findViewById(R.id.favouriteEmptyView);

        rv_favourite = (RecyclerView)getView(). findViewById(R.id.rv_favourite);

        ptr_favourite = (PtrClassicFrameLayout)getView(). findViewById(R.id.ptr_favourite);

        favouriteEmptyView.configure(R.drawable.ic_fav_empty, R.string.no_favorite_article_yet);

        // A span count of 1 makes the grid a plain single-column list.
        rv_favourite.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        rv_favourite.addItemDecoration(new GridItemDecoration(getActivity(),0 , 1, Color.parseColor("#1f000000")
                , null));
        favouriteAdapter = new FavouriteArticleAdapter(getActivity(), favoriteList);
        rv_favourite.setAdapter(favouriteAdapter);
    }

    /**
     * While true, taps toggle an article's checked flag instead of opening it; only
     * changeEditState sets it.
     */
    private boolean editOn = false;

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {

        btn_delete.setOnClickListener(this);

        // Wraps the pull-to-refresh frame so it can swap between loading, retry and content views.
        // The retry button goes back to content and starts an automatic refresh, which reloads
        // from page 1.
        loadingAndRetryManager = LoadingAndRetryManager.generate(ptr_favourite, new OnLoadingAndRetryListener() {
            @Override
            public View generateRetryLayout() {
                CommonRetryView commonRetryView = new CommonRetryView(getActivity());
                commonRetryView.configure(null,
                        R.string.common_loading_error,
                        R.string.click_to_reload,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                loadingAndRetryManager.showContent();
                                ptr_favourite.autoRefresh();
                            }
                        });
                return commonRetryView;
            }
        });

        // Starts on content; the first load in onVisibleFirst asks for the loading view itself.
        loadingAndRetryManager.showContent();

        ptr_favourite.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Raised before the request; dealError lowers it again if the page fails.
                currentPage += 1;
                getFavouriteArticle(false);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                currentPage = 1;
                // Sets both pull directions on every refresh, so a mode changed elsewhere is reset
                // whenever page 1 reloads.
                ptr_favourite.setMode(PtrFrameLayout.Mode.BOTH);
                getFavouriteArticle(false);
            }

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footerView) {
                // Load-more starts only when the library allows it and ApiDataHelper also allows
                // pulling up on the list.
                return super.checkCanDoLoadMore(frame, content, footerView) &&
                        ApiDataHelper.canPullUpToLoadMore(rv_favourite);
            }
        });

        favouriteAdapter.setItemListener(new FavouriteArticleAdapter.ItemListener() {
            @Override
            public void onItemClick(Article article, int position) {
                // In edit mode a tap only flips the checked flag and redraws that one row.
                if (editOn) {
                    if (article.isChecked()) {
                        article.setChecked(false);
                    } else {
                        article.setChecked(true);
                    }
                    favouriteAdapter.notifyItemChanged(position);
                } else {

                    GAHelper.trackUserAction("TAP_ARTICLE", article.getSlug(), null, article.getUuid());

                    Intent intent;
                    // The article type picks the screen. A type outside these four matches no
                    // case, so nothing opens.
                    switch (article.getType()) {
                        case "html":
                            intent = new Intent(getActivity(), ArticleContentActivity.class);
                            intent.putExtra("article", article);
                            // channelUuid is added only when a channel can be taken from the
                            // article.
                            if (ApiDataHelper.getChannelUuidFromArticle(article) != null)
                                intent.putExtra("channelUuid", ApiDataHelper.getChannelUuidFromArticle(article).getUuid());
                            // The index in favoriteList. onArticleChangeEvent uses the same index
                            // space, where a value of 0 or more picks the item to delete.
                            intent.putExtra("articlePosition", favoriteList.indexOf(article));
                            startActivity(intent);
                            break;
                        case "web":
                            intent = new Intent(getActivity(), WebBrowserActivity.class);
                            intent.putExtra("article", article);
                            intent.putExtra("articlePosition", favoriteList.indexOf(article));
                            startActivity(intent);
                            break;
                        case "video":
                            intent = new Intent(getActivity(), VideoArticleActivity.class);
                            intent.putExtra("article", article);
                            intent.putExtra("articlePosition", favoriteList.indexOf(article));
                            startActivity(intent);
                            break;
                        case "album":
                            intent = new Intent(getActivity(), AlbumArticleActivity.class);
                            intent.putExtra("article", article);
                            intent.putExtra("articlePosition", favoriteList.indexOf(article));
                            startActivity(intent);
                            break;
                    }
                }
            }

            @Override
            public boolean onItemLongClick(Article article) {
                // A long press asks for confirmation before deleting that one article; "no" just
                // closes the dialog.
                new android.app.AlertDialog.Builder(getActivity())
                        .setMessage(R.string.cancel_favoriting_article)
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteFavouriteArticle(article);
                            }
                        })
                        .setNeutralButton(R.string.no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create()
                        .show();
                // The dialog is shown in both modes; the return value is true outside edit mode
                // and false inside it.
                return !editOn;
            }
        });
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Only the delete button is registered with this listener, so other ids do nothing.
        if (i == R.id.btn_delete) {
            bulkDeleteFavourite();
        }
    }

    @Subscribe
    public void onArticleChangeEvent(BusEvent.ArticleChange articleChange) {
        // A position of 0 or more deletes that entry with no dialog and no toast; a negative
        // position reloads the list from page 1.
        if (articleChange.getArticlePosition() >= 0)
            deleteFavouriteArticleBackground(articleChange.getArticlePosition());
        else {
            currentPage = 1;
            getFavouriteArticle(false);
        }
    }

    private void bulkDeleteFavourite() {
        // Cleared first so that a success removes only this call's selection.
        articleList.clear();
        String json = "";
        boolean isFirst = true;
        int type = 0;
        // Joins the checked uuids with commas; for example, three checked articles give
        // "u1,u2,u3". type counts them.
        for (Article article : favoriteList) {
            if (article.isChecked()) {
                type += 1;
                if (isFirst) {
                    json = article.getUuid();
                    isFirst = false;
                } else {
                    json = json + "," + article.getUuid();
                }
                articleList.add(article);
            }
        }
        // With nothing checked, a toast is shown and no request is sent.
        if (type == 0) {
            ToastHelper.toastMessage(R.string.no_article_selected_to_be_deleted);
            return;
        }
        AppLogger.log("jsonuuid: " + json);

        // Bound to ON_DESTROY, so the callback is disposed once the fragment is destroyed.
        FavouriteModule. postBulkDeleteFavourite (json, null)
                .as(RxLifecycleUtils.bindUntilEvent(this, Lifecycle.Event.ON_DESTROY))
                .subscribe(new ApiObserver<String>(true) {
                    @Override
                    public void success(String data) {
                        // removeAll matches items through Article.equals, which may differ from
                        // the instances' identity.
                        favoriteList.removeAll(articleList);
                        favouriteAdapter.notifyDataSetChanged();
                        // Posts the remaining count so other listeners can update the favourites
                        // total.
                        BusProvider.getInstance().post(new BusEvent.RefreshFavouriteEvent(favoriteList.size()));
                        judgeHasFavourite();
                    }
                });
    }

    private void deleteFavouriteArticle(Article article) {
        FavouriteModule.postDeleteArticleFavourite(article.getUuid())
                .as(RxLifecycleUtils.bindUntilEvent(this, Lifecycle.Event.ON_DESTROY))
                .subscribe(new ApiObserver<String>(true) {
                    @Override
                    public void success(String data) {
                        // The index is read before removal so notifyItemRemoved targets the right
                        // row. If the article is no longer in the list, the index is -1 and the
                        // whole list is redrawn instead.
                        int index = favoriteList.indexOf(article);
                        favoriteList.remove(article);
                        if (index > -1)
                            favouriteAdapter.notifyItemRemoved(index);
                        else {
                            favouriteAdapter.notifyDataSetChanged();
                        }
                        ToastHelper.toastMessage(R.string.delete_favorite_article_succeeded);
                        BusProvider.getInstance().post(new BusEvent.RefreshFavouriteEvent(favoriteList.size()));
                        judgeHasFavourite();
                    }
                });
    }

    private void deleteFavouriteArticleBackground(int articlePosition) {
        // The article is taken from the position now, before the request runs, so the later
        // removal is by object and not by index.
        Article article = favoriteList.get(articlePosition);
        FavouriteModule.postDeleteArticleFavourite(article.getUuid())
                .as(RxLifecycleUtils.bindUntilEvent(this, Lifecycle.Event.ON_DESTROY))
                .subscribe(new ApiObserver<String>() {
                    @Override
                    public void success(String data) {
                        // Removes the article taken at that position, even if favoriteList has
                        // changed since.
                        favoriteList.remove(article);
                        favouriteAdapter.notifyDataSetChanged();
                        BusProvider.getInstance().post(new BusEvent.RefreshFavouriteEvent(favoriteList.size()));
                        judgeHasFavourite();
                    }
                });
    }

    @Override
    protected void trackingScreen() {
        GAHelper.trackScreen("FAVORITE_ARTICLES", null, null);
    }

    @Override
    public void onVisibleFirst() {
        super.onVisibleFirst();
        // Only this first load shows the full loading view; refresh and load-more rely on the pull
        // indicator.
        getFavouriteArticle(true);
    }

    /**
     * An empty list hides the delete button and the list, leaves edit mode in the adapter, and
     * shows the empty view. A non-empty list shows the list and hides the empty view.
     */
    private void judgeHasFavourite() {
        if (favoriteList.size() == 0) {
            btn_delete.setVisibility(View.GONE);
            favouriteAdapter.setEditing(false);
            favouriteEmptyView.setVisibility(View.VISIBLE);
            rv_favourite.setVisibility(View.GONE);
        } else {
            favouriteEmptyView.setVisibility(View.GONE);
            rv_favourite.setVisibility(View.VISIBLE);
        }
    }

    private void getFavouriteArticle(final boolean needLoading) {
        // Fixed page size of 25; currentPage must already be set by the caller.
        UserModule.getFavourites(currentPage, 25)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // needLoading is true only for the first load from onVisibleFirst.
                        if (needLoading) {
                            loadingAndRetryManager.showLoading();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindUntilEvent(this, Lifecycle.Event.ON_DESTROY))
                .subscribe(new ApiObserver<FavouriteArticleDTO>() {

                    @Override
                    public void dealError(FailureDTO failureMessage) {
                        super.dealError(failureMessage);
                        loadingAndRetryManager.showContent();
                        // Undoes the raise made in onLoadMoreBegin. Page 1 is never lowered, so a
                        // failed refresh retries page 1.
                        if (currentPage > 1) {
                            currentPage -= 1;
                        }
                        judgeHasFavourite();
                        // Ends whichever indicator is running, refresh or load-more.
                        ptr_favourite.refreshComplete();
                        ApiDataHelper.onlyRefreshWhenNoMorePage(failureMessage, ptr_favourite);
                    }

                    @Override
                    public void success(FavouriteArticleDTO data) {
                        loadingAndRetryManager.showContent();
                        // Page 1 replaces the list and later pages append to it. Example: if page
                        // 1 comes back empty, the list is cleared without a notify, and
                        // judgeHasFavourite then hides the list and shows the empty view.
                        if (currentPage == 1) {
                            favoriteList.clear();
                        }
                        if (data != null && data.getFavorites() != null && data.getFavorites().size() > 0) {
                            favoriteList.addAll(data.getFavorites());
                            favouriteAdapter.notifyDataSetChanged();
                        }
                        judgeHasFavourite();
                        ptr_favourite.refreshComplete();
                    }
                });
    }

    /**
     * Created in initListener; it is null before that runs.
     */
    private LoadingAndRetryManager loadingAndRetryManager;

    @Override
    public void changeEditState(boolean editOn) {
        this.editOn = editOn;
        if (editOn) {
            btn_delete.setVisibility(View.VISIBLE);
            favouriteAdapter.setEditing(true);
        } else {
            btn_delete.setVisibility(View.GONE);
            // Leaving edit mode unchecks every article so the next edit session starts with
            // nothing selected.
            for (Article article : favoriteList) {
                article.setChecked(false);
            }
            favouriteAdapter.setEditing(false);
        }
    }

    @Override
    public int getFavouriteArticlesCount() {
        // Counts only the pages loaded so far, minus any deletions.
        return favoriteList.size();
    }
}
