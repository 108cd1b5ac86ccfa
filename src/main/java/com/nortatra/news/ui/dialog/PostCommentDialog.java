/*
 * One-shot feedback popup for a comment post; the success flag fixed at construction picks the
 * string and icon in initView.
 */
package com.nortatra.news.ui.dialog;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortatra.android.commonsdk.dialog.BaseDialog;
import com.nortatra.news.R;

public class PostCommentDialog extends BaseDialog {
    private TextView tv_msg;
    private ImageView iv_msg;
    private boolean ifSuccess;

    /**
     * Uses the DialogStyle theme; the other constructor lets the caller pick a theme.
     */
    public PostCommentDialog(Context context, boolean ifSuccess) {
        super(context, R.style.DialogStyle);
        this.ifSuccess = ifSuccess;
    }

    public PostCommentDialog(Context context, int themeResId, boolean ifSuccess) {
        super(context, themeResId);
        this.ifSuccess = ifSuccess;
    }

    @Override
    protected void beforeInitView() {
        setContentView(R.layout.dialog_layout_post_comment);

    }

    @Override
    protected void initView() {

        tv_msg = (TextView) findViewById(R.id.tv_msg);
        iv_msg = (ImageView) findViewById(R.id.iv_msg);

        // True shows the success text with a check icon; false shows the failure text with a cross
        // icon.
        if (ifSuccess) {
            tv_msg.setText(R.string.comment_post_success);
            iv_msg.setImageResource(R.drawable.ic_check_black_24dp);
        } else {
            tv_msg.setText(R.string.comment_post_failed);
            iv_msg.setImageResource(R.drawable.ic_close_black_24dp);
        }

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
    }
}
