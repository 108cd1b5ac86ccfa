/*
 * Shows and edits the app's push notification settings: one master switch for the device plus
 * child switches for reply, upvote and editor's-picks notifications. On load every switch is
 * disabled, then getPushPreference reads the device state and, for a logged-in user, chains into
 * getUserPushSwitchState for the user-level values. Toggling the master switch registers or
 * revokes the device and expands or collapses the child section through showChildSwitch and
 * hideChildSwitch. Toggling a child switch sends one update through updateDevicePushInfo or
 * updateUserPushInfo, and the switch is reverted if the request fails.
 */
package com.nortatra.news.ui.userCenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.lifecycle.Lifecycle;

import com.kyleduo.switchbutton.SwitchButton;
import com.nortatra.android.commonsdk.util.RxLifecycleUtils;
import com.nortatra.android.commonsdk.util.ToastHelper;
import com.nortatra.news.R;
import com.nortatra.news.app.AppContext;
import com.nortatra.news.arms.mvc.BaseMVCActivity;
import com.nortatra.news.dto.FailureDTO;
import com.nortatra.news.entity.PushPreference;
import com.nortatra.news.module.PushModule;
import com.nortatra.news.util.CommonUtils;
import com.nortatra.news.util.GAHelper;
import com.nortatra.news.util.HandleResponseCode;
import com.nortatra.news.util.LoadingHelper;
import com.nortatra.news.util.rxjava.ApiObserver;
import com.nortatra.news.util.rxjava.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class PushNotificationManagerActivity extends BaseMVCActivity implements View.OnClickListener
{
    private View iv_nav_back;
    private SwitchButton sb_push_notification, sb_notification_reply, sb_notification_upvote, sb_notification_subsription,
            sb_notification_edit_article;
    private RelativeLayout rv_child_edit_article, rv_child_subscription, rv_child_upvote, rv_child_reply;
    private LinearLayout llv_child_switch;
    /**
     * Captured once in initView from AppContext, so a login change while this screen is open is
     * not reflected. It decides whether the reply and upvote rows are shown and whether the
     * user-level preferences are fetched.
     */
    private boolean isLogin = false;

    @Override
    public View getLayoutResourceView(LayoutInflater inflater)
    {
        return inflater.inflate(R.layout.activity_push_notification_manager, null);
    }

    @Override
    public void initData()
    {
        checkAppNotificationSetting();
        sb_notification_reply.setEnabled(false);
        sb_notification_reply.setCheckedImmediatelyNoEvent(false);
        sb_notification_upvote.setEnabled(false);
        sb_notification_upvote.setCheckedImmediatelyNoEvent(false);
        sb_notification_subsription.setEnabled(false);
        sb_notification_subsription.setCheckedImmediatelyNoEvent(false);
        sb_notification_edit_article.setEnabled(false);
        sb_notification_edit_article.setCheckedImmediatelyNoEvent(false);
        sb_push_notification.setEnabled(false);
        sb_push_notification.setCheckedImmediatelyNoEvent(false);
        getPushPreference();
    }

    private void changeChildVisibility(int status)
    {
        rv_child_reply.setVisibility(isLogin ? status : View.GONE);
        rv_child_upvote.setVisibility(isLogin ? status : View.GONE);
        rv_child_edit_article.setVisibility(status);
        sb_notification_reply.setEnabled(status == View.VISIBLE);
        sb_notification_upvote.setEnabled(status == View.VISIBLE);
        sb_notification_edit_article.setEnabled(status == View.VISIBLE);
    }

    private void getPushPreference()
    {
        // doOnSubscribe sits upstream of subscribeOn(mainThread), so the loading dialog is shown
        // on the main thread. The as(...) binding disposes the request at ON_DESTROY, so no
        // callback touches views after the activity is gone.
        PushModule.getDevicePushInfo().compose(RxUtils.networkRequest()).doOnSubscribe(new Consumer<Disposable>()
        {
            @Override
            public void accept(Disposable disposable) throws Exception
            {
                LoadingHelper.showLoading(PushNotificationManagerActivity.this);
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).as(RxLifecycleUtils.<PushPreference>bindUntilEvent(this,
                Lifecycle.Event.ON_DESTROY)).subscribe(new ApiObserver<PushPreference>(false)
        {
            @Override
            public void dealError(FailureDTO errorDTO)
            {
                super.dealError(errorDTO);
                LoadingHelper.hideLoading();
                // A 404 is not reported as an error. It is treated as the device having no push
                // registration, so the master switch is enabled but unchecked and the child
                // section collapsed. Any other failure goes to the shared server-error handler and
                // leaves the master switch disabled.
                if (errorDTO.getHttpStatusCode() == 404)
                {
                    sb_push_notification.setEnabled(true);
                    sb_push_notification.setCheckedImmediatelyNoEvent(false);
                    hideChildSwitch();
                }
                else
                {
                    HandleResponseCode.dealWithServerError(errorDTO.getError());
                }
            }

            @Override
            public void success(PushPreference pushPreference)
            {
                sb_push_notification.setEnabled(true);
                sb_push_notification.setCheckedImmediatelyNoEvent(true);
                showChildSwitch();
                PushPreference.Preference preference = pushPreference.getPreference();
                // Only editor's picks comes from the device response; reply and upvote are
                // user-level and come from the second request.
                sb_notification_edit_article.setCheckedImmediatelyNoEvent(preference.isEditorsPicks());
                if (isLogin)
                {
                    getUserPushSwitchState();
                }
                else
                {
                    LoadingHelper.hideLoading();
                }
            }
        });
    }

    private void getUserPushSwitchState()
    {
        PushModule.getUserPushInfo().compose(RxUtils.networkRequest()).doOnSubscribe(new Consumer<Disposable>()
        {
            @Override
            public void accept(Disposable disposable) throws Exception
            {
                LoadingHelper.showLoading(PushNotificationManagerActivity.this);
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).as(RxLifecycleUtils.<PushPreference>bindUntilEvent(this,
                Lifecycle.Event.ON_DESTROY)).subscribe(new ApiObserver<PushPreference>(true)
        {
            @Override
            public void dealError(FailureDTO errorDTO)
            {
                super.dealError(errorDTO);
                LoadingHelper.hideLoading();
                rv_child_reply.setVisibility(View.GONE);
                rv_child_upvote.setVisibility(View.GONE);
            }

            @Override
            public void success(PushPreference preference)
            {
                LoadingHelper.hideLoading();
                PushPreference.Preference pref = preference.getPreference();
                // Set without events so that showing the loaded values does not send them back
                // through updateUserPushInfo.
                sb_notification_reply.setCheckedImmediatelyNoEvent(pref.isReplyReceived());
                sb_notification_upvote.setCheckedImmediatelyNoEvent(pref.isUpvoteReceived());
            }
        });
    }

    private void hideChildSwitch()
    {
        llv_child_switch.setPivotY(0);
        llv_child_switch.animate().setDuration(300).scaleY(0).setListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                super.onAnimationEnd(animation);
                llv_child_switch.setVisibility(View.GONE);
                changeChildVisibility(View.GONE);
            }
        }).start();
    }

    private void showChildSwitch()
    {
        llv_child_switch.setPivotY(0);
        llv_child_switch.animate().setDuration(200).scaleY(1).setListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationStart(Animator animation)
            {
                super.onAnimationStart(animation);
                llv_child_switch.setVisibility(View.VISIBLE);
                changeChildVisibility(View.VISIBLE);
            }
        }).start();
    }

    @Override
    public void initListener()
    {
        iv_nav_back.setOnClickListener(this);
        sb_push_notification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, final boolean b)
            {
                // The switch has already flipped when this runs. Turning it on registers the
                // device and, on success, expands the section and reloads preferences. Turning it
                // off revokes and collapses. On failure the switch is set back without an event,
                // so the revert does not start the opposite request.
                if (b)
                {
                    GAHelper.trackUserAction("TURN_ON_NOTIFICATION",null,null,null);
                    PushModule.postPushRegister().doOnSubscribe(new Consumer<Disposable>()
                    {
                        @Override
                        public void accept(Disposable disposable) throws Exception
                        {
                            LoadingHelper.showLoading(PushNotificationManagerActivity.this);
                        }
                    }).subscribeOn(AndroidSchedulers.mainThread())
                            .as(RxLifecycleUtils.<String>bindUntilEvent(PushNotificationManagerActivity.this,
                                    Lifecycle.Event.ON_DESTROY)).subscribe(new ApiObserver<String>(false)
                    {
                        @Override
                        public void dealError(FailureDTO errorDTO)
                        {
                            super.dealError(errorDTO);
                            ToastHelper.toastMessage(R.string.fail_notification_switch);
                            LoadingHelper.hideLoading();
                            sb_push_notification.setCheckedImmediatelyNoEvent(false);
                        }

                        @Override
                        public void success(String s)
                        {
                            ToastHelper.toastMessage(R.string.success_notification_switch);
                            LoadingHelper.hideLoading();
                            showChildSwitch();
                            // Reloads the device preferences so the child switches show the fresh
                            // registration instead of the disabled defaults.
                            getPushPreference();
                        }
                    });
                }
                else
                {
                    GAHelper.trackUserAction("TURN_OFF_NOTIFICATION",null,null,null);
                    PushModule.postPushRevoke().doOnSubscribe(new Consumer<Disposable>()
                    {
                        @Override
                        public void accept(Disposable disposable) throws Exception
                        {
                            LoadingHelper.showLoading(PushNotificationManagerActivity.this);
                        }
                    }).subscribeOn(AndroidSchedulers.mainThread())
                            .as(RxLifecycleUtils.<String>bindUntilEvent(PushNotificationManagerActivity.this,
                                    Lifecycle.Event.ON_DESTROY)).subscribe(new ApiObserver<String>(true)
                    {
                        @Override
                        public void dealError(FailureDTO errorDTO)
                        {
                            super.dealError(errorDTO);
                            ToastHelper.toastMessage(R.string.fail_notification_switch);
                            LoadingHelper.hideLoading();
                            sb_push_notification.setCheckedImmediatelyNoEvent(true);
                        }

                        @Override
                        public void success(String s)
                        {
                            ToastHelper.toastMessage(R.string.success_notification_switch);
                            LoadingHelper.hideLoading();
                            hideChildSwitch();
                        }
                    });
                }
            }
        });
        sb_notification_reply.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, final boolean b)
            {
                // Reply uses the user-level endpoint. The observer restores !b on failure because
                // the switch already shows the new value.
                updateUserPushInfo("REPLY_RECEVIED", b, new ApiObserver<String>(true)
                {
                    @Override
                    public void dealError(FailureDTO errorDTO)
                    {
                        super.dealError(errorDTO);
                        LoadingHelper.hideLoading();
                        sb_notification_reply.setCheckedImmediatelyNoEvent(!b);
                        ToastHelper.toastMessage(R.string.fail_notification_switch);
                    }

                    @Override
                    public void success(String s)
                    {
                        LoadingHelper.hideLoading();
                        ToastHelper.toastMessage(R.string.success_notification_switch);
                    }
                });
            }
        });
        sb_notification_upvote.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, final boolean b)
            {
                updateUserPushInfo("UPVOTE_RECEVIED", b, new ApiObserver<String>(true)
                {
                    @Override
                    public void dealError(FailureDTO errorDTO)
                    {
                        super.dealError(errorDTO);
                        ToastHelper.toastMessage(R.string.fail_notification_switch);
                        LoadingHelper.hideLoading();
                        sb_notification_upvote.setCheckedImmediatelyNoEvent(!b);
                    }

                    @Override
                    public void success(String s)
                    {
                        LoadingHelper.hideLoading();
                        ToastHelper.toastMessage(R.string.success_notification_switch);
                    }
                });
            }
        });
        sb_notification_edit_article.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, final boolean b)
            {
                // Editor's picks is the only child preference stored at device level, matching
                // where getPushPreference reads it.
                updateDevicePushInfo("EDITORS_PICKS", b, new ApiObserver<String>(true)
                {
                    @Override
                    public void dealError(FailureDTO errorDTO)
                    {
                        super.dealError(errorDTO);
                        ToastHelper.toastMessage(R.string.fail_notification_switch);
                        LoadingHelper.hideLoading();
                        sb_notification_edit_article.setCheckedImmediatelyNoEvent(!b);
                    }

                    @Override
                    public void success(String s)
                    {
                        LoadingHelper.hideLoading();
                        ToastHelper.toastMessage(R.string.success_notification_switch);
                    }
                });
            }
        });
        sb_notification_subsription.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, final boolean b)
            {
                // Subscription goes through the user-level endpoint, like reply and upvote.
                updateUserPushInfo("CHANNEL_SUBSCRIPTION", b, new ApiObserver<String>(true)
                {
                    @Override
                    public void dealError(FailureDTO errorDTO)
                    {
                        super.dealError(errorDTO);
                        ToastHelper.toastMessage(R.string.fail_notification_switch);
                        LoadingHelper.hideLoading();
                        sb_notification_subsription.setCheckedImmediatelyNoEvent(!b);
                    }

                    @Override
                    public void success(String s)
                    {
                        LoadingHelper.hideLoading();
                        ToastHelper.toastMessage(R.string.success_notification_switch);
                    }
                });
            }
        });
    }

    @Override
    public void initView()
    {
        CommonUtils.setAppBarShadow(this,findViewById(R.id.top_layout));
        iv_nav_back = findViewById(R.id.iv_nav_back);
        sb_push_notification = findViewById(R.id.sb_push_notification);
        sb_notification_reply = findViewById(R.id.sb_notification_reply);
        sb_notification_upvote = findViewById(R.id.sb_notification_upvote);
        sb_notification_subsription = findViewById(R.id.sb_notification_subsription);
        sb_notification_edit_article = findViewById(R.id.sb_notification_edit_article);
        rv_child_edit_article = findViewById(R.id.rv_child_edit_article);
        rv_child_subscription = findViewById(R.id.rv_child_subscription);
        rv_child_upvote = findViewById(R.id.rv_child_upvote);
        rv_child_reply = findViewById(R.id.rv_child_reply);
        llv_child_switch = findViewById(R.id.llv_child_switch);
        // Read only here; see the isLogin field.
        isLogin = AppContext.getInstance().isLogined();
    }

    private void updateDevicePushInfo(final String type, final boolean status, ApiObserver<String> observer)
    {
        PushModule.updateDevicePushInfo(type, status).compose(RxUtils.networkRequest())
                .doOnSubscribe(new Consumer<Disposable>()
                {
                    @Override
                    public void accept(Disposable disposable) throws Exception
                    {
                        LoadingHelper.showLoading(PushNotificationManagerActivity.this);
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.<String>bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)).subscribe(observer);
    }

    private void updateUserPushInfo(final String type, final boolean status, ApiObserver<String> observer)
    {
        PushModule.updateUserPushInfo(type, status).compose(RxUtils.networkRequest())
                .doOnSubscribe(new Consumer<Disposable>()
                {
                    @Override
                    public void accept(Disposable disposable) throws Exception
                    {
                        LoadingHelper.showLoading(PushNotificationManagerActivity.this);
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.<String>bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)).subscribe(observer);
    }

    @Override
    public void onClick(View view)
    {
        // Only the back button is registered with this listener.
        switch (view.getId())
        {
            case R.id.iv_nav_back:
                finish();
                break;
        }
    }

    @Override
    protected void trackingScreen()
    {

    }


}
