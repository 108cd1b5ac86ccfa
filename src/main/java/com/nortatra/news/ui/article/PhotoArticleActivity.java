/*
 * Shows an article's photos full screen in a swipeable pager, with the photo list passed in as a
 * JSON extra and the starting page as an int extra. Each page change updates the shared fields
 * that hold the current URL and caption. A long press on a photo, or a tap on the menu icon, asks
 * for storage write permission and then shows a one-item popup. Choosing that item downloads the
 * current URL through Glide and copies the file into the capture cache path, with a loading
 * indicator and a result toast.
 */
package com.nortatra.news.ui.article;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.reflect.TypeToken;
import com.nortatra.news.BaseActivity;
import com.nortatra.news.R;
import com.nortatra.news.entity.PhotoEn;
import com.nortatra.news.listener.PermissionCompletion;
import com.nortatra.news.ui.adapter.PhotoAdapter;
import com.nortatra.news.ui.custom.CusOnPageChangeListener;
import com.nortatra.news.ui.widget.PhotoViewPager;
import com.nortatra.news.ui.widget.TitleMenu.ActionItem;
import com.nortatra.news.ui.widget.TitleMenu.TitlePopup;
import com.nortatra.news.util.BitmapUtils;
import com.nortatra.news.util.GAHelper;

