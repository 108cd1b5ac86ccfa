/*
 * Hosts one channel's article list inside a frame and drives a collapsible top navigation bar.
 * initData reads the channel from either an Entrance extra or a Channels extra, builds a MainView
 * for it, and applies that channel's colors and icons. onNewIntent clears both fields and reruns
 * initData, so a reused activity shows the new channel. showNav and hideNav share the expanded and
 * animEnabled flags with the click handler: while the bar is collapsed, the menu and invite
 * buttons do nothing. During a running resize, each callback returns if its own animator set is
 * still running, and otherwise cancels the opposite one first.
 */
package com.nortatra.news.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortatra.news.app.AppContext;
import com.nortatra.news.ui.article.ChannelMenuNavActivity;
import com.nortatra.news.R;
import com.nortatra.news.entity.Channels;
import com.nortatra.news.entity.Entrance;
import com.nortatra.news.ui.custom.INavInterface;
import com.nortatra.news.ui.custom.MainView;
import com.nortatra.news.ui.dialog.InviteDialog;
import com.nortatra.news.ui.widget.ResizeAnimation;
import com.nortatra.news.util.AnimCreator;

import com.nortatra.android.commonsdk.util.Config;
import com.nortatra.news.ui.base.BaseActivity;
import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;

import java.util.ArrayList;

public class ArticleListActivity extends BaseActivity implements View.OnClickListener, INavInterface {

    private final Logger logger = LoggerFactory.getLogger(ArticleListActivity.class);

    private MainView mainView;

    private TextView tv_main_title;
    private ImageView iv_main_nav_ic;
    private ImageButton ib_main_nav_invite, ib_main_nav_logo;

    private RelativeLayout rl_article_list, rl_main_nav, rl_main_nav_actual;
    private FrameLayout fl_article_list;

    /**
     * Holds the animator sets from the latest showNav and hideNav calls, so that the opposite
     * callback can test isRunning on them and cancel them.
     */
    private AnimatorSet backAnimatorSet, hideAnimatorSet;
    /**
     * False from the start of a nav resize animation until its end; while it is false, showNav and
     * hideNav check the running animator sets before starting their own.
     */
    private boolean animEnabled = true;
    /**
     * This flag is flipped inside the resize listener's onAnimationStart, not at the moment
     * showNav or hideNav is called.
     */
    private boolean expanded = true;//记录当前页面是隐藏模式还是展开模式

