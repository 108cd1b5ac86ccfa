/*
 * Shows a video article: it fetches the article by uuid, fills the headline, byline and lead, and
 * loads the video thumbnail. A tap on the video area opens a player, with a fallback chain for
 * older SDKs. The fetched Article is kept in mArticle and shared by the click handlers, so
 * favourite and share do nothing until the fetch succeeds. Favourite toggles call FavouriteModule
 * and mirror the confirmed state into the button icon through setIsFavorite. They also post
 * ArticleChange events on the bus.
 */
package com.nortatra.news.ui.article;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.android.arch.context.DFContextPotion;
import com.bumptech.glide.Glide;
import com.nortatra.android.commonsdk.util.RxLifecycleUtils;
import com.nortatra.android.commonsdk.util.StringUtils;
import com.nortatra.android.commonsdk.util.ToastHelper;
import com.nortatra.news.R;
import com.nortatra.news.arms.mvc.BaseMVCActivity;
import com.nortatra.news.entity.Article;
import com.nortatra.news.entity.Photos;
import com.nortatra.news.event.BusEvent;
import com.nortatra.news.event.BusProvider;
import com.nortatra.news.module.ArticleModule;
import com.nortatra.news.module.FavouriteModule;
import com.nortatra.news.ui.CustomVideoActivity;
import com.nortatra.news.ui.MaterialMainActivity;
import com.nortatra.news.ui.adapter.AlbumAdapter;
import com.nortatra.news.ui.custom.exoplayer.ExoPlayerActivity;
import com.nortatra.news.ui.dialog.ArticleShareDialog;
import com.nortatra.news.ui.dialog.LoginDialog;
import com.nortatra.news.ui.widget.PhotoViewPager;
import com.nortatra.news.util.CommonUtils;
import com.nortatra.news.util.GAHelper;
import com.nortatra.news.util.rxjava.ApiObserver;
import com.nortatra.news.util.rxjava.RxUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * depiction: 视频播放Activity
 */

public class VideoArticleActivity extends BaseMVCActivity implements View.OnClickListener {
    private ImageView iv_nav_back;//返回
    private ImageButton ib_nav_favourite;//收藏
    private ImageButton ib_nav_share;//分享

    private FrameLayout fly_video;//视频
    private ImageView iv_video;

    private TextView tv_video_headline; //headLine
    private TextView tv_video_byline; //作者
    private TextView tv_video_lead; //leading

    private PhotoViewPager pvp_album;//selected时预览
    private AlbumAdapter albumAdapter;//pvp_预览albumAdapter

    private List<Photos> photosList = new ArrayList<Photos>();
    /**
     * Set only when the fetched article has a video; while it is null or empty, taps on the video
     * area do nothing.
     */
    private String videoUrl;//视频地址

    /**
     * Comes from the "article" extra or the "articleUuid" extra. If both are present the second
     * overwrites the first, and each one starts its own fetch.
     */
    private String articleUuid;
    private Article mArticle;

    /**
     * -1 means no list position was passed; in that case deleting a favourite posts no
     * ArticleChange event.
     */
    private int articlePosition = -1;//该条目的position

    @Override
    protected void trackingScreen() {
        // Tracked with no title or id because the article is not loaded yet; getArticleData tracks
        // an article-specific screen after the fetch.
        GAHelper.trackScreen("FULLSCREEN_VIDEO_PLAYER", null, null);
    }

    @Override
    protected boolean useApplyStatusBar() {
        // Returning false here goes with the explicit applyStatusBar call in initView, which sets
        // opaque black (ARGB 0xff000000).
        return false;
    }

