/*
 * Shows a full-width bottom sheet that lets the user save the image at photoUrl or cancel. Tapping
 * save closes the sheet and asks the host BaseActivity for external storage write permission. Only
 * when permission is granted does it log the save action, show a loading indicator and have Glide
 * fetch the image file into its cache. That cached file is copied into the capture path, and the
 * result is reported with a toast on failure or through LoadResultDialog on success.
 */
package com.nortatra.news.ui.dialog;

import android.Manifest;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;
import com.nortatra.news.BaseActivity;
import com.nortatra.news.R;
import com.nortatra.news.listener.PermissionCompletion;
import com.nortatra.news.util.BitmapUtils;
import com.nortatra.news.util.GAHelper;

import com.nortatra.android.commonsdk.util.Config;
import com.nortatra.android.commonres.util.UIHelper;
import com.nortatra.android.commonsdk.dialog.BaseDialog;
import io.galvafen.library.mvp.util.UIUtils;

import java.io.File;

public class SavePictureDialog extends BaseDialog implements View.OnClickListener {

    private Button btn_save_picture;
    private Button btn_cancel;
    private String photoUrl;
    private int requestCode;
    /**
     * Kept as a BaseActivity rather than a plain Context because the permission request, the
     * loading indicator and the string lookups all go through it.
     */
    private BaseActivity activity;

    /**
     * Analytics action name sent along with photoUrl. It is read only when the save runs, so
     * setACTION_SAVE takes effect only if it is called before the user taps save.
     */
    private String ACTION_SAVE = "IMAGE_VIEWER_TAP_SAVE_IMAGE";

    /**
     * @param activity 用于权限申请
     */
    public SavePictureDialog(BaseActivity activity, String photoUrl, int requestCode) {
        super(activity);
        this.activity = activity;
        this.photoUrl = photoUrl;
        this.requestCode = requestCode;
    }


    public void setACTION_SAVE(String ACTION_SAVE) {
        this.ACTION_SAVE = ACTION_SAVE;
    }

    @Override
    protected void beforeInitView() {
        setContentView(R.layout.dialog_save_picture);
        // Uses the display's full pixel width; together with bottom gravity the dialog spans the
        // screen edge to edge along the bottom.
        setSizeWidth(getContext().getResources().getDisplayMetrics().widthPixels);
        setLocation(Gravity.BOTTOM);
        setAnim(R.style.beldarixDialog);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initView() {
        btn_save_picture = findViewById(R.id.btn_save_picture);
        btn_cancel = findViewById(R.id.btn_cancel);
    }

    @Override
    protected void initListener() {
        // Relies on initView having already assigned both buttons; if either were still null these
        // calls would throw.
        btn_save_picture.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_save_picture:
                // The sheet closes before the permission answer arrives, so it is gone whatever
                // the user chooses. A denial ends the flow without any message.
                dismiss();
                activity.requestSinglePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, "", new PermissionCompletion() {
                    @Override
                    public void completion(boolean allowed) {
                        if (allowed) {
                            doSavePicture();
                        }
                    }
                });

                break;
        }
    }

    private void doSavePicture() {
        GAHelper.trackUserAction(ACTION_SAVE, photoUrl, null, null);
        UIHelper.showLoading(activity, activity.getString(R.string.saving_picture));
        // Glide.with on the application context binds the request to the application lifecycle, so
        // the download is not cancelled when the activity stops.
        Glide.with(activity.getApplicationContext())
                .load(photoUrl)
                .downloadOnly(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(File resource, Transition<? super File> glideAnimation) {
                        UIHelper.hideLoading();
                        // A false result picks the failure toast; true opens the success result
                        // dialog through the host activity.
                        boolean saved = BitmapUtils.copyCacheImageToLocal(activity, resource, Config.getCaptureFileCachePath());
                        if (!saved) {
                            UIHelper.toastMessage(UIUtils.getContext(), R.string.save_picture_failed);
                        } else {
                            showLoadResultDialog(activity, R.string.save_picture_success, true);
                        }
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // The loading indicator is hidden 500 ms after the failure, while the
                        // toast appears at once. new Handler() posts to the looper of the thread
                        // running this callback.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                UIHelper.hideLoading();
                            }
                        }, 500);
                        UIHelper.toastMessage(UIUtils.getContext(), R.string.save_picture_failed);
                    }
                });
    }

    public void showLoadResultDialog(Activity context, String msg, boolean ifSuccess) {
        LoadResultDialog.show(context, msg, ifSuccess);
    }

    /**
     * Resolves the string resource through the given activity, then shows the dialog the same way
     * as the String overload.
     */
    public void showLoadResultDialog(Activity context, int msgId, boolean ifSuccess) {
        LoadResultDialog.show(context, context.getResources().getString(msgId), ifSuccess);
    }

    public void hideLoadResultDialog() {
        LoadResultDialog.dispose();
    }
}
