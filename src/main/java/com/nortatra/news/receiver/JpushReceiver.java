/*
 * Handles JPush broadcasts: it uploads the registration ID, records analytics events when a
 * notification arrives, and sends a tapped notification to a screen. onReceive picks a branch by
 * intent action; for an opened notification it parses the JSON extra and checks whether the app
 * process is running. A running app gets the main screen and the target screen started together
 * through toActivityAlive. Otherwise toActivityNotAlive puts the target into an "extra_bundle" on
 * the main-screen intent. Both use processArticleType for article pushes, and the first JSON key
 * found, in the order article, channel, notification, salon, webBrowser, tag_slug, decides the
 * route.
 */
package com.nortatra.news.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.nortatra.news.service.UploadJpushRegIdUtil;
import com.nortatra.news.ui.MaterialMainActivity;
import com.nortatra.news.ui.article.AlbumArticleActivity;
import com.nortatra.news.ui.article.ArticleContentActivity;
import com.nortatra.news.ui.article.RelatedArticleListActivity;
import com.nortatra.news.ui.article.VideoArticleActivity;
import com.nortatra.news.ui.notification.NotificationListActivity;
import com.nortatra.news.ui.salon.SalonDetailActivity;
import com.nortatra.news.ui.web.WebBrowserActivity;
import com.nortatra.news.util.GAHelper;

import io.galvafen.library.mvp.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接收 JPush 广播：注册 ID、通知到达及通知点击
 */
public class JpushReceiver extends BroadcastReceiver {
    /**
     * Log tag used by every log call in this receiver.
     */
    private static final String TAG = "JPush";

    @Override
    public void onReceive(Context context, Intent intent) {

        // The extras are logged before the null check below, which works because printBundle
        // returns a placeholder string for a null bundle.
        Bundle bundle = intent.getExtras();
        Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", "
                + "extras: " + printBundle(bundle));

