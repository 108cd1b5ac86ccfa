/*
 * Chooses which API base URL the app should call by probing a default URL and a set of backup URLs
 * in the background and caching the results in SharedPreferences. When the task runs,
 * doInBackground clears the cached flags, asks the endpoint repository for an encoded backup list,
 * and pings the prepacked backups. If the repository answers, its entries are added and the
 * default and every backup are pinged; if it fails, only the default is pinged. Ping callbacks run
 * on OkHttp threads and write 0/1 availability flags and the first working backup URL, which
 * getEndpoint later reads to pick a URL.
 */
package com.nortatra.domainmapping;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One shared instance acts both as the AsyncTask and as the holder of the endpoint state; an
 * Android AsyncTask instance can be executed only once, so the singleton can start one round of
 * checks per process.
 */
public final class IMDomainMappingManager extends AsyncTask<String, Integer, Boolean> {

    /**
     * Set on the first getInstance call; later calls return it and ignore their arguments.
     */
    private static IMDomainMappingManager instance = null;

    /**
     * Sent through LocalBroadcastManager, so only receivers registered in this process get it.
     */
    public final static String ACTION_AVAILABLE_API_CHANGE = "com.nortatra.news.ACTION_AVAILABLE_API_CHANGE";

    static final String SHARED_PREF_KEY = "com.nortatra.domainmapping";
    static final String PING_PATH = "/_ping/";

    static final float VOLLEY_BACKOFF_MULT = 2.0f;
    static final int VOLLEY_MAX_RETRIES = 3;
    /**
     * Applied separately to both the connect and the read phase of each request.
     */
    static final int DEFAULT_TIMEOUT_MS = 5000;

    final private String latestAvailableEndpointKey = "latest:available:endpoint";
    final private String isDefaultAvailableKey = "is:default:available";
    final private String isBackupAvailableKey = "is:backup:available";
    final private String backupEndpointKey = "backup:endpoint";
    /**
     * A set, so an endpoint listed both by the repository and in the prepacked list is stored and
     * pinged once per loop; every entry carries an http or https scheme.
     */
    private HashSet<String> backupEndpoints = new HashSet<>();
    private ArrayList<String> prepackedBackupEndpoints = new ArrayList<>();
    /**
     * In-memory copies of the 0/1 flags; isBackupAvailable also gates which backup is saved first.
     */
    private int isDefaultAvailable = 0;
    private int isBackupAvailable = 0;

    private String defaultEndpoint = "";
    private String endpointRepo = "";

    private Context context;

    private IMDomainMappingManager(Context context, String defaultEndpoint, String endpointRepo, ArrayList<String> prepackedBackupEndpoints) {
        this.setContext(context);
        this.defaultEndpoint = defaultEndpoint;
        this.endpointRepo = endpointRepo;
        this.prepackedBackupEndpoints = prepackedBackupEndpoints;
        Log.i("IMDomainMappingManager", "DEFAULT_ENDPOINT: " + this.defaultEndpoint);
    }

    public static IMDomainMappingManager getInstance(Context context, String defaultEndpoint, String endpointRepo, ArrayList<String> prepackedBackupEndpoints) {
        if(instance == null) {
            instance = new IMDomainMappingManager(context, defaultEndpoint, endpointRepo, prepackedBackupEndpoints);
        }
        return instance;
    }

    /**
     * A plain substring test, not a JSON parse: a body such as {"meta":{"code":200}} gives 1, and
     * any body lacking one of the three tokens gives 0.
     */
    private static int isPingResponseOk(String jsonResponse) {
        return (jsonResponse.contains("meta") && jsonResponse.contains("code") && jsonResponse.contains("200")) ? 1 : 0;
    }

    private boolean haveNetworkConnection() {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Counts a network that is still connecting as available.
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();
        return isConnected;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        // The params are ignored, and true only means the requests were queued; the results arrive
        // later through the listener classes.
        if(haveNetworkConnection()){
            // Cleared first so getEndpoint falls back to the last used URL until fresh ping
            // results are written.
            clearCachedResult();
            final CheckEndpointsListener callback = new CheckEndpointsListener(this);
            final LoadBackupEndpointsErrorListener errorCallback = new LoadBackupEndpointsErrorListener(this);

            // Runs asynchronously; on success CheckEndpointsListener adds the decoded list and
            // pings everything, and on failure only the default endpoint is pinged.
            this.loadBackupEndpoints(this.endpointRepo, callback, errorCallback);

            this.addBackupEndpoints(this.prepackedBackupEndpoints);

            // The repository request is still in flight, so this loop normally sees only the
            // prepacked entries.
            for (String edp : this.getBackupEndpoints()) {
                Log.i("IMDomainMappingManager", "Backup Endpoint:" + edp);
                this.pingEndpoint(edp, new PingBackupEndpointListener(this, edp), new PingErrorListener( edp));
            }

            return true;
        }else{
            Log.i("IMDomainMappingManager", "No network connection, do nothing");
            return false;
        }
    }

