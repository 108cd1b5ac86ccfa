/*
 * Binds related articles to RecyclerView rows showing a headline, a small preview image and the
 * name of the article's first non-homepage primary channel, and opens the matching screen when a
 * row is tapped. The data list starts empty and is filled through the base adapter, whose getData
 * is also read on tap. With synchronize set, images come from a map, supplied by the caller, of
 * image URL to local file path and are decoded on the calling thread; otherwise Glide loads them
 * by URL.
 */
package com.nortatra.news.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nortatra.android.commonsdk.util.StringUtils;
import com.nortatra.news.R;
import com.nortatra.news.app.ApiDataHelper;
import com.nortatra.news.app.AppContext;
import com.nortatra.news.entity.Article;
import com.nortatra.news.entity.Channels;
import com.nortatra.news.ui.article.AlbumArticleActivity;
import com.nortatra.news.ui.article.ArticleContentActivity;
import com.nortatra.news.ui.article.VideoArticleActivity;
import com.nortatra.news.ui.web.WebBrowserActivity;
import com.nortatra.news.util.GAHelper;

import com.velvirex.adapter.LQRAdapterForRecyclerView;
import com.velvirex.adapter.LQRViewHolderForRecyclerView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import com.nortatra.news.util.log.AppLogger;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class RelatedAdapter extends LQRAdapterForRecyclerView<Article> {
    /**
     * Replaced by the map passed to the constructor; keys are preview image URLs and values are
     * local file paths.
     */
    private Map<String, String> relatedArticleImageCache = new LinkedHashMap<>();
    private Context mContext;
    /**
     * Chooses between decoding cached files directly and loading through Glide, and stays fixed
     * for the adapter's lifetime.
     */
    private boolean synchronize;

    public RelatedAdapter(Context mContext, boolean synchronize, Map<String, String> cache) {
        super(mContext, new ArrayList<Article>(), R.layout.rv_item_related_article);
        this.mContext = mContext;
        this.synchronize = synchronize;
        this.relatedArticleImageCache = cache;
    }

    /**
     * Decodes on the calling thread. A missing or empty entry shows the loading drawable; an
     * unreadable file decodes to null and clears it.
     */
    private void displayImageSync(final String imageUrl, ImageView imageView) {
        final String fileLocation = relatedArticleImageCache.get(imageUrl);
        if (!TextUtils.isEmpty(fileLocation)) {
            try {
                Bitmap bitmap = BitmapFactory.decodeFile(fileLocation);
                imageView.setImageBitmap(bitmap);
            } catch (Exception ex) {
                AppLogger.logError(ex, "");
            }
        } else {
            imageView.setImageResource(R.drawable.com_image_rect_loading);
        }
    }

    private void setView(LQRViewHolderForRecyclerView holder, final Article article, int position) {
        holder.setText(R.id.tv_handline, article.getHeadline());
        ImageView imageView = (ImageView) holder.getView(R.id.iv_news_pic);

        if (article.getPreview() != null && article.getPreview().getSmall() != null) {
            if (synchronize) {
                displayImageSync(article.getPreview().getSmall().getUrl(), imageView);
            } else {
                // Glide is bound to the application context, so the request is not tied to the
                // activity's lifecycle; it shows a loading placeholder, shows an error drawable on
                // failure and cross-fades the result in.
                Glide.with(mContext.getApplicationContext())
                        .load(article.getPreview().getSmall().getUrl())
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .error(R.drawable.com_image_rect_error)
                        .placeholder(R.drawable.com_image_rect_loading)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(imageView);
            }

        } else {
            // Articles without a small preview show the loading drawable instead of keeping a
            // recycled row's old image.
            imageView.setImageResource(R.drawable.com_image_rect_loading);
        }
        TextView tv_handline = (TextView) holder.getView(R.id.tv_style_name);
        // Shows the first primary channel, skipping homepage channels. If none match, the text is
        // cleared; an empty channel list hides the label.
        if (article.getChannels().size() > 0) {
            tv_handline.setVisibility(View.VISIBLE);
            tv_handline.setText("");
            for (Channels channels : article.getChannels()) {
                if (channels.isHomepage()) {
                    continue;
                } else if (StringUtils.equals(channels.getType(), "primary")) {
                    tv_handline.setText(channels.getName());
                    break;
                }
            }
        } else {
            tv_handline.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap is tracked with the article's slug and uuid before the screen opens.
                GAHelper.trackUserAction("TAP_RELATED_ARTICLE",
                        article.getSlug(),
                        null,
                        article.getUuid());
                Intent intent;
                // The article type picks the screen; types other than html, video, album and web
                // do nothing beyond the tracking call.
                switch (article.getType()) {
                    case "html":
                        // A copy of the adapter's current list is handed over through the static
                        // AppContext.relatedArticleList, so later changes to this adapter's data
                        // do not alter the list the article screen reads.
                        ArrayList<Article> articleArrayList = new ArrayList<>();
                        articleArrayList.addAll(getData());
                        intent = new Intent(mContext, ArticleContentActivity.class);
                        intent.putExtra("article", article);
                        AppContext.relatedArticleList = articleArrayList;
                        // The JSON extra is an empty string here; the list travels through the
                        // static field instead.
                        intent.putExtra("articlesListJson", "");
                        // The channel uuid extra is added only when ApiDataHelper finds a channel
                        // for the article; the helper is called once for the check and again for
                        // the value.
                        if (ApiDataHelper.getChannelUuidFromArticle(article) != null) {
                            intent.putExtra("channelUuid", ApiDataHelper.getChannelUuidFromArticle(article).getUuid());
                        }
                        mContext.startActivity(intent);
                        break;
                    case "video":
                        intent = new Intent(mContext, VideoArticleActivity.class);
                        intent.putExtra("article", article);
                        mContext.startActivity(intent);
                        break;
                    case "album":
                        intent = new Intent(mContext, AlbumArticleActivity.class);
                        intent.putExtra("article", article);
                        mContext.startActivity(intent);
                        break;
                    case "web":
                        intent = new Intent(mContext, WebBrowserActivity.class);
                        intent.putExtra("article", article);
                        mContext.startActivity(intent);
                        break;
                    default:
                        //do nothing
                        break;
                }
            }
        });
    }

    @Override
    public void convert(LQRViewHolderForRecyclerView holder, final Article article, int position) {
        setView(holder, article, position);
    }
}
