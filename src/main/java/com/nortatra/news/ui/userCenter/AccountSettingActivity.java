/*
 * Account settings screen for a logged-in user. It shows whether a nickname still needs setting,
 * lists the linked social accounts and holds an email-subscription switch, and it sends taps to
 * the logout, password, nickname, payments and account-deletion screens. Linking a social account
 * has three stages: a dialog picks Facebook, Google or Twitter, that SDK's sign-in returns a token
 * through its callback or onActivityResult, and doSocialLogin posts the provider name and token to
 * AuthModule. On success the server's User replaces the one in AppContext and refills
 * socialAuthList, the list shared with SocialAccountAdapter; error codes go to
 * dealWithSocialLoginError, which reads the emails and SDK sessions cached during sign-in.
 * Unlinking and the subscription switch use the same Rx pattern: show loading on subscribe, hide
 * it in either outcome, and dispose on ON_DESTROY.
 */
package com.nortatra.news.ui.userCenter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.kyleduo.switchbutton.SwitchButton;
import com.nortatra.android.commonsdk.util.RxLifecycleUtils;
import com.nortatra.android.commonsdk.util.ToastHelper;
import com.nortatra.news.R;
import com.nortatra.news.app.AppConstants;
import com.nortatra.news.app.AppContext;
import com.nortatra.news.arms.mvc.BaseMVCActivity;
import com.nortatra.news.dto.FailureDTO;
import com.nortatra.news.entity.SocialAuth;
import com.nortatra.news.entity.User;
import com.nortatra.news.extension.CacheExt;
import com.nortatra.news.loading.UILoadingState;
import com.nortatra.news.module.AuthModule;
import com.nortatra.news.ui.adapter.SocialAccountAdapter;
import com.nortatra.news.ui.dialog.UserNicknameDialog;
import com.nortatra.news.ui.signIn.VerifyPasswordActivity;
import com.nortatra.news.ui.web.WebBrowserActivity;
import com.nortatra.news.ui.web.WebVariables;
import com.nortatra.news.util.AppArticleCacheHelper;
import com.nortatra.news.util.CommonUtils;
import com.nortatra.news.util.GAHelper;
import com.nortatra.news.util.rxjava.ApiObserver;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import com.nortatra.news.util.log.AppLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账户设置
 */
