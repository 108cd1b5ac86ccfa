/*
 * Shows an article's photo album as a swipeable full-screen pager, with headline, channel, date
 * and a caption and credit for each photo, and lets the user favourite, share or save the photo on
 * screen. initData reads the intent extras and, once a uuid is known, getArticleData fetches the
 * article, appends its photos to photosList (the list handed to AlbumAdapter) and fills the footer
 * through setNavBotton. Page changes update mPosition and currentPhotoUrl, which the save path
 * later reads. Saving passes through the generated permission dispatcher, a one-option bottom
 * sheet, then a Glide download on an Rx chain whose file is copied into the image folder.
 * Favourite taps call the server and post a BusEvent.ArticleChange on success.
 */
package com.nortatra.news.ui.article;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;

import com.android.arch.context.DFContextPotion;
import com.bumptech.glide.Glide;
import com.nortatra.android.commonsdk.ext.UIExt;
import com.nortatra.android.commonsdk.util.BottomSheetDialogUtil;
import com.nortatra.android.commonsdk.util.Config;
import com.nortatra.android.commonsdk.util.RxLifecycleUtils;
import com.nortatra.android.commonsdk.util.StringUtils;
import com.nortatra.android.commonsdk.util.ToastHelper;
import com.nortatra.android.commonsdk.util.date.Date;
import com.nortatra.news.R;
import com.nortatra.news.arms.mvc.BaseMVCActivity;
import com.nortatra.news.dto.FailureDTO;
import com.nortatra.news.entity.Article;
import com.nortatra.news.entity.Channels;
import com.nortatra.news.entity.Photos;
import com.nortatra.news.event.BusEvent;
import com.nortatra.news.event.BusProvider;
import com.nortatra.news.extension.AppExtKt;
import com.nortatra.news.loading.UILoadingState;
import com.nortatra.news.module.ArticleModule;
import com.nortatra.news.module.FavouriteModule;
import com.nortatra.news.ui.MaterialMainActivity;
import com.nortatra.news.ui.adapter.AlbumAdapter;
import com.nortatra.news.ui.custom.CusOnPageChangeListener;
import com.nortatra.news.ui.dialog.ArticleShareDialog;
import com.nortatra.news.ui.dialog.LoginDialog;
import com.nortatra.news.ui.widget.PhotoViewPager;
import com.nortatra.news.util.BitmapUtils;
import com.nortatra.news.util.GAHelper;
import com.nortatra.news.util.rxjava.ApiObserver;
import com.nortatra.news.util.rxjava.RxUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import com.nortatra.news.util.log.AppLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * PermissionsDispatcher generates AlbumArticleActivityPermissionsDispatcher from these
 * annotations; downloadPicture and onRequestPermissionsResult call into that generated class.
 */
@RuntimePermissions
public class AlbumArticleActivity extends BaseMVCActivity implements View.OnClickListener {
    private static final int CODE_REQUEST_WRITE_STORAGE_PERMISSION = 16;
    private PhotoViewPager pvp_album;
    /**
     * Starts as the parcelled article from the intent, if one was passed, and is replaced by the
     * fetched article when getArticleData succeeds; the share, favourite and footer code read
     * whichever is current.
     */
    private Article mArticle;
    /**
     * Holds the pages the adapter shows; it starts empty and is filled only in getArticleData's
     * success callback.
     */
    private List<Photos> photosList = new ArrayList<>();
    private List<Channels> channelsList = new ArrayList<>();
    private AlbumAdapter albumAdapter;
    /**
     * The uuid used both to fetch the article and for the add and remove favourite calls.
     */
    private String articleUuid;
    /**
     * Stays -1 when the intent carries no position; in that case deleteFavouriteArticle posts no
     * bus event.
     */
    private int articlePosition = -1;//收藏标记position
    private LinearLayout ll_hide_foot;
    private RelativeLayout rl_album_secondary;
    private ImageView iv_nav_back, iv_nav_moremenu;
    private RelativeLayout rl_hide_head;
    private TextView tv_album_primary, tv_album_caption, tv_album_headline, tv_title_normal, tv_album_credit, tv_album_date;
    private ImageButton ib_nav_favourite, ib_nav_share;
    /**
     * Null until the first photo is loaded or a page is selected; the more-menu and long-press
     * handlers check it before starting a save.
     */
    private String currentPhotoUrl;
    /**
     * Index of the page selected most recently, used only for the swipe tracking labels.
     */
    private int mPosition;


