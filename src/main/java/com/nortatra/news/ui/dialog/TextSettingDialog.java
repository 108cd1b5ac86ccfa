/*
 * Bottom-sheet dialog that lets the user pick one of three text sizes and switch between
 * simplified and traditional Chinese, each choice shown by sliding a highlight view with a 150 ms
 * translationX animation. initView sizes the two highlight views from the screen width, initData
 * snaps them to the stored size and language, and onClick debounces taps and starts the matching
 * animation. Each animation's end listener does the real work: a font-size change is saved to
 * AppContext, the dialog closes and a FontSizeChange event is posted, while a language change is
 * saved and the whole task is relaunched. The two firstSet flags make the slides started by
 * initData only position the views, without saving anything.
 */
package com.nortatra.news.ui.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortatra.android.commonsdk.dialog.BaseDialog;
import com.nortatra.android.commonsdk.ext.UIExt;
import com.nortatra.android.commonsdk.util.AppLanguage;
import com.nortatra.android.commonsdk.util.AppLanguageHelper;
import com.nortatra.android.commonsdk.util.StringUtils;
import com.nortatra.news.R;
import com.nortatra.news.app.AppContext;
import com.nortatra.news.event.BusEvent;
import com.nortatra.news.event.BusProvider;
import com.nortatra.news.ui.MaterialMainActivity;
import com.nortatra.news.util.AnimatorListener;

import java.util.ArrayList;
import java.util.List;

