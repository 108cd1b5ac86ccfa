/*
 * Displays one article that carries a video. initData reads the "ariticleUuid" intent extra and
 * fetches the article. The fetch callback fills the headline, byline and lead, stores the video
 * URL, loads the thumbnail, and locks the favourite button if the article is already a favourite.
 * Taps on back, share, favourite and the video frame all go through one onClick switch. Playback
 * depends on videoUrl, which is set only after the fetch returns an article with a video.
 */
package com.nortatra.news.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortatra.news.R;
import com.nortatra.news.entity.Article;
import com.nortatra.news.entity.Photos;
import com.nortatra.news.module.ArticleModule;
import com.nortatra.news.module.FavouriteModule;
import com.nortatra.news.ui.adapter.AlbumAdapter;
import com.nortatra.news.ui.custom.exoplayer.ExoPlayerActivity;
import com.nortatra.news.ui.dialog.ArticleShareDialog;
import com.nortatra.news.ui.dialog.LoginDialog;
import com.nortatra.news.ui.widget.PhotoViewPager;
import com.nortatra.news.util.CommonUtils;

import io.galvafen.library.AppManager;
import com.nortatra.android.commonres.util.UIHelper;
import io.galvafen.library.core.http.api.HttpResponseListener;
import io.galvafen.library.core.http.api.OKHttpListener;
import io.galvafen.library.core.http.response.HttpResponse;
import io.galvafen.library.core.image.GImageLoader;
import com.nortatra.news.ui.base.BaseActivity;
import io.galvafen.library.util.AndroidUtils;
import com.nortatra.android.commonsdk.util.StringUtils;
import com.nortatra.android.commonsdk.util.GsonUtils;
import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;

import java.util.ArrayList;
import java.util.List;

public class VideoActivity extends BaseActivity implements View.OnClickListener {

    private final Logger logger = LoggerFactory.getLogger(VideoActivity.class);
    private ImageView iv_nav_back, iv_video;
    private ImageButton ib_nav_favourite, ib_nav_share;
    private FrameLayout fly_video;
    private PhotoViewPager pvp_album;
    /**
     * Stays null until getArticleData succeeds. The share dialog receives this field as it stands
     * at the moment of the tap.
     */
    private Article article;
    /**
     * Read from the intent extra of the same spelling, and used both to fetch the article and to
     * add it to favourites.
     */
    private String ariticleUuid;
    /**
     * Set only when the fetched article has a video. Until then, taps on the video frame do
     * nothing.
     */
    private String videoUrl;

    private TextView tv_video_headline;
    private TextView tv_video_byline;
    private TextView tv_video_lead;

    private AlbumAdapter albumAdapter;
    private List<Photos> photosList = new ArrayList<>();

    @Override
    protected void beforeInitView() {
        AndroidUtils.setNavigationBarColor(this, getResources().getColor(R.color.status_bar));
        setContentView(R.layout.activity_video);
    }

    @Override
    protected void initView() {
        iv_nav_back = (ImageView) findViewById(R.id.iv_nav_back);
        iv_video = (ImageView) findViewById(R.id.iv_video);
        ib_nav_favourite = (ImageButton) findViewById(R.id.ib_nav_favourite);
        ib_nav_share = (ImageButton) findViewById(R.id.ib_nav_share);
        fly_video = (FrameLayout) findViewById(R.id.fly_video);
        tv_video_headline = (TextView) findViewById(R.id.tv_video_headline);
        tv_video_byline = (TextView) findViewById(R.id.tv_video_byline);
        tv_video_lead = (TextView) findViewById(R.id.tv_video_lead);

    }

    @Override
    protected void initListener() {
        iv_nav_back.setOnClickListener(this);
        ib_nav_favourite.setOnClickListener(this);
        ib_nav_share.setOnClickListener(this);
        fly_video.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        ariticleUuid = getIntent().getStringExtra("ariticleUuid");
        getArticleData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_nav_back:
                // When no MainActivity is tracked by AppManager, for example after a launch
                // straight into this screen, one is started before finishing, so going back still
                // lands on the main screen.
                if(AppManager.getInstance().getActivity(MainActivity.class) == null){
                    startActivity(new Intent(this, MainActivity.class));
                }
                finish();
                break;
            case R.id.ib_nav_share:
                ArticleShareDialog articleShareDialog = new ArticleShareDialog(this, article);
                articleShareDialog.show();
                break;
            case R.id.ib_nav_favourite:
                // Favouriting is attempted only when LoginDialog.show returns false. When it
                // returns true, no request is sent.
                if (!LoginDialog.show(this)) {
                    favouriteArticle(ariticleUuid);
                }
                break;
            case R.id.fly_video:
                if (StringUtils.isNotEmpty(videoUrl)){
                    // On SDK 16 and above, the in-app ExoPlayerActivity plays the URL, with the
                    // content_id and content_type extras passed as they stand.
                    if(CommonUtils.getSDKVersionNumber() >= 16){
                        Intent mpdIntent = new Intent(this, ExoPlayerActivity.class)
                                .setData(Uri.parse(videoUrl))
                                .putExtra("content_id", 1)
                                .putExtra("content_type", 3);
                        startActivity(mpdIntent);
                    }else{
                        try{
                            Intent it = new Intent(Intent.ACTION_VIEW);
                            Uri uri = Uri.parse(videoUrl);
                            it.setDataAndType(uri, "video/*");
                            startActivity(it);
                        }catch (Exception e){
                            Intent intent = new Intent(this, CustomVideoActivity.class);
                            intent.putExtra("videoUri", videoUrl);
                            startActivity(intent);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    private void getArticleData(){
        ArticleModule.getArticle(ariticleUuid, new HttpResponseListener() {
            @Override
            public void onSuccess(HttpResponse response) {
                article = GsonUtils.fromJson(response.getResponse(), Article.class);
                tv_video_headline.setText(article.getHeadline());
                tv_video_byline.setText(article.getByline());
                tv_video_lead.setText(article.getLead());
                // The URL and thumbnail are taken only when the article has a video object.
                // Otherwise videoUrl stays null and the video frame is inert.
                if (article.getVideo()!=null){
                    videoUrl = article.getVideo().getUrl();
                    GImageLoader.getInstance().displayImage(article.getVideo().getThumbnail(), iv_video);
                }
                // An article already marked as favourite gets the active icon and an unclickable
                // button, so it cannot be added twice from this screen.
                if (article.isFavorite()) {
                    ib_nav_favourite.setImageDrawable(getResources().getDrawable(R.drawable.ic_nav_btn_fav_white_active));
                    ib_nav_favourite.setClickable(false);
                }
            }
        });
    }

    /**
     * Sends the add request and only on success switches to the active icon, disables the button
     * and shows a toast. A failed request leaves the button usable, so the user can retry.
     */
    private void favouriteArticle(String uuid) {
        FavouriteModule.postAddFavourite(uuid, new OKHttpListener() {
            @Override
            public void onSuccess() {
                ib_nav_favourite.setImageDrawable(getResources().getDrawable(R.drawable.ic_nav_btn_fav_white_active));
                ib_nav_favourite.setClickable(false);
                UIHelper.toastMessage(VideoActivity.this, "收藏文章成功");
            }
        });
    }


}
