/*
 * Small centered popup that shows a message with a check or cross icon. The static show keeps at
 * most one instance alive: it disposes any earlier popup before creating and showing a new one.
 */
package com.nortatra.news.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortatra.android.commonsdk.dialog.BaseDialog;
import com.nortatra.news.R;

public class LoadResultDialog extends BaseDialog {
    private TextView tvMsg;
    private ImageView loadingImg;
    private String msg;
    private boolean ifSuccess;
    /**
     * Shared by every caller, so a later show replaces an earlier popup instead of stacking on top
     * of it.
     */
    private static LoadResultDialog shown;


    private LoadResultDialog(Context context,String msg,boolean ifSuccess) {
        super(context, R.style.DialogStyle);
        this.msg = msg;
        this.ifSuccess = ifSuccess;


    }
    public static LoadResultDialog newInstance(Context context,String msg,boolean ifSuccess){
        LoadResultDialog result = new LoadResultDialog(context,msg,ifSuccess);
        return result;
    }

    public static void show(Context context, String msg, boolean ifSuccess) {
        // Disposing first means the old popup is dismissed before its reference is overwritten.
        dispose();
        shown = newInstance(context, msg, ifSuccess);
        shown.show();
    }

    /**
     * Safe to call when nothing is showing; it clears the reference so the next show starts fresh.
     */
    public static void dispose() {
        if (shown != null) {
            shown.dismiss();
            shown = null;
        }
    }

    @Override
    protected void beforeInitView() {
        setContentView(R.layout.dialog_result);
    }

    @Override
    protected void initView() {
        tvMsg = findViewById(R.id.loadingTextView);
        loadingImg = findViewById(R.id.loadingImageView);

        // Both branches set the same text; only the icon differs.
        if(ifSuccess){
            tvMsg.setText(msg);
            loadingImg.setImageResource(R.drawable.ic_check_black_24dp);
        }else{
            tvMsg.setText(msg);
            loadingImg.setImageResource(R.drawable.ic_close_black_24dp);
        }

        setCancelable(true);
        setLocation(Gravity.CENTER);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
    }
}