public class AccountSettingActivity extends BaseMVCActivity implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Request code for the Google sign-in intent; onActivityResult matches it to read the
     * GoogleSignInAccount.
     */
    private static final int GOOGLE_REQUEST_CODE = 1001;
    /**
     * Request code used when VerifyPasswordActivity is opened from the "1020" branch of
     * dealWithSocialLoginError.
     */
    private final static int CODE_REQUEST_VERIFY_PASSWORD = 0x0011;
    private final static int CODE_REQUEST_FILLING_NICKNAME = 0x0012;
    /**
     * Request code used when EmailFillingActivity is opened from the "1021" branch of
     * dealWithSocialLoginError.
     */
    private final static int CODE_REQUEST_FILLING_EMAIL = 0x0013;
    private View iv_nav_back;
    private TextView tv_title;
    private TextView tv_logout;
    private ConstraintLayout ll_subscribe_email;
    private SwitchButton sb_subscribe_email;
    private RelativeLayout rl_paid_management;
    private RelativeLayout rl_modify_password;
    private RecyclerView rv_social_accounts;
    private RelativeLayout rl_set_nickname;
    private RelativeLayout rl_social_account_add;
    private RelativeLayout rl_change_nickname;
    private RelativeLayout rl_account_delete;
    private SocialAccountAdapter socialAccountAdapter;
    /**
     * Backing list handed to SocialAccountAdapter in initView, so the adapter and this class share
     * one instance and every change here needs a matching notify call. It is its own ArrayList,
     * filled by copying from the cached User, not the User's list itself.
     */
    private List<SocialAuth> socialAuthList = new ArrayList<>();

    private CallbackManager facebookCallbackManager;
    /**
     * Saved in the Facebook onSuccess callback before doSocialLogin runs, so the "1020" error path
     * can make a Graph request with it to fetch the email.
     */
    private AccessToken facebookAccessToken;
    /**
     * Created only the first time Twitter is picked in showAddSocialDialog; until then
     * onActivityResult skips it.
     */
    private TwitterAuthClient twitterAuthClient;
    private Callback<TwitterSession> twitterSessionCallback;
    /**
     * Saved on Twitter success so requestEmail can use it in the "1020" error path.
     */
    private TwitterSession twitterSession;

    /**
     * Set from the GoogleSignInAccount in onActivityResult before doSocialLogin, then passed as
     * the email to VerifyPasswordActivity on "1020".
     */
    private String googleEmail;
    private String facebookEmail;
    private String twitterEmail;

    //Google
    private GoogleSignInClient mGoogleSignInClient;
    /**
     * Index picked in the add-account dialog: 0 Facebook, 1 Google, 2 Twitter, as the switch in
     * showAddSocialDialog maps them; -1 means nothing is picked.
     */
    private int mSelectPlatformIndex = -1;

    @Override
    public View getLayoutResourceView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.activity_account_setting, null);
    }

    @Override
    public void initData() {
        // For a logged-out user nothing below runs, so the nickname row, social list and switch
        // keep their layout defaults.
        if (AppContext.getInstance().isLogined()) {
            // The "set nickname" row shows when there is no profile or the nickname is empty; a
            // profile whose nickname is "" shows it, and one with "Sam" hides it.
            if (AppContext.getInstance().getUser().getProfile() == null
                    || TextUtils.isEmpty(AppContext.getInstance().getUser().getProfile().getNickname())) {
                rl_set_nickname.setVisibility(View.VISIBLE);
            } else {
                rl_set_nickname.setVisibility(View.GONE);
            }
            if (AppContext.getInstance().getUser().getSocial_auth() != null) {
                // Entries are copied into the existing list instead of assigning a new one,
                // because the adapter holds a reference to socialAuthList itself.
                socialAuthList.addAll(AppContext.getInstance().getUser().getSocial_auth());
                socialAccountAdapter.notifyDataSetChanged();
            }
            // The NoEvent setter changes the switch without firing its change listener, so loading
            // the saved state sends no subscribe request; a missing profile reads as unsubscribed.
            sb_subscribe_email.setCheckedImmediatelyNoEvent(AppContext.getInstance().getUser().getProfile() != null
                    && AppContext.getInstance().getUser().getProfile().isIs_edm_subscriber());
        }
    }

    @Override
    public void initListener() {
        iv_nav_back.setOnClickListener(this);
        tv_logout.setOnClickListener(this);
        rl_set_nickname.setOnClickListener(this);
        rl_social_account_add.setOnClickListener(this);
        rl_modify_password.setOnClickListener(this);
        rl_paid_management.setOnClickListener(this);
        rl_change_nickname.setOnClickListener(this);
        rl_account_delete.setOnClickListener(this);
        // Tapping anywhere on the subscription row toggles the switch in onClick, which then fires
        // the same listener as a direct toggle.
        ll_subscribe_email.setOnClickListener(this);
        //邮箱订阅 开关
        sb_subscribe_email.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Each user toggle, direct or through the row, sends one request; if it fails,
                // updateEdmSubscribeSwitcher flips the switch back.
                updateEdmSubscribeSwitcher(b);
            }
        });
        //社交账号 删除
        socialAccountAdapter.setOnItemClickListener(new SocialAccountAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SocialAuth deleteSocialAuth) {
                // An item click in the adapter is the remove action for that linked account.
                deleteSocailAccount(deleteSocialAuth);
            }
        });

        //Facebook
        facebookCallbackManager = CallbackManager.Factory.create();
        // Registered once per screen; these callbacks fire only because onActivityResult forwards
        // results to facebookCallbackManager.
        LoginManager.getInstance().registerCallback(facebookCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                // The token is kept for the Graph email request on error "1020"; the server
                // receives the bare token string for "facebook".
                facebookAccessToken = result.getAccessToken();
                doSocialLogin("facebook", result.getAccessToken().getToken());
            }

            @Override
            public void onCancel() {
                makeToast(R.string.cancel_login_with_facebook);
            }

            @Override
            public void onError(FacebookException error) {
                if (error != null) {
                    makeToast(error.getMessage());
                }
            }

        });

        //Twitter
        twitterSessionCallback = new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                // The session is kept so requestEmail can use it on error "1020".
                twitterSession = result.data;
                // Twitter credentials are sent as a query-style string: token "abc" and secret
                // "xyz" become "oauth_token=abc&oauth_token_secret=xyz". Facebook sends the bare
                // token, and Google sends "code=" plus its server auth code.
                String secret = "oauth_token=" + result.data.getAuthToken().token + "&oauth_token_secret=" + result.data.getAuthToken().secret;
                doSocialLogin("twitter", secret);
            }

            @Override
            public void failure(TwitterException e) {
                if (e != null) {
                    makeToast(e.getMessage());
                }
            }
        };
    }

    @Override
    public void initView() {
        CommonUtils.setAppBarShadow(this, findViewById(R.id.top_layout));

        iv_nav_back = findViewById(R.id.iv_nav_back);
        tv_title = findViewById(R.id.tv_title);
        tv_logout = findViewById(R.id.tv_logout);
        ll_subscribe_email = findViewById(R.id.ll_subscribe_email);
        sb_subscribe_email = findViewById(R.id.sb_subscribe_email);
        rl_paid_management = findViewById(R.id.rl_paid_management);
        rl_modify_password = findViewById(R.id.rl_modify_password);
        rv_social_accounts = findViewById(R.id.rv_social_accounts);
        rl_set_nickname = findViewById(R.id.rl_set_nickname);
        rl_social_account_add = findViewById(R.id.rl_social_account_add);
        rl_change_nickname = findViewById(R.id.rl_change_nickname);
        rl_account_delete = findViewById(R.id.rl_account_delete);

        // The adapter is created here, and both initData and initListener use
        // socialAccountAdapter, so they depend on initView having run first.
        socialAccountAdapter = new SocialAccountAdapter(this, socialAuthList);
        rv_social_accounts.setAdapter(socialAccountAdapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_social_accounts.setLayoutManager(linearLayoutManager);
        rv_social_accounts.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_nav_back:
                finish();
                break;
            case R.id.rl_set_nickname:
                GAHelper.trackUserAction("TAP_ADD_NICKNAME", null, null, null);
                // The state is checked again at tap time, so the dialog opens only while the user
                // is logged in and has no profile or an empty nickname; otherwise the tap is only
                // tracked.
                if (AppContext.getInstance().isLogined() &&
                        AppContext.getInstance().getUser() != null && (AppContext.getInstance().getUser().getProfile() == null
                        || TextUtils.isEmpty(AppContext.getInstance().getUser().getProfile().getNickname()))) {
                    new UserNicknameDialog(this).show();
                }
                break;
            case R.id.rl_social_account_add:
                GAHelper.trackUserAction("TAP_ADD_SOCIAL_ACCOUNT", null, null, null);
                showAddSocialDialog();
                break;
            case R.id.rl_modify_password:
                GAHelper.trackUserAction("TAP_CHANGE_PASSWORD_PAGE", null, null, null);
                startActivity(new Intent(this, ChangePasswordActivity.class));
                break;
            case R.id.rl_change_nickname:
                GAHelper.trackUserAction("TAP_CHANGE_NICKNAME_PAGE", null, null, null);
                startActivity(new Intent(this, ChangeNicknameActivity.class));
                break;
            case R.id.tv_logout:
                GAHelper.trackUserAction("TAP_LOGOUT", null, null, null);
                // doLogout takes a callback, and the local cleanup runs only when it is invoked:
                // analytics user id update, user cache, article cache, toast, and then the screen
                // closes.
                doLogout(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GAHelper.setUserIdToGAAndFabric();
                        CacheExt.getUserCache().clearAll();
                        AppArticleCacheHelper.getInstance().clearCache();
                        makeToast(R.string.logout_succeed);
                        finish();
                    }
                });
                break;
            case R.id.rl_paid_management:
                GAHelper.trackUserAction("TAP_USER_PAYMENTS", null, null, null);
                // Page data in WebVariables is cleared first, so the browser does not start with
                // data left by an earlier page.
                WebVariables.getInstance().clearPageData();
                // The browser opens with hideOperation set to true.
                startActivity(new Intent(this, WebBrowserActivity.class).putExtra("hideOperation", true).putExtra("url", "https://publisher.example/user/payments/"));
                break;
            case R.id.rl_account_delete:
                GAHelper.trackUserAction("TAP_DELETE_ACCOUNT", null, null, null);
                // Deleting takes two steps: this confirm dialog only opens AccountDeleteActivity,
                // and cancel just closes the dialog.
                new AlertDialog.Builder(AccountSettingActivity.this)
                        .setMessage(R.string.account_delete_tips)
                        .setPositiveButton(R.string.account_delete_req, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startActivity(new Intent(AccountSettingActivity.this, AccountDeleteActivity.class));
                            }
                        })
                        .setNegativeButton(R.string.common_cancel, null)
                        .create().show();
                break;
            case R.id.ll_subscribe_email:
                // setChecked, unlike the NoEvent setter, fires the change listener, so a row tap
                // also sends the subscribe request.
                sb_subscribe_email.setChecked(!sb_subscribe_email.isChecked());
                break;
        }
    }

    @Override
    protected void trackingScreen() {
        GAHelper.trackScreen("ACCOUNT_SETTING", null, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result goes to both SDK helpers, so whichever one started a flow receives it; the
        // Twitter client stays null until Twitter has been picked once.
        if (facebookCallbackManager != null) {
            facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
        if (twitterAuthClient != null) {
            twitterAuthClient.onActivityResult(requestCode, resultCode, data);
        }
        // Google's result is read here because its intent was started in this activity with
        // GOOGLE_REQUEST_CODE.
        if (requestCode == GOOGLE_REQUEST_CODE) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // getResult throws ApiException when sign-in fails or is cancelled, which ends in
                // the catch block with a failure toast.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                if (account != null) {
                    // The email is stored before the request because the "1020" branch reads
                    // googleEmail later.
                    googleEmail = account.getEmail();
                    // Google is linked by sending "code=" plus the server auth code asked for with
                    // requestServerAuthCode in showAddSocialDialog.
                    doSocialLogin("google-oauth2", "code=" + account.getServerAuthCode());
                } else {
                    ToastHelper.toastMessage(R.string.social_login_fail);
                }
            } catch (ApiException e) {
                AppLogger.error("signInResult:failed code=" + e.getStatusCode());
                ToastHelper.toastMessage(R.string.social_login_fail);
            }
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    //删除社交账户
    private void deleteSocailAccount(final SocialAuth deleteSocialAuth) {
        // Turns the provider id into an analytics label; an unknown provider leaves the label
        // empty, and the delete request is still sent.
        StringBuilder accountTypeBuilder = new StringBuilder();
        if ("facebook".equals(deleteSocialAuth.getProvider())) {
            accountTypeBuilder.append("Facebook");
        } else if ("google-oauth2".equals(deleteSocialAuth.getProvider())) {
            accountTypeBuilder.append("Google");
        } else if ("twitter".equals(deleteSocialAuth.getProvider())) {
            accountTypeBuilder.append("Twitter");
        }
        GAHelper.trackUserAction("TAP_REMOVE_SOCIAL_ACCOUNT", accountTypeBuilder.toString(), null, null);
        // Unbinds by provider and uid. Loading is shown on subscribe and hidden in both callbacks,
        // and the subscription is disposed on ON_DESTROY so no callback reaches a destroyed
        // screen.
        AuthModule.getDeleteSocialAccount(deleteSocialAuth.getProvider(), deleteSocialAuth.getUid())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        UILoadingState.showLoading();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.<String>bindUntilEvent(AccountSettingActivity.this, Lifecycle.Event.ON_DESTROY))
                .subscribe(new ApiObserver<String>(true) {
                    @Override
                    public void dealError(FailureDTO errorDTO) {
                        super.dealError(errorDTO);
                        UILoadingState.hideLoading();
                        // A response with an error code goes to dealWithUnbindSocialError; one
                        // without a code gets the generic delete-failure toast.
                        if (errorDTO.getError() != null) {
                            dealWithUnbindSocialError(errorDTO.getError().getCode());
                        } else {
                            makeToast(R.string.social_account_delete_failure);
                        }
                    }

                    @Override
                    public void success(String s) {
                        UILoadingState.hideLoading();
                        // The cached User is updated first. The socialAuthList declared inside
                        // this block is the User's own list, and it hides the field only within
                        // the block.
                        User user = AppContext.getInstance().getUser();
                        if (user != null) {
                            List<SocialAuth> socialAuthList = user.getSocial_auth();
                            // Removing from the User's list relies on SocialAuth equality, while
                            // the screen list below is matched by uid.
                            socialAuthList.remove(deleteSocialAuth);
                            user.setSocial_auth(socialAuthList);
                            AppContext.getInstance().setUser(user);
                        }
                        //页面删除
                        int position = -1;
                        // After the block, socialAuthList means the adapter's field again, a
                        // separate copy, so the entry must be removed there too. If the matching
                        // uid is at index 2, row 2 is removed with an animated notifyItemRemoved.
                        for (int i = 0; i < socialAuthList.size(); i++) {
                            if (deleteSocialAuth.getUid().equals(socialAuthList.get(i).getUid())) {
                                position = i;
                                break;
                            }
                        }
                        // If no row has that uid, the screen list is left unchanged.
                        if (position != -1) {
                            socialAuthList.remove(position);
                            socialAccountAdapter.notifyItemRemoved(position);
                        }
                    }
                });
    }

    private void doSocialLogin(final String sns, final String token) {
        // Sends the provider name ("facebook", "google-oauth2" or "twitter") and its token string,
        // with the same loading and lifecycle handling as the unbind request.
        AuthModule.postSocialLogin(sns, token, null)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        UILoadingState.showLoading();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.<User>bindUntilEvent(AccountSettingActivity.this, Lifecycle.Event.ON_DESTROY))
                .subscribe(new ApiObserver<User>(true) {
                    @Override
                    public void dealError(FailureDTO errorDTO) {
                        super.dealError(errorDTO);
                        UILoadingState.hideLoading();
                        if (errorDTO.getError() != null) {
                            // sns and token are passed on so the error handler can forward them to
                            // EmailFillingActivity or VerifyPasswordActivity.
                            dealWithSocialLoginError(errorDTO.getError().getCode(), sns, token);
                        } else {
                            makeToast(R.string.social_login_fail);
                        }
                    }

                    @Override
                    public void success(User data) {
                        UILoadingState.hideLoading();
                        // After a successful link, the matching SDK session is ended: Facebook
                        // logs out, Google signs out, or the active Twitter session is cleared.
                        if (sns.equals("facebook")) {
                            //Facebook
                            LoginManager.getInstance().logOut();
                        } else if (sns.equals("google-oauth2")) {
                            //Google
                            doGoogleSignOut();
                        } else if (sns.equals("twitter")) {
                            //Twitter
                            TwitterCore.getInstance().getSessionManager().clearActiveSession();
                        }
                        // The server's User replaces the cached one, and its social_auth entries
                        // replace every row of the adapter's list at once.
                        AppContext.getInstance().setUser(data);
                        if (data != null) {
                            socialAuthList.clear();
                            socialAuthList.addAll(data.getSocial_auth());
                            socialAccountAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    private void doGoogleSignOut() {
        // Google sign out
        if (mGoogleSignInClient != null) {
            // Does nothing unless Google was picked on this screen, because mGoogleSignInClient is
            // built only in showAddSocialDialog; the listener only logs that the sign-out
            // finished.
            mGoogleSignInClient.signOut()
                    .addOnCompleteListener(this,
                            new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(Task<Void> task) {
                                    AppLogger.info("google account has sign out.");
                                }
                            });
        }
    }

    //删除社交帐号报错处理
    private void dealWithUnbindSocialError(final String code) {
        // Code "1024" shows the set_password_before_bind_account dialog, whose confirm button
        // opens ChangePasswordActivity; every other code gets the generic delete-failure toast.
        switch (code) {
            case "1024":
                new AlertDialog.Builder(AccountSettingActivity.this)
                        .setMessage(R.string.set_password_before_bind_account)
                        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                GAHelper.trackUserAction("TAP_CHANGE_PASSWORD_PAGE", null, null, null);
                                startActivity(new Intent(AccountSettingActivity.this, ChangePasswordActivity.class));
                            }
                        }).create().show();
                break;
            default:
                makeToast(R.string.social_account_delete_failure);
                break;

        }
    }

    //社交登录报错处理
    private void dealWithSocialLoginError(String code, final String sns, final String token) {
        // Each listed server code shows its own toast, and "1022", "1021" and "1020" also take
        // further steps; any code not listed gets the social_login_fail toast.
        switch (code) {
            case "1022":
                makeToast(R.string.social_email_already_bound_to_user);

                // After the social_email_already_bound_to_user toast, the provider session is
                // ended in the same way as on success.
                if (sns.equals("facebook")) {
                    //Facebook
                    LoginManager.getInstance().logOut();
                } else if (sns.equals("google-oauth2")) {
                    //Google
                    doGoogleSignOut();
                } else if (sns.equals("twitter")) {
                    //Twitter
                    TwitterCore.getInstance().getSessionManager().clearActiveSession();
                }
                break;
            case "1000":
                makeToast(R.string.invalid_token);
                break;
            case "1021":
                makeToast(R.string.social_no_email_access);

                // Opens EmailFillingActivity with the same sns and token, under
                // CODE_REQUEST_FILLING_EMAIL.
                final Intent emailFillingIntent = new Intent(this, EmailFillingActivity.class);
                emailFillingIntent.putExtra("sns", sns);
                emailFillingIntent.putExtra("token", token);
                startActivityForResult(emailFillingIntent, CODE_REQUEST_FILLING_EMAIL);
                break;
            case "1019":
                makeToast(R.string.social_token_invalid);
                break;
            case "1029":
                makeToast(R.string.the_account_has_been_disabled);
                break;
            case "1020":
                makeToast(R.string.social_email_already_registered);
                // The intent is built once and captured by the async callbacks below, which add
                // the email and start VerifyPasswordActivity under CODE_REQUEST_VERIFY_PASSWORD.
                final Intent intent = new Intent(this, VerifyPasswordActivity.class);
                intent.putExtra("sns", sns);
                if (sns.equals("facebook")) {
                    //Facebook
                    GraphRequest graphRequest = GraphRequest.newMeRequest(facebookAccessToken, new GraphRequest.GraphJSONObjectCallback() {
                        @Override
                        public void onCompleted(JSONObject jsonObject, GraphResponse response) {
                            if (response.getError() != null) {
                                Log.e("facebook", "", response.getError().getException());
                            } else {
                                try {
                                    facebookEmail = jsonObject.getString("email");
                                    intent.putExtra("email", facebookEmail);
                                    startActivityForResult(intent, CODE_REQUEST_VERIFY_PASSWORD);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });

                    graphRequest.executeAsync();

                } else if (sns.equals("google-oauth2")) {
                    //Google
                    intent.putExtra("email", googleEmail);
                    // Google needs no extra request, because googleEmail was already stored in
                    // onActivityResult.
                    startActivityForResult(intent, CODE_REQUEST_VERIFY_PASSWORD);
                } else if (sns.equals("twitter")) {
                    //Twitter
                    twitterAuthClient.requestEmail(twitterSession, new Callback<String>() {
                        @Override
                        public void success(Result<String> result) {
                            // Twitter's email is requested with the saved session; on failure only
                            // a log is written and no screen opens.
                            twitterEmail = result.data;
                            intent.putExtra("email", twitterEmail);
                            startActivityForResult(intent, CODE_REQUEST_VERIFY_PASSWORD);
                        }

                        @Override
                        public void failure(TwitterException exception) {
                            Log.e("twitter", "", exception);
                        }
                    });
                }
                break;
            default:
                makeToast(R.string.social_login_fail);
                break;
        }
    }

    private void makeToast(String text) {
        ToastHelper.toastMessage(text);
    }

    private void makeToast(int resId) {
        ToastHelper.toastMessage(resId);
    }

    private void showAddSocialDialog() {
        // Reset to 0 each time the dialog opens, which matches checkedItem 0, so confirming
        // without tapping a row picks the first entry, Facebook.
        mSelectPlatformIndex = 0;//默认高亮的选项，Facebook
        new AlertDialog.Builder(AccountSettingActivity.this)
                .setTitle(R.string.social_account_add_dialog_title)
                .setSingleChoiceItems(
                        R.array.social_account_add_array,   // items
                        0,  // checkedItem
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Stores the tapped row only; nothing starts until the confirm
                                // button is pressed.
                                mSelectPlatformIndex = which;
                            }
                        }
                )
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (mSelectPlatformIndex == -1) {
                            dialog.dismiss();
                            return;
                        }
                        // The index follows the row order of social_account_add_array: 0 starts
                        // Facebook, 1 Google and 2 Twitter, and any other value does nothing.
                        switch (mSelectPlatformIndex) {
                            case 0:
                                GAHelper.trackUserAction("TAP_ADD_SOCIAL_ACCOUNT_TYPE", "Facebook", null, null);
                                try {
                                    // Asks for public_profile and email; the result arrives in the
                                    // Facebook callback registered in initListener.
                                    LoginManager.getInstance().logInWithReadPermissions(AccountSettingActivity.this, Arrays.asList("public_profile", "email"));
                                } catch (FacebookException fe) {
                                    AppLogger.error("facebook login", fe);
                                    ToastHelper.toastMessage(R.string.social_login_fail);
                                } catch (Exception e) {
                                    AppLogger.error("facebook login", e);
                                    ToastHelper.toastMessage(R.string.social_login_fail);
                                }
                                break;
                            case 1:
                                GAHelper.trackUserAction("TAP_ADD_SOCIAL_ACCOUNT_TYPE", "Google", null, null);
                                try {
                                    // The options ask for a server auth code using the value from
                                    // AppConstants, plus profile, email and the openid scope;
                                    // onActivityResult sends that auth code to the server.
                                    GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                                            .requestServerAuthCode(AppConstants.getGoogleServerAuthCode())
                                            .requestProfile()
                                            .requestEmail()
                                            .requestScopes(new Scope("openid"))
                                            .build();

                                    // The client is kept in mGoogleSignInClient so doGoogleSignOut
                                    // can sign out after linking.
                                    mGoogleSignInClient = GoogleSignIn.getClient(AccountSettingActivity.this, gso);
                                    Intent signInIntent = mGoogleSignInClient.getSignInIntent();
                                    startActivityForResult(signInIntent, GOOGLE_REQUEST_CODE);
                                } catch (Exception e) {
                                    AppLogger.error("google login", e);
                                    ToastHelper.toastMessage(R.string.social_login_fail);
                                }
                                break;
                            case 2:
                                GAHelper.trackUserAction("TAP_ADD_SOCIAL_ACCOUNT_TYPE", "Twitter", null, null);
                                try {
                                    // Created once and reused on later Twitter picks; authorize
                                    // reports to twitterSessionCallback.
                                    if (twitterAuthClient == null) {
                                        twitterAuthClient = new TwitterAuthClient();
                                    }
                                    twitterAuthClient.authorize(AccountSettingActivity.this, twitterSessionCallback);
                                } catch (IllegalStateException is) {
                                    AppLogger.error("twitter login", is);
                                    ToastHelper.toastMessage(R.string.social_login_fail);
                                } catch (Exception e) {
                                    AppLogger.error("twitter login", e);
                                    ToastHelper.toastMessage(R.string.social_login_fail);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                })
                .setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    //更新邮箱订阅 开关
    private void updateEdmSubscribeSwitcher(final boolean subscribeOrNot) {
        // Sends the new switch value, with the loading state wrapping the request as in the other
        // calls.
        AuthModule.postEdmSubscribe(subscribeOrNot)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        UILoadingState.showLoading();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.<User>bindUntilEvent(AccountSettingActivity.this, Lifecycle.Event.ON_DESTROY))
                .subscribe(new ApiObserver<User>(true) {
                    @Override
                    public void dealError(FailureDTO errorDTO) {
                        super.dealError(errorDTO);
                        UILoadingState.hideLoading();
                        // On failure the switch is set back to the opposite of the value sent,
                        // using the NoEvent setter so the revert sends no new request. For
                        // example, turning it on and failing shows it off again.
                        sb_subscribe_email.setCheckedImmediatelyNoEvent(!subscribeOrNot);
                    }

                    @Override
                    public void success(User data) {
                        UILoadingState.hideLoading();
                        // On success the returned User replaces the cached one, so a later
                        // initData reads the new subscriber flag.
                        AppContext.getInstance().setUser(data);
                    }

                });
    }

}
