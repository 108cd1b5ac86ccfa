/*
 * Lets the user pick simplified or traditional script and small, medium or large text, each marked
 * by a bar that slides under the chosen option. Every choice runs through an AnimatorSet, and the
 * choice is stored in AppContext only in that set's onAnimationEnd; a language change also posts
 * LanguageChange on the bus, re-registers push and retitles the page. initData replays the stored
 * choices so the bars start in place, and the firstSetLanguage and firstSetFontSize flags make
 * that first replay skip saving. Each of the five sets is kept in a field so a new choice can
 * cancel the opposing movement.
 */
package com.nortatra.news.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortatra.news.app.AppContext;
import com.nortatra.news.R;
import com.nortatra.news.entity.LanguageChange;
import com.nortatra.news.module.PushModule;
import com.nortatra.news.util.CommonUtils;

import com.nortatra.news.event.BusProvider;
import io.galvafen.library.core.http.api.OKHttpListener;
import com.nortatra.news.ui.base.BaseActivity;
import io.galvafen.library.util.AndroidUtils;
import com.nortatra.android.commonsdk.util.StringUtils;
import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;

import java.util.ArrayList;
import java.util.List;

public class TextSettingActivity extends BaseActivity implements View.OnClickListener {
    private final Logger logger = LoggerFactory.getLogger(TextSettingActivity.class);
    private ImageView iv_nav_back;
    private RadioButton rb_font_simplified;//简体
    private RadioButton rb_font_traditional;//繁体
    private RelativeLayout rl_font_small;//大中小字号
    private RelativeLayout rl_font_medium;
    private RelativeLayout rl_font_large;
    private LinearLayout ll_font_switch;//大中小的移动条
    private View v_change_font;
    private TextView tv_text_setting_title, tv_textsetting_text;
    /**
     * Also the language bar's width and its right-hand position.
     */
    private int rbWdith;//radiobutton的宽度
    /**
     * Also the size bar's width; the bar sits at 0, one or two times this value for small, medium
     * and large.
     */
    private int fontMoveWidth;//移动条的移动长度

    private String fontSize;//存储的字号
    private String fontLanguage;//存储的语言
    /**
     * True until the first language set ends; that end only clears the flag, so replaying the
     * stored language in initData neither saves it nor posts a change. initData clears it at once
     * when no known language is stored, so the first tap is saved.
     */
    private boolean firstSetLanguage = true;
    /**
     * Same rule as firstSetLanguage, for the size bar.
     */
    private boolean firstSetFontSize = true;
    /**
     * Kept between calls so each animation method can cancel the others and tell whether its own
     * movement is still running.
     */
    AnimatorSet simpolifyAnimatorSet;
    AnimatorSet traditionalAnimatorSet;
    AnimatorSet fontOneAnimatorSet;
    AnimatorSet fontTwoAnimatorSet;
    AnimatorSet fontThreeAnimatorSet;

    @Override
    protected void beforeInitView() {
        AndroidUtils.setNavigationBarColor(this, getResources().getColor(R.color.status_bar));
        setContentView(R.layout.activity_text_setting);
    }

