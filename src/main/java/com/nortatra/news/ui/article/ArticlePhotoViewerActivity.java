/*
 * Full-screen photo pager that opens at a chosen photo, lets the user swipe through a list passed
 * in as JSON, and saves the visible photo to local storage. initView builds the pager and its
 * adapter over photoEns. initData then fills that list and jumps to the starting page, and
 * initListener wires back, menu, long-press and page-change handling. A save runs from
 * downloadPicture through the permission dispatcher picked by SDK level, then a one-item bottom
 * sheet, then doSavePicture. currentPhotoUrl ties these together: it follows the selected page,
 * and saving is refused while it is null.
 */
package com.nortatra.news.ui.article;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.lifecycle.Lifecycle;

import com.android.arch.context.DFContextPotion;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.nortatra.android.commonsdk.ext.UIExt;
import com.nortatra.android.commonsdk.util.BottomSheetDialogUtil;
import com.nortatra.android.commonsdk.util.Config;
import com.nortatra.android.commonsdk.util.GsonUtils;
import com.nortatra.android.commonsdk.util.RxLifecycleUtils;
import com.nortatra.android.commonsdk.util.ToastHelper;
import com.nortatra.news.R;
import com.nortatra.news.arms.mvc.BaseMVCActivity;
import com.nortatra.news.dto.FailureDTO;
import com.nortatra.news.entity.PhotoEn;
import com.nortatra.news.extension.AppExtKt;
import com.nortatra.news.loading.UILoadingState;
import com.nortatra.news.ui.adapter.PhotoAdapter;
import com.nortatra.news.ui.custom.CusOnPageChangeListener;
import com.nortatra.news.ui.widget.PhotoViewPager;
import com.nortatra.news.ui.widget.drag.DragFrameLayout;
import com.nortatra.news.ui.widget.drag.DragUtil;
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public class ArticlePhotoViewerActivity extends BaseMVCActivity {

    private static final int CODE_REQUEST_WRITE_STORAGE_PERMISSION = 16;

    private DragFrameLayout dragFrameLayout;
    private TextView tv_foot_content;
    private ImageView iv_nav_moremenu;
    private ImageView iv_nav_back;
    private PhotoViewPager pvp_photo;

    //数据源
    private List<PhotoEn> photoEns = new ArrayList<PhotoEn>();
    /**
     * Index of the page now shown; used only to build the swipe tracking labels.
     */
    private int mCurrentPosition;
    /**
     * Page the viewer was opened at, from the "mPosition" extra. onPageSelected and onBackPressed
     * compare the current page against it.
     */
    private int mPreSelectPosition;

    private PhotoAdapter photoAdapter;

    /**
     * Stays null until initData or onPageSelected sets it from the photo on screen.
     */
    private String currentPhotoUrl = null;

    /**
     * Downloads currentPhotoUrl through Glide and copies the result into Config.getImagePath(),
     * showing a loading view while it runs.
     */
    private void doSavePicture(){

        GAHelper.trackUserAction("MEDIA_ARTICLE_TAP_SAVE_IMAGE", currentPhotoUrl, null, null);

        Observable.defer(new Callable<ObservableSource<? extends File>>() {
            @Override
            public ObservableSource<? extends File> call() throws Exception {
                return new ObservableSource<File>() {
                    @Override
                    public void subscribe(Observer<? super File> observer) {
                        try {
                            // submit().get() blocks the subscribing thread until Glide has the
                            // file in its cache. Any exception is wrapped and sent to onError,
                            // which ends up in dealError below.
                            File file = Glide.with(DFContextPotion.currentApplication).download(currentPhotoUrl).submit().get();
                            observer.onNext(file);
                        } catch (Exception e) {
                            observer.onError(new RuntimeException("download image fail : ", e));
                        }
                    }
                };
            }
        })
                .compose(RxUtils.networkRequest())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // This runs on the main thread because of the subscribeOn(mainThread)
                        // placed after it in the chain, so the loading view is shown from the UI
                        // thread.
                        UILoadingState.showLoading(getString(R.string.saving_picture));
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.<File>bindUntilEvent(this, Lifecycle.Event.ON_DESTROY))
                .subscribe(new ApiObserver<File>(true) {
                    @Override
                    public void dealError(FailureDTO e) {
                        super.dealError(e);
                        // Both outcomes hide the loading view before toasting, so the indicator
                        // from doOnSubscribe does not outlive the request.
                        UILoadingState.hideLoading();
                        ToastHelper.toastMessage(R.string.save_picture_failed);
                    }

                    @Override
                    public void success(File file) {
                        UILoadingState.hideLoading();

                        // The downloaded file sits in Glide's cache. copyCacheImageToLocal's
                        // boolean result picks the success or failure toast.
                        if (BitmapUtils.copyCacheImageToLocal(DFContextPotion.currentApplication, file, Config.getImagePath())) {
                            ToastHelper.toastMessage(R.string.picture_has_already_saved);
                        } else {
                            ToastHelper.toastMessage(R.string.save_picture_failed);
                        }
                    }
                });
    }

    /**
     * Reached from the dispatcher once the pre-33 storage permissions are held. It offers one
     * "save picture" entry, and only index 0, that entry, starts the save.
     */
    public void checkStoragePermissionBeforeDownload() {

        List<String> list = new ArrayList<String>();
        list.add(UIExt.strById(this, R.string.save_picture));

        BottomSheetDialogUtil.INSTANCE.showSingleTextChoiceDialog(this, list,
                new Function1<Integer, Unit>() {
                    @Override
                    public Unit invoke(Integer integer) {
                        if (integer == 0) {
                            doSavePicture();
                        }
                        return null;
                    }
                });

    }

    /**
     * Shown when the user refused but the system still allows asking. Confirm goes back through
     * downloadPicture, which requests the permissions again.
     */
    public void onStoragePermissionDenied() {
        new androidx.appcompat.app.AlertDialog.Builder(this).setMessage(com.nortatra.news.R.string.declare_permission_write_storage).setPositiveButton(com.nortatra.news.R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                downloadPicture();
            }
        }).setNegativeButton(com.nortatra.news.R.string.cancel, null).create().show();
    }

    /**
     * Reached when the system will no longer prompt, so instead of a new request the user gets a
     * toast and invokeSystemSetting is called.
     */
    public void onStoragePermissionNeverAskAgain() {
        ToastHelper.toastMessage(com.nortatra.news.R.string.toast_permission_write_storage_to_download);
        AppExtKt.invokeSystemSetting(this);
    }

    /**
     * Same one-item sheet as checkStoragePermissionBeforeDownload, reached on API 33 and above
     * once READ_MEDIA_IMAGES is held.
     */
    public void checkStoragePermissionBeforeDownloadAbove33() {

        List<String> list = new ArrayList<String>();
        list.add(UIExt.strById(this, R.string.save_picture));

        BottomSheetDialogUtil.INSTANCE.showSingleTextChoiceDialog(this, list,
                new Function1<Integer, Unit>() {
                    @Override
                    public Unit invoke(Integer integer) {
                        if (integer == 0) {
                            doSavePicture();
                        }
                        return null;
                    }
                });

    }

    /**
     * API 33 counterpart of onStoragePermissionDenied, with the same message and the same retry
     * through downloadPicture.
     */
    public void onStoragePermissionDeniedAbove33() {
        new androidx.appcompat.app.AlertDialog.Builder(this).setMessage(com.nortatra.news.R.string.declare_permission_write_storage).setPositiveButton(com.nortatra.news.R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                downloadPicture();
            }
        }).setNegativeButton(com.nortatra.news.R.string.cancel, null).create().show();
    }

    public void onStoragePermissionNeverAskAgainAbove33() {
        ToastHelper.toastMessage(com.nortatra.news.R.string.toast_permission_write_storage_to_download);
        AppExtKt.invokeSystemSetting(this);
    }

    /**
     * Entry point for every save. From API 33 only READ_MEDIA_IMAGES is checked, and below that
     * external storage write and read; either path ends in the bottom sheet once granted.
     */
    public void downloadPicture(){

        if (Build.VERSION.SDK_INT>=33) {
            ArticlePhotoViewerActivityPermissionsDispatcher.checkStoragePermissionBeforeDownloadAbove33WithPermissionCheck(this);
        }else{
            ArticlePhotoViewerActivityPermissionsDispatcher.checkStoragePermissionBeforeDownloadWithPermissionCheck(this);
        }
    }

        @Override
    public View getLayoutResourceView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(R.layout.activity_article_photo, null);
    }

    @Override
    protected void trackingScreen() {
        GAHelper.trackScreen("FULLSCREEN_IMAGE_VIEWER", null, null);
    }

    @Override
    public void initData() {
        List<PhotoEn> temp =  GsonUtils.fromJson(getIntent().getStringExtra("photoEnsJson"), new TypeToken<ArrayList<PhotoEn>>() {
        }.getType());

        if (temp != null) {
            // Refilled in place because this is the same list object handed to PhotoAdapter in
            // initView. The adapter is then told its data changed.
            photoEns.clear();
            photoEns.addAll(temp);

            photoAdapter.notifyDataSetChanged();

            int preSelectPosition = getIntent().getIntExtra("mPosition", 0);
            // A start index that is not below the size is ignored. With 3 photos and mPosition 5,
            // the pager stays where it was and currentPhotoUrl remains null until onPageSelected
            // sets it.
            if (preSelectPosition < temp.size()) {
                mCurrentPosition = preSelectPosition;
                mPreSelectPosition = preSelectPosition;
                pvp_photo.setCurrentItem(mPreSelectPosition);

                currentPhotoUrl = photoEns.get(mPreSelectPosition).getUrl();
                tv_foot_content.setText(photoEns.get(mPreSelectPosition).getContent());
            }

        }

    }

    @Override
    public void initListener() {
        iv_nav_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        iv_nav_moremenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until a page has supplied a url there is nothing to download, so the user is
                // asked to wait.
                if (currentPhotoUrl == null){
                    ToastHelper.toastMessage(R.string.please_wait_picture_loaded);
                }else{
                    downloadPicture();
                }
            }
        });

        photoAdapter.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                if (currentPhotoUrl == null){
                    ToastHelper.toastMessage(R.string.please_wait_picture_loaded);
                }else{
                    downloadPicture();
                }
                // Returning true consumes the long press so no further handling follows.
                return true;
            }
        });


        pvp_photo.addOnPageChangeListener(new CusOnPageChangeListener(pvp_photo) {

            @Override
            public void onSwipeToLeft() {
                // The label is mCurrentPosition plus one; on page 2 it is "3". The right swipe
                // below uses minus one, giving "-1" on page 0.
                GAHelper.trackUserAction("IMAGE_VIEWER_SWIPE_LEFT", (String)null, String.valueOf(mCurrentPosition + 1), null);
            }

            @Override
            public void onSwipeToRight() {
                GAHelper.trackUserAction("IMAGE_VIEWER_SWIPE_RIGHT", (String)null, String.valueOf(mCurrentPosition -1), null);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Drag scaling is on only for the page the viewer opened at; every other page
                // passes false.
                dragFrameLayout.setDragScale(mPreSelectPosition == position);
                mCurrentPosition = position;
                // Keeps the url and caption in step with the page, so a save always targets the
                // photo on screen.
                currentPhotoUrl = photoEns.get(position).getUrl();
                tv_foot_content.setText(photoEns.get(position).getContent());
            }
        });
    }


    @Override
    protected boolean useApplyStatusBar() {
        // Opts out of the base class's status bar handling; initView applies its own opaque black
        // bar with 0xff000000.
        return false;
    }

    @Override
    public void initView() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        applyStatusBar(true, true, 0xff000000);
        //找控件
        dragFrameLayout = (DragFrameLayout) findViewById(R.id.dragLayout);
        iv_nav_moremenu = findViewById(R.id.iv_nav_moremenu);
        iv_nav_back = findViewById(R.id.iv_nav_back);

        pvp_photo = (PhotoViewPager) findViewById(R.id.pvp_photo);

        tv_foot_content = (TextView) findViewById(R.id.tv_foot_content);


        //初始化viewPager的adapter
        photoAdapter = new PhotoAdapter(this, photoEns);
        // The adapter is attached while photoEns is still empty, which is why initData must notify
        // it after adding items.
        pvp_photo.setAdapter(photoAdapter);
    }

    @Override
    public void onBackPressed() {

        // After paging away from the starting photo, the window closes with DragUtil's
        // non-transition animation and fade transitions. Only on the starting page does it finish
        // through the activity transition.
        if (pvp_photo.getCurrentItem() != mPreSelectPosition) {
            DragUtil.closeNotSupportTransition(getWindow().getDecorView(), new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    ArticlePhotoViewerActivity.this.finish();
                    overridePendingTransition(R.anim.alpha_in_activity, R.anim.alpha_out_activity);
                }
            });
            // The status bar turns transparent while the close animation runs, before finish in
            // onAnimationEnd.
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            ActivityCompat.finishAfterTransition(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding, request codes 4 and 5 never reach the dispatcher and a grant
        // would not open the save sheet.
        ArticlePhotoViewerActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }


}
