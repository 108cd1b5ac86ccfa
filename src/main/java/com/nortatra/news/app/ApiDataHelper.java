/*
 * Static helpers shared by the app's screens. They turn Retrofit responses into page metadata plus
 * body, build JSON request bodies, and route a link either to an in-app deep-link URI or to the
 * in-app web browser. They also apply small view tweaks such as letter spacing, invalid-state text
 * and refresh-only mode. The methods keep no state of their own, and each works only on its
 * arguments plus application resources. Link handling chains two of them: handleAppDeepLinkUrl
 * calls convertUrlToDeepLinkUrl and falls back to the browser whenever that returns null.
 */
package com.nortatra.news.app;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.arch.context.DFContextPotion;
import com.com.mc.view.ptr.PtrClassicFrameLayout;
import com.com.mc.view.ptr.PtrFrameLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParser;
import com.hjq.language.MultiLanguages;
import com.nortatra.android.commonsdk.ext.UIExt;
import com.nortatra.android.commonsdk.util.AppLanguage;
import com.nortatra.android.commonsdk.util.GsonUtils;
import com.nortatra.android.commonsdk.util.StringUtils;
import com.nortatra.news.R;
import com.nortatra.news.dto.FailureDTO;
import com.nortatra.news.dto.PageCountResponseDTO;
import com.nortatra.news.entity.Article;
import com.nortatra.news.entity.Channels;
import com.nortatra.news.entity.LetterSpacingTypeEnum;
import com.nortatra.news.entity.Salon;
import com.nortatra.news.ui.userCenter.DontSupportBuyVipActivity;
import com.nortatra.news.ui.userCenter.FeedbackActivity;
import com.nortatra.news.ui.web.WebBrowserActivity;
import com.nortatra.news.util.GAHelper;
import com.nortatra.news.util.HandleResponseCode;

import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Response;

public class ApiDataHelper {

  /**
   * Picks resources for a fixed locale instead of the device one. Simplified Chinese loads
   * Locale.CHINA resources; every other value, null included, falls to Locale.TAIWAN, so one
   * sourceId yields the string in the chosen script.
   */
  public static String generateRelatedLanguageString(Context context, int sourceId,
      AppLanguage appLanguage) {
    Resources
        mResources =
        appLanguage == AppLanguage.simplifiedChinese ? MultiLanguages
            .getLanguageResources(context, Locale.CHINA) :
            MultiLanguages
                .getLanguageResources(context, Locale.TAIWAN);
    return mResources.getString(sourceId);
  }

  /**
   * Reads four pagination headers and pairs them with the unchanged body, which may be null for an
   * error response. A missing header takes its default: current page 1, page count 0, 25 per page,
   * total 0. OkHttp header lookup ignores case, so the mixed-case total header still matches.
   */
  public static <T> PageCountResponseDTO<T> extractTotalCountAndPageKeys(Response<T> response) {
    PageCountResponseDTO.PageCountHeader pageCountHeader;
    pageCountHeader = new PageCountResponseDTO.PageCountHeader();
    try{
        if (response.headers().get("x-pagination-current-page") == null) {
            pageCountHeader.setCurrentPage(1);
        } else {
            pageCountHeader.setCurrentPage(Integer.valueOf(response.headers().get("x-pagination-current-page")));
        }
        if (response.headers().get("x-pagination-page-count") == null) {
            pageCountHeader.setPageCount(0);
        } else {
            pageCountHeader.setPageCount(Integer.valueOf(response.headers().get("x-pagination-page-count")));
        }

        if (response.headers().get("x-pagination-per-page") == null) {
            pageCountHeader.setPerPage(25);
        } else {
            pageCountHeader.setPerPage(Integer.valueOf(response.headers().get("x-pagination-per-page")));
        }
        if (response.headers().get("X-Pagination-Count") == null) {
            pageCountHeader.setTotalCount(0);
        } else {
            pageCountHeader.setTotalCount(Integer.valueOf(response.headers().get("X-Pagination-Count")));
        }
    }catch (Exception e){
        // A non-numeric header makes Integer.valueOf throw. Every field is then reset to its
        // default, discarding values that had already parsed, so callers never get a half-filled
        // header.
        pageCountHeader.setCurrentPage(1);
        pageCountHeader.setPageCount(0);
        pageCountHeader.setPerPage(25);
        pageCountHeader.setTotalCount(0);
    }

    return new PageCountResponseDTO<T>(pageCountHeader, response.body());
  }

