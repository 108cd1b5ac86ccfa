/*
 * Edit screen for sharing an article or a titled link to Weibo, Twitter, Telegram, WhatsApp or
 * Line, chosen by the "name" extra. initData reads the extras, sets the header and prefills the
 * text as "headline url" or "titleName url". The text watcher then keeps a length counter and the
 * isExceed flag current against a limit of 300. The send tap is refused while isExceed is set.
 * Otherwise Telegram, WhatsApp and Line get a plain-text send intent limited to their package and
 * the screen closes, while Weibo and Twitter build a ShareConfig and hand it to OneShare with
 * callbacks that toast and may close the screen. initData and initListener use the views that
 * initView looks up, so initView has to run first.
 */
package com.nortatra.news.ui.share;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nortatra.android.commonsdk.util.AppLanguage;
import com.nortatra.android.commonsdk.util.AppLanguageHelper;
import com.nortatra.android.commonsdk.util.FileUtils;
import com.nortatra.android.commonsdk.util.StringUtils;
import com.nortatra.android.commonsdk.util.ToastHelper;
import com.nortatra.news.R;
import com.nortatra.news.arms.mvc.BaseMVCActivity;
import com.nortatra.news.entity.Article;
import com.nortatra.news.loading.UILoadingState;
import com.nortatra.news.share.OneShare;
import com.nortatra.news.share.entity.ShareConfig;
import com.nortatra.news.share.listener.ShareResultCallBack;
import com.nortatra.news.share.share.sina.WeiboShare;
import com.nortatra.news.share.share.twitter.TwitterShare;
import com.nortatra.news.util.CharacterUtil;
import com.nortatra.news.util.CommonUtils;
import com.nortatra.news.util.GAHelper;

/**
 * 微博、Telegram等分享编辑页
 *
 */
public class ShareEditActivity extends BaseMVCActivity implements View.OnClickListener {

    private ImageView iv_nav_back;
    private EditText et_share_content;
    private TextView tv_text_num;
    private TextView tv_share_send;
    private TextView tv_share_platfrom_name;
    private ImageView iv_share_pic;

    private Article article;
    /**
     * Platform key from the "name" extra, matched against "Weibo", "Telegram", "Whatsapp", "Line"
     * and "Twitter"; any other value gives no header text, no loaded picture and send taps that
     * start no share.
     */
    private String platform;
    private String url;
    private String imageUrl;
    private String titleName;
    /**
     * Counter color while the text fits the limit; invalidColor replaces it once the text goes
     * over.
     */
    private static final int validColor = Color.parseColor("#838383");
    private static final int invalidColor = Color.parseColor("#AA0505");
    /**
     * Limit checked by the watcher; for Twitter it is compared with CharacterUtil's count, for the
     * other platforms with the plain String length.
     */
    private int maxShareLength = 300;
    /**
     * Starts false and is only updated by the watcher, so text set before the watcher is attached
     * is not checked until the user edits it.
     */
    private boolean isExceed = false;