    @Override
    protected boolean useApplyStatusBar() {
        // Returns false; initView sets the status bar itself, with black.
        return false;
    }

    @Override
    public View getLayoutResourceView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.activity_album_article, null);
    }

    @Override
    public void initData() {
        // The position is read first and does not depend on the other extras. With both "article"
        // and "articleUuid", the parcel's uuid is stored but not fetched, then the "articleUuid"
        // extra overwrites it and triggers the single fetch. With only "article", the fetch uses
        // the parcel's uuid. With neither, nothing is loaded and the pager stays empty.
        if (getIntent() != null && getIntent().hasExtra("articlePosition")) {
            articlePosition = getIntent().getIntExtra("articlePosition", -1);
        }
        if (getIntent() != null && getIntent().hasExtra("article")) {
            mArticle = getIntent().getParcelableExtra("article");
            if (mArticle != null) {
                articleUuid = mArticle.getUuid();
                if (!getIntent().hasExtra("articleUuid")) {
                    getArticleData();
                }
            }
        }
        if (getIntent() != null && getIntent().hasExtra("articleUuid")) {
            articleUuid = getIntent().getStringExtra("articleUuid");
            getArticleData();
        }
    }

    @Override
    public void initListener() {
        iv_nav_back.setOnClickListener(this);
        ib_nav_favourite.setOnClickListener(this);
        ib_nav_share.setOnClickListener(this);
        iv_nav_moremenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a URL there is nothing to download, so the user gets a wait message
                // instead of the permission flow.
                if (currentPhotoUrl == null) {
                    ToastHelper.toastMessage(R.string.please_wait_picture_loaded);
                } else {
                    downloadPicture();
                }
            }
        });
        pvp_album.addOnPageChangeListener(new CusOnPageChangeListener(pvp_album) {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                mPosition = position;
                // Assumes pager positions match photosList indices, since the adapter was built on
                // this list.
                currentPhotoUrl = photosList.get(position).getUrl();
                setNavBotton(position);
            }

            @Override
            public void onSwipeToLeft() {
                // Reports a page number derived from mPosition; for example, with mPosition 2 a
                // left swipe sends "3" and a right swipe sends "1".
                GAHelper.trackUserAction("ARTICLE_ALBUM_SWIPE_LEFT", null, String.valueOf(mPosition + 1), null);
            }

            @Override
            public void onSwipeToRight() {
                GAHelper.trackUserAction("ARTICLE_ALBUM_SWIPE_RIGHT", null, String.valueOf(mPosition - 1), null);
            }
        });
    }

    @Override
    public void initView() {
        // The views must be found before initListener attaches handlers to them.
        applyStatusBar(true, true, Color.BLACK);
        iv_nav_moremenu = findViewById(R.id.iv_nav_moremenu);
        iv_nav_back = findViewById(R.id.iv_nav_back);
        rl_hide_head = findViewById(R.id.rl_hide_head);
        rl_album_secondary = findViewById(R.id.rl_album_secondary);
        ll_hide_foot = findViewById(R.id.ll_hide_foot);
        tv_album_primary = findViewById(R.id.tv_album_primary);
        tv_title_normal = findViewById(R.id.tv_title_normal);
        tv_album_date = findViewById(R.id.tv_album_date);
        tv_album_headline = findViewById(R.id.tv_album_headline);
        tv_album_caption = findViewById(R.id.tv_album_caption);
        tv_album_credit = findViewById(R.id.tv_album_credit);
        ib_nav_favourite = findViewById(R.id.ib_nav_favourite);
        ib_nav_share = findViewById(R.id.ib_nav_share);
        pvp_album = findViewById(R.id.pvp_album);
        // The adapter receives the still-empty photosList; getArticleData later adds to this same
        // list and calls notifyDataSetChanged.
        albumAdapter = new AlbumAdapter(this, photosList);
        pvp_album.setAdapter(albumAdapter);
        albumAdapter.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (currentPhotoUrl == null) {
                    ToastHelper.toastMessage(R.string.please_wait_picture_loaded);
                } else {
                    downloadPicture();

                }
                // Returning true consumes the long press whether or not a save was started.
                return true;
            }
        });
    }

    /**
     * Runs only after WRITE_EXTERNAL_STORAGE is granted, when called through the dispatcher. It
     * shows a bottom sheet with one entry, so index 0 is the only choice that saves.
     */
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    public void checkStoragePermissionBeforeDownload() {
        List<String> list = new ArrayList<>();
        list.add(UIExt.strById(this, R.string.save_picture));
        BottomSheetDialogUtil.INSTANCE.showSingleTextChoiceDialog(this, list, new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer integer) {
                if (integer == 0) {
                    doSavePicture();
                }
                // A Kotlin Function1 returning Unit can return null from Java; the result is not
                // used here.
                return null;
            }
        });

    }

    /**
     * The API 33 and later counterpart of the method above, gated on READ_MEDIA_IMAGES instead.
     */
    @NeedsPermission(Manifest.permission.READ_MEDIA_IMAGES)
    public void checkStoragePermissionBeforeDownloadAbove33() {
        List<String> list = new ArrayList<>();
        list.add(UIExt.strById(this, R.string.save_picture));
        BottomSheetDialogUtil.INSTANCE.showSingleTextChoiceDialog(this, list, new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer integer) {
                if (integer == 0) {
                    doSavePicture();
                }
                return null;
            }
        });

    }

    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    public void onStoragePermissionDenied() {
        // Confirming calls downloadPicture again, which repeats the permission request through the
        // dispatcher; cancel just closes the dialog.
        new AlertDialog.Builder(this)
                .setMessage(R.string.declare_permission_write_storage)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        downloadPicture();
                    }
                }).setNegativeButton(R.string.cancel, null).create().show();
    }

    @OnPermissionDenied(Manifest.permission.READ_MEDIA_IMAGES)
    public void onStoragePermissionDeniedAbove33() {
        // Same explanation dialog for the READ_MEDIA_IMAGES denial on API 33 and later.
        new AlertDialog.Builder(this)
                .setMessage(R.string.declare_permission_write_storage)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        downloadPicture();
                    }
                }).setNegativeButton(R.string.cancel, null).create().show();
    }

    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    public void onStoragePermissionNeverAskAgain() {
        // After "never ask again" the system no longer shows a prompt, so the user is sent to the
        // app's system settings screen to grant it by hand.
        ToastHelper.toastMessage(R.string.toast_permission_write_storage_to_download);
        AppExtKt.invokeSystemSetting(this);
    }

    @OnNeverAskAgain(Manifest.permission.READ_MEDIA_IMAGES)
    public void onStoragePermissionNeverAskAgainAbove33() {
        // Mirrors the handler above for READ_MEDIA_IMAGES.
        ToastHelper.toastMessage(R.string.toast_permission_write_storage_to_download);
        AppExtKt.invokeSystemSetting(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_nav_favourite:
                // The favourite state changes only when LoginDialog.show returns false; when it
                // returns true, only the tap is tracked and nothing is sent to the server.
                if (!LoginDialog.show(this)) {
                    // Whether to add or remove depends on the article's local isFavorite flag; a
                    // null article always takes the add branch.
                    if (mArticle != null && mArticle.isFavorite()) {
                        GAHelper.trackUserAction("TAP_REMOVE_FAVORITE", mArticle.getSlug(), null, mArticle.getUuid());
                        deleteFavouriteArticle(articleUuid);
                    } else {
                        GAHelper.trackUserAction("TAP_ADD_FAVORITE", mArticle == null ? null : mArticle.getSlug(), null, mArticle == null ? null : mArticle.getUuid());
                        favouriteArticle(articleUuid);
                    }
                } else {
                    GAHelper.trackUserAction("TAP_ADD_FAVORITE", mArticle == null ? null : mArticle.getSlug(), null, mArticle == null ? null : mArticle.getUuid());
                }

                break;
            case R.id.ib_nav_share:
                if (mArticle != null) {
                    // Sharing does nothing until an article is available, either from the parcel
                    // or from the fetch.
                    new ArticleShareDialog(this, mArticle).show();
                }
                break;
            case R.id.iv_nav_back:
                // When the activity tracker holds no MaterialMainActivity, one is started before
                // this screen finishes, so that an activity remains behind it.
                if (!DFContextPotion.getActivityTracker().contains(MaterialMainActivity.class)) {
                    startActivity(new Intent(this, MaterialMainActivity.class));
                }
                finish();
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Portrait gets an opaque black footer; landscape gets a semi-transparent black one.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            ll_hide_foot.setBackgroundColor(Color.parseColor("#000000"));
        } else {
            ll_hide_foot.setBackgroundColor(Color.parseColor("#60000000"));
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /*获取到文章*/
    private void getArticleData() {
        // The request is bound to the activity lifecycle until ON_DESTROY, so success cannot run
        // after the screen has been destroyed.
        ArticleModule.getArticleByUuid(articleUuid)
                .compose(RxUtils.<Article>networkRequest())
                .as(RxLifecycleUtils.<Article>bindUntilEvent(this, Lifecycle.Event.ON_DESTROY))
                .subscribe(new ApiObserver<Article>(true) {
                    @Override
                    public void success(Article article) {
                        mArticle = article;
                        if (article.getAlbum() != null && article.getAlbum().getPhotos() != null) {
                            // Photos are appended, not replaced, and the adapter is told to redraw
                            // from the same list.
                            photosList.addAll(article.getAlbum().getPhotos());
                            albumAdapter.notifyDataSetChanged();
                        }
                        // An empty album leaves currentPhotoUrl null, so save attempts show the
                        // wait message.
                        if (photosList.size() > 0) {
                            currentPhotoUrl = photosList.get(0).getUrl();

                        }
                        // The icon follows the server's flag, not the parcel's.
                        setIsFavorite(article.isFavorite());
                        // Fills the footer for the first page; later pages are filled from
                        // onPageSelected.
                        setNavBotton(0);
                        analyzeMob(article.getHeadline());
                    }
                });

    }

    /*分析事件*/
    private void analyzeMob(String Headline) {
        HashMap<String, String> map = new HashMap<>();
        map.put("Headline", Headline);
    }

    /*设置收藏按钮的图标*/
    private void setIsFavorite(boolean is) {
        //设置收藏按钮
        if (is) {
            // Active icon for favourited articles, plain icon otherwise.
            ib_nav_favourite.setImageDrawable(getResources().getDrawable(R.drawable.ic_nav_btn_fav_white_active));
        } else {
            ib_nav_favourite.setImageDrawable(getResources().getDrawable(R.drawable.ic_nav_btn_fav_white));
        }
    }

    /*设置底部的切换样式*/
    private void setNavBotton(int position) {
        //设置底部的切换样式
        rl_album_secondary.setVisibility(View.GONE);
        // Caption and credit are hidden on every call, so a photo without them does not keep
        // showing the previous photo's text.
        tv_album_caption.setVisibility(View.GONE);
        tv_album_credit.setVisibility(View.GONE);
        // Homepage channels are skipped, and the first remaining channel whose type is "primary"
        // or "secondary" decides the label. For example, with channels [homepage, secondary,
        // primary], the secondary block is shown and the primary text is left unchanged. Channels
        // of any other type are passed over.
        for (Channels channels : mArticle.getChannels()) {
            if (channels.isHomepage())
                continue;
            if (StringUtils.equals(channels.getType(), "primary")) {//Primary频道
                tv_album_primary.setText(channels.getName());
                break;//Primary/Secondary频道只用取第一个频道
            } else if (StringUtils.equals(channels.getType(), "secondary")) {//Secondary频道
                rl_album_secondary.setVisibility(View.VISIBLE);
                tv_title_normal.setText(channels.getName());
                break;//Primary/Secondary频道只用取第一个频道
            }
        }
        //设置日期
        String date = "";
        // A date that cannot be parsed is logged and the field is set to the empty string, so the
        // screen still renders.
        try {
            date = Date.parseForUTC(mArticle.getDate()).toDateCN();
        } catch (Exception e) {
            AppLogger.error(e, "format " + mArticle.getDate() + " failed:");
        }
        tv_album_date.setText(date);

        // Guards the lookups; with an empty list, position 0 skips both caption and credit.
        if (position < photosList.size()) {
            //图片说明
            if (StringUtils.isNotEmpty(photosList.get(position).getCaption())) {
                tv_album_caption.setVisibility(View.VISIBLE);
                tv_album_caption.setText(photosList.get(position).getCaption());
            }
            //图片出处
            if (StringUtils.isNotEmpty(photosList.get(position).getCredit())) {
                tv_album_credit.setVisibility(View.VISIBLE);
                tv_album_credit.setText(photosList.get(position).getCredit());
            }
        }
        tv_album_headline.setText(mArticle.getHeadline());
    }

    /*删除收藏的文章*/
    private void deleteFavouriteArticle(String uuid) {
        // On success the article is marked not favourite locally and the icon is refreshed. The
        // bus event carries articlePosition and is posted only when a position was supplied.
        FavouriteModule.postDeleteArticleFavourite(uuid)
                .as(RxLifecycleUtils.<String>bindUntilEvent(this, Lifecycle.Event.ON_DESTROY))
                .subscribe(new ApiObserver<String>(true) {
                    @Override
                    public void success(String s) {
                        ToastHelper.toastMessage(R.string.cancle_favoriting_article_succeed);
                        mArticle.setFavorite(false);
                        ib_nav_favourite.setFocusable(true);
                        setIsFavorite(mArticle.isFavorite());
                        if (articlePosition != -1) {
                            BusProvider.getInstance().post(new BusEvent.ArticleChange(articlePosition));
                        }
                    }
                });
    }

    /*添加收藏的文章*/
    private void favouriteArticle(String uuid) {
        // On success the article is marked favourite and the icon is refreshed. The bus event is
        // posted with -1, whatever articlePosition holds.
        FavouriteModule.postAddArticleFavourite(uuid)
                .as(RxLifecycleUtils.<String>bindUntilEvent(this, Lifecycle.Event.ON_DESTROY))
                .subscribe(new ApiObserver<String>(true) {
                    @Override
                    public void success(String s) {
                        BusProvider.getInstance().post(new BusEvent.ArticleChange(-1));
                        mArticle.setFavorite(true);
                        setIsFavorite(mArticle.isFavorite());
                        ToastHelper.toastMessage(R.string.favoriting_article_succeed);
                    }
                });
    }

    @Override
    protected void trackingScreen() {
        // Reported screen name for the full-screen album viewer.
        GAHelper.trackScreen("FULLSCREEN_IMAGE_VIEWER", null, null);
    }

    /*检测权限，并且下载图片*/
    private void downloadPicture() {
        // READ_MEDIA_IMAGES exists from API 33 (Android 13); older versions check
        // WRITE_EXTERNAL_STORAGE. Each generated call runs the matching @NeedsPermission method if
        // the permission is already granted; otherwise it requests the permission and routes the
        // result to the denied or never-ask handlers.
        if (Build.VERSION.SDK_INT >= 33) {
            AlbumArticleActivityPermissionsDispatcher.checkStoragePermissionBeforeDownloadAbove33WithPermissionCheck(AlbumArticleActivity.this);
        } else {
            AlbumArticleActivityPermissionsDispatcher.checkStoragePermissionBeforeDownloadWithPermissionCheck(this);
        }


    }

    /*执行下载图片的动作*/
    private void doSavePicture() {
        // defer builds the source at subscription time, so the download uses currentPhotoUrl as it
        // is when the save actually starts.
        GAHelper.trackUserAction("MEDIA_ARTICLE_TAP_SAVE_IMAGE", currentPhotoUrl, null, null);
        /*缓存到本地*/
        Observable.defer(new Callable<ObservableSource<File>>() {
            @Override
            public ObservableSource<File> call() throws Exception {
                return new ObservableSource<File>() {
                    @Override
                    public void subscribe(Observer<? super File> observer) {
                        try {
                            // submit().get() blocks the subscribing thread until Glide returns the
                            // downloaded file.
                            File result = Glide.with(DFContextPotion.currentApplication)
                                    .download(currentPhotoUrl)
                                    .submit()
                                    .get();
                            observer.onNext(result);
                        } catch (Exception e) {
                            // Any download failure is wrapped and delivered as the stream's error
                            // instead of being thrown.
                            observer.onError(new RuntimeException("download image fail : ", e));
                        }
                    }
                };
            }
        }).compose(RxUtils.<File>networkRequest())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // The loading indicator appears when the chain is subscribed; both
                        // dealError and success hide it again.
                        UILoadingState.showLoading(getString(R.string.saving_picture));
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.<File>bindUntilEvent(this, Lifecycle.Event.ON_DESTROY))
                .subscribe(new ApiObserver<File>(true) {
                    @Override
                    public void dealError(FailureDTO dto) {
                        super.dealError(dto);
                        UILoadingState.hideLoading();
                        ToastHelper.toastMessage(R.string.save_picture_failed);
                    }

                    @Override
                    public void success(File file) {
                        UILoadingState.hideLoading();
                        // The file Glide downloaded is copied to Config.getImagePath(), and the
                        // boolean result of the copy selects the success or failure toast.
                        if (BitmapUtils.copyCacheImageToLocal(DFContextPotion.currentApplication, file, Config.getImagePath())) {
                            ToastHelper.toastMessage(R.string.picture_has_already_saved);
                        } else {
                            ToastHelper.toastMessage(R.string.save_picture_failed);
                        }
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The generated dispatcher must receive the grant results here, or the annotated granted,
        // denied and never-ask methods would never run after the system prompt.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated method
        AlbumArticleActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
