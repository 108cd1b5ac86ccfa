/*
 * Shows a shared text excerpt with its headline and a QR code inside a square capture area, and
 * lets the user share that area as an image. initView binds every view field and sizes the area,
 * so initData and initListener depend on it running first. Tapping the area hides or shows the top
 * bar. The more-menu button goes through the permission dispatcher, which calls back into one of
 * the two capture methods once access is held or granted. Those methods screenshot the area to a
 * PNG and open a share dialog. When permission is refused, the user either gets a dialog that
 * restarts the flow or is sent to system settings.
 */
package com.nortatra.news.ui.article;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;

import com.android.arch.context.DFContextPotion;
import com.nortatra.android.commonsdk.ext.UIExt;
import com.nortatra.android.commonsdk.util.Config;
import com.nortatra.android.commonsdk.util.FileUtils;
import com.nortatra.android.commonsdk.util.ToastHelper;
import com.nortatra.news.R;
import com.nortatra.news.app.ApiDataHelper;
import com.nortatra.news.app.FirebaseRemotrConfigHelper;
import com.nortatra.news.arms.mvc.BaseMVCActivity;
import com.nortatra.news.entity.LetterSpacingTypeEnum;
import com.nortatra.news.extension.AppExtKt;
import com.nortatra.news.ui.dialog.ImageShareDialog;
import com.nortatra.news.util.BitmapUtils;
import com.nortatra.news.util.CommonUtils;
import com.nortatra.news.util.ScreenShotUtils;

import java.io.File;

public class ArticleShareContentActivity extends BaseMVCActivity {

    private ImageView iv_nav_back;
    private ImageView iv_nav_moremenu;
    private ImageView iv_qrcode;
    private LinearLayout lv_captureView;
    private TextView tv_share_headline;
    private AppCompatTextView tv_share_text;
    private RelativeLayout rl_hide_head;
    /**
     * True while the top bar is shown. Each tap on the capture area flips it, so the next tap does
     * the opposite.
     */
    private boolean isOnclick = true;

    @Override
    public View getLayoutResourceView(LayoutInflater inflater) {
        // Inflated with a null parent, so the layout_ attributes on the root view are not applied
        // at inflate time.
        return inflater.inflate(R.layout.activity_article_share_content, null);
    }

