/*
 * Sets up the app process: it builds the network stack and holds user, channel and settings state
 * that screens share. The framework calls attachBaseContext first, and onCreate then publishes the
 * static instance. configModule gives the DI builder its Gson, Retrofit and OkHttp setup (cookies,
 * disk cache, TLS from a bundled certificate, an auth interceptor), plus loading, foreground and
 * activity hooks. Settings and the logged-in user are kept in the Config key/value store, and the
 * user is cached in mLocalUser after its first parse. Channel lookups read the current-language
 * Room database and attach each NavChannel's Channels to it.
 */
package com.nortatra.news.app;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.MailTo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.arch.di.module.ConfigModule;
import com.android.arch.di.module.NetworkModule;
import com.android.arch.network.cookie.CookieJarImpl;
import com.android.arch.network.cookie.store.PersistentCookieStore;
import com.android.arch.network.gson.EncryptCallBack;
import com.android.arch.network.utils.HttpUtils;
import com.coco.gson.power.JsonParseExceptionCallback;
import com.coco.gson.power.PowerGson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonToken;
import com.hjq.language.MultiLanguages;
import com.hm.iou.lifecycle.apt.proxy.AppLife$$AppLifecyclesLike$$Proxy;
import com.hm.lifecycle.api.IApplicationLifecycleCallbacks;
import com.nortatra.android.commonsdk.util.Config;
import com.nortatra.android.commonsdk.util.AppLanguageHelper;
import com.nortatra.android.commonsdk.util.GsonUtils;
import com.nortatra.android.commonsdk.util.StringUtils;
import com.nortatra.android.commonsdk.util.ToastHelper;
import com.nortatra.news.R;
import com.nortatra.news.app.api.interceptor.AuthTokenInterceptor;
import com.nortatra.news.database.AppDataBase;
import com.nortatra.news.database.bean.RoomNavChannelWithChannels;
import com.nortatra.news.entity.Article;
import com.nortatra.news.entity.BreakingNews;
import com.nortatra.news.entity.Channels;
import com.nortatra.news.entity.DeviceInfoVO;
import com.nortatra.news.entity.NavChannel;
import com.nortatra.news.entity.User;
import com.nortatra.news.event.BusEvent;
import com.nortatra.news.event.BusProvider;
import com.nortatra.news.loading.UILoadingState;
import com.nortatra.news.util.AppFontScaleUtil;
import com.nortatra.news.util.GAHelper;

import com.nortatra.news.util.log.AppLogger;

import java.io.File;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.X509TrustManager;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Extends the generated Hilt_AppContext base; field injection reaches this class through
 * AppContext_GeneratedInjector.injectAppContext, which the singleton component implements.
 */
public class AppContext extends Hilt_AppContext {

    public static final String CHECK_NEW_VERSION_CODE = "check_new_version_code";
    /**
     * Static globals shared by every screen in the process and written from anywhere; none of them
     * is persisted, so all reset when the process restarts.
     */
    public static String readArticleOrSalonTag; //文章或者沙龙
    public static boolean delayLoadHomepageData; //是否延迟加载home page数据
    public static BreakingNews mGlobalBreakingNews;
    public static boolean showBreakingNewBarInArticle = true; //是否在文章页显示破线帖提示
    public static List<Article> relatedArticleList; //当前展示文章页面的相关文章

    /**
     * Assigned at the start of onCreate, so getInstance returns null for any caller that runs
     * before that point.
     */
    protected static AppContext instance;

    /**
     * Null until configModule runs; the OkHttp callback and getCookieJar both read it after that.
     */
    private CookieJarImpl cookieJar;

    public DeviceInfoVO deviceInfoVO = new DeviceInfoVO();

    private User mLocalUser;

    /**
     * Receives the same attachBaseContext and onCreate calls as this class, so components
     * registered with the lifecycle proxy start together with the application.
     */
    private final IApplicationLifecycleCallbacks appLifecycles = new AppLife$$AppLifecyclesLike$$Proxy();

    /**
     * Built lazily by getHotTopicsList and then reused; nothing in this class resets it, so later
     * saveNavChannelList calls do not change the list it returns.
     */
    private List<Channels> mHotTopicList;

