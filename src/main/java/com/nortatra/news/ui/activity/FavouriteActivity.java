/*
 * Shows the user's favourite articles in a list, loads every page from the server when the screen
 * opens, and lets the user open, unfavourite or bulk-remove them. initData starts
 * getFavouriteArticle at page 1. Its callbacks fill favoriteList, which the adapter also holds,
 * and request the following pages. The text of tv_edit doubles as the mode flag: while it equals
 * editShow, a tap opens an article by its type, and otherwise a tap toggles the article's checked
 * state for bulkDeleteFavourite. After either delete path succeeds, judgeHasFavourite switches to
 * the empty view once no articles remain.
 */
package com.nortatra.news.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nortatra.news.app.AppContext;
import com.nortatra.news.R;
import com.nortatra.news.dto.FavouriteDTO;
import com.nortatra.news.entity.Article;
import com.nortatra.news.module.FavouriteModule;
import com.nortatra.news.module.UserModule;
import com.nortatra.news.ui.adapter.FavouriteAdapter;
import com.nortatra.news.util.CommonUtils;

import com.nortatra.android.commonres.util.UIHelper;
import io.galvafen.library.core.http.api.HttpResponseListener;
import io.galvafen.library.core.http.api.OKHttpListener;
import io.galvafen.library.core.http.response.HttpResponse;
import com.nortatra.news.ui.base.BaseActivity;
import io.galvafen.library.util.AndroidUtils;
import com.nortatra.android.commonsdk.util.StringUtils;
import com.nortatra.android.commonsdk.util.GsonUtils;
import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 收藏文章
 */
public class FavouriteActivity extends BaseActivity implements View.OnClickListener {

    private final Logger logger = LoggerFactory.getLogger(FavouriteActivity.class);
    private TextView tv_favourite_title, tv_edit;
    private TextView tv_empty_text;
    private ImageView iv_nav_back;
    private Button btn_delete;
    private LinearLayout ll_no_article;
    private ListView lv_favourite;
    private FavouriteAdapter favouriteAdapter;
    private FavouriteDTO favouriteDTO;
    private List<String> strings = new ArrayList<>();
    /**
     * Backing list shared with favouriteAdapter; each change to it is followed by
     * notifyDataSetChanged so the ListView shows it.
     */
    private List<Article> favoriteList = new ArrayList<>();
    /**
     * Articles picked for the pending bulk delete. It is refilled on each bulkDeleteFavourite call
     * and removed from favoriteList once the server confirms.
     */
    private List<Article> articleList = new ArrayList<>();
    /**
     * Next page to request. It starts at 1, and a page-1 response clears favoriteList before
     * adding to it.
     */
    private int page = 1;
    /**
     * Set once a page comes back with no favourites, which ends the chained page requests.
     */
    private boolean theLastPage = false;
    /**
     * Label that means "not editing". It is compared with tv_edit's current text to decide the
     * mode, and onResume converts it to traditional form so the comparison still matches the
     * converted label.
     */
    private String editShow = "编辑";

    @Override
    protected void beforeInitView() {
        AndroidUtils.setNavigationBarColor(this, getResources().getColor(R.color.status_bar));
        setContentView(R.layout.activity_favourites);
    }

    @Override
    protected void initView() {
        tv_favourite_title = (TextView) findViewById(R.id.tv_favourite_title);
        tv_empty_text = (TextView) findViewById(R.id.tv_empty_text);
        iv_nav_back = (ImageView) findViewById(R.id.iv_nav_back);
        tv_edit = (TextView) findViewById(R.id.tv_edit);
        btn_delete = (Button) findViewById(R.id.btn_delete);
        ll_no_article = (LinearLayout) findViewById(R.id.ll_no_article);
        lv_favourite = (ListView) findViewById(R.id.lv_favourite);

        // The adapter keeps this same favoriteList instance, so later adds and removes need only
        // notifyDataSetChanged rather than a new adapter.
        favouriteAdapter = new FavouriteAdapter(FavouriteActivity.this, favoriteList);
        lv_favourite.setAdapter(favouriteAdapter);

        tv_favourite_title.setTypeface(AppContext.getInstance().loadTypefaceSongti());
        tv_favourite_title.getPaint().setFakeBoldText(true);
    }

