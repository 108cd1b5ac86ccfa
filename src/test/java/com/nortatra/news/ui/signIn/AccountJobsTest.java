/*
 * Drives the account flows through the real screens against a local API server, then checks both
 * the user held by AppContext and what the server reports back. Each test starts from the main
 * screen's user-centre tab and taps visible words; each tap's started intent is followed into the
 * next activity with the same intent. userCentre opens the tab, loginPage taps its login entry
 * from that view, and accountSettings taps the settings row, so helpers chain from the main screen
 * down. startApi and stopAll bracket every test, giving each a fresh server and clearing the
 * shared user afterwards.
 */
package com.nortatra.news.ui.signIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.nortatra.news.R;
import com.nortatra.news.app.AppContext;
import com.nortatra.news.entity.User;
import com.nortatra.news.host.Jobs;
import com.nortatra.news.host.NewsAppRunner;
import com.nortatra.news.ui.MaterialMainActivity;
import com.nortatra.news.ui.dialog.ResetConfirmDialog;
import com.nortatra.news.ui.userCenter.AccountSettingActivity;
import com.nortatra.news.ui.userCenter.ChangeNicknameActivity;
import com.nortatra.news.ui.userCenter.ChangePasswordActivity;
import com.nortatra.news.ui.userCenter.EmailFillingActivity;
import com.nortatra.news.ui.userCenter.UserCenterFragment;

import newsapi.NewsApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The fixed screen qualifier and native graphics give views real sizes and positions, which the
 * getGlobalVisibleRect checks in the login test depend on.
 */
