/*
 * Probes a default API endpoint and a set of backup endpoints in the background and decides which
 * one the app should call. Running the task checks for a network and clears stored results. It
 * then enqueues an OkHttp GET to each endpoint's ping path, and ResponseCallback hands each answer
 * to a listener. The listener judges the body and records a 0/1 flag in one SharedPreferences
 * file, plus the winning URL for backups. getEndpoint later reads those flags to pick the default,
 * the stored backup or the last endpoint it returned, and a local broadcast announces a backup
 * that changes the choice while the default is not up.
 */
package com.beldarix.android.lib_domainmapping;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Base64;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.socks.library.KLog;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The String arguments of the task are not read; the Boolean result only says whether probes were
 * started.
 */
@SuppressWarnings("deprecation")
public class BackupDomainMappingManager extends
        AsyncTask<String, Integer, Boolean> {

    private static final String LOG_TAG = "IMDomainMappingManager";

    /**
     * Name of the one SharedPreferences file that every helper below reads and writes.
     */
    static final String SHARED_PREF_KEY = "com.nortatra.domainmapping";

    static final String PING_PATH = "/_ping/";

    /**
     * Sent through LocalBroadcastManager when a newly passing backup changes what getEndpoint
     * returns while the default is not known to be up.
     */
    public static final String ACTION_AVAILABLE_API_CHANGE = "com.nortatra.news.ACTION_AVAILABLE_API_CHANGE";

    /**
     * Set by the first getInstance call and never replaced afterwards.
     */
    private static BackupDomainMappingManager instance;

    private final String latestAvailableEndpointKey = "latest:available:endpoint";

    private final String isDefaultAvailableKey = "is:default:available";

    private final String isBackupAvailableKey = "is:backup:available";

    private final String backupEndpointKey = "backup:endpoint";

    /**
     * Used for both the connect and the read timeout of each ping, 5000 ms.
     */
    static final int DEFAULT_TIMEOUT_MS = 5 * 1000;

    private Context context;

    /**
     * Backup URLs to ping, each stored with a scheme; being a set, repeats collapse and iteration
     * order is unspecified.
     */
    private HashSet<String> backupEndpoints = new HashSet<>();

    private List<String> prepackedBackupEndpoints = new ArrayList<>();

    /**
     * In-memory 0/1 result of the default ping; clearCachedResult resets only the stored copy, not
     * this field.
     */
    private int isDefaultAvailable = 0;

    /**
     * Becomes 1 after the first backup ping that passes, after which later backup responses are
     * ignored; like the default flag, it is not reset by clearCachedResult.
     */
    private int isBackupAvailable = 0;

    /**
     * Returned as given by getEndpoint; unlike backups, no scheme is added to it.
     */
    private String defaultEndpoint = "";

    private BackupDomainMappingManager(final Context context, final String defaultEndpoint, final List<String> backupEndpoints) {
        setContext(context);
        this.defaultEndpoint = defaultEndpoint;
        this.prepackedBackupEndpoints = backupEndpoints;
        KLog.i(LOG_TAG, "DEFAULT_ENDPOINT: " + this.defaultEndpoint);
        KLog.i(LOG_TAG, "BACKUP_ENDPOINTS: " + this.prepackedBackupEndpoints);
    }

    /**
     * Only the first call's arguments take effect; later calls return the existing instance and
     * ignore their context and endpoint lists.
     */
    public static BackupDomainMappingManager getInstance(final Context context, final String defaultEndpoint,
                                                         final List<String> backupEndpoints) {
        if (instance == null) {
            instance = new BackupDomainMappingManager(context, defaultEndpoint, backupEndpoints);
        }
        return instance;
    }

    public void showLog(boolean show) {
        KLog.init(show);
    }

    /**
     * Plain substring test on the raw body: {"meta":{"code":200}} gives 1, but so does any body
     * holding the three tokens anywhere. It returns an int so the result can be stored directly as
     * a flag.
     */
    private static int isPingResponseOk(final String response) {
        if (response.contains("meta") && response.contains("code")
                && response.contains("200"))
            return 1;
        return 0;
    }

    private boolean haveNetworkConnection() {
        ConnectivityManager cm = (ConnectivityManager) context.
                getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        // A network that is still connecting counts as available, so the pings may still fail.
        return (activeNetwork != null && activeNetwork.isConnectedOrConnecting());
    }

    @Override
    protected Boolean doInBackground(String... strings) {

        // Without a network the stored flags are left untouched and nothing is pinged.
        if (haveNetworkConnection() == false) {
            KLog.i(LOG_TAG, "No network connection, do nothing");
            return false;
        }

        // Clearing first keeps getEndpoint from acting on an earlier run's results. It also
        // empties backupEndpoints, which is why the prepacked list is added only after this call.
        clearCachedResult();

        // 1. Ping default endpoint
        pingEndpoint(defaultEndpoint,
                new PingDefaultEndpointListener(this),
                new PingErrorListener(defaultEndpoint)
        );

        // 2. set prepacked backupEndpoints
        addBackupEndpoints(prepackedBackupEndpoints);

        // 3. Ping backup endpoints, if any
        for (String endpoint : getBackupEndpoints()) {
            // Each ping is only enqueued, so responses arrive on OkHttp threads in any order, and
            // which backup wins depends on which passing response comes first.
            pingEndpoint(endpoint,
                    new PingBackupEndpointListener(this, endpoint),
                    new PingErrorListener(endpoint)
            );
        }

        // True means the probes were started, not that any endpoint answered.
        return true;
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk asynchronously, so a read
     * right after sees the new value.
     */
    void setSharedPref(final String key, final int value) {
        SharedPreferences sp = context.getSharedPreferences(SHARED_PREF_KEY,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    void setSharedPref(final String key, final String value) {
        SharedPreferences sp = context.getSharedPreferences(SHARED_PREF_KEY,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * A missing key reads as 0, which the callers treat as not available.
     */
    int getSharedPrefInt(final String key) {
        SharedPreferences sp = context.getSharedPreferences(SHARED_PREF_KEY,
                Context.MODE_PRIVATE);

        return sp.getInt(key, 0);
    }

    /**
     * A missing key reads as an empty string.
     */
    String getSharedPrefString(final String key) {
        SharedPreferences sp = context.getSharedPreferences(SHARED_PREF_KEY,
                Context.MODE_PRIVATE);

        return sp.getString(key, "");
    }

    /**
     * Picks the endpoint from the stored flags rather than the in-memory fields, and also records
     * the pick as the latest endpoint.
     */
    public String getEndpoint() {
        int isDefaultAvailable = getSharedPrefInt(isDefaultAvailableKey);
        int isBackupAvailable = getSharedPrefInt(isBackupAvailableKey);

        KLog.i(LOG_TAG, "isDefaultAvailable:" + this.isDefaultAvailable +
                "\nisBackupAvailable:" + this.isBackupAvailable +
                "\ndefaultEndpoint:" + this.defaultEndpoint +
                "\nbackupEndpoint:" + getSharedPrefString(backupEndpointKey));

        // Compares the flags by their difference. Default 1 with backup 1 gives 0, and default 1
        // with backup 0 gives 1, so both pick the default; default 0 with backup 1 gives -1 and
        // picks the stored backup URL.
        String endpoint = isDefaultAvailable - isBackupAvailable >= 0 ? defaultEndpoint :
                getSharedPrefString(backupEndpointKey);

        /** Backup endpoint is empty so use default endpoint directly */
        if (endpoint.equals("")) {
            endpoint = defaultEndpoint;
        }

        // Both flags are 0 before any ping passes, including right after clearCachedResult.
        if (isDefaultAvailable == 0 && isBackupAvailable == 0) {
            /** Both default and backup endpoint not available, use the latest endpoint. */
            endpoint = getLatestAvailableEndpoint();
        }
        KLog.i(LOG_TAG, "endpoint:" + endpoint);

        // Each call records its choice, so a later call that finds no flags set falls back to it.
        setLatestAvailableEndpoint(endpoint);
        return endpoint;
    }

    /**
     * A stored value without a dot, such as the empty string returned for a missing key, is
     * replaced by the default endpoint.
     */
    private String getLatestAvailableEndpoint() {
        String endpoint = getSharedPrefString(latestAvailableEndpointKey);
        if (endpoint.trim() == "" || !endpoint.contains(".")) {
            endpoint = defaultEndpoint;
        }
        return endpoint;
    }

    void setLatestAvailableEndpoint(final String endpoint) {
        setSharedPref(latestAvailableEndpointKey, endpoint);
    }

    public Context getContext() {
        return context;
    }

    public void setContext(final Context context) {
        this.context = context;
    }

    @Deprecated
    ArrayList<String> decodeBackupEndpoints(final String result) {
        ArrayList<String> list = null;
        try {
            byte[] decoded = Base64.decode(result, Base64.DEFAULT);

            String json = new String(decoded);
            Type type = new TypeToken<Map<String, String>>() {}.getType();

            Gson gson = new Gson();
            Map<String, String> m = gson.fromJson(json, type);
            list = new ArrayList<>(m.values());
        } catch (Exception e) {
            list = new ArrayList<>();
        }
        return list;
    }

    void addBackupEndpoints(List<String> endpoints) {

        if (backupEndpoints == null) {
            backupEndpoints = new HashSet<>();
        }

        // add URL scheme prefix to endpoint if necessary
        for (String endpoint : endpoints) {
            if (endpoint.startsWith("http://") || endpoint.startsWith("https://")) {
                backupEndpoints.add(endpoint);
            } else {
                backupEndpoints.add("https://" + endpoint);
            }
        }
    }

    HashSet<String> getBackupEndpoints() {
        return backupEndpoints;
    }

    /**
     * Resets the stored backup URL and both stored flags, and replaces the in-memory set; the
     * in-memory flags keep their values.
     */
    void clearCachedResult() {
        setSharedPref(backupEndpointKey, "");
        setSharedPref(isBackupAvailableKey, 0);
        setSharedPref(isDefaultAvailableKey, 0);
        backupEndpoints = new HashSet<>();
    }

    /**
     * Builds a fresh client for each call and enqueues the GET, returning before any response; the
     * listeners run later on an OkHttp callback thread.
     */
    protected void httpRequest(String url, PingListener pingListener, ErrorListener errorListener) {
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();

        okHttpClientBuilder
                .connectTimeout(DEFAULT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .readTimeout(DEFAULT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(true);
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        Call call = okHttpClientBuilder.build().newCall(request);
        call.enqueue(new ResponseCallback(pingListener, errorListener));
    }

    private abstract class PingListener {

        protected BackupDomainMappingManager manager;

        PingListener(final BackupDomainMappingManager manager) {
            this.manager = manager;
        }

        public abstract void onResponse(final String response);
    }

    private abstract class ErrorListener {

        abstract void onErrorResponse();
    }

    /**
     * A canceled call or a non-2xx status goes to the error listener; a 2xx body is read whole as
     * a string and handed to the ping listener.
     */
    private static class ResponseCallback implements Callback {

        private PingListener pingListener;

        private ErrorListener errorListener;

        ResponseCallback(PingListener listener, ErrorListener errorListener) {
            this.pingListener = listener;
            this.errorListener = errorListener;
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            if (call.isCanceled()) {
                errorListener.onErrorResponse();
            } else {
                if (response.isSuccessful()) {
                    final String result = response.body().string();
                    pingListener.onResponse(result);
                } else {
                    errorListener.onErrorResponse();
                }
            }
        }

        @Override
        public void onFailure(Call call, IOException e) {
        }
    }

    @Deprecated
    private class CheckEndpointsListener extends PingListener {

        CheckEndpointsListener(final BackupDomainMappingManager manager) {
            super(manager);
        }

        @Override
        public void onResponse(final String response) {
            KLog.i(LOG_TAG, "Got backup endpoints. Start checking ... , response =>" + response);
            // Decode base64 encoded list of backup endpoints
            manager.addBackupEndpoints(manager.decodeBackupEndpoints(response));

            // Ping default endpoint
            manager.pingEndpoint(manager.defaultEndpoint,
                    new PingDefaultEndpointListener(manager),
                    new PingErrorListener(manager.defaultEndpoint)
            );

            for (String backupEndpoint : manager.getBackupEndpoints()) {
                KLog.i(LOG_TAG, "Backup Endpoint=>" + backupEndpoint);
                manager.pingEndpoint(backupEndpoint,
                        new PingBackupEndpointListener(manager, backupEndpoint),
                        new PingErrorListener(backupEndpoint)
                );
            }
        }
    }

    /**
     * A body that fails the check stores 0, so a reachable default without the expected tokens
     * still counts as unavailable.
     */
    private class PingDefaultEndpointListener extends PingListener {

        PingDefaultEndpointListener(BackupDomainMappingManager manager) {
            super(manager);
        }

        @Override
        public void onResponse(final String response) {
            KLog.i(LOG_TAG, "Ping Default Endpoint=>" + response);
            manager.isDefaultAvailable = BackupDomainMappingManager.isPingResponseOk(response);
            manager.setSharedPref(manager.isDefaultAvailableKey, manager.isDefaultAvailable);
        }
    }

    /**
     * Keeps only the first backup whose ping passes and may announce the switch to it.
     */
    private class PingBackupEndpointListener extends PingListener {

        private String backupEndpoint;

        PingBackupEndpointListener(BackupDomainMappingManager manager, final String backupEndpoint) {
            super(manager);
            this.backupEndpoint = backupEndpoint;
        }

        @Override
        public void onResponse(final String response) {
            KLog.i(LOG_TAG, "Ping Backup =>" + backupEndpoint + "， response =>" + response);
            // Read before any flag changes so the choice can be compared once this backup is
            // recorded; the call also rewrites the latest-endpoint preference.
            String preEndpoint = manager.getEndpoint();

            // A backup has already passed in this process, so this response changes nothing.
            if (manager.isBackupAvailable > 0) return;

            manager.isBackupAvailable = BackupDomainMappingManager.isPingResponseOk(response);
            manager.setSharedPref(manager.isBackupAvailableKey, manager.isBackupAvailable);

            if (manager.isBackupAvailable > 0) {
                KLog.i(LOG_TAG, "PingBackupEndpoint:" + backupEndpoint);
                KLog.i(LOG_TAG, "backupEndpointKey:" + manager.backupEndpointKey);
                manager.setSharedPref(manager.backupEndpointKey, backupEndpoint);
                KLog.i(LOG_TAG, "BackupEndpoint:" + manager.getSharedPrefString(manager.backupEndpointKey));

                // Broadcasts only when the chosen endpoint really changed and the in-memory
                // default flag is not positive. For example, with both stored flags 0 the previous
                // choice was the latest endpoint, and now it is this backup URL.
                if (!preEndpoint.equals(manager.getEndpoint()) && !(manager.isDefaultAvailable > 0)) {
                    // send local broadcast
                    LocalBroadcastManager.getInstance(BackupDomainMappingManager.this.context)
                            .sendBroadcast(new Intent(ACTION_AVAILABLE_API_CHANGE));
                }
            }
        }
    }

    private class LoadBackupEndpointsErrorListener extends ErrorListener {

        private BackupDomainMappingManager manager;

        LoadBackupEndpointsErrorListener(BackupDomainMappingManager manager) {
            this.manager = manager;
        }

        @Override
        public void onErrorResponse () {
            KLog.e(LOG_TAG, "ENDPOINT_REPO not available, use default endpoint or prepacked endpoints");
        }
    }

    /**
     * Only logs, so a failed ping leaves every stored flag as it was.
     */
    private class PingErrorListener extends ErrorListener {

        private String endpoint;

        PingErrorListener(final String endpoint) {
            this.endpoint = endpoint;
        }

        @Override
        public void onErrorResponse () {
            KLog.e(LOG_TAG, "Ping =>"+ endpoint + ", occurs error");
        }
    }

    @Deprecated
    private void loadBackupEndpoints(final String url, final CheckEndpointsListener CheckEndpointsListener,
                                     final LoadBackupEndpointsErrorListener errorListener) {
        KLog.i(LOG_TAG, "url is ： " + url);
        httpRequest(url, CheckEndpointsListener, errorListener);
    }

    /**
     * Appends PING_PATH and enqueues the request; the method returns at once.
     */
    private void pingEndpoint(final String endpoint, PingListener listener, final ErrorListener errorListener) {
        String url = endpoint + PING_PATH;
        KLog.i(LOG_TAG, "url is ： " + url);
        httpRequest(url, listener, errorListener);
    }

}
