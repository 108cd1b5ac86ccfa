/*
 * Displays a captured bitmap in a full-screen, title-less dialog. The constructor already writes
 * the bitmap into the capture cache path and tells the media scanner about the file. The image is
 * therefore saved as soon as the dialog object is created, whether or not it is ever shown.
 */
package com.nortatra.news.ui.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.nortatra.news.R;
import com.nortatra.news.ui.widget.CapturePhotoView;
import com.nortatra.news.util.BitmapUtils;

import com.nortatra.android.commonsdk.util.Config;
import com.nortatra.android.commonsdk.dialog.BaseDialog;

public class ScreenCaptureResultDialog extends BaseDialog {

    private String screenCaptureFilePath;

    private CapturePhotoView id_screen_capture;
    private Bitmap screenCapture;
    private Context mContext;

    public ScreenCaptureResultDialog(Context context, Bitmap screenCapture) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        mContext = context;
        this.screenCapture = screenCapture;
        screenCaptureFilePath = BitmapUtils.saveBitmapToLocal(screenCapture, Config.getCaptureFileCachePath());
        BitmapUtils.notifyMediaScanner(mContext , screenCaptureFilePath);
    }

    @Override
    protected void beforeInitView() {
        setContentView(R.layout.dialog_screen_capture);
        setAnim(R.style.beldarixDialog);
    }

    @Override
    protected void initView() {
        id_screen_capture = findViewById(R.id.id_screen_capture);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        // The layer type is chosen before the bitmap is set, so a picture that isBigPicture flags
        // is already drawn in software from its first frame.
        if (id_screen_capture.isBigPicture(screenCapture)) {
            id_screen_capture.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        id_screen_capture.setImageBitmap(screenCapture);
    }
}
