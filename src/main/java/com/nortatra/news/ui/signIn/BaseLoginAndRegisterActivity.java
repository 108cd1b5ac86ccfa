/*
 * Hosts the sign-in and registration screen, swapping a login or register fragment into one
 * container and running social login through Facebook, Google and Twitter. Each provider's SDK
 * result is turned into a token string, which doSocialLogin posts to the backend. On success the
 * provider session is cleared and the returned User goes to processLoginResult. A backend error
 * code goes to dealWithSocialError, which may open password verification or email filling.
 * onActivityResult forwards results to the Facebook and Twitter SDKs, reads Google sign-in
 * results, and handles those follow-up screens, whose returned user also ends in
 * processLoginResult.
 */
package com.nortatra.news.ui.signIn;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.android.arch.context.DFContextPotion;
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
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.nortatra.android.commonsdk.ext.UIExt;
import com.nortatra.android.commonsdk.util.RxLifecycleUtils;
import com.nortatra.android.commonsdk.util.ToastHelper;
import com.nortatra.news.R;
import com.nortatra.news.app.AppConstants;
import com.nortatra.news.app.AppContext;
import com.nortatra.news.arms.mvc.BaseMVCActivity;
import com.nortatra.news.dto.FailureDTO;
import com.nortatra.news.entity.User;
import com.nortatra.news.event.BusEvent;
import com.nortatra.news.event.BusProvider;
import com.nortatra.news.loading.UILoadingState;
import com.nortatra.news.module.AuthModule;
import com.nortatra.news.ui.userCenter.EmailFillingActivity;
import com.nortatra.news.util.AppArticleCacheHelper;
import com.nortatra.news.util.CommonUtils;
import com.nortatra.news.util.GAHelper;
import com.nortatra.news.util.rxjava.ApiObserver;
import com.twitter.sdk.android.core.TwitterException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import com.nortatra.news.util.log.AppLogger;

import java.util.Arrays;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterSession;

