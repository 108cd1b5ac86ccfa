/*
 * Handles the JPush broadcast actions: it forwards a new registration id for upload, sends
 * analytics events when a notification arrives, and routes a tapped notification to a screen. Both
 * the received and opened paths parse the JSON extra and act on the first key present, checked in
 * the order article, channel, notification, salon, webBrowser. On open, onReceive checks whether
 * the app process is alive and passes a main-activity intent to toActivityAlive or
 * toActivityNotAlive, and article payloads continue into processArticleType. A live app gets the
 * main screen and the target stacked together, while a killed one gets only the main screen
 * carrying an extra_bundle that describes the target.
 */
package com.nortatra.news;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.nortatra.news.service.UploadJpushRegIdUtil;
import com.nortatra.news.ui.MaterialMainActivity;
import com.nortatra.news.ui.article.AlbumArticleActivity;
import com.nortatra.news.ui.article.ArticleContentActivity;
import com.nortatra.news.ui.article.ArticleListActivity;
import com.nortatra.news.ui.article.VideoArticleActivity;
import com.nortatra.news.ui.notification.NotificationListActivity;
import com.nortatra.news.ui.salon.SalonDetailActivity;
import com.nortatra.news.ui.web.WebBrowserActivity;
import com.nortatra.news.util.GAHelper;