    @Override
    public void initData() {
        String shareText = getIntent().getStringExtra("shareContent");
        String shareTitle = getIntent().getStringExtra("shareHeadLine");
        String slug = getIntent().getStringExtra("slug");

        ApiDataHelper.changeTextViewLetterSpacing(tv_share_text, LetterSpacingTypeEnum.mainBody);
        // A skew of zero draws the body text upright.
        tv_share_text.getPaint().setTextSkewX(0f);
        // The spacing helper gives the extra line spacing, and a multiplier of 1 keeps the normal
        // line height.
        tv_share_text.setLineSpacing(CommonUtils.dynamicLineSpacing(tv_share_text, 5), 1);
        tv_share_text.setText(shareText);
        tv_share_headline.setText(shareTitle);

        // The URL ends with an empty utm_campaign value, so the slug appended below becomes the
        // campaign. For example, the slug abc gives ...&utm_campaign=abc.
        String url = FirebaseRemotrConfigHelper.getNewsLetterSubscribeUrl() + "/?utm_source=qrcode&utm_medium=textsharing&utm_campaign=";

        // The QR size is the dp_50 dimension converted to pixels.
        Bitmap qrCode = BitmapUtils.createQrCodeBitmap(url + slug, UIExt.dimenValPxInt(DFContextPotion.currentApplication, R.dimen.dp_50));

        // If no bitmap is produced, iv_qrcode keeps whatever the layout gave it.
        if (qrCode != null) {
            iv_qrcode.setImageBitmap(qrCode);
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

                takeMoreShare();
            }
        });

        lv_captureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOnclick) {
                    // Slides the bar up by the dp_44 height and fades it out over 100 ms. Passing
                    // a null listener clears any listener still attached to the view's shared
                    // animator.
                    rl_hide_head.animate().alpha(0f).translationY(UIExt.dimenValPxInt(DFContextPotion.currentApplication, R.dimen.dp_44) * -1).setDuration(100)
                            .setListener(null);
                    isOnclick = false;
                } else {
                    rl_hide_head.animate().alpha(1f).translationY(0).setDuration(100)
                            .setListener(null);
                    isOnclick = true;
                }
            }
        });

        // Runs once after the first layout. It caps maxLines at the number of whole lines that fit
        // in the measured height, so no line is drawn cut off. For example, a height of 500 px
        // with a line height of 48 px gives 10 lines, because integer division drops the 20 px
        // remainder.
        tv_share_text.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed first so that the relayout caused by setMaxLines does
                // not run it again.
                tv_share_text.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int visibleLineCount = 0;
                if (tv_share_text.getLineHeight() > 0) {
                    visibleLineCount = tv_share_text.getHeight() / tv_share_text.getLineHeight();
                }
                // If the height or line height is zero, the existing maxLines is kept instead of
                // setting it to zero.
                if (visibleLineCount == 0) {
                    visibleLineCount = tv_share_text.getMaxLines();
                }
                tv_share_text.setMaxLines(visibleLineCount);
                tv_share_text.invalidate();
            }
        });
    }

    @Override
    protected void trackingScreen() {
    }

    @Override
    protected boolean useApplyStatusBar() {
        return false;
    }

    @Override
    public void initView() {
        applyStatusBar(true, true, Color.BLACK);
        // Fullscreen flags hide the status bar while this screen is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        iv_nav_back = (ImageView) findViewById(R.id.iv_nav_back);
        lv_captureView = (LinearLayout) findViewById(R.id.lv_captureView);
        iv_nav_moremenu = (ImageView) findViewById(R.id.iv_nav_moremenu);
        rl_hide_head = (RelativeLayout) findViewById(R.id.rl_hide_head);
        tv_share_text = (AppCompatTextView) findViewById(R.id.tv_share_text);
        tv_share_headline = (TextView) findViewById(R.id.tv_share_headline);
        iv_qrcode = (ImageView) findViewById(R.id.iv_qrcode);
        // The cast requires the parent of lv_captureView to be a FrameLayout. Setting both sides
        // to the screen width makes the capture, and so the shared image, square.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) lv_captureView.getLayoutParams();
        layoutParams.width = UIExt.getScreenWidth();
        layoutParams.height = UIExt.getScreenWidth();
        lv_captureView.setLayoutParams(layoutParams);
        
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.alpha_in_activity, R.anim.alpha_out_activity);
    }

    private void takeMoreShare() {
        // On API 33 and above the check is for READ_MEDIA_IMAGES. Below that, both external
        // storage permissions are checked. Each branch leads to its own capture and denial
        // callbacks.
        if (Build.VERSION.SDK_INT >= 33) {
            ArticleShareContentActivityPermissionsDispatcher.checkStoragePermissionBeforeDownloadAbove33WithPermissionCheck(this);
        } else {
            ArticleShareContentActivityPermissionsDispatcher.checkStoragePermissionBeforeDownloadWithPermissionCheck(this);
        }
    }

    /**
     * Called by the dispatcher once the pre-33 permissions are held. The file name carries the
     * current time in milliseconds, so each capture writes a new file. A null file or any
     * exception ends in the share_failed toast.
     */
    public void checkStoragePermissionBeforeDownload() {

        try {

            Bitmap screenShot = ScreenShotUtils.takeScreenShot(lv_captureView);

            File imageFile = BitmapUtils.saveBitmapToLocalFile(DFContextPotion.currentApplication, screenShot, Config.getImageCachePath() + File.separator + "beldarix_" + System.currentTimeMillis() + ".png");
            if (imageFile != null) {
                //Android Q以下的通知相簿更新
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    FileUtils.notifyMediaScanner(this, imageFile.getAbsolutePath());
                }
                ImageShareDialog imageShareDialog = new ImageShareDialog(this, imageFile.getAbsolutePath());
                imageShareDialog.show();
            } else {
                ToastHelper.toastMessage(R.string.share_failed);
            }


        } catch (Exception e) {
            ToastHelper.toastMessage(R.string.share_failed);
        }

    }

    /**
     * This is the API 33+ twin of the method above and does the same capture, save and dialog
     * steps.
     */
    public void checkStoragePermissionBeforeDownloadAbove33() {

        try {

            Bitmap screenShot = ScreenShotUtils.takeScreenShot(lv_captureView);

            File imageFile = BitmapUtils.saveBitmapToLocalFile(DFContextPotion.currentApplication, screenShot, Config.getImageCachePath() + File.separator + "beldarix_" + System.currentTimeMillis() + ".png");
            if (imageFile != null) {
                //Android Q以下的通知相簿更新
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    FileUtils.notifyMediaScanner(this, imageFile.getAbsolutePath());
                }
                ImageShareDialog imageShareDialog = new ImageShareDialog(this, imageFile.getAbsolutePath());
                imageShareDialog.show();

            } else {
                ToastHelper.toastMessage(R.string.share_failed);
            }


        } catch (Exception e) {
            ToastHelper.toastMessage(R.string.share_failed);
        }

    }

    /*權限請求結果回傳*/
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the dispatcher, which routes it by request code to capture,
        // re-prompt or settings.
        ArticleShareContentActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /*用戶點擊拒絕後所需詢問*/
    public void onStoragePermissionDenied() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.declare_permission_write_storage)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirm restarts the whole flow, so the permission is requested again,
                        // or the capture runs if access was granted in the meantime.
                        takeMoreShare();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create()
                .show();
    }

    public void onStoragePermissionDeniedAbove33() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.declare_permission_write_storage)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        takeMoreShare();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create()
                .show();
    }

    /*用戶點擊拒絕並不再詢問所顯示*/
    public void onStoragePermissionNeverAskAgain() {
        ToastHelper.toastMessage(R.string.toast_permission_write_storage_to_download);
        // After the toast, the system settings are opened so the user can grant access by hand.
        AppExtKt.invokeSystemSetting(this);
    }

    public void onStoragePermissionNeverAskAgainAbove33() {
        ToastHelper.toastMessage(R.string.toast_permission_write_storage_to_download);
        AppExtKt.invokeSystemSetting(this);
    }
}
