/*
 * Registers and revokes this device for push, and reads or updates push preferences either per
 * device or per logged-in user. Device-scoped calls identify the device by its FCM token from
 * AppContext plus the app channel string, so that device info must be available before calling.
 * Register and revoke pass through RxUtils.networkRequest. The preference reads and updates return
 * the service observable unchanged.
 */
package com.nortatra.news.module;

import com.nortatra.android.commonsdk.util.AppLanguageHelper;
import com.nortatra.news.app.AppContext;
import com.nortatra.news.app.AppEnv;
import com.nortatra.news.app.api.APIClient;
import com.nortatra.news.entity.PushPreference;
import com.nortatra.news.util.rxjava.RxUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * RxJava Helper - Push Module
 */
public class PushModule {

    /**
     * Device preferences are looked up by FCM token and app channel, not by the user session.
     */
    public static Observable<PushPreference> getDevicePushInfo() {
        String appChannelInfo = AppEnv.getAppChannelInfo();
        return  APIClient.getInstance().getContentService().getUrlDevicePushInfo(
                AppContext.getInstance().deviceInfoVO.getFcmToken(), appChannelInfo);
    }

    public static Observable<PushPreference> getUserPushInfo() {
        return APIClient.getInstance().getContentService().getUrlUserPushInfo();
    }

    /**
     * Register and revoke send identical parameter maps; only the endpoint differs.
     */
    public static Observable<String> postPushRegister() {
        Map<String, String> params = new HashMap<>();
        params.put("app", AppEnv.getAppChannelInfo());
        params.put("device_id", AppContext.getInstance().deviceInfoVO.getFcmToken());
        params.put("language", AppLanguageHelper.getApiLangParam());
        return APIClient.getInstance().getContentService().getUrlPushRegister(params).compose(RxUtils.networkRequest());

    }

    public static Observable<String> postPushRevoke() {
        Map<String, String> params = new HashMap<>();
        params.put("app", AppEnv.getAppChannelInfo());
        params.put("device_id", AppContext.getInstance().deviceInfoVO.getFcmToken());
        params.put("language", AppLanguageHelper.getApiLangParam());
        return APIClient.getInstance().getContentService().getUrlPushRevoke(params).compose(RxUtils.networkRequest());

    }

    /**
     * Put Device Push Info
     */
    public static Observable<String> updateDevicePushInfo(String type, boolean status) {
        // The flag travels as text, so true is sent as "true" and false as "false".
        String appChannelInfo = AppEnv.getAppChannelInfo();
        return APIClient.getInstance().getContentService().updateDevicePushInfo(
                AppContext.getInstance().deviceInfoVO.getFcmToken(), type, String.valueOf(status), appChannelInfo);
    }

    /**
     * Put User Push Info
     */
    public static Observable<String> updateUserPushInfo(String type, boolean status) {
        // User-scoped variant with no device token, so the setting is sent for the account rather
        // than for this device.
        return APIClient.getInstance().getContentService().updateUserPushInfo(type, String.valueOf(status));
    }
}
