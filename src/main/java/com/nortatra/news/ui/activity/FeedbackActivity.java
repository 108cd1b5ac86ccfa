/*
 * Takes free-text feedback from the user and sends it to the server. beforeInitView sets the
 * layout, initView binds the views and initListener attaches the click handlers. onResume sets the
 * title, send label and hint, converting them to traditional characters when the font language is
 * zh-hant. Tapping send reads the text box and posts it through FeedbackModule, and empty input is
 * refused.
 */
package com.nortatra.news.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortatra.news.app.AppContext;
import com.nortatra.news.R;
import com.nortatra.news.module.FeedbackModule;
import com.nortatra.news.util.CommonUtils;

import com.nortatra.android.commonres.util.UIHelper;
import io.galvafen.library.core.http.api.OKHttpListener;
import com.nortatra.news.ui.base.BaseActivity;
import io.galvafen.library.util.AndroidUtils;
import com.nortatra.android.commonsdk.util.StringUtils;
import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

    private final Logger logger = LoggerFactory.getLogger(FeedbackActivity.class);
    private TextView tv_feedback_title, tv_feedback_send;
    private ImageView iv_nav_back;
    private EditText et_feedback_content;
    /**
     * Holds the text read on the latest tap of the send button.
     */
    private String feedbackCotent;

    @Override
    protected void beforeInitView() {
        AndroidUtils.setNavigationBarColor(this, getResources().getColor(R.color.status_bar));
        setContentView(R.layout.activity_feedback);
    }

    @Override
    protected void initView() {
        tv_feedback_title = (TextView) findViewById(R.id.tv_feedback_title);
        iv_nav_back = (ImageView) findViewById(R.id.iv_nav_back);
        et_feedback_content = (EditText) findViewById(R.id.et_feedback_content);
        tv_feedback_send = (TextView) findViewById(R.id.tv_feedback_send);

        tv_feedback_title.setTypeface(AppContext.getInstance().loadTypefaceSongti());
        tv_feedback_title.getPaint().setFakeBoldText(true);
    }

    @Override
    protected void initListener() {
        iv_nav_back.setOnClickListener(this);
        tv_feedback_send.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Both branches set the same three texts, so switching the language back restores
        // simplified text on the next resume.
        if (StringUtils.equals(AppContext.getInstance().getFontLanguage(),"zh-hant")) {
            tv_feedback_title.setText(CommonUtils.toTradition("意见反馈"));
            tv_feedback_send.setText(CommonUtils.toTradition("发送"));
            et_feedback_content.setHint(CommonUtils.toTradition("填写您的意见与建议"));
        } else {
            tv_feedback_title.setText("意见反馈");
            tv_feedback_send.setText("发送");
            et_feedback_content.setHint("填写您的意见与建议");
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_nav_back:
                finish();
                break;
            case R.id.tv_feedback_send:
                sendFeedback();
                break;
            default:
                break;
        }
    }

    /**
     * 提交意见反馈
     */
    private void sendFeedback() {
        feedbackCotent = et_feedback_content.getText().toString();

        // Empty input only shows a toast, and no request is made. The success toast appears only
        // in onSuccess, and the text box is left as typed.
        if (StringUtils.isEmpty(feedbackCotent)) {
            UIHelper.toastMessage(FeedbackActivity.this, "反馈内容不能为空");
        } else {
            FeedbackModule.postFeedback(feedbackCotent, new OKHttpListener() {
                @Override
                public void onSuccess() {
                    UIHelper.toastMessage(FeedbackActivity.this, "你的建议已反馈成功");
                }
            });
        }
    }
}
