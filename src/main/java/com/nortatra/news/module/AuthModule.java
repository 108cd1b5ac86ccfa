/*
 * Wraps the content service's account endpoints as RxJava observables: email and social login,
 * registration, logout, password change and reset, social unbinding, newsletter opt-in and a token
 * call. Request parameters are built as string maps. The login, registration, social-login and
 * logout maps all carry the API language, the app channel string and the device's FCM token as
 * device_id, so these calls need AppContext's device info to be set up first. Every call except
 * putToken passes through RxUtils.networkRequest before being returned. The string constants give
 * the provider path names and the server's numeric error codes, which callers compare against.
 */
package com.nortatra.news.module;

import android.text.TextUtils;

import com.nortatra.android.commonsdk.util.AppLanguageHelper;
import com.nortatra.news.app.ApiDataHelper;
import com.nortatra.news.app.AppContext;
import com.nortatra.news.app.AppEnv;
import com.nortatra.news.app.api.APIClient;
import com.nortatra.news.entity.User;
import com.nortatra.news.util.rxjava.RxUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

/**
 * RxJava Helper - Auth User Module
 */
public class AuthModule {
    /**
     * Marker annotation kept only in source, used to tag parameters that should hold one of the
     * SNS_ constants; nothing checks the value at runtime, so any string is accepted.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SNS {}

    /**
     * Provider names passed as the sns argument; the social-login and unbind calls send them to
     * the service exactly as given.
     */
    public static final String SNS_FACEBOOK = "facebook";
    public static final String SNS_GOOGLE = "google-oauth2";
    public static final String SNS_TWITTER = "twitter";

    /**
     * Server error codes are kept as strings, so callers compare them with equals against the code
     * text the service returns.
     */
    public static final String ERROR_1000_EMPTY_TOKEN = "1000";
    public static final String ERROR_1001_INVALID_ARGUMENTS = "1001";
    public static final String ERROR_1002_AUTH_FAIL = "1002";
    public static final String ERROR_1003_EMAIL_IS_ALREADY_REGISTED = "1003";
    public static final String ERROR_1004_EMAIL_INVALID = "1004";
    public static final String ERROR_1005_PASSWORD_NOT_VALID = "1005";
    public static final String ERROR_1006_WRONG_PASSWORD_OR_EMAIL = "1006";
    public static final String ERROR_1007_EMAIL_NOT_EXIST = "1007";
    public static final String ERROR_1008_CHANNEL_NOT_EXIST = "1008";
    public static final String ERROR_1009_HOMEPAGE_NOT_EXIST = "1009";
    public static final String ERROR_1010_ARTICLE_NOT_EXIST = "1010";
    public static final String ERROR_1011_ANONYMOUS_USER_NOT_ALLOWED = "1011";
    public static final String ERROR_1012_EMAIL_ALREADY_SUBSCRIBE = "1012";
    public static final String ERROR_1013_EMAIL_NOT_CONTAIN_NEWSLETTER = "1013";
    public static final String ERROR_1014_NICKNAME_UNUSABLE = "1014";
    public static final String ERROR_1015_NICKNAME_NOT_VALID = "1015";
    public static final String ERROR_1016_CANNOT_MODIFY_NICKNAME = "1016";
    public static final String ERROR_1017_ARTICLE_NOT_ALLOW_ADD_COMMENT = "1017";
    public static final String ERROR_1018_COMMENT_TOO_LONG = "1018";
    public static final String ERROR_1019_TOKEN_INVALID = "1019";
    public static final String ERROR_1020_SOCIAL_ACCOUNT_EMAIL_IS_ALREADY_REGISTED = "1020";
    public static final String ERROR_1021_EMAIL_PERMISSION_REQUIRED = "1021";
    public static final String ERROR_1022_SOCIAL_ACCOUNT_IS_ALREADY_BINDED = "1022";
    public static final String ERROR_1023_OLD_PASSWORD_NOT_CORRECT = "1023";
    public static final String ERROR_1024_CANNOT_UNBIND_SOCIAL_WITHOUT_LOGIN_AGAIN = "1024";
    public static final String ERROR_1025_USER_CANNOT_VOTE_AGAIN = "1025";
    public static final String ERROR_1026_CANNOT_POST_MULTI_CHOICES_IN_SINGLE_VOTE = "1026";
    public static final String ERROR_1027_USER_CANNOT_STAR_TO_SALON_COMMENT_AGAIN = "1027";
    public static final String ERROR_1028_LENGTH_LIMIT_IN_ADD_SALON_COMMENT = "1028";
    public static final String ERROR_1029_ACCOUNT_DISABLED = "1029";
    public static final String ERROR_1030_LIMIT = "1030";
    public static final String ERROR_1031_FORCE_LOGOUT = "1031";
    public static final String ERROR_1111_ACTION_DISABLED = "1111";

