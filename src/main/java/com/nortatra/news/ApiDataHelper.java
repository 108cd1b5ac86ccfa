/*
 * Static helpers shared by the news screens for turning API responses and links into UI actions.
 * Web links on the site's own hosts are rewritten into in-app deep links; any other link opens in
 * the in-app browser. Retrofit responses are wrapped with pagination data read from response
 * headers. The other helpers style text views, decide whether a list may load another page,
 * normalise full-width characters, and explain with dialogs why a user may not comment in a salon.
 * No state is kept between calls.
 */
package com.nortatra.news;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParser;
import com.com.mc.view.ptr.PtrClassicFrameLayout;
import com.com.mc.view.ptr.PtrFrameLayout;
import com.nortatra.news.dto.FailureDTO;
import com.nortatra.news.entity.Article;
import com.nortatra.news.entity.Channels;
import com.nortatra.news.entity.LetterSpacingTypeEnum;
import com.nortatra.news.entity.PageCountResponseData;
import com.nortatra.news.entity.Salon;
import com.nortatra.news.ui.userCenter.FeedbackActivity;
import com.nortatra.news.ui.web.WebBrowserActivity;
import com.nortatra.news.ui.web.WebVariables;
import com.nortatra.news.util.GAHelper;
import com.nortatra.news.util.HandleResponseCode;

import com.nortatra.android.commonsdk.util.StringUtils;
import io.galvafen.library.mvp.util.UIUtils;
import com.nortatra.android.commonsdk.util.GsonUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Response;

