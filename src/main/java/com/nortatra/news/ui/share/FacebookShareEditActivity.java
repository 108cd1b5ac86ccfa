/*
 * Lets the user edit a prefilled post and share a link to Facebook through the SDK's ShareDialog.
 * The intent extras set the text: with an article, its headline plus url and a preview image;
 * otherwise titleName plus url and the optional imageUrl. The text is converted to traditional
 * script when that app language is set. initView looks up the views and builds the dialog that
 * initData and doshare use, so it has to run first. onActivityResult hands results to
 * callbackManager so the dialog's handlers fire; success or error closes the screen, while cancel
 * keeps it open for another try.
 */
package com.nortatra.news.ui.share;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.nortatra.android.commonsdk.util.AppLanguage;
import com.nortatra.android.commonsdk.util.AppLanguageHelper;
import com.nortatra.android.commonsdk.util.StringUtils;
import com.nortatra.android.commonsdk.util.ToastHelper;
import com.nortatra.news.R;
import com.nortatra.news.arms.mvc.BaseMVCActivity;
import com.nortatra.news.entity.Article;
import com.nortatra.news.util.CommonUtils;
import com.nortatra.news.util.GAHelper;

import com.nortatra.news.util.log.AppLogger;

/**
 * 分享到Facebook
 *
 */
public class FacebookShareEditActivity extends BaseMVCActivity implements View.OnClickListener {

    private ImageView iv_nav_back;
    private EditText et_facebook_content;
    private TextView tv_share_send;
    private ImageView iv_share_pic;
    private RelativeLayout rl_pic_action;

    /**
     * Set from the "article" extra; when non-null it selects the article branches in initData and
     * doshare, and its uuid goes into tracking.
     */
    private Article article;
    private String url;
    private String imageUrl;
    private String titleName;
    /**
     * Created in initView and tied to callbackManager, which must receive onActivityResult for the
     * dialog's callbacks to run.
     */
    ShareDialog shareDialog;
    CallbackManager callbackManager;

    /**
     * Rebuilt on every send tap from the current edit text, then handed to shareDialog.
     */
    protected ShareLinkContent content;

    /**
     * Only set in the article branch of initData; in the text-only case it is still null when
     * doshare builds the hashtag.
     */
    private String articleTitle;

