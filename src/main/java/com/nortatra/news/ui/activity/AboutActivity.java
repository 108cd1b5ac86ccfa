/*
 * Shows the about screen. beforeInitView sets the layout, initView binds the views, applies
 * typefaces and fills the two paragraphs, and initData writes the app version. Both paragraphs are
 * converted to traditional characters when the stored font language equals the traditional code.
 * Each paragraph then gets a TextSpan over its whole text with the same size arguments. The back
 * button only finishes the activity.
 */
package com.nortatra.news.ui.activity;

import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortatra.news.app.AppContext;
import com.nortatra.news.R;
import com.nortatra.news.bean.Constants;
import com.nortatra.news.ui.widget.span.TextSpan;
import com.nortatra.news.util.CommonUtils;

import com.nortatra.news.ui.base.BaseActivity;
import io.galvafen.library.util.AndroidUtils;
import com.nortatra.android.commonsdk.util.StringUtils;
import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;

/**
 * 关于
 *
 */

public class AboutActivity extends BaseActivity implements View.OnClickListener {

    private final Logger logger = LoggerFactory.getLogger(AboutActivity.class);

    private ImageView iv_nav_back;

    private TextView tv_about_title;
    private TextView text_container;
    private TextView tv_container_else;
    private TextView tv_version;
    private TextView tv_about_clone;
    private String text;
    private String textElse;


    @Override
    protected void beforeInitView() {
        AndroidUtils.setNavigationBarColor(this, getResources().getColor(R.color.status_bar));
        // Must run before initView, because the findViewById calls there look up views in the
        // layout set here.
        setContentView(R.layout.activity_about);
    }

    @Override
    protected void initView() {
        iv_nav_back = (ImageView) findViewById(R.id.iv_nav_back);
        tv_about_title = (TextView) findViewById(R.id.tv_about_title);
        text_container = (TextView) findViewById(R.id.text_container);
        tv_container_else = (TextView) findViewById(R.id.tv_container_else);
        tv_version = (TextView) findViewById(R.id.tv_version);
        tv_about_clone = (TextView) findViewById(R.id.tv_about_clone);

        tv_about_title.setTypeface(AppContext.getInstance().loadTypefaceSongti());
        // Fake bold on the paint thickens the title without needing a separate bold typeface.
        tv_about_title.getPaint().setFakeBoldText(true);
        text_container.setTypeface(AppContext.getInstance().loadTypefaceFZYaSong());
        tv_container_else.setTypeface(AppContext.getInstance().loadTypefaceFZYaSong());
        tv_version.setTypeface(AppContext.getInstance().loadTypefaceFZYaSong());
        tv_about_clone.setTypeface(AppContext.getInstance().loadTypefaceFZYaSong());
        text = "端传媒成立於2014年12月，是一家总部位于香港，面向全球华人的综合类新闻机构。2015年7月，端传媒的移动应用网站和报纸全线面世。";
        textElse = "端传媒秉持政治中立与言论自由的原则致力於以新闻专业的立场，提供华文深度调查、每日精品新闻聚合、独家数据研究、独到国际报导、多元思想观点以及高品质的人文、艺术与时尚专题。";
        // Only an exact match with FONT_LANGUAGE_TRADITIONAL converts the text; any other stored
        // value keeps the strings as written.
        if(StringUtils.equals(AppContext.getInstance().getFontLanguage(),Constants.FONT_LANGUAGE_TRADITIONAL)){
            text = CommonUtils.toTradition(text);
            textElse = CommonUtils.toTradition(textElse);
            // The title is replaced only in this branch; otherwise it keeps whatever text the
            // layout gives it.
            tv_about_title.setText(CommonUtils.toTradition("关于"));
        }
        // A newline is appended, but the span covers only 0 to text.length(), so the newline stays
        // outside it. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span.
        SpannableString str = new SpannableString(text + "\n");
        //设置首字下沉
        str.setSpan(new TextSpan(text_container,
                        getResources().getDimensionPixelSize(R.dimen.dp_45),
                        getResources().getDimensionPixelSize(R.dimen.font_5),
                        1), 0, text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text_container.setText(str, TextView.BufferType.EDITABLE);

        // Same construction as the first paragraph, applied to the second text view with its own
        // string length as the span end.
        SpannableString strElse = new SpannableString(textElse + "\n");
        //设置首字下沉
        strElse.setSpan(new TextSpan(tv_container_else,
                        getResources().getDimensionPixelSize(R.dimen.dp_45),
                        getResources().getDimensionPixelSize(R.dimen.font_5),
                        1), 0, textElse.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_container_else.setText(strElse, TextView.BufferType.EDITABLE);
    }

    @Override
    protected void initListener() {
        iv_nav_back.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Prefixes the version name, so a version name of 2.1 displays as "v 2.1".
        tv_version.setText("v "+ AndroidUtils.getAppVersionName(this));
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered in initListener, so any other id falls through to
        // default and does nothing.
        switch (v.getId()) {
            case R.id.iv_nav_back: {
                finish();
                break;
            }
            default:
                break;
        }
    }


}