    @Override
    protected void initView() {
        tv_text_setting_title = (TextView) findViewById(R.id.tv_text_setting_title);
        tv_textsetting_text = (TextView) findViewById(R.id.tv_textsetting_text);
        iv_nav_back = (ImageView) findViewById(R.id.iv_nav_back);
        ll_font_switch = (LinearLayout) findViewById(R.id.ll_font_switch);
        rl_font_small = (RelativeLayout) findViewById(R.id.rl_font_small);
        rl_font_medium = (RelativeLayout) findViewById(R.id.rl_font_medium);
        rl_font_large = (RelativeLayout) findViewById(R.id.rl_font_large);
        v_change_font = findViewById(R.id.v_change_font);
        rb_font_simplified = (RadioButton) findViewById(R.id.rb_font_simplified);
        rb_font_traditional = (RadioButton) findViewById(R.id.rb_font_traditional);
        // Both widths split the screen width less R.dimen.dp_30: with a 1080 px screen and 90 px
        // for that dimension, rbWdith is 990 / 2 = 495 and fontMoveWidth is 990 / 3 = 330, so the
        // size bar stops at 0, 330 and 660.
        rbWdith = (AndroidUtils.getScreenWidth(this) - getResources().getDimensionPixelSize(R.dimen.dp_30)) / 2;
        fontMoveWidth = (AndroidUtils.getScreenWidth(this) - getResources().getDimensionPixelSize(R.dimen.dp_30)) / 3;
        // Each bar is sized to one step, so moving it by its own width lines it up under the next
        // option.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(rbWdith, FrameLayout.LayoutParams.MATCH_PARENT);
        v_change_font.setLayoutParams(lp);
        FrameLayout.LayoutParams fontlp = new FrameLayout.LayoutParams(fontMoveWidth, FrameLayout.LayoutParams.MATCH_PARENT);
        ll_font_switch.setLayoutParams(fontlp);
        //标题换字体
        tv_text_setting_title.setTypeface(AppContext.getInstance().loadTypefaceSongti());
        tv_text_setting_title.getPaint().setFakeBoldText(true);
    }

