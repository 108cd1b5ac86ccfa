/*
 * Hosts one article list fragment and the animated header bar above it. initData picks what to
 * list from the launching intent: an entrance, a channel, a channel uuid or a tag slug, or, for a
 * deep link URI, a channel fetched by slug or else a web page. The fragment is told of this
 * activity as its listener and calls collapseHeader and expandHeader. Those two methods share
 * isExpanded, animationFinished and the two animator sets to ignore repeated calls and to cancel a
 * running animation in the other direction. initData and applyChannelStyle use the views that
 * initView looks up, so initView must run first.
 */
package com.nortatra.news.ui.article;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.nortatra.android.commonres.dialog.LoadingDialog;
import com.nortatra.news.app.AppContext;
import com.nortatra.news.dto.FailureDTO;
import com.nortatra.news.entity.Channels;
import com.nortatra.news.entity.Entrance;
import com.nortatra.news.entity.NavChannel;
import com.nortatra.news.module.ChannelModule;
import com.nortatra.news.ui.base.BaseActivity;
import com.nortatra.news.ui.listener.ArticleFragmentListener;
import com.nortatra.news.ui.web.WebBrowserActivity;
import com.nortatra.news.ui.widget.HeightAnimation;
import com.nortatra.news.util.GAHelper;
import com.nortatra.news.util.HeaderAnimations;
import com.nortatra.news.util.ViewUtils;
import com.nortatra.news.util.rx.ResultObserver;
import com.nortatra.news.util.rxjava.RetryWithDelay;
import com.nortatra.news.util.rxjava.RxUtils;

import com.nortatra.android.commonsdk.util.Config;
import com.nortatra.news.R;
import com.nortatra.android.commonsdk.util.RxLifecycleUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Clicks on the back and menu buttons are handled here, and so are header collapse and expand
 * requests from the article fragment.
 */
public class ArticleListActivity extends BaseActivity implements View.OnClickListener, ArticleFragmentListener {
    private ImageButton backButton;
    private ImageButton menuButton;
    private TextView titleView;
    private RelativeLayout headerLayout;
    private ArticleFragment articleFragment;
    private RelativeLayout topBar;
    /**
     * Each set is kept after it starts so that the opposite call can check isRunning and cancel
     * it.
     */
    private AnimatorSet expandAnimator;
    private AnimatorSet collapseAnimator;
    /**
     * Pixel size read in initData and subtracted from the header heights, so both header
     * animations assume initData has run.
     */
    private float dimenOffset;
    /**
     * False from the start of a header height animation until its end.
     */
    private boolean animationFinished = true;
    /**
     * Set when a height animation starts, not when it is requested; while false, back and menu
     * taps are ignored.
     */
    private boolean isExpanded = true;

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void trackingScreen() {

    }

