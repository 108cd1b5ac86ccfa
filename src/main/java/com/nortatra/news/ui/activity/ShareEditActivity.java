/*
 * Lets the user edit a prefilled message and send it to Sina Weibo or Twitter through ShareSDK's
 * OnekeyShare. initData reads a platform name, an optional Article, a url and a titleName from the
 * launching Intent. With an article it fills the editor with headline, lead and link and shows the
 * article's large preview image. A TextWatcher counts down against a 140-character limit and sets
 * isExceed, which onClick checks before calling doShare. doShare builds the share from the
 * article, or from url and titleName when no article came in, and sends it without further UI.
 */
package com.nortatra.news.ui.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.twitter.Twitter;

import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nortatra.news.app.AppContext;
import com.nortatra.news.R;
import com.nortatra.news.entity.Article;
import com.nortatra.news.util.CommonUtils;

import com.nortatra.android.commonres.util.UIHelper;
import io.galvafen.library.core.image.GImageLoader;
import com.nortatra.news.ui.base.BaseActivity;
import io.galvafen.library.util.AndroidUtils;
import com.nortatra.android.commonsdk.util.FileUtils;
import com.nortatra.android.commonsdk.util.StringUtils;
import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;

public class ShareEditActivity extends BaseActivity implements View.OnClickListener {
    private final Logger logger = LoggerFactory.getLogger(ShareEditActivity.class);
    private ImageView iv_nav_back, iv_share_pic;
    private TextView tv_share_platfrom_name, tv_text_num, tv_share_send;
    private EditText et_share_content;
    private ImageViewAware imageAware;
    private String platform;//点击进来的平台
    private String articleTitle;
    private Article article;
    private String url;
    private String titleName;
    /**
     * Character limit for the message; the counter shows texNum minus the current length, so it
     * goes negative once the text is too long.
     */
    private int texNum = 140;
    private boolean isExceed = false;//内容是否超过限制
    private String numExceed = "字数超过限制";
    private String shareNullTitle = "新聞「端」";

    @Override
    protected void beforeInitView() {
        AndroidUtils.setNavigationBarColor(this, getResources().getColor(R.color.status_bar));
        setContentView(R.layout.activity_share_edit);
    }

    @Override
    protected void initView() {
        iv_nav_back = (ImageView) findViewById(R.id.iv_nav_back);
        iv_share_pic = (ImageView) findViewById(R.id.iv_share_pic);
        imageAware = new ImageViewAware(iv_share_pic);
        tv_share_platfrom_name = (TextView) findViewById(R.id.tv_share_platfrom_name);
        tv_text_num = (TextView) findViewById(R.id.tv_text_num);
        tv_share_send = (TextView) findViewById(R.id.tv_share_send);
        et_share_content = (EditText) findViewById(R.id.et_share_content);
        et_share_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Length is read from the field rather than from s. With 150 characters the
                // counter shows -10, switches colour and sets isExceed; at exactly 140 it shows 0
                // and sharing is still allowed.
                int etLength = et_share_content.getText().toString().length();
                if (texNum - etLength < 0) {
                    tv_text_num.setTextColor(Color.parseColor("#AA0505"));
                    isExceed = true;
                } else {
                    tv_text_num.setTextColor(Color.parseColor("#838383"));
                    isExceed = false;
                }
                tv_text_num.setText(texNum - etLength + "");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //标题换字体
        tv_share_platfrom_name.setTypeface(AppContext.getInstance().loadTypefaceSongti());
        tv_share_platfrom_name.getPaint().setFakeBoldText(true);
    }

    @Override
    protected void initListener() {
        iv_nav_back.setOnClickListener(this);
        tv_share_send.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Conversion runs before the intent is read, so the toast text and fallback title used
        // later by onClick and doShare are already in the chosen script.
        if (StringUtils.equals(AppContext.getInstance().getFontLanguage(), "zh-hant")) {
            tv_share_send.setText(CommonUtils.toTradition("发送"));
            numExceed = CommonUtils.toTradition("字数超过限制");
            shareNullTitle = CommonUtils.toTradition("新闻「端」");
        }
        ShareSDK.initSDK(this);
        // Extras: name picks the platform and article is optional; url and titleName are only used
        // by doShare when article is null.
        platform = getIntent().getStringExtra("name");
        article = (Article) getIntent().getSerializableExtra("article");
        url = getIntent().getStringExtra("url");
        titleName = getIntent().getStringExtra("titleName");
        if (StringUtils.equals(platform, "weibo")) {
            tv_share_platfrom_name.setText("分享到微博");
        }
        if (article != null) {
            if (StringUtils.equals(AppContext.getInstance().getFontLanguage(), "zh-hant")) {
                // Editor text is headline, a comma, the lead, a space and the link built from a
                // fixed host plus article.getUrl(); this branch converts the whole string, the
                // other uses it as is.
                et_share_content.setText(CommonUtils.toTradition(article.getHeadline() + "," + article.getLead() + " https://api.newsapp.example" + article.getUrl()));
                articleTitle = CommonUtils.toTradition(article.getHeadline());
            } else {
                et_share_content.setText(article.getHeadline() + "," + article.getLead() + " https://api.newsapp.example" + article.getUrl());
                articleTitle = article.getHeadline();
            }
            iv_share_pic.setVisibility(View.VISIBLE);
            GImageLoader.getInstance().displayImage(article.getPreview().getLarge().getUrl(), imageAware);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_nav_back:
                finish();
                break;
            case R.id.tv_share_send:
                // Any platform value other than weibo, including a missing one, shares to Twitter.
                if (!isExceed) {
                    if (StringUtils.equals(platform, "weibo")) {
                        doShare(SinaWeibo.NAME);
                    } else {
                        doShare(Twitter.NAME);
                    }
                } else {
                    UIHelper.toastMessage(this, numExceed);
                }
                break;
        }
    }


    /**
     * 拓展分享
     *
     * @param platform
     *         分享平台名
     */
    private void doShare(String platform) {
        OnekeyShare oks = new OnekeyShare();
        // With an article the user's edited text goes out with the title, image and a link rebuilt
        // from article.getUrl(), not parsed from the text.
        if (article != null) {
            oks.setTitle(articleTitle);
            oks.setUrl("https://api.newsapp.example" + article.getUrl());
            oks.setText(et_share_content.getText().toString());
            oks.setImageUrl(article.getPreview().getLarge().getUrl());
        } else {
            // Without an article only the title is set unless url is non-empty; then an empty
            // editor falls back to titleName and the app icon copied from assets is attached as a
            // local image.
            oks.setTitle(shareNullTitle);
            if (!StringUtils.isEmpty(url)) {
                String typedText = et_share_content.getText().toString();
                oks.setText(StringUtils.isEmpty(typedText) ? titleName : typedText);
                oks.setUrl(url);
                oks.setImagePath(FileUtils.getAssetsToPath(this, "ic_launcher.png"));
            }
        }
        // 直接分享
        oks.setSilent(true);
        // 指定分享平台
        if (platform != null) {
            oks.setPlatform(platform);
        }
        // Asks OnekeyShare not to use single sign-on when authorizing the platform.
        oks.disableSSOWhenAuthorize();
        oks.show(this);
    }

}
