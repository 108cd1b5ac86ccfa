/*
 * Runs the news app's main screen, which has a ViewPager of channel views, a collapsible top bar,
 * a frame for drilling into one subject channel, and an in-app update flow. getChannel fills the
 * channel lists from the nav-channel response and adds a copy of the first channel as an extra
 * last page. When that last page is selected, onPageSelected jumps back to page 0, so paging wraps
 * around. showNav and hideNav share the expanded and animEnabled flags so that bar animations do
 * not pile up. The tier counter decides whether the pager or the subject frame is shown and what
 * Back does. CheckUpdate queues an APK download whose completion broadcast reaches
 * CompleteReceiver, which installs the file only after a signature check.
 */
package com.nortatra.news.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.squareup.otto.Subscribe;
import com.nortatra.news.app.AppContext;
import com.nortatra.news.ui.article.ChannelMenuNavActivity;
import com.nortatra.news.R;
import com.nortatra.news.entity.Channels;
import com.nortatra.news.entity.ChannelsChange;
import com.nortatra.news.entity.CheckUpdate;
import com.nortatra.news.entity.LanguageChange;
import com.nortatra.news.entity.NavChannel;
import com.nortatra.news.module.ChannelModule;
import com.nortatra.news.module.UpdateModule;
import com.nortatra.news.ui.adapter.CommonFPageAdapter;
import com.nortatra.news.ui.custom.INavInterface;
import com.nortatra.news.ui.custom.MainView;
import com.nortatra.news.ui.dialog.InviteDialog;
import com.nortatra.news.ui.widget.ResizeAnimation;
import com.nortatra.news.util.AnimCreator;
import com.nortatra.news.util.CommonUtils;