    @Override
    public void initData() {
        dimenOffset = getResources().getDimensionPixelSize(R.dimen.dp_40);
        Uri siteUri = getIntent().getData();
        // Without a data URI the extras are tried in order: entrance first, then channel, then
        // uuid and tag slug.
        if (siteUri == null) {
            final Entrance entrance = getIntent().getParcelableExtra("entrance");
            Channels channel = getIntent().getParcelableExtra("channel");
            String uuid = getIntent().getStringExtra("channelUuid");
            String tagSlug = getIntent().getStringExtra("tagSlug");
            if (entrance != null) {
                applyChannelStyle(entrance.getChannel());
                titleView.setText(entrance.getChannel().getName());
                articleFragment = ArticleFragment.forChannel(entrance.getChannel(), true);

                articleFragment.setArticleFragmentListener(this);
                getSupportFragmentManager().beginTransaction().add(R.id.main_content_body, articleFragment).commit();
            } else if (channel != null) {
                applyChannelStyle(channel);

                titleView.setText(channel.getName());
                articleFragment = ArticleFragment.forChannel(channel, true);
                articleFragment.setArticleFragmentListener(this);
                getSupportFragmentManager().beginTransaction().add(R.id.main_content_body, articleFragment).commit();
            } else {
                if (!TextUtils.isEmpty(uuid)) {
                    articleFragment = ArticleFragment.forChannelUuid(uuid, true);
                    articleFragment.setArticleFragmentListener(this);
                    getSupportFragmentManager().beginTransaction().add(R.id.main_content_body, articleFragment).commit();
                }
                // The title is set only when a tagName extra is present; the uuid branch leaves
                // the title as the layout gives it.
                if (!TextUtils.isEmpty(tagSlug)) {
                    if (!TextUtils.isEmpty(getIntent().getStringExtra("tagName"))) {

                        titleView.setText(getIntent().getStringExtra("tagName"));
                    }
                    articleFragment = ArticleFragment.forTag(tagSlug, true);
                    articleFragment.setArticleFragmentListener(this);
                    getSupportFragmentManager().beginTransaction().add(R.id.main_content_body, articleFragment).commit();
                }
            }
        } else {
            // A data URI means the activity was opened from a link, and the full link is tracked
            // before it is routed.
            GAHelper.trackDeepLinkAction("DEEP_LINK_DETECTED", siteUri.toString(), null, null);
            String urlScheme = siteUri.getScheme();
            List<String> paths = siteUri.getPathSegments();
            // The first path segment is the candidate channel slug; for example, a path of
            // /sports/latest gives "sports".
            String slug = paths.isEmpty() ? "" : paths.get(0);
            List<NavChannel> list = AppContext.getInstance().getNavChannels();
            // Every channel of every nav group is scanned, and the flag stays true once any slug
            // matches; a null or empty nav list leaves it false.
            boolean isItIniChannel = false;
            if (list != null && !list.isEmpty()) {
                for (NavChannel nav : list) {
                    for (Channels channel : nav.getChannels()) {
                        if (slug.equals(channel.getSlug())) {
                            isItIniChannel = true;
                        }
                    }
                }
            }
            // The channel is fetched again by slug, with retries through RetryWithDelay(3, 1000),
            // and the request is disposed when the activity reaches ON_DESTROY.
            if (isItIniChannel) {
                ChannelModule.getChannelBySlug(slug)
                        .compose(RxUtils.<Channels>networkRequest())
                        .retryWhen(new RetryWithDelay(3, 1000))
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) throws Exception {
                                // The dialog shown here is dismissed in both onSuccess and
                                // onFailure, so neither outcome leaves it on screen.
                                LoadingDialog.show(ArticleListActivity.this, null);

                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .as(RxLifecycleUtils.<Channels>bindUntilEvent(ArticleListActivity.this, Lifecycle.Event.ON_DESTROY))
                        .subscribe(new ResultObserver<Channels>(true) {
                            @Override
                            public void onSuccess(Channels t) {
                                LoadingDialog.dismiss();
                                GAHelper.trackDeepLinkAction("DEEP_LINK_OPEN_CHANNEL", t.getSlug(), null, t.getUuid());
                                // With an empty uuid no fragment is added, and the body stays
                                // blank apart from the header.
                                if (!TextUtils.isEmpty(t.getUuid())) {
                                    articleFragment = ArticleFragment.forChannelUuid(t.getUuid(), true);
                                    articleFragment.setArticleFragmentListener(ArticleListActivity.this);
                                    getSupportFragmentManager().beginTransaction().add(R.id.main_content_body, articleFragment).commit();
                                }
                            }

                            @Override
                            public void onFailure(FailureDTO dto) {
                                super.onFailure(dto);
                                LoadingDialog.dismiss();
                            }
                        });
            } else {
                // Not a known channel: open the link's path on the website instead
                String websitePath = siteUri.toString().replace(urlScheme + ":/", "");
                if (!websitePath.startsWith("/")) {
                    websitePath = "/" + websitePath;
                }
                String websiteSlug = "https://news-site.example" + websitePath;
                Intent intent = new Intent(ArticleListActivity.this, WebBrowserActivity.class);
                intent.putExtra("url", websiteSlug);
                startActivity(intent);
                // The activity is finished after the browser starts, so it does not stay behind
                // the browser with an empty body.
                finish();
            }
        }

    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_article_list;
    }

