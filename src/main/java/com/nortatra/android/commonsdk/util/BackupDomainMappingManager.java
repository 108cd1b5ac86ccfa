/*
 * Chooses the API host the app should call by probing a default host and a set of backup hosts
 * with GET requests to a ping path, and keeps the results in SharedPreferences. Running the task
 * checks connectivity, clears the stored flags, then queues one asynchronous ping per host. OkHttp
 * delivers each answer through ResponseCallback to a default or backup listener, which store
 * availability flags and the first healthy backup. getEndpoint reads those stored values to pick a
 * host and records its choice as the fallback. When a backup first becomes the answer while the
 * default is not marked available, a registered callback and a local broadcast announce the
 * change.
 */
package com.nortatra.android.commonsdk.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Base64;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import com.nortatra.news.util.log.AppLogger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Runs as an AsyncTask so the probing starts off the main thread, but doInBackground only queues
 * requests, so it returns before any ping has answered.
 */
public class BackupDomainMappingManager extends AsyncTask<String, Integer, Boolean> {
    private static final String LOG_TAG = "IMDomainMappingManager";
    /**
     * Created on the first getInstance call; arguments passed to later calls are ignored.
     */
    private static BackupDomainMappingManager instance;
    /**
     * Used as both the connect and the read timeout of every probe, in milliseconds.
     */
    static final int DEFAULT_TIMEOUT_MS = 5000;
    /**
     * Name of the preferences file that every get and set helper below opens.
     */
    static final String SHARED_PREF_KEY = "com.nortatra.domainmapping";
    /**
     * Appended directly after the endpoint string to build the probe URL.
     */
    static final String PING_PATH = "/_ping/";
    /**
     * Sent through LocalBroadcastManager when a ping response moves getEndpoint onto a newly found
     * backup host.
     */
    public static final String ACTION_AVAILABLE_API_CHANGE = "com.nortatra.news.ACTION_AVAILABLE_API_CHANGE";

    private final String latestAvailableEndpointKey = "latest:available:endpoint";
    private final String isDefaultAvailableKey = "is:default:available";
    private final String isBackupAvailableKey = "is:backup:available";
    private final String backupEndpointKey = "backup:endpoint";

    /**
     * Normalized backup URLs; the set drops duplicates, and since pings run concurrently the
     * stored backup is whichever healthy host answers first, not the first in this set.
     */
    private HashSet<String> backupEndpoints = new HashSet<>();
    private List<String> prepackedBackupEndpoints = new ArrayList<>();
    /**
     * In-memory 0/1 results mirrored into preferences; 1 means the last ping body passed
     * isPingResponseOk.
     */
    private int isDefaultAvailable = 0;
    private int isBackupAvailable = 0;
    private String defaultEndpoint = "";
    private Context context;
    private DomainResultCallback mDomainResultCallback;

    public static BackupDomainMappingManager getInstance(Context context, String defaultEndpoint, List<String> prepackedBackupEndpoints) {
        if (instance == null) {
            instance = new BackupDomainMappingManager(context, defaultEndpoint, prepackedBackupEndpoints);
        }

        return instance;
    }

    public interface DomainResultCallback {
        void onDomainResult(String endpoint);
    }

    private BackupDomainMappingManager(Context context, String defaultEndpoint, List<String> prepackedBackupEndpoints) {
        this.setContext(context);
        this.defaultEndpoint = defaultEndpoint;
        this.prepackedBackupEndpoints = prepackedBackupEndpoints;
        AppLogger.tag(LOG_TAG).info("DEFAULT_ENDPOINT: " + defaultEndpoint);
        AppLogger.tag(LOG_TAG).info("BACKUP_ENDPOINTS: " + prepackedBackupEndpoints);
    }

