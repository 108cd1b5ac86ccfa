/*
 * Displays an article's photo album as a swipeable pager. initData reads the uuid from the
 * "ariticleUuid" intent extra and fetches the article. On success, the photos are added to the
 * list the adapter already holds, and the header and footer are filled for page 0. Each page
 * change refreshes the footer through setNavBotton, which reads the shared article field. The
 * toolbar offers back, share and favourite; favourite sends a request only after the login dialog
 * check.
 */
package com.nortatra.news.ui.activity;

import android.content.Intent;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortatra.news.R;
import com.nortatra.news.entity.Article;
import com.nortatra.news.entity.Channels;
import com.nortatra.news.entity.Photos;
import com.nortatra.news.module.ArticleModule;
import com.nortatra.news.module.FavouriteModule;
import com.nortatra.news.ui.adapter.AlbumAdapter;
import com.nortatra.news.ui.dialog.ArticleShareDialog;
import com.nortatra.news.ui.dialog.LoginDialog;
import com.nortatra.news.ui.widget.PhotoViewPager;

import io.galvafen.library.AppManager;
import com.nortatra.android.commonres.util.UIHelper;
import io.galvafen.library.core.http.api.HttpResponseListener;
import io.galvafen.library.core.http.api.OKHttpListener;
import io.galvafen.library.core.http.response.HttpResponse;
import com.nortatra.news.ui.base.BaseActivity;
import io.galvafen.library.util.AndroidUtils;
import com.nortatra.android.commonsdk.util.StringUtils;
import com.nortatra.android.commonsdk.util.date.DateTimeZone;
import com.nortatra.android.commonsdk.util.GsonUtils;
import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * <b>
 * 图集页
 */
public class AlbumActivity extends BaseActivity implements View.OnClickListener {

    private final Logger logger = LoggerFactory.getLogger(AlbumActivity.class);

    private ImageView iv_nav_back;
    private RelativeLayout rl_hide_head;

    private RelativeLayout rl_album_secondary;
    private LinearLayout ll_hide_foot;
    private TextView tv_album_primary;
    private TextView tv_title_normal;

    private TextView tv_album_date;
    private TextView tv_album_headline;

    private TextView tv_album_caption;
    private TextView tv_album_credit;

    private ImageButton ib_nav_favourite;
    private ImageButton ib_nav_share;


    private PhotoViewPager pvp_album;

    /**
     * Set only in getArticleData's success callback; setNavBotton dereferences it, so setNavBotton
     * must run after that callback has assigned it.
     */
    private Article article;

    private String ariticleUuid;

    private AlbumAdapter albumAdapter;
    /**
     * This same list instance is handed to AlbumAdapter in initView, so getArticleData fills it in
     * place and notifies the adapter instead of replacing it.
     */
    private List<Photos> photosList = new ArrayList<>();
    private List<Channels> channelsList = new ArrayList<>();


    @Override
    protected void beforeInitView() {
        AndroidUtils.setNavigationBarColor(this, getResources().getColor(R.color.status_bar));
        setContentView(R.layout.activity_album);
    }

    @Override
    protected void initView() {
        iv_nav_back = (ImageView) findViewById(R.id.iv_nav_back);

        rl_hide_head = (RelativeLayout) findViewById(R.id.rl_hide_head);

        rl_album_secondary = (RelativeLayout) findViewById(R.id.rl_album_secondary);
        ll_hide_foot = (LinearLayout) findViewById(R.id.ll_hide_foot);
        tv_album_primary = (TextView) findViewById(R.id.tv_album_primary);
        tv_title_normal = (TextView) findViewById(R.id.tv_title_normal);


        tv_album_date = (TextView) findViewById(R.id.tv_album_date);
        tv_album_headline = (TextView) findViewById(R.id.tv_album_headline);

        tv_album_caption = (TextView) findViewById(R.id.tv_album_caption);
        tv_album_credit = (TextView) findViewById(R.id.tv_album_credit);


        ib_nav_favourite = (ImageButton) findViewById(R.id.ib_nav_favourite);
        ib_nav_share = (ImageButton) findViewById(R.id.ib_nav_share);

        pvp_album = (PhotoViewPager) findViewById(R.id.pvp_album);

        albumAdapter = new AlbumAdapter(AlbumActivity.this, photosList);
        pvp_album.setAdapter(albumAdapter);


    }