    /**
     * The OkHttp callback reads the jar through this accessor with AppContext.this when the client
     * is built, which is after the jar is set at the top of configModule.
     */
    static CookieJarImpl getCookieJarOf(AppContext appContext) {
        return appContext.cookieJar;
    }

    public static AppContext getInstance() {
        return instance;
    }

    /**
     * Stored under a Config key; the matching getter defaults to true, so the banner shows until
     * this is called with false.
     */
    public static void setShowBottomBannerForInviter(boolean showAppInviterGuideBanner) {
        Config.putBoolean("app_bottom_banner_show", showAppInviterGuideBanner);
    }

    public static void setShowTopShareBannerForInviter(boolean showAppInviterBanner) {
        Config.putBoolean("app_top_share_banner_show", showAppInviterBanner);
    }

    /**
     * Gives true when the flag was never stored, so a fresh install shows the banner.
     */
    public static boolean showBottomBannerForInviter() {
        return Config.getBoolean("app_bottom_banner_show", true);
    }

    public static boolean showTopShareBannerForInviter() {
        return Config.getBoolean("app_top_share_banner_show", true);
    }

    @Override
    protected void attachBaseContext(Context context) {
        // Wraps the context with the language MultiLanguages has saved, and gives the wrapped base
        // to both super and the lifecycle proxy so both see the same locale.
        Context base = MultiLanguages.attach(context);
        super.attachBaseContext(base);
        appLifecycles.attachBaseContext(base);
    }

    public void clearLocalNavChannelList() {
    }

    /**
     * True only when the leaf (first) peer certificate is one the trust manager holds: the bundled
     * self-signed one, which does not carry the API host's name. An empty or unread chain gives
     * false.
     */
    private static boolean isOwnServerCertificate(SSLSession session, X509TrustManager trustManager) {
        try {
            Certificate[] peerCertificates = session.getPeerCertificates();
            // Certificate.equals compares encoded forms, so this matches only the exact bundled
            // certificate and not another one with the same subject.
            return peerCertificates.length > 0 && Arrays.asList(trustManager.getAcceptedIssuers()).contains(peerCertificates[0]);
        } catch (SSLPeerUnverifiedException e) {
            return false;
        }
    }

