/*
 * Settings screen for overriding the API base URL and viewing the Firebase installation token and
 * the FCM token. The URL field shows the saved override or a default. On update the text is
 * checked with HttpUrl.parse, saved to AppPreference, and the user is logged out by clearing
 * AppContext's user and posting bus events. The app's launch intent is then started and this
 * screen finishes; the toast asks for a manual restart.
 */
package com.nortatra.news.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.installations.InstallationTokenResult;
import com.nortatra.android.commonsdk.util.KeyboardUtils;
import com.nortatra.android.commonsdk.util.ToastHelper;
import com.nortatra.news.R;
import com.nortatra.news.app.AppContext;
import com.nortatra.news.app.AppPreference;
import com.nortatra.news.arms.mvc.BaseMVCActivity;
import com.nortatra.news.event.BusEvent;
import com.nortatra.news.event.BusProvider;
import com.nortatra.news.util.CommonUtils;

import com.nortatra.news.util.log.AppLogger;

import okhttp3.HttpUrl;

public class CustomizeApiActivity extends BaseMVCActivity implements View.OnClickListener {

    private ImageView iv_nav_back;
    private EditText et_customize_api;
    private TextView tv_update, tvFirebaseToken, tvFCMToken;

    @Override
    public View getLayoutResourceView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.activity_customize_api, null);
    }

    @Override
    public void initData() {
        // forceRefresh true asks for a new token. The callback fills tvFirebaseToken only on
        // success with a non-null result; a failure is only logged.
        FirebaseInstallations.getInstance().getToken( /* forceRefresh */ true)
                .addOnCompleteListener(new OnCompleteListener<InstallationTokenResult>() {
                    @Override
                    public void onComplete(Task<InstallationTokenResult> task) {
                        if (task.isSuccessful() && task.getResult() != null) {
                            AppLogger.d("Installations %s", "Installation auth token received");
                            tvFirebaseToken.setText(task.getResult().getToken());
                        } else {
                            AppLogger.e("Installations Unable to get Installation auth token");
                        }
                    }
                });
        // The concatenation with "" turns a null FCM token into the text "null" instead of
        // failing.
        tvFCMToken.setText("" + AppContext.getInstance().deviceInfoVO.getFcmToken());
    }

    @Override
    public void initListener() {
        iv_nav_back.setOnClickListener(this);
        tv_update.setOnClickListener(this);
        et_customize_api.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The Done key only hides the keyboard and consumes the event; other actions
                // return false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    KeyboardUtils.hideSoftInput(CustomizeApiActivity.this);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void initView() {
        CommonUtils.setAppBarShadow(this, findViewById(R.id.top_layout));
        iv_nav_back = findViewById(R.id.iv_nav_back);
        et_customize_api = findViewById(R.id.et_customize_api);
        tv_update = findViewById(R.id.tv_update);
        tvFirebaseToken = findViewById(R.id.tvFirebaseToken);
        tvFCMToken = findViewById(R.id.tvFCMToken);

        // The default URL is only placed in the field, not saved, until the user taps update.
        if (TextUtils.isEmpty(AppPreference.getCustomizeApi())) {
            et_customize_api.setText("https://api.news.example");
        } else {
            et_customize_api.setText(AppPreference.getCustomizeApi());
        }

        TextView tv_customize_api_title = findViewById(R.id.tv_customize_api_title);
        tv_customize_api_title.setText("自定義API(2.7.4_981)");
    }

    @Override
    public void onClick(View v) {
        // This activity is the click listener for both the back button and the update button, so
        // the view id picks the action.
        int i = v.getId();
        if (i == R.id.iv_nav_back) {
            finish();

        } else if (i == R.id.tv_update) {
            changeApi();

        }
    }

    private void changeApi() {
        String api = et_customize_api.getText().toString();
        // HttpUrl.parse returns null for text that is not an http or https URL, so input without a
        // scheme such as "api.news.example" is rejected.
        if (HttpUrl.parse(api) != null) {
            AppPreference.setCustomizeApi(api);
            ToastHelper.toastMessage("UPDATE! Please Kill APP and restart it.");

            // logout first
            AppContext.getInstance().setUser(null);
            // Subscribers are told that authorization and user info changed, with a null user.
            BusProvider.getInstance().post(new BusEvent.AuthorizationChangeEvent());
            BusProvider.getInstance().post(new BusEvent.UserinfoChange(null));


            // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing instance of the launch
            // activity; finish then closes this screen as well.
            Intent i = getBaseContext().getPackageManager()
                    .getLaunchIntentForPackage(getBaseContext().getPackageName());
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        } else {
            ToastHelper.toastMessage("invalid endPoint");
        }
    }

    @Override
    protected void trackingScreen() {

    }
}
