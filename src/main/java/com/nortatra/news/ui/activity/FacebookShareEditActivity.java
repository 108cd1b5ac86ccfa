/*
 * Lets the user edit and send a Facebook link share, either for an Article passed in the intent or
 * for a bare url and titleName. initData prefills the editable text from the article under a fixed
 * site prefix, converting it to traditional script when the font language is "zh-hant", and loads
 * the preview image. The send button reads that state to build a ShareLinkContent and shows the
 * Facebook SDK's ShareDialog.
 */
package com.nortatra.news.ui.activity;

import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.facebook.FacebookSdk;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nortatra.news.app.AppContext;
import com.nortatra.news.R;
import com.nortatra.news.entity.Article;
import com.nortatra.news.util.CommonUtils;

import io.galvafen.library.core.image.GImageLoader;
import com.nortatra.news.ui.base.BaseActivity;
import io.galvafen.library.util.AndroidUtils;
import com.nortatra.android.commonsdk.util.FileUtils;
import com.nortatra.android.commonsdk.util.StringUtils;
import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;

public class FacebookShareEditActivity extends BaseActivity implements View.OnClickListener{
    private final Logger logger = LoggerFactory.getLogger(FacebookShareEditActivity.class);
    private TextView tv_share_facebook_title;
    private EditText et_facebook_content;
    private ImageView iv_nav_back;
    private ImageView iv_share_pic;
    private TextView tv_share_send;
    /**
     * Wraps the preview ImageView so GImageLoader can load the article's large preview into it.
     */
    private ImageViewAware imageAware;
    private Article article;
    private String url;
    private String titleName;
    private String articleTitle;
    protected ShareLinkContent content;
    /**
     * Title used when no article was passed; initData converts it to traditional script under
     * "zh-hant".
     */
    private String shareNullTitle = "新闻「快讯」";
    @Override
    protected void beforeInitView() {
        AndroidUtils.setNavigationBarColor(this,getResources().getColor(R.color.status_bar));
        setContentView(R.layout.activity_facebook_share_edit);
    }

    @Override
    protected void initView() {
        tv_share_facebook_title = (TextView)findViewById(R.id.tv_share_facebook_title);
        et_facebook_content = (EditText)findViewById(R.id.et_facebook_content);
        iv_nav_back = (ImageView)findViewById(R.id.iv_nav_back);
        iv_share_pic = (ImageView)findViewById(R.id.iv_share_pic);
        imageAware = new ImageViewAware(iv_share_pic);
        tv_share_send = (TextView)findViewById(R.id.tv_share_send);
        // The title uses the app's Songti typeface with synthetic bold.
        tv_share_facebook_title.setTypeface(AppContext.getInstance().loadTypefaceSongti());
        tv_share_facebook_title.getPaint().setFakeBoldText(true);
    }

    @Override
    protected void initListener() {
        iv_nav_back.setOnClickListener(this);
        tv_share_send.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        if(StringUtils.equals(AppContext.getInstance().getFontLanguage(), "zh-hant")){
            tv_share_send.setText(CommonUtils.toTradition("发送"));
            shareNullTitle = CommonUtils.toTradition("新闻「快讯」");
        }
        // Without an article, url and titleName alone drive the share, and the text and image stay
        // unfilled.
        article =  (Article) getIntent().getSerializableExtra("article");
        url = getIntent().getStringExtra("url");
        titleName = getIntent().getStringExtra("titleName");
        if(article != null){
            if(StringUtils.equals(AppContext.getInstance().getFontLanguage(), "zh-hant")){
                // The prefilled text is headline, a comma, lead, a space, then the site prefix
                // joined to the article's relative url. For example, headline "A", lead "B" and
                // url "/x" give "A,B " followed by the prefix and "/x".
                et_facebook_content.setText(CommonUtils.toTradition(article.getHeadline() + "," + article.getLead()
                        + " " + "https://api.newsportal.example" + article.getUrl()));
                articleTitle = CommonUtils.toTradition(article.getHeadline());

            }else{
                et_facebook_content.setText(article.getHeadline() + "," + article.getLead()
                        + " " + "https://api.newsportal.example" + article.getUrl());
                articleTitle = article.getHeadline();

            }

            iv_share_pic.setVisibility(View.VISIBLE);
            // The image is shown only for an article and comes from the large rendition of its
            // preview.
            GImageLoader.getInstance().displayImage(article.getPreview().getLarge().getUrl(),imageAware);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_nav_back:
                finish();
                break;
            case R.id.tv_share_send:
                doshare();
                break;
        }
    }
//使用ShareSDK分享
    private void doFacebookShare() {
        OnekeyShare oks = new OnekeyShare();
        if(article != null){
            oks.setTitle(articleTitle);

            oks.setUrl("https://api.newsportal.example" + article.getUrl());
            oks.setText(et_facebook_content.getText().toString());
            oks.setImageUrl(article.getPreview().getLarge().getUrl());
        }else{
            oks.setTitle(shareNullTitle);
            if(!StringUtils.isEmpty(url)){
                oks.setText(titleName);
                oks.setUrl(url);
                oks.setImagePath(FileUtils.getAssetsToPath(this,"ic_launcher.png"));
            }
        }

// 启动分享GUI
        oks.setSilent(true);
        if (Facebook.NAME != null) {
            oks.setPlatform(Facebook.NAME);
        }
        oks.disableSSOWhenAuthorize();
        oks.show(this);
    }
    //使用facebook来分享
    private void doshare() {
        // The Facebook SDK is initialised on every send, before the content is built.
        FacebookSdk.sdkInitialize(this);
        if(article != null){
            // For an article, the description is the user's edited text, so edits made on this
            // screen are what gets shared; the title is the headline saved in initData.
            content = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse("https://api.newsportal.example" + article.getUrl()))
                    .setContentDescription(et_facebook_content.getText().toString())
                    .setContentTitle(articleTitle)
                    .setImageUrl(Uri.parse(article.getPreview().getLarge().getUrl()))
                    .build();
        }else{
            // Without an article, the link comes from the intent's url, the description from
            // titleName, and the image from the path returned for the bundled launcher asset.
            content = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(url))
                    .setContentDescription(titleName)
                    .setContentTitle(shareNullTitle)
                    .setImageUrl(Uri.parse(FileUtils.getAssetsToPath(this,"ic_launcher.png")))
                    .build();
        }
        //指定：使用ShareDialog接口
        ShareDialog.show(this, content);
    }


}