import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseLoginAndRegisterActivity extends BaseMVCActivity implements View.OnClickListener {

    /**
     * Request codes for the follow-up screens and Google sign-in; they must stay distinct so
     * onActivityResult can tell the results apart.
     */
    private final static int CODE_REQUEST_VERIFY_PASSWORD = 17;
    private final static int CODE_REQUEST_FILLING_NICKNAME = 18;
    private final static int CODE_REQUEST_FILLING_EMAIL = 19;
    private final static int GOOGLE_REQUEST_CODE = 1001;
    /**
     * Starts as Login from the constructor, is replaced in initData by the intent extra, and is
     * replaced again by bus events.
     */
    private SignInType currentFragmentType;
    private ImageView ib_nav_logo, iv_nav_back;
    private TextView tvSocialLabel, tv_facebook, tv_google, tv_twitter;
    private CallbackManager facebookCallbackManager;
    /**
     * Kept from the Facebook login success so the error 1020 path can run a Graph request for the
     * email.
     */
    private AccessToken facebookAccessToken;
    /**
     * Filled only when needed: googleEmail before the Google login post, the other two inside the
     * error 1020 callbacks.
     */
    private String facebookEmail, googleEmail, twitterEmail;
    /**
     * Created lazily on the first Twitter tap; while it is null, onActivityResult skips forwarding
     * results to it.
     */
    private TwitterAuthClient twitterAuthClient;
    /**
     * Saved on Twitter success so requestEmail can reuse it in the error 1020 path.
     */
    private TwitterSession twitterSession;
    /**
     * Rebuilt on every Google tap; doGoogleSignOut does nothing while it is null.
     */
    private GoogleSignInClient mGoogleSignInClient;
    /**
     * Built in initListener and only used when onClick calls authorize.
     */
    private Callback<TwitterSession> twitterSessionCallback;

    public BaseLoginAndRegisterActivity() {
        currentFragmentType = SignInType.Login;
    }

    /**
     * The "fragmentType" extra set here and in generateRegisterPage is what initData reads to pick
     * the first fragment.
     */
    public static Intent generateLoginPage(Context context) {
        return new Intent(context, BaseLoginAndRegisterActivity.class).putExtra("fragmentType", SignInType.Login);
    }

    public static Intent generateRegisterPage(Context context) {
        return new Intent(context, BaseLoginAndRegisterActivity.class).putExtra("fragmentType", SignInType.Register);
    }

    /**
     * Maps a backend error code string to a toast and an optional follow-up; sns is the provider
     * key passed by doSocialLogin. errorCode must be non-null, because switching on a null String
     * throws NullPointerException.
     */
    private void dealWithSocialError(String errorCode, final String sns, final String token) {
        switch (errorCode) {
            case "1000":
                // Invalid token
                ToastHelper.toastMessage(R.string.invalid_token);
                break;
            case "1019":
                // Social token invalid
                ToastHelper.toastMessage(R.string.social_token_invalid);
                break;
            case "1020":
                // Social email already registered
                ToastHelper.toastMessage(R.string.social_email_already_registered);
                // For Facebook and Twitter the email is fetched asynchronously, so
                // VerifyPasswordActivity starts inside the callback. If that fetch fails, only a
                // log entry is written and no screen opens.
                final Intent verifyPwdIntent = new Intent(this, VerifyPasswordActivity.class);
                verifyPwdIntent.putExtra("sns", sns);
                if (sns.equals("facebook")) {
                    // Uses the token stored in the Facebook onSuccess; getString throws
                    // JSONException when the response has no "email" field, and that is only
                    // printed.
                    final GraphRequest request = GraphRequest.newMeRequest(facebookAccessToken, new GraphRequest.GraphJSONObjectCallback() {
                        @Override
                        public void onCompleted(JSONObject object, GraphResponse response) {
                            if (response.getError() != null) {
                                Log.e("facebook", "", response.getError().getException());
                            } else {
                                try {
                                    facebookEmail = object.getString("email");
                                    verifyPwdIntent.putExtra("email", facebookEmail);
                                    startActivityForResult(verifyPwdIntent, CODE_REQUEST_VERIFY_PASSWORD);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                    request.executeAsync();
                } else if (sns.equals("google-oauth2")) {
                    // googleEmail was set in onActivityResult just before the Google login was
                    // posted, so it is already available here.
                    verifyPwdIntent.putExtra("email", googleEmail);
                    startActivityForResult(verifyPwdIntent, CODE_REQUEST_VERIFY_PASSWORD);
                } else if (sns.equals("twitter")) {
                    // Needs the twitterSession saved by the Twitter success callback.
                    twitterAuthClient.requestEmail(twitterSession, new Callback<String>() {
                        @Override
                        public void failure(TwitterException e) {
                            Log.e("twitter", "", e);
                        }

                        @Override
                        public void success(Result<String> result) {
                            twitterEmail = result.data;
                            verifyPwdIntent.putExtra("email", twitterEmail);
                            startActivityForResult(verifyPwdIntent, CODE_REQUEST_VERIFY_PASSWORD);
                        }
                    });
                }
                break;
            case "1021":
                // social no email access
                ToastHelper.toastMessage(R.string.social_no_email_access);
                // let the user fill in an email
                Intent fillEmailIntent = new Intent(this, EmailFillingActivity.class);
                // The sns and the original token are passed on so the email screen can finish the
                // login; its RESULT_OK is expected to carry a "user" extra, which onActivityResult
                // reads.
                fillEmailIntent.putExtra("sns", sns);
                fillEmailIntent.putExtra("token", token);
                startActivityForResult(fillEmailIntent, CODE_REQUEST_FILLING_EMAIL);
                break;
            case "1022":
                // Social email already bound to user
                ToastHelper.toastMessage(R.string.social_email_already_bound_to_user);
                // Clears the local session of the provider that was used, so that provider account
                // is no longer signed in on the device.
                if (sns.equals("facebook")) {
                    LoginManager.getInstance().logOut();
                } else if (sns.equals("google-oauth2")) {
                    doGoogleSignOut();
                } else if (sns.equals("twitter")) {
                    TwitterCore.getInstance().getSessionManager().clearActiveSession();
                }
                break;
            case "1029":
                // account has been disabled
                ToastHelper.toastMessage(R.string.the_account_has_been_disabled);
                break;
            default:
                ToastHelper.toastMessage(R.string.social_login_fail);
                break;
        }
    }

    /**
     * Both branches apply the same background colour span over the whole string, from 0 to its
     * length; only the text differs. A type other than Login or Register leaves the label
     * unchanged.
     */
    private void setTitleAndActionText(SignInType type) {
        final String s;
        Spannable spannable;
        if (type == SignInType.Login) {
            s = getString(R.string.social_login);
            spannable = new SpannableString(s);
            spannable.setSpan(new BackgroundColorSpan(UIExt.colorById(DFContextPotion.currentApplication, R.color.bg_content)), 0, s
                    .length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvSocialLabel.setText(spannable);
        } else if (type == SignInType.Register) {
            s = getString(R.string.social_register);
            spannable = new SpannableString(s);
            spannable.setSpan(new BackgroundColorSpan(UIExt.colorById(DFContextPotion.currentApplication, R.color.bg_content)), 0, s
                    .length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvSocialLabel.setText(spannable);
        }
    }

    /**
     * Replaces the container with a new fragment instance tagged by the enum name, for example
     * "Login". With a null type, nothing is added and an empty transaction is committed.
     */
    private void showFragmentByType(SignInType type) {
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        if (type == SignInType.Login) {
            t.replace(R.id.frameContainer, new LoginFragment(), type.name());
        } else if (type == SignInType.Register) {
            t.replace(R.id.frameContainer, new RegisterFragment(), type.name());
        }
        t.commit();
    }

    @Override
    public View getLayoutResourceView(LayoutInflater inflater) {
        // Inflated with a null parent, so the root view gets no layout params from a parent at
        // this point.
        return inflater.inflate(R.layout.activity_base_login_and_register, null);
    }

    @Override
    protected void trackingScreen() {

    }

    @Override
    public void initData() {
        // A missing extra gives null, which neither helper matches, so no label text is set and no
        // fragment is shown. tvSocialLabel is used here, so initView must already have run.
        currentFragmentType = (SignInType) getIntent().getSerializableExtra("fragmentType");
        setTitleAndActionText(currentFragmentType);
        showFragmentByType(currentFragmentType);
    }

    /**
     * Wires the click handlers and registers the Facebook callback on a new CallbackManager. The
     * Facebook result only reaches that callback because onActivityResult forwards to the manager.
     */
    @Override
    public void initListener() {
        iv_nav_back.setOnClickListener(this);
        tv_facebook.setOnClickListener(this);
        tv_twitter.setOnClickListener(this);
        tv_google.setOnClickListener(this);

        facebookCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(facebookCallbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // Stored before posting so a later error 1020 can reuse it for the email
                        // request.
                        facebookAccessToken = loginResult.getAccessToken();
                        doSocialLogin("facebook", loginResult.getAccessToken().getToken());
                    }

                    @Override
                    public void onCancel() {
                        ToastHelper.toastMessage(R.string.cancel_login_with_facebook);
                    }

                    @Override
                    public void onError(FacebookException error) {
                        // The message toast is skipped when no exception object is given.
                        if (error != null) {
                            ToastHelper.toastMessage(error.getMessage());
                        }
                    }
                });

        twitterSessionCallback = new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                twitterSession = result.data;
                // 通过 session 的 auth token 获得可以用来为 Twitter API 调用进行签名的信息
                final TwitterSession session = result.data;
                // Packs the token and secret as query-style text, for example
                // "oauth_token=abc&oauth_token_secret=xyz", which is the token string sent for
                // "twitter".
                String token = "oauth_token=" + session.getAuthToken().token + "&oauth_token_secret=" + session.getAuthToken().secret;
                doSocialLogin("twitter", token);
            }

            @Override
            public void failure(TwitterException exception) {
                if (exception != null) {
                    ToastHelper.toastMessage(exception.getMessage());
                }
            }
        };
    }

    /**
     * Posts the provider token and shows the loading state on subscribe, hiding it again on both
     * success and error. The subscription is bound to ON_DESTROY, so it is disposed if the
     * activity is destroyed before the call finishes.
     */
    private void doSocialLogin(final String sns, final String token) {
        CommonUtils.hideActivityInput(this);
        AuthModule.postSocialLogin(sns, token, null)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        UILoadingState.showLoading();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.<User>bindUntilEvent(this, Lifecycle.Event.ON_DESTROY))
                .subscribe(new ApiObserver<User>(true) {
                    @Override
                    public void success(User result) {
                        UILoadingState.hideLoading();
                        // On success the provider session is cleared before the user is processed;
                        // the app login then rests only on the returned User.
                        if (sns.equals("facebook")) {
                            LoginManager.getInstance().logOut();
                        } else if (sns.equals("google-oauth2")) {
                            doGoogleSignOut();
                        } else if (sns.equals("twitter")) {
                            TwitterCore.getInstance().getSessionManager().clearActiveSession();
                        }
                        processLoginResult(result);
                    }

                    @Override
                    public void dealError(FailureDTO failure) {
                        // The base handler runs first. After that, a failure with an error object
                        // is routed by its code, and one without an error object only shows the
                        // generic toast.
                        super.dealError(failure);
                        UILoadingState.hideLoading();
                        if (failure.getError() != null) {
                            String errorCode = failure.getError().getCode();
                            dealWithSocialError(errorCode, sns, token);
                        } else {
                            ToastHelper.toastMessage(R.string.social_login_fail);
                        }
                    }
                });

    }

    @Override
    public void initView() {
        // Looks up the header and social views by id. The back button is found as an ImageButton
        // and stored in an ImageView field.
        CommonUtils.setAppBarShadow(this, this.findViewById(R.id.top_layout_real));
        ib_nav_logo = (ImageView) this.findViewById(R.id.ib_nav_logo);
        iv_nav_back = (ImageButton) this.findViewById(R.id.iv_nav_back);
        tvSocialLabel = (TextView) this.findViewById(R.id.tvSocialLabel);
        tv_facebook = (TextView) this.findViewById(R.id.tv_facebook);
        tv_google = (TextView) this.findViewById(R.id.tv_google);
        tv_twitter = (TextView) this.findViewById(R.id.tv_twitter);

        ib_nav_logo.setElevation(getResources().getDimension(R.dimen.app_bar_shadow));
    }

    /**
     * Order matters: the Facebook and Twitter SDKs get every result first, then the Google code is
     * parsed, then the screen's own request codes are handled only on RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (facebookCallbackManager != null) {
            facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
        if (twitterAuthClient != null) {
            twitterAuthClient.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == GOOGLE_REQUEST_CODE) {
            // The Task returned from this call is always completed, no need to attach a listener.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);

            try {
                // getResult rethrows a failed sign-in as ApiException, which is caught below and
                // shown as a generic failure.
                GoogleSignInAccount googleAccount = task.getResult(ApiException.class);
                if (googleAccount != null) {
                    googleEmail = googleAccount.getEmail();
                    // The server auth code is sent with a "code=" prefix, for example
                    // "code=4/xyz", unlike the raw Facebook token.
                    doSocialLogin("google-oauth2", "code=" + googleAccount.getServerAuthCode());
                } else {
                    ToastHelper.toastMessage(R.string.social_login_fail);
                }
            } catch (ApiException e) {
                // The ApiException status code indicates the detailed failure reason.
                // Please refer to the GoogleSignInStatusCodes class reference for more information.
                AppLogger.error("signInResult:failed code=" + e.getStatusCode());
                ToastHelper.toastMessage(R.string.social_login_fail);
            }
        }

        // A cancelled follow-up screen leaves this activity open so the user can try again.
        if (resultCode == RESULT_OK) {
            if (requestCode == CODE_REQUEST_FILLING_NICKNAME) {
                // Completing the nickname finishes login: the optional "param_to_activity" intent
                // is opened, then this screen closes with RESULT_OK.
                Intent intentToAct = getIntent().getParcelableExtra("param_to_activity");
                if (intentToAct != null) {
                    startActivity(intentToAct);
                }
                setResult(RESULT_OK);
                finish();
            } else if (requestCode == CODE_REQUEST_VERIFY_PASSWORD || requestCode == CODE_REQUEST_FILLING_EMAIL) {
                // The follow-up screen must return a "user" extra, because processLoginResult
                // dereferences it straight away.
                User user = data.getParcelableExtra("user");
                processLoginResult(user);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each social button logs a tap event and then starts that provider's flow. Exceptions are
        // caught so a failing SDK shows a toast instead of crashing.
        switch (v.getId()) {
            case R.id.iv_nav_back:
                CommonUtils.hideActivityInput(this);
                // Closing with RESULT_CANCELED tells the caller no login happened.
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.tv_facebook:
                GAHelper.trackUserAction("TAP_SOCIAL_LOGIN", "facebook", null, null);
                try {
                    // The Facebook result returns through onActivityResult to
                    // facebookCallbackManager and then to the callback registered in initListener.
                    LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
                } catch (FacebookException facebookEx) {
                    AppLogger.logException(facebookEx, "facebook login");
                    ToastHelper.toastMessage(R.string.social_login_fail);
                } catch (Exception ex) {
                    AppLogger.logException(ex, "facebook login");
                    ToastHelper.toastMessage(R.string.social_login_fail);
                }
                break;
            case R.id.tv_google:
                GAHelper.trackUserAction("TAP_SOCIAL_LOGIN", "google-oauth2", null, null);
                try {
                    // Asks for a server auth code, profile, email and the "openid" scope. The
                    // client is rebuilt on every tap, so doGoogleSignOut always acts on the latest
                    // one.
                    GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                            .requestServerAuthCode(AppConstants.getGoogleServerAuthCode())
                            .requestProfile()
                            .requestEmail()
                            .requestScopes(new Scope("openid"))
                            .build();
                    mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
                    Intent signInIntent = mGoogleSignInClient.getSignInIntent();
                    startActivityForResult(signInIntent, GOOGLE_REQUEST_CODE);
                } catch (Exception ex) {
                    AppLogger.logException(ex, "google login");
                    ToastHelper.toastMessage(R.string.social_login_fail);
                }
                break;
            case R.id.tv_twitter:
                GAHelper.trackUserAction("TAP_SOCIAL_LOGIN", "twitter", null, null);
                try {
                    // One client is created and reused across taps. Its result arrives through
                    // onActivityResult and then twitterSessionCallback.
                    if (twitterAuthClient == null) {
                        twitterAuthClient = new TwitterAuthClient();
                    }
                    twitterAuthClient.authorize(this, twitterSessionCallback);
                } catch (IllegalStateException illegalEx) {
                    AppLogger.logException(illegalEx, "twitter login");
                    ToastHelper.toastMessage(R.string.social_login_fail);
                } catch (Exception ex) {
                    AppLogger.logException(ex, "twitter login");
                    ToastHelper.toastMessage(R.string.social_login_fail);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Lets a fragment switch between login and register through the event bus, updating both the
     * fragment and the label text.
     */
    @Subscribe
    public void onSelectFragmentTypeEvent(BusEvent.SelectFragmentType event) {
        currentFragmentType = event.signInType;
        showFragmentByType(currentFragmentType);
        setTitleAndActionText(currentFragmentType);
    }

    /**
     * Clears the article cache, stores the user, and posts bus events for member refresh, web view
     * closing and the authorization change. Then it either asks for a nickname or finishes. The
     * user and its profile must be non-null.
     */
    public void processLoginResult(User user) {
        AppArticleCacheHelper.getInstance().clearCache();

        AppContext.getInstance().setUser(user);
        if (user.isMember()) {
            BusProvider.getInstance().post(new BusEvent.RefreshIfMemberUserEvent());
        }

        // The web view close event is posted only when the launching intent carried a
        // "closeWebView" extra.
        if (getIntent().hasExtra("closeWebView")) {
            BusProvider.getInstance().post(new BusEvent.CloseWebViewPageEvent());
        }

        GAHelper.setUserIdToGAAndFabric();
        BusProvider.getInstance().post(new BusEvent.AuthorizationChangeEvent());
        // An empty or null nickname opens NicknameFillingActivity. Its RESULT_OK finishes this
        // screen in onActivityResult, and UserinfoChange is not posted on that path.
        if (TextUtils.isEmpty(user.getProfile().getNickname())) {
            Intent intent = new Intent(this, NicknameFillingActivity.class);
            startActivityForResult(intent, CODE_REQUEST_FILLING_NICKNAME);
        } else {
            BusProvider.getInstance().post(new BusEvent.UserinfoChange(user));
            // The optional follow-up intent comes from the extras of the intent that launched this
            // screen.
            Intent intentToAct = getIntent().getParcelableExtra("param_to_activity");
            if (intentToAct != null) {
                startActivity(intentToAct);
            }
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Signs out only the client built by the last Google tap; if Google was never tapped in this
     * instance, nothing happens. The completion listener only writes a debug log.
     */
    private void doGoogleSignOut() {
        if (mGoogleSignInClient != null) {
            // 登出 google account
            mGoogleSignInClient.signOut()
                    .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            AppLogger.debug("google account has sign out.");
                        }
                    });
        }
    }
}