    @Override
    public void initListener() {
        // Both buttons go to onClick, which tells them apart by view id.
        backButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);
    }

    @Override
    public void initView() {
        ViewUtils.fitStatusBar(this, findViewById(R.id.status_bar));

        topBar = (RelativeLayout) findViewById(R.id.top_bar);
        FrameLayout rootView = (FrameLayout) findViewById(R.id.main_content_body);
        titleView = (TextView) findViewById(R.id.create_post);
        menuButton = (ImageButton) findViewById(R.id.btn_close);

        backButton = (ImageButton) findViewById(R.id.btn_back);
        headerLayout = (RelativeLayout) findViewById(R.id.status_bar);
    }


    @Override
    public void onClick(View view) {
        // Both buttons act only while the header is expanded, because collapseHeader shrinks the
        // back button to scale 0 and fades the menu button to alpha 0.
        switch (view.getId()) {
            case R.id.btn_back:
                GAHelper.trackUserAction("TAP_HOME_LOGO_BACK", null, null, null);
                if (isExpanded) {
                    finish();
                }
                break;
            case R.id.btn_close:
                if (isExpanded) {
                    startActivity(new Intent(this, ChannelMenuNavActivity.class));
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come before initData, because initData reads getIntent() for the new
        // extras or URI.
        setIntent(intent);
        if (articleFragment != null) {
            // The old fragment is removed first so that the fragment added by initData does not
            // stack on top of it.
            getSupportFragmentManager().beginTransaction().remove(articleFragment).commit();
        }
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same key is written on every resume, replacing any earlier value.
        Config.remove("article_list_back");
        Config.putString("article_list_back", "articleList");
    }


    @Override
    @TargetApi(12)
    public void expandHeader() {
        // Nothing to do when already expanded; isExpanded turns true as soon as an expand height
        // animation starts.
        if (isExpanded) {
            return;
        }
        // A running expand is left to finish rather than restarted.
        if (!animationFinished && expandAnimator != null && expandAnimator.isRunning()) {
            return;
        }
        // A running collapse is stopped, both the view height animation and the animator set, so
        // the two directions do not drive the same views at once.
        if (!animationFinished && collapseAnimator != null && collapseAnimator.isRunning()) {
            headerLayout.clearAnimation();
            collapseAnimator.cancel();
        }
        expandAnimator = new AnimatorSet();
        // The title text size grows from 10 to 20 in setTextSize's default sp units, with the
        // duration taken from the set below.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(10f, 20f);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float animatedValue = (Float) valueAnimator.getAnimatedValue();
                titleView.setTextSize(animatedValue);

            }
        });
        List<Animator> animators = new ArrayList<>();
        animators.add(HeaderAnimations.alphaAnimator(menuButton, 1));
        animators.add(HeaderAnimations.scaleXAnimator(backButton, 1));
        animators.add(HeaderAnimations.scaleYAnimator(backButton, 1));
        expandAnimator.setDuration(300);
        // The two playTogether calls add two groups with no ordering between them, so the text
        // size, alpha and scale animators all start together.
        expandAnimator.playTogether(valueAnimator);
        expandAnimator.playTogether(animators);
        // The header grows from dp_58 minus dimenOffset to dp_58; for instance, if dp_58 is 116 px
        // and the offset is 80 px, it grows from 36 px to 116 px over 200 ms.
        Animation expand = new HeightAnimation(headerLayout, (int) (getResources().getDimensionPixelSize(R.dimen.dp_58) - dimenOffset), getResources().getDimensionPixelSize(R.dimen.dp_58));
        expand.setDuration(200);
        expand.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

                // The flags change when the animation actually starts, so a second call made
                // before then still passes the guards above.
                isExpanded = true;
                animationFinished = false;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animationFinished = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        headerLayout.startAnimation(expand);
        // The height animation lasts 200 ms and the set 300 ms; animationFinished follows only the
        // height animation, so the set can still be running after it turns true.
        expandAnimator.start();

    }

    /**
     * Needs titleView, which is available once initView has run.
     */
    public void setTitleText(String text) {
        titleView.setText(text);
    }

    /**
     * A fancy channel with a style gets its own background colour, and white title and icons when
     * the style is inverse. A fancy but non-inverse channel keeps whatever text colour and icons
     * the views already have. Any other channel gets the light grey bar, the default font colour
     * and the dark icons.
     */
    private void applyChannelStyle(Channels channel) {
        if (channel.isFancy() && channel.getStyle() != null) {
            topBar.setBackgroundColor(ViewUtils.parseColor(channel.getStyle().getBgColor()));
            if (channel.getStyle().isInverse()) {
                titleView.setTextColor(0xffffffff);
                backButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_nav_btn_back_white));
                menuButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_nav_btn_menu_white));
            }
        } else {
            topBar.setBackgroundColor(Color.parseColor("#f2f2f2"));
            titleView.setTextColor(getResources().getColor(R.color.overall_font));
            backButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_nav_btn_back));
            menuButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_main_nav_menu));
        }
    }


    @Override
    @TargetApi(12)
    public void collapseHeader() {
        // Mirrors expandHeader: ignored when already collapsed or while a collapse is running, and
        // a running expand is cancelled first.
        if (!isExpanded) {
            return;
        }
        if (!animationFinished && collapseAnimator != null && collapseAnimator.isRunning()) {
            return;
        }
        if (!animationFinished && expandAnimator != null && expandAnimator.isRunning()) {
            headerLayout.clearAnimation();
            expandAnimator.cancel();
        }
        // The title text shrinks from 20 back to 10 sp.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(20f, 10f);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float animatedValue = (Float) valueAnimator.getAnimatedValue();
                titleView.setTextSize(animatedValue);

            }
        });
        collapseAnimator = new AnimatorSet();
        List<Animator> animators = new ArrayList<>();
        animators.add(HeaderAnimations.scaleXAnimator(backButton, 0));
        animators.add(HeaderAnimations.scaleYAnimator(backButton, 0));
        animators.add(HeaderAnimations.alphaAnimator(menuButton, 0));
        // The durations are the reverse of expand: 200 ms for the set and 300 ms for the height
        // animation.
        collapseAnimator.setDuration(200);
        collapseAnimator.playTogether(animators);
        collapseAnimator.playTogether(valueAnimator);
        // The collapsed height is dp_64 minus dimenOffset, while the animation starts from dp_58,
        // the height an expand ends at.
        float final1 = getResources().getDimensionPixelSize(R.dimen.dp_64) - dimenOffset;
        Animation collapse = new HeightAnimation(headerLayout, getResources().getDimensionPixelSize(R.dimen.dp_58), (int) final1);
        collapse.setDuration(300);
        collapse.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The buttons stop responding from this point, before the collapse is visible in
                // full.
                isExpanded = false;
                animationFinished = false;

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animationFinished = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        headerLayout.startAnimation(collapse);
        collapseAnimator.start();
    }
}
