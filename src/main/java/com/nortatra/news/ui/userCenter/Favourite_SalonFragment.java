/*
 * Shows the user's favourited salons as a one-column list. It loads them page by page from
 * UserModule, using pull-to-refresh and pull-up load-more, and removes them through
 * FavouriteModule. favoriteList is the one list shared with FavouriteSalonAdapter. Each successful
 * delete changes that list, notifies the adapter, posts a RefreshFavouriteEvent with the new size,
 * and calls judgeHasFavourite to switch between the list and the empty view. initView must run
 * before initListener, because the listeners attach to the views and adapter that initView
 * creates. The first load starts in onVisibleFirst, and ArticleChange bus events either delete one
 * item or reload from page 1.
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

import com.com.mc.view.ptr.PtrClassicFrameLayout;
import com.com.mc.view.ptr.PtrFrameLayout;
import com.nortatra.android.commonsdk.util.RxLifecycleUtils;
import com.nortatra.android.commonsdk.util.ToastHelper;
import com.nortatra.news.R;
import com.nortatra.news.app.ApiDataHelper;
import com.nortatra.news.arms.mvc.BaseMVCFragment;
import com.nortatra.news.dto.FailureDTO;
import com.nortatra.news.dto.FavouriteSalonDTO;
import com.nortatra.news.entity.Salon;
import com.nortatra.news.event.BusEvent;
import com.nortatra.news.event.BusProvider;
import com.nortatra.news.listener.FavouriteItemListener;
import com.nortatra.news.module.FavouriteModule;
import com.nortatra.news.module.UserModule;
import com.nortatra.news.ui.adapter.FavouriteSalonAdapter;
import com.nortatra.news.ui.salon.SalonDetailActivity;
import com.nortatra.news.ui.widget.GridItemDecoration;
import com.nortatra.news.ui.widget.common.CommonEmptyView;
import com.nortatra.news.ui.widget.common.CommonRetryView;
import com.nortatra.news.util.GAHelper;
import com.nortatra.news.util.retry.LoadingAndRetryManager;
import com.nortatra.news.util.retry.OnLoadingAndRetryListener;
import com.nortatra.news.util.rxjava.ApiObserver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import com.nortatra.news.util.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class Favourite_SalonFragment extends BaseMVCFragment implements View.OnClickListener, FavouriteItemListener {

    /**
     * Built in initView over the same favoriteList instance, so changes to the list only appear on
     * screen after a notify call.
     */
    private FavouriteSalonAdapter favouriteAdapter;
    /**
     * Page 1 results replace the contents and later pages are appended to them.
     */
    private List<Salon> favoriteList = new ArrayList<>();
    private Button btn_delete;
    private CommonEmptyView favouriteEmptyView;
    private RecyclerView rv_favourite;
    private PtrClassicFrameLayout ptr_favourite;
    private LoadingAndRetryManager loadingAndRetryManager;
    /**
     * 1-based page index. Load-more raises it before the request, a refresh or a negative
     * ArticleChange sets it back to 1, and a failed request takes it back down.
     */
    private int currentPage = 1;
    /**
     * Decides what a row tap does and what a long-click returns.
     */
    private boolean editOn = false;

    @Override
    protected void trackingScreen() {
        GAHelper.trackScreen("FAVORITE_ARTICLES", null, null);
    }

    @Override
    public int getFavouriteArticlesCount() {
        // Counts only the salons loaded so far; pages not yet fetched are not included.
        return favoriteList.size();
    }

    @Override
    public void changeEditState(boolean editOn) {
        this.editOn = editOn;
        if (editOn) {
            btn_delete.setVisibility(View.VISIBLE);
            favouriteAdapter.setEditing(true);
        } else {
            btn_delete.setVisibility(View.GONE);
            // Leaving edit mode clears every checked flag, so the next bulk delete starts with
            // nothing selected.
            for (Salon article : favoriteList) {
                article.setChecked(false);
            }
            favouriteAdapter.setEditing(false);
        }
    }

    @Override
    public void onVisibleFirst() {
        super.onVisibleFirst();
        // Only this first load passes true, so only it shows the loading overlay.
        getFavouriteSalons(true);
    }

    /**
     * Joins the uuids of checked salons with commas; for example, checked A and C out of A, B, C
     * gives "A,C". The flag keeps a comma off the front of the first uuid, and j counts the
     * selections.
     */
    private void bulkDeleteFavourite() {
        Observable<String> bulkDeleteObservable;
        // The salons to drop locally are collected now, before the request, so success removes
        // exactly what was sent.
        final List<Salon> deletedArticles = new ArrayList<>();
        int j = 0;
        String json = "";
        boolean hasArticleToBeDeleted = true;
        for (Salon article : favoriteList) {
            if (article.isChecked()) {
                j++;
                if (hasArticleToBeDeleted) {
                    json = article.getUuid();
                    hasArticleToBeDeleted = false;
                } else {
                    json += ("," + article.getUuid());
                }
                deletedArticles.add(article);
            }
        }

        // With nothing checked, a toast is shown and no request is made.
        if (j == 0) {
            ToastHelper.toastMessage(R.string.no_article_selected_to_be_deleted);
            return;
        }

        AppLogger.log("jsonuuid: " + json);

        bulkDeleteObservable = FavouriteModule.postBulkDeleteFavourite(null, json);
        // The subscription is disposed at ON_DESTROY, so success does not run against a destroyed
        // view.
        bulkDeleteObservable.as(RxLifecycleUtils.bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)).subscribe(new ApiObserver<String>(true) {
            @Override
            public void success(String s) {
                // removeAll matches by equals, so items appended by a page load during the request
                // stay in the list.
                favoriteList.removeAll(deletedArticles);
                favouriteAdapter.notifyDataSetChanged();
                BusProvider.getInstance().post(new BusEvent.RefreshFavouriteEvent(favoriteList.size()));
                judgeHasFavourite();
            }
        });
    }

    /**
     * Single delete started from the long-press dialog, with a success toast.
     */
    private void deleteFavouriteSalon(final Salon article) {
        Observable<String> deleteObservable;
        deleteObservable = FavouriteModule.postDeleteSalonFavourite(article.getUuid());
        deleteObservable.as(RxLifecycleUtils.bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)).subscribe(new ApiObserver<String>(true) {
            @Override
            public void success(String s) {
                // The index is looked up at success time because the list may have changed during
                // the request. If the salon is no longer found (-1), the whole list is redrawn
                // instead of animating one removal.
                int position = favoriteList.indexOf(article);
                favoriteList.remove(article);
                if (position > -1) {
                    favouriteAdapter.notifyItemRemoved(position);
                } else {
                    favouriteAdapter.notifyDataSetChanged();
                }
                ToastHelper.toastMessage(R.string.delete_favorite_article_succeeded);
                BusProvider.getInstance().post(new BusEvent.RefreshFavouriteEvent(favoriteList.size()));
                judgeHasFavourite();
            }
        });
    }

    /**
     * position indexes favoriteList as it stands when the event arrives. success removes the salon
     * found there, wherever the list has moved it since.
     */
    private void deleteFavouriteSalonBackground(final int position) {
        Observable<String> deleteObservable;
        // The salon is read before the request, so position must be below favoriteList.size() or
        // get throws.
        final Salon salon = favoriteList.get(position);
        deleteObservable = FavouriteModule.postDeleteSalonFavourite(salon.getUuid());
        // Unlike the dialog path, this gives no toast.
        deleteObservable.as(RxLifecycleUtils.bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)).subscribe(new ApiObserver<String>() {
            @Override
            public void success(String s) {
                // Removes by object rather than by index, for the reason given above.
                favoriteList.remove(salon);
                favouriteAdapter.notifyDataSetChanged();
                BusProvider.getInstance().post(new BusEvent.RefreshFavouriteEvent(favoriteList.size()));
                judgeHasFavourite();
            }
        });
    }

    private void getFavouriteSalons(final boolean showLoading) {
        // Requests 25 items per page for currentPage.
        UserModule.getSalonFavourites(currentPage, 25)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Refresh and load-more pass false and rely on the pull indicator instead
                        // of the overlay.
                        if (showLoading) {
                            loadingAndRetryManager.showLoading();
                        }
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindUntilEvent(this, Lifecycle.Event.ON_DESTROY))
                .subscribe(new ApiObserver<FavouriteSalonDTO>() {
                    @Override
                    public void dealError(FailureDTO failureDTO) {
                        super.dealError(failureDTO);
                        loadingAndRetryManager.showContent();
                        // Undoes the increment from onLoadMoreBegin. If page 3 fails, currentPage
                        // returns to 2, and the next pull-up asks for page 3 again.
                        if (currentPage > 1)
                            currentPage--;
                        judgeHasFavourite();
                        ptr_favourite.refreshComplete();
                        ApiDataHelper.onlyRefreshWhenNoMorePage(failureDTO, ptr_favourite);
                    }

                    @Override
                    public void success(FavouriteSalonDTO resultDTO) {
                        loadingAndRetryManager.showContent();
                        // Page 1 clears the list even when the response holds no favourites, so
                        // judgeHasFavourite then shows the empty view.
                        if (currentPage == 1) {
                            favoriteList.clear();
                        }
                        // A null or empty favourites list adds nothing.
                        if (resultDTO == null || resultDTO.getFavorites() == null || resultDTO.getFavorites().size() <= 0) {
                        } else {
                            favoriteList.addAll(resultDTO.getFavorites());
                            favouriteAdapter.notifyDataSetChanged();
                        }
                        // Runs after every load so the empty view matches the list, and
                        // refreshComplete ends the pull indicator.
                        judgeHasFavourite();
                        ptr_favourite.refreshComplete();
                    }
                });
    }

    /**
     * An empty list hides the delete button, turns off adapter editing and shows the empty view.
     * The editOn field itself is left unchanged. A non-empty list shows the list and hides the
     * empty view.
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

    @Override
    public View getLayoutResourceView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_favourites, container, false);
    }

    @Override
    public void initView(View rootView) {
        // Views are looked up through getView(), so this needs the inflated layout to be attached
        // already.
        btn_delete = getView().findViewById(R.id.btn_delete);
        favouriteEmptyView = getView().findViewById(R.id.favouriteEmptyView);
        rv_favourite = getView().findViewById(R.id.rv_favourite);
        ptr_favourite = getView().findViewById(R.id.ptr_favourite);

        favouriteEmptyView.configure(R.drawable.ic_fav_empty, R.string.no_favorite_salon_yet);

        // A grid with span 1 lays rows out as a single column.
        rv_favourite.setLayoutManager(new GridLayoutManager(getActivity(), 1));

        GridItemDecoration gridItemDecoration = new GridItemDecoration(getActivity(),
                0, 1, Color.parseColor("#1f000000"),
                null);
        rv_favourite.addItemDecoration(gridItemDecoration);

        favouriteAdapter = new FavouriteSalonAdapter(getActivity(), favoriteList);
        rv_favourite.setAdapter(favouriteAdapter);

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        btn_delete.setOnClickListener(this);

        // Wraps ptr_favourite in loading and retry states. Tapping retry returns to the content
        // state and calls autoRefresh, which leads to onRefreshBegin and a reload of page 1.
        loadingAndRetryManager = LoadingAndRetryManager.generate(ptr_favourite, new OnLoadingAndRetryListener() {
            @Override
            public View generateRetryLayout() {
                CommonRetryView retryView = new CommonRetryView(getActivity());
                retryView.configure(null, R.string.common_loading_error, R.string.click_to_reload, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadingAndRetryManager.showContent();
                        ptr_favourite.autoRefresh();
                    }
                });
                return retryView;
            }
        });

        // Starts in the content state; the overlay appears only when the first load begins.
        loadingAndRetryManager.showContent();

        ptr_favourite.setPtrHandler(new com.com.mc.view.ptr.PtrDefaultHandler2() {

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // Load-more is allowed only when both the default handler and ApiDataHelper's
                // check on the RecyclerView permit it.
                return super.checkCanDoLoadMore(frame, content, footer)
                        && ApiDataHelper.canPullUpToLoadMore(rv_favourite);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // The page is advanced before the request; dealError takes it back if the request
                // fails.
                currentPage++;
                getFavouriteSalons(false);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                currentPage = 1;
                // Switches both pull directions back on at every refresh.
                ptr_favourite.setMode(PtrFrameLayout.Mode.BOTH);
                getFavouriteSalons(false);
            }
        });

        favouriteAdapter.setItemListener(new FavouriteSalonAdapter.ItemListener() {
            @Override
            public void onItemClick(Salon article, int position) {
                // In edit mode a tap flips the checked flag and redraws only that row; outside it,
                // the tap is tracked and opens SalonDetailActivity with the uuid under
                // "salonUuid".
                if (editOn) {
                    if (article.isChecked()) {
                        article.setChecked(false);
                    } else {
                        article.setChecked(true);
                    }
                    favouriteAdapter.notifyItemChanged(position);
                } else {
                    GAHelper.trackUserAction("TAP_ARTICLE", article.getSlug(), null, article.getUuid());
                    Intent newIntent = new Intent(mHostContext, SalonDetailActivity.class);
                    newIntent.putExtra("salonUuid", article.getUuid());
                    getActivity().startActivity(newIntent);
                }
            }

            @Override
            public boolean onItemLongClick(final Salon article) {
                // The confirm dialog appears whether or not edit mode is on, and "yes" deletes
                // just this salon.
                new AlertDialog.Builder(getActivity()).setMessage(R.string.cancel_favoriting_article).setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        deleteFavouriteSalon(article);
                    }
                }).setNeutralButton(R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                }).
                        create().show();
                // Returns true outside edit mode and false inside it.
                return !editOn;
            }
        });
    }

    /**
     * A non-negative position deletes the salon at that index in favoriteList with no loading
     * overlay. Any negative position reloads from page 1 instead.
     */
    @Subscribe
    public void onArticleChangeEvent(BusEvent.ArticleChange articleChange) {
        if (articleChange.getArticlePosition() >= 0) {
            deleteFavouriteSalonBackground(articleChange.getArticlePosition());
        } else {
            currentPage = 1;
            getFavouriteSalons(false);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the bulk delete button is registered with this listener.
        switch (v.getId()) {

            case R.id.btn_delete:
                bulkDeleteFavourite();
                break;
        }
    }
}