  public static String convertUrlToDeepLinkUrl(String url) {
    if (TextUtils.isEmpty(url)) {
      return null;
    }

    Uri uri = Uri.parse(url);
    if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
      String subPath = null;
      if (uri.getPathSegments().size() > 0) {
        subPath = uri.getPathSegments().get(0);
      }
      if ("news.example".equals(uri.getHost()) ||
        "news-staging.example".equals(uri.getHost())) {
        if ("article".equals(subPath) ||
          "project".equals(subPath) ||
          "channel".equals(subPath) ||
          "salon".equals(subPath) ||
          "roundtable".equals(subPath)) {
          return AppConstants.PREFIX_DEEP_LINK + ":/" + uri.getPath();
        }
      }
    }
    return null;
  }

    /**
     * A convertible link opens through a chooser with an empty title. Any other url, including
     * null or empty, goes to WebBrowserActivity with the raw url and the fromAd flag. A missing
     * handler is only logged, so this never throws ActivityNotFoundException.
     */
    public static void handleAppDeepLinkUrl(Context context, String url, boolean fromAd) {
        String deepLinkUrl = convertUrlToDeepLinkUrl(url);
        if (deepLinkUrl != null) {
            Intent i = new Intent();
            i.setData(Uri.parse(deepLinkUrl));
            i.setAction(Intent.ACTION_VIEW);
            try {
                context.startActivity(Intent.createChooser(i, ""));
            } catch (ActivityNotFoundException e) {
                Log.w("URLSpan", "Actvity was not found for intent, " + i.toString());
            }
        } else {
            Intent i = new Intent();
            i.setClass(context, WebBrowserActivity.class);
            i.putExtra("url", url);
            i.putExtra("fromAd",fromAd);
            // The package pin keeps the intent inside this app, and FLAG_ACTIVITY_NEW_TASK lets it
            // start from a context that is not an activity.
            i.setPackage(context.getPackageName());
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(i);
            } catch (ActivityNotFoundException e) {
                Log.w("URLSpan", "Actvity was not found for intent, " + i.toString());
            }
        }
    }

  /**
   * Serializes any object with the shared Gson helper and wraps the text as an application/json
   * body.
   */
  public static RequestBody generateRequestBody(Object body) {
    String bodyStr = GsonUtils.toJson(body);
    return RequestBody.create(MediaType.parse("application/json"), bodyStr);
  }

  /**
   * A 404 is read as the end of the paged list, so the frame drops to refresh-only mode and
   * pull-up loading stops. Every other status goes to the shared server-error handling.
   */
  public static void onlyRefreshWhenNoMorePage(FailureDTO failureDTO, PtrClassicFrameLayout
      ptrFrame) {
    if (failureDTO.getHttpStatusCode() == 404) {
      ptrFrame.setMode(PtrFrameLayout.Mode.REFRESH);
    } else {
      HandleResponseCode.dealWithServerError(failureDTO.getError());
    }
  }

  /**
   * Acts only when the salon exists and forbids commenting. The comment_by value picks the dialog,
   * and a value matching neither case shows nothing.
   */
  public static void checkUserCanJoinCommentInSalon(Context context, Salon salon) {
    if (salon!=null && !salon.isCan_comment()) {
      switch (salon.getComment_by()) {
        case "badge_lv1":
          AlertDialog.Builder builderBadge = new AlertDialog.Builder(context);
          builderBadge.setMessage(R.string.explanation_for_lower_user_badge).setPositiveButton
              (R.string.explanation_ok, null).create().show();
          break;
        case "members_only":
          AlertDialog.Builder builderMemberOnly = new AlertDialog.Builder(context);
          // The message is the salon's can_comment_if text. The positive button logs the tap and
          // opens DontSupportBuyVipActivity, the negative one logs and opens FeedbackActivity, and
          // the neutral one only closes the dialog.
          builderMemberOnly.setMessage(salon.getCan_comment_if()).setPositiveButton(R.string
              .join_vip, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              GAHelper.trackUserAction("TAP_JOIN_MEMBER",
                  "https://news.example/subscription/offers//?utm_source=news_app?utm_campaign=user-center-android",
                  null, null);
              context.startActivity(new Intent(context, DontSupportBuyVipActivity
                  .class));
            }
          }).setNegativeButton(R.string.i_need_feedback, new DialogInterface
              .OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              GAHelper.trackUserAction("APP_RATING_TAP_FEEDBACK", null, null, null);
              context.startActivity(new Intent(context, FeedbackActivity.class));
            }
          }).setNeutralButton(R.string.cancel, null).create().show();
          break;
      }
    }
  }

  /**
   * True only for a present value: null, an empty JSON array and JsonNull all count as nil. The
   * empty-array test compares contents against a freshly parsed [] on each call.
   */
  public static boolean ignoreNil(JsonElement jsonElement) {
    return jsonElement != null && !jsonElement.equals(new JsonParser().parse("[]")) && jsonElement != JsonNull.INSTANCE;
  }

  /**
   * GridLayoutManager extends LinearLayoutManager, so it is tested first. For both, false means
   * every adapter item is already a child view; for example, 6 children for 6 items means nothing
   * is left to load. Any other manager falls back to whether the list can still scroll down.
   */
  public static boolean canPullUpToLoadMore(RecyclerView recyclerView) {
    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
    if (layoutManager instanceof GridLayoutManager) {
      GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
      return gridLayoutManager.getChildCount() != gridLayoutManager.getItemCount();
    } else if (layoutManager instanceof LinearLayoutManager) {
      LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
      return linearManager.getChildCount() != linearManager.getItemCount();
    }
    return recyclerView.canScrollVertically(1);
  }

  /**
   * Spacing is in ems, so 0.04f adds 4% of the text size between characters. A value without a
   * case keeps the current spacing, and a null typeEnum throws in the switch, which the catch
   * absorbs.
   */
  public static void changeTextViewLetterSpacing(TextView textView, LetterSpacingTypeEnum typeEnum) {
    try {
      switch (typeEnum) {
        case mainBody:
          textView.setLetterSpacing(0.04f);
          break;
        case blockQuote:
          textView.setLetterSpacing(0.05f);
          break;
        case commentTitle:
          textView.setLetterSpacing(0.02f);
          break;
        case commentBody:
          textView.setLetterSpacing(0.02f);
          break;
      }
    } catch (Exception e) {
      // ignore
    }
  }

  public static void textViewInvalid(TextView textView, int resId) {
    textView.setVisibility(View.VISIBLE);
    // The color is read through the application context, so it does not depend on the caller's
    // theme.
    textView.setTextColor(UIExt.colorById(DFContextPotion.currentApplication, R.color.common_invalid));
    textView.setText(resId);
  }

  /**
   * Folds full-width forms to ASCII. U+3000 becomes a space, and each char from U+FF01 to U+FF5E
   * drops by 65248 (0xFEE0): U+FF21 becomes A and the full-width colon U+FF1A becomes ':'.
   * Afterwards every colon gets a trailing space, so 時間：10 ends as 時間: 10. A null input throws.
   */
  public static String fullToHalf(String input) {
    char[] c = input.toCharArray();
    for (int i = 0; i < c.length; i++) {
      if (c[i] == '\u3000') {
        c[i] = ' ';
      } else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
        c[i] = (char) (c[i] - 65248);
      }
    }
    String returnString = new String(c);
    returnString = returnString.replace(":", ": ");
    
    return returnString;
  }

  /**
   * Returns the first channel, in list order, that is not the homepage and whose type is primary.
   * Returns null when none matches or the list is empty.
   */
  public static Channels getChannelUuidFromArticle(Article article) {
    for (Channels entity : article.getChannels()) {
      if (!entity.isHomepage() && StringUtils.equals(entity.getType(), AppConstants.CONSTANT_CHANNEL_PRIMARY)) {
        return entity;
      }
    }
    return null;
  }
}