    /**
     * Pixel size of dp_38, read in initData; it is subtracted from the bar height to get the
     * collapsed height.
     */
    private float moveSize;
    private Entrance entrance;
    /**
     * channels holds only the Channels extra, while mChannels is the channel actually shown, taken
     * from either extra; actionNav passes on the uuid of mChannels.
     */
    private Channels channels, mChannels;
    private InviteDialog inviteDialog;
    /**
     * Mutable copy of the window, taken by takeScreenshot just before the menu opens and exposed
     * through getScreenShot.
     */
    private Bitmap screenShot;
    private float titleMoveSize;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        entrance = null;
        channels = null;
        // setIntent must come before initData, because initData reads getIntent(), which would
        // otherwise keep returning the first intent.
        setIntent(intent);
        initData();

    }

    @Override
    protected void beforeInitView() {
        logger.d("NAV_TEST onCreate()");
        setContentView(R.layout.activity_article_list);
    }


    @Override
    protected void initView() {
        rl_article_list = (RelativeLayout) findViewById(R.id.rl_article_list);
        fl_article_list = (FrameLayout) findViewById(R.id.fl_article_list);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        iv_main_nav_ic = (ImageView) findViewById(R.id.iv_main_nav_ic);
        ib_main_nav_invite = (ImageButton) findViewById(R.id.ib_main_nav_invite);
        ib_main_nav_logo = (ImageButton) findViewById(R.id.ib_main_nav_logo);
        rl_main_nav = (RelativeLayout) findViewById(R.id.rl_main_nav);
        rl_main_nav_actual = (RelativeLayout) findViewById(R.id.rl_main_nav_actual);
    }


    @Override
    protected void initListener() {
        iv_main_nav_ic.setOnClickListener(this);
        ib_main_nav_invite.setOnClickListener(this);
    }


    @Override
    protected void initData() {
        tv_main_title.setTypeface(AppContext.getInstance().loadTypefaceSongti());
        // Pixel sizes depend on screen density; showNav and hideNav use moveSize to size their
        // resize animations.
        moveSize = getResources().getDimensionPixelSize(R.dimen.dp_38);
        titleMoveSize = getResources().getDimensionPixelSize(R.dimen.dp_20);

        entrance = (Entrance) getIntent().getSerializableExtra("entrance");
        channels = (Channels) getIntent().getSerializableExtra("channel");
        //清空上次记录的View
        fl_article_list.removeAllViews();
        // An Entrance extra carries its channel inside it, while a Channels extra is used
        // directly. When both are present, the Channels block runs second, so its channel ends up
        // in mChannels, mainView and the title.
        if (entrance != null) {
            mChannels = entrance.getChannel();
            mainView = new MainView(this, entrance.getChannel());
            fl_article_list.addView(mainView);
            // This call must come after mainView is assigned, because the inverse branch reads
            // mainView's seek bar and footer.
            setFengWuStyle(entrance.getChannel());
            tv_main_title.setText(entrance.getChannel().getName());
        }
        if (channels != null) {
            mChannels = channels;
            mainView = new MainView(this, channels);
            fl_article_list.addView(mainView);
            setFengWuStyle(channels);
            tv_main_title.setText(channels.getName());
        }

    }

    /**
     * Fancy channels take their background from the style's color string, which may be stored with
     * or without a leading '#'. Color.parseColor needs the '#', so it is added when missing:
     * "ffffff" becomes "#ffffff". Inverse styles switch the title, the loaders and the icons to
     * white variants. Non-fancy channels get fixed colors and the default icons, which replaces an
     * earlier fancy look when onNewIntent reuses the activity.
     */
    private void setFengWuStyle(Channels channels) {
        if (channels.isFancy()) {
            if (channels.getStyle().getBgColor().startsWith("#")) {
                rl_article_list.setBackgroundColor(Color.parseColor(channels.getStyle().getBgColor()));
                rl_main_nav_actual.setBackgroundColor(Color.parseColor(channels.getStyle().getBgColor()));
            } else {
                rl_article_list.setBackgroundColor(Color.parseColor("#" + channels.getStyle().getBgColor()));
                rl_main_nav_actual.setBackgroundColor(Color.parseColor("#" + channels.getStyle().getBgColor()));
            }
            if (channels.getStyle().isInverse()) {
                mainView.getCircleSeekBar().setColors(Color.WHITE, Color.WHITE);
                mainView.getFooterLayout().setLoadingWhite();
                tv_main_title.setTextColor(Color.WHITE);
                ib_main_nav_logo.setImageDrawable(getResources().getDrawable(R.drawable.ic_nav_logo_white));
                ib_main_nav_invite.setImageDrawable(getResources().getDrawable(R.drawable.ic_nav_btn_share_white));
                iv_main_nav_ic.setImageDrawable(getResources().getDrawable(R.drawable.ic_nav_btn_menu_white));
            }
        } else {
            //重置颜色
            rl_article_list.setBackgroundColor(Color.parseColor("#f2f2f2"));
            rl_main_nav_actual.setBackgroundColor(Color.parseColor("#f2f2f2"));
            tv_main_title.setTextColor(getResources().getColor(R.color.overall_font));
            ib_main_nav_logo.setImageDrawable(getResources().getDrawable(R.drawable.ic_nav_logo));
            ib_main_nav_invite.setImageDrawable(getResources().getDrawable(R.drawable.ic_main_nav_share));
            iv_main_nav_ic.setImageDrawable(getResources().getDrawable(R.drawable.ic_main_nav_menu));
        }
    }

    /**
     * 响应导航栏-按钮动作
     */
    private void actionNav() {
        // The capture runs before startActivity, so screenShot holds this screen at the moment the
        // menu activity starts.
        takeScreenshot();
        Intent intent = new Intent(this, ChannelMenuNavActivity.class);
        // mChannels is set only by initData when one of the two extras was present; it is null
        // otherwise.
        intent.putExtra("titleName", mChannels.getUuid());
        intent.putExtra("comeFrom", 2);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_to_bottom, R.anim.slide_out_to_bottom);
    }

    public Bitmap getScreenShot() {
        return screenShot;
    }


    /**
     * Turns on the root view's drawing cache, copies the cached bitmap into a new mutable bitmap,
     * then turns the cache off again. The copy is kept in screenShot and outlives the cache.
     */
    public void takeScreenshot() {
        View rootView = findViewById(android.R.id.content).getRootView();
        rootView.setDrawingCacheEnabled(true);
        Bitmap b = rootView.getDrawingCache();
        screenShot = b.copy(b.getConfig(), true);
        rootView.setDrawingCacheEnabled(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        logger.d("NAV_TEST onDestroy()");
    }

    @Override
    public void finish() {
        super.finish();
        logger.d("NAV_TEST finish()");
    }


    @Override
    public void onClick(View v) {
        // Both buttons react only while expanded is true, so taps made while the bar is collapsed
        // are ignored.
        switch (v.getId()) {
            case R.id.ib_main_nav_invite:
                if (expanded) {
                    inviteDialog = new InviteDialog(this);
                    inviteDialog.show();
                }
                break;
            case R.id.iv_main_nav_ic:
                if (expanded) {
                    actionNav();
                }
                break;
        }
    }

    /**
     * Grows rl_main_nav over 200 ms from the collapsed height (dp_68 minus moveSize) back to
     * dp_68. At the same time a 300 ms set scales the title and the logo back to 1 and passes 1 to
     * AnimCreator.setNavAlapa for both buttons. Nothing happens when the bar is already expanded.
     */
    @TargetApi(12)
    @Override
    public void showNav() {
        if (!expanded) {
            if (!animEnabled) {
                if (backAnimatorSet != null && backAnimatorSet.isRunning()) {
                    return;
                }
                if (hideAnimatorSet != null && hideAnimatorSet.isRunning()) {
                    rl_main_nav.clearAnimation();
                    hideAnimatorSet.cancel();
                }
            }
            // A new set is built on every call, which replaces the reference that hideNav would
            // cancel.
            backAnimatorSet = new AnimatorSet();
            ArrayList<Animator> animators = new ArrayList<>();
            animators.add(AnimCreator.setNavScalelX(tv_main_title, 1));
            animators.add(AnimCreator.setNavScalelY(tv_main_title, 1));
            animators.add(AnimCreator.setNavAlapa(iv_main_nav_ic, 1));
            animators.add(AnimCreator.setNavAlapa(ib_main_nav_invite, 1));
            animators.add(AnimCreator.setNavScalelX(ib_main_nav_logo, 1));
            animators.add(AnimCreator.setNavScalelY(ib_main_nav_logo, 1));

            backAnimatorSet.setDuration(300);
            backAnimatorSet.playTogether(animators);

            ResizeAnimation resizeAnimation = new ResizeAnimation(rl_main_nav, (int) (getResources().getDimensionPixelSize(R.dimen.dp_68) - moveSize), getResources().getDimensionPixelSize(R.dimen.dp_68));
            resizeAnimation.setDuration(200);
            resizeAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // expanded turns true as soon as the bar starts growing, so the buttons work
                    // again from that point on.
                    expanded = true;
                    animEnabled = false;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    animEnabled = true;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            rl_main_nav.startAnimation(resizeAnimation);
            backAnimatorSet.start();
        }
    }

    /**
     * Stores articleList under article_list_back each time the activity resumes, after removing
     * any earlier entry.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Config.remove("article_list_back");
        Config.putString("article_list_back", "articleList");
    }

    /**
     * Shrinks rl_main_nav over 300 ms from dp_68 to dp_64 minus moveSize. At the same time a 200
     * ms set scales the title to 0.5 and the logo to 0, and passes 0 to AnimCreator.setNavAlapa
     * for both buttons. The guard mirrors showNav: it returns if a hide set is still running, and
     * otherwise cancels a running show set first.
     */
    @TargetApi(12)
    @Override
    public void hideNav() {
        if (expanded) {
            if (!animEnabled) {//开始动画了
                if (hideAnimatorSet != null && hideAnimatorSet.isRunning()) {
                    return;
                }
                if (backAnimatorSet != null && backAnimatorSet.isRunning()) {
                    rl_main_nav.clearAnimation();
                    backAnimatorSet.cancel();
                }
            }
            hideAnimatorSet = new AnimatorSet();

            ArrayList<Animator> animators = new ArrayList<>();
            animators.add(AnimCreator.setNavScalelX(tv_main_title, 0.5f));
            animators.add(AnimCreator.setNavScalelY(tv_main_title, 0.5f));
            animators.add(AnimCreator.setNavScalelX(ib_main_nav_logo, 0));
            animators.add(AnimCreator.setNavScalelY(ib_main_nav_logo, 0));
            animators.add(AnimCreator.setNavAlapa(iv_main_nav_ic, 0));
            animators.add(AnimCreator.setNavAlapa(ib_main_nav_invite, 0));

            hideAnimatorSet.setDuration(200);
            hideAnimatorSet.playTogether(animators);

            ResizeAnimation resizeAnimation = new ResizeAnimation(rl_main_nav, getResources().getDimensionPixelSize(R.dimen.dp_68), (int) (getResources().getDimensionPixelSize(R.dimen.dp_64) - moveSize));
            resizeAnimation.setDuration(300);
            resizeAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // expanded turns false at the start of the resize, so button taps are ignored
                    // from then on.
                    expanded = false;
                    animEnabled = false;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    animEnabled = true;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            rl_main_nav.startAnimation(resizeAnimation);
            hideAnimatorSet.start();
        }
    }
}
