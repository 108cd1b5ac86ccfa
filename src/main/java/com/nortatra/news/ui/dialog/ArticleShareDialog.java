/*
 * Shows a full-width dialog at the bottom of the screen that lists share targets, either for an
 * article or for a link given as URL, title and image, and sends a tap down the matching share
 * path. initView builds the platform list and its adapter, initData sets the title and either
 * fetches an article invite token or enables sharing at once, and initListener routes item taps by
 * platform key. canShare blocks taps and dims the icons until sharing is allowed. Once
 * mInviteToken is fetched, it rewrites shareUrl, the WeChat image and the share text. WeChat
 * shares use a square bitmap that is downloaded in the background ahead of time, or on the tap
 * itself with a progress bar.
 */
package com.nortatra.news.ui.dialog;

import com.nortatra.news.util.log.AppLogger;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ShareCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.android.arch.context.DFContextPotion;
import com.android.arch.network.callback.FileDownloadCallback;
import com.android.arch.network.callback.FileDownloadProgressInterceptor;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.nortatra.android.commonsdk.dialog.BaseDialog;
import com.nortatra.android.commonsdk.ext.UIExt;
import com.nortatra.android.commonsdk.util.ClipboardUtils;
import com.nortatra.android.commonsdk.util.RxLifecycleUtils;
import com.nortatra.news.util.rxjava.RxUtils;
import com.nortatra.android.commonsdk.util.StringUtils;
import com.nortatra.android.commonsdk.util.ToastHelper;
import com.nortatra.news.R;
import com.nortatra.news.app.ApiDataHelper;
import com.nortatra.news.app.AppContext;
import com.nortatra.news.app.FirebaseRemotrConfigHelper;
import com.nortatra.news.app.api.APIClient;
import com.nortatra.news.dto.FailureDTO;
import com.nortatra.news.entity.Article;
import com.nortatra.news.entity.InviteToken;
import com.nortatra.news.share.OneShare;
import com.nortatra.news.share.entity.ShareConfig;
import com.nortatra.news.share.share.wechat.WeChatShare;
import com.nortatra.news.share.share.wechat_moments.WeChatMomentsShare;
import com.nortatra.news.ui.article.ArticleContentActivity;
import com.nortatra.news.ui.share.FacebookShareEditActivity;
import com.nortatra.news.ui.share.ShareEditActivity;
import com.nortatra.news.util.BitmapUtils;
import com.nortatra.news.util.CommonUtils;
import com.nortatra.news.util.GAHelper;
import com.nortatra.news.util.TextDrawableView;
import com.nortatra.news.util.rxjava.ApiObserver;
import com.nortatra.news.util.rxjava.RetryWithDelay;

import com.velvirex.adapter.LQRAdapterForRecyclerView;
import com.velvirex.adapter.LQRViewHolder;
import com.velvirex.adapter.LQRViewHolderForRecyclerView;
import com.velvirex.adapter.OnItemClickListener;
import io.library.android.recyclerview.LQRRecyclerView;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;

import okhttp3.RequestBody;

import retrofit2.Response;

/**
 * setOwnerType, setShowInviterTips and setSalonShare only have an effect if they are called before
 * initView, initData or a share builds its text, because each of those reads the field when it
 * runs.
 */
