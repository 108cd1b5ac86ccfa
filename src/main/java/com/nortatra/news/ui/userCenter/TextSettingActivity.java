/*
 * A settings screen where the user picks the article font size (small, medium or large) and the
 * app language (simplified or traditional Chinese). Each choice slides a highlight view sideways
 * with a 150 ms animation. The choice is saved in that animation's end listener, not in the click
 * handler. initData replays the stored choices through the same animations, and two first-run
 * flags make that first end only place the highlight without saving. A click on the value already
 * stored returns early. A language change saves the language and restarts into
 * MaterialMainActivity with a cleared task, while a font size is saved without a restart.
 */
package com.nortatra.news.ui.userCenter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.nortatra.android.commonsdk.util.AppLanguage;
import com.nortatra.android.commonsdk.util.AppLanguageHelper;
import com.nortatra.news.R;
import com.nortatra.news.app.AppContext;
import com.nortatra.news.ui.MaterialMainActivity;
import com.nortatra.news.ui.base.BaseActivity;
import com.nortatra.news.util.AnimatorListener;
import com.nortatra.news.util.CommonUtils;
import com.nortatra.news.util.GAHelper;

import com.nortatra.android.commonsdk.util.StringUtils;
import io.galvafen.library.mvp.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员中心-正文设置界面
 */