@RunWith(NewsAppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class AccountJobsTest {
    /**
     * Account that most tests register or sign in first; after login the user centre is also
     * expected to show its local part on its own.
     */
    private static final String ANN = "ann@example.org";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Replaced in every startApi and stopped in stopAll; the logout test also sends a raw request
     * to its url.
     */
    private NewsApiServer server;

    @Before
    public void startApi() throws Exception {
        server = Jobs.api();
        Jobs.quiet();
    }

    @After
    public void stopAll() {
        Jobs.closeScreens();
        // AppContext is a singleton, so a signed-in user would otherwise carry over into the next
        // test and break the signed-out starting state that most tests assume.
        AppContext.getInstance().setUser(null);
        server.stop();
    }

    /** Follows the activity the app started last. */
    private <T extends Activity> T follow(Class<T> type) {
        Intent next = Jobs.next();
        // Fails naming both classes when the tap started another screen; if no activity was
        // started at all, the getComponent call throws on the null intent instead.
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Jobs.open(type, next);
    }

    /** Starts the main screen and shows the user centre tab. */
    private View userCentre() {
        MaterialMainActivity main = Jobs.open(MaterialMainActivity.class, null);
        Jobs.tap(main.getWindow().getDecorView(), app.getString(R.string.tab_profile_title));
        // Fragment transactions from the tab tap run on the main looper, so it is drained before
        // the fragment list is read; otherwise the user-centre fragment may not be attached yet.
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment is found by type rather than by tag or position; the AssertionError below
        // is reached only when no attached fragment is a UserCenterFragment.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserCenterFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no user centre");
    }

    /**
     * Takes the centre view as a parameter so a caller can keep that same view and check it again
     * after the login page closes.
     */
    private BaseLoginAndRegisterActivity loginPage(View centre) {
        Jobs.tap(centre, app.getString(R.string.login));
        BaseLoginAndRegisterActivity a = follow(BaseLoginAndRegisterActivity.class);
        // Lets the new page finish its posted layout work before fields are typed into or words
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private AccountSettingActivity accountSettings() {
        Jobs.tap(userCentre(), "Account settings");
        return follow(AccountSettingActivity.class);
    }

    /**
     * Sets the text directly instead of simulating key presses; text watchers on the field still
     * run because setText notifies them.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps the word on the screen, as a user would. */
    private static void tap(Activity a, String word) {
        // Draining the looper first means views added by the previous action are in the hierarchy
        // before the word is searched for.
        shadowOf(Looper.getMainLooper()).idle();
        Jobs.tap(a.getWindow().getDecorView(), word);
    }

    /**
     * Reads the view's current text on each call, so it can be polled while waiting for an error
     * message to appear.
     */
    private static String label(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    // Job 11
    @Test
    public void registerFromTheLoginPageSignsTheNewUserIn() throws Exception {
        BaseLoginAndRegisterActivity a = loginPage(userCentre());
        tap(a, "No account yet? Sign up");
        // The sign-up form appears after the tap, so the test waits until the register button
        // exists before typing into its fields.
        Jobs.settle(() -> a.findViewById(R.id.tv_register) != null);
        type(a, R.id.et_register_eamil_account, "new@example.org");
        type(a, R.id.et_register_nickname, "Newbie");
        type(a, R.id.et_register_password, Jobs.PASSWORD);
        type(a, R.id.et_register_confirm_password, Jobs.PASSWORD);
        ((CheckBox) a.findViewById(R.id.cb_privacy_select)).setChecked(true);
        tap(a, app.getString(R.string.register));
        // The page finishing is the sign that registration and the automatic sign-in both
        // completed.
        assertTrue(Jobs.settle(a::isFinishing));
        User user = AppContext.getInstance().getUser();
        assertEquals("new@example.org", user.getEmail());
        // The nickname is read back from the server, not from the local user, which shows that it
        // was sent with the registration.
        assertEquals("Newbie", Jobs.service().getUrlUserProfile().blockingFirst().getProfile().getNickname());
    }

    // Job 12
    @Test
    public void loginShowsTheProfileInTheUserCentre() throws Exception {
        // Creates the account only on the server; the app itself stays signed out until the login
        // form is submitted.
        Jobs.register(ANN);
        View centre = userCentre();
        BaseLoginAndRegisterActivity a = loginPage(centre);
        type(a, R.id.et_login_email_account, ANN);
        type(a, R.id.et_login_password, Jobs.PASSWORD);
        tap(a, app.getString(R.string.login));
        assertTrue(Jobs.settle(a::isFinishing));
        assertTrue(AppContext.getInstance().isLogined());
        // The login page finishes before the centre shows the profile, so the test waits for the
        // address text before checking layout.
        assertTrue(Jobs.settle(() -> Jobs.text(centre, ANN) != null));
        shadowOf(Looper.getMainLooper()).idle();
        // A visible rect proves the text is actually on screen and not merely present in the
        // hierarchy.
        assertTrue(Jobs.seen(centre, ANN).getGlobalVisibleRect(new Rect()));
        assertTrue(Jobs.seen(centre, "ann").getGlobalVisibleRect(new Rect()));
        assertEquals(View.GONE, centre.findViewById(R.id.tv_login).getVisibility());
    }

    // R2
    @Test
    public void wrongPasswordShowsTheServersErrorAndLogsNobodyIn() throws Exception {
        Jobs.register(ANN);
        BaseLoginAndRegisterActivity a = loginPage(userCentre());
        type(a, R.id.et_login_email_account, ANN);
        type(a, R.id.et_login_password, "wrong!!");
        tap(a, app.getString(R.string.login));
        String wrong = app.getString(R.string.wrong_email_or_password);
        // The server's error is shown under both fields; the test waits on the password label and
        // then expects the same text under the email label.
        assertTrue(Jobs.settle(() -> wrong.equals(label(a, R.id.tv_login_password))));
        assertEquals(wrong, label(a, R.id.tv_login_email));
        assertFalse(AppContext.getInstance().isLogined());
        // A failed login leaves the page open so the user can try again.
        assertFalse(a.isFinishing());
    }

    // Job 13
    @Test
    public void resetPasswordConfirmsTheMailWasSent() throws Exception {
        Jobs.register(ANN);
        BaseLoginAndRegisterActivity a = loginPage(userCentre());
        tap(a, "Forgot password?");
        ResetPasswordActivity r = follow(ResetPasswordActivity.class);
        type(r, R.id.et_reset_eamil_account, ANN);
        tap(r, app.getString(R.string.reset_password));
        // The confirmation is a ResetConfirmDialog, so the test waits until the latest dialog has
        // that type rather than for any dialog at all.
        assertTrue(Jobs.settle(() -> ShadowDialog.getLatestDialog() instanceof ResetConfirmDialog));
        Dialog sent = ShadowDialog.getLatestDialog();
        assertTrue(sent.isShowing());
        // The dialog's content is laid out only after the looper runs, so the message and its OK
        // button can be found by text only after this.
        shadowOf(Looper.getMainLooper()).idle();
        Jobs.seen(sent.getWindow().getDecorView(), "Check your email");
        Jobs.tap(sent.getWindow().getDecorView(), "OK");
        assertFalse(sent.isShowing());
    }

    // Job 14
    @Test
    public void logoutForgetsTheUserAndTheServerDropsTheToken() throws Exception {
        // The returned user's token is kept so that, after logout, it can be sent to the server
        // directly.
        User u = Jobs.signIn(ANN);
        // A web page's persistent login must not outlive the logout either. Robolectric's cookie
        // manager reads Expires in the default locale.
        CookieManager.getInstance().setCookie("https://news-site.example", "sessionid=web; Expires="
                + new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz").format(new Date(4102444800000L)));
        AccountSettingActivity s = accountSettings();
        tap(s, "Log out");
        assertTrue(Jobs.settle(s::isFinishing));
        assertFalse(AppContext.getInstance().isLogined());
        // Logout has to remove the web cookie set above as well as the in-app user.
        assertNull(CookieManager.getInstance().getCookie("https://news-site.example"));
        assertEquals(app.getString(R.string.logout_succeed), ShadowToast.getTextOfLatestToast());
        // The profile request goes through a plain OkHttpClient, bypassing the app's own client,
        // so a 401 shows that the server dropped the token and not just that the app forgot it.
        okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url(server.url() + "/api/v2/user/profile/")
                .header("Authorization", "Token " + u.getToken()).build()).execute();
        assertEquals(401, r.code());
    }

    // Job 15
    @Test
    public void changedPasswordIsTheOneThatLogsIn() throws Exception {
        Jobs.signIn(ANN);
        tap(accountSettings(), "Change password");
        ChangePasswordActivity c = follow(ChangePasswordActivity.class);
        type(c, R.id.et_old_password, Jobs.PASSWORD);
        type(c, R.id.et_new_password, "secret2");
        type(c, R.id.et_confirm_new_password, "secret2");
        tap(c, app.getString(R.string.confirm));
        assertTrue(Jobs.settle(c::isFinishing));
        // Logs in through the service with the new password; getting ANN's email back proves the
        // server accepted it.
        Map<String, String> login = new HashMap<>();
        login.put("email", ANN);
        login.put("password", "secret2");
        assertEquals(ANN, Jobs.service().getUrlAuthLogin(login).blockingFirst().getEmail());
    }

    // Job 16
    @Test
    public void changedNicknameIsStoredHereAndOnTheServer() throws Exception {
        Jobs.signIn(ANN);
        tap(accountSettings(), "Change nickname");
        ChangeNicknameActivity n = follow(ChangeNicknameActivity.class);
        type(n, R.id.etNewNicknameLabel, "Annie");
        tap(n, "Save");
        // Waits for the local profile to update first, then confirms that the server stored the
        // same nickname.
        assertTrue(Jobs.settle(() -> "Annie".equals(AppContext.getInstance().getUser().getProfile().getNickname())));
        assertEquals("Annie", Jobs.service().getUrlUserProfile().blockingFirst().getProfile().getNickname());
    }

    // Job 17
    @Test
    public void newsletterRowSubscribesTheUser() throws Exception {
        Jobs.signIn(ANN);
        AccountSettingActivity s = accountSettings();
        tap(s, "Email newsletter");
        // A single tap on the row subscribes; the flag is checked locally and then on the server.
        assertTrue(Jobs.settle(() -> AppContext.getInstance().getUser().getProfile().isIs_edm_subscriber()));
        assertTrue(Jobs.service().getUrlUserProfile().blockingFirst().getProfile().isIs_edm_subscriber());
    }

    // R3
    @Test
    public void tokenTheServerRefusesLogsTheUserOut() throws Exception {
        User ghost = Jobs.register(ANN);
        // The account exists on the server, but the token held locally is one the server refuses.
        ghost.setToken("stale");
        AppContext.getInstance().setUser(ghost);
        // Opening the main screen makes the app use the stale token, and the refusal is expected
        // to sign the user out.
        Jobs.open(MaterialMainActivity.class, null);
        assertTrue(Jobs.settle(() -> !AppContext.getInstance().isLogined()));
    }

    // R8 (login gate)
    @Test
    public void loginGateStopsASignedOutUserAndOffersTheLoginPage() throws Exception {
        Jobs.tap(userCentre(), "Favourites");
        // No activity may start while signed out; the dialog is shown in its place.
        assertNull(Jobs.next());
        AlertDialog gate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(gate.isShowing());
        assertEquals(app.getString(R.string.please_login_first), shadowOf(gate).getMessage().toString());
        // The dialog's positive button is the route that leads to the login page.
        gate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BaseLoginAndRegisterActivity.class.getName(), Jobs.next().getComponent().getClassName());
    }

    // Job 11, social variant: the login page starts the e-mail step as it does when the server answers
    // 1021 (no e-mail from the provider); the typed address makes and signs in the new social user.
    @Test
    public void typedEmailSignsTheNewSocialUserIn() throws Exception {
        BaseLoginAndRegisterActivity a = loginPage(userCentre());
        // Builds the same intent the login page starts for a provider without an email, carrying
        // the provider name and its OAuth token string.
        Intent step = new Intent(a, EmailFillingActivity.class).putExtra("sns", "twitter").putExtra("token", "oauth_token=t1&oauth_token_secret=s1");
        // The page's private request code is read by reflection so that the result delivered later
        // matches what onActivityResult expects.
        a.startActivityForResult(step, ReflectionHelpers.getStaticField(BaseLoginAndRegisterActivity.class, "CODE_REQUEST_FILLING_EMAIL"));
        EmailFillingActivity e = follow(EmailFillingActivity.class);
        type(e, R.id.et_login_email_account, "sol@example.org");
        Jobs.text(e.getWindow().getDecorView(), app.getString(R.string.login)).performClick();
        assertTrue(Jobs.settle(e::isFinishing));
        // Robolectric does not pass results between activities by itself, so the email screen's
        // result code and intent are handed to the login page here.
        shadowOf(a).receiveResult(step, shadowOf(e).getResultCode(), shadowOf(e).getResultIntent());
        // Getting the result back is what closes the login page as well.
        assertTrue(a.isFinishing());
        assertEquals("sol@example.org", AppContext.getInstance().getUser().getEmail());
        assertEquals("sol@example.org", Jobs.service().getUrlUserProfile().blockingFirst().getEmail());
    }

    // Job 11, Google: the login page's Google button starts the Google SDK's sign-in screen.
    @Test
    public void googleButtonStartsTheSdksSignIn() throws Exception {
        tap(loginPage(userCentre()), app.getString(R.string.fun_google));
        // Only the started intent is checked; the SDK's sign-in screen itself is never opened.
        assertEquals(SignInHubActivity.class.getName(), Jobs.next().getComponent().getClassName());
    }
}
