/*
 * Wraps a WebView as an embedded video player. A host calls initialize to configure settings, the
 * page client and a JavaScript bridge, loads HTML built from raw-resource templates, then drives
 * playback by running JavaScript functions the page defines. Page scripts report back through the
 * bridge object, which forwards events to one YouTubeListener and records the last play state for
 * getPlayerState. Touch handling keeps horizontal drags inside the view. A static parser extracts
 * a video ID from three link shapes.
 */
package com.nortatra.news.ui.widget.youtube;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nortatra.news.R;

import com.nortatra.news.util.jsbridge.BridgeUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public class YoutubePlayerWebView extends WebView {

    private static final String TAG = "Web-Alex";
    /**
     * Coordinates of the previous touch event, updated on every event so each move is measured
     * against the one before it, not against the down point.
     */
    private float mLastX;
    private float mLastY;
    private float mMove;
    private int mPagingTouchSlop;

    public static final String URL_YOUTUBE = "https://www.youtube.com";
    public static final String URL_FACEBOOK = "https://www.facebook.com";
    public static final String URL_TWITTER = "https://twitter.com";
    public static final String URL_DAILY_MOTION = "https://www.dailymotion.com";
    public static final String URL_VIMEO = "https://player.vimeo.com";
    private static final String VIDEO_ID_START_NORMAL = "?v=";
    private static final String VIDEO_ID_START_EMBED = "embed/";
    private static final String VIDEO_ID_START_SHORT = "youtu.be/";

    @Retention(RetentionPolicy.SOURCE)
    public @interface URL_TYPE {
    }

    // reflect for fix memory leak.
    private static Field sConfigCallback;

    static {

        // Looks up a private static field of an internal WebView class by reflection. Where that
        // class or field does not exist, the exception is swallowed and sConfigCallback stays
        // null, which onDestroy checks before use.
        try {
            Class<?> sConfigCallbackClass = Class.forName("android.webkit.BrowserFrame");
            sConfigCallback = sConfigCallbackClass.getDeclaredField("sConfigCallback");
            sConfigCallback.setAccessible(true);

        } catch (Exception ignored) {
        }
    }

    /**
     * Removes every child of the parent, this view and any siblings alike, without requesting a
     * new layout pass; called from destroy.
     */
    private void fixedStillAttached() {
        // Memory Leaks possible solution
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeAllViewsInLayout();
        }
    }

    /**
     * Receives events forwarded by the bridge; each call happens only while a listener is set, and
     * onDestroy clears it so none arrive after teardown.
     */
    public interface YouTubeListener {
        void onReady();

        void onStateChange(STATE state);

        void onPlaybackQualityChange(String arg);

        void onPlaybackRateChange(String arg);

        void onError(String arg);

        void onApiChange(String arg);

        void onCurrentSecond(double second);

        void onDuration(double duration);

        void logs(String message);
    }

    /**
     * The bridge never produces NONE; UNSTARTED is both the initial value and the value initialize
     * resets to.
     */
    public enum STATE {
        UNSTARTED, ENDED, PLAYING, PAUSED, BUFFERING, CUED, NONE
    }

    private YouTubeListener youTubeListener;
    private YoutubeQualsonBridge bridge = new YoutubeQualsonBridge();

    private YTParams params = new YTParams();
    /**
     * Substituted for [BG_COLOR] when the YouTube HTML is built, so setWhiteBackgroundColor must
     * be called before getYoutubeVideoHTML to have any effect.
     */
    private String backgroundColor = "#000000";
    private STATE mPlayState = STATE.UNSTARTED;

    /**
     * Methods annotated with JavascriptInterface become callable from page script as
     * QualsonInterface.onReady(...) and so on once initialize registers this object. The WebView
     * invokes them on a background thread, not the UI thread.
     */
    private class YoutubeQualsonBridge {
        @JavascriptInterface
        public void onReady(String data) {
            Log.d(TAG, "onReady(" + data + ")");
            if (youTubeListener != null) {
                youTubeListener.onReady();
            }
        }

        @JavascriptInterface
        public void onStateChange(String state) {
            Log.d(TAG, "onStateChange(" + state + ")");
            // Matching ignores case, and any string outside these six names is dropped without
            // notifying the listener or changing mPlayState.
            if ("UNSTARTED".equalsIgnoreCase(state)) {
                notifyStateChange(STATE.UNSTARTED);

            } else if ("ENDED".equalsIgnoreCase(state)) {
                notifyStateChange(STATE.ENDED);
            } else if ("PLAYING".equalsIgnoreCase(state)) {
                notifyStateChange(STATE.PLAYING);
            } else if ("PAUSED".equalsIgnoreCase(state)) {
                notifyStateChange(STATE.PAUSED);
            } else if ("BUFFERING".equalsIgnoreCase(state)) {
                notifyStateChange(STATE.BUFFERING);
            } else if ("CUED".equalsIgnoreCase(state)) {
                notifyStateChange(STATE.CUED);
            }
        }

        @JavascriptInterface
        public void onPlaybackQualityChange(String data) {
            Log.d(TAG, "onPlaybackQualityChange(" + data + ")");
            if (youTubeListener != null) {
                youTubeListener.onPlaybackQualityChange(data);
            }
        }

        @JavascriptInterface
        public void onPlaybackRateChange(String data) {
            Log.d(TAG, "onPlaybackRateChange(" + data + ")");
            if (youTubeListener != null) {
                youTubeListener.onPlaybackRateChange(data);
            }
        }

        @JavascriptInterface
        public void onError(String data) {
            Log.e(TAG, "onError(" + data + ")");
            if (youTubeListener != null) {
                youTubeListener.onError(data);
            }
        }

        @JavascriptInterface
        public void onApiChange(String data) {
            Log.d(TAG, "onApiChange(" + data + ")");
            if (youTubeListener != null) {
                youTubeListener.onApiChange(data);
            }
        }

        @JavascriptInterface
        public void currentSeconds(String second) {
            if (youTubeListener != null) {
                // Parsing happens only while a listener is set; a non-numeric or null argument
                // makes parseDouble throw inside the bridge call.
                youTubeListener.onCurrentSecond(Double.parseDouble(second));
            }
        }


        @JavascriptInterface
        public void duration(String duration) {
            if (youTubeListener != null) {
                youTubeListener.onDuration(Double.parseDouble(duration));
            }
        }

        @JavascriptInterface
        public void logs(String message) {
            Log.d(TAG, "logs(" + message + ")");
            if (youTubeListener != null) {
                youTubeListener.logs(message);
            }
        }
    }

    /**
     * The listener is told before mPlayState changes, so a getPlayerState call from inside
     * onStateChange still returns the previous state.
     */
    private void notifyStateChange(STATE state) {
        if (youTubeListener != null) {
            youTubeListener.onStateChange(state);
        }
        mPlayState = state;
    }


    /**
     * Static, and holding only a weak reference, so the client itself does not keep the player
     * view reachable.
     */
    private static class MyWebViewClient extends WebViewClient {

        protected WeakReference<YoutubePlayerWebView> webViewRef;

        public MyWebViewClient(YoutubePlayerWebView webView) {
            webViewRef = new WeakReference<>(webView);
        }

        private long pageStart = 0L;

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.d(TAG, "onPageFinished() url()->" + url + ", cost=" + (System.currentTimeMillis() - pageStart));
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            pageStart = System.currentTimeMillis();
            Log.d(TAG, "onPageStarted() url()->" + url);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            Log.d(TAG, "onReceivedError url->" + request.getUrl().toString() + ", errorResponse->" + errorResponse.getReasonPhrase());
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // getDescription is only called on API 23 and above; the error is still passed to the
            // default handler on every version.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Log.d(TAG, "onReceivedError url->" + request.getUrl().toString() + ", error->" + error.getDescription());
            }
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Log.d(TAG, "onReceivedError errorCode->" + errorCode + ", description->" + description + ", failingUrl->" + failingUrl);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            Log.d(TAG, "onReceivedError sslError->" + error);
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d(TAG, "shouldOverrideUrlLoading url()->" + url);
            // Returning true cancels the navigation, so every link except those with the one
            // allowed prefix is kept from loading in the player. If checking the URL throws, for
            // example on a null URL, the default handling decides.
            try {
                if (url.startsWith("https://open.spotify.com")) {
                    return super.shouldOverrideUrlLoading(view, url);
                }
                return true;
            } catch (Exception e) {
                return super.shouldOverrideUrlLoading(view, url);
            }

        }

    }

    public YoutubePlayerWebView(Context context) {
        super(context);
    }

    public YoutubePlayerWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param listener       event callback listener.
     * @param webChromeClient for handler event <video>
     */
    public void initialize(YTParams params, YouTubeListener listener, WebChromeClient webChromeClient) {
        // A null params keeps the default YTParams created with the field, so the templates still
        // get a value for every placeholder.
        if (params != null) {
            this.params = params;
        }
        initialize(listener, webChromeClient);
    }

    @SuppressLint("JavascriptInterface")
    public void initialize(YouTubeListener listener, WebChromeClient webChromeClient) {

        getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptThirdPartyCookies(this, true);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setLoadWithOverviewMode(true);
        getSettings().setUseWideViewPort(true);
        getSettings().setDomStorageEnabled(true);
        getSettings().setDatabaseEnabled(true);
        getSettings().setSupportZoom(true);
        // 在Android内置浏览器中提供缩放功能
        getSettings().setBuiltInZoomControls(true);
        getSettings().setDisplayZoomControls(false);

        // The cache policy is chosen once, here. With a connection, pages load normally; without
        // one, only cached content is used, and this is not re-evaluated when connectivity changes
        // later.
        boolean net = BridgeUtil.isNetworkConnected(getContext());
        if (net) {
            getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        }
        getSettings().setAllowFileAccess(true);
        getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Used to enable images
        getSettings().setLoadsImagesAutomatically(true);
        getSettings().setDefaultTextEncodingName("utf-8");

        setWebViewClient(new MyWebViewClient(this));

        if (webChromeClient != null) {
            setWebChromeClient(webChromeClient);
        }

        // Resets the recorded state so a reused view starts from UNSTARTED; the listener is not
        // told of this reset.
        mPlayState = STATE.UNSTARTED;

        youTubeListener = listener;

        this.setLayerType(View.LAYER_TYPE_NONE, null);
        this.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // The page script must call this exact name. The interface is only visible to pages loaded
        // after this call, so the HTML must be loaded after initialize.
        addJavascriptInterface(bridge, "QualsonInterface");
        setLongClickable(true);
        // Consuming every long click suppresses the default text selection and context menu on the
        // player.
        setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        //启用调试
        if ((getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            // Only reached for debuggable builds; the setting is process-wide and affects every
            // WebView in the app.
            WebView.setWebContentsDebuggingEnabled(true);
        }

        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        mPagingTouchSlop = configuration.getScaledTouchSlop() * 2;
    }

    /**
     * Reads the raw template line by line, appending a newline after each line, then puts the
     * given URL in place of [VIDEO_URL]. Any read error is printed and an empty string is
     * returned.
     */
    public String getFacebookVideoHtml(String url) {
        String data = "";
        try {
            InputStream in = getResources().openRawResource(R.raw.facebook_players);
            if (in != null) {
                InputStreamReader stream = new InputStreamReader(in, "utf-8");
                BufferedReader buffer = new BufferedReader(stream);
                String read;
                StringBuilder sb = new StringBuilder("");
                while ((read = buffer.readLine()) != null) {
                    sb.append(read + "\n");
                }
                in.close();
                data = sb.toString();
                // replace video url
                data = data.replace("[VIDEO_URL]", url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Fills the template's placeholders with videoId, the current backgroundColor and the params
     * values, each turned into text with String.valueOf. Read errors give an empty string. A null
     * videoId makes replace throw after the read, so the template comes back with its placeholders
     * unreplaced.
     */
    public String getYoutubeVideoHTML(String videoId) {
        String data = "";
        try {
            InputStream in = getResources().openRawResource(R.raw.youtube_players);
            if (in != null) {
                InputStreamReader stream = new InputStreamReader(in, "utf-8");
                BufferedReader buffer = new BufferedReader(stream);
                String read;
                StringBuilder sb = new StringBuilder("");
                while ((read = buffer.readLine()) != null) {
                    sb.append(read + "\n");
                }
                in.close();
                data = sb.toString();
                data = data.replace("[VIDEO_ID]", videoId)
                        .replace("[BG_COLOR]", backgroundColor)
                        .replace("[AUTO_PLAY]", String.valueOf(params.getAutoplay()))
                        .replace("[AUTO_HIDE]", String.valueOf(params.getAutohide()))
                        .replace("[REL]", String.valueOf(params.getRel()))
                        .replace("[SHOW_INFO]", String.valueOf(params.getShowinfo()))
                        .replace("[ENABLE_JS_API]", String.valueOf(params.getEnablejsapi()))
                        .replace("[DISABLE_KB]", String.valueOf(params.getDisablekb()))
                        .replace("[CC_LANG_PREF]", String.valueOf(params.getCc_lang_pref()))
                        .replace("[CONTROLS]", String.valueOf(params.getControls()))
                        .replace("[FS]", String.valueOf(params.getFs()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }


    public void play() {
        Log.d(TAG, "play");
        // Each control method only asks the loaded page to run a named function. Nothing checks
        // that the page defines it, and any resulting state change arrives later through the
        // bridge.
        loadUrl("javascript:onVideoPlay()");
    }

    public void pause() {
        // Calls WebView.onPause before asking the page to pause the video; nothing in this class
        // calls onResume to undo it.
        super.onPause();
        Log.d(TAG, "pause");
        loadUrl("javascript:onVideoPause()");
    }

    public void stop() {
        Log.d(TAG, "stop");
        loadUrl("javascript:onVideoStop()");
    }

    public void loadDataWithBaseURL(String baseUrl, String data) {
        loadDataWithBaseURL(baseUrl, data, "text/html", "utf-8", null);
    }

    public void onLoadVideo(String videoId, float startSeconds) {
        Log.d(TAG, "onLoadVideo : " + videoId + ", " + startSeconds);
        // The ID is placed between single quotes and startSeconds written as a decimal literal,
        // giving for example loadVideo('abc', 12.5).
        loadUrl("javascript:loadVideo('" + videoId + "', " + startSeconds + ")");
    }

    public void onCueVideo(String videoId) {
        Log.d(TAG, "onCueVideo : " + videoId);
        loadUrl("javascript:cueVideo('" + videoId + "')");
    }

    public void seekToMillis(double secondsToMillis) {
        Log.d(TAG, "seekToMillis : ");
        // The value is passed to onSeekTo unchanged, with no unit conversion.
        this.loadUrl("javascript:onSeekTo(" + secondsToMillis + ")");
    }


    /**
     * Clears the listener first so no bridge callback reaches the host during teardown. The
     * overridden destroy detaches the view from its parent before the WebView is released.
     * Afterwards the reflected static field, if it was found, is set to null even when destroy
     * throws.
     */
    public void onDestroy() {
        super.onDetachedFromWindow();
        youTubeListener = null;
        try {
            clearCache(true);
            clearHistory();
            destroy();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (sConfigCallback != null) {
                try {
                    sConfigCallback.set(null, null);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns the last state reported by the page, or UNSTARTED after initialize; the page itself
     * is not queried.
     */
    public STATE getPlayerState() {
        Log.d(TAG, "getPlayerState");
        return mPlayState;
    }

    /**
     * Adjust the height of the video player.
     *
     * @param activity used to read the display width.
     */
    public void setDefaultPlayerHeight(Context activity) {
        // The context must be an Activity or the cast throws, and the view must already have
        // layout params. The height is the width times 0.5625 (9/16): a 1080-pixel-wide display
        // gives 607.5, truncated to 607. Editing the params in place does not request a layout.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) activity).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int defaultHeight = (int) (dm.widthPixels * 0.5625);
        this.getLayoutParams().height = defaultHeight;
    }

    @Override
    public void destroy() {
        // Clears this view's own children, then empties the parent, before the native WebView is
        // released.
        removeAllViewsInLayout();
        fixedStillAttached();
        super.destroy();


    }

    public void setPlayerAbsoluteHeight(int height) {
        this.getLayoutParams().height = height;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int curX = (int) event.getX();
        int curY = (int) event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mLastX = curX;
                mLastY = curY;
                mMove = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                mMove = mLastX - curX;
                float moveY = mLastY - event.getY();
                // 滑动判断

                if (Math.abs(mMove) > Math.abs(moveY)) {
                    // When a move is more horizontal than vertical, the parent is told not to
                    // intercept, which keeps the drag in this view; otherwise a scrolling parent
                    // may take the gesture over. For example, a move of 20 px left and 5 px down
                    // stays here.
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                } else {
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                mLastX = curX;
                mLastY = curY;
                break;
            case MotionEvent.ACTION_CANCEL:
            // On release or cancel, the parent's interception is re-enabled so the next gesture
            // starts unblocked.
            case MotionEvent.ACTION_UP:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        mLastX = curX;
        mLastY = curY;
        return super.onTouchEvent(event);
    }

    /**
     * Only changes the color used by later getYoutubeVideoHTML calls; a page that is already
     * loaded is unaffected.
     */
    public void setWhiteBackgroundColor() {
        backgroundColor = "#ffffff";
    }

    public static String parseIDfromVideoUrl(String videoUrl) {
        if (TextUtils.isEmpty(videoUrl)) {
            Log.i("Alex", "videoUrl is null");
            return "";
        }
        // Holds the length of the marker matched so far (3, 6 or 9), which selects both the offset
        // and the delimiter.
        int videoIdFlag = 3;
        int startIndex = videoUrl.indexOf(VIDEO_ID_START_NORMAL);
        // A marker found at position 0 counts as not found here, so the next form is tried.
        if (startIndex <= 0) {
            startIndex = videoUrl.indexOf(VIDEO_ID_START_EMBED);
            videoIdFlag = 6;
        }
        if (startIndex <= 0) {
            startIndex = videoUrl.indexOf(VIDEO_ID_START_SHORT);
            videoIdFlag = 9;
        }
        if (startIndex != -1) {
            int index = startIndex + videoIdFlag;
            int end;
            if (videoIdFlag == 3) {
                // The delimiter is searched from the start of the whole URL, not from the ID. If
                // it occurs before the marker, index is not below end and an empty string is
                // returned.
                end = videoUrl.indexOf("&");
            } else {
                end = videoUrl.indexOf("?");
            }
            if (end == -1) {
                end = videoUrl.length();
            }
            Log.i("Alex", "startIndex::" + index + "   end==" + end);
            if (index < end) {
                return videoUrl.substring(index, end);
            }
        } else {
            Log.i("Alex", "不能解析视频的ID");
        }

        return "";
    }
}