    @Override
    public void configModule(ConfigModule.Builder builder) {
        // 打印环境变量信息
        AppEnv.printEnv();
        // The cookie store persists across restarts; the jar must exist before configOkhttp runs,
        // because that callback reads it through getCookieJarOf.
        cookieJar = new CookieJarImpl(new PersistentCookieStore(this));
        //RetrofitUrlManager config
        RetrofitUrlManager.getInstance().startAdvancedModel("https://api.newsapp.example");
        RetrofitUrlManager.getInstance().putDomain("API_DOMAIN_URL", "https://api.newsapp.example");
        AppEnv.findFinalEndPoints();
        //Retrofit config
        builder.baseUrl("https://api.newsapp.example/api/v2/")
                .gsonConfiguration(new NetworkModule.GsonConfiguration() {
                    @Override
                    public void configGson(Context context, GsonBuilder gsonBuilder) {
                        // Each type mismatch PowerGson reports is wrapped in an
                        // IllegalArgumentException that carries the type, the field and the JSON
                        // token. The exception is logged under the tag @JsonParse and is never
                        // thrown here.
                        PowerGson.setJsonParseExceptionCallback(new JsonParseExceptionCallback() {
                            @Override
                            public void onTypeException(TypeToken<?> typeToken, String fieldName, JsonToken jsonToken) {
                                Throwable exception = new IllegalArgumentException("Json类型解析异常：" + typeToken + "#" + fieldName + "，后台返回的类型为：" + jsonToken);
                                AppLogger.tag("@JsonParse").log(exception, "");
                            }
                        });
                        //使用PowerGson代替默认的Gson
                        PowerGson.powerGsonBuilder(gsonBuilder.create())
                                .serializeNulls()//序列化所有字段，包括Null字段
                                .enableComplexMapKeySerialization();//支持Map的key为复杂对象的形式
                    }
                })
                .retrofitConfiguration(new NetworkModule.RetrofitConfiguration() {
                    @Override
                    public void configRetrofit(Context context, Retrofit.Builder builder) {
                        // Lets service interfaces return RxJava 2 types in place of plain Call
                        // objects.
                        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
                    }
                })
                .encryptConfiguration(new NetworkModule.EncryptConfiguration() {
                    @Override
                    public EncryptCallBack configEncrypt() {
                        // No EncryptCallBack is supplied.
                        return null;
                    }
                })
                .okHttpConfiguration(new NetworkModule.OkHttpConfiguration() {
                    @Override
                    public void configOkhttp(Context context, OkHttpClient.Builder builder) {
                        // A 100 MiB response cache (100 * 1024 * 1024 = 104,857,600 bytes) in a
                        // networkCache folder under the app's cache directory.
                        File cacheDirectory = new File(context.getCacheDir(), "networkCache");
                        builder.cookieJar(getCookieJarOf(AppContext.this))
                                .cache(new Cache(cacheDirectory, 100 * 1024 * 1024))
                                .connectTimeout(30, TimeUnit.SECONDS)
                                .readTimeout(30, TimeUnit.SECONDS)
                                .retryOnConnectionFailure(true)
                                .followRedirects(false)
                                .followSslRedirects(false);

                        // The PEM text of the certificate the trust manager is built from; the
                        // BEGIN and END lines and the base64 body must stay intact for parsing.
                        String cerString = "-----BEGIN CERTIFICATE-----\n" +
                                "MIIGwTCCBKmgAwIBAgIJAPP+gBSZ/EsIMA0GCSqGSIb3DQEBCwUAMIGbMQswCQYD\n" +
                                "VQQGEwJISzESMBAGA1UECBMJSG9uZyBLb25nMRQwEgYDVQQHEwtOb3J0aCBQb2lu\n" +
                                "dDEVMBMGA1UEChMMSW5pdGltIE1lZGlhMQswCQYDVQQLEwJJVDEXMBUGA1UEAxMO\n" +
                                "dGhlaW5pdGl1bS5jb20xJTAjBgkqhkiG9w0BCQEWFnN1cHBvcnRAdGhlaW5pdGl1\n" +
                                "bS5jb20wHhcNMTYwODAyMDMyODQ4WhcNMjYwNzMxMDMyODQ4WjCBmzELMAkGA1UE\n" +
                                "BhMCSEsxEjAQBgNVBAgTCUhvbmcgS29uZzEUMBIGA1UEBxMLTm9ydGggUG9pbnQx\n" +
                                "FTATBgNVBAoTDEluaXRpbSBNZWRpYTELMAkGA1UECxMCSVQxFzAVBgNVBAMTDnRo\n" +
                                "ZWluaXRpdW0uY29tMSUwIwYJKoZIhvcNAQkBFhZzdXBwb3J0QHRoZWluaXRpdW0u\n" +
                                "Y29tMIICIjANBgkqhkiG9w0BAQEFAAOCAg8AMIICCgKCAgEAsOSWIKfnRdd9AsMP\n" +
                                "CG+s6tpq0gR5zwtuLTDcyw2HyveJdcc3GlOXt8cmHqEoDiu09q7Xzxh9qJXjux99\n" +
                                "QoZ5LjKeaR8qcn1KsYZNJepDe4wD3XaUaXB7Gc+OxHNvQycXIeIV+Y3f49m+w65K\n" +
                                "R3TUvEFGbhNcG8xbuSONfjtr6TQuQNWNKRwJ35IxaDzBIgUvXmDaPcpfuPJT4Xs2\n" +
                                "s9/Ui7eV6Glt2x+djgHHkoABc3K9CP6Rv9RfDVxi4vXLChkUD960ZkHU46wiRmm7\n" +
                                "wXsc7hqFphlHHCjbB8LRy+cvDjrNcacbtbrYtuI5yKeYW1VglGKvBKU5zTpaQA8F\n" +
                                "l4uC61KnsLGi1sSBa64W5Whqb9f2V4FZV7lUwvFIPqLPUqU3TrtxVgvtw7woAY8R\n" +
                                "oxKm7Re3LpqZwSkyACcnTKstBvFcc3vexJrxAgzsXbkLZaJuFuUaPgS+RdCDqq5X\n" +
                                "w/DQgc0Ol+dNfUXHdBEhqc5q+0fWbmY4hrEgpvQglsETDCW9zxHHNcNTDY1lEUwP\n" +
                                "uXbM5zN17LQu2/I72CmPRBJmtLT1/yuHbOq8EuHpLL3YfEYiRXw8NM7/7R727nnw\n" +
                                "V8EVw17mvjEZIvK7q75VjogVKdzpInSdTHAsd2k0ba5Pg8DIDVYk6WM5QpECh5Dl\n" +
                                "bsLHMAKoaP9H7XKDZEhMx/GVNI8CAwEAAaOCAQQwggEAMB0GA1UdDgQWBBSRBQVt\n" +
                                "/afZilQKQ/eq4VKVn6IDWTCB0AYDVR0jBIHIMIHFgBSRBQVt/afZilQKQ/eq4VKV\n" +
                                "n6IDWaGBoaSBnjCBmzELMAkGA1UEBhMCSEsxEjAQBgNVBAgTCUhvbmcgS29uZzEU\n" +
                                "MBIGA1UEBxMLTm9ydGggUG9pbnQxFTATBgNVBAoTDEluaXRpbSBNZWRpYTELMAkG\n" +
                                "A1UECxMCSVQxFzAVBgNVBAMTDnRoZWluaXRpdW0uY29tMSUwIwYJKoZIhvcNAQkB\n" +
                                "FhZzdXBwb3J0QHRoZWluaXRpdW0uY29tggkA8/6AFJn8SwgwDAYDVR0TBAUwAwEB\n" +
                                "/zANBgkqhkiG9w0BAQsFAAOCAgEALb3Pp9RDrfNFxxWJhRJF51nB2IVvdlUQTmQb\n" +
                                "m5WDVhHasBrmEdwheoGuR1b0mvclpUTklFuEgu/f5xtCLCyvzgSkyL76Y9lXBGvY\n" +
                                "Wh5YHBswTfrLZdgZILwL4aZ6UAyW8WKSWDv0O32djt7+Q6wzpQ/VvrHQQMayQQ/J\n" +
                                "A5t6K308weOdK5IXJBH5yYFWsl5GucBS/qyYXMcQUpeKDqIi14oYjYzWPB1TLD2Y\n" +
                                "coS+sTrgUxLWoS2L1JT62ybq3epkUvjuj/EnvEh+8N3mVAjOVRVYfES0NM2lSGja\n" +
                                "+8jP3AtsURbFhXU3QYO3yVQR+zUmcHylfXz40SYDyuyuql0oJ8g8xhdHMStYZCFe\n" +
                                "ZMDaGVDq3q65ZypdOx+uwy7+y5PYxkBWa0SirXU1ee/Pm+eZ/vVbLagXlEDABO7/\n" +
                                "Jc/3V4ftDKO2gH0zuMhbIjgj9IfgUC/4wGThgZpB7FYqqfiKc009swcERMJb3cI9\n" +
                                "Ed9YLYpNlz45pgh2dXzAy6O+1zhUFBsE+BmOEW8uBc+AGaqxQjWB55htEk36DFxD\n" +
                                "KWmVmDTc5iNRhXyqKDgRte9oaWhMSskgwnZk09d9go0H1zWoKa2FaQsrrab5pVSZ\n" +
                                "WU+H8Hhle9oNnXL211FCjK9g3CWXOCwQIy5haVcqnn25L2l1LsPsFbj2HdIl42bJ\n" +
                                "61Rzs/M=\n" +
                                "-----END CERTIFICATE-----";
                        // An okio Buffer turns the string into an InputStream, so no file or asset
                        // is needed.
                        InputStream inputStream = new okio.Buffer()
                                .writeUtf8(cerString)
                                .inputStream();
                        // HttpUtils.getSslSocketFactory returns a socket factory and a trust
                        // manager together; the hostname verifier below reads the accepted issuers
                        // from that same trust manager.
                        HttpUtils.SSLParams sslParams = HttpUtils.getSslSocketFactory(inputStream);
                        builder.sslSocketFactory(sslParams.sSLSocketFactory, sslParams.trustManager);
                        // A host is accepted when the platform verifier matches its name, or when
                        // the leaf certificate is the bundled one. Example: a server presenting
                        // the bundled certificate fails the first check because of the name
                        // mismatch the javadoc notes, then passes through isOwnServerCertificate.
                        builder.hostnameVerifier((hostname, session) -> HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
                                || isOwnServerCertificate(session, sslParams.trustManager));
                        // Every request from this client goes through AuthTokenInterceptor.
                        builder.addInterceptor(new AuthTokenInterceptor());
                        // RetrofitUrlManager hooks into this same builder, so domain switching
                        // applies to every request this client sends.
                        RetrofitUrlManager.getInstance().with(builder);
                    }
                })
                .loadingStateWidget(new ConfigModule.LoadingStateWidget() {
                    @Override
                    public void showLoading() {
                        // The network layer's loading hooks go to UILoadingState, which controls
                        // the shared loading indicator.
                        UILoadingState.showLoading();
                    }

                    @Override
                    public void dismissLoading() {
                        UILoadingState.hideLoading();
                    }
                }).foregroundStateWidget(new ConfigModule.ForegroundStateWidget() {
                    @Override
                    public void onForeground() {
                        AppLogger.log("app comes to foreground");
                        // Subscribers on the bus get AppComeToForeground each time the app returns
                        // to the foreground; going to the background is only logged.
                        BusProvider.getInstance().post(new BusEvent.AppComeToForeground());
                    }

                    @Override
                    public void onBackground() {
                        AppLogger.log("app comes to background");
                    }

                    @Override
                    public void onTrackAppStart() {
                        // Analytics events for app start and exit are sent through GAHelper with
                        // no extra parameters.
                        GAHelper.trackAppEventsAction("APP_DID_BECOME_ACTIVE", null, null, null);
                    }

                    @Override
                    public void onTrackAppExit() {
                        GAHelper.trackAppEventsAction("APP_DID_ENTER_BACKGROUND", null, null, null);
                    }
                }).activityLifecycleWidget(new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                        // Tracking starts when an activity is created and stops in
                        // onActivityDestroyed, so AppFontScaleUtil does not keep destroyed
                        // activities.
                        AppFontScaleUtil.trackActivity(activity);
                    }

                    @Override
                    public void onActivityStarted(Activity activity) {

                    }

                    @Override
                    public void onActivityResumed(Activity activity) {

                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                        AppFontScaleUtil.untrackActivity(activity);
                    }

                });
    }

    /**
     * Joins every nav channel with its channels from the current-language database. The NavChannel
     * objects from the DAO get their channel list set in place, and an empty table gives an empty
     * list.
     */
    public List<NavChannel> findAllNavChannelWithChannelsList() {
        List<RoomNavChannelWithChannels> roomNavChannelWithChannelsList = AppDataBase.getCurrentLanguageDB().navChannelDao().findAllNavChannelWithChannels();
        List<NavChannel> list = new ArrayList<>();
        for (RoomNavChannelWithChannels channels : roomNavChannelWithChannelsList) {
            NavChannel navChannel = channels.getNavChannel();
            navChannel.setChannels(channels.getChannels());
            list.add(navChannel);
        }
        return list;
    }

    /**
     * Flattens the channels of every primary nav channel and leaves out those whose slug is salon
     * or roundtable. Example: the slugs news, salon and tech give news and tech.
     */
    public List<Channels> findPrimaryChannelsList() {
        List<RoomNavChannelWithChannels> primaryChannelsList = AppDataBase.getCurrentLanguageDB().navChannelDao().findNavChannelWithChannelsByType("primary");
        List<Channels> list = new ArrayList<>();
        for (RoomNavChannelWithChannels primaryChannels : primaryChannelsList) {
            List<Channels> channels = primaryChannels.getChannels();
            for (Channels channel : channels) {
                if (!"salon".equals(channel.getSlug()) && !"roundtable".equals(channel.getSlug())) {
                    list.add(channel);
                }
            }
        }
        return list;
    }

    public List<NavChannel> findPrimaryNavChannelList() {
        return AppDataBase.getCurrentLanguageDB().navChannelDao().findNavChannelsWithType("primary");
    }

    /**
     * Flattens the channels of every secondary nav channel in DAO order, with no filtering.
     */
    public List<Channels> findSecondaryChannelsList() {
        List<RoomNavChannelWithChannels> secondaryChannelsList = AppDataBase.getCurrentLanguageDB().navChannelDao().findNavChannelWithChannelsByType("secondary");
        List<Channels> list = new ArrayList<>();
        for (RoomNavChannelWithChannels secondaryChannels : secondaryChannelsList) {
            list.addAll(secondaryChannels.getChannels());
        }
        return list;
    }

    public List<NavChannel> findSecondaryNavChannelList() {
        return AppDataBase.getCurrentLanguageDB().navChannelDao().findNavChannelsWithType("secondary");
    }

    /**
     * The same join as findAllNavChannelWithChannelsList, but only for nav channels of type
     * secondary; getHotTopicsList builds on it.
     */
    public List<NavChannel> findSecondaryNavChannelWithChannelsList() {
        List<RoomNavChannelWithChannels> roomNavChannelWithChannelsList = AppDataBase.getCurrentLanguageDB().navChannelDao().findNavChannelWithChannelsByType("secondary");
        List<NavChannel> list = new ArrayList<>();
        for (RoomNavChannelWithChannels channels : roomNavChannelWithChannelsList) {
            NavChannel navChannel = channels.getNavChannel();
            navChannel.setChannels(channels.getChannels());
            list.add(navChannel);
        }
        return list;
    }

    public CookieJarImpl getCookieJar() {
        return cookieJar;
    }

    /**
     * Falls back to "medium" when nothing is stored or the stored string is empty; setFontSize
     * never stores an empty value, so the fallback only covers the unset case.
     */
    public String getFontSize() {
        if (StringUtils.isEmpty(Config.getString("config_font_size"))) {
            return "medium";
        }
        return Config.getString("config_font_size");
    }

    /**
     * Built on the first call from the secondary channels marked hot, and then cached. An empty
     * result is still a non-null list, so the list is not rebuilt on later calls either.
     */
    public List<Channels> getHotTopicsList() {
        if (mHotTopicList == null) {
            mHotTopicList = new ArrayList<>();
            List<NavChannel> secondaryNavChannelList = findSecondaryNavChannelWithChannelsList();
            List<Channels> channels = new ArrayList<>();
            for (NavChannel channel : secondaryNavChannelList) {
                channels.addAll(channel.getChannels());
            }
            for (Channels subChannel : channels) {
                if (subChannel.isHot()) {
                    mHotTopicList.add(subChannel);
                }
            }
        }
        return mHotTopicList;
    }

    public String getSelectedChannelsUuid() {
        return Config.getString("config_selected_channels");
    }

    /**
     * The stored JSON is checked on every call, so a removed key gives null. Once the JSON is
     * present, it is parsed once into mLocalUser and that object is returned from then on; after
     * setUser, the passed object is returned with no parse.
     */
    public User getLocalUser() {
        String userStr = Config.getString("config_login_user");
        if (TextUtils.isEmpty(userStr)) {
            return null;
        } else {
            if (mLocalUser == null) {
                mLocalUser = GsonUtils.fromJson(userStr, User.class);
            }
        }
        return mLocalUser;
    }

    /**
     * getUser, getUser_2 and getCurrentUser all return the same cached user as getLocalUser.
     */
    public User getUser() {
        return getLocalUser();
    }

    public User getUser_2() {
        return getLocalUser();
    }

    public User getCurrentUser() {
        return getLocalUser();
    }

    public List<NavChannel> getNavChannels() {
        return findAllNavChannelWithChannelsList();
    }

    /**
     * 取值范围 [A,F,B,P,IP]
     * A Anonymous
     * F Logged in free
     * B Member billing
     * P Premium
     * IP `Premium PLUS`.
     */
    public String getUserType() {
        // Each nested check calls getLocalUser again and gets the same cached object. Example: a
        // logged-in member who is premium but not plus gives "P".
        if (isLogined()) {
            if (getLocalUser().isMember()) {
                if (getLocalUser().isPremium()) {
                    if (getLocalUser().isPlus()) {
                        return "IP";
                    } else {
                        return "P";
                    }
                } else {
                    return "B";
                }
            } else {
                return "F";
            }
        } else {
            return "A";
        }
    }


    /**
     * Logged in means a non-empty user JSON is stored under config_login_user.
     */
    public boolean isLogined() {
        return getLocalUser() != null;
    }

    public boolean isLoggedIn() {
        return isLogined();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        // The static instance is set before super.onCreate, so code that runs during the
        // superclass's startup can already reach it through getInstance.
        instance = this;
        super.onCreate();
        appLifecycles.onCreate(this);
        // The Config store is registered after the lifecycle proxies have run their onCreate.
        com.nortatra.android.commonsdk.util.Config.register(this, "Beldarix");
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    /**
     * A null or empty list does nothing. For each nav channel, the nav row is inserted first, then
     * each channel is stamped with the nav channel's uuid and the channels are inserted; the join
     * queries use that uuid to link them. Each NavChannel must have a non-null channel list.
     */
    public void saveNavChannelList(List<NavChannel> navChannelList) {
        if (navChannelList == null || navChannelList.isEmpty()) {

        } else {
            for (NavChannel navChannel : navChannelList) {
                AppDataBase.getCurrentLanguageDB().navChannelDao().insertNavChannels(navChannel);
                for (Channels channels : navChannel.getChannels()) {
                    channels.setNavChannelUuid(navChannel.getUuid());
                }
                AppDataBase.getCurrentLanguageDB().navChannelDao().insertChannels(navChannel.getChannels());
            }
        }
    }

    /**
     * Null removes the stored key, while any other value is stored, including an empty string;
     * setSelectedChannelsUuid only forwards to this method.
     */
    public void saveSelectedChannelsUuid(final String selectedUUidString) {
        if (selectedUUidString != null) {
            com.nortatra.android.commonsdk.util.Config.putString("config_selected_channels", selectedUUidString);
        } else {
            com.nortatra.android.commonsdk.util.Config.remove("config_selected_channels");
        }
    }

    public void setSelectedChannelsUuid(String selectedUUidString) {
        saveSelectedChannelsUuid(selectedUUidString);
    }

    /**
     * Null or empty input is ignored, so the stored size stays the same.
     */
    public void setFontSize(String s) {
        if (!StringUtils.isEmpty(s)) {
            com.nortatra.android.commonsdk.util.Config.putString("config_font_size", s);
        }
    }

    /**
     * The cache and the stored JSON are updated together. Null clears both, so isLogined becomes
     * false and getUserType returns "A".
     */
    public void setUser(final User user) {
        mLocalUser = user;
        String userStr = null;
        if (user != null) {
            userStr = GsonUtils.toJson(user);
            com.nortatra.android.commonsdk.util.Config.putString("config_login_user", userStr);
        } else {
            com.nortatra.android.commonsdk.util.Config.remove("config_login_user");

        }
    }

    public boolean showAds() {
        // Ads show for anonymous users and for logged-in users who are not members.
        return !isLogined() || !getLocalUser().isMember();
    }

    public String getFontLanguage() {
        return AppLanguageHelper.getAppLanguageValue();
    }

    public Typeface loadTypefaceSongti() {
        return FontCache.getTypefaceFontSongTi();
    }

    /** Opens tel: and mailto: links in the phone or mail app; any other url is left to the caller. */
    public boolean openUrl(Context context, String url) {
        // url must not be null. A url that is neither tel: nor mailto: gives false, so the caller
        // can handle it.
        if (!url.startsWith("tel:") && !MailTo.isMailTo(url)) {
            return false;
        }
        // tel: opens the dialer with the number filled in (ACTION_DIAL places no call), and
        // mailto: opens a mail composer with ACTION_SENDTO.
        Intent intent = new Intent(url.startsWith("tel:") ? Intent.ACTION_DIAL : Intent.ACTION_SENDTO, Uri.parse(url));
        try {
            // FLAG_ACTIVITY_NEW_TASK is needed because context may not be an Activity, for example
            // the application itself.
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            // When no app can handle the link, a toast is shown; the method still returns true, so
            // the caller does not try to load the url.
            ToastHelper.toastMessage(R.string.none_app_deal_with);
        }
        return true;
    }
}
