/*
 * Builds the Retrofit instances the app uses to reach its REST API and hands them out through a
 * lazily created, process-wide singleton. Two plain instances are bound to ContentService and
 * UnauthorizationService, and a third one's client adds PDFDownloadInterceptor. Each Retrofit gets
 * its own OkHttpClient from createHttpClientBuilder, but all of them share one persistent cookie
 * jar and one disk cache, so cookies and cached responses written through one client are visible
 * to the others. TLS trust and hostname checks both rest on the PEM certificate held in
 * AppConstants.CER_SELF.
 */
package com.nortatra.news.api;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.readystatesoftware.chuck.ChuckInterceptor;
import com.nortatra.news.app.AppContext;
import com.nortatra.news.AppPreference;
import com.nortatra.news.util.converter.BeldarixGsonConverterFactory;
import com.nortatra.news.util.interceptor.AuthTokenInterceptor;
import com.nortatra.news.util.interceptor.CacheInterceptor;
import com.nortatra.news.util.interceptor.PDFDownloadInterceptor;

import com.nortatra.android.commonsdk.util.Config;
import io.galvafen.library.core.http.HttpsUtils;
import com.android.arch.network.cookie.CookieJarImpl;
import com.android.arch.network.cookie.store.PersistentCookieStore;
import com.nortatra.android.commonsdk.util.GsonUtils;

