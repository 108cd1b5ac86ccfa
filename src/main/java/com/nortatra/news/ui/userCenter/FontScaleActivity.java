/*
 * Shows a font size slider above a sample article preview, so the user can see the effect of the
 * app-wide font scale as it changes. initView sets up the list with an article adapter and a
 * custom layout manager. initData reads the current scale into the slider and loads the sample.
 * Each slider move writes the new scale through AppFontScaleUtil. The sample is a short fixed HTML
 * snippet chosen by the current app language; it is parsed off the main thread and handed to the
 * adapter on the main thread.
 */
package com.nortatra.news.ui.userCenter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.nortatra.android.commonsdk.util.AppLanguage;
import com.nortatra.android.commonsdk.util.AppLanguageHelper;
import com.nortatra.android.commonsdk.util.RxLifecycleUtils;
import com.nortatra.news.R;
import com.nortatra.news.arms.mvc.BaseMVCActivity;
import com.nortatra.news.dto.FailureDTO;
import com.nortatra.news.ui.adapter.ArticleDocumentAdapter;
import com.nortatra.news.util.AppFontScaleUtil;
import com.nortatra.news.util.CommonUtils;
import com.nortatra.news.util.FontScaleSeekBar;
import com.nortatra.news.util.OffsetLinearLayoutManager;
import com.nortatra.news.util.rxjava.ApiObserver;

import io.library.android.recyclerview.LQRRecyclerView;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class FontScaleActivity extends BaseMVCActivity implements View.OnClickListener {

    private ImageView iv_nav_back;
    private TextView tv_title, tv_bottom_tips;
    private FontScaleSeekBar fontSeekBar;
    private LQRRecyclerView lqrArticleContent;
    private ArticleDocumentAdapter articleDocumentAdapter;
    private OffsetLinearLayoutManager offsetLLM;
    /**
     * Scale read in initData, where it sets the slider's starting position.
     */
    private float lastFontScale;

    @Override
    public View getLayoutResourceView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.activity_font_scale_settings, null);
    }

    @Override
    public void initView() {
        CommonUtils.setAppBarShadow(this, findViewById(R.id.top_layout));
        tv_title = findViewById(R.id.tv_title);
        tv_bottom_tips = findViewById(R.id.tv_bottom_tips);
        iv_nav_back = findViewById(R.id.iv_nav_back);
        fontSeekBar = findViewById(R.id.fontSeekBar);
        lqrArticleContent = findViewById(R.id.lqrArticleContent);
        articleDocumentAdapter = new ArticleDocumentAdapter(this, true);
        offsetLLM = new OffsetLinearLayoutManager(this);
        lqrArticleContent.setLayoutManager(offsetLLM);
        // The list gets the adapter's header-and-footer wrapper rather than the article adapter
        // itself.
        lqrArticleContent.setAdapter(articleDocumentAdapter.getHeaderAndFooterAdapter());
    }

    @Override
    public void initData() {
        // The slider starts at the scale currently applied to the app.
        lastFontScale = AppFontScaleUtil.getAppFontScale();
        fontSeekBar.setFontScale(lastFontScale);
        loadSampleArticle();
    }

    private void loadSampleArticle() {
        // Adapter data is cleared before the sample is parsed and set, so the list holds only the
        // newly loaded document.
        articleDocumentAdapter.clearData();
        // A single dummy item starts the chain so the parse runs on the computation scheduler; the
        // result is delivered on the main thread, and the subscription is bound to end at
        // ON_DESTROY.
        Observable
                .just(1)
                .map(new Function<Integer, Document>() {
                    @Override
                    public Document apply(Integer integer) throws Exception {
                        // Traditional Chinese gets the traditional-character snippet, and every
                        // other language gets the simplified one; both have the same image,
                        // caption, heading and paragraph structure.
                        if (AppLanguageHelper.getCurrentAppLanguageEnum() == AppLanguage.traditionalChinese) {
                            return Jsoup.parse("<figure class=\"image\" itemscope itemtype=\"https://schema.org/ImageObject\"><a class=\"image\"><img src=\"https://cdn.sample-press.example/static/bundles/b50456bbdac46040ad3164d77eb0805d.jpg\" alt=\"範例日報 Sample Press\" itemprop=\"contentUrl\" /></a><figcaption itemprop=\"caption\">範例日報 Sample Press</figcaption></figure>\n" +
                                    "<h2>範例日報 Sample Press</h2>\n" +
                                    "<p>範例日報以原創調查報導和數據新聞為特色，致力於以新聞專業的立場，深度解析大中華地區及國際事務，為全球華人提供中立自由的專業新聞。</p>");
                        } else {
                            return Jsoup.parse("<figure class=\"image\" itemscope itemtype=\"https://schema.org/ImageObject\"><a class=\"image\"><img src=\"https://cdn.sample-press.example/static/bundles/b50456bbdac46040ad3164d77eb0805d.jpg\" alt=\"范例日报 Sample Press\" itemprop=\"contentUrl\" /></a><figcaption itemprop=\"caption\">范例日报 Sample Press</figcaption></figure>\n" +
                                    "<h2>范例日报 Sample Press</h2>\n" +
                                    "<p>范例日报以原创调查报导和数据新闻为特色，致力于以新闻专业的立场，深度解析大中华地区及国际事务，为全球华人提供中立自由的专业新闻。</p>");
                        }
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends Document>>() {
                    @Override
                    public ObservableSource<? extends Document> apply(Throwable throwable) throws Exception {
                        return Observable.error(throwable);
                    }
                })
                .as(RxLifecycleUtils.bindUntilEvent(this, Lifecycle.Event.ON_DESTROY))
                .subscribe(new ApiObserver<Document>() {
                    @Override
                    public void dealError(FailureDTO failureDTO) {
                        super.dealError(failureDTO);
                    }

                    @Override
                    public void success(Document document) {
                        // The adapter receives null as its article and then parses the sample
                        // document into its items.
                        articleDocumentAdapter.setArticle(null).parseHtmlDocument(document);
                    }
                });
    }

    @Override
    public void initListener() {
        iv_nav_back.setOnClickListener(this);
        fontSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every progress change is converted to a scale by the slider itself and applied
                // app-wide at once, so the preview updates live and there is no separate save or
                // cancel step.
                AppFontScaleUtil.updateAppFontSize(fontSeekBar.getFontScale(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_nav_back:
                // Back only closes the screen; the scale last applied by the slider stays in
                // effect.
                finish();
                break;
        }
    }

    @Override
    protected void trackingScreen() {

    }
}