public class TextSettingDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Activity used for resources, saving the language and the relaunch; restartApp needs it as an
     * Activity for overridePendingTransition.
     */
    private Activity hostActivity;
    /**
     * Forwarded as the "uuid" extra in restartApp.
     */
    private String uuid;
    private LinearLayout ll_font_switch;
    private TextView tv_text_setting_dialog_title;
    private RelativeLayout rl_font_small;
    private RelativeLayout rl_font_medium;
    private RelativeLayout rl_font_large;
    private View v_change_font;
    private RadioButton rb_font_simplified;
    private RadioButton rb_font_traditional;
    /**
     * Width of each language half, and the translationX of the language highlight when traditional
     * is selected: half of the screen width minus the dp_30 dimension, e.g. (1080 - 90) / 2 = 495
     * px if that dimension resolves to 90 px.
     */
    private int rbWdith;
    /**
     * Width of each font-size slot, a third of the same span, so the size highlight sits at 0,
     * fontMoveWidth or 2 * fontMoveWidth; with the numbers above that is 330, giving 0, 330 and
     * 660 px.
     */
    private int fontMoveWidth;
    /**
     * True until the first language animation ends; that first run comes from initData, so its end
     * only clears the flag instead of saving the language and restarting.
     */
    private boolean firstSetLanguage = true;
    /**
     * Same guard for the font-size animations, checked inside their delayed runnables.
     */
    private boolean firstSetFontSize = true;
    /**
     * Time of the last accepted click in epoch milliseconds; it starts at 0, so the first click
     * always passes the 600 ms debounce.
     */
    private long lastPressTime;
    /**
     * One set per target position; each method keeps its reference so a later call can tell
     * whether that slide is still running and either cancel it or skip starting another.
     */
    AnimatorSet fontOneAnimatorSet;
    AnimatorSet fontTwoAnimatorSet;
    AnimatorSet fontThreeAnimatorSet;
    AnimatorSet traditionalAnimatorSet;
    AnimatorSet simpolifyAnimatorSet;

    public TextSettingDialog(Activity context, String uuid) {
        super(context);
        this.hostActivity = context;
        this.uuid = uuid;
    }

    /**
     * This constructor leaves uuid unset.
     */
    public TextSettingDialog(Activity context, int themeResId) {
        super(context, themeResId);
        this.hostActivity = context;
    }


    @Override
    protected void beforeInitView() {
        setContentView(R.layout.dialog_text_setting);
        setSizeWidth(UIExt.getScreenWidth());
        //设置Dialog位于屏幕底部
        setLocation(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Requires initView to have run, since it drives the highlight views and radio buttons found
     * there. A stored size other than the three strings starts no size animation and leaves the
     * size highlight where the layout put it.
     */
    @Override
    protected void initData() {
        switch (AppContext.getInstance().getFontSize()) {
            case "small":
                toSmallAnim();
                break;
            case "medium":
                toMiddleAnim();
                break;
            case "large":
                toBigAnim();
                break;
        }
        // Any language other than traditional Chinese is shown as simplified.
        if (AppLanguageHelper.getCurrentAppLanguageEnum() == AppLanguage.traditionalChinese) {
            rbAnimRight();
            rb_font_traditional.setChecked(true);
        } else {
            rbAnimLeft();
            rb_font_simplified.setChecked(true);
        }
    }

    @Override
    protected void initListener() {
        rl_font_small.setOnClickListener(this);
        rl_font_medium.setOnClickListener(this);
        rl_font_large.setOnClickListener(this);
        rb_font_simplified.setOnClickListener(this);
        rb_font_traditional.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        tv_text_setting_dialog_title = (TextView) findViewById(R.id.tv_text_setting_dialog_title);
        ll_font_switch = (LinearLayout) findViewById(R.id.ll_font_switch);
        rl_font_small = (RelativeLayout) findViewById(R.id.rl_font_small);
        rl_font_medium = (RelativeLayout) findViewById(R.id.rl_font_medium);
        rl_font_large = (RelativeLayout) findViewById(R.id.rl_font_large);
        v_change_font = findViewById(R.id.v_change_font);
        rb_font_simplified = (RadioButton) findViewById(R.id.rb_font_simplified);
        rb_font_traditional = (RadioButton) findViewById(R.id.rb_font_traditional);
        rbWdith = (UIExt.getScreenWidth() - hostActivity.getResources().getDimensionPixelSize(R.dimen.dp_30)) / 2;
        fontMoveWidth = (UIExt.getScreenWidth() - hostActivity.getResources().getDimensionPixelSize(R.dimen.dp_30)) / 3;
        // Giving each highlight the width of one option means a translation of one option width
        // moves it exactly onto the next option.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(rbWdith, ViewGroup.LayoutParams.MATCH_PARENT);
        v_change_font.setLayoutParams(lp);
        FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(fontMoveWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        ll_font_switch.setLayoutParams(lp2);
    }

    @Override
    public void onClick(View v) {
        //防止点击事件重复触发
        long currentPressTime = System.currentTimeMillis();
        // Taps within 600 ms of the last accepted one are dropped; e.g. with taps at 1000, 1400
        // and 1700 ms, the second is ignored and the third is accepted, because it is measured
        // from 1000.
        if (currentPressTime - lastPressTime < 600) {
            return;
        }
        lastPressTime = currentPressTime;

        // Tapping the option that is already stored returns without animating, so no save, dismiss
        // or restart happens. The stored value only changes when an animation ends, so during a
        // slide this check still compares against the old setting.
        switch (v.getId()) {
            case R.id.rl_font_small:
                if (StringUtils.equals(AppContext.getInstance().getFontSize(), "small"))
                    return;
                toSmallAnim();
                break;
            case R.id.rl_font_medium:
                if (StringUtils.equals(AppContext.getInstance().getFontSize(), "medium"))
                    return;
                toMiddleAnim();
                break;
            case R.id.rl_font_large:
                if (StringUtils.equals(AppContext.getInstance().getFontSize(), "large"))
                    return;
                toBigAnim();
                break;
            case R.id.rb_font_simplified:
                if (AppLanguageHelper.getCurrentAppLanguageEnum() == AppLanguage.simplifiedChinese)
                    return;
                rbAnimLeft();
                break;
            case R.id.rb_font_traditional:
                if (AppLanguageHelper.getCurrentAppLanguageEnum() == AppLanguage.traditionalChinese)
                    return;
                rbAnimRight();
                break;
        }
    }

    /**
     * 指示器转换动画
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public void rbAnimLeft() {
        // Cancels the opposite slide so the two never fight over translationX; if the slide to
        // this side is already running, it is left to finish rather than restarted.
        if (traditionalAnimatorSet != null && traditionalAnimatorSet.isRunning()) {
            traditionalAnimatorSet.cancel();
        }
        if (simpolifyAnimatorSet != null && simpolifyAnimatorSet.isRunning()) {
            return;
        }
        simpolifyAnimatorSet = new AnimatorSet();
        List<Animator> animators = new ArrayList<>();
        // Target 0 is the left, simplified half.
        animators.add(setNavTranslX(v_change_font, 0));
        simpolifyAnimatorSet.setDuration(150);
        simpolifyAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        simpolifyAnimatorSet.playTogether(animators);
        simpolifyAnimatorSet.addListener(new AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (firstSetLanguage) {
                    firstSetLanguage = false;
                } else {
                    // Saving the language and then relaunching the task is what applies it; the
                    // dialog itself is dismissed inside restartApp.
                    AppLanguageHelper.saveAppLanguage(hostActivity, AppLanguage.simplifiedChinese);
                    restartApp();
                }
            }
        });
        simpolifyAnimatorSet.start();
    }

    /**
     * 指示器转换动画
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public void rbAnimRight() {
        if (simpolifyAnimatorSet != null && simpolifyAnimatorSet.isRunning()) {
            simpolifyAnimatorSet.cancel();
        }
        if (traditionalAnimatorSet != null && traditionalAnimatorSet.isRunning()) {
            return;
        }
        traditionalAnimatorSet = new AnimatorSet();
        List<Animator> animators = new ArrayList<>();
        // Target rbWdith places the highlight on the right, traditional half.
        animators.add(setNavTranslX(v_change_font, rbWdith));
        traditionalAnimatorSet.setDuration(150);
        traditionalAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        traditionalAnimatorSet.playTogether(animators);
        traditionalAnimatorSet.addListener(new AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (firstSetLanguage) {
                    firstSetLanguage = false;
                } else {
                    AppLanguageHelper.saveAppLanguage(hostActivity, AppLanguage.traditionalChinese);
                    restartApp();
                }
            }
        });
        traditionalAnimatorSet.start();
    }

    private void restartApp() {
        // NEW_TASK | CLEAR_TASK removes every activity of the current task, so all screens are
        // rebuilt under the newly saved language. The extras pass the simple class name of the
        // host screen that triggered the switch, plus uuid.
        hostActivity.startActivity(new Intent(hostActivity, MaterialMainActivity.class).putExtra("languageExchangeAt", hostActivity.getClass().getSimpleName()).putExtra("uuid", uuid).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        // Replaces the default transition for this launch with the fade pair; it has to follow
        // startActivity to apply to it.
        hostActivity.overridePendingTransition(R.anim.alpha_in_activity, R.anim.alpha_out_activity);
        dismiss();
    }

    public ObjectAnimator setNavTranslX(View v, float intoX) {
        // Starts from the view's current translationX rather than a fixed position, so a slide
        // begun after another was cancelled midway continues from where the highlight stopped
        // instead of jumping.
        return ObjectAnimator.ofFloat(v, "translationX",
                v.getTranslationX(), intoX);
    }

    /**
     * 属性动画动态阴影跑向大字体处
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public void toBigAnim() {
        // Cancels both other size slides first, then skips if the slide to the large slot is
        // already under way.
        if (fontTwoAnimatorSet != null && fontTwoAnimatorSet.isRunning()) {
            fontTwoAnimatorSet.cancel();
        }
        if (fontOneAnimatorSet != null && fontOneAnimatorSet.isRunning()) {
            fontOneAnimatorSet.cancel();
        }
        if (fontThreeAnimatorSet != null && fontThreeAnimatorSet.isRunning()) {
            return;
        }
        fontThreeAnimatorSet = new AnimatorSet();
        List<Animator> animators = new ArrayList<>();
        // Large slot: two slot widths from the left.
        animators.add(setNavTranslX(ll_font_switch, 2 * fontMoveWidth));
        fontThreeAnimatorSet.setDuration(150);
        fontThreeAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        fontThreeAnimatorSet.playTogether(animators);
        fontThreeAnimatorSet.addListener(new AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The save, dismiss and FontSizeChange post happen 50 ms after the slide finishes,
                // on a Handler bound to the looper of the thread running the end callback. The
                // size is stored before the event is posted, so subscribers that read AppContext
                // see the new value.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (firstSetFontSize) {
                            firstSetFontSize = false;
                        } else {
                            AppContext.getInstance().setFontSize("large");
                            dismiss();
                            BusProvider.getInstance().post(new BusEvent.FontSizeChange("large"));
                        }
                    }
                }, 50);
            }
        });
        fontThreeAnimatorSet.start();
    }

    /**
     * 属性动画动态阴影跑向中字体处
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public void toMiddleAnim() {
        // Same pattern as toBigAnim, with the other two size sets cancelled and the middle slot as
        // target.
        if (fontOneAnimatorSet != null && fontOneAnimatorSet.isRunning()) {
            fontOneAnimatorSet.cancel();
        }
        if (fontThreeAnimatorSet != null && fontThreeAnimatorSet.isRunning()) {
            fontThreeAnimatorSet.cancel();
        }
        if (fontTwoAnimatorSet != null && fontTwoAnimatorSet.isRunning()) {
            return;
        }
        fontTwoAnimatorSet = new AnimatorSet();
        List<Animator> animators = new ArrayList<>();
        // Middle slot: one slot width from the left.
        animators.add(setNavTranslX(ll_font_switch, fontMoveWidth));
        fontTwoAnimatorSet.setDuration(150);
        fontTwoAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        fontTwoAnimatorSet.playTogether(animators);
        fontTwoAnimatorSet.addListener(new AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (firstSetFontSize) {
                            firstSetFontSize = false;
                        } else {
                            AppContext.getInstance().setFontSize("medium");
                            dismiss();
                            BusProvider.getInstance().post(new BusEvent.FontSizeChange("medium"));
                        }
                    }
                }, 50);
            }
        });
        fontTwoAnimatorSet.start();
    }

    /**
     * 属性动画动态阴影跑向小字体处
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public void toSmallAnim() {
        if (fontTwoAnimatorSet != null && fontTwoAnimatorSet.isRunning()) {
            fontTwoAnimatorSet.cancel();
        }
        if (fontThreeAnimatorSet != null && fontThreeAnimatorSet.isRunning()) {
            fontThreeAnimatorSet.cancel();
        }
        if (fontOneAnimatorSet != null && fontOneAnimatorSet.isRunning()) {
            return;
        }
        fontOneAnimatorSet = new AnimatorSet();
        List<Animator> animators = new ArrayList<>();
        // Small slot at translation 0.
        animators.add(setNavTranslX(ll_font_switch, 0));
        fontOneAnimatorSet.setDuration(150);
        fontOneAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        fontOneAnimatorSet.playTogether(animators);
        fontOneAnimatorSet.addListener(new AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (firstSetFontSize) {
                            firstSetFontSize = false;
                        } else {
                            AppContext.getInstance().setFontSize("small");
                            dismiss();
                            BusProvider.getInstance().post(new BusEvent.FontSizeChange("small"));
                        }
                    }
                }, 50);
            }
        });
        fontOneAnimatorSet.start();
    }
}