import java.io.File;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import okio.Buffer;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public final class APIClient {
    private static APIClient instance = null;
    /**
     * Backed by a PersistentCookieStore over the application context, so cookies outlive the
     * process; getCookieJar returns this same instance, which all three clients use.
     */
    private CookieJarImpl cookieJar;

    private Context context;

    /**
     * Memo for createOkhttpCache, so that every client shares one Cache object; OkHttp expects a
     * single Cache per directory.
     */
    private Cache okhttpCache;

    private Retrofit pdfDownloadRetrofit;

    private ContentService service;

    private UnauthorizationService unauthorizationService;

    private void createService() {
        // Must run before any createHttpClientBuilder call, because the builder passes this field
        // to cookieJar(), and OkHttp's builder rejects a null jar.
        cookieJar = new CookieJarImpl(new PersistentCookieStore(AppContext.getInstance()));

        /**
         * 需要使用到联网功能的 service
         */
        Retrofit apiRetrofit = new Retrofit.Builder()
                .baseUrl(getBaseUrl() + "/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(BeldarixGsonConverterFactory.create(GsonUtils.createGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(createHttpClientBuilder(false).build())
                .build();
        // Retrofit tries converter factories in the order they were added, so String and primitive
        // bodies go to the scalars factory and only other types reach the Gson-based one. The
        // trailing '/' is needed because Retrofit rejects a base URL that does not end in one; a
        // custom host H becomes H/api/v1/.
        service = apiRetrofit.create(ContentService.class);
        // Configured exactly like the previous builder, but it gets its own client instance and is
        // bound to UnauthorizationService.
        Retrofit normalRetrofit = new Retrofit.Builder()
                .baseUrl(getBaseUrl() + "/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(BeldarixGsonConverterFactory.create(GsonUtils.createGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(createHttpClientBuilder(false).build())
                .build();
        unauthorizationService = normalRetrofit.create(UnauthorizationService.class);

        /**
         * 下载 PDF 时需要的拦截器
         */
        pdfDownloadRetrofit = new Retrofit.Builder()
                .baseUrl(getBaseUrl() + "/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(BeldarixGsonConverterFactory.create(GsonUtils.createGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(createHttpClientBuilder(true).build())
                .build();
    }

    private APIClient(Context context) {
        this.context = context;
        // createService runs once per instance, so the base URL read from AppPreference at this
        // moment stays fixed for the singleton's lifetime; a later change to the custom API
        // preference never reaches these services.
        createService();
    }

    private ArrayList getPrepackedBackupEndpoints() {
        ArrayList<String> endpoints = new ArrayList<>();
        String oap = "203.0.113.10, 203.0.113.11";
        for(String endpoint : oap.split(",")) {
            endpoints.add(endpoint.trim());
        }
        return endpoints;
    }

    /**
     * Synchronized, so concurrent first calls build only one set of clients; the context is always
     * the application context from AppContext.
     */
    public static synchronized APIClient getInstance() {
        if (instance == null) {
            instance = new APIClient(AppContext.getInstance());
        }
        return instance;
    }

    public ContentService getService() {
        return this.service;
    }

    public UnauthorizationService getUnauthorizationService() {
        return this.unauthorizationService;
    }

    public Retrofit getPdfDownloadRetrofit() {
        return pdfDownloadRetrofit;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike and falls back to the default host; any other
     * value is used as-is with "/api/v1" appended, so a custom value ending in '/' produces a
     * double slash.
     */
    private String getBaseUrl() {
        return TextUtils.isEmpty(AppPreference.getCustomizeApi()) ?
                "https://api.newsreader.example/api/v1" : AppPreference.getCustomizeApi() + "/api/v1";
    }

    public CookieJarImpl getCookieJar() {
        return this.cookieJar;
    }

    /**
     * Returns a fresh builder on each call. Application interceptors run in the order they are
     * added: CacheInterceptor, AuthTokenInterceptor, PDFDownloadInterceptor when pdfDownload is
     * true, and ChuckInterceptor last, so Chuck sees the request after the earlier interceptors
     * have changed it. CacheInterceptor is also registered as a network interceptor and acts at
     * both levels. With redirects off, 3xx responses reach the caller unfollowed. Both timeouts
     * are 30 s.
     */
    private OkHttpClient.Builder createHttpClientBuilder(boolean pdfDownload) {
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder()
                .cookieJar(cookieJar)
                .cache(createOkhttpCache())
                .connectTimeout(30000L, TimeUnit.MILLISECONDS)
                .readTimeout(30000L, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(true)
                .followRedirects(false)
                .followSslRedirects(false)
                .hostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        // A host passes when the platform's default verifier accepts it or,
                        // failing that, when the server's leaf certificate equals the embedded
                        // one.
                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
                                || isOwnServerCertificate(session);
                    }
                })
                .addInterceptor(new CacheInterceptor())
                .addNetworkInterceptor(new CacheInterceptor());

        // Parses the embedded PEM afresh for every builder; the resulting socket factory and trust
        // manager must be installed together as a pair.
        HttpsUtils.SSLParams sslParams = HttpsUtils.getSslSocketFactory(
                new InputStream[] {
                        new Buffer().writeUtf8(AppConstants.CER_SELF).inputStream()
                },
                null,
                null
        );
        okHttpClientBuilder.sslSocketFactory(sslParams.sSLSocketFactory, sslParams.trustManager);

        okHttpClientBuilder.addInterceptor(new AuthTokenInterceptor());

        if (pdfDownload) {
            okHttpClientBuilder.addInterceptor(new PDFDownloadInterceptor());
        }

        okHttpClientBuilder.addInterceptor(new ChuckInterceptor(AppContext.getInstance()));

        return okHttpClientBuilder;
    }

    /**
     * Compares only the first peer certificate, the leaf, with a fresh parse of CER_SELF using
     * equals. An empty chain, or any exception such as an unverified session or a parse failure,
     * returns false, which rejects the host.
     */
    private static boolean isOwnServerCertificate(SSLSession session) {
        try {
            Certificate[] peerCertificates = session.getPeerCertificates();
            if (peerCertificates == null || peerCertificates.length == 0) {
                return false;
            }
            Certificate own = CertificateFactory.getInstance("X.509").generateCertificate(
                    new Buffer().writeUtf8(AppConstants.CER_SELF).inputStream());
            return own.equals(peerCertificates[0]);
        } catch (Exception e) {
            return false;
        }
    }

    private Cache createOkhttpCache() {
        // The check-then-set here is not synchronized, but it is only reached from the
        // constructor, which itself runs inside the synchronized getInstance.
        if (okhttpCache != null) {
            return okhttpCache;
        }
        File cacheFile = new File(AppContext.getInstance().getCacheDir(), Config.NETWORK_CACHE_PATH);
        // 104857600 bytes = 100 × 1024 × 1024, a 100 MiB limit for the directory
        // Config.NETWORK_CACHE_PATH under the app cache directory.
        Cache cache = new Cache(cacheFile, 104857600L);
        okhttpCache = cache;

        return cache;
    }

    /**
     * Format: app/version_apk (Build.MANUFACTURER Build.MODEL Android Build.VERSION.RELEASE) 
     */
    public String getUserAgent() {
        // Produces, for example, "newsreader/1.10.5_apk (<manufacturer> <model> Android <release>)
        // ", with a trailing space after ')'. The version is a hard-coded literal and is not read
        // from the package.
        StringBuilder userAgent = new StringBuilder();
        userAgent.append("newsreader");
        userAgent.append("/");
        userAgent.append("1.10.5");
        userAgent.append("_apk");
        userAgent.append(" (");
        userAgent.append(Build.MANUFACTURER).append(" ").append(Build.MODEL).append(" Android ").append(Build.VERSION.RELEASE);
        userAgent.append(") ");
        return userAgent.toString();
    }
}
