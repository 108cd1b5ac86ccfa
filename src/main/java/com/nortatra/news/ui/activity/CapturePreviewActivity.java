/*
 * Shows a saved image full screen, with a header bar and a footer caption; the image's file path
 * arrives in the "photo" intent extra. initView looks up the views and initListener attaches the
 * back, share and tap handlers to them, so initListener depends on initView having run first.
 * initData loads the image and caption, or reports a missing or failed save. Tapping the image
 * slides both bars out of view and back again, and isOnclick remembers which state the bars are
 * in.
 */
package com.nortatra.news.ui.activity;

import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nortatra.news.BaseActivity;
import com.nortatra.news.R;
import com.nortatra.news.ui.dialog.ImageShareDialog;

import com.nortatra.android.commonres.util.UIHelper;
import io.galvafen.library.util.AndroidUtils;

import java.io.File;

public class CapturePreviewActivity extends BaseActivity {

    private ImageView iv_nav_back;
    private ImageView iv_nav_moremenu;
    private ImageView pvp_photo;
    private TextView tv_foot_content;
    private LinearLayout ll_hide_foot;
    private RelativeLayout rl_hide_head;
    /**
     * True while the bars are visible, so the next tap hides them; each tap flips it.
     */
    private boolean isOnclick = true;

    @Override
    protected void beforeInitView() {
        setContentView(R.layout.activity_capture_preview);
    }

    @Override
    protected void initView() {
        AndroidUtils.setNavigationBarColor(this,getResources().getColor(R.color.status_bar));
        // FLAG_FULLSCREEN hides the status bar, so the image and the two overlay bars have the
        // whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        iv_nav_back = (ImageView) findViewById(R.id.iv_nav_back);
        pvp_photo = (ImageView) findViewById(R.id.pvp_photo);
        iv_nav_moremenu = (ImageView) findViewById(R.id.iv_nav_moremenu);
        tv_foot_content = (TextView) findViewById(R.id.tv_foot_content);
        ll_hide_foot = (LinearLayout) findViewById(R.id.ll_hide_foot);
        rl_hide_head = (RelativeLayout) findViewById(R.id.rl_hide_head);
    }

    @Override
    protected void trackingScreen() {

    }

    @Override
    protected void initListener() {
        iv_nav_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        iv_nav_moremenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share dialog reads the same "photo" extra again instead of a stored copy of
                // the path.
                ImageShareDialog imageShareDialog = new ImageShareDialog(CapturePreviewActivity.this,
                    getIntent().getStringExtra("photo"));
                imageShareDialog.show();
            }
        });
        pvp_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOnclick) {
                    // The header fades out and moves up by 44 dp, converted to pixels and negated
                    // because negative Y moves upward. setListener(null) clears any listener left
                    // on this view's shared ViewPropertyAnimator by an earlier animation.
                    rl_hide_head.animate().alpha(0).translationY(AndroidUtils.dpToPx(CapturePreviewActivity.this, 44) * -1).setDuration(100).setListener(null);
                    // Calling findViewById with a view's own id returns that view, so this
                    // animates ll_hide_foot itself, moving it down by 124 dp so it leaves through
                    // the bottom edge.
                    ll_hide_foot.findViewById(R.id.ll_hide_foot).animate().alpha(0).translationY(AndroidUtils.dpToPx(CapturePreviewActivity.this, 124)).setDuration(100).setListener(null);
                    isOnclick = false;
                } else {
                    // A translationY of 0 puts each bar back at its layout position, whatever
                    // offset hid it.
                    rl_hide_head.animate().alpha(1).translationY(0).setDuration(100).setListener(null);
                    ll_hide_foot.animate().alpha(1).translationY(0).setDuration(100).setListener(null);
                    isOnclick = true;
                }
            }
        });
    }

    @Override
    protected void initData() {
        // A missing extra is treated as an internal error and closes the screen. An extra that is
        // present but null stays open and shows the save-failed message instead.
        if (!getIntent().hasExtra("photo")) {
            UIHelper.toastMessage(CapturePreviewActivity.this, R.string.internal_error);
            finish();
        } else {
            final String photoPath = getIntent().getStringExtra("photo");
            if (photoPath != null) {
                // DATA caches the original file data rather than the resized result.
                Glide.with(this).load(new File(photoPath)).diskCacheStrategy(DiskCacheStrategy.DATA).into(pvp_photo);
                // The caption fills the string resource's placeholder with the full file path.
                tv_foot_content.setText(getString(R.string.picture_has_been_saved_to, photoPath));
            } else {
                UIHelper.toastMessage(CapturePreviewActivity.this, R.string.save_picture_failed);
                tv_foot_content.setText(R.string.save_picture_failed);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // overridePendingTransition must follow finish() directly so that this close uses the fade
        // animations instead of the default transition.
        finish();
        overridePendingTransition(R.anim.alpha_in_activity, R.anim.alpha_out_activity);
    }
}