import com.nortatra.android.commonsdk.util.Config;
import com.nortatra.android.commonres.util.UIHelper;
import com.nortatra.android.commonsdk.util.OnSingleClickListener;
import io.galvafen.library.core.http.api.HttpResponseListener;
import io.galvafen.library.core.http.response.HttpResponse;
import com.nortatra.news.BaseActivity;
import io.galvafen.library.util.AndroidUtils;
import com.nortatra.news.util.ExitUtil;
import com.nortatra.android.commonsdk.util.StringUtils;
import com.nortatra.android.commonsdk.util.GsonUtils;
import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainActivity extends BaseActivity implements View.OnClickListener, INavInterface {

    private final Logger logger = LoggerFactory.getLogger(MainActivity.class);

    private ViewPager vp_content_pager;

    private TextView tv_main_title;

    private FrameLayout fl_articles;

    private ViewGroup fl_article_list;

    private RelativeLayout rl_main_nav_actual;

    private CommonFPageAdapter adapter;

    /**
     * Raw nav-channel groups from the last getChannel response; languageChange uses its own local
     * list instead.
     */
    private List<NavChannel> navChannelList = new ArrayList<>();
    /**
     * Channels of the first group typed "primary". Its indexes match the pager pages, except the
     * pager has one more page, which is the wrap-around copy.
     */
    private List<Channels> channelsList = new ArrayList<>();
    /**
     * Channels of every group up to and including the first "primary" group, in response order.
     * titleUuid is read from it by page index.
     */
    private List<Channels> allChannelsList = new ArrayList<>();

    /**
     * Primary channels from the latest language-change fetch; used only to rebuild titleList.
     */
    private List<Channels> languageChange = new ArrayList<>();

    /**
     * Page titles, always one longer than channelsList when any channels exist. For channels A, B
     * and C it holds A, B, C, A.
     */
    private List<String> titleList = new ArrayList<>();
    /**
     * Backing list handed to CommonFPageAdapter in initView. Pages are appended here and then
     * published with notifyDataSetChanged.
     */
    private List<View> viewList = new ArrayList<>();
    /**
     * Id of the queued update download. CompleteReceiver compares each completion broadcast
     * against it.
     */
    private long downloadId = 0;

    private InviteDialog inviteDialog;

    /**
     * Copy of the screen taken just before the channel menu opens; exposed through getScreenShot.
     */
    private Bitmap screenShot;

    /**
     * False while a bar resize animation is running. showNav and hideNav then check which animator
     * set is active.
     */
    private boolean animEnabled = true;

    /**
     * Height in pixels the bar loses when collapsed, taken from dp_38 in initData.
     */
    private float moveSize;
    private float titleMoveSize;

    private RelativeLayout rl_main_nav;

    private ImageButton ib_main_nav_logo;

    private ImageView iv_main_nav_ic;

    private ImageButton ib_main_nav_invite;

    /**
     * True while the bar is full size. It flips at the start of a resize, so a second call during
     * the animation returns early.
     */
    private boolean expanded = true;

    private AnimatorSet hideAnimatorSet;
    private AnimatorSet backAnimatorSet;

    private CompleteReceiver completeReceiver;

    private MainView mMainView;

    /**
     * Uuid of the channel currently on screen, passed to the channel menu as "titleName".
     */
    private String titleUuid;

    /**
     * Drill-down depth: 0 shows the pager, 1 shows a subject in fl_articles, and 2 is reached
     * through setTier. onBackPressed steps it down.
     */
    private int tier = 0;

    /**
     * First subject opened from tier 0; Back at tier 2 reopens it.
     */
    private Channels mChannels;

    /**
     * Menu icon handler. It acts only while the bar is expanded: it opens the channel menu and
     * fades the four bar views to alpha 0 over 200 ms. hideNavAnim in onResume fades them back.
     */
    private OnSingleClickListener onSingleClickListener = new OnSingleClickListener() {

        @Override
        public void onSingleClick(View view) {
            switch (view.getId()) {
                case R.id.iv_main_nav_ic:
                    if (expanded) {
                        actionNav();
                        AnimCreator.setNavAlapa(ib_main_nav_logo, 0).setDuration(200).start();
                        AnimCreator.setNavAlapa(tv_main_title, 0).setDuration(200).start();
                        AnimCreator.setNavAlapa(iv_main_nav_ic, 0).setDuration(200).start();
                        AnimCreator.setNavAlapa(ib_main_nav_invite, 0).setDuration(200).start();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void beforeInitView() {
        // The layout must be set here because initView looks up its views next.
        setContentView(R.layout.activity_main);
        // Tints the system navigation bar with the status_bar color.
        AndroidUtils.setNavigationBarColor(this, getResources().getColor(R.color.status_bar));
    }

    @Override
    protected void initView() {
        fl_articles = (FrameLayout) findViewById(R.id.fl_articles);
        fl_article_list = (ViewGroup) findViewById(R.id.fl_article_list);
        rl_main_nav_actual = (RelativeLayout) findViewById(R.id.rl_main_nav_actual);
        vp_content_pager = (ViewPager) findViewById(R.id.vp_content_pager);
        ib_main_nav_invite = (ImageButton) findViewById(R.id.ib_main_nav_invite);
        ib_main_nav_logo = (ImageButton) findViewById(R.id.ib_main_nav_logo);
        iv_main_nav_ic = (ImageView) findViewById(R.id.iv_main_nav_ic);
        rl_main_nav = (RelativeLayout) findViewById(R.id.rl_main_nav);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);

        // The adapter keeps the viewList instance, so later additions only need
        // notifyDataSetChanged rather than a new adapter.
        adapter = new CommonFPageAdapter(viewList);
        vp_content_pager.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        iv_main_nav_ic.setOnClickListener(onSingleClickListener);
        ib_main_nav_invite.setOnClickListener(this);

        // Page changes restore the bar, update the title and style, and handle the wrap-around
        // page.
        vp_content_pager.setOnPageChangeListener( new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

                try {
                    // Any page change first expands the bar if it was collapsed.
                    showNav();
                    tv_main_title.setText(titleList.get(i));
                    // The last page is the copy of page 0 and has no channelsList entry, so it is
                    // not styled here.
                    if (i < titleList.size() - 1) {
                        setFengWuStyle(channelsList.get(i), (MainView) viewList.get(i));
                    }
                    // Landing on the copy jumps to page 0 without animation. With pages A, B, C
                    // and A-copy, selecting index 3 shows title A and then moves to index 0, which
                    // fires this listener again for page 0.
                    if (i == vp_content_pager.getAdapter().getCount() - 1) {
                        vp_content_pager.setCurrentItem(0, false);
                        titleUuid = allChannelsList.get(0).getUuid();
                    } else {
                        titleUuid = allChannelsList.get(i).getUuid();
                    }
                } catch (Exception e) {
                    // Exceptions such as an index mismatch or a bad color string in setFengWuStyle
                    // are logged here instead of crashing the pager.
                    logger.e("failed to change new page:", e);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    @Override
    protected void initData() {
        // The pager is shown first; the subject frame appears only after getSubjectData.
        fl_articles.setVisibility(View.GONE);
        tv_main_title.setTypeface(AppContext.getInstance().loadTypefaceSongti());
        // Converted to pixels once, because showNav and hideNav compute the collapsed height from
        // it.
        moveSize = getResources().getDimensionPixelSize(R.dimen.dp_38);
        titleMoveSize = getResources().getDimensionPixelSize(R.dimen.dp_20);
        // Created here but registered only when the user accepts an update download.
        completeReceiver = new MainActivity.CompleteReceiver();
        // Both requests are asynchronous; their callbacks fill the dialog and the pager
        // independently.
        CheckUpdate();
        getChannel();
    }

    private void CheckUpdate() {
        // Asks the update endpoint with the "market" argument and offers a download dialog only
        // when the response reports an update.
        UpdateModule.getUpdateCheck("market", new HttpResponseListener() {
            @Override
            public void onSuccess(HttpResponse response) {
                final CheckUpdate checkUpdate = GsonUtils.fromJson(response.getResponse(), CheckUpdate.class);
                logger.d("checkUpdate: " + checkUpdate.toString());
                String updateMessage = "检查到新版本，是否现在更新？";
                // The prompt is converted to traditional characters when the font language is
                // "zh-hant".
                if (StringUtils.equals(AppContext.getInstance().getFontLanguage(), "zh-hant")) {
                    updateMessage = CommonUtils.toTradition("检查到新版本，是否现在更新？");
                }
                if (checkUpdate.isHasUpdate()) {
                    new AlertDialog.Builder(MainActivity.this)
                            .setMessage(updateMessage)
                            .setPositiveButton("是",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            // An empty link shows a toast and queues nothing, so
                                            // downloadId keeps its old value.
                                            if (StringUtils.isEmpty(checkUpdate.getLink())) {
                                                UIHelper.toastMessage(MainActivity.this, "链接地址为空，下载失败");
                                            } else {
                                                // save_path must name the same file as
                                                // setDestinationInExternalPublicDir("beldarix",
                                                // "beldarix.apk"). Both resolve under the public
                                                // "beldarix" directory.
                                                String dir = isFolderExist("beldarix");
                                                completeReceiver.save_path = dir + "/" + "beldarix.apk";

                                                // An older beldarix.apk is deleted first, so the file
                                                // at save_path is the new download.
                                                File f = new File(dir + "/" + "beldarix.apk");
                                                if (f.exists()) {
                                                    f.delete();
                                                }
                                                // The receiver is registered for all download
                                                // completions; CompleteReceiver filters them by
                                                // downloadId.
                                                registerReceiver(completeReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                                                DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

                                                String apkUrl = checkUpdate.getLink();
                                                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkUrl));

                                                // Lets the media scanner index the saved APK once
                                                // the download finishes.
                                                request.allowScanningByMediaScanner();
                                                request.setTitle("beldarix.apk");
                                                request.setDescription("beldarix:" + dir);
                                                request.setDestinationInExternalPublicDir("beldarix", "beldarix.apk");

                                                // Stores the id so the completion broadcast for this
                                                // download can be matched later.
                                                downloadId = downloadManager.enqueue(request);
                                            }
                                        }
                                    })
                            .setNeutralButton("否",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            dialog.dismiss();
                                        }
                                    }).create().show();

                }
            }
        });
    }

    /**
     * Loads the channel groups, builds one MainView per primary channel plus the wrap-around copy,
     * and sets the first title and uuid. The loading overlay spans onStart to onFinish.
     */
    private void getChannel() {
        ChannelModule.getNavChannel(new HttpResponseListener() {
            @Override
            public void onStart() {
                super.onStart();
                UIHelper.showLoading(MainActivity.this, null);
            }

            @Override
            public void onSuccess(HttpResponse response) {
                navChannelList = (GsonUtils.fromJson(response.getResponse(), new TypeToken<List<NavChannel>>() {
                }.getType()));
                // The parsed list is saved in AppContext before any checks, including when parsing
                // gives null.
                AppContext.getInstance().saveNavChannelList(navChannelList);
                if (navChannelList != null && navChannelList.size() > 0) {
                    // Collecting stops after the first "primary" group. Groups before it go only
                    // into allChannelsList, and groups after it are ignored.
                    for (NavChannel navChannel : navChannelList) {
                        allChannelsList.addAll(navChannel.getChannels());
                        if (StringUtils.equals(navChannel.getType(), "primary")) {
                            channelsList.addAll(navChannel.getChannels());
                            break;
                        }
                    }
                }
                if (channelsList.size() > 0) {
                    for (Channels channel : channelsList) {
                        titleList.add(channel.getName());
                        viewList.add(new MainView(MainActivity.this, channel));
                    }
                    // The extra copy of the first channel is the last page that onPageSelected
                    // turns into a jump back to page 0.
                    viewList.add(new MainView(MainActivity.this, channelsList.get(0)));
                    titleList.add(channelsList.get(0).getName());
                    tv_main_title.setText(titleList.get(0));
                }
                if (allChannelsList.size() > 0) {
                    titleUuid = allChannelsList.get(0).getUuid();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The adapter is refreshed in onFinish so that pages added in onSuccess appear.
                adapter.notifyDataSetChanged();
                UIHelper.hideLoading();
            }
        });
    }

    /**
     * Re-fetches the channel groups after a language switch and rebuilds only titleList, with the
     * same trailing copy of the first title. The existing pages and channelsList stay as they are.
     */
    private void languageChange() {
        ChannelModule.getNavChannel(new HttpResponseListener() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(HttpResponse response) {
                titleList.clear();
                languageChange.clear();
                // This local list shadows the field, so the field keeps the groups from
                // getChannel.
                List<NavChannel> navChannelList = (GsonUtils.fromJson(response.getResponse(), new TypeToken<List<NavChannel>>() {
                }.getType()));
                AppContext.getInstance().saveNavChannelList(navChannelList);
                if (navChannelList != null && navChannelList.size() > 0) {
                    for (NavChannel navChannel : navChannelList) {
                        if (StringUtils.equals(navChannel.getType(), "primary")) {
                            languageChange.addAll(navChannel.getChannels());
                            break;
                        }
                    }
                }
                if (languageChange.size() > 0) {
                    for (Channels channel : languageChange) {
                        titleList.add(channel.getName());
                    }
                    titleList.add(languageChange.get(0).getName());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The title is read at the current pager index, which assumes the new title list
                // has as many entries as before.
                if (titleList.size() > 0) {
                    tv_main_title.setText(titleList.get(vp_content_pager.getCurrentItem()));
                }

            }
        });
    }

    @Override
    public void onBackPressed(){
        // At tier 2, getSubjectData reopens the remembered subject and sets tier back to 1.
        if(tier == 2){
            getSubjectData(mChannels);
        } else if (tier > 0 && tier < 2) {
            vp_content_pager.setVisibility(View.VISIBLE);
            fl_articles.setVisibility(View.GONE);
            fl_articles.removeAllViews();
            tv_main_title.setText(titleList.get(vp_content_pager.getCurrentItem()));
            titleUuid = allChannelsList.get(vp_content_pager.getCurrentItem()).getUuid();
            setFengWuStyle(channelsList.get(vp_content_pager.getCurrentItem()), (MainView)viewList.get(vp_content_pager.getCurrentItem()));
            tier--;
        } else if (tier == 0) {
            // At the top level, Back goes through ExitUtil's double-press exit. A tier above 2
            // matches no branch and Back does nothing.
            ExitUtil.exitByDoublePressed(getAppContext());
        }

    }

    private void actionNav() {
        // The screenshot is taken before the menu activity starts, so it shows this screen rather
        // than the menu.
        takeScreenshot();
        Intent intent = new Intent(this, ChannelMenuNavActivity.class);
        if (channelsList.size() > 0) {
            logger.e("titleUuid: " + titleUuid);
            intent.putExtra("titleName", titleUuid);
        } else {
            // When no primary channels loaded, "1" is sent as the title key.
            intent.putExtra("titleName","1");
        }
        intent.putExtra("comeFrom",1);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_to_bottom, R.anim.slide_out_to_bottom);
    }

    /**
     * Returns the bitmap from the last takeScreenshot, or null if none was taken yet.
     */
    public Bitmap getScreenShot() {
        return screenShot;
    }

    // Captures the current screen for the navigation page
    public void takeScreenshot() {
        View rootView = findViewById(android.R.id.content).getRootView();
        rootView.setDrawingCacheEnabled(true);
        Bitmap bitmap = rootView.getDrawingCache();
        // The cache bitmap is copied as a mutable bitmap because disabling the drawing cache on
        // the next line releases the cache.
        screenShot = bitmap.copy(bitmap.getConfig(), true);
        rootView.setDrawingCacheEnabled(false);
    }

    /**
     * A non-empty message is a channel uuid to select in the pager. An empty message with channels
     * opens that channel as a subject at tier 0, replacing mChannels.
     */
    @Subscribe
    public void onChannelsChangeEvent(ChannelsChange channelsChange) {
        if(StringUtils.isNotEmpty(channelsChange.getMsg())) {
            vp_content_pager.setVisibility(View.VISIBLE);
            fl_articles.setVisibility(View.GONE);
            // The bound stops before the wrap-around copy, which has no channelsList entry.
            for (int i = 0; i < titleList.size() - 1; i++) {
                if (StringUtils.equals(channelsList.get(i).getUuid(), channelsChange.getMsg())) {
                    hideNavAnim();
                    // The title is set from the page shown before the switch. onPageSelected then
                    // sets the new title when setCurrentItem changes the page.
                    tv_main_title.setText(titleList.get(vp_content_pager.getCurrentItem()));
                    vp_content_pager.setCurrentItem(i);
                    setFengWuStyle(channelsList.get(i), (MainView) viewList.get(i));
                }
            }
        } else {
            if (channelsChange.getChannels() != null){
                tier=0;
                // tier is reset first so getSubjectData stores these channels as the remembered
                // subject.
                getSubjectData(channelsChange.getChannels());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks this screen as where the article list returns to.
        Config.remove("article_list_back");
        Config.putString("article_list_back", "mainActivity");
        // Restores full opacity to the bar views faded out by the menu icon handler.
        hideNavAnim();
    }

    @Subscribe
    public void onLanguageChangeEvent(LanguageChange languageChange) {
        if (StringUtils.equals(languageChange.getMsg(), "change")) {
            // Only the "change" message triggers a refresh of the titles.
            languageChange();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_main_nav_invite:
                // The invite dialog opens only while the bar is expanded; while collapsed the
                // button is faded out.
                if (expanded) {
                    inviteDialog = new InviteDialog(this);
                    inviteDialog.show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public void showNav() {
        // Already expanded means nothing to do. While the hide animation is running, it is
        // cancelled so the expand can start from the current state.
        if (expanded) {
            return;
        } else {
            if (!animEnabled) {
                // If an expand is already running, a second call is ignored.
                if (backAnimatorSet != null && backAnimatorSet.isRunning()) {
                    return;
                } else {
                    if (hideAnimatorSet != null && hideAnimatorSet.isRunning()) {
                        rl_main_nav.clearAnimation();
                        hideAnimatorSet.cancel();
                    }
                }
            }
            // Over 300 ms, the title and logo scale back to 1 and the menu and invite icons fade
            // back in.
            backAnimatorSet = new AnimatorSet();
            List<Animator> listAnimator = new ArrayList<Animator>();
            listAnimator.add(AnimCreator.setNavScalelX(tv_main_title, 1));
            listAnimator.add(AnimCreator.setNavScalelY(tv_main_title, 1));
            listAnimator.add(AnimCreator.setNavAlapa(iv_main_nav_ic, 1));
            listAnimator.add(AnimCreator.setNavAlapa(ib_main_nav_invite, 1));

            listAnimator.add(AnimCreator.setNavScalelX(ib_main_nav_logo, 1));
            listAnimator.add(AnimCreator.setNavScalelY(ib_main_nav_logo, 1));

            backAnimatorSet.setDuration(300);
            backAnimatorSet.playTogether(listAnimator);
            // The bar grows from (dp_68 − moveSize) to dp_68 over 200 ms, the reverse of hideNav's
            // resize.
            ResizeAnimation resizeAnimation = new ResizeAnimation(rl_main_nav, (int) (getResources().getDimensionPixelSize(R.dimen.dp_68) - moveSize),
                    getResources().getDimensionPixelSize(R.dimen.dp_68));
            resizeAnimation.setDuration(200);
            resizeAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // The icons become visible at the start so they can fade in, and expanded is
                    // set early so repeated calls return at once.
                    ib_main_nav_invite.setVisibility(View.VISIBLE);
                    iv_main_nav_ic.setVisibility(View.VISIBLE);
                    expanded = true;
                    animEnabled = false;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    ib_main_nav_invite.setVisibility(View.VISIBLE);
                    iv_main_nav_ic.setVisibility(View.VISIBLE);
                    // A new animation may start without checks only after the resize ends.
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

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public void hideNav() {
        // Mirrors showNav: it returns if already collapsed, ignores repeat calls while a collapse
        // is running, and cancels a running expand.
        if (!expanded) {
            return;
        } else {
            if (!animEnabled) {
                if (hideAnimatorSet != null && hideAnimatorSet.isRunning()) {
                    return;
                } else {
                    if (backAnimatorSet != null && backAnimatorSet.isRunning()) {
                        rl_main_nav.clearAnimation();
                        backAnimatorSet.cancel();
                    }
                }
            }
            // Over 200 ms, the title shrinks to half size, the logo to 0, and the menu and invite
            // icons fade out.
            hideAnimatorSet = new AnimatorSet();
            List<Animator> listAnimator = new ArrayList<Animator>();
            listAnimator.add(AnimCreator.setNavScalelX(tv_main_title, 0.5f));
            listAnimator.add(AnimCreator.setNavScalelY(tv_main_title, 0.5f));
            listAnimator.add(AnimCreator.setNavScalelX(ib_main_nav_logo, 0));
            listAnimator.add(AnimCreator.setNavScalelY(ib_main_nav_logo, 0));
            listAnimator.add(AnimCreator.setNavAlapa(iv_main_nav_ic, 0));
            listAnimator.add(AnimCreator.setNavAlapa(ib_main_nav_invite, 0));

            hideAnimatorSet.setDuration(200);
            hideAnimatorSet.playTogether(listAnimator);

            // The bar shrinks from dp_68 by moveSize (dp_38) over 300 ms.
            ResizeAnimation resizeAnimation = new ResizeAnimation(rl_main_nav, getResources().getDimensionPixelSize(R.dimen.dp_68),
                    (int) (getResources().getDimensionPixelSize(R.dimen.dp_68) - moveSize));
            resizeAnimation.setDuration(300);
            resizeAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    expanded = false;
                    animEnabled = false;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    animEnabled = true;
                    // The icons become INVISIBLE only after the collapse finishes, so they fade
                    // out first and then cannot be tapped.
                    ib_main_nav_invite.setVisibility(View.INVISIBLE);
                    iv_main_nav_ic.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            rl_main_nav.startAnimation(resizeAnimation);
            hideAnimatorSet.start();
        }
    }

    /**
     * Starts fade-ins to alpha 1 on all four bar views with AnimCreator's default duration.
     */
    public void hideNavAnim() {
        AnimCreator.setNavAlapa(iv_main_nav_ic, 1).start();
        AnimCreator.setNavAlapa(ib_main_nav_invite, 1).start();
        AnimCreator.setNavAlapa(tv_main_title, 1).start();
        AnimCreator.setNavAlapa(ib_main_nav_logo, 1).start();
    }

    /**
     * Opens the system installer for the downloaded APK.
     */
    public void install(Context context, String filePath) {
        Intent i = new Intent();
        File file = new File(filePath);
        // Returns without doing anything if the file is missing, empty or not a regular file.
        if (file == null || file.length() <= 0 || !file.exists() || !file.isFile()) {
            return;
        }
        // The APK is offered to the installer only if it has this app's package name and the same
        // signing certificates.
        if (!hasMatchingSignature(context, filePath)) {
            logger.e("downloaded package does not match the installed application");
            return;
        }
        i.setAction(Intent.ACTION_VIEW);
        i.setDataAndType(Uri.parse("file://" + filePath), "application/vnd.android.package-archive");
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addCategory("android.intent.category.DEFAULT");
        startActivity(i);
    }

    /**
     * Reads the archive's package info with signatures. It returns false if the archive cannot be
     * parsed, has no signatures, or names another package. Otherwise it compares the signature
     * arrays element by element, in order, with the installed app's signatures.
     */
    private boolean hasMatchingSignature(Context context, String filePath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(filePath, PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null
                || !context.getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo ownInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return ownInfo.signatures != null && Arrays.equals(ownInfo.signatures, archiveInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Returns the absolute path of the public external-storage directory named dir; it neither
     * checks for nor creates the folder.
     */
    private String isFolderExist(String dir) {
        File folder = Environment.getExternalStoragePublicDirectory(dir);
        String path = folder.getAbsolutePath();
        return path;
    }

    /**
     * Inner class that reads the activity's downloadId and calls install on a matching completion.
     */
    class CompleteReceiver extends BroadcastReceiver {
        /**
         * Set by CheckUpdate before the download is queued.
         */
        public String save_path = "";
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without an id yields -1, which never equals an id returned by enqueue.
            long completeDownloadId = intent.getLongExtra(
                    DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (completeDownloadId == downloadId) {
                install(context, save_path);
            }
        }
    }

    /**
     * Shows one channel as a single MainView in fl_articles in place of the pager. Only a call at
     * tier 0 records the channel for Back, and every call leaves tier at 1.
     */
    public void getSubjectData(Channels channels) {
        if (tier == 0){
            mChannels = channels;
        }
        tier = 1;
        vp_content_pager.setVisibility(View.GONE);
        fl_articles.setVisibility(View.VISIBLE);
        fl_articles.removeAllViews();
        // A null channel leaves the frame empty and keeps the previous title and uuid.
        if (channels != null) {
            titleUuid = channels.getUuid();
            mMainView = new MainView(this, channels);
            fl_articles.addView(mMainView);
            setFengWuStyle(channels, mMainView);
            tv_main_title.setText(channels.getName());
        }
    }

    /**
     * Moves one level deeper; the channels argument is not used.
     */
    public void setTier(Channels channels){
        tier++;
    }

    /**
     * Colors the list background and bar for a channel. Fancy channels use their style color, with
     * or without a leading '#', so "ffffff" becomes "#ffffff". Other channels get #f2f2f2.
     */
    private void setFengWuStyle(Channels channels, MainView mainView) {
        if (channels.isFancy()) {
            if (channels.getStyle().getBgColor().startsWith("#")) {
                fl_article_list.setBackgroundColor(Color.parseColor(channels.getStyle().getBgColor()));
                rl_main_nav_actual.setBackgroundColor(Color.parseColor(channels.getStyle().getBgColor()));
            } else {
                fl_article_list.setBackgroundColor(Color.parseColor("#" + channels.getStyle().getBgColor()));
                rl_main_nav_actual.setBackgroundColor(Color.parseColor("#" + channels.getStyle().getBgColor()));
            }
            // Inverse styles switch the seek bar, footer, title and bar icons to white variants;
            // otherwise they use black or the default colors and icons.
            if (channels.getStyle().isInverse()) {
                mainView.getCircleSeekBar().setColors(Color.WHITE, Color.WHITE);
                mainView.getFooterLayout().setLoadingWhite();
                tv_main_title.setTextColor(Color.WHITE);
                ib_main_nav_logo.setImageDrawable(getResources().getDrawable(R.drawable.ic_nav_logo_white));
                ib_main_nav_invite.setImageDrawable(getResources().getDrawable(R.drawable.ic_nav_btn_share_white));
                iv_main_nav_ic.setImageDrawable(getResources().getDrawable(R.drawable.ic_nav_btn_menu_white));
            } else {
                mainView.getCircleSeekBar().setColors(Color.BLACK, Color.BLACK);
                mainView.getFooterLayout().setLoadingBlack();
                tv_main_title.setTextColor(getResources().getColor(R.color.overall_font));
                ib_main_nav_logo.setImageDrawable(getResources().getDrawable(R.drawable.ic_nav_logo));
                ib_main_nav_invite.setImageDrawable(getResources().getDrawable(R.drawable.ic_main_nav_share));
                iv_main_nav_ic.setImageDrawable(getResources().getDrawable(R.drawable.ic_main_nav_menu));
            }
        } else {
            // Non-fancy channels reset only the background, title and icons; the view's seek bar
            // and footer colors are left unchanged.
            fl_article_list.setBackgroundColor(Color.parseColor("#f2f2f2"));
            rl_main_nav_actual.setBackgroundColor(Color.parseColor("#f2f2f2"));
            tv_main_title.setTextColor(getResources().getColor(R.color.overall_font));
            ib_main_nav_logo.setImageDrawable(getResources().getDrawable(R.drawable.ic_nav_logo));
            ib_main_nav_invite.setImageDrawable(getResources().getDrawable(R.drawable.ic_main_nav_share));
            iv_main_nav_ic.setImageDrawable(getResources().getDrawable(R.drawable.ic_main_nav_menu));
    }
}


}