        // The action branches below read their data from the extras, so a broadcast without extras
        // is dropped before any branch runs.
        if (bundle == null) {
            return;
        }

        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            // The ID is forwarded to UploadJpushRegIdUtil on each registration broadcast, and it
            // is null if the key is absent.
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
            //send the Registration Id to your server...
            UploadJpushRegIdUtil.uploadJpushRegId(regId);

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: "
                    + bundle.getString("cn.jpush.android.MESSAGE"));

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到通知 extra: " + bundle.getString("cn.jpush.android.EXTRA"));
            String camp;
            String type;
            // The extra is a JSON object; the first key matched in the order below sets the event
            // name, and that key's value (camp) plus the optional slug go to GAHelper.
            String extra = bundle.getString("cn.jpush.android.EXTRA");
            try {
                JSONObject jsonObject = new JSONObject(extra);
                // Example: {"article":"a1","slug":"s"} records RECEIVE_PUSH_ARTICLE with slug s
                // and camp a1, then RECEIVE_PUSH_NOTIFICATION with type article.
                if (jsonObject.has("article")) {
                    camp = jsonObject.optString("article");
                    GAHelper.trackNotification("RECEIVE_PUSH_ARTICLE", jsonObject.optString("slug"), null, camp);
                    type = "article";
                } else if (jsonObject.has("channel")) {
                    camp = jsonObject.optString("channel");
                    GAHelper.trackNotification("RECEIVE_PUSH_CHANNEL", jsonObject.optString("slug"), null, camp);
                    type = "channel";
                } else if (jsonObject.has("notification")) {
                    camp = jsonObject.optString("notification");
                    GAHelper.trackNotification("RECEIVE_PUSH_NOTIFICATION_LIST", null, null, camp);
                    type = "notification";
                } else if (jsonObject.has("salon")) {
                    camp = jsonObject.optString("salon");
                    GAHelper.trackNotification("RECEIVE_PUSH_SALON", jsonObject.optString("slug"), null, camp);
                    type = "salon";
                } else if (jsonObject.has("webBrowser")) {
                    camp = jsonObject.optString("webBrowser");
                    // For web pushes the value is the URL, and it is passed in the slug position
                    // rather than as camp.
                    GAHelper.trackNotification("RECEIVE_PUSH_WEB", camp, null, null);
                    type = "webBrowser";
                } else if (jsonObject.has("tag_slug")) {
                    camp = jsonObject.optString("tag_slug");
                    // Tag pushes send the tag slug and its title, and no camp value.
                    GAHelper.trackNotification("RECEIVE_PUSH_TAG", camp, jsonObject.optString("tag_title"), null);
                    type = "tag_slug";
                } else {
                    // When no known key is present, the summary event below is still recorded,
                    // with a null type.
                    type = null;
                }
                // Recorded once for each extra that parses, after the type-specific event.
                GAHelper.trackNotification("RECEIVE_PUSH_NOTIFICATION", type, null, null);
            } catch (JSONException | NullPointerException e) {
                // If parsing fails, neither tracking event is recorded and the exception is only
                // printed.
                e.printStackTrace();
            }
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 打开通知 extra: " + bundle.getString("cn.jpush.android.EXTRA"));
            String extra = bundle.getString("cn.jpush.android.EXTRA");
            try {
                JSONObject jsonObject = new JSONObject(extra);
                // isAppAlive decides between two approaches: stack live activities on top of the
                // main screen, or relaunch the main screen with an extras bundle that describes
                // the target.
                if (AppUtils.isAppAlive(context, context.getPackageName())) {
                    Intent data = new Intent(context, MaterialMainActivity.class);
                    // A receiver context has no activity task of its own, so starting an activity
                    // from it needs FLAG_ACTIVITY_NEW_TASK.
                    data.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    toActivityAlive(context,data,jsonObject);
                } else {
                    Intent data = new Intent(context, MaterialMainActivity.class);
                    // With no live process, FLAG_ACTIVITY_RESET_TASK_IF_NEEDED is added so that an
                    // existing task for the app is reset when it is brought forward.
                    data.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
                    toActivityNotAlive(context,data,jsonObject);
                }
            } catch (JSONException | NullPointerException e) {
                e.printStackTrace();
                // After a parse failure the tap still opens the main screen, with the same flags
                // as the normal path but no target.
                if (AppUtils.isAppAlive(context, context.getPackageName())) {
                    Intent data = new Intent(context, MaterialMainActivity.class);
                    data.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context. startActivity(data);
                } else {
                    Intent data = new Intent(context, MaterialMainActivity.class);
                    data.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(data);
                }
            }

        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {

        } else {
            // Any other action is only logged.
            Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * APP的进程还存活时 产生的行为
     * @param intent 启动主界面的intent
     * @param extra 通知附带的数据
     */
    private void toActivityAlive(Context context, Intent intent ,JSONObject extra) throws JSONException {
        // Each branch records a PUSH_OPEN_* event and passes the main-screen intent first to
        // startActivities, so the target screen sits on top of the main screen and Back returns to
        // it.
        Log.d(TAG, "[MyReceiver]打开通知 进程存活");
        String articleUuid;
        if (extra.has("article")) {
            articleUuid = extra.optString("article");
            // Article pushes are sent on by their articleType through processArticleType, with
            // isAlive set to true.
            processArticleType(extra.optString("articleType"), articleUuid, extra.optString("slug"), context, intent,true);
        } else if (extra.has("channel")) {
            articleUuid = extra.optString("channel");
            GAHelper.trackNotification("PUSH_OPEN_CHANNEL", extra.optString("slug"), null, articleUuid);
            Intent channel = new Intent(context, RelatedArticleListActivity.class);
            // The target screens receive their id under these extra keys: channelUuid,
            // notificationUuid, salonUuid, url, or tagSlug together with tagName.
            channel.putExtra("channelUuid",articleUuid);
            context.startActivities(new Intent[]{intent,channel});
        } else if (extra.has("notification")) {
            articleUuid = extra.optString("notification");
            GAHelper.trackNotification("PUSH_OPEN_NOTIFICATION_LIST", null, null, articleUuid);
            Intent notificationList = new Intent(context, NotificationListActivity.class);
            notificationList.putExtra("notificationUuid",articleUuid);
            context.startActivities(new Intent[]{intent,notificationList});
        } else if (extra.has("salon")) {
            articleUuid = extra.optString("salon");
            GAHelper.trackNotification("PUSH_OPEN_SALON", extra.optString("slug"), null, articleUuid);
            Intent salon = new Intent(context, SalonDetailActivity.class);
            salon.putExtra("salonUuid",articleUuid);
            context.startActivities(new Intent[]{intent,salon});
        } else if (extra.has("webBrowser")) {
            articleUuid = extra.optString("webBrowser");
            GAHelper.trackNotification("PUSH_OPEN_WEB", articleUuid, null, null);
            Intent web = new Intent(context, WebBrowserActivity.class);
            web.putExtra("url",articleUuid);
            context.startActivities(new Intent[]{intent,web});
        } else if (extra.has("tag_slug")) {
            articleUuid = extra.optString("tag_slug");
            String tagName=extra.optString("tag_title");
            // An empty tag slug starts nothing, not even the main screen; toActivityNotAlive
            // behaves the same way.
            if(!TextUtils.isEmpty(articleUuid)) {
                GAHelper.trackNotification("PUSH_OPEN_TAG", articleUuid, null, null);
                Intent web = new Intent(context, RelatedArticleListActivity.class);
                web.putExtra("tagSlug",articleUuid);
                web.putExtra("tagName",tagName);
                context.startActivities(new Intent[]{intent,web});
            }
        }else {
            //打开主界面
            context.startActivity(intent);
        }

    }

    /**
     * APP的进程被杀死时 产生的行为
     * @param intent 启动主界面的intent
     * @param extra 通知附带的数据
     */
    private void toActivityNotAlive(Context context, Intent intent, JSONObject extra) throws JSONException {
        // Only the main-screen intent is started here. The target is described in an extra_bundle
        // whose notificationType names the branch (channel, notification, salon, webBrowser,
        // tag_slug or article), along with that branch's id keys, and the bundle is delivered to
        // MaterialMainActivity.
        Log.d(TAG, "[MyReceiver]打开通知 APP已经被杀死");
        String articleUuid;
        if (extra.has("article")) {
            articleUuid = extra.optString("article");
            processArticleType(extra.optString("articleType"), articleUuid, extra.optString("slug"), context, intent,false);
        } else if (extra.has("channel")) {
            articleUuid = extra.optString("channel");
            GAHelper.trackNotification("PUSH_OPEN_CHANNEL", extra.optString("slug"), null, articleUuid);
            Bundle bundle = new Bundle();
            // Example: {"channel":"c9"} gives an extra_bundle of {notificationType=channel,
            // channelUuid=c9}.
            bundle.putString("notificationType", "channel");
            bundle.putString("channelUuid", articleUuid);
            intent.putExtra("extra_bundle", bundle);
            context.startActivity(intent);
        } else if (extra.has("notification")) {
            articleUuid = extra.optString("notification");
            GAHelper.trackNotification("PUSH_OPEN_NOTIFICATION_LIST", null, null, articleUuid);
            Bundle bundle = new Bundle();
            bundle.putString("notificationType", "notification");
            bundle.putString("notificationUuid", articleUuid);
            intent.putExtra("extra_bundle", bundle);
            context.startActivity(intent);
        } else if (extra.has("salon")) {
            articleUuid = extra.optString("salon");
            GAHelper.trackNotification("PUSH_OPEN_SALON", extra.optString("slug"), null, articleUuid);
            Bundle bundle = new Bundle();
            bundle.putString("notificationType", "salon");
            bundle.putString("salonUuid", articleUuid);
            intent.putExtra("extra_bundle", bundle);
            context.startActivity(intent);
        }else if (extra.has("webBrowser")) {
            articleUuid = extra.optString("webBrowser");
            GAHelper.trackNotification("PUSH_OPEN_WEB", articleUuid, null, null);
            Bundle bundle = new Bundle();
            bundle.putString("notificationType", "webBrowser");
            // The URL goes under the key url, the same extra name the live path gives
            // WebBrowserActivity.
            bundle.putString("url",articleUuid);
            intent.putExtra("extra_bundle", bundle);
            context.startActivity(intent);
        }else if (extra.has("tag_slug")) {
            articleUuid = extra.optString("tag_slug");
            String tagName=extra.optString("tag_title");
            // As in toActivityAlive, an empty slug means nothing is started.
            if(!TextUtils.isEmpty(articleUuid)) {
                GAHelper.trackNotification("PUSH_OPEN_TAG", articleUuid, null, null);
                Bundle bundle = new Bundle();
            bundle.putString("notificationType", "tag_slug");
            bundle.putString("tagSlug",articleUuid);
            bundle.putString("tagName",tagName);
            intent.putExtra("extra_bundle", bundle);
            context.startActivity(intent);
        }
        } else {
            //打开主界面
            context.startActivity(intent);
        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        if (bundle == null) {
            return "bundle is null";
        } else {
            StringBuilder sb = new StringBuilder();
            // NOTIFICATION_ID holds an int and CONNECTION_CHANGE holds a boolean, so they are read
            // with the typed getters; getString on those keys would return null.
            for (String key : bundle.keySet()) {
                if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                    sb.append("\nkey:" + key + ", valueInt:"
                            + bundle.getInt(key));
                } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                    sb.append("\nkey:" + key + ", valueBoolean:"
                            + bundle.getBoolean(key));
                } else {
                    sb.append("\nkey:" + key + ", valueString:"
                            + bundle.getString(key));
                }
            }
            return sb.toString();
        }
    }

    /**
     * 根据articleType进入不同页面
     *
     * @param articleType 页面类型
     * @param intent      原有的启动应用的intent
     * @param isAlive     是否存活
     */
    private void processArticleType(String articleType, String articleUuid, String slug, Context context, Intent intent, boolean isAlive) {
        // The open event is recorded before any branching, so it is logged even when articleType
        // is unknown.
        GAHelper.trackNotification("PUSH_OPEN_ARTICLE", slug, null, articleUuid);
        boolean jump = true;
        // data is used only on the live path, and bundle only on the dead path, where it carries
        // notificationType article, the articleType and the articleUuid.
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("notificationType", "article");
        bundle.putString("articleType", articleType);
        // articleType comes from optString, so a missing key arrives as an empty string and falls
        // to default instead of throwing.
        switch (articleType) {
            case "web":
                if (isAlive) {
                    data.setClass(context, WebBrowserActivity.class);
                    // setPackage limits the explicit intent to this app's own package.
                    data.setPackage(context.getPackageName());
                    data.putExtra("articleUuid", articleUuid);
                } else {
                    // On the dead path the uuid travels in the bundle to the main screen instead.
                    bundle.putString("articleUuid", articleUuid);
                }
                break;
            case "html":
                if (isAlive) {
                    data.setClass(context, ArticleContentActivity.class);
                    data.setPackage(context.getPackageName());
                    data.putExtra("articleUuid", articleUuid);
                } else {
                    bundle.putString("articleUuid", articleUuid);
                }
                break;
            case "video":
                if (isAlive) {
                    data.setClass(context, VideoArticleActivity.class);
                    data.setPackage(context.getPackageName());
                    data.putExtra("articleUuid", articleUuid);
                } else {
                    bundle.putString("articleUuid", articleUuid);
                }
                break;
            case "album":
                if (isAlive) {
                    data.setClass(context, AlbumArticleActivity.class);
                    data.setPackage(context.getPackageName());
                    data.putExtra("articleUuid", articleUuid);
                } else {
                    bundle.putString("articleUuid", articleUuid);
                }
                break;
            default:
                // An unknown type opens only the main screen, without the extra bundle.
                jump = false;
                break;
        }

        if (jump) {
            if (isAlive) {
                // Example: with the app alive and articleType video, the main screen and
                // VideoArticleActivity start together, with the video screen on top.
                context.startActivities(new Intent[]{intent, data});
            } else {
                // Example: with the app not alive and articleType html, the main screen relaunches
                // carrying {notificationType=article, articleType=html, articleUuid=the uuid}.
                intent.putExtra("extra_bundle", bundle);
                context.startActivity(intent);
            }
        } else {
            context.startActivity(intent);
        }
    }
}