    @Override
    protected void initListener() {
        iv_nav_back.setOnClickListener(this);
        rl_font_small.setOnClickListener(this);
        rl_font_medium.setOnClickListener(this);
        rl_font_large.setOnClickListener(this);
        rb_font_simplified.setOnClickListener(this);
        rb_font_traditional.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The traditional label is always converted, whatever language is stored.
        rb_font_traditional.setText(CommonUtils.toTradition("繁体"));
        // Null becomes an empty string because a switch on a null String throws
        // NullPointerException; the empty string falls to default.
        fontSize = AppContext.getInstance().getFontSize() == null ? "" : AppContext.getInstance().getFontSize();
        fontLanguage = AppContext.getInstance().getFontLanguage() == null ? "" : AppContext.getInstance().getFontLanguage();
        // Replaying the stored size moves the bar into place; with firstSetFontSize still true its
        // end does not store the size again.
        switch (fontSize) {
            case "small":
                toSmallAnim();
                break;
            case "medium":
                toMiddleAnim();
                break;
            case "large":
                toBigAnim();
                break;
            default:
                firstSetFontSize = false;
                break;
        }
        // The radio button is checked directly here as well as having the bar animated to its
        // side.
        switch (fontLanguage) {
            case "zh-hans":
                rbAnimLeft();
                rb_font_simplified.setChecked(true);
                break;
            case "zh-hant":
                rbAnimRight();
                rb_font_traditional.setChecked(true);
                break;
            default:
                firstSetLanguage = false;
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Texts follow the stored language each time the screen resumes; a change made while the
        // screen is shown is applied by the animation end listeners instead.
        if (StringUtils.equals(AppContext.getInstance().getFontLanguage(), "zh-hant")) {
            tv_text_setting_title.setText(CommonUtils.toTradition("文本设置"));
            tv_textsetting_text.setText(CommonUtils.toTradition("字号调节仅在内文阅读生效。"));
        } else {
            tv_text_setting_title.setText("文本设置");
            tv_textsetting_text.setText("字号调节仅在内文阅读生效。");
        }
    }

    /**
     * 右移动--动画
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public void rbAnimRight() {
        // Cancelling the left movement lets this one start from wherever that bar stopped, since
        // setNavTranslX reads the current translationX. A cancelled AnimatorSet still calls
        // onAnimationEnd, so the cancelled set's flag or save step also runs.
        if (simpolifyAnimatorSet != null && simpolifyAnimatorSet.isRunning()) {
            simpolifyAnimatorSet.cancel();
        }
        // A right movement already running is left to finish; otherwise a fresh set is built,
        // because each call needs a new start value.
        if (traditionalAnimatorSet != null && traditionalAnimatorSet.isRunning()) {

        } else {
            traditionalAnimatorSet = new AnimatorSet();
            List<Animator> animators = new ArrayList<Animator>();
            // Target is rbWdith, the right half; the start is the bar's current offset.
            animators.add(setNavTranslX(v_change_font, rbWdith));
            traditionalAnimatorSet.setDuration(150);
            traditionalAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
            traditionalAnimatorSet.playTogether(animators);
            traditionalAnimatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // While the flag is set this end belongs to the replay from initData and only
                    // clears it; later ends save zh-hant, tell subscribers through the bus,
                    // re-register push and convert the page texts.
                    if (firstSetLanguage) {
                        firstSetLanguage = false;
                    } else {
                        AppContext.getInstance().setFontLanguage("zh-hant");
                        BusProvider.getInstance().post(new LanguageChange("change"));
                        setPush();
                        tv_text_setting_title.setText(CommonUtils.toTradition("文本设置"));
                        tv_textsetting_text.setText(CommonUtils.toTradition("字号调节仅在内文阅读生效。"));
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            traditionalAnimatorSet.start();
        }
    }

    /**
     * 左移动--动画
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public void rbAnimLeft() {
        // Mirror of rbAnimRight: the bar returns to 0 and the end stores zh-hans with the texts in
        // their unconverted script.
        if (traditionalAnimatorSet != null && traditionalAnimatorSet.isRunning()) {
            traditionalAnimatorSet.cancel();
        }
        if (simpolifyAnimatorSet != null && simpolifyAnimatorSet.isRunning()) {
        } else {
            simpolifyAnimatorSet = new AnimatorSet();
            List<Animator> animators = new ArrayList<Animator>();
            animators.add(setNavTranslX(v_change_font, 0));
            simpolifyAnimatorSet.setDuration(150);
            simpolifyAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
            simpolifyAnimatorSet.playTogether(animators);
            simpolifyAnimatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Same flag rule as the right movement; only ends after the replay save and
                    // broadcast.
                    if (firstSetLanguage) {
                        firstSetLanguage = false;
                    } else {
                        AppContext.getInstance().setFontLanguage("zh-hans");
                        BusProvider.getInstance().post(new LanguageChange("change"));
                        setPush();
                        tv_text_setting_title.setText("文本设置");
                        tv_textsetting_text.setText("字号调节仅在内文阅读生效。");
                    }

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            simpolifyAnimatorSet.start();
        }
    }

    /**
     * 中间字体
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public void toMiddleAnim() {
        // Choosing medium cancels both other size movements, then starts one unless medium is
        // already on its way.
        if (fontOneAnimatorSet != null && fontOneAnimatorSet.isRunning()) {
            fontOneAnimatorSet.cancel();
        }
        if (fontThreeAnimatorSet != null && fontThreeAnimatorSet.isRunning()) {
            fontThreeAnimatorSet.cancel();
        }
        if (fontTwoAnimatorSet != null && fontTwoAnimatorSet.isRunning()) {
        } else {
            fontTwoAnimatorSet = new AnimatorSet();
            List<Animator> animators = new ArrayList<Animator>();
            // Medium sits one step right, at fontMoveWidth.
            animators.add(setNavTranslX(ll_font_switch, fontMoveWidth));
            fontTwoAnimatorSet.setDuration(150);
            fontTwoAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
            fontTwoAnimatorSet.playTogether(animators);
            fontTwoAnimatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Only the size is stored; for a size change nothing is posted on the bus and
                    // push is not re-registered.
                    if (firstSetFontSize) {
                        firstSetFontSize = false;
                    } else {
                        AppContext.getInstance().setFontSize("medium");
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            fontTwoAnimatorSet.start();
        }
    }

    /**
     * 大字体
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public void toBigAnim() {
        // Large cancels the medium and small movements and slides two steps right.
        if (fontTwoAnimatorSet != null && fontTwoAnimatorSet.isRunning()) {
            fontTwoAnimatorSet.cancel();
        }
        if (fontOneAnimatorSet != null && fontOneAnimatorSet.isRunning()) {
            fontOneAnimatorSet.cancel();
        }
        if (fontThreeAnimatorSet != null && fontThreeAnimatorSet.isRunning()) {
        } else {
            fontThreeAnimatorSet = new AnimatorSet();
            List<Animator> animators = new ArrayList<Animator>();
            // Two steps: with fontMoveWidth 330 the bar ends at 660, the right third.
            animators.add(setNavTranslX(ll_font_switch, fontMoveWidth * 2));
            fontThreeAnimatorSet.setDuration(150);
            fontThreeAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
            fontThreeAnimatorSet.playTogether(animators);
            fontThreeAnimatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Stores large unless this end belongs to the initData replay.
                    if (firstSetFontSize) {
                        firstSetFontSize = false;
                    } else {
                        AppContext.getInstance().setFontSize("large");
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            fontThreeAnimatorSet.start();
        }
    }

    /**
     * 小字体
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public void toSmallAnim() {
        // Small cancels the other two and returns the bar to 0, the left third.
        if (fontTwoAnimatorSet != null && fontTwoAnimatorSet.isRunning()) {
            fontTwoAnimatorSet.cancel();
        }
        if (fontThreeAnimatorSet != null && fontThreeAnimatorSet.isRunning()) {
            fontThreeAnimatorSet.cancel();
        }
        if (fontOneAnimatorSet != null && fontOneAnimatorSet.isRunning()) {
        } else {
            fontOneAnimatorSet = new AnimatorSet();
            List<Animator> animators = new ArrayList<Animator>();
            animators.add(setNavTranslX(ll_font_switch, 0));
            fontOneAnimatorSet.setDuration(150);
            fontOneAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
            fontOneAnimatorSet.playTogether(animators);
            fontOneAnimatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Stores small unless this end belongs to the initData replay.
                    if (firstSetFontSize) {
                        firstSetFontSize = false;
                    } else {
                        AppContext.getInstance().setFontSize("small");
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            fontOneAnimatorSet.start();
        }
    }


    /**
     * Builds, without starting, a translationX animation from the view's present offset to value,
     * so a movement cut short and reversed runs on from where it stopped instead of jumping.
     */
    public ObjectAnimator setNavTranslX(View view, float value) {
        ObjectAnimator navAnimator = ObjectAnimator.ofFloat(view, "translationX", view.getTranslationX(), value);
        return navAnimator;
    }

    @Override
    public void onClick(View v) {
        // Each option compares against the stored value, not the bar position, and animates only
        // when they differ. Storing happens at the animation end, so a second tap during the 150
        // ms movement still sees the old value and reaches the method, which skips a set already
        // running.
        switch (v.getId()) {
            case R.id.iv_nav_back:
                finish();
                break;
            case R.id.rb_font_simplified://简体点击
                if (!StringUtils.equals(AppContext.getInstance().getFontLanguage(), "zh-hans")) {
                    rbAnimLeft();
                }
                break;
            case R.id.rb_font_traditional://繁体点击
                if (!StringUtils.equals(AppContext.getInstance().getFontLanguage(), "zh-hant")) {
                    rbAnimRight();
                }
                break;
            case R.id.rl_font_small://小字体点击
                if (!StringUtils.equals(AppContext.getInstance().getFontSize(), "small")) {
                    toSmallAnim();
                }
                break;
            case R.id.rl_font_medium://中字体点击
                if (!StringUtils.equals(AppContext.getInstance().getFontSize(), "medium")) {
                    toMiddleAnim();
                }
                break;
            case R.id.rl_font_large://大字体点击
                if (!StringUtils.equals(AppContext.getInstance().getFontSize(), "large")) {
                    toBigAnim();
                }
                break;
        }
    }

    /**
     * Re-registers for push with the market argument after a language change; the listener
     * overrides only onSuccess, with an empty body.
     */
    private void setPush() {
        PushModule.postPushRegister("market", new OKHttpListener() {
            @Override
            public void onSuccess() {
            }
        });
    }
}