import com.nortatra.android.commonsdk.util.Config;
import com.nortatra.android.commonres.util.UIHelper;
import io.galvafen.library.util.AndroidUtils;
import com.nortatra.android.commonsdk.util.GsonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoArticleActivity extends BaseActivity {
    private ImageView iv_nav_moremenu;
    private ImageView iv_nav_back;
    private PhotoViewPager pvp_photo;
    private PhotoAdapter photoAdapter;
    /**
     * One list instance backs the adapter, the pager callbacks and initData, so it is filled in
     * place and never replaced.
     */
    private List<PhotoEn> photoEns = new ArrayList<>();
    /**
     * Stays null until initData or a page selection sets it, and while null both save triggers
     * show a "please wait" toast instead.
     */
    private String currentPhotoUrl = null;
    private TextView tv_foot_content;
    private TitlePopup titlePopup;

    /**
     * Only permission results that carry this request code are handled in
     * onRequestPermissionsResult.
     */
    private static final int CODE_REQUEST_WRITE_STORAGE_PERMISSION = 16;

    /**
     * Index of the page last selected or opened, used as the base for the swipe tracking labels.
     */
    private int mPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The navigation bar colour is set before the base class onCreate runs.
        AndroidUtils.setNavigationBarColor(this, getResources().getColor(R.color.status_bar));
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void trackingScreen() {
        GAHelper.trackScreen("FULLSCREEN_IMAGE_VIEWER", null, null);
    }

    @Override
    protected void beforeInitView() {
        setContentView(R.layout.activity_photo_article);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void initView() {
        iv_nav_moremenu = (ImageView) findViewById(R.id.iv_nav_moremenu);
        iv_nav_back = (ImageView) findViewById(R.id.iv_nav_back);
        pvp_photo = (PhotoViewPager) findViewById(R.id.pvp_photo);
        tv_foot_content = (TextView) findViewById(R.id.tv_foot_content);
        // The adapter receives the same list object that initData later fills, so
        // notifyDataSetChanged is enough to show the photos.
        photoAdapter = new PhotoAdapter(this, photoEns);
        pvp_photo.setAdapter(photoAdapter);
        photoAdapter.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (currentPhotoUrl == null)
                    UIHelper.toastMessage(PhotoArticleActivity.this, R.string.please_wait_picture_loaded);
                else
                    downloadPicture();
                // Returning true consumes the long press.
                return true;
            }
        });
    }

    @Override
    protected void initListener() {
        iv_nav_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Uses the same fade transition as onBackPressed, so both ways out look the same.
                overridePendingTransition(R.anim.alpha_in_activity, R.anim.alpha_out_activity);
            }
        });
        iv_nav_moremenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentPhotoUrl == null)
                    UIHelper.toastMessage(PhotoArticleActivity.this, R.string.please_wait_picture_loaded);
                else
                    downloadPicture();
            }
        });
        pvp_photo.addOnPageChangeListener(new CusOnPageChangeListener(pvp_photo) {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int i) {
                super.onPageSelected(i);

                mPosition = i;
                // Reads by pager index, so the list must already hold that page; the URL set here
                // is what a later save downloads.
                currentPhotoUrl = photoEns.get(i).getUrl();
                tv_foot_content.setText(photoEns.get(i).getContent());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onSwipeToLeft() {
                // Logs the page after the current one, for example "4" when mPosition is 3; the 1L
                // makes the sum a long before String.valueOf.
                GAHelper.trackUserAction("IMAGE_VIEWER_SWIPE_LEFT", null, String.valueOf(mPosition + 1L), null);
            }

            @Override
            public void onSwipeToRight() {
                // Logs the page before the current one, so a right swipe on page 0 logs "-1".
                GAHelper.trackUserAction("IMAGE_VIEWER_SWIPE_RIGHT", null, String.valueOf(mPosition - 1L), null);
            }
        });
    }

    @Override
    protected void initData() {
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds PhotoEn
        // objects rather than maps.
        List<PhotoEn> photoEnList = GsonUtils.fromJson(getIntent().getStringExtra("photoEnsJson"), new TypeToken<ArrayList<PhotoEn>>() {
        }.getType());
        // If the parse gives null, the list stays empty and currentPhotoUrl stays null, so saving
        // is never offered.
        if (photoEnList != null) {
            photoEns.addAll(photoEnList);
            // With a list of five photos and an extra of 2, the pager opens on the third photo; a
            // missing extra opens the first.
            mPosition = getIntent().getIntExtra("mPosition", 0);

            // The adapter is notified before setCurrentItem so the pager knows the page count when
            // it moves to the start page.
            photoAdapter.notifyDataSetChanged();

            pvp_photo.setCurrentItem(mPosition);

            // The URL and caption are set here as well, because moving to the page that is already
            // current, such as index 0, does not trigger onPageSelected.
            currentPhotoUrl = photoEns.get(mPosition).getUrl();
            tv_foot_content.setText(photoEns.get(mPosition).getContent());
        }
    }

    private void downloadPicture() {
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        // The rationale text is empty, and the popup is built only when the callback reports the
        // permission as granted.
        requestSinglePermission(permission, "", new PermissionCompletion() {
            @Override
            public void completion(boolean isGranted) {
                if (isGranted) {
                    //防止出现两个弹框
                    if (titlePopup != null && titlePopup.isShowing()) {
                        titlePopup.dismiss();
                        titlePopup = null;
                    }
                    // A new popup is built on every grant, so only the single save action is ever
                    // listed.
                    titlePopup = new TitlePopup(PhotoArticleActivity.this, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                    titlePopup.setItemOnClickListener(new TitlePopup.OnItemOnClickListener() {
                        @Override
                        public void onItemClick(ActionItem item, int position) {
                            // Index 0 is the save action added below, and no other index has an
                            // effect.
                            if (position == 0) {
                                doSavePicture();
                            }
                        }
                    });
                    titlePopup.addAction(new ActionItem(PhotoArticleActivity.this, R.string.save_picture, -1));
                    // The popup is anchored to the menu icon even when a long press on the photo
                    // opened it.
                    titlePopup.show(iv_nav_moremenu);
                }
            }
        });
    }

    /**
     * 保存图片
     */
    private void doSavePicture() {
        GAHelper.trackUserAction("MEDIA_ARTICLE_TAP_SAVE_IMAGE", currentPhotoUrl, null, null);
        // The loading indicator is hidden in both Glide callbacks below.
        UIHelper.showLoading(this, getString(R.string.saving_picture));
        // downloadOnly fetches the file into Glide's cache. It is then copied into the capture
        // cache path, and false means the copy failed.
        Glide.with(this).load(currentPhotoUrl).downloadOnly(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(File resource, Transition<? super File> glideAnimation) {
                // The indicator is hidden before the copy starts, so the result toast follows
                // straight after it.
                UIHelper.hideLoading();
                boolean saved = BitmapUtils.copyCacheImageToLocal(PhotoArticleActivity.this, resource, Config.getCaptureFileCachePath());
                if (!saved)
                    UIHelper.toastMessage(PhotoArticleActivity.this, R.string.save_picture_failed);
                else
                    UIHelper.toastMessage(PhotoArticleActivity.this, R.string.save_picture_success);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                // On failure the indicator is hidden 500 ms later, while the failure toast appears
                // at once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        UIHelper.hideLoading();
                    }
                }, 500);
                UIHelper.toastMessage(PhotoArticleActivity.this, R.string.save_picture_failed);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == (CODE_REQUEST_WRITE_STORAGE_PERMISSION)) {
            // Only the first permission and result entry are checked; a grant re-enters
            // downloadPicture, which goes through requestSinglePermission again before the popup
            // shows.
            if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission Granted
                downloadPicture();
            } else {
                // After a denial, a false result here is the case where the system will no longer
                // show the prompt, so a dialog explains the need instead; both buttons only close
                // it.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    AlertDialog dialog = new AlertDialog.Builder(this)
                            .setMessage(R.string.request_write_storage_permission_warn)
                            .setPositiveButton(R.string.confirm, null)
                            .setNegativeButton(R.string.cancel, null)
                            .create();

                    dialog.show();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back behaves like the on-screen back icon, with the same fade transition.
        finish();
        overridePendingTransition(R.anim.alpha_in_activity, R.anim.alpha_out_activity);
    }
}
