package com.nortatra.news.ui.splash;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.android.arch.context.DFContextPotion;
import com.nortatra.android.commonsdk.dialog.CommonActionsDialog;
import com.nortatra.android.commonsdk.ext.UIExt;
import com.nortatra.news.R;
import com.nortatra.news.app.AppPreference;
import com.nortatra.news.app.api.APIClient;
import com.nortatra.news.arms.mvc.BaseMVCActivity;
import com.nortatra.news.push.FCMPushImpl;
import com.nortatra.news.ui.MaterialMainActivity;
import com.nortatra.news.util.HtmlTagHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import com.nortatra.news.util.log.AppLogger;

/**
 * 启动页
 */
public class StartActivity extends BaseMVCActivity {

    /**
     * Static, so it lasts for the process, not one activity instance. Set while the dialog is up
     * and kept after Agree. Disagree clears it, so a later StartActivity in the same process asks
     * again.
     */
    private static boolean privacyDialogShown = false;

    private static final int DEFAULT_DURATION = 1000;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLogger.log("Splash onCreate ===<=====");

        // 带有 FLAG_ACTIVITY_BROUGHT_TO_FRONT 时不走启动流程，只把 FCM Push 信息交给推送处理，然后关闭
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // Nothing else is set up on this path: no layout, no API client and no privacy check.
            AppLogger.log("Splash onCreate FLAG_ACTIVITY_BROUGHT_TO_FRONT");

            String fcmPushExtra = FCMPushImpl.takeFCMPushExtraInfo(getIntent().getExtras());
            if (FCMPushImpl.isBeldarixFCMPush(fcmPushExtra)) {
                AppLogger.logFormat("Splash onCreate fcmPushExtra=%s", fcmPushExtra);
                FCMPushImpl.handleFCMBackgroundPushNotification(getApplicationContext(), fcmPushExtra);
            }
            finish();
            return;
        }

        setContentView(R.layout.activity_start);

        APIClient.getInstance();
        // Resuming launch: with resuming ads disabled the activity just closes, leaving the screen
        // underneath it.
        if (getIntent().getBooleanExtra(StartAdsFragment.FLAG_RESUMING, false)) {
            if (AppPreference.isResumingEnabled()) {
                Fragment fragment = new StartAdsFragment();
                Bundle args = new Bundle();
                args.putBoolean(StartAdsFragment.FLAG_RESUMING, true);
                fragment.setArguments(args);
                getSupportFragmentManager().beginTransaction().add(R.id.ads_container, fragment).commit();
            } else {
                finish();
            }
        } else {
            // Normal launch: the privacy decision comes first. Declining closes the activity
            // without ever starting the main screen.
            checkShowPrivacyDialog(new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean ok) {
                    if (ok) {
                        if (AppPreference.isSplashEnabled()) {
                            Fragment fragment = new StartAdsFragment();
                            Bundle args = new Bundle();
                            args.putBoolean(StartAdsFragment.FLAG_SPLASH, true);
                            fragment.setArguments(args);
                            getSupportFragmentManager().beginTransaction().add(R.id.ads_container, fragment).commit();
                        } else {
                            // Without a splash ad the main screen opens after a fixed 1000 ms.
                            // weakHandler comes from the base class.
                            weakHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    defaultStartAction();
                                }
                            }, DEFAULT_DURATION);
                        }
                    } else {
                        finish();
                    }
                    return null;
                }
            });
        }
    }

    /**
     * Also called by StartAdsFragment. Any FCM payload is forwarded under "fcmExtra". A failure to
     * start the main screen is swallowed, and the activity still finishes either way. Once it is
     * finishing, later calls do nothing.
     */
    public void defaultStartAction() {
        if (isFinishing()) {
            return;
        }
        try {
            Intent i = new Intent(StartActivity.this, MaterialMainActivity.class);
            if (getIntent().getExtras() != null) {
                i.putExtra("fcmExtra", FCMPushImpl.takeFCMPushExtraInfo(getIntent().getExtras()));
            }
            startActivity(i);
        } catch (Exception e) {

        }
        overridePendingTransition(R.anim.alpha_in_activity, R.anim.alpha_out_activity);
        finish();
    }


    /**
     * The resume path only closes this activity to show what was already running.
     */
    public void defaultResumeAction() {
        finish();
    }


    @Override
    public View getLayoutResourceView(LayoutInflater inflater) {
        // Returns null because onCreate sets the layout itself with setContentView.
        return null;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
    }

    @Override
    public void initView() {
    }

    @Override
    protected void trackingScreen() {
    }

    @Override
    protected boolean useApplyStatusBar() {
        return false;
    }

    private void checkShowPrivacyDialog(Function1<Boolean, Unit> completion) {
        AppLogger.logFormat("检查是否需要显示隐私弹窗, %s", this.toString());
        // Shown only while the preference says the app was just installed. Agree clears that flag,
        // so later launches skip the dialog. Disagree leaves the flag set, so the next launch asks
        // again. The dialog can't be cancelled, so one of the two buttons must be
        // pressed. A StartActivity created while the dialog is still pending closes without
        // consent, and the next launch asks again.
        if (AppPreference.showIfAfterInstalled() && !privacyDialogShown) {
            AppLogger.logFormat("显示隐私弹窗, %s", this.toString());
            privacyDialogShown = true;
            CommonActionsDialog.generate(new Function1<CommonActionsDialog, CommonActionsDialog>() {
                @Override
                public CommonActionsDialog invoke(CommonActionsDialog commonActionsDialog) {
                    commonActionsDialog.setTitle(getString(R.string.schema_and_privacy));
                    commonActionsDialog.setContent(Html.fromHtml(getString(R.string.disclaimer_content), null, new HtmlTagHandler()));
                    commonActionsDialog.setContentGravity(Gravity.LEFT);
                    commonActionsDialog.setDialogCancelable(false);
                    commonActionsDialog.setConfirmBtnLabel(getString(R.string.agree), new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            AppPreference.changeAfterInstalledValue(false);
                            completion.invoke(true);
                            return null;
                        }
                    });
                    commonActionsDialog.setCancelBtnColor(UIExt.colorById(DFContextPotion.currentApplication, R.color.secondary_content));
                    commonActionsDialog.setCancelBtnLabel(getString(R.string.disagree), new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            privacyDialogShown = false;
                            completion.invoke(false);
                            return null;
                        }
                    });
                    return commonActionsDialog.create();
                }
            }).show(getSupportFragmentManager(), "");

        } else {
            privacyDialogShown = false;
            completion.invoke(!AppPreference.showIfAfterInstalled());
        }
    }

}