public class ApiDataHelper {
    /**
     * True only when the element exists, is not JSON null and is not an empty JSON array, so "[]"
     * counts as no data; a fresh empty array is parsed on each call for the comparison.
     */
    public static boolean ignoreNil(JsonElement j){
        return j!=null&&!j.equals(new JsonParser().parse("[]"))&&j!= JsonNull.INSTANCE;
    }
    /**
     * A rewritten deep link is sent as a VIEW intent, and any other URL opens in the in-app
     * browser with the ad flag passed along.
     */
    public static void handleAppDeepLinkUrl(Context activityContext, final String directUrl, boolean fromAd) {
        String alternativeDeepLinkUrl = convertUrlToDeepLinkUrl(directUrl);

        Intent intent = new Intent();
        if (alternativeDeepLinkUrl != null) {
            intent.setData(Uri.parse(alternativeDeepLinkUrl));
            intent.setAction(Intent.ACTION_VIEW);
        } else {
            intent.setClass(activityContext, WebBrowserActivity.class);
            intent.putExtra("url", directUrl);
            intent.putExtra("fromAd",fromAd);
        }

        // Restricting the intent to this package means a deep link can only resolve to this app's
        // own activities; if none matches, the exception below is logged rather than thrown.
        intent.setPackage(activityContext.getPackageName());
        // The new-task flag lets the start succeed when the given context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            activityContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("URLSpan", "Actvity was not found for intent, " + intent.toString());
        }
    }

    /**
     * Returns null for empty input, non-http(s) schemes, other hosts, or an unlisted first path
     * segment.
     */
    public static String convertUrlToDeepLinkUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
                String key = null;
                if (uri.getPathSegments().size() > 0) {
                    key = uri.getPathSegments().get(0);
                }

                if ("news-site.example".equals(uri.getHost()) || "staging.news-site.example".equals(uri.getHost())) {
                    if ("article".equals(key) || "project".equals(key) || "channel".equals(key) || "salon".equals(key)||"roundtable".equals(key)) {
                        // The path keeps its leading slash, so https host/article/123 becomes the
                        // internal scheme followed by "//article/123", making the first path
                        // segment the deep-link host.
                        return "internalinitiumnews:/" + uri.getPath();
                    }
                }
            }
        }

        return null;
    }

    /**
     * The object is serialised with GsonUtils and sent with an application/json media type.
     */
    public static RequestBody generateRequestBody(Object body){
        return  RequestBody.create(MediaType.parse("application/json"),GsonUtils.toJson(body));
    }
    /**
     * 设置字间距
     */

    public static void changeTextViewLetterSpacing(TextView commmonTextView, LetterSpacingTypeEnum letterSpacingTypeEnum) {
        // Values are in ems and setLetterSpacing needs API 21; enum values not listed leave
        // spacing unchanged, and any exception, such as the NullPointerException a null enum
        // raises in the switch, is swallowed.
        try {
            if (Build.VERSION.SDK_INT >= 21) {
                switch (letterSpacingTypeEnum) {
                    case commentBody:
                        commmonTextView.setLetterSpacing((float) 0.02);
                        break;
                    case commentTitle:
                        commmonTextView.setLetterSpacing((float) 0.02);
                        break;
                    case mainBody:
                        commmonTextView.setLetterSpacing((float) 0.04);
                        break;
                    case blockQuote:
                        commmonTextView.setLetterSpacing((float) 0.05);
                        break;
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * A 404 is taken to mean the requested page does not exist, so the layout is limited to
     * pull-to-refresh; every other failure goes to the shared server-error handling.
     */
    public static void onlyRefreshWhenNoMorePage(FailureDTO response, PtrClassicFrameLayout mPtrFrameLayout) {
        if (response.getResponseCode() == 404) {
            mPtrFrameLayout.setMode(PtrFrameLayout.Mode.REFRESH);
        } else {
            HandleResponseCode.dealWithServerError(UIUtils.getContext(), response.getError());
        }
    }

    /**
     * Returns the first channel that is not the homepage and whose type is "primary", or null when
     * none matches.
     */
    public static Channels getChannelUuidFromArticle(Article article){
        Channels cc=null;
        for (Channels channels:article.getChannels()){
            if (!channels.isHomepage()&& StringUtils.equals(channels.getType(),"primary")){
                cc=channels;
                break;
            }
        }
        return cc;
    }
    /***
     * 将api的返回包装成我们自己的返回
     * @param <T>请求到的数据
     */
    public static <T> PageCountResponseData<T> extractTotalCountAndPageKeys(Response<T> response) {
        // Defaults are current page 1, page count 0, per page 25 and total 0, used for each
        // missing header.
        PageCountResponseData.PageCountHeader phs = new PageCountResponseData.PageCountHeader();

        try {
            if (response.headers().get("x-pagination-current-page") == null) {
                phs.setCurrentPage(1);
            } else {
                phs.setCurrentPage(Integer.valueOf(response.headers().get("x-pagination-current-page")));
            }

            if (response.headers().get("x-pagination-page-count") == null) {
                phs.setPageCount(0);
            } else {
                phs.setPageCount(Integer.valueOf(response.headers().get("x-pagination-page-count")));
            }

            if (response.headers().get("x-pagination-per-page") == null) {
                phs.setPerPage(25);
            } else {
                phs.setPerPage(Integer.valueOf(response.headers().get("x-pagination-per-page")));
            }

            if (response.headers().get("X-Pagination-Count") == null) {
                phs.setTotalCount(0);
            } else {
                phs.setTotalCount(Integer.valueOf(response.headers().get("X-Pagination-Count")));
            }
        } catch (Exception e) {
            phs.setCurrentPage(1);
            phs.setPageCount(0);
            phs.setPerPage(25);
            phs.setTotalCount(0);
        }

        // The body is passed through unchanged, including null.
        return new PageCountResponseData<>(phs,response.body());
    }

    /**
     * Expects a string resource id, not a literal.
     */
    public static void  textViewInvalid(TextView textView, int messageId){
        textView.setVisibility(View.VISIBLE);
        textView.setTextColor(UIUtils.getColor(R.color.common_invalid));
        textView.setText(messageId);
    }

    /**
     * For linear and grid managers this compares attached children with adapter items: 10 items
     * with 10 children means everything fits and gives false, while 30 items with 12 children
     * gives true whatever the scroll position.
     */
    public static boolean canPullUpToLoadMore(RecyclerView recyclerView) {
        boolean canLoadMore = true;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so either branch yields the same count
        // comparison.
        if (layoutManager instanceof GridLayoutManager) {
            int visibleItemCount = ((GridLayoutManager) layoutManager).getChildCount();
            int totalItemCount = ((GridLayoutManager) layoutManager).getItemCount();
            if (visibleItemCount == totalItemCount) {
                canLoadMore = false;
            }
        } else if (layoutManager instanceof LinearLayoutManager) {
            int visibleItemCount = ((LinearLayoutManager) layoutManager).getChildCount();
            int totalItemCount = ((LinearLayoutManager) layoutManager).getItemCount();
            if (visibleItemCount == totalItemCount) {
                canLoadMore = false;
            }
        } else {
            // Other managers, or none, fall back to whether the view can still scroll downward.
            canLoadMore = recyclerView.canScrollVertically(1);
        }

        return canLoadMore;
    }

    /**
     * The ideographic space becomes an ASCII space, and code points U+FF01 to U+FF5E are shifted
     * down by 65248 to their ASCII forms, so 65313 becomes 65 'A'.
     */
    public static String fullToHalf(String str) {
        char[] charArray = str.toCharArray();
        for (int i = 0; i < charArray.length; i++) {
            if (charArray[i] == '　') {
                charArray[i] = (char) 32;
            } else if (charArray[i] > 65280 && charArray[i] < 65375) {
                charArray[i] = (char) (charArray[i] - 65248);
            }
        }
        // Every colon, including one converted from full width (65306 to 58), gets a following
        // space, even if one is already there.
        return new String(charArray).replace(":", ": ");
    }

    public static void checkUserCanJoinCommentInSalon(final Context context, Salon salon){
        // Nothing is shown when the salon is null or commenting is already allowed.
        if(salon==null||salon.isCan_comment())
            return;
        switch (salon.getComment_by()){
            case "badge_lv1":
                new AlertDialog.Builder(context)
                        .setMessage(R.string.explanation_for_lower_user_badge)
                        .setPositiveButton(R.string.explanation_ok,null)
                        .create().show();
                break;
            // The message text comes from the salon, and the dialog offers membership, feedback or
            // cancel.
            case "members_only":
                new AlertDialog.Builder(context)
                        .setMessage(salon.getCan_comment_if())
                        .setPositiveButton(R.string.join_vip, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                GAHelper.trackUserAction("TAP_JOIN_MEMBER",
                                        "https://news-site.example/subscription/offers//?utm_source=beldarix_app?utm_campaign=user-center-android"
                                        , null, null);
                                // Stored browser page data is cleared before the membership page
                                // opens, so it starts fresh.
                                WebVariables.getInstance().clearPageData();
                                context.startActivity(new Intent(context, WebBrowserActivity.class).putExtra("hideOperation",true).putExtra("url"
                                        , "https://news-site.example/subscription/offers/"));
                            }
                        }).setNegativeButton(R.string.i_need_feedback, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        GAHelper.trackUserAction("APP_RATING_TAP_FEEDBACK",null,null,null);
                        context.startActivity(new Intent(context, FeedbackActivity.class));
                    }
                }).setNeutralButton(R.string.cancel,null)
                        .create().show();
                break;
            // Registered-only salons, and any comment_by value not listed, show no dialog.
            case "registered":
                break;
        }
    }

}
