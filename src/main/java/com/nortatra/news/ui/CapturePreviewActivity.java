/*
 * Shows an image file, whose path comes from the "photo" intent extra, full screen with a header
 * bar and a footer that shows the saved path. Each tap on the photo toggles both bars between
 * hidden and shown. The menu button opens ImageShareDialog for the same path. Views are looked up
 * in initView and used by initData and the listeners, so initView must run before them.
 */
package com.nortatra.news.ui;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.arch.context.DFContextPotion;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nortatra.android.commonsdk.ext.UIExt;
import com.nortatra.android.commonsdk.util.ToastHelper;
import com.nortatra.news.R;
import com.nortatra.news.arms.mvc.BaseMVCActivity;
import com.nortatra.news.ui.dialog.ImageShareDialog;

import java.io.File;

public class CapturePreviewActivity extends BaseMVCActivity {
    private ImageView iv_nav_back, pvp_photo, iv_nav_moremenu;
    private TextView tv_foot_content;
    private LinearLayout ll_hide_foot;
    private RelativeLayout rl_hide_head;

    /**
     * True while the header and footer are visible; each tap on the photo flips it.
     */
    private boolean isOnclick = true;

    @Override
    protected boolean useApplyStatusBar() {
        // The base status bar handling is off; initView applies a black status bar itself.
        return false;
    }

    @Override
    public View getLayoutResourceView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.activity_capture_preview, null);
    }

    @Override
    public void initData() {

        // Without the extra the screen cannot show anything, so it toasts and finishes; the return
        // stops the code from touching the views.
        if (!getIntent().hasExtra("photo")) {
            ToastHelper.toastMessage(R.string.internal_error);
            finish();
            return;
        }

        String path = getIntent().getStringExtra("photo");
        // An extra that is present but null is treated as a failed save, and the failure text
        // replaces the path.
        if (path != null) {
            // DiskCacheStrategy.DATA caches the file's source data, not resized copies.
            Glide.with(this).load(new File(path)).diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(pvp_photo);
            tv_foot_content.setText(getString(R.string.picture_has_been_saved_to, path));
        } else {
            ToastHelper.toastMessage(R.string.save_picture_failed);
            tv_foot_content.setText(R.string.save_picture_failed);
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
                // The path is read from the intent again at click time rather than kept in a
                // field.
                new ImageShareDialog(CapturePreviewActivity.this,
                        getIntent().getStringExtra("photo")).show();
            }
        });

        pvp_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOnclick) {
                    // Hides the bars over 100 ms: the header fades and moves up by the pixel value
                    // of dp_44, and the footer fades and moves down by the pixel value of dp_124.
                    rl_hide_head.animate().alpha(0).translationY(-UIExt.
                            dimenValPxInt(DFContextPotion.currentApplication, R.dimen.
                                    dp_44)).setDuration(100).setListener(null);
                    // findViewById on ll_hide_foot with its own id returns ll_hide_foot itself, so
                    // this animates the same view as the shown branch.
                    ll_hide_foot.findViewById(R.id.ll_hide_foot).animate().alpha(0)
                            .translationY(UIExt.dimenValPxInt(DFContextPotion.currentApplication,
                                    R.dimen.dp_124)).setDuration(100).setListener(null);
                    isOnclick = false;
                } else {
                    // Resetting alpha to 1 and translation to 0 returns both bars to their
                    // laid-out positions.
                    rl_hide_head.animate().alpha(1).translationY((0)).setDuration(100)
                            .setListener(null);
                    ll_hide_foot.animate().alpha(1).translationY(0)
                            .setDuration(100).setListener(null);
                    isOnclick = true;
                }
            }
        });
    }

    @Override
    public void initView() {
        applyStatusBar(true, true, Color.BLACK);
        // The fullscreen flag hides the system status bar while the preview is open.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        iv_nav_back = findViewById(R.id.iv_nav_back);
        pvp_photo = findViewById(R.id.pvp_photo);
        iv_nav_moremenu = findViewById(R.id.iv_nav_moremenu);
        tv_foot_content = findViewById(R.id.tv_foot_content);
        ll_hide_foot = findViewById(R.id.ll_hide_foot);
        rl_hide_head = findViewById(R.id.rl_hide_head);
    }

    @Override
    protected void trackingScreen() {

    }

    @Override
    public void onBackPressed() {
        finish();
        // Called after finish so the fade animations replace the default exit transition.
        overridePendingTransition(R.anim.alpha_in_activity, R.anim.alpha_out_activity);
    }
}