    /**
     * Decides from the stored flags, not the in-memory fields shown in the log, and saves whatever
     * it returns as the latest available endpoint.
     */
    public String getEndpoint() {
        int defaultAvailable = getSharedPrefInt(isDefaultAvailableKey);
        int backupAvailable = getSharedPrefInt(isBackupAvailableKey);

        AppLogger.tag(LOG_TAG).info(
                "isDefaultAvailable:" + isDefaultAvailable + "\n" +
                "isBackupAvailable:" + isBackupAvailable + "\n" +
                "defaultEndpoint:" + defaultEndpoint + "\n" +
                "backupEndpoint:" + getSharedPrefString(backupEndpointKey)
        );

        // Example: default flag 0 and backup flag 1 gives -1, so the stored backup is chosen; 1
        // and 1 gives 0 and keeps the default.
        String endpoint = ((defaultAvailable - backupAvailable) >= 0) ? defaultEndpoint : getSharedPrefString(backupEndpointKey);

        // Covers a backup flag of 1 whose stored host string is still empty.
        if (endpoint.equals("")) {
            endpoint = defaultEndpoint;
        }

        // With no positive result for either side, such as right after clearCachedResult, the last
        // returned host is reused.
        if ((defaultAvailable == 0) && (backupAvailable == 0)) {
            endpoint = getLatestAvailableEndpoint();
        }

        AppLogger.tag(LOG_TAG).info("endpoint:" + endpoint);

        setLatestAvailableEndpoint(endpoint);
        return endpoint;
    }

    /**
     * Falls back to the default when the stored value has no dot, which includes the empty string
     * returned on a first run.
     */
    private String getLatestAvailableEndpoint() {
        String endpoint = getSharedPrefString(this.latestAvailableEndpointKey);
        if ((endpoint.trim() == "") || !endpoint.contains(".")) {
            endpoint = defaultEndpoint;
        }
        return endpoint;
    }

    void setLatestAvailableEndpoint(String endpoint){
        setSharedPref(latestAvailableEndpointKey, endpoint);
    }

    /**
     * Wipes stored results so flags from an earlier run cannot outlive a new round of pings.
     */
    void clearCachedResult() {
        setSharedPref(backupEndpointKey, "");
        setSharedPref(isBackupAvailableKey, 0);
        setSharedPref(isDefaultAvailableKey, 0);

        backupEndpoints = new HashSet<>();
    }

    private void pingEndpoint(String endpoint, PingListener listener, ErrorListener errorListener) {
        String url = endpoint + PING_PATH;
        AppLogger.tag(LOG_TAG).info("url is ： " + url);
        httpRequest(url, listener, errorListener);
    }

    /**
     * Counts a connection that is still being set up as available; no active network yields false.
     */
    private boolean haveNetworkConnection() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    @Override
    protected Boolean doInBackground(String... params) {
        // Leaves the stored flags untouched, so getEndpoint keeps answering from the previous
        // round.
        if (!haveNetworkConnection()) {
            AppLogger.tag(LOG_TAG).info("No network connection, do nothing");
            return false;
        }

        // Until new pings answer, getEndpoint sees both flags at 0 and returns the last recorded
        // endpoint.
        clearCachedResult();

        this.pingEndpoint(defaultEndpoint, new PingDefaultEndpointListener(this), new PingErrorListener(defaultEndpoint));

        addBackupEndpoints(prepackedBackupEndpoints);

        // Each ping is queued independently; responses arrive on OkHttp worker threads in any
        // order.
        for (String e : getBackupEndpoints()) {
            this.pingEndpoint(e, new PingBackupEndpointListener(this, e), new PingErrorListener(e));
        }

        // True only means the pings were queued, not that any host answered.
        return true;
    }

