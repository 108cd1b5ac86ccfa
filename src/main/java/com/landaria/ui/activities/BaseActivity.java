/*
 * Shared base of the app's screens. Subclasses report which modals they support, and the first
 * content change builds the login, welcome and configuration-selection modals and the app rater.
 * The rater then follows the activity's resume, pause and destroy. Permission results are passed
 * to every fragment, and helpers cover the status bar, the floating back button, push permission
 * and Facebook login.
 */
package com.landaria.ui.activities;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.landaria.R;
import com.landaria.apprater.HAppRater;
import com.landaria.config.entities.AppConfig;
import com.landaria.configuration_selection_screen.HConfigurationSelectionScreen;
import com.landaria.configuration_selection_screen.IConfigurationSelectionScreen;
import com.landaria.helpers.PushPermissionManager;
import com.landaria.loginregister.HLoginModal;
import com.landaria.loginregister.ILoginModal;
import com.landaria.loginregister.ILoginStateChanged;
import com.landaria.loginregister.MLogin;
import com.landaria.ui.managers.StatusBarManager;
import com.landaria.welcome_screen.HWelcomeScreen;
import com.landaria.welcome_screen.IWelcomeScreen;
import com.landaria.welcome_screen.MWelcomeScreen;

import java.util.Arrays;

/**
 * The screens of the app: the modals they can show over their content (login, welcome,
 * configuration selection), status bar, floating back button, app rater and push prompt.
 * The modals are set up once the content view is set.
 */
public abstract class BaseActivity extends AppCompatActivity implements ILoginStateChanged {

    /**
     * Assigned by the first onContentChanged, which setContentView triggers; they stay null until
     * a content view is set.
     */
    protected ILoginModal loginModal;
    protected IWelcomeScreen welcomeScreenModal;
    protected IConfigurationSelectionScreen configurationSelectionScreenModal;

    private HAppRater mAppRater;

    protected abstract boolean supportsLoginModal();

    protected abstract boolean supportsWelcomeScreenModal();

    protected abstract boolean supportsConfigurationSelectionScreenModal();

    protected abstract boolean supportsDemoShaker();

    public abstract void onConfigurationSelected(String configuration);

    public abstract void onConfigurationReset();

    public abstract void onConfirmButtonClicked();

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // onContentChanged runs again on every later setContentView or addContentView; this check
        // keeps the modals and rater from being built twice.
        if (loginModal != null) {
            return;
        }
        // The second argument is true only when this screen supports the modal and MLogin reports
        // it enabled; the welcome screen follows the same rule, and its enabled check is given
        // this activity.
        loginModal = HLoginModal.initialize(this, supportsLoginModal() && MLogin.instance().isModalEnabled());
        welcomeScreenModal = HWelcomeScreen.initialize(this, supportsWelcomeScreenModal() && MWelcomeScreen.instance().isModalEnabled(this));
        // Only the screen's support flag decides here; no manager check is combined with it.
        configurationSelectionScreenModal = HConfigurationSelectionScreen.initialize(this, supportsConfigurationSelectionScreenModal());
        mAppRater = new HAppRater(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The rater exists only once a content view is set, so a screen that finishes before that,
        // like LauncherActivity forwarding a link, skips these calls.
        if (mAppRater != null) {
            mAppRater.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mAppRater != null) {
            mAppRater.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAppRater != null) {
            mAppRater.onDestroy();
        }
    }

    /**
     * Answers to requests made through the activity (the web pages' upload, camera and microphone
     * prompts) go on to the fragments, which tell them apart by request code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every attached fragment receives the same code, permissions and results, whether or not
        // it asked; getFragments lists only this activity's direct fragments, not nested children.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    protected boolean shouldCheckLogin() {
        return MLogin.instance().isConnectEnabled();
    }

    protected void showRaterDialogIfPossible() {
        if (mAppRater != null) {
            mAppRater.showDialogIfPossible();
        }
    }

    protected void promptPushNotifications() {
        PushPermissionManager.INSTANCE.requestPushPermission(this);
    }

    public void setStatusBarColor(String hexColor) {
        StatusBarManager.INSTANCE.setStatusBarColor(this, hexColor);
    }

    protected void setStatusBarVisibility(boolean visible) {
        // Goes through WindowCompat so it works across API levels, and touches only the status
        // bars, leaving the navigation bars as they are.
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        if (visible) {
            controller.show(WindowInsetsCompat.Type.statusBars());
        } else {
            controller.hide(WindowInsetsCompat.Type.statusBars());
        }
    }

    /**
     * The floating back button shows when the screen was opened to go back from, and the config
     * enables it.
     */
    protected void setUpBackButton() {
        Button backButton = findViewById(R.id.backButton);
        if (backButton == null) {
            return;
        }
        // Both must hold: an intent without the extra (default false) hides the button whatever
        // the config says.
        boolean show = getIntent().getBooleanExtra("shouldShowBackButton", false)
                && AppConfig.instance().floatingBackButton.isEnabledOnAndroid;
        // GONE rather than INVISIBLE, so a hidden button takes no layout space.
        backButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void implementFacebookSocialLogin() {
        // Starts the Facebook SDK login, asking read permissions for the public profile and the
        // email address.
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
    }

    public String getFacebookAccessToken() {
        AccessToken token = AccessToken.getCurrentAccessToken();
        // The SDK has no current token when nobody is logged in, which gives null here.
        return token == null ? null : token.getToken();
    }
}