    /*==================================== Public Methods ====================================*/

    public static Observable<String> getDeleteSocialAccount(@SNS String sns, String id) {
        // Unbinds the social account identified by id from the given provider; the provider string
        // goes to the service unchanged.
        return APIClient.getInstance().getContentService().getUrlDeleteSocial(sns, id).compose(RxUtils.networkRequest());
    }

    public static Observable<User> getLogin(String email, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("password", password);
        params.put("language",AppLanguageHelper.getApiLangParam());
        params.put("app", AppEnv.getAppChannelInfo());
        // The FCM token doubles as device_id, so the login request identifies this device to the
        // service.
        params.put("device_id", AppContext.getInstance().deviceInfoVO.getFcmToken());
        return APIClient.getInstance().getContentService().getUrlAuthLogin(params).compose(RxUtils.networkRequest());
    }

    /**
     * Logout sends no user credentials in this map, only language, app channel and device_id.
     */
    public static Observable<String> getLogout() {
        Map<String, String> params = new HashMap<>();
        params.put("language",AppLanguageHelper.getApiLangParam());
        params.put("app", AppEnv.getAppChannelInfo());
        params.put("device_id", AppContext.getInstance().deviceInfoVO.getFcmToken());
        return APIClient.getInstance().getContentService().getUrlAuthLogout(params).compose(RxUtils.networkRequest());
    }

    public static Observable<String> getModifyPassword(String oldPassword, String newPassword) {
        return APIClient.getInstance().getContentService().getUrlModifyPassword(oldPassword, newPassword).compose(RxUtils.networkRequest());
    }

    public static Observable<String> getReset(String email) {
        return APIClient.getInstance().getContentService().getUrlAuthReset(email).compose(RxUtils.networkRequest());
    }

    public static Observable<User> postEdmSubscribe(boolean isEdmSubscribe) {
        Map<String, Object> param = new HashMap<>();
        param.put("is_edm_subscriber", isEdmSubscribe);
        // The returned User has its token replaced by the token of the user currently held in
        // AppContext, so storing this result keeps the existing session. This throws if no user is
        // stored when the response arrives.
        return APIClient.getInstance().getContentService().postEdmSubscribe(ApiDataHelper.generateRequestBody(param)).map(new Function<User, User>() {
            @Override public User apply(User user) throws Exception {
                user.setToken(AppContext.getInstance().getUser().getToken());
                return user;
            }
        }).compose(RxUtils.networkRequest());
    }

    public static Observable<User> postRegister(String email, String name, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("nickname", name);
        params.put("password", password);
        params.put("language", AppLanguageHelper.getApiLangParam());
        params.put("app", AppEnv.getAppChannelInfo());
        params.put("device_id", AppContext.getInstance().deviceInfoVO.getFcmToken());

        return APIClient.getInstance().getContentService().getUrlAuthRegister(params).compose(RxUtils.networkRequest());
    }

    /**
     * Email is optional: null or empty leaves the key out. The provider string is passed
     * separately from the parameter map.
     */
    public static Observable<User> postSocialLogin(@SNS String sns, String accessToken, String email) {
        Map<String, String> params = new HashMap<>();

        params.put("access_token",accessToken);
        if (!TextUtils.isEmpty(email)) {
            params.put("email",email);
        }
        params.put("language",AppLanguageHelper.getApiLangParam());
        params.put("app", AppEnv.getAppChannelInfo());
        params.put("device_id", AppContext.getInstance().deviceInfoVO.getFcmToken());
        return APIClient.getInstance().getContentService().getUrlSocialLogin(params, sns).compose(RxUtils.networkRequest());
    }


    /**
     * Calls the parameterless login endpoint and returns its observable directly, without the
     * RxUtils.networkRequest transformer the other calls use.
     */
    public static Observable<User> putToken() {
        return APIClient.getInstance().getContentService().getUrlAuthLogin();
    }
}