    @Override
    protected void initListener() {
        iv_nav_back.setOnClickListener(this);
        ib_nav_favourite.setOnClickListener(this);
        ib_nav_share.setOnClickListener(this);


        pvp_album.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Runs on every page selection, so the caption and credit follow the photo now
                // shown.
                setNavBotton(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initData() {
        ariticleUuid = getIntent().getStringExtra("ariticleUuid");
        getArticleData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_nav_back: {
                // If AppManager returns no MainActivity instance, one is started before finishing,
                // so going back still leaves a main screen open.
                if (AppManager.getInstance().getActivity(MainActivity.class) == null) {
                    startActivity(new Intent(AlbumActivity.this, MainActivity.class));
                }
                finish();
                break;
            }
            case R.id.ib_nav_share: {
                ArticleShareDialog articleShareDialog = new ArticleShareDialog(this, article);
                articleShareDialog.show();
                break;
            }
            case R.id.ib_nav_favourite: {
                // The favourite request is sent only when LoginDialog.show returns false.
                if (!LoginDialog.show(this)) {
                    favouriteArticle(ariticleUuid);
                }
                break;
            }
            default:
                break;
        }
    }


    /**
     * 获取文章
     */
    private void getArticleData() {
        ArticleModule.getArticle(ariticleUuid, new HttpResponseListener() {
            @Override
            public void onSuccess(HttpResponse response) {
                article = GsonUtils.fromJson(response.getResponse(), Article.class);
                // Photos are appended only when the article has an album. Without one, the pager
                // stays empty, and setNavBotton(0) still fills the headline and date but skips
                // caption and credit.
                if (null != article.getAlbum()) {
                    photosList.addAll(article.getAlbum().getPhotos());
                    albumAdapter.notifyDataSetChanged();
                }
                // An article already marked favourite gets the active icon and a non-clickable
                // button, the same state favouriteArticle sets after a successful add. This
                // prevents a second add request from this screen.
                if (article.isFavorite()) {
                    ib_nav_favourite.setImageDrawable(getResources().getDrawable(R.drawable.ic_nav_btn_fav_white_active));
                    ib_nav_favourite.setClickable(false);
                }
                // Runs after the list is filled, so position 0 shows the first photo's caption and
                // credit.
                setNavBotton(0);
            }
        });
    }


    /**
     * Hides the secondary bar, caption and credit first so values from the previous page never
     * linger. The later branches turn back on only what the current article and photo supply.
     */
    private void setNavBotton(int position) {
        rl_album_secondary.setVisibility(View.GONE);
        tv_album_caption.setVisibility(View.GONE);
        tv_album_credit.setVisibility(View.GONE);

        // Homepage channels are skipped, and the first remaining channel of type primary or
        // secondary sets its label and ends the loop. For example, [homepage, secondary "X",
        // primary "Y"] shows the secondary bar with "X" and leaves the primary text untouched.
        // Channels of any other type are passed over.
        for (Channels channels : article.getChannels()) {
            if (channels.isHomepage()) {
                continue;
            }
            if (StringUtils.equals(channels.getType(), "primary")) {
                tv_album_primary.setText(channels.getName());
                break;
            } else if (StringUtils.equals(channels.getType(), "secondary")) {
                rl_album_secondary.setVisibility(View.VISIBLE);
                tv_title_normal.setText(channels.getName());
                break;
            }
        }

        String date = "";
        // A date that fails to parse is logged and shown as empty text, so the rest of the footer
        // is still filled.
        try {
            date = DateTimeZone.parseFor(article.getDate()).toDateCN();
        } catch (Exception e) {
            logger.e("format " + article.getDate() + " failed:", e);
        }
        tv_album_date.setText(date);
        // 没有图片时不显示说明和来源
        if (position < photosList.size()) {
            if (StringUtils.isNotEmpty(photosList.get(position).getCaption())) {
                tv_album_caption.setVisibility(View.VISIBLE);
                tv_album_caption.setText(photosList.get(position).getCaption());
            }
            if (StringUtils.isNotEmpty(photosList.get(position).getCredit())) {
                tv_album_credit.setVisibility(View.VISIBLE);
                tv_album_credit.setText(photosList.get(position).getCredit());
            }
        }
        tv_album_headline.setText(article.getHeadline());

    }

    private void favouriteArticle(String uuid) {
        FavouriteModule.postAddFavourite(uuid, new OKHttpListener() {
            @Override
            public void onSuccess() {
                logger.e("addsuccess");
                // Puts the button in the same state as an already favourited article, so a later
                // tap cannot send another add request.
                ib_nav_favourite.setImageDrawable(getResources().getDrawable(R.drawable.ic_nav_btn_fav_white_active));
                ib_nav_favourite.setClickable(false);
                UIHelper.toastMessage(AlbumActivity.this, "收藏文章成功");
            }
        });
    }
}