    @Deprecated
    ArrayList<String> decodeBackupEndpoints(String encodedBackupEndpoints) {
        try {
            byte[] data = Base64.decode(encodedBackupEndpoints, Base64.DEFAULT);
            String text = new String(data);
            Type type = new TypeToken<Map<String, String>>(){}.getType();
            Map<String, String> map = new Gson().fromJson(text, type);
            return new ArrayList<>(map.values());
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    void addBackupEndpoints(List<String> backupEndpoints) {
        if (this.backupEndpoints == null) {
            this.backupEndpoints = new HashSet<>();
        }

        for (String s : backupEndpoints) {
            if (!s.startsWith("http://") && !s.startsWith("https://")) {
                this.backupEndpoints.add("https://" + s);
            }
            else {
                this.backupEndpoints.add(s);
            }
        }
    }

    HashSet<String> getBackupEndpoints() {
        return backupEndpoints;
    }

    /**
     * Substring test on the raw body: any text containing "meta", "code" and "200" anywhere yields
     * 1, everything else 0.
     */
    private static int isPingResponseOk(String response) {
        return (response.contains("meta") && response.contains("code") && response.contains("200")) ? 1 : 0;
    }

    @Deprecated
    private void loadBackupEndpoints(String url, CheckEndpointsListener listener, LoadBackupEndpointsErrorListener errorListener) {
        AppLogger.tag(LOG_TAG).info("url is ： " + url);
        httpRequest(url, listener, errorListener);
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setDomainResultCallback(DomainResultCallback domainResultCallback) {
        mDomainResultCallback = domainResultCallback;
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk later, so reads right
     * after see the new value.
     */
    void setSharedPref(String name, String value) {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences(SHARED_PREF_KEY, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(name, value);
        editor.apply();
    }

    void setSharedPref(String name, int value) {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences(SHARED_PREF_KEY, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(name, value);
        editor.apply();
    }

    /**
     * Missing keys read as "" here and as 0 in getSharedPrefInt, which is what getEndpoint treats
     * as "no result".
     */
    String getSharedPrefString(String key) {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences(SHARED_PREF_KEY, Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, "");
    }

    int getSharedPrefInt(String key) {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences(SHARED_PREF_KEY, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(key, 0);
    }

    /**
     * Builds a fresh client for each request; connection failures are retried by OkHttp before a
     * result reaches the callback.
     */
    protected void httpRequest(String url, PingListener pingListener, ErrorListener errorListener) {
        Boolean isHttpsRequest = url.startsWith("https://");

        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .readTimeout(DEFAULT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(true);

        // handle ssl cert on https request
        if (isHttpsRequest) {
            // The socket factory and trust manager come from the platform's default trust store.
            final SSLParams sslParams = SSLParams.getSslSocketFactory();
            builder.sslSocketFactory(sslParams.sSLSocketFactory, sslParams.trustManager);
        }

        final OkHttpClient okHttpClient = builder.build();

        final Request request = new Request.Builder()
                .url(url)
                .get()
                .build();

        final Call call = okHttpClient.newCall(request);
        // The Firebase Performance wrapper records the call and then enqueues it asynchronously,
        // so this method returns immediately.
        FirebasePerfOkHttpClient.enqueue(call, new ResponseCallback(pingListener, errorListener));
    }

    /**
     * Success handlers keep a reference to the manager because they write its flags and
     * preferences.
     */
    private abstract class PingListener {
        BackupDomainMappingManager manager;

        PingListener(BackupDomainMappingManager manager) {
            this.manager = manager;
        }

        public abstract void onResponse(String response);
    }

    private abstract class ErrorListener {
        abstract void onErrorResponse();
    }

    /**
     * Only logs; it changes no flag, so getEndpoint keeps its current choice.
     */
    private class LoadBackupEndpointsErrorListener extends ErrorListener {
        private BackupDomainMappingManager manager;

        LoadBackupEndpointsErrorListener(BackupDomainMappingManager manager) {
            this.manager = manager;
        }

        @Override
        public void onErrorResponse() {
            AppLogger.tag(LOG_TAG).warning("ENDPOINT_REPO not available, use default endpoint or prepacked endpoints");
        }
    }

    /**
     * Logs the failing host; its flag is not changed here.
     */
    private class PingErrorListener extends ErrorListener {
        private String endpoint;

        PingErrorListener(String endpoint) {
            this.endpoint = endpoint;
        }

        @Override
        public void onErrorResponse() {
            AppLogger.tag(LOG_TAG).warning("Ping =>" + this.endpoint + ", occurs error");
        }
    }

    @Deprecated
    private class CheckEndpointsListener extends PingListener {
        CheckEndpointsListener(BackupDomainMappingManager manager) {
            super(manager);
        }

        @Override
        public void onResponse(String response) {
            AppLogger.tag(LOG_TAG).info("Got backup endpoints. Start checking ... , response =>" + response);

            this.manager.addBackupEndpoints(this.manager.decodeBackupEndpoints(response));

            this.manager.pingEndpoint(this.manager.defaultEndpoint, new PingDefaultEndpointListener(this.manager), new PingErrorListener(this.manager.defaultEndpoint));

            for (String ep : this.manager.getBackupEndpoints()) {
                AppLogger.tag(LOG_TAG).info("Backup Endpoint=>" + ep);
                this.manager.pingEndpoint(ep, new PingBackupEndpointListener(this.manager, ep), new PingErrorListener(ep));
            }
        }
    }

    private class PingBackupEndpointListener extends PingListener {
        private String backupEndpoint;

        PingBackupEndpointListener(BackupDomainMappingManager manager, String backupEndpoint) {
            super(manager);
            this.backupEndpoint = backupEndpoint;
        }

        @Override
        public void onResponse(String response) {
            AppLogger.tag(LOG_TAG).info("Ping Backup =>" + this.backupEndpoint + "， response =>" + response);
            // Captured before the flags change so the choice can be compared afterwards; this call
            // also rewrites the latest endpoint.
            String currentEndpoint = this.manager.getEndpoint();

            // Only the first backup whose body passes the check is stored; once the flag is 1,
            // later backup responses are ignored. A failing body stores 0.
            if (this.manager.isBackupAvailable <= 0) {
                this.manager.isBackupAvailable = isPingResponseOk(response);
                this.manager.setSharedPref(this.manager.isBackupAvailableKey, this.manager.isBackupAvailable);

                if (this.manager.isBackupAvailable > 0) {
                    AppLogger.tag(LOG_TAG).info("PingBackupEndpoint:" + this.backupEndpoint);
                    AppLogger.tag(LOG_TAG).info("backupEndpointKey:" + this.manager.backupEndpointKey);

                    this.manager.setSharedPref(this.manager.backupEndpointKey, this.backupEndpoint);

                    AppLogger.tag(LOG_TAG).info("BackupEndpoint:" + this.manager.getSharedPrefString(this.manager.backupEndpointKey));

                    // Example: default flag 0, this backup now 1, so getEndpoint switches from the
                    // fallback host to this backup and listeners are told; if the default already
                    // answered OK nothing is announced.
                    if (!currentEndpoint.equals(this.manager.getEndpoint()) &&
                            !(this.manager.isDefaultAvailable > 0)) {

                        // Runs on an OkHttp worker thread, not the main thread.
                        if (mDomainResultCallback != null) {
                            mDomainResultCallback.onDomainResult(this.manager.getEndpoint());
                        }
                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(BackupDomainMappingManager.ACTION_AVAILABLE_API_CHANGE));
                    }
                }
            }
        }
    }

    /**
     * Overwrites the default flag on every response, so its timing relative to backup responses
     * decides whether a change is broadcast.
     */
    private class PingDefaultEndpointListener extends PingListener {

        PingDefaultEndpointListener(BackupDomainMappingManager manager) {
            super(manager);
        }

        @Override
        public void onResponse(String response) {
            AppLogger.tag(LOG_TAG).info("Ping Default Endpoint=>" + response);

            this.manager.isDefaultAvailable = isPingResponseOk(response);
            this.manager.setSharedPref(this.manager.isDefaultAvailableKey, this.manager.isDefaultAvailable);
        }
    }

    /**
     * Routes an OkHttp result to the success or error listener given for that single request.
     */
    private static class ResponseCallback implements Callback {

        private PingListener pingListener;
        private ErrorListener errorListener;

        ResponseCallback(PingListener pingListener, ErrorListener errorListener) {
            this.pingListener = pingListener;
            this.errorListener = errorListener;
        }

        @Override
        public void onFailure(Call call, IOException e) {
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {

            // A cancelled call is reported as an error even if a response arrived.
            if(call.isCanceled()){
                errorListener.onErrorResponse();
                return;
            }

            // Only 2xx responses have their body read and passed on; other status codes go to the
            // error listener.
            if (response.isSuccessful()) {
                String res = response.body().string();
                pingListener.onResponse(res);
            } else {
                errorListener.onErrorResponse();
            }
        }
    }

    /**
     * Holds the socket factory and the matching trust manager that OkHttp's sslSocketFactory call
     * needs together.
     */
    private static class SSLParams {
        SSLSocketFactory sSLSocketFactory;
        X509TrustManager trustManager;

        static SSLParams getSslSocketFactory() {
            SSLParams sslParams = new SSLParams();
            try {
                SSLContext sslContext = SSLContext.getInstance("SSL");
                X509TrustManager trustManager = defaultTrustManager();
                sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
                sslParams.sSLSocketFactory = sslContext.getSocketFactory();
                sslParams.trustManager = trustManager;
                return sslParams;
            } catch (NoSuchAlgorithmException | KeyManagementException | KeyStoreException e) {
                // Checked setup failures become an AssertionError, which ends the thread that was
                // building the request.
                throw new AssertionError(e);
            }
        }

        /**
         * Initializing with a null KeyStore makes the factory use the platform's default CA store;
         * the first X509TrustManager found is returned.
         */
        private static X509TrustManager defaultTrustManager() throws NoSuchAlgorithmException, KeyStoreException {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager tm : factory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
            throw new AssertionError("No X509TrustManager available");
        }
    }
}