public class ArticleShareDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Each platform key is an entry in the list built in initView, a case in the adapter's convert
     * switch and a case in the tap switch, so a new key needs all three.
     */
    public final static String PLATFORM_FACEBOOK = "Facebook";
    public final static String PLATFORM_TWITTER = "Twitter";
    public final static String PLATFORM_LINE = "Line";
    public final static String PLATFORM_WHATSAPP = "Whatsapp";
    public final static String PLATFORM_TELEGRAM = "Telegram";
    public final static String PLATFORM_SCREEN_SHOT = "ScreenShot";
    public final static String PLATFORM_WEIBO = "Weibo";
    public final static String PLATFORM_COPY_LINK = "CopyLink";
    public final static String PLATFORM_MORE = "More";
    public final static String PLATFORM_WECHAT = "WechatSession";
    public final static String PLATFORM_WECHAT_MOMENTS = "WechatTimeline";

    /**
     * Used to open the system chooser, to bind the Rx requests to its ON_DESTROY event, and to
     * load strings and animations.
     */
    private FragmentActivity hostActivity;
    private Article article;
    /**
     * Link placed in every share. It starts as the fixed host plus the article path, or the
     * caller's URL, and is replaced by the invite-token form once a token arrives.
     */
    private String shareUrl;
    private TextView tv_share_dialog_title;
    private TextView tv_dimiss_share;
    private LinearLayout retryInviteTokenLayout;
    private ImageView retryInviteClose;
    private View inviteFriendsLayout;
    private TextView retry_invite;
    private ImageView retry_invite_loading;
    /**
     * When true and an article is set, initData fetches an invite token, and sharing stays
     * disabled until that succeeds.
     */
    private boolean showInviterTips = false;
    private LQRRecyclerView rvPlatforms;
    /**
     * Holds the platform keys chosen in initView. The item click listener reads the tapped key
     * back from getData().
     */
    private LQRAdapterForRecyclerView<String> platformAdapter;
    private String inviteTitle = null;
    private LinearLayout ll_invite_token_loading;
    private ImageView iv_invite_token_loading;
    /**
     * Title and image URL used when the dialog has no article. A null mImageUrl is passed to the
     * edit screens as an empty string.
     */
    private String titleName, mImageUrl;
    private ImageView ivInviteGiftIcon;
    private TextView tvInviteTipsTitle;
    private TextDrawableView tvInviteTips1;
    private TextDrawableView tvInviteTips2;
    /**
     * Chooses the closing line of the style-1 WeChat text: the salon string or the article string.
     */
    private boolean isSalonShare;
    /**
     * Non-null only after a successful token fetch. It then adds the free_to_read prefix to shared
     * text and replaces the WeChat image with its square image.
     */
    private InviteToken mInviteToken;
    /**
     * False blocks every platform tap and renders icons at 0.4 alpha. It becomes true in initData,
     * or after a non-empty invite token arrives.
     */
    private boolean canShare = false;
    /**
     * Compared with ArticleContentActivity's simple name to decide whether the screenshot entry is
     * offered.
     */
    private String ownerType = null;
    /**
     * Shown only while a WeChat image is being fetched on tap. It takes progress values from the
     * download listener and is hidden again on success or failure.
     */
    private ProgressBar imageProgress;
    // 预下载的微信分享正方形图片缓存
    private Bitmap mWeChatSquareBitmap = null;

    /**
     * Leaves article and shareUrl unset, so setArticle or the fields used in the no-article
     * branches must be supplied separately.
     */
    public ArticleShareDialog(FragmentActivity hostActivity) {
        super(hostActivity, R.style.DialogStyle);
        this.hostActivity = hostActivity;
    }

    /**
     * article must be non-null, because shareUrl is built at once from the fixed host followed by
     * article.getUrl().
     */
    public ArticleShareDialog(FragmentActivity hostActivity, Article article) {
        super(hostActivity, R.style.DialogStyle);
        this.hostActivity = hostActivity;
        this.article = article;
        shareUrl = "https://newsportal.example" + article.getUrl();
    }

    /**
     * Link-sharing form without an article: the title, image and link come straight from the
     * caller and are used in every no-article branch.
     */
    public ArticleShareDialog(FragmentActivity hostActivity, String shareUrl, String titleName, String mImageUrl) {
        super(hostActivity, R.style.DialogStyle);
        this.hostActivity = hostActivity;
        this.shareUrl = shareUrl;
        this.titleName = titleName;
        this.mImageUrl = mImageUrl;
    }

    /**
     * Sizes the window to the full display width at the bottom edge, with the dialog animation
     * style, and lets a tap outside cancel it.
     */
    @Override
    protected void beforeInitView() {
        setContentView(R.layout.dialog_share);
        // 获取屏幕尺寸
        int width = getContext().getResources().getDisplayMetrics().widthPixels;
        setSizeWidth(width);
        setLocation(Gravity.BOTTOM);
        setAnim(R.style.beldarixDialog);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Depends on initView having already found the views and created platformAdapter, since it
     * writes to both.
     */
    @Override
    protected void initData() {

         // 内容页分享
        if (article != null) {
            tv_share_dialog_title.setText(R.string.share_article);
        } else { // 用户邀请分享
            tv_share_dialog_title.setText(R.string.share_to_where);
        }

        // 设置文章邀请页UI
        updateInviteStyle();

        // showInviterTips 表示该页面能否出邀请码

        if (article != null) {
            // 显示分享文章，加载邀请码
            if (showInviterTips) {
                // With btnAction false, only the inline loading indicator is shown. canShare stays
                // false until the token request succeeds with a non-empty token.
                getInviteTokenIfNeed(article.getSlug(), false);
            } else {
                // 不显示邀请码，可以直接分享
                canShare = true;
                // 预下载微信分享正方形图
                preDownloadWeChatWaterImage();
            }
        } else {
            // 邀请他人分享
            canShare = true;
        }

        // Rebinds every item so the icons pick up the canShare value that was just decided.
        platformAdapter.notifyDataSetChanged();
    }

    /**
     * Registers the close, retry and retry-close buttons with onClick, and installs the platform
     * tap handler on the adapter.
     */
    @Override
    protected void initListener() {

        tv_dimiss_share.setOnClickListener(this);
        retry_invite.setOnClickListener(this);
        retryInviteClose.setOnClickListener(this);

        platformAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(LQRViewHolder helper, ViewGroup parent, View itemView, int position) {
                // Taps are ignored entirely, with no toast, while the invite token is still
                // loading or has failed.
                if (!canShare) {
                    return;
                }

                String platform = platformAdapter.getData().get(position);
                switch (platform) {
                    case PLATFORM_FACEBOOK:
                        // Facebook has its own edit screen. An article is passed whole, while a
                        // plain link passes url, titleName and an imageUrl that is never null.
                        Intent shareIntent = new Intent(getContext(), FacebookShareEditActivity.class);
                        if (article != null) {
                            shareIntent.putExtra("article", article);
                            shareIntent.putExtra("url", shareUrl);
                        } else {
                            shareIntent.putExtra("url", shareUrl);
                            shareIntent.putExtra("titleName", titleName);
                            shareIntent.putExtra("imageUrl", mImageUrl == null ? "" : mImageUrl);
                        }
                        getContext().startActivity(shareIntent);
                        dismiss();
                        break;
                    case PLATFORM_WHATSAPP:
                        // The package name selects the edit screen's platform in sharePargram, or
                        // the not-installed toast when the app is absent.
                        sharePargram("com.whatsapp");
                        dismiss();
                        break;
                    case PLATFORM_TWITTER:
                        sharePargram("com.twitter.android");
                        dismiss();
                        break;
                    case PLATFORM_LINE:
                        sharePargram("jp.naver.line.android");
                        dismiss();
                        break;
                    case PLATFORM_TELEGRAM:
                        sharePargram("org.telegram.messenger");
                        dismiss();
                        break;
                    case PLATFORM_SCREEN_SHOT:
                        // The dialog is dismissed before the capture is requested, and the capture
                        // only runs when the host is an ArticleContentActivity.
                        dismiss();
                        if (hostActivity instanceof ArticleContentActivity) {
                            ((ArticleContentActivity) hostActivity).takeArticleCaptureNow();
                        }
                        break;
                    case PLATFORM_WEIBO:
                        goShareEdit(PLATFORM_WEIBO);
                        dismiss();
                        break;
                    // When no square bitmap is cached yet, the image is fetched first and the
                    // share runs in its callback. Otherwise the share starts at once.
                    case PLATFORM_WECHAT: {
                        // 图片没下载完，就去下载图片，并显示progress
                        if (mWeChatSquareBitmap == null) {
                            // 先去准备微信分享用的图片
                            downloadWeChatShareImageLastChance(new Function1<Boolean, String>() {
                                @Override
                                public String invoke(Boolean aBoolean) {
                                    // The Boolean is ignored, so the share also runs after a
                                    // failed load; with no cached bitmap it then falls back to the
                                    // image URL.
                                    doWechatShare();
                                    return null;
                                }
                            });
                        } else {
                            doWechatShare();
                        }
                        break;
                    }
                    case PLATFORM_WECHAT_MOMENTS:
                        // Same flow as the WeChat session case, but it ends in the Moments share.
                        if (mWeChatSquareBitmap == null) {
                            // 先去准备微信分享用的图片
                            downloadWeChatShareImageLastChance(new Function1<Boolean, String>() {
                                @Override
                                public String invoke(Boolean aBoolean) {
                                    doWeChatMomentsShare();
                                    return null;
                                }
                            });
                        } else {
                            doWeChatMomentsShare();
                        }
                        break;
                    case PLATFORM_COPY_LINK:
                        // The event is tracked before copying, with the share URL as the label.
                        GAHelper.trackUserAction("TAP_SHARE_PLATFORM", PLATFORM_COPY_LINK, shareUrl, null);
                        GAHelper.trackSharing("TAP_SHARE_PLATFORM", PLATFORM_COPY_LINK, shareUrl, null);
                        // For example, with a token and the headline H, the copied text is the
                        // free_to_read string followed by "H " and then shareUrl.
                        StringBuilder clp = new StringBuilder();
                        if (mInviteToken != null) {
                            clp.append(getContext().getString(R.string.free_to_read));
                        }
                        if (article != null) {
                            clp.append(article.getHeadline());
                            clp.append(" ");
                            clp.append(shareUrl);
                        } else {
                            clp.append(titleName);
                            clp.append(" ");
                            clp.append(shareUrl);
                        }
                        ClipboardUtils.copyText(clp);
                        ToastHelper.toastMessage(R.string.copy_link_succeed);
                        dismiss();
                        break;
                    case PLATFORM_MORE:
                        // Unlike the other targets, this leaves the dialog open behind the system
                        // chooser.
                        shareMore();
                        break;
                }
            }
        });
    }

    /**
     * Builds a WeChat session share from prepareWeChatShare's title, text, image URL and style. It
     * prefers the cached bitmap over the image URL, then dismisses the dialog and records two
     * tracking events.
     */
    private void doWechatShare() {
        ToastHelper.toastMessage(R.string.share_loading);
        // The array order is fixed by prepareWeChatShare: title, content, image URL, then the
        // style as a decimal string.
        String[] wechatShareParams = prepareWeChatShare();
        String title = wechatShareParams[0];
        String content = wechatShareParams[1];
        String imgUrl = wechatShareParams[2];
        String shareStyle = wechatShareParams[3];
        ShareConfig.Builder config = new ShareConfig.Builder();
        config.setTitle(title);
        config.setText(content);
        config.setTitleUrl(shareUrl);

        if (mWeChatSquareBitmap != null) {
            // On API 30 and above the bitmap is written to an app-private file and shared by path.
            // If the save returns null, the image URL is used instead.
            if (Build.VERSION.SDK_INT >= 30) {
                // Android 11 及以上，先把图片保存到应用私有目录，再按路径分享
                File shareFile = BitmapUtils.saveBitmapToAppInside(getContext(), mWeChatSquareBitmap);
                if (shareFile != null) {
                    config.setImagePath(shareFile.getAbsolutePath());
                } else {
                    config.setImageUrl(imgUrl);
                }
            } else {
                // Below API 30 the bitmap object itself is handed to the share config.
                config.setImageBmp(mWeChatSquareBitmap);
            }
        } else {
            config.setImageUrl(imgUrl);
        }

        config.setSite(content);
        config.setSiteUrl(shareUrl);
        config.setUrl(shareUrl);
        // Each outcome callback only shows a toast and returns null, which satisfies the Kotlin
        // Unit-returning function types.
        WeChatShare share = OneShare.get()
                .with(getContext())
                .setShareConfig(config.build())
                .setShareBuilder(builder -> {
                    //设置分享成功调用
                    builder.onSuccess(() -> {
                        ToastHelper.toastMessage(R.string.share_success);
                        return null;
                    });
                    //设置分享失败调用
                    builder.onError(throwable -> {
                        ToastHelper.toastMessage(R.string.share_failed);
                        return null;
                    });
                    //设置分享取消调用
                    builder.onCancel(() -> {
                        ToastHelper.toastMessage(R.string.share_cancel);
                        return null;
                    });
                    return null;
                }).ofShare(new WeChatShare());

        // "0" shares a web page and "1" shares text. Any other remote style leaves both calls
        // skipped, but the dialog still closes and the events are still tracked.
        if (shareStyle.equals("0")) {
            share.shareWebPage();
        } else if (shareStyle.equals("1")) {
            share.shareText();
        }
        dismiss();

        // The tracking label joins title and content with an underscore. The article UUID is sent
        // only when an article is set.
        String title2 = title+"_"+content;
        GAHelper.trackUserAction("TAP_SHARE_PLATFORM", PLATFORM_WECHAT, title2, article != null ? article.getUuid() : null);
        String content2 = title+"_"+content;
        GAHelper.trackSharing("TAP_SHARE_PLATFORM", PLATFORM_WECHAT, content2, article != null ? article.getUuid() : null);
    }

    /**
     * Mirrors doWechatShare, including the bitmap and URL fallback and the style switch, but
     * targets WeChat Moments and sends the two tracking events in the opposite order.
     */
    private void doWeChatMomentsShare() {
        ToastHelper.toastMessage(R.string.share_loading);
        String[] wechatShareParams = prepareWeChatShare();
        String title = wechatShareParams[0];
        String content = wechatShareParams[1];
        String imgUrl = wechatShareParams[2];
        String shareStyle = wechatShareParams[3];
        ShareConfig.Builder config = new ShareConfig.Builder();
        config.setTitle(title);
        config.setText(content);
        config.setTitleUrl(shareUrl);

        if (mWeChatSquareBitmap != null) {
            // Same API 30 split as the session share: a file path on newer devices, the bitmap
            // directly on older ones, and the image URL when saving fails.
            if (Build.VERSION.SDK_INT >= 30) {
                // Android 11 及以上，先把图片保存到应用私有目录，再按路径分享
                File shareFile = BitmapUtils.saveBitmapToAppInside(getContext(), mWeChatSquareBitmap);
                if (shareFile != null) {
                    config.setImagePath(shareFile.getAbsolutePath());
                } else {
                    config.setImageUrl(imgUrl);
                }
            } else {
                config.setImageBmp(mWeChatSquareBitmap);
            }
        } else {
            config.setImageUrl(imgUrl);
        }

        config.setSite(content);
        config.setSiteUrl(shareUrl);
        config.setUrl(shareUrl);
        WeChatMomentsShare share = OneShare.get()
                .with(getContext())
                .setShareConfig(config.build())
                .setShareBuilder(builder -> {
                    //设置分享成功调用
                    builder.onSuccess(() -> {
                        ToastHelper.toastMessage(R.string.share_success);
                        return null;
                    });
                    //设置分享失败调用
                    builder.onError(throwable -> {
                        ToastHelper.toastMessage(R.string.share_failed);
                        return null;
                    });
                    //设置分享取消调用
                    builder.onCancel(() -> {
                        ToastHelper.toastMessage(R.string.share_cancel);
                        return null;
                    });
                    return null;
                })
                .ofShare(new WeChatMomentsShare());

        // Same style rule as the session share: only "0" and "1" start a share.
        if (shareStyle.equals("0")) {
            share.shareWebPage();
        } else if (shareStyle.equals("1")) {
            share.shareText();
        }
        dismiss();

        String title2 = title+"_"+content;
        GAHelper.trackSharing("TAP_SHARE_PLATFORM", PLATFORM_WECHAT_MOMENTS, title2, article != null ? article.getUuid() : null);
        String content2 = title+"_"+content;
        GAHelper.trackUserAction("TAP_SHARE_PLATFORM", PLATFORM_WECHAT_MOMENTS, content2, article != null ? article.getUuid() : null);
    }

    /**
     * 最后确认一步，下载要用的图片，避免微信分享时没图
     */
    private void downloadWeChatShareImageLastChance(Function1<Boolean, String> result) {
        // Uses the same URL precedence as the background pre-download, so both paths fetch the
        // same image.
        String imgUrl = getWeChatShareImageUrl();
        // With no image URL this returns without calling result, so the tap starts no share.
        if (TextUtils.isEmpty(imgUrl)) {
            return;
        }

        // The listener is keyed by imgUrl. Only its progress callback does anything, feeding
        // percentages into imageProgress while the download runs.
        FileDownloadProgressInterceptor.addListener(imgUrl, new FileDownloadCallback() {
            @Override
            public void onError(Response<String> response) {

            }

            @Override
            public void onSuccess(File file) {

            }

            @Override
            public void downloadProgress(int progress) {
                // Progress values are written straight into the bar that onLoadStarted made
                // visible.
                imageProgress.setProgress(progress);
            }
        });

        // 进度条
        Glide.with(DFContextPotion.currentApplication)
                .asBitmap()
                .load(imgUrl)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        super.onLoadStarted(placeholder);

                        // The bar is reset to zero each time a load starts, so a repeated tap does
                        // not keep the previous percentage.
                        imageProgress.setVisibility(View.VISIBLE);
                        imageProgress.setProgress(0);

                        // 提示用户等待
                        ToastHelper.toastMessage(R.string.pls_wait_for_wechat);
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                        // 下载成功，隐藏进度条
                        AppLogger.log("下载WeChat图片成功, -> " + imgUrl);
                        // The bar is shown at full before it is hidden, then the bitmap is cached
                        // so later taps skip the download.
                        imageProgress.setProgress(100);
                        imageProgress.setVisibility(View.GONE);
                        mWeChatSquareBitmap = resource;
                        // Runs the pending share; the bitmap is already stored, so the share can
                        // use it.
                        result.invoke(true);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        imageProgress.setVisibility(View.GONE);
                        // The share still runs after a failed load, and mWeChatSquareBitmap stays
                        // null, so the image URL is used.
                        result.invoke(false);
                    }
                });
    }

    /**
     * Later rules override earlier ones. For example, with mImageUrl A, an article whose small
     * preview has URL B, and a token whose square image is C, the result is C; without the token
     * it is B.
     */
    private String getWeChatShareImageUrl() {
        String imgUrl = mImageUrl;
        // 文章内页
        if (article != null && article.getPreview() != null && article.getPreview().getSmall() != null) {
            imgUrl = article.getPreview().getSmall().getUrl();
        }

        // 生成邀请码就用邀请码的图片
        if (mInviteToken != null) {
            imgUrl = mInviteToken.getSquareImageUrl();
        }
        return imgUrl;
    }

    /**
     * Builds the WeChat title, text, image URL and style from the remote style. It returns them as
     * four strings in that fixed order for both WeChat share methods.
     */
    private String[] prepareWeChatShare() {
        // Style 1 is the default when remote config is unavailable; otherwise the remote style
        // value is used.
        long shareStyle = 1;
        if (FirebaseRemotrConfigHelper.getFirebaseRemoteConfig() != null) {
            shareStyle = FirebaseRemotrConfigHelper.getWechatShareStyle();
        }

        String title = "";
        String content = "";
        String imgUrl = "";

        // Style 0 gives a web-page share. For example, headline H and link U give title H and
        // content "H U", and a token prefixes only the title.
        if (shareStyle == 0) {
            if (article != null) {
                title = article.getHeadline();
                // The content is headline, a space, then the link.
                content = article.getHeadline() + " " + shareUrl;
                if (article != null && article.getPreview()!=null && article.getPreview().getSmall()!=null){
                    imgUrl = article.getPreview().getSmall().getUrl();
                }
            } else {
                title = titleName;
                content = titleName + " " + shareUrl;
                imgUrl = mImageUrl;
            }

            // The token's square image replaces the preview, and the free_to_read string is put in
            // front of the title.
            if (mInviteToken != null) {
                imgUrl =mInviteToken.getSquareImageUrl();
                title = UIExt.strById(hostActivity, R.string.free_to_read) + title;
            }

        } else if (shareStyle == 1) {
            if (article != null) {
                title =  article.getHeadline();
                // Style 1 gives a text share on three lines: headline, link, then the salon or
                // article copy-link string picked by isSalonShare.
                if (isSalonShare){
                    content = article.getHeadline() + "\n" + shareUrl + "\n" + UIExt.strById(hostActivity, R.string.copy_link_and_share_salon);
                } else {
                    content = article.getHeadline() + "\n" + shareUrl + "\n" + UIExt.strById(hostActivity, R.string.copy_link_and_share_article);
                }
                if (article != null && article.getPreview()!=null && article.getPreview().getSmall()!=null){
                    imgUrl = article.getPreview().getSmall().getUrl();
                }
            } else {
                title = titleName;
                if (isSalonShare){
                    content = titleName + "\n" + shareUrl + "\n" + UIExt.strById(hostActivity, R.string.copy_link_and_share_salon);
                } else {
                    content = titleName + "\n" + shareUrl + "\n" + UIExt.strById(hostActivity, R.string.copy_link_and_share_article);
                }
                imgUrl = mImageUrl;
            }

            // In style 1 the token adds free_to_read to both title and content, because the text
            // itself is what gets shared.
            if (mInviteToken != null) {
                imgUrl =mInviteToken.getSquareImageUrl();
                title = UIExt.strById(hostActivity, R.string.free_to_read) + title;
                content = UIExt.strById(hostActivity, R.string.free_to_read) + content;
            }
        }

        // For any style other than 0 or 1, title, content and image URL are all empty strings, and
        // the style is returned as its decimal digits.
        return new String[]{title, content, imgUrl, shareStyle + ""};
    }

    /**
     * Chooses between the salon and article copy-link wording in prepareWeChatShare's style-1
     * text.
     */
    public void setSalonShare(boolean salonShare) {
        isSalonShare = salonShare;
    }

    /**
     * Opens the system text/plain chooser with the same text that copy-link uses, then records the
     * share. The dialog is not dismissed.
     */
    private void shareMore() {
        // Without a host activity the chooser cannot be built, so nothing is shared or tracked.
        if (hostActivity == null) return;
        StringBuilder sb = new StringBuilder();
        if (mInviteToken != null) {
            sb.append(getContext().getString(R.string.free_to_read));
        }
        if (article != null) {
            sb.append(article.getHeadline());
            sb.append(" ");
            sb.append(shareUrl);
        } else {
            sb.append(titleName);
            sb.append(" ");
            sb.append(shareUrl);
        }
        // The chooser title is the share_article string, even for a link share.
        ShareCompat.IntentBuilder.from(hostActivity).setType("text/plain").setChooserTitle(R.string.share_article).setText(sb).startChooser();
        GAHelper.trackSharing("TAP_SHARE_PLATFORM", PLATFORM_MORE, sb.toString(), article != null ? article.getUuid() : null);
        GAHelper.trackUserAction("TAP_SHARE_PLATFORM", PLATFORM_MORE, sb.toString(), article != null ? article.getUuid() : null);
    }


    /**
     * Checks that the target app is installed and then opens the shared edit screen under the
     * matching platform key. If the app is missing, a per-app toast is shown instead.
     */
    private void sharePargram(String appPackage) {
        if (CommonUtils.isAvailable(getContext(), appPackage)) {
            if (StringUtils.equals(appPackage, "org.telegram.messenger")) {
                goShareEdit(ArticleShareDialog.PLATFORM_TELEGRAM);
            } else if (StringUtils.equals(appPackage, "com.whatsapp")) {
                goShareEdit(ArticleShareDialog.PLATFORM_WHATSAPP);
            } else if (StringUtils.equals(appPackage, "jp.naver.line.android")) {
                goShareEdit(ArticleShareDialog.PLATFORM_LINE);
            } else if (StringUtils.equals(appPackage, "com.twitter.android")) {
                goShareEdit(ArticleShareDialog.PLATFORM_TWITTER);
            }
        } else if (hostActivity != null) {
            // The not-installed toast is only shown when a host activity is present.
            ToastRemind(hostActivity, appPackage);
        }
    }

    /**
     * Maps a package name to its not-installed message. The final branch covers Telegram and any
     * package not matched above.
     */
    private void ToastRemind(Activity context, String appPackage) {
        if (StringUtils.equals(appPackage, "com.whatsapp")) {
            ToastHelper.toastMessage(R.string.sharing_whatsapp_not_installed);
        } else if (StringUtils.equals(appPackage, "com.twitter.android")) {
            ToastHelper.toastMessage(R.string.sharing_twitter_not_installed);
        } else if (StringUtils.equals(appPackage, "jp.naver.line.android")) {
            ToastHelper.toastMessage(R.string.sharing_line_not_installed);
        } else {
            ToastHelper.toastMessage(R.string.sharing_telegram_not_installed);
        }
    }

    private void sendSms(String SMS) {
        Uri uri = Uri.parse("smsto:");
        Intent shareIntent = new Intent(Intent.ACTION_VIEW, uri);
        shareIntent.putExtra("sms_body", SMS);
        getContext().startActivity(shareIntent);
    }

    /**
     * Opens the shared edit screen with the platform key in "name". With an article it passes the
     * article and url; otherwise it passes url, titleName and an imageUrl that is never null.
     */
    private void goShareEdit(String name) {
        Intent shareIntent = new Intent(getContext(), ShareEditActivity.class);
        shareIntent.putExtra("name", name);
        if (article != null) {
            shareIntent.putExtra("article", article);
            shareIntent.putExtra("url", shareUrl);
        } else {
            shareIntent.putExtra("url", shareUrl);
            shareIntent.putExtra("titleName", titleName);
            shareIntent.putExtra("imageUrl", mImageUrl == null ? "" : mImageUrl);
        }
        getContext().startActivity(shareIntent);
    }

    /**
     * Finds every view, fills the invite tips from remote config and the user type, and builds the
     * platform adapter. The list includes screenshot only when ownerType names
     * ArticleContentActivity.
     */
    @Override
    protected void initView() {

        // 获取远程配置的邀请折扣
        String inviteDiscount = FirebaseRemotrConfigHelper.getArticleInviteDiscount();

        tv_share_dialog_title = findViewById(R.id.tv_share_dialog_title);
        tv_dimiss_share = findViewById(R.id.tv_dimiss_share);
        retryInviteTokenLayout = findViewById(R.id.retryInviteTokenLayout);
        retry_invite = findViewById(R.id.retry_invite);
        retry_invite_loading = findViewById(R.id.retry_invite_loading);
        retryInviteClose = findViewById(R.id.retryInviteClose);
        ll_invite_token_loading = findViewById(R.id.ll_invite_token_loading);
        iv_invite_token_loading = findViewById(R.id.iv_invite_token_loading);
        inviteFriendsLayout = findViewById(R.id.inviteFriendsLayout);
        ivInviteGiftIcon = findViewById(R.id.ivInviteGiftIcon);
        tvInviteTipsTitle = findViewById(R.id.tvInviteTipsTitle);
        tvInviteTips1 = findViewById(R.id.tvInviteTips1);
        tvInviteTips2 = findViewById(R.id.tvInviteTips2);
        // The remotely configured discount is formatted into the second tip string.
        tvInviteTips2.setText(getContext().getString(R.string.dialog_free_invite_desc, inviteDiscount));

        // 根据用户类型显示对应文案
        if (AppContext.getInstance().getUserType().equals("IP")) {
            // Only the user types "IP", "P" and "B" set a subtitle. Any other value keeps the
            // layout's default text.
            tvInviteTips1.setText(R.string.dialog_free_invite_subtitle_for_plus);
        } else if (AppContext.getInstance().getUserType().equals("P")) {
            tvInviteTips1.setText(R.string.dialog_free_invite_subtitle_for_premium);
        } else if (AppContext.getInstance().getUserType().equals("B")) {
            tvInviteTips1.setText(R.string.dialog_free_invite_subtitle_for_basic);
        }

        imageProgress = findViewById(R.id.imageProgress);

        inviteTitle = getContext().getString(R.string.inviting_text);

        List<String> listApp = null;
        // 文章页
        if (ownerType != null && ownerType.equals(ArticleContentActivity.class.getSimpleName())) {
            // The article page gets eleven entries, including screenshot. Every other owner gets
            // the same ten entries without it.
            listApp = Arrays.asList(PLATFORM_FACEBOOK, PLATFORM_TWITTER, PLATFORM_LINE, PLATFORM_WHATSAPP, PLATFORM_WECHAT, PLATFORM_WECHAT_MOMENTS, PLATFORM_TELEGRAM, PLATFORM_SCREEN_SHOT, PLATFORM_WEIBO, PLATFORM_COPY_LINK, PLATFORM_MORE);
        } else {
            listApp = Arrays.asList(PLATFORM_FACEBOOK, PLATFORM_TWITTER, PLATFORM_LINE, PLATFORM_WHATSAPP, PLATFORM_WECHAT, PLATFORM_WECHAT_MOMENTS, PLATFORM_TELEGRAM, PLATFORM_WEIBO, PLATFORM_COPY_LINK, PLATFORM_MORE);
        }

        rvPlatforms = findViewById(R.id.rvPlatforms);
        // Each item's icon, label and content description come from its platform key, and its dim
        // or full styling comes from canShare at bind time.
        platformAdapter = new LQRAdapterForRecyclerView<String>(hostActivity, listApp, R.layout.rv_item_article_share_platform) {
            @Override
            public void convert(LQRViewHolderForRecyclerView helper, String item, int position) {
                View ivIcon = helper.getView(R.id.iv_platform_icon);
                TextView tvName = helper.getView(R.id.tv_platform_name);

                // Items are rebound by notifyDataSetChanged whenever canShare changes, so this
                // check keeps the styling current.
                if (canShare) {
                    ivIcon.setAlpha(1f);
                    tvName.setTextColor(UIExt.colorById(helper.getContext(), R.color.primary_content_light));
                } else {
                    ivIcon.setAlpha(0.4f);
                    tvName.setTextColor(UIExt.colorById(helper.getContext(), R.color.secondary_content));
                }

                // A key without a case here keeps only the alpha and color set above.
                switch (item) {
                    case PLATFORM_FACEBOOK:
                        ivIcon.setContentDescription(mContext.getString(R.string.facebook));
                        helper.setImageResource(R.id.iv_platform_icon, R.drawable.ic_article_share_facebook).setTextResource(R.id.tv_platform_name, R.string.facebook);
                        break;
                    case PLATFORM_TWITTER:
                        ivIcon.setContentDescription(mContext.getString(R.string.twitter));
                        helper.setImageResource(R.id.iv_platform_icon, R.drawable.ic_article_share_twitter).setTextResource(R.id.tv_platform_name, R.string.twitter);
                        break;
                    case PLATFORM_LINE:
                        ivIcon.setContentDescription(mContext.getString(R.string.line));
                        helper.setImageResource(R.id.iv_platform_icon, R.drawable.ic_article_share_line).setTextResource(R.id.tv_platform_name, R.string.line);
                        break;
                    case PLATFORM_WHATSAPP:
                        ivIcon.setContentDescription(mContext.getString(R.string.whatsapp));
                        helper.setImageResource(R.id.iv_platform_icon, R.drawable.ic_article_share_whatsapp).setTextResource(R.id.tv_platform_name, R.string.whatsapp);
                        break;
                    case PLATFORM_TELEGRAM:
                        ivIcon.setContentDescription(mContext.getString(R.string.telegram));
                        helper.setImageResource(R.id.iv_platform_icon, R.drawable.ic_article_share_telegram).setTextResource(R.id.tv_platform_name, R.string.telegram);
                        break;
                    case PLATFORM_SCREEN_SHOT:
                        ivIcon.setContentDescription(mContext.getString(R.string.screen_shot));
                        helper.setImageResource(R.id.iv_platform_icon, R.drawable.ic_article_share_shot).setTextResource(R.id.tv_platform_name, R.string.screen_shot);
                        break;
                    case PLATFORM_WEIBO:
                        ivIcon.setContentDescription(mContext.getString(R.string.weibo));
                        helper.setImageResource(R.id.iv_platform_icon, R.drawable.ic_article_share_weibo).setTextResource(R.id.tv_platform_name, R.string.weibo);
                        break;
                    case PLATFORM_WECHAT:
                        ivIcon.setContentDescription(mContext.getString(R.string.wechat));
                        helper.setImageResource(R.id.iv_platform_icon, R.drawable.ic_article_share_weixin).setTextResource(R.id.tv_platform_name, R.string.wechat);
                        break;
                    case PLATFORM_WECHAT_MOMENTS:
                        ivIcon.setContentDescription(mContext.getString(R.string.wechat_moments));
                        helper.setImageResource(R.id.iv_platform_icon, R.drawable.ic_article_share_pengyouquan).setTextResource(R.id.tv_platform_name, R.string.wechat_moments);
                        break;
                    case PLATFORM_COPY_LINK:
                        ivIcon.setContentDescription(mContext.getString(R.string.copy_link));
                        helper.setImageResource(R.id.iv_platform_icon, R.drawable.ic_article_share_copy).setTextResource(R.id.tv_platform_name, R.string.copy_link);
                        break;
                    case PLATFORM_MORE:
                        ivIcon.setContentDescription(mContext.getString(R.string.more));
                        helper.setImageResource(R.id.iv_platform_icon, R.drawable.ic_article_share_more).setTextResource(R.id.tv_platform_name, R.string.more);
                        break;
                }
            }
        };
        // Attaching the adapter here lets initData call notifyDataSetChanged on it.
        rvPlatforms.setAdapter(platformAdapter);
    }

    /**
     * Handles the three non-list buttons: close, retry the token fetch, and hide the retry bar.
     */
    @Override
    @TargetApi(12)
    public void onClick(View v) {
        if (v.getId() == R.id.tv_dimiss_share) {
            dismiss();
        } else if (v.getId() == R.id.retry_invite) {
            // 重新获取邀请码
            if (article != null) {
                // Retrying is only possible with an article, because the request needs its slug.
                // btnAction true also animates the retry button's spinner.
                getInviteTokenIfNeed(article.getSlug(), true);
            }
        } else if (v.getId() == R.id.retryInviteClose) {
            // Only hides the retry bar. Sharing stays disabled because canShare is unchanged.
            retryInviteTokenLayout.setVisibility(View.GONE);
        }
    }

    /**
     * article must be non-null. With a token already held, the link becomes the host followed by
     * /article/{slug}/invite_token/{token}; otherwise it is the host followed by the article path.
     */
    public void setArticle(Article article) {
        this.article = article;
        if (mInviteToken != null) {
            shareUrl = "https://newsportal.example/article/" + article.getSlug() + "/invite_token/" + mInviteToken.getToken();
        } else {
            shareUrl = "https://newsportal.example" + article.getUrl();
        }
    }

    /**
     * Only read by initData, so it must be set before that runs to trigger the token fetch.
     */
    public void setShowInviterTips(boolean showInviterTips) {
        this.showInviterTips = showInviterTips;
    }

    /**
     * Only read in initView, where the key compared is ArticleContentActivity's simple class name.
     */
    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    /**
     * 获取文章邀请码
     *
     * @param slug      文章 slug
     * @param btnAction 是否由点击重试按钮触发
     */
    private void getInviteTokenIfNeed(String slug, boolean btnAction) {

        // 构建请求体
        Map<String, String> articleInviteTokenRequest = new HashMap<>();
        // The request body holds a single "slug" entry, encoded by ApiDataHelper.
        articleInviteTokenRequest.put("slug", slug);
        RequestBody body = ApiDataHelper.generateRequestBody(articleInviteTokenRequest);

        // 发起网络请求
        APIClient.getInstance().getContentService().getArticleInviteToken(body)
                .compose(RxUtils.networkRequest())
                .retryWhen(new RetryWithDelay(3, 1000))
                .doOnSubscribe(new Consumer<Disposable>() {
                    // Runs when the request is subscribed and touches views, which is why
                    // subscribeOn below moves the subscription to the main thread.
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (btnAction) {
                            retryStart();
                        }
                        showInviteTokenLoading();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindUntilEvent(hostActivity, Lifecycle.Event.ON_DESTROY))
                .subscribe(new ApiObserver<InviteToken>() {

                    // Reached once RetryWithDelay(3, 1000) lets the error through. The loading
                    // indicator is replaced by the retry bar.
                    @Override
                    public void dealError(FailureDTO failure) {
                        super.dealError(failure);

                        // 网络请求失败，显示界面的方式提示
                        hideInviteTokenLoading();
                        retryFail();
                    }

                    // A response with an empty token counts as a failure. Only a non-empty token
                    // enables sharing and rewrites the link.
                    @Override
                    public void success(InviteToken inviteToken) {

                        hideInviteTokenLoading();

                        // An empty or null token takes the else branch: the retry bar is shown and
                        // the invite layout is hidden.
                        if (!TextUtils.isEmpty(inviteToken.getToken())) {

                            retrySuccess();

                            // 获取邀请码成功，可以分享给朋友了，激活分享按钮
                            canShare = true;
                            // Rebinding the items turns every icon to full opacity now that
                            // canShare is true.
                            platformAdapter.notifyDataSetChanged();

                            // 更新缓存
                            mInviteToken = inviteToken;

                            // Uses the slug of the article field, not the request argument, to
                            // build the invite link.
                            shareUrl = "https://newsportal.example/article/" + article.getSlug() + "/invite_token/" + inviteToken.getToken();

                            // 使用动画显示邀请好友布局
                            inviteFriendsLayout.animate().alpha(1f).setDuration(200).setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                    super.onAnimationStart(animation);
                                    // Visibility is switched on at animation start, so the fade to
                                    // full alpha happens on screen.
                                    inviteFriendsLayout.setVisibility(View.VISIBLE);
                                }
                            }).start();

                            // 静默获取邀请水印图片，用于微信分享
                            silentDownloadArticleInviteWaterImage(slug);
                        } else {
                            // 邀请码为空
                            retryFail();
                            // Hides the invite layout outright, with no animation, when no token
                            // came back.
                            inviteFriendsLayout.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Themes the invite layout from the remote style: 0 is blue and 1 is gold. Any other value
     * keeps the layout's own background, icon and dots.
     */
    private void updateInviteStyle() {
        long style = FirebaseRemotrConfigHelper.getArticleInviteStyle();
        // 蓝色主题
        if (style == 0) {
            inviteFriendsLayout.setBackgroundResource(R.drawable.bg_article_invite_blue_bg_4);
            ivInviteGiftIcon.setImageResource(R.drawable.ic_article_share_gift_blue);
            tvInviteTips1.setLeftDrawable(R.drawable.bg_article_invite_blue_dot);
            tvInviteTips2.setLeftDrawable(R.drawable.bg_article_invite_blue_dot);
        } else if (style == 1) { // 金色主题
            inviteFriendsLayout.setBackgroundResource(R.drawable.bg_article_invite_gold_bg_4);
            ivInviteGiftIcon.setImageResource(R.drawable.ic_article_share_gift_gold);
            tvInviteTips1.setLeftDrawable(R.drawable.bg_article_invite_gold_dot);
            tvInviteTips2.setLeftDrawable(R.drawable.bg_article_invite_gold_dot);
        }
    }

    /**
     * Fetches the invite image URLs for the slug. Its only observer callback is success, which
     * copies them into the cached token and starts the square-image pre-download.
     */
    private void silentDownloadArticleInviteWaterImage(String slug) {
        APIClient.getInstance().getContentService().getArticleInviteWaterImage(slug)
                .compose(RxUtils.networkRequest())
                .retryWhen(new RetryWithDelay(3, 1000))
                .as(RxLifecycleUtils.bindUntilEvent(hostActivity, Lifecycle.Event.ON_DESTROY))
                .subscribe(new ApiObserver<InviteToken>() {
                    @Override
                    public void success(InviteToken inviteToken) {
                        // 更新缓存邀请码中的图片链接，用于微信分享
                        if (mInviteToken != null) {
                            // The new URLs are written onto the existing token object, so
                            // getWeChatShareImageUrl then returns the new square image.
                            mInviteToken.setRectangleImageUrl(inviteToken.getRectangleImageUrl());
                            mInviteToken.setSquareImageUrl(inviteToken.getSquareImageUrl());
                        }

                        // 开始预下载微信分享正方形图
                        preDownloadWeChatWaterImage();
                    }
                });
    }

    /**
     * Loads the WeChat share image in the background, without any UI, so a later WeChat tap can
     * share at once. It does nothing if a bitmap is already cached.
     */
    private void preDownloadWeChatWaterImage() {
        // Once a bitmap is cached, a second call, for example after the watermark image arrives,
        // does not replace it.
        if (mWeChatSquareBitmap != null) {
            return;
        }
        // 分享图片预下载
        String finalImageUrl = getWeChatShareImageUrl();
        // With no image URL the pre-download is skipped and only logged. A WeChat tap then falls
        // back to downloadWeChatShareImageLastChance.
        if (!TextUtils.isEmpty(finalImageUrl)) {
            // Glide is given DFContextPotion.currentApplication rather than the dialog, so the
            // load is not tied to the dialog's own lifetime.
            Glide.with(DFContextPotion.currentApplication)
                    .asBitmap()
                    .load(finalImageUrl)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onLoadStarted(@Nullable Drawable placeholder) {
                            super.onLoadStarted(placeholder);

                            AppLogger.log("开始下载WeChat图片 -> " + finalImageUrl);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            AppLogger.e("下载WeChat图片失败 -> " + finalImageUrl);
                        }

                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                            // 下载成功
                            AppLogger.log("下载WeChat图片成功 -> " + finalImageUrl);
                            // The bitmap is stored only on success. A failure is just logged and
                            // leaves the field null.
                            mWeChatSquareBitmap = resource;
                        }
                    });
        } else {
            AppLogger.log("文章分享图片链接为空，停止预下载分享图片");
        }
    }

    /**
     * Shows the inline token loader and spins its icon with the shared loading_anim animation.
     */
    private void showInviteTokenLoading() {
        ll_invite_token_loading.setVisibility(View.VISIBLE);
        iv_invite_token_loading.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(hostActivity, R.anim.loading_anim);
        iv_invite_token_loading.startAnimation(animation);
    }

    /**
     * Clears the animation as well as hiding the loader, so the spin does not keep running while
     * the view is gone.
     */
    private void hideInviteTokenLoading() {
        ll_invite_token_loading.setVisibility(View.GONE);
        iv_invite_token_loading.setVisibility(View.GONE);
        iv_invite_token_loading.clearAnimation();
    }

    /**
     * The retry button's label is blanked while its spinner plays. retryFail restores the label.
     */
    private void retryStart() {
        retry_invite.setText("");
        retry_invite_loading.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(hostActivity, R.anim.loading_anim);
        retry_invite_loading.startAnimation(animation);
    }

    /**
     * Stops the spinner, restores the retry label and fades the retry bar in.
     */
    private void retryFail() {
        retry_invite_loading.setVisibility(View.GONE);
        retry_invite_loading.clearAnimation();
        retry_invite.setText(R.string.dialog_free_invite_retry);

        // 使用动画显示重试布局
        retryInviteTokenLayout.animate().alpha(1f).setDuration(200).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // As with the invite layout, visibility is switched on when the fade starts.
                retryInviteTokenLayout.setVisibility(View.VISIBLE);
            }
        }).start();
    }

    /**
     * Hides the retry bar right away, with no animation, when a token arrives.
     */
    private void retrySuccess() {
        retryInviteTokenLayout.setVisibility(View.GONE);
    }
}