    @Override
    public View getLayoutResourceView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.activity_video_article, null);
        return view;
    }

    @Override
    public void initData() {
        if (getIntent() != null && getIntent().hasExtra("articlePosition")) {
            // Keeps the -1 default when the extra is absent or is not an int.
            articlePosition = getIntent().getIntExtra("articlePosition", -1);
        }

        if (getIntent() != null && getIntent().hasExtra("article")) {
            Article article = getIntent().getParcelableExtra("article");
            if (article != null) {
                articleUuid = article.getUuid();
                getArticleData();
            }
        }

        if (getIntent() != null && getIntent().hasExtra("articleUuid")) {
            articleUuid = getIntent().getStringExtra("articleUuid");
            getArticleData();
        }
    }

    /*
    文章API调取
     */
    private void getArticleData() {
        // Bound until ON_DESTROY so a late response does not update views of a destroyed activity.
        ArticleModule.getArticleByUuid(articleUuid)
                .compose(RxUtils.<Article>networkRequest())
                .as(RxLifecycleUtils.<Article>bindUntilEvent(this, Lifecycle.Event.ON_DESTROY))
                .subscribe(new ApiObserver<Article>(true) {
                    @Override
                    public void success(Article article) {
                        mArticle = article;

                        // Slug and uuid fall back to "", so a null article would still be tracked
                        // under the bare path "article/".
                        String slug = (mArticle == null ? "" : mArticle.getSlug());
                        String uuid = (mArticle == null ? "" : mArticle.getUuid());
                        GAHelper.trackScreen("article/" + slug, mArticle == null ? null : mArticle.getHeadline(), "article/" + uuid);
                        tv_video_headline.setText(article.getHeadline());
                        tv_video_byline.setText(article.getByline());
                        tv_video_lead.setText(article.getLead());
                        // Without a video object, videoUrl stays null and no thumbnail is loaded.
                        if (article.getVideo() != null) {
                            videoUrl = article.getVideo().getUrl();
                            Glide.with(VideoArticleActivity.this).load(article.getVideo().getThumbnail()).into(iv_video);
                        }

                        //判断是否被收藏
                        setIsFavorite(article.isFavorite());

                        //mob统计
                        analyzeMob(article.getHeadline());
                    }
                });
    }

    @Override
    public void initListener() {
        iv_nav_back.setOnClickListener(this);
        ib_nav_favourite.setOnClickListener(this);
        ib_nav_share.setOnClickListener(this);
        fly_video.setOnClickListener(this);
    }

    @Override
    public void initView() {
        applyStatusBar(true, true, 0xff000000);

        iv_nav_back = findViewById(R.id.iv_nav_back);
        iv_video = findViewById(R.id.iv_video);
        ib_nav_favourite = findViewById(R.id.ib_nav_favourite);
        ib_nav_share = findViewById(R.id.ib_nav_share);
        fly_video = findViewById(R.id.fly_video);

        tv_video_headline = findViewById(R.id.tv_video_headline);
        tv_video_byline = findViewById(R.id.tv_video_byline);
        tv_video_lead = findViewById(R.id.tv_video_lead);
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_nav_back: //返回
                //如果没有首页activity 则跳首页
                if (!DFContextPotion.getActivityTracker().contains(MaterialMainActivity.class)) {
                    intent = new Intent(VideoArticleActivity.this, MaterialMainActivity.class);
                    startActivity(intent);
                }
                finish();
                break;
            case R.id.ib_nav_favourite: //收藏
                //登录的话 收藏，没登录给出提示
                if (LoginDialog.show(this)) {
                    //收藏
                    GAHelper.trackUserAction("TAP_ADD_FAVORITE", mArticle == null ? null : mArticle.getSlug(), null, mArticle == null ? null : mArticle.getUuid());
                } else {
                    // mArticle is null until getArticleData succeeds, so taps before then are
                    // ignored.
                    if (mArticle != null) {
                        //判断已经收藏
                        if (mArticle.isFavorite()) {
                            // Sends the articleUuid field, not mArticle's own uuid; these are the
                            // same only if the server returned the requested article.
                            deleteFavouriteArticle(articleUuid);
                            GAHelper.trackUserAction("TAP_REMOVE_FAVORITE", mArticle.getSlug(), null, mArticle.getUuid());
                        } else {//否则增加文章收藏
                            favouriteArticle(articleUuid);
                            GAHelper.trackUserAction("TAP_ADD_FAVORITE", mArticle == null ? null : mArticle.getSlug(), null, mArticle == null ? null : mArticle.getUuid());
                        }
                    }
                }
                break;
            case R.id.ib_nav_share: //分享
                // Share needs the loaded article, so the button does nothing before the fetch
                // completes.
                if (mArticle != null) {//显示分享dialog
                    ArticleShareDialog articleShareDialog = new ArticleShareDialog(VideoArticleActivity.this, mArticle);
                    articleShareDialog.show();
                }
                break;
            case R.id.fly_video: //播放视频
                if (StringUtils.isNotEmpty(videoUrl)) {
                    // Jelly Bean
                    if (CommonUtils.getSDKVersionNumber() >= 16) {
                        intent = new Intent(VideoArticleActivity.this, ExoPlayerActivity.class);
                        intent.setData(Uri.parse(videoUrl));
                        intent.putExtra("content_id", "1");
                        intent.putExtra("content_type", 3);
                        startActivity(intent);
                    } else {
                        try {
                            intent = new Intent(Intent.ACTION_VIEW);
                            intent.setDataAndType(Uri.parse(videoUrl), "video/*");
                            startActivity(intent);
                        } catch (Exception e) {//没有可打开该视频的外部播放器时，使用应用内播放器
                            intent = new Intent(VideoArticleActivity.this, CustomVideoActivity.class);
                            intent.putExtra("videoUri", videoUrl);
                            startActivity(intent);
                        }
                    }
                }
                break;
        }
    }

    /*
       增加文章收藏
     */
    private void favouriteArticle(String articleUuid) {
        // The icon changes only after the server confirms, so a failed request leaves the
        // displayed state unchanged.
        FavouriteModule.postAddArticleFavourite(articleUuid)
                .as(RxLifecycleUtils.<String>bindUntilEvent(this, Lifecycle.Event.ON_DESTROY))
                .subscribe(new ApiObserver<String>(true) {
                    @Override
                    public void success(String invitationCode) {
                        // Posts -1 whatever articlePosition is, unlike the delete path, which
                        // posts the real position and skips posting when it is unknown.
                        BusProvider.getInstance().post(new BusEvent.ArticleChange(-1));
                        // mArticle is non-null here because favouriteArticle is only called after
                        // the null check in onClick.
                        mArticle.setFavorite(true);
                        setIsFavorite(mArticle.isFavorite());

                        ToastHelper.toastMessage(R.string.favoriting_article_succeed);
                    }
                });
    }

    /*
       删除文章收藏
     */
    private void deleteFavouriteArticle(String articleUuid) {
        FavouriteModule.postDeleteArticleFavourite(articleUuid)
                .as(RxLifecycleUtils.<String>bindUntilEvent(this, Lifecycle.Event.ON_DESTROY))
                .subscribe(new ApiObserver<String>(true) {
                    @Override
                    public void success(String invitationCode) {
                        ToastHelper.toastMessage(R.string.cancle_favoriting_article_succeed);
                        mArticle.setFavorite(false);
                        ib_nav_favourite.setFocusable(true);
                        setIsFavorite(mArticle.isFavorite());

                        //刷新列表的时候status
                        if (articlePosition != -1) {
                            // Uses the position received from the list screen so that subscriber
                            // can refresh the favourite status of that row.
                            BusProvider.getInstance().post(new BusEvent.ArticleChange(articlePosition));
                        }
                    }
                });
    }

    /*
       改变文章收藏状态
     */
    private void setIsFavorite(boolean isFavorite) {
        // Picks the active or inactive white icon; it is called after each fetch and after each
        // confirmed toggle.
        if (isFavorite) {
            ib_nav_favourite.setImageDrawable(getResources().getDrawable(R.drawable.ic_nav_btn_fav_white_active));
        } else {
            ib_nav_favourite.setImageDrawable(getResources().getDrawable(R.drawable.ic_nav_btn_fav_white));
        }
    }

    /**
     * 组装文章统计参数
     */
    private void analyzeMob(String headline) {
        // Puts the headline under the "Headline" key; a null headline is stored as a null value,
        // which HashMap accepts.
        Map<String, String> mapUv = new HashMap<>();
        mapUv.put("Headline", headline);
    }
}