public class TextSettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Back button; it closes the screen.
     */
    private ImageView iv_nav_back;
    /**
     * Tap targets for the three font sizes; the highlight slides under the chosen one.
     */
    private RelativeLayout rl_font_small;
    private RelativeLayout rl_font_medium;
    private RelativeLayout rl_font_large;
    /**
     * Font size highlight, one third of the usable width, moved to slot 0, 1 or 2.
     */
    private LinearLayout ll_font_switch;
    private View v_change_font;
    /**
     * Language highlight, half the usable width, moved to the left or right half.
     */
    private RadioButton rb_font_simplified;
    private RadioButton rb_font_traditional;
    /**
     * Width of one font size slot in pixels; the highlight moves by whole multiples of it.
     */
    private int fontMoveWidth;
    /**
     * Width of one language half in pixels; it is also the translation of the right half.
     */
    private int rbWdith;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_text_setting;
    }

    @Override
    public void initView() {
        CommonUtils.setAppBarShadow(this, findViewById(R.id.top_layout));
        iv_nav_back = findViewById(R.id.iv_nav_back);
        ll_font_switch = findViewById(R.id.ll_font_switch);
        rl_font_small = findViewById(R.id.rl_font_small);
        rl_font_medium = findViewById(R.id.rl_font_medium);
        rl_font_large = findViewById(R.id.rl_font_large);
        v_change_font = findViewById(R.id.v_change_font);
        rb_font_simplified = findViewById(R.id.rb_font_simplified);
        rb_font_traditional = findViewById(R.id.rb_font_traditional);
        // Usable width is the display width minus dp_30, halved with integer division. For
        // example, if dp_30 is 90 px on a 1080 px display, this gives 990 / 2 = 495.
        rbWdith = (UIUtils.getDisplayWidth() - getResources().getDimensionPixelSize(R.dimen.dp_30)) / 2;
        // With the same example, the result is 990 / 3 = 330, so the font slots start at 0, 330
        // and 660.
        fontMoveWidth = (UIUtils.getDisplayWidth() - getResources().getDimensionPixelSize(R.dimen.dp_30)) / 3;
        FrameLayout.LayoutParams rbParams = new FrameLayout.LayoutParams(rbWdith, ViewGroup.LayoutParams.MATCH_PARENT);
        // The sizes must be set here because the animations read rbWdith and fontMoveWidth as
        // translation targets.
        v_change_font.setLayoutParams(rbParams);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(fontMoveWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        ll_font_switch.setLayoutParams(params);

    }

    @Override
    public void initListener() {
        iv_nav_back.setOnClickListener(this);
        rl_font_small.setOnClickListener(this);
        rl_font_medium.setOnClickListener(this);
        rl_font_large.setOnClickListener(this);
        rb_font_simplified.setOnClickListener(this);
        rb_font_traditional.setOnClickListener(this);
    }

    /**
     * The font size read from AppContext when the screen opens; a null value is stored as "".
     */
    private String fontSize;

    @Override
    public void initData() {
        // A null is turned into "" because a switch on a null String throws NullPointerException.
        // Any unknown value hits the default case and runs no animation.
        fontSize = AppContext.getInstance().getFontSize() == null ? "" : AppContext.getInstance().getFontSize();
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
                break;
        }
        // Only traditional Chinese moves the highlight right; every other language, simplified
        // included, goes left.
        if (AppLanguageHelper.getCurrentAppLanguageEnum() == AppLanguage.traditionalChinese) {
            rbAnimRight();
            rb_font_traditional.setChecked(true);
        } else {
            rbAnimLeft();
            rb_font_simplified.setChecked(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void trackingScreen() {
        // Reports this screen under the name TEXT_SETTING.
        GAHelper.trackScreen("TEXT_SETTING", null, null);
    }

    /**
     * 向右抽屉动画(点击繁体)
     */
    public void rbAnimRight() {
        // Stops a running leftward move so that only one animation drives the language highlight.
        if (simpolifyAnimatorSet != null && simpolifyAnimatorSet.isRunning()) {
            simpolifyAnimatorSet.cancel();
        }
        // A leftward move already running is left alone; otherwise a new set is built, with its
        // own end listener.
        if (traditionalAnimatorSet == null || !traditionalAnimatorSet.isRunning()) {
            traditionalAnimatorSet = new AnimatorSet();
            List<Animator> listAnim = new ArrayList<>();
            // Animates from the current translation to rbWdith, which is the right half.
            listAnim.add(setNavTranslX(v_change_font, rbWdith));
            traditionalAnimatorSet.setDuration(150L);
            traditionalAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
            traditionalAnimatorSet.playTogether(listAnim);
            traditionalAnimatorSet.addListener(new AnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    //首次初始化时只移动选择框,不保存
                    if (firstSetLanguage) {
                        // The first end comes from the replay in initData; it clears the flag and
                        // saves nothing.
                        firstSetLanguage = false;
                    } else {
                        // The saved language takes effect through restartApp, which rebuilds the
                        // task.
                        AppLanguageHelper.saveAppLanguage(TextSettingActivity.this, AppLanguage.traditionalChinese);
                        restartApp();
                    }
                }
            });
            traditionalAnimatorSet.start();
        }

    }

    /**
     * One flag is shared by both language animations and one by all three font animations, so only
     * the first end of each kind skips saving.
     */
    private boolean firstSetLanguage = true;
    private boolean firstSetFontSize = true;

    /**
     * 向左抽屉动画(点击简体)
     */
    public void rbAnimLeft() {
        // Stops a running rightward move so that it cannot fight this one.
        if (traditionalAnimatorSet != null && traditionalAnimatorSet.isRunning()) {
            traditionalAnimatorSet.cancel();
        }
        if (simpolifyAnimatorSet == null || !simpolifyAnimatorSet.isRunning()) {
            simpolifyAnimatorSet = new AnimatorSet();
            List<Animator> listAnim = new ArrayList<>();
            // The target 0 puts the highlight back on the left half, over simplified.
            listAnim.add(setNavTranslX(v_change_font, 0f));
            simpolifyAnimatorSet.setDuration(150L);
            simpolifyAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
            simpolifyAnimatorSet.playTogether(listAnim);
            simpolifyAnimatorSet.addListener(new AnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    //首次初始化时只移动选择框,不保存
                    if (firstSetLanguage) {
                        firstSetLanguage = false;
                    } else {
                        // Saves simplified Chinese only after the user clicked it, then restarts.
                        AppLanguageHelper.saveAppLanguage(TextSettingActivity.this, AppLanguage.simplifiedChinese);
                        restartApp();
                    }
                }
            });
            simpolifyAnimatorSet.start();
        }
    }

    /**
     * 重启app
     */
    private void restartApp() {
        // CLEAR_TASK together with NEW_TASK removes the existing back stack, so
        // MaterialMainActivity starts fresh; the extra tags the launch with this screen as its
        // source.
        startActivity(new Intent(this, MaterialMainActivity.class).putExtra("languageExchangeAt", "TextSettingActivity").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        // Fades from this screen into the restarted one.
        overridePendingTransition(R.anim.alpha_in_activity, R.anim.alpha_out_activity);
        finish();
    }

    /**
     * The sets are kept in fields so that the opposite direction can check whether they are
     * running and cancel them.
     */
    AnimatorSet simpolifyAnimatorSet;
    AnimatorSet traditionalAnimatorSet;

    /**
     * 中号字号动画
     */
    public void toMiddleAnim() {
        // Cancels the small and large animations so that the highlight has only one target.
        if (fontOneAnimatorSet != null && fontOneAnimatorSet.isRunning()) {
            fontOneAnimatorSet.cancel();
        }
        if (fontThreeAnimatorSet != null && fontThreeAnimatorSet.isRunning()) {
            fontThreeAnimatorSet.cancel();
        }

        if (fontTwoAnimatorSet == null || !fontTwoAnimatorSet.isRunning()) {
            fontTwoAnimatorSet = new AnimatorSet();
            List<Animator> listAnim = new ArrayList<>();
            // A target of one slot width is the middle slot; for example, 330 px.
            listAnim.add(setNavTranslX(ll_font_switch, fontMoveWidth));
            fontTwoAnimatorSet.setDuration(150L);
            fontTwoAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
            fontTwoAnimatorSet.playTogether(listAnim);
            fontTwoAnimatorSet.addListener(new AnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    //首次初始化时只移动选择框,不保存
                    if (firstSetFontSize) {
                        firstSetFontSize = false;
                    } else {
                        // Saved directly in AppContext; no restart follows a font change.
                        AppContext.getInstance().setFontSize("medium");
                    }
                }
            });
            fontTwoAnimatorSet.start();
        }
    }

    /**
     * These sets drive the small, medium and large slots in that order.
     */
    AnimatorSet fontOneAnimatorSet;
    AnimatorSet fontTwoAnimatorSet;
    AnimatorSet fontThreeAnimatorSet;

    /**
     * 大字号动画
     */
    public void toBigAnim() {
        // Cancels the medium and small animations before moving to the large slot.
        if (fontTwoAnimatorSet != null && fontTwoAnimatorSet.isRunning()) {
            fontTwoAnimatorSet.cancel();
        }
        if (fontOneAnimatorSet != null && fontOneAnimatorSet.isRunning()) {
            fontOneAnimatorSet.cancel();
        }
        if (fontThreeAnimatorSet == null || !fontThreeAnimatorSet.isRunning()) {
            fontThreeAnimatorSet = new AnimatorSet();
            List<Animator> listAnim = new ArrayList<>();
            // Two slot widths is the third slot; for example, 330 * 2 = 660 px.
            listAnim.add(setNavTranslX(ll_font_switch, fontMoveWidth * 2));
            fontThreeAnimatorSet.setDuration(150L);
            fontThreeAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
            fontThreeAnimatorSet.playTogether(listAnim);
            fontThreeAnimatorSet.addListener(new AnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    //首次初始化时只移动选择框,不保存
                    if (firstSetFontSize) {
                        firstSetFontSize = false;
                    } else {
                        // Saves "large" only when the user chose it, not during the replay in
                        // initData.
                        AppContext.getInstance().setFontSize("large");
                    }
                }
            });
            fontThreeAnimatorSet.start();
        }
    }

    /**
     * 小字号动画
     */
    public void toSmallAnim() {
        // Cancels the medium and large animations before moving to the small slot.
        if (fontTwoAnimatorSet != null && fontTwoAnimatorSet.isRunning()) {
            fontTwoAnimatorSet.cancel();
        }

        if (fontThreeAnimatorSet != null && fontThreeAnimatorSet.isRunning()) {
            fontThreeAnimatorSet.cancel();
        }
        if (fontOneAnimatorSet == null || !fontOneAnimatorSet.isRunning()) {
            fontOneAnimatorSet = new AnimatorSet();
            List<Animator> listAnim = new ArrayList<>();
            // The target 0 is the first slot, which is small.
            listAnim.add(setNavTranslX(ll_font_switch, 0f));
            fontOneAnimatorSet.setDuration(150L);
            fontOneAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
            fontOneAnimatorSet.playTogether(listAnim);
            fontOneAnimatorSet.addListener(new AnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    //首次初始化时只移动选择框,不保存
                    if (firstSetFontSize) {
                        firstSetFontSize = false;
                    } else {
                        // Saves "small" once the first-run replay has been used up.
                        AppContext.getInstance().setFontSize("small");
                    }
                }
            });
            fontOneAnimatorSet.start();
        }
    }

    @SuppressLint("ObjectAnimatorBinding")
    public ObjectAnimator setNavTranslX(View view, float fromXDelta) {
        // The animation starts from the view's current translationX, so an interrupted move
        // continues from where it stopped. fromXDelta is used as the end value.
        return ObjectAnimator.ofFloat(view, "translationX", new float[]{view.getTranslationX(), fromXDelta});
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by their resource id; all six listeners set in initListener point
        // here.
        switch (v.getId()) {
            case R.id.rl_font_small:
                // A size that is already stored returns early, so no animation runs and nothing is
                // saved again.
                if (fontSizeChange("small")) return;
                toSmallAnim();
                //小
                break;
            case R.id.rl_font_medium:
                if (fontSizeChange("medium")) return;
                toMiddleAnim();
                break;
            case R.id.rl_font_large:
                if (fontSizeChange("large")) return;
                //大
                toBigAnim();
                break;
            case R.id.rb_font_simplified:
                // Compares the stored language value with "zh-hans"; if they match, nothing
                // happens and no restart occurs.
                if (judgeLanguange("zh-hans")) return;
                rbAnimLeft();
                break;
            case R.id.rb_font_traditional:
                // The same guard with "zh-hant" stops a needless restart when traditional Chinese
                // is already active.
                if (judgeLanguange("zh-hant")) return;
                rbAnimRight();
                break;
            case R.id.iv_nav_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 字号判断
     *
     * @param size 尺寸
     * @return boolean
     */
    private boolean fontSizeChange(String size) {
        // Returns true when the stored font size equals the requested one, which tells the caller
        // to skip the change.
        if (StringUtils.equals(AppContext.getInstance().getFontSize(), size)) return true;
        return false;
    }

    /**
     * 判断语言
     *
     * @param type 类型
     * @return boolean
     */
    private boolean judgeLanguange(String type) {
        // Returns true when the stored language value equals the requested code, which tells the
        // caller to skip the switch.
        if (StringUtils.equals(AppLanguageHelper.getAppLanguageValue(), type)) return true;
        return false;
    }


}