    @Override
    public View getLayoutResourceView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.activity_facebook_share_edit, null);
    }

    @Override
    public void initData() {
        tv_share_send.setText(R.string.share_send);
        // Reads all four extras each time; url, titleName and imageUrl may be absent and are used
        // as they come.
        article = getIntent().getParcelableExtra("article");
        url = getIntent().getStringExtra("url");
        titleName = getIntent().getStringExtra("titleName");
        imageUrl = getIntent().getStringExtra("imageUrl");
        if (article != null) {
            if (AppLanguageHelper.getCurrentAppLanguageEnum() == AppLanguage.traditionalChinese) {
                // Converts the whole "headline url" string, e.g. headline "Rain" and url "x/1"
                // give "Rain x/1" before conversion.
                et_facebook_content.setText(CommonUtils.toTradition(article.getHeadline() + " " + url));
                articleTitle = CommonUtils.toTradition(article.getHeadline());
            } else {
                et_facebook_content.setText(article.getHeadline() + " " + url);
                articleTitle = article.getHeadline();
            }

            iv_share_pic.setVisibility(View.VISIBLE);
            // Uses the article's small preview for display only; the share content built in
            // doshare carries no image.
            Glide.with(getApplicationContext()).load(article.getPreview().getSmall().getUrl())
                    .into(iv_share_pic);
        } else {
            // 文本显示
            if (StringUtils.isNotEmpty(url)) {
                // Only reached when url is non-empty; with no article and no url the edit text
                // stays empty and the picture area keeps its layout default visibility.
                if (AppLanguageHelper.getCurrentAppLanguageEnum() == AppLanguage.traditionalChinese) {
                    et_facebook_content.setText(CommonUtils.toTradition(titleName + " " + url));
                } else {
                    et_facebook_content.setText(titleName + " " + url);
                }
                if (TextUtils.isEmpty(imageUrl)) {
                    // INVISIBLE rather than GONE keeps the picture area's space in the layout.
                    rl_pic_action.setVisibility(View.INVISIBLE);
                } else {
                    rl_pic_action.setVisibility(View.VISIBLE);
                    Glide.with(getApplicationContext()).load(imageUrl)
                            .into(iv_share_pic);
                }
            }
        }
    }

    @Override
    protected void trackingScreen() {
        // 不track
    }

    @Override
    public void initListener() {
        iv_nav_back.setOnClickListener(this);
        tv_share_send.setOnClickListener(this);
    }

    @Override
    public void initView() {
        CommonUtils.setAppBarShadow(this, findViewById(R.id.top_layout));
        et_facebook_content = (EditText) findViewById(R.id.et_facebook_content);
        iv_nav_back = (ImageView) findViewById(R.id.iv_nav_back);
        iv_share_pic = (ImageView) findViewById(R.id.iv_share_pic);
        tv_share_send = (TextView) findViewById(R.id.tv_share_send);
        rl_pic_action = (RelativeLayout) findViewById(R.id.rl_pic_action);
        // The SDK is initialized before the ShareDialog and callback manager below are created.
        FacebookSdk.sdkInitialize(this);
        callbackManager = CallbackManager.Factory.create();
        // Share to Facebook.
        shareDialog = new ShareDialog(this);
        // Success and error hide the keyboard and close the screen; cancel only shows a toast, so
        // the user can edit and send again.
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                AppLogger.info("facebook share success:" + result.toString());
                ToastHelper.toastMessage(R.string.share_success);
                CommonUtils.hideActivityInput(FacebookShareEditActivity.this, et_facebook_content);
                finish();
            }

            @Override
            public void onCancel() {
                ToastHelper.toastMessage(R.string.share_cancel);
            }

            @Override
            public void onError(FacebookException error) {
                AppLogger.error(error, "facebook share error:");
                ToastHelper.toastMessage(R.string.share_failed);
                CommonUtils.hideActivityInput(FacebookShareEditActivity.this, et_facebook_content);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding the ShareDialog result never reaches the callbacks registered in
        // initView.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_nav_back:
                CommonUtils.hideActivityInput(FacebookShareEditActivity.this, et_facebook_content);
                finish();
                break;
            case R.id.tv_share_send:
                doshare();
                break;
        }
    }

    /**
     * 分享
     */
    private void doshare() {
        if (article != null) {
            // The edited text goes in as the quote and articleTitle as the hashtag, alongside the
            // article url.
            ShareLinkContent.Builder contentBuilder = new ShareLinkContent.Builder()
                    .setShareHashtag(new ShareHashtag.Builder().setHashtag(articleTitle).build())
                    .setContentUrl(Uri.parse(url))
                    .setQuote(et_facebook_content.getText().toString());
            TextUtils.isEmpty(article.getPreview().getLarge().getUrl());
            content = contentBuilder.build();
        } else {
            // 文本分享
            ShareLinkContent.Builder contentBuilder = new ShareLinkContent.Builder()
                    .setShareHashtag(new ShareHashtag.Builder().setHashtag(articleTitle).build())
                    .setQuote(et_facebook_content.getText().toString());

            // An empty url leaves the link out, so only the quote and hashtag are shared.
            if (!TextUtils.isEmpty(url)) {
                contentBuilder = contentBuilder.setContentUrl(Uri.parse(url));
            }

            TextUtils.isEmpty(imageUrl);
            content = contentBuilder.build();
        }

        // Tracking below runs right after the dialog opens, before any callback, so it counts taps
        // rather than completed shares.
        shareDialog.show(content);

        // Both trackers get the same event name, platform, edited text and the article uuid, or
        // null for a text-only share.
        GAHelper.trackSharing("TAP_SHARE_PLATFORM", "Facebook",
                et_facebook_content.getText().toString(), (article != null ? article.getUuid() : null));

        GAHelper.trackUserAction("TAP_SHARE_PLATFORM", "Facebook",
                et_facebook_content.getText().toString(), (article != null ? article.getUuid() : null));
    }

}
