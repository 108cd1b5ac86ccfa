/*
 * Keeps one process-wide Gloading built around an Adapter, the code that makes the view shown for
 * a loading status. Each call to initDefault replaces it. The Adapter is given a Holder, which
 * carries the context, per-status data keyed by status and a click listener, plus an old view it
 * may reuse. Debug logging is a static switch, so debug(true) has to come before initDefault for
 * the adapter to be logged.
 */
package io.library.android.loading;

import android.content.Context;
import android.util.Log;
import android.view.View;

import java.util.Map;

/**
 * Global loading-status views: one Adapter, set once, builds the view shown for each status
 * (loading, success, retry, empty) of a Holder.
 */
public class Gloading {

    private static final String TAG = "Gloading";
    /**
     * Volatile, so a Gloading set by initDefault on one thread is seen whole by other threads.
     */
    private static volatile Gloading mDefault;
    private static boolean DEBUG = false;

    private final Adapter mAdapter;

    public interface Adapter {
        View getView(Holder holder, View convertView, int status);
    }

    public interface GloadingStatusClickListener {
        void clickWithStatus(int status);
    }

    private Gloading(Adapter adapter) {
        mAdapter = adapter;
    }

    public static void debug(boolean debug) {
        DEBUG = debug;
    }

    public static void initDefault(Adapter adapter) {
        // Each call replaces the previous default and its adapter.
        mDefault = new Gloading(adapter);
        if (DEBUG) {
            Log.d(TAG, "default adapter: " + adapter);
        }
    }



    /** What a status view is built from: a context, data per status, and a click listener. */
    public static class Holder {
        /**
         * All three fields are final and set only by the constructor. The getters return the
         * stored references, including the caller's own Map.
         */
        private final Context mContext;
        private final Map<Integer, Object> mData;
        private final GloadingStatusClickListener mStatusClick;

        public Holder(Context context, Map<Integer, Object> data, GloadingStatusClickListener statusClick) {
            mContext = context;
            mData = data;
            mStatusClick = statusClick;
        }

        public Context getContext() {
            return mContext;
        }

        public Map<Integer, Object> getData() {
            return mData;
        }

        public GloadingStatusClickListener getStatusClick() {
            return mStatusClick;
        }
    }
}