    @Override
    public View getLayoutResourceView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.activity_share_edit, null);
    }

    @Override
    public void initData() {
        // Any extra may be missing; with no "name" the platform is null and none of the platform
        // branches below match.
        platform = getIntent().getStringExtra("name");
        article = getIntent().getParcelableExtra("article");
        url = getIntent().getStringExtra("url");
        titleName = getIntent().getStringExtra("titleName");
        imageUrl = getIntent().getStringExtra("imageUrl");
        // setTitle picks the header string and setDefaultData fills the edit text and picture,
        // both keyed on the platform read just above.
        setTitle(platform);
        setDefaultData();
    }

    @Override
    protected void trackingScreen() {
        // 不track
    }

    @Override
    public void initListener() {
        iv_nav_back.setOnClickListener(this);
        tv_share_send.setOnClickListener(this);
        // Both branches recompute from the whole current text on each change, not from the changed
        // range passed in.
        et_share_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 推特分享时用专门的字符长度算法
                if (StringUtils.equals(platform, "Twitter")) {
                    // Twitter's count comes from CharacterUtil rather than the string length, so
                    // the number shown can differ from the text's character count.
                    int char_length = CharacterUtil.INSTANCE.calculateContentCharLength(et_share_content.getText().toString());
                    // Over the limit by even one, e.g. 301 against 300, turns the counter to
                    // invalidColor and blocks sending; exactly 300 is still allowed.
                    if (maxShareLength - char_length < 0) {
                        tv_text_num.setTextColor(invalidColor);
                        isExceed = true;
                    } else {
                        tv_text_num.setTextColor(validColor);
                        isExceed = false;
                    }
                    // Shows "used/limit", e.g. "312/300" in the invalid color.
                    tv_text_num.setText(char_length + "/" + maxShareLength);
                } else {
                    // Same rule as the Twitter branch but using length(), so a 300-character text
                    // shows "300/300" and passes.
                    int length = et_share_content.getText().toString().length();
                    if (maxShareLength - length < 0) {
                        tv_text_num.setTextColor(invalidColor);
                        isExceed = true;
                    } else {
                        tv_text_num.setTextColor(validColor);
                        isExceed = false;
                    }
                    tv_text_num.setText(length + "/" + maxShareLength);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initView() {
        CommonUtils.setAppBarShadow(this, findViewById(R.id.top_layout));
        iv_nav_back = (ImageView) findViewById(R.id.iv_nav_back);
        iv_share_pic = (ImageView) findViewById(R.id.iv_share_pic);
        tv_share_platfrom_name = (TextView) findViewById(R.id.tv_share_platfrom_name);
        tv_text_num = (TextView) findViewById(R.id.tv_text_num);
        tv_share_send = (TextView) findViewById(R.id.tv_share_send);
        et_share_content = (EditText) findViewById(R.id.et_share_content);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_nav_back:
                CommonUtils.hideActivityInput(ShareEditActivity.this, et_share_content);
                finish();
                break;
            case R.id.tv_share_send:
                // isExceed is the only gate here; it reflects the last text change and is not
                // rechecked on the tap.
                if (!isExceed) {
                    if (StringUtils.equals(platform, "Weibo")) {
                        doShareWeibo();
                    } else if (StringUtils.equals(platform, "Telegram")) {
                        // Tracking happens before the intent starts, so it records the tap, not
                        // whether the other app completed the share.
                        GAHelper.trackSharing("TAP_SHARE_PLATFORM", "Telegram",
                                et_share_content.getText().toString(), (article != null ? article.getUuid() : null));
                        GAHelper.trackUserAction("TAP_SHARE_PLATFORM", "Telegram",
                                et_share_content.getText().toString(), (article != null ? article.getUuid() : null));
                        sharePargram("org.telegram.messenger");
                        // The screen closes right after launching the chooser, whatever happens in
                        // the other app.
                        finish();
                    } else if (StringUtils.equals(platform, "Whatsapp")) {
                        GAHelper.trackSharing("TAP_SHARE_PLATFORM", "Whatsapp",
                                et_share_content.getText().toString(), (article != null ? article.getUuid() : null));
                        GAHelper.trackUserAction("TAP_SHARE_PLATFORM", "Whatsapp",
                                et_share_content.getText().toString(), (article != null ? article.getUuid() : null));
                        sharePargram("com.whatsapp");
                        finish();
                    } else if (StringUtils.equals(platform, "Line")) {
                        GAHelper.trackSharing("TAP_SHARE_PLATFORM", "Line",
                                et_share_content.getText().toString(), (article != null ? article.getUuid() : null));
                        GAHelper.trackUserAction("TAP_SHARE_PLATFORM", "Line",
                                et_share_content.getText().toString(), (article != null ? article.getUuid() : null));
                        sharePargram("jp.naver.line.android");
                        finish();
                    } else if (StringUtils.equals(platform, "Twitter")) {
                        doShareTwitter();
                    }
                } else {
                    // Over the limit nothing is sent and the screen stays open for editing.
                    ToastHelper.toastMessage(R.string.number_of_words_exceeded);
                }
                break;
        }
    }

    /**
     * Sends the current edit text as text/plain; setPackage restricts the intent to the named app,
     * and createChooser wraps it with the "Share with" title.
     */
    public void sharePargram(String packageName) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.setPackage(packageName);
        share.putExtra(Intent.EXTRA_TEXT, et_share_content.getText().toString());
        startActivity(Intent.createChooser(share, "Share with"));
    }

    private void setDefaultData() {
        // The article branch always makes the picture view visible but loads an image into it only
        // for Weibo and Twitter, the two platforms whose share carries an image.
        if (article != null) {
            if (AppLanguageHelper.getCurrentAppLanguageEnum() == AppLanguage.traditionalChinese) {
                et_share_content.setText(CommonUtils.toTradition(article.getHeadline() + " " + url));
            } else {
                et_share_content.setText(article.getHeadline() + " " + url);
            }
            iv_share_pic.setVisibility(View.VISIBLE);
            if (StringUtils.equals(platform, "Weibo") || StringUtils.equals(platform, "Twitter")) {
                Glide.with(getApplicationContext()).load(article.getPreview().getSmall().getUrl())
                        .into(iv_share_pic);
            }
        } else {
            // 文本显示
            if (StringUtils.isNotEmpty(url)) {
                // Only reached when url is non-empty; with no article and no url the text stays
                // empty and the picture keeps its layout default visibility.
                if (AppLanguageHelper.getCurrentAppLanguageEnum() == AppLanguage.traditionalChinese) {
                    et_share_content.setText(CommonUtils.toTradition(titleName + " " + url));
                } else {
                    et_share_content.setText(titleName + " " + url);
                }
                if (TextUtils.isEmpty(imageUrl)) {
                    // INVISIBLE rather than GONE keeps the picture's space in the layout.
                    iv_share_pic.setVisibility(View.INVISIBLE);
                } else {
                    iv_share_pic.setVisibility(View.VISIBLE);
                    if (StringUtils.equals(platform, "Weibo") || StringUtils.equals(platform, "Twitter")) {
                        Glide.with(getApplicationContext()).load(imageUrl)
                                .into(iv_share_pic);
                    }
                }
            }
        }
    }

    /**
     * 推特分享
     */
    private void doShareTwitter() {
        // Builds the ShareConfig from the extras and current text, hands it to OneShare with a
        // TwitterShare, and shows a loading indicator that each callback hides.
        ShareConfig.Builder builder = new ShareConfig.Builder();
        String title;
        String content;
        if (article != null) {
            title = article.getHeadline();
            content = et_share_content.getText().toString();
            // Prefers the large preview and falls back to the small one when its url is empty; the
            // choice overwrites the imageUrl field.
            if (TextUtils.isEmpty(article.getPreview().getLarge().getUrl())) {
                imageUrl = article.getPreview().getSmall().getUrl();
            } else {
                imageUrl = article.getPreview().getLarge().getUrl();
            }
            builder.setImageUrl(imageUrl);
        } else {
            title = getString(R.string.share_null_title);
            // Without a url the plain titleName is sent instead of the edit text, so any text the
            // user typed is not used.
            if (StringUtils.isEmpty(url)) {
                content = titleName;
            } else {
                content = et_share_content.getText().toString();
            }
            // With no picture url, a path for the bundled ic_launcher.png asset from
            // FileUtils.getAssetsToPath is attached instead.
            if (TextUtils.isEmpty(imageUrl)) {
                String fileName = "ic_launcher.png";
                builder.setImagePath(FileUtils.getAssetsToPath(this, fileName));
            } else {
                builder.setImageUrl(imageUrl);
            }
        }
        builder.setTitle(title);
        builder.setText(content);
        // The same url fills url, title url and site url, content doubles as the site text, and no
        // bitmap is passed.
        builder.setUrl(url);
        builder.setTitleUrl(url);
        builder.setImageBmp(null);
        builder.setSite(content);
        builder.setSiteUrl(url);

        // shareBlock registers the success, error and cancel lambdas; each ends with return null
        // because the callback types expect a return value.
        OneShare.get().with(this)
                .setShareConfig(builder.build())
                .setShareBuilder(shareBlock -> {
                    // 添加分享到指定开放平台后的回调
                    shareBlock.onSuccess(() -> {
                        UILoadingState.hideLoading();
                        ToastHelper.toastMessage(R.string.share_success);
                        CommonUtils.hideActivityInput(ShareEditActivity.this, et_share_content);
                        finish();
                        return null;
                    });
                    // The error is classified by searching its stack trace text, so a duplicate or
                    // over-long tweet gets its own message and anything else the generic failure;
                    // the screen stays open in every error case.
                    shareBlock.onError(throwable -> {
                        UILoadingState.hideLoading();
                        String errorTrace = Log.getStackTraceString(throwable);
                        // 重复的话
                        if (errorTrace.contains("Status is a duplicate.")) {
                            ToastHelper.toastMessage(R.string.share_twitter_failed_by_duplicate_content);
                        } else if (errorTrace.contains("Tweet needs to be a bit shorter.")) {
                            // 长度过长
                            ToastHelper.toastMessage(R.string.share_twitter_failed_by_too_long_content);
                        } else {
                            ToastHelper.toastMessage(R.string.share_failed);
                        }
                        return null;
                    });
                    shareBlock.onCancel(() -> {
                        UILoadingState.hideLoading();
                        ToastHelper.toastMessage(R.string.share_cancel);
                        CommonUtils.hideActivityInput(ShareEditActivity.this, et_share_content);
                        finish();
                        return null;
                    });
                    return null;
                })
                .ofShare(new TwitterShare())
                .shareText();
        // Loading is shown once the share has been started; each of the three callbacks above
        // hides it.
        UILoadingState.showLoading(getString(R.string.share_loading));

        // Tracking records title and text joined by "_", e.g. "Rain_Rain x/1", plus the article
        // uuid or null.
        GAHelper.trackSharing("TAP_SHARE_PLATFORM", "Twitter", title + "_" + content, (article != null ? article.getUuid() : null));
        GAHelper.trackUserAction("TAP_SHARE_PLATFORM", "Twitter", title + "_" + content, (article != null ? article.getUuid() : null));
    }

    /**
     * 新浪分享
     */
    private void doShareWeibo() {
        // Same steps as doShareTwitter but with a WeiboShare, no loading indicator, and a single
        // generic error message.
        ShareConfig.Builder builder = new ShareConfig.Builder();
        String title;
        String content;
        if (article != null) {
            title = article.getHeadline();
            content = et_share_content.getText().toString();
            if (TextUtils.isEmpty(article.getPreview().getLarge().getUrl())) {
                imageUrl = article.getPreview().getSmall().getUrl();
            } else {
                imageUrl = article.getPreview().getLarge().getUrl();
            }
            builder.setImageUrl(imageUrl);
        } else {
            title = getString(R.string.share_null_title);
            if (StringUtils.isEmpty(url)) {
                content = titleName;
            } else {
                content = et_share_content.getText().toString();
            }
            if (TextUtils.isEmpty(imageUrl)) {
                String fileName = "ic_launcher.png";
                builder.setImagePath(FileUtils.getAssetsToPath(this, fileName));
            } else {
                builder.setImageUrl(imageUrl);
            }
        }
        builder.setTitle(title);
        builder.setText(content);
        builder.setUrl(url);
        builder.setTitleUrl(url);
        builder.setImageBmp(null);
        builder.setSite(content);
        builder.setSiteUrl(url);

        OneShare.get().with(this)
                .setShareConfig(builder.build())
                .setShareBuilder(shareBlock -> {
                    // 添加分享到指定开放平台后的回调
                    shareBlock.onSuccess(() -> {
                        ToastHelper.toastMessage(R.string.share_success);
                        CommonUtils.hideActivityInput(ShareEditActivity.this, et_share_content);
                        finish();
                        return null;
                    });
                    shareBlock.onError(throwable -> {
                        // The error is not inspected and the screen stays open, so the user can
                        // edit and retry.
                        ToastHelper.toastMessage(R.string.share_failed);
                        return null;
                    });
                    shareBlock.onCancel(() -> {
                        ToastHelper.toastMessage(R.string.share_cancel);
                        CommonUtils.hideActivityInput(ShareEditActivity.this, et_share_content);
                        finish();
                        return null;
                    });
                    return null;
                })
                .ofShare(new WeiboShare())
                .shareText();
        // As with Twitter, this runs as soon as the share is handed off, so it counts taps rather
        // than completed posts.
        GAHelper.trackSharing("TAP_SHARE_PLATFORM", "Weibo", title + "_" + content, (article != null ? article.getUuid() : null));
        GAHelper.trackUserAction("TAP_SHARE_PLATFORM", "Weibo", title + "_" + content, (article != null ? article.getUuid() : null));
    }

    /**
     * Maps the platform key to its header string; an unknown key leaves the header as the layout
     * set it.
     */
    private void setTitle(String name) {
        if (StringUtils.equals(name, "Weibo")) {
            tv_share_platfrom_name.setText(R.string.share_to_weibo);
        } else if (StringUtils.equals(name, "Telegram")) {
            tv_share_platfrom_name.setText(R.string.share_to_telegrame);
        } else if (StringUtils.equals(name, "Whatsapp")) {
            tv_share_platfrom_name.setText(R.string.share_to_whatsapp);
        } else if (StringUtils.equals(name, "Line")) {
            tv_share_platfrom_name.setText(R.string.share_to_line);
        } else if (StringUtils.equals(name, "Twitter")) {
            tv_share_platfrom_name.setText(R.string.share_to_twitter);
        }
    }
}