import io.galvafen.library.util.AndroidUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JpushReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The extras are logged before the null check because printBundle accepts null; with no
        // extras there is nothing to read, so every action is dropped.
        Bundle bundle = intent.getExtras();
        Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

        if (bundle == null) {
            return;
        }

        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            // The id is read and handed straight to the uploader, with no check in this class.
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Log.d(TAG, "[MyReceiver] " + "接收Registration Id : " + regId);
            UploadJpushRegIdUtil.uploadJpushRegId(regId);
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到通知 extra: " + bundle.getString("cn.jpush.android.EXTRA"));
            //GA统计
            String extras = bundle.getString("cn.jpush.android.EXTRA");
            // Key order matters: a payload holding both article and channel is counted only as
            // article. A second, generic RECEIVE_PUSH_NOTIFICATION event always follows with the
            // matched type, or a null type when no key matched. For example,
            // {"channel":"c1","slug":"s"} sends RECEIVE_PUSH_CHANNEL with s and c1, then
            // RECEIVE_PUSH_NOTIFICATION with channel.
            try {
                JSONObject jsonObject = new JSONObject(extras);
                String type = null;
                if (jsonObject.has("article")) {
                    type = "article";
                    String articleUuid = jsonObject.optString("article");
                    String slug = jsonObject.optString("slug");
                    GAHelper.trackNotification("RECEIVE_PUSH_ARTICLE", slug, null, articleUuid);
                } else if (jsonObject.has("channel")) {
                    type = "channel";
                    String channelUuid = jsonObject.optString("channel");
                    String slug = jsonObject.optString("slug");
                    GAHelper.trackNotification("RECEIVE_PUSH_CHANNEL", slug, null, channelUuid);
                } else if (jsonObject.has("notification")) {
                    type = "notification";
                    String notificationUuid = jsonObject.optString("notification");
                    GAHelper.trackNotification("RECEIVE_PUSH_NOTIFICATION_LIST", null, null, notificationUuid);
                } else if (jsonObject.has("salon")) {
                    type = "salon";
                    String salonUuid = jsonObject.optString("salon");
                    String slug = jsonObject.optString("slug");
                    GAHelper.trackNotification("RECEIVE_PUSH_SALON", slug, null, salonUuid);
                } else if (jsonObject.has("webBrowser")) {
                    type = "webBrowser";
                    String url = jsonObject.optString("webBrowser");
                    GAHelper.trackNotification("RECEIVE_PUSH_WEB", url, null, null);
                }
                GAHelper.trackNotification("RECEIVE_PUSH_NOTIFICATION", type, null, null);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 打开通知 extra: " + bundle.getString("cn.jpush.android.EXTRA"));

            String extras = bundle.getString("cn.jpush.android.EXTRA");
            try {
                JSONObject jsonObject = new JSONObject(extras);
                // FLAG_ACTIVITY_NEW_TASK is required because a receiver's context is not an
                // activity. The branch for a killed process also sets
                // FLAG_ACTIVITY_RESET_TASK_IF_NEEDED on the main intent.
                if (AndroidUtils.isAppAlive(context, context.getPackageName())) {
                    Intent mainIntent = new Intent(context, MaterialMainActivity.class);
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    toActivityAlive(context, mainIntent, jsonObject);
                } else {
                    Intent mainIntent = new Intent(context, MaterialMainActivity.class);
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    toActivityNotAlive(context, mainIntent, jsonObject);
                }
            } catch (JSONException e) {
                e.printStackTrace();

                if (AndroidUtils.isAppAlive(context, context.getPackageName())) {
                    Intent mainIntent = new Intent(context, MaterialMainActivity.class);
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(mainIntent);
                } else {
                    Intent mainIntent = new Intent(context, MaterialMainActivity.class);
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    context.startActivity(mainIntent);
                }
            } catch (NullPointerException e2) {
                e2.printStackTrace();

                if (AndroidUtils.isAppAlive(context, context.getPackageName())) {
                    Intent mainIntent = new Intent(context, MaterialMainActivity.class);
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(mainIntent);
                } else {
                    Intent mainIntent = new Intent(context, MaterialMainActivity.class);
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    context.startActivity(mainIntent);
                }
            }
        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
        } else {
            // Reached only by actions not matched above; the connection action has its own empty
            // branch, so it is never logged here.
            Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * Used when the process is still alive. Each branch sends an open event and passes the main
     * intent followed by the target to startActivities, so the target opens on top and Back
     * returns to the main screen. The target's id goes in a plain extra such as channelUuid. A
     * payload with none of the known keys starts only the main screen.
     */
    private void toActivityAlive(Context context, Intent intent, JSONObject jsonObject) throws JSONException {
        Log.d(TAG, "[MyReceiver]打开通知 进程存活");
        if (jsonObject.has("article")) {
            String articleUuid = jsonObject.optString("article");
            String articleType = jsonObject.optString("articleType");
            String articleSlug = jsonObject.optString("slug");
            processArticleType(articleType, articleUuid, articleSlug, context, intent, true);

        } else if (jsonObject.has("channel")) {
            String channelUuid = jsonObject.optString("channel");
            String channelSlug = jsonObject.optString("slug");
            GAHelper.trackNotification("PUSH_OPEN_CHANNEL", channelSlug, null, channelUuid);
            Intent channelIntent = new Intent(context, ArticleListActivity.class);
            channelIntent.putExtra("channelUuid", channelUuid);
            Intent[] intents = {intent, channelIntent};
            context.startActivities(intents);
        } else if (jsonObject.has("notification")) {
            String notificationUuid = jsonObject.optString("notification");
            GAHelper.trackNotification("PUSH_OPEN_NOTIFICATION_LIST", null, null, notificationUuid);
            Intent notificationIntent = new Intent(context, NotificationListActivity.class);
            notificationIntent.putExtra("notificationUuid", notificationUuid);
            Intent[] intents = {intent, notificationIntent};
            context.startActivities(intents);
        } else if (jsonObject.has("salon")) {
            String salonUuid = jsonObject.optString("salon");
            String salonSlug = jsonObject.optString("slug");
            GAHelper.trackNotification("PUSH_OPEN_SALON", salonSlug, null, salonUuid);
            Intent salonIntent = new Intent(context, SalonDetailActivity.class);
            salonIntent.putExtra("salonUuid", salonUuid);
            Intent[] intents = {intent, salonIntent};
            context.startActivities(intents);
        } else if (jsonObject.has("webBrowser")) {
            String url = jsonObject.optString("webBrowser");
            GAHelper.trackNotification("PUSH_OPEN_WEB", url, null, null);
            // The web target receives the link under the url key rather than a uuid key.
            Intent salonIntent = new Intent(context, WebBrowserActivity.class);
            salonIntent.putExtra("url", url);
            Intent[] intents = {intent, salonIntent};
            context.startActivities(intents);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Used when the process has been killed. Only the main screen is started, and the target
     * travels inside extra_bundle as notificationType plus one id key (channelUuid,
     * notificationUuid, salonUuid or url), for the main screen to act on. Without a known key, the
     * main screen starts with no bundle.
     */
    private void toActivityNotAlive(Context context, Intent intent, JSONObject jsonObject) throws JSONException {
        Log.d(TAG, "[MyReceiver]打开通知 APP已经被杀死");
        if (jsonObject.has("article")) {
            String articleUuid = jsonObject.optString("article");
            String articleType = jsonObject.optString("articleType");
            String articleSlug = jsonObject.optString("slug");
            processArticleType(articleType, articleUuid, articleSlug, context, intent, false);
        } else if (jsonObject.has("channel")) {
            String channelUuid = jsonObject.optString("channel");
            String channelSlug = jsonObject.optString("slug");
            GAHelper.trackNotification("PUSH_OPEN_CHANNEL", channelSlug, null, channelUuid);
            Bundle bundle = new Bundle();
            bundle.putString("notificationType", "channel");
            bundle.putString("channelUuid", channelUuid);
            intent.putExtra("extra_bundle", bundle);
            context.startActivity(intent);
        } else if (jsonObject.has("notification")) {
            String notificationUuid = jsonObject.optString("notification");
            GAHelper.trackNotification("PUSH_OPEN_NOTIFICATION_LIST", null, null, notificationUuid);
            Bundle bundle = new Bundle();
            bundle.putString("notificationType", "notification");
            bundle.putString("notificationUuid", notificationUuid);
            intent.putExtra("extra_bundle", bundle);
            context.startActivity(intent);
        } else if (jsonObject.has("salon")) {
            String salonUuid = jsonObject.optString("salon");
            String salonSlug = jsonObject.optString("slug");
            GAHelper.trackNotification("PUSH_OPEN_SALON", salonSlug, null, salonUuid);
            Bundle bundle = new Bundle();
            bundle.putString("notificationType", "salon");
            bundle.putString("salonUuid", salonUuid);
            intent.putExtra("extra_bundle", bundle);
            context.startActivity(intent);
        } else if (jsonObject.has("webBrowser")) {
            String url = jsonObject.optString("webBrowser");
            GAHelper.trackNotification("PUSH_OPEN_WEB", url, null, null);
            Bundle bundle = new Bundle();
            bundle.putString("notificationType", "webBrowser");
            bundle.putString("url", url);
            intent.putExtra("extra_bundle", bundle);
            context.startActivity(intent);
        } else {
            context.startActivity(intent);
        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        if (bundle == null) {
            return "bundle is null";
        } else {
            StringBuilder sb = new StringBuilder();
            // Two known JPush keys are read with their stored types: the notification id as an int
            // and the connection flag as a boolean. Every other key is read as a string. Each
            // entry begins with a newline, so an empty bundle yields an empty string.
            for (String key : bundle.keySet()) {
                if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                    sb.append("\nkey:" + key + ", valueInt:" + bundle.getInt(key));
                } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                    sb.append("\nkey:" + key + ", valueBoolean:" + bundle.getBoolean(key));
                } else {
                    sb.append("\nkey:" + key + ", valueString:" + bundle.getString(key));
                }
            }
            return sb.toString();
        }
    }

    /**
     * Shared by both open paths for article payloads. optString returns an empty string rather
     * than null for a missing articleType, so the switch cannot throw, and an empty or unknown
     * type falls to default. When isAlive is true, the target intent is pinned to this package and
     * stacked after the main intent. Otherwise, notificationType, articleType and articleUuid go
     * into extra_bundle on the main intent. For example, {"article":"a1","articleType":"video"} on
     * a live app opens the main screen, then VideoArticleActivity with articleUuid a1.
     */
    private void processArticleType(String articleType, String articleUuid, String articleSlug, Context context, Intent intent, boolean isAlive) {
        GAHelper.trackNotification("PUSH_OPEN_ARTICLE", articleSlug, null, articleUuid);
        boolean isFoundActivity = true;
        Intent toIntent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("notificationType", "article");
        bundle.putString("articleType", articleType);
        switch (articleType) {
            case "html":
                if (isAlive) {
                    toIntent.setClass(context, ArticleContentActivity.class);
                    toIntent.setPackage(context.getPackageName());
                    toIntent.putExtra("articleUuid", articleUuid);
                } else {
                    bundle.putString("articleUuid", articleUuid);
                }
                break;
            case "album":
                if (isAlive) {
                    toIntent.setClass(context, AlbumArticleActivity.class);
                    toIntent.setPackage(context.getPackageName());
                    toIntent.putExtra("articleUuid", articleUuid);
                } else {
                    bundle.putString("articleUuid", articleUuid);
                }
                break;
            case "video":
                if (isAlive) {
                    toIntent.setClass(context, VideoArticleActivity.class);
                    toIntent.setPackage(context.getPackageName());
                    toIntent.putExtra("articleUuid", articleUuid);
                } else {
                    bundle.putString("articleUuid", articleUuid);
                }
                break;
            case "web":
                if (isAlive) {
                    toIntent.setClass(context, WebBrowserActivity.class);
                    toIntent.setPackage(context.getPackageName());
                    // The web article type gives WebBrowserActivity the article uuid, whereas the
                    // webBrowser payload gives it a url.
                    toIntent.putExtra("articleUuid", articleUuid);
                } else {
                    bundle.putString("articleUuid", articleUuid);
                }
                break;
            default:
                // An unrecognised type leaves isFoundActivity false, so only the main screen opens
                // and the bundle built above is not attached.
                isFoundActivity = false;
        }

        if (isFoundActivity) {
            if (isAlive) {
                Intent[] intents = {intent, toIntent};
                context.startActivities(intents);
            } else {
                intent.putExtra("extra_bundle", bundle);
                context.startActivity(intent);
            }
        } else {
            context.startActivity(intent);
        }
    }

}