    void setSharedPref(String key, int val) {
        SharedPreferences sharedPref = this.context.getSharedPreferences(SHARED_PREF_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt(key, val);
        // apply() writes to disk in the background, but later reads through the same
        // SharedPreferences already see the new value.
        editor.apply();
    }

    void setSharedPref(String key, String val) {
        SharedPreferences sharedPref = this.context.getSharedPreferences(SHARED_PREF_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(key, val);
        editor.apply();
    }

    int getSharedPrefInt(String key) {
        SharedPreferences sharedPref = this.context.getSharedPreferences(SHARED_PREF_KEY, Context.MODE_PRIVATE);
        // A missing key reads as 0, the same as unavailable.
        return sharedPref.getInt(key, 0);
    }

    String getSharedPrefString(String key) {
        SharedPreferences sharedPref = this.context.getSharedPreferences(SHARED_PREF_KEY, Context.MODE_PRIVATE);
        String defaultValue = "";
        return sharedPref.getString(key, defaultValue);
    }

    public String getEndpoint() {
        int isDefaultAvailable = getSharedPrefInt(this.isDefaultAvailableKey);
        int isBackupAvailable = getSharedPrefInt(this.isBackupAvailableKey);
        Log.i("IMDomainMappingManager", "isDefaultAvailable:" + this.isDefaultAvailable);
        Log.i("IMDomainMappingManager", "isBackupAvailable:" + this.isBackupAvailable);
        Log.i("IMDomainMappingManager", "defaultEndpoint:" + this.defaultEndpoint);
        Log.i("IMDomainMappingManager", "backupEndpoint:" + getSharedPrefString(this.backupEndpointKey));

        // Default wins ties: default 1 and backup 0 gives the default, default 0 and backup 1
        // gives the saved backup URL, and both 1 gives the default.
        String endpoint = ((isDefaultAvailable-isBackupAvailable) >= 0) ? this.defaultEndpoint : getSharedPrefString(backupEndpointKey);
        endpoint = "".equals(endpoint) ? this.defaultEndpoint : endpoint; // If endpoint is "" (i.e. all api unavailable) then use default api

        // If no api is available then use the latest available endpoint
        endpoint = (isDefaultAvailable == 0 && isBackupAvailable == 0) ? getLatestAvailableEndpoint() : endpoint;

        Log.i("IMDomainMappingManager", "endpoint:" + endpoint);

        // Stored so that a later call with no known-available endpoint returns the same URL
        // instead of jumping back to the default.
        setLatestAvailableEndpoint(endpoint);

        return endpoint;
    }

    private String getLatestAvailableEndpoint() {
        String latestAvailableEndpoint = getSharedPrefString(this.latestAvailableEndpointKey);
        // A blank value or one without a dot, e.g. "" or "localhost", falls back to the default
        // endpoint.
        latestAvailableEndpoint = (!latestAvailableEndpoint.trim().isEmpty() && latestAvailableEndpoint.contains(".")) ? latestAvailableEndpoint : defaultEndpoint;
        return latestAvailableEndpoint;
    }

    void setLatestAvailableEndpoint(String endpoint) {
        this.setSharedPref(this.latestAvailableEndpointKey, endpoint);
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Base64 encoded json object whose values are the backup endpoints
     *
     * @param encodedEndpointsList
     * @return ArrayList of endpoints
     */
    ArrayList<String> decodeBackupEndpoints(String encodedEndpointsList) {
        // Returned empty if Base64 decoding, JSON parsing or a null parse result throws. Only the
        // map values are kept, e.g. {"x":"api1.example","y":"api2.example"} gives api1.example and
        // api2.example, in map order.
        ArrayList<String> decodedEndpoints = new ArrayList<>();
        try {
            byte[] data = Base64.decode(encodedEndpointsList, Base64.DEFAULT);
            // Decoded with the platform default charset.
            String decodedStr = new String(data);

            Type gsonType = new TypeToken<Map<String, String>>() {}.getType();
            Gson gsonParser = new Gson();
            Map<String, String> endpointPairs = gsonParser.fromJson(decodedStr, gsonType);
            decodedEndpoints = new ArrayList<String>(endpointPairs.values());
        } catch (Exception e) {
            // JSON decoding error
            // Nothing needs to be done here
        }
        return decodedEndpoints;
    }

    void addBackupEndpoints (ArrayList<String> additionalEndpoints) {
        if (this.backupEndpoints == null) {
            this.backupEndpoints = new HashSet<>();
        }
        for (String endpoint : additionalEndpoints) {
            if (endpoint.startsWith("http://") || endpoint.startsWith("https://")) {
                this.backupEndpoints.add(endpoint);
            } else {
                this.backupEndpoints.add("https://" + endpoint); // always https
            }
        }
    }

    HashSet<String> getBackupEndpoints () {
        return this.backupEndpoints;
    }

    void clearCachedResult () {
        this.setSharedPref(backupEndpointKey, "");
        this.setSharedPref(isBackupAvailableKey, 0);
        this.setSharedPref(isDefaultAvailableKey, 0);
        // The in-memory isDefaultAvailable and isBackupAvailable fields are not reset here, only
        // the stored copies.
        this.backupEndpoints = new HashSet<>();
    }

    protected void httpRequest(String url
            , IMDomainMappingManager.PingListener pingListener
            , IMDomainMappingManager.ErrorListener errorListener)
    {
        // A new client is built for each request, with retries on connection failure enabled.
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        httpClientBuilder
                .connectTimeout(DEFAULT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .readTimeout(DEFAULT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(true);

        final OkHttpClient okHttpClient = httpClientBuilder.build();
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        // enqueue returns at once; ResponseCallback later runs on an OkHttp worker thread, so
        // every listener below runs off the main thread.
        okHttpClient.newCall(request).enqueue(new ResponseCallback(pingListener, errorListener));
    }

    /**
     * A failed ping leaves that endpoint's flags as clearCachedResult set them, so it counts as
     * unavailable.
     */
    private class PingErrorListener extends ErrorListener {
        private String endpoint;

        PingErrorListener(String endpoint) {
            this.endpoint = endpoint;
        }

        @Override
        public void onErrorResponse() {
        }
    }

    private class LoadBackupEndpointsErrorListener extends ErrorListener {
        private IMDomainMappingManager manager;

        LoadBackupEndpointsErrorListener(IMDomainMappingManager parentManager) {
            this.manager = parentManager;
        }

        @Override
        public void onErrorResponse() {
            Log.e("IMDomainMappingManager", "ENDPOINT_REPO not available, use default endpoint or prepacked endpoints");
            // Only the default is pinged here; the prepacked backups were already pinged from
            // doInBackground.
            this.manager.pingEndpoint(this.manager.defaultEndpoint, new PingDefaultEndpointListener(this.manager), new PingErrorListener(this.manager.defaultEndpoint));
        }
    }

    private abstract class ErrorListener {
        abstract void onErrorResponse();
    }

    private class PingBackupEndpointListener extends PingListener {
        private String backupEndpoint;

        PingBackupEndpointListener(IMDomainMappingManager parentManager, String backupEndpoint) {
            super(parentManager);
            this.backupEndpoint = backupEndpoint;
        }

        @Override
        public void onResponse(String jsonResponse) {
            Log.i("IMDomainMappingManager", "Ping Backup:" + jsonResponse);
            // Taken before any preference changes so the chosen endpoint can be compared
            // afterwards; getEndpoint also records its result as the latest available endpoint.
            String oldEndpoint = this.manager.getEndpoint();
            // The first ok response wins: once the flag is 1, replies from other backups are
            // ignored. A reply whose body fails the check writes 0 and leaves the slot open for
            // the next one.
            if(this.manager.isBackupAvailable <= 0){
                // only save the first available endpoint
                this.manager.isBackupAvailable = IMDomainMappingManager.isPingResponseOk(jsonResponse);
                this.manager.setSharedPref(this.manager.isBackupAvailableKey, this.manager.isBackupAvailable);
                if(this.manager.isBackupAvailable > 0){
                    Log.i("IMDomainMappingManager", "PingBackupEndpoint:" + this.backupEndpoint);
                    Log.i("IMDomainMappingManager", "backupEndpointKey:" + this.manager.backupEndpointKey);
                    this.manager.setSharedPref(this.manager.backupEndpointKey, this.backupEndpoint);
                    Log.i("IMDomainMappingManager", "BackupEndpoint:" + this.manager.getSharedPrefString(this.manager.backupEndpointKey));
                    // Broadcast only when the chosen URL actually changed and the default is not
                    // known to be up, i.e. when callers should switch to this backup.
                    if(!oldEndpoint.equals(this.manager.getEndpoint())){
                        if(this.manager.isDefaultAvailable <= 0){
                            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_AVAILABLE_API_CHANGE));
                        }
                    }
                }
            }
        }
    }

    private class PingDefaultEndpointListener extends PingListener {
        PingDefaultEndpointListener(IMDomainMappingManager parentManager) {
            super(parentManager);
        }

        @Override
        public void onResponse(String jsonResponse) {
            Log.i("IMDomainMappingManager", "Ping Default:" + jsonResponse);
            // Because getEndpoint prefers the default on ties, a 1 here makes the default the
            // chosen endpoint even if a backup is also up.
            this.manager.isDefaultAvailable = IMDomainMappingManager.isPingResponseOk(jsonResponse);
            this.manager.setSharedPref(this.manager.isDefaultAvailableKey, this.manager.isDefaultAvailable);
        }
    }

    private class CheckEndpointsListener extends PingListener {
        CheckEndpointsListener(IMDomainMappingManager parentManager) {
            super(parentManager);
        }

        @Override
        public void onResponse(String encodedData) {
            Log.i("IMDomainMappingManager", "Got backup endpoints. Start checking ...");
            // The repository body is treated as the Base64 payload; a body that fails to decode
            // adds nothing.
            this.manager.addBackupEndpoints(this.manager.decodeBackupEndpoints(encodedData));
            //Ping default api
            this.manager.pingEndpoint(this.manager.defaultEndpoint, new PingDefaultEndpointListener(this.manager), new PingErrorListener(this.manager.defaultEndpoint));

            // The set now holds both repository and prepacked entries, so the prepacked ones are
            // pinged a second time in this round.
            for (String edp : this.manager.getBackupEndpoints()) {
                Log.i("IMDomainMappingManager", "Backup Endpoint:" + edp);
                this.manager.pingEndpoint(edp, new PingBackupEndpointListener(this.manager,edp), new PingErrorListener( edp));
            }
        }

    }

    private abstract class PingListener
    {
        /**
         * Gives the inner listeners access to the manager's flags, keys and preference helpers.
         */
        IMDomainMappingManager manager;

        PingListener(IMDomainMappingManager parentManager) {
            this.manager = parentManager;
        }

        public abstract void onResponse(String jsonResponse);
    }

    /**
     * Turns OkHttp outcomes into listener calls: a transport failure, a cancelled call or a
     * non-2xx status goes to the error listener, and only a 2xx body reaches the ping listener.
     */
    private static class ResponseCallback implements Callback {

        private IMDomainMappingManager.PingListener pingListener;
        private IMDomainMappingManager.ErrorListener errorListener;

        ResponseCallback(IMDomainMappingManager.PingListener pingListener
                , IMDomainMappingManager.ErrorListener errorListener) {
            this.pingListener = pingListener;
            this.errorListener = errorListener;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            errorListener.onErrorResponse();
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            if (call.isCanceled()) {
                errorListener.onErrorResponse();
            } else {
                if (response.isSuccessful()) {
                    // string() reads the whole body into memory and closes it.
                    String responseStr =  response.body().string();
                    this.pingListener.onResponse(responseStr);
                } else {
                    errorListener.onErrorResponse();
                }
            }
        }
    }

    private void loadBackupEndpoints(String endpointRepo
            , IMDomainMappingManager.CheckEndpointsListener callback
            , IMDomainMappingManager.LoadBackupEndpointsErrorListener errorCallback)
    {
        Log.i("IMDomainMappingManager", endpointRepo);
        this.httpRequest(endpointRepo, callback, errorCallback);
    }

    private void pingEndpoint(String endpoint
            , PingListener pingDefaultCallback, ErrorListener pingDefaultErrorCallback)
    {
        // The endpoint is used as given, so one ending in "/" yields a double slash before
        // "_ping".
        String pingUrl = endpoint + IMDomainMappingManager.PING_PATH;
        this.httpRequest(pingUrl, pingDefaultCallback, pingDefaultErrorCallback);
    }
}
