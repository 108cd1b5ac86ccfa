/*
 * Shows a paywall prompt made of an image sized from the screen width plus login and learn-more
 * links. Taps go to onClick, which logs an analytics event keyed by the current article's slug and
 * uuid. The login tap opens the login screen, and when a user is already signed in it first asks
 * to confirm an account switch. The learn-more tap stores the article and salon in WebVariables
 * and opens an in-app web page. The article and salon come from the constructor or the setters,
 * and setImageResource picks the image.
 */
package com.nortatra.news.ui.widget.paywall;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.nortatra.android.commonsdk.ext.UIExt;
import com.nortatra.android.commonsdk.util.AppLanguage;
import com.nortatra.android.commonsdk.util.AppLanguageHelper;
import com.nortatra.news.R;
import com.nortatra.news.app.AppContext;
import com.nortatra.news.entity.Article;
import com.nortatra.news.entity.Salon;
import com.nortatra.news.ui.signIn.BaseLoginAndRegisterActivity;
import com.nortatra.news.ui.web.WebBrowserActivity;
import com.nortatra.news.ui.web.WebVariables;
import com.nortatra.news.util.GAHelper;

public class PaywallTriggerView extends LinearLayout implements View.OnClickListener {
    private TextView tv_paywall_login, tv_learn_more;
    private ImageView iv_paywall_image;
    private Article mArticle;
    private Salon mSalon;

    /**
     * Keeps the article and salon for later analytics and page data. The XML constructor leaves
     * both null until setArticle or setSalon is called.
     */
    public PaywallTriggerView(Context context, Article article, Salon salon) {
        super(context);
        mArticle = article;
        mSalon = salon;
        initView();
    }

    private void initView() {
        View.inflate(getContext(), R.layout.docuement_view_paywal_trigger, this);
        tv_paywall_login = findViewById(R.id.tv_paywall_login);
        tv_learn_more = this.findViewById(R.id.tv_learn_more);
        iv_paywall_image = findViewById(R.id.iv_paywall_image);
        // The image height is fixed at 5/4 of the screen width, so the image keeps a 4:5 shape.
        // For example, a 1080 px wide screen gives a 1350 px tall image.
        iv_paywall_image.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, UIExt.getScreenWidth() * 5 / 4));

        tv_paywall_login.setOnClickListener(this);
        tv_learn_more.setOnClickListener(this);
    }

    public PaywallTriggerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ImageView getPayWallImage() {
        return iv_paywall_image;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_paywall_login:
                // A null article is tolerated here, and its slug and uuid are then passed as null.
                GAHelper.trackUserAction("TAP_PAYWALL_LOGIN", mArticle != null ? mArticle.getSlug() : null, null, mArticle != null ? mArticle.getUuid() : null);
                if (AppContext.getInstance().isLogined()) {
                    new AlertDialog.Builder(getContext())
                            .setTitle(R.string.switch_account)
                            .setMessage(getContext().getString(R.string.confirm_to_switch_account, AppContext.getInstance().getUser().getEmail()))
                            .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The flag lets startActivity work even when the view's
                                    // context is not an Activity.
                                    getContext().startActivity(BaseLoginAndRegisterActivity.generateLoginPage(getContext()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                }
                            }).setNegativeButton(R.string.cancel, null).create().show();
                } else {
                    getContext().startActivity(BaseLoginAndRegisterActivity.generateLoginPage(getContext()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
                break;
            case R.id.tv_learn_more:
                GAHelper.trackUserAction("TAP_PAYWALL_LEARN_MORE", mArticle != null ? mArticle.getSlug() : null, null, mArticle != null ? mArticle.getUuid() : null);

                // The article and salon are stored before the browser is started, so they are
                // already in WebVariables when it opens.
                WebVariables.getInstance().setArticleOrSalonIntoPageData(mArticle, mSalon);
                getContext().startActivity(new Intent(getContext(), WebBrowserActivity.class)
                        .putExtra("hideOperation", true)
                        .putExtra("url", "https://news.example/misc/about/"));
                break;
        }
    }

    public void setArticle(Article article) {
        mArticle = article;
    }

    public void setSalon(Salon salon) {
        mSalon = salon;
    }

    /**
     * A null or empty url falls back to a bundled drawable chosen by app language: the _hk image
     * for traditional Chinese and the _cn image otherwise. A non-empty url is loaded with Glide,
     * which shows the _cn drawable while loading and again on failure.
     */
    public void setImageResource(String url) {
        if (TextUtils.isEmpty(url)) {
            if (AppLanguageHelper.getCurrentAppLanguageEnum() == AppLanguage.traditionalChinese) {
                iv_paywall_image.setImageResource(R.drawable.paywall_default_image_hk);
            } else {
                iv_paywall_image.setImageResource(R.drawable.paywall_default_image_cn);
            }
        } else {
            Glide.with(getContext())
                    .load(url)
                    .placeholder(R.drawable.paywall_default_image_cn)
                    .error(R.drawable.paywall_default_image_cn)
                    .into(iv_paywall_image);
        }
    }
}