    @Override
    protected void initListener() {
        tv_edit.setOnClickListener(this);
        iv_nav_back.setOnClickListener(this);
        btn_delete.setOnClickListener(this);

        lv_favourite.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // A long press asks for confirmation before unfavouriting. The position captured
                // here is what deleteFavouriteArticle receives when 是 is pressed.
                AlertDialog ad = new AlertDialog.Builder(FavouriteActivity.this).setMessage("是否取消收藏这篇文章").setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteFavouriteArticle(position);
                    }
                })
                        .setNeutralButton("否", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
                ad.show();
                // Returning true consumes the long press, so the item click listener does not also
                // fire for it.
                return true;
            }
        });

        lv_favourite.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Outside edit mode, the article opens in the screen that matches its type. html
                // passes the whole Article and its channels as Serializable extras, while album,
                // video and web pass only the uuid. Any other type matches no case, and nothing
                // opens.
                if (StringUtils.equals(tv_edit.getText().toString(), editShow)) {
                    switch (favoriteList.get(position).getType()) {
                        case "html":
                            Intent intent = new Intent(FavouriteActivity.this, ContentActivity.class);
                            intent.putExtra("param_ariticle", (Serializable) favoriteList.get(position));
                            intent.putExtra("channels", (Serializable) favoriteList.get(position).getChannels());
                            startActivity(intent);
                            break;
                        case "album":
                            Intent intentAlbum = new Intent(FavouriteActivity.this, AlbumActivity.class);
                            intentAlbum.putExtra("ariticleUuid", favoriteList.get(position).getUuid());
                            startActivity(intentAlbum);
                            break;
                        case "video":
                            Intent intentVideo = new Intent(FavouriteActivity.this, VideoActivity.class);
                            intentVideo.putExtra("ariticleUuid", favoriteList.get(position).getUuid());
                            startActivity(intentVideo);
                            break;
                        case "web":
                            Intent intentWeb = new Intent(FavouriteActivity.this, WebActivity.class);
                            intentWeb.putExtra("ariticleUuid", favoriteList.get(position).getUuid());
                            startActivity(intentWeb);
                            break;
                    }
                } else {
                    // In edit mode a tap flips the article's checked flag, which
                    // bulkDeleteFavourite later reads to pick what to delete.
                    if (favoriteList.get(position).isChecked()) {
                        favoriteList.get(position).setChecked(false);
                    } else {
                        favoriteList.get(position).setChecked(true);
                    }

                    favouriteAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Labels are converted only for the zh-hant font setting. editShow is converted too, so
        // the mode checks keep comparing equal strings.
        if (StringUtils.equals(AppContext.getInstance().getFontLanguage(), "zh-hant")) {
            tv_favourite_title.setText(CommonUtils.toTradition("收藏文章"));
            tv_edit.setText(CommonUtils.toTradition("编辑"));
            tv_empty_text.setText(CommonUtils.toTradition("没有收藏文章\n请在文章界面点按上方图标进行收藏"));
            editShow = CommonUtils.toTradition("编辑");
        }
    }

    @Override
    protected void initData() {

        // Requests page 1; onFinish then chains the remaining pages.
        getFavouriteArticle(page);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_nav_back:
                finish();
                break;
            case R.id.tv_edit:
                String editHint = "你暂时还没有收藏文章，无法编辑";

                if (StringUtils.equals(AppContext.getInstance().getFontLanguage(), "zh-hant")) {
                    editHint = CommonUtils.toTradition("你暂时还没有收藏文章，无法编辑");
                }
                // Edit mode can be toggled only when there is at least one favourite; with an
                // empty list only a hint is shown.
                if (favoriteList.size() == 0) {
                    UIHelper.toastMessage(FavouriteActivity.this, editHint);
                } else if (tv_edit.getText().toString().equals(editShow)) {
                    // Entering edit mode: the label becomes 完成, which no longer equals editShow,
                    // so item taps switch to selecting.
                    tv_edit.setText("完成");
                    btn_delete.setVisibility(View.VISIBLE);
                    favouriteAdapter.setEditing(true);
                } else {
                    // Leaving edit mode clears every checked flag, so the next edit session starts
                    // with nothing selected.
                    tv_edit.setText(editShow);
                    btn_delete.setVisibility(View.GONE);
                    favouriteAdapter.setEditing(false);

                    for (Article articles : favoriteList) {
                        articles.setChecked(false);
                    }

                    favouriteAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.btn_delete:
                bulkDeleteFavourite();
                break;
        }
    }

    /**
     * 获取收藏文章
     */
    private void getFavouriteArticle(final int sendPage) {
        UserModule.getFavourites(sendPage, new HttpResponseListener() {
            // Kept per request, so onFinish chains the next page only after this request's
            // onSuccess has run.
            private boolean succeeded = false;

            @Override
            public void onSuccess(HttpResponse response) {
                succeeded = true;
                // Page 1 replaces the list instead of appending to it, so a reload does not
                // duplicate entries.
                if (sendPage == 1) {
                    favoriteList.clear();
                }
                favouriteDTO = GsonUtils.fromJson(response.getResponse(), FavouriteDTO.class);

                // A non-empty page shows the list and the edit label and appends its articles. An
                // empty page only marks the end of the data.
                if (favouriteDTO.getFavorites().size() > 0) {
                    ll_no_article.setVisibility(View.GONE);
                    lv_favourite.setVisibility(View.VISIBLE);

                    tv_edit.setVisibility(View.VISIBLE);

                    favoriteList.addAll(favouriteDTO.getFavorites());
                    favouriteAdapter.notifyDataSetChanged();
                } else {
                    theLastPage = true;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Each finished request starts the next page until an empty page sets theLastPage,
                // so the whole list loads on opening. A failed request stops the chain.
                if (succeeded && !theLastPage) {
                    page++;
                    getFavouriteArticle(page);
                }
            }
        });

    }

    /**
     * 取消收藏一篇文章
     */
    private void deleteFavouriteArticle(final int position) {
        // The article is removed locally only in onSuccess, so a request that fails leaves the
        // list unchanged.
        FavouriteModule.postDeleteFavourite(favoriteList.get(position).getUuid(), new OKHttpListener() {
            @Override
            public void onSuccess() {
                favoriteList.remove(position);
                favouriteAdapter.notifyDataSetChanged();
                UIHelper.toastMessage(FavouriteActivity.this, "取消收藏成功");

                // Switches to the empty state if this was the last favourite.
                judgeHasFavourite();

            }
        });
    }

    /**
     * 一次删除多篇文章
     */
    private void bulkDeleteFavourite() {

        // num counts checked articles and isOne marks the first one, so jsonuuid becomes the uuids
        // joined by commas with no leading comma; for example, checked uuids a, b, c give "a,b,c".
        int num = 0;
        String jsonuuid = "";

        boolean isOne = true;

        // Rebuilt on each call so it holds exactly the articles checked right now.
        articleList.clear();
        for (Article articles : favoriteList) {
            if (articles.isChecked()) {
                num++;
                if (isOne) {
                    jsonuuid = articles.getUuid();
                    isOne = false;
                } else {
                    jsonuuid += "," + articles.getUuid();
                }

                articleList.add(articles);
            }
        }
        // With nothing checked, no request is sent and a hint asks the user to select at least one
        // article.
        if (num == 0) {
            if (StringUtils.equals(AppContext.getInstance().getFontLanguage(), "zh-hant")) {
                UIHelper.toastMessage(FavouriteActivity.this, CommonUtils.toTradition("至少需要选择一篇文章删除"));
            } else {
                UIHelper.toastMessage(FavouriteActivity.this, "至少需要选择一篇文章删除");
            }
            tv_edit.setVisibility(View.VISIBLE);

        } else {
            logger.e("jsonuuid: " + jsonuuid);

            FavouriteModule.postBulkDeleteFavourite(jsonuuid, new OKHttpListener() {
                @Override
                public void onSuccess() {

                    // Removes all selected articles in one pass, after the server confirms the
                    // bulk delete.
                    favoriteList.removeAll(articleList);
                    favouriteAdapter.notifyDataSetChanged();

                    judgeHasFavourite();
                }
            });
        }
    }

    /**
     * 判断收藏的文章数量是否小于1篇
     */
    private void judgeHasFavourite() {
        // Once the list is empty, edit mode is reset: the label goes back to editShow, the delete
        // button is hidden and the adapter leaves editing. The empty-state layout then replaces
        // the list.
        if (favoriteList.size() < 1) {
            tv_edit.setVisibility(View.GONE);
            tv_edit.setText(editShow);
            btn_delete.setVisibility(View.GONE);
            favouriteAdapter.setEditing(false);
            ll_no_article.setVisibility(View.VISIBLE);
            lv_favourite.setVisibility(View.GONE);
        }
    }
}
