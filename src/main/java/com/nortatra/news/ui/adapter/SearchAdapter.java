/*
 * Renders search results, one row per Digests entry, with the view holder chosen by digest type
 * (salon, collection, entrance, otherwise article), although every type inflates the same row
 * layout. Each holder reads the current keyword from the hosting SearchActivity and wraps its
 * occurrences in headline and lead with a font tag rendered through Html.fromHtml. Each holder
 * also hides the divider on the last row and fills or hides a channel strip. Taps go to
 * handleArticleClick or handleSalonClick, which log an event and start a detail activity. Channel
 * lists read from AppContext in the constructor decide which channel name an html article shows.
 */
package com.nortatra.news.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.arch.context.DFContextPotion;
import com.nortatra.android.commonsdk.ext.UIExt;
import com.nortatra.news.R;
import com.nortatra.news.app.ApiDataHelper;
import com.nortatra.news.app.AppContext;
import com.nortatra.news.app.FontCache;
import com.nortatra.news.entity.Article;
import com.nortatra.news.entity.Channels;
import com.nortatra.news.entity.DigestType;
import com.nortatra.news.entity.Digests;
import com.nortatra.news.entity.NavChannel;
import com.nortatra.news.entity.Salon;
import com.nortatra.news.ui.SearchActivity;
import com.nortatra.news.ui.article.AlbumArticleActivity;
import com.nortatra.news.ui.article.ArticleContentActivity;
import com.nortatra.news.ui.article.VideoArticleActivity;
import com.nortatra.news.ui.salon.SalonDetailActivity;
import com.nortatra.news.ui.web.WebBrowserActivity;
import com.nortatra.news.util.GAHelper;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter {

	private Activity mActivity;
	private LayoutInflater mLayoutInflater;

	private List<Digests> newsList = new ArrayList<>();
	/**
	 * Fetched once in the constructor and used by getArticleDisplayChannelName's membership
	 * checks. This adapter never reloads them.
	 */
	private List<Channels> primaryChannels;
	private List<Channels> secondaryChannels;
	/**
	 * Navigation groups searched by createChannelTextViewForArticle to find the article's matching
	 * channel entry.
	 */
	private List<NavChannel> allNavChannels;

	public SearchAdapter(Activity activity, List<Digests> newsList) {
		this.mActivity = activity;
		this.newsList = newsList;
		mLayoutInflater = LayoutInflater.from(activity);

		primaryChannels = AppContext.getInstance().findPrimaryChannelsList();
		secondaryChannels = AppContext.getInstance().findSecondaryChannelsList();
		allNavChannels = AppContext.getInstance().findAllNavChannelWithChannelsList();
	}

	@Override public int getItemCount() {
		return newsList.size();
	}

	/**
	 * A digest with no type falls back to the ARTICLE_SLIM value. onCreateViewHolder's final
	 * branch turns that value, like any unmatched value, into an ArticleHolder.
	 */
	@Override public int getItemViewType(int position) {
		return newsList.get(position).getDigestType() != null ? newsList.get(position).getDigestType().getIntValue() : DigestType.ARTICLE_SLIM.getIntValue();
	}

	/**
	 * Every holder from onCreateViewHolder is a DataHolder subclass, so this cast dispatches to
	 * the type-specific refreshData.
	 */
	@Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		((DataHolder) holder).refreshData(newsList.get(position), position);
	}

	@Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		DataHolder holder;

		// Both salon variants share SalonHolder. Each branch inflates the same layout against the
		// parent without attaching it.
		if (viewType == DigestType.SALON_NORMAL.getIntValue() || viewType == DigestType.SALON_SCOOP.getIntValue()) {
			View v = mLayoutInflater.inflate(R.layout.rv_item_search, parent, false);
			holder = new SalonHolder(v);
		}else if (viewType == DigestType.COLLECTION_COLLECTION.getIntValue()) {
			View v = mLayoutInflater.inflate(R.layout.rv_item_search, parent, false);
			holder = new CollectionHolder(v);
		}else if (viewType == DigestType.ENTRANCE_ENTRANCE.getIntValue()) {
			View v = mLayoutInflater.inflate(R.layout.rv_item_search, parent, false);
			holder = new EntranceHolder(v);
		}else {    //DigestType.ARTICLE_SLIM
			View v = mLayoutInflater.inflate(R.layout.rv_item_search, parent, false);
			holder = new ArticleHolder(v);
		}

		return holder;
	}

	public class ArticleHolder extends DataHolder {

		private TextView tv_news_headline;
		private TextView tv_news_lead;
		private View v_search_divider;
		private LinearLayout layout_channels;

		public ArticleHolder(View itemView) {
			super(itemView);
			initView(itemView);
		}

		private void initView(View v){
			tv_news_headline = (TextView) v.findViewById(R.id.tv_news_headline);
			tv_news_lead = (TextView) v.findViewById(R.id.tv_news_lead);
			v_search_divider = v.findViewById(R.id.v_search_divider);
			layout_channels = (LinearLayout) v.findViewById(R.id.layout_channels);
		}

		@Override
		public void refreshData(Digests data,int position) {
			// The article may be null. A click listener is still set, and handleArticleClick
			// returns early on null.
			final Article article = data.getArticle();

			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SearchAdapter.this.handleArticleClick(article);
				}
			});

			// The cast requires the host activity to be a SearchActivity. The keyword is read on
			// each bind, so rebinding reflects the current search text.
			String keyword = ((SearchActivity)mActivity).getEditextKeyword();

			// An empty or missing headline leaves the TextView as it was, so it keeps the text
			// from the holder's previous bind.
			if (article != null && !TextUtils.isEmpty(article.getHeadline())) {

				// The replace is literal and case-sensitive. Example: keyword "rain" turns "Heavy
				// rain, Rain" into "Heavy <font…>rain</font>, Rain", so only the exact-case match
				// is coloured.
				String str = article.getHeadline().replace(keyword,"<font color='#31AFBE'>"+keyword+"</font>");
				tv_news_headline.setText(Html.fromHtml(str));
			}

			if (article != null && !TextUtils.isEmpty(article.getLead())) {

				String str = article.getLead().replace(keyword,"<font color='#31AFBE'>"+keyword+"</font>");
				tv_news_lead.setText(Html.fromHtml(str));
			}

			if (article != null) {

				createChannelTextViewForArticle(article,layout_channels);
			}else{
				layout_channels.setVisibility(View.GONE);
			}

			// The last row's divider becomes INVISIBLE rather than GONE, so the row keeps its
			// height.
			if(position == newsList.size() -1){
				v_search_divider.setVisibility(View.INVISIBLE);
			}else{
				v_search_divider.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Takes headline and lead from the entrance object, but a tap opens data.getArticle() through
	 * handleArticleClick.
	 */
	public class EntranceHolder extends DataHolder {

		public EntranceHolder(View itemView) {
			super(itemView);
			initView(itemView);
		}

		private TextView tv_news_headline;
		private TextView tv_news_lead;
		private View v_search_divider;
		private LinearLayout layout_channels;

		private void initView(View v){
			tv_news_headline = (TextView) v.findViewById(R.id.tv_news_headline);
			tv_news_lead = (TextView) v.findViewById(R.id.tv_news_lead);
			v_search_divider = v.findViewById(R.id.v_search_divider);
			layout_channels = (LinearLayout) v.findViewById(R.id.layout_channels);
			// The channel strip is hidden once at creation, and refreshData never shows it again.
			layout_channels.setVisibility(View.GONE);
		}

		@Override
		public void refreshData(Digests data,int position) {
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SearchAdapter.this.handleArticleClick(data.getArticle());
				}
			});

			String keyword = ((SearchActivity)mActivity).getEditextKeyword();

			if (data.getEntrance() != null && !TextUtils.isEmpty(data.getEntrance().getHeadline())) {

				String str = data.getEntrance().getHeadline().replace(keyword,"<font color='#31AFBE'>"+keyword+"</font>");
				tv_news_headline.setText(Html.fromHtml(str));
			}

			if (data.getEntrance() != null && !TextUtils.isEmpty(data.getEntrance().getLead())) {

				String str = data.getEntrance().getLead().replace(keyword,"<font color='#31AFBE'>"+keyword+"</font>");
				tv_news_lead.setText(Html.fromHtml(str));
			}

			if(position == newsList.size() -1){
				v_search_divider.setVisibility(View.INVISIBLE);
			}else{
				v_search_divider.setVisibility(View.VISIBLE);
			}
		}
	}

	public class CollectionHolder extends DataHolder {

		private TextView tv_news_headline;
		private TextView tv_news_lead;
		private View v_search_divider;
		private LinearLayout layout_channels;

		public CollectionHolder(View itemView) {
			super(itemView);
			initView(itemView);
		}

		private void initView(View v){
			tv_news_headline = (TextView) v.findViewById(R.id.tv_news_headline);
			tv_news_lead = (TextView) v.findViewById(R.id.tv_news_lead);
			v_search_divider = v.findViewById(R.id.v_search_divider);
			layout_channels = (LinearLayout) v.findViewById(R.id.layout_channels);
		}

		@Override
		public void refreshData(Digests data,int position) {
			// With a null or empty collection the whole bind is skipped, and the row keeps its
			// previous click listener and texts.
			if (data.getCollection() != null && !data.getCollection().isEmpty()) {
				// Only the first article of the collection feeds the row and the tap target.
				final Article article = data.getCollection().get(0);

				itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						SearchAdapter.this.handleArticleClick(article);
					}
				});

				String keyword = ((SearchActivity)mActivity).getEditextKeyword();

				if (article != null  && !TextUtils.isEmpty(article.getHeadline())) {

					String str = article.getHeadline().replace(keyword,"<font color='#31AFBE'>"+keyword+"</font>");
					tv_news_headline.setText(Html.fromHtml(str));
				}

				if (article != null && !TextUtils.isEmpty(article.getLead())) {

					String str = article.getLead().replace(keyword,"<font color='#31AFBE'>"+keyword+"</font>");
					tv_news_lead.setText(Html.fromHtml(str));
				}

				if (article != null) {

					createChannelTextViewForArticle(article,layout_channels);
				}else{
					layout_channels.setVisibility(View.GONE);
				}

				if(position == newsList.size() -1){
					v_search_divider.setVisibility(View.INVISIBLE);
				}else{
					v_search_divider.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	public class SalonHolder extends DataHolder {

		private TextView tv_news_headline;
		private TextView tv_news_lead;
		private View v_search_divider;
		private LinearLayout layout_channels;

		public SalonHolder(View itemView) {
			super(itemView);
			initView(itemView);
		}

		private void initView(View v){
			tv_news_headline = (TextView) v.findViewById(R.id.tv_news_headline);
			tv_news_lead = (TextView) v.findViewById(R.id.tv_news_lead);
			v_search_divider = v.findViewById(R.id.v_search_divider);
			layout_channels = (LinearLayout) v.findViewById(R.id.layout_channels);
		}

		@Override
		public void refreshData(Digests data,int position) {
			// Salon digests are assumed to carry a salon. getTitle and the other calls below
			// dereference it without a check.
			final Salon salon = data.getSalon();
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SearchAdapter.this.handleSalonClick(salon);
				}
			});

			String keyword = ((SearchActivity)mActivity).getEditextKeyword();

			if (!TextUtils.isEmpty(salon.getTitle())) {

				String str = salon.getTitle().replace(keyword,"<font color='#31AFBE'>"+keyword+"</font>");
				tv_news_headline.setText(Html.fromHtml(str));
			}

			if (!TextUtils.isEmpty(salon.getLead())) {

				String str = salon.getLead().replace(keyword,"<font color='#31AFBE'>"+keyword+"</font>");
				tv_news_lead.setText(Html.fromHtml(str));
			}

			if(position == newsList.size() -1){
				v_search_divider.setVisibility(View.INVISIBLE);
			}else{
				v_search_divider.setVisibility(View.VISIBLE);
			}

			// Tags are paired with tag_ids by index, so tag_ids must be at least as long as tags.
			// removeAllViews runs first so that a recycled strip does not build up old labels.
			if (salon.getTags() != null && salon.getTags().size() > 0) {
				layout_channels.setVisibility(View.VISIBLE);
				layout_channels.removeAllViews();
				for(int i=0;i<salon.getTags().size();i++){
					String tagname = salon.getTags().get(i);
					String tagId = salon.getTag_ids().get(i);
					layout_channels.addView(createChannelTextViewForSalon(tagname,tagId));
				}
			}else {
				layout_channels.setVisibility(View.GONE);
			}
		}

		/**
		 * Builds one tag label with the same size, colour, margin, padding, background and
		 * typeface as the article channel label.
		 */
		private TextView createChannelTextViewForSalon(String tagName,String channelUuid){
			TextView tvChannel = new TextView(mActivity);
			tvChannel.setTextSize(12);
			tvChannel.setTextColor(Color.parseColor("#000000"));
			tvChannel.setText(tagName);
			LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
			llp.rightMargin = UIExt.dimenValPxInt(DFContextPotion.currentApplication,R.dimen.dp_7);
			tvChannel.setLayoutParams(llp);
			tvChannel.setPadding(0,UIExt.dimenValPxInt(DFContextPotion.currentApplication,R.dimen.dp_3),0,0);
			tvChannel.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_headline_text_channel));
			tvChannel.setTypeface(FontCache.getTypefaceFontFZYaSong());

			return tvChannel;
		}
	}

	/**
	 * Inner rather than static, so subclasses can reach newsList, mActivity and the adapter's
	 * private click and channel helpers.
	 */
	public abstract class DataHolder extends RecyclerView.ViewHolder {

		public DataHolder(View itemView) {
			super(itemView);
		}

		abstract public void refreshData(Digests data,int position);
	}

	/**
	 * Logs the tap, then opens the screen that matches article.getType(). A null article does
	 * nothing. A null type is treated like an unknown one. An unknown type records the event but
	 * opens nothing.
	 */
	private void handleArticleClick(Article article){
		if(article == null){
			return;
		}
		GAHelper.trackUserAction("TAP_SEARCHED_ARTICLE", article.getSlug(), null, article.getUuid());
		Intent intent = null;

		String type = article.getType();

		// A switch on a null String would throw a NullPointerException, so null is mapped to an
		// empty string that matches no case.
		switch (type == null ? "" : type) {
			case "html":
				intent = new Intent(mActivity, ArticleContentActivity.class);
				intent.putExtra("article", article);
				// The channelUuid extra is added only when ApiDataHelper finds a channel for the
				// article.
				if(ApiDataHelper.getChannelUuidFromArticle(article) != null ){
					intent.putExtra("channelUuid",ApiDataHelper.getChannelUuidFromArticle(article).getUuid());
				}
				mActivity.startActivity(intent);
				break;
			case "web":
				intent = new Intent(mActivity, WebBrowserActivity.class);
				intent.putExtra("article", article);
				mActivity.startActivity(intent);
				break;
			case "album":
				intent = new Intent(mActivity, AlbumArticleActivity.class);
				intent.putExtra("article", article);
				mActivity.startActivity(intent);
				break;
			case "video":
				intent = new Intent(mActivity, VideoArticleActivity.class);
				intent.putExtra("article", article);
				mActivity.startActivity(intent);
				break;
		}
	}

	private void handleSalonClick(Salon salon){

		// The salon is assumed to be non-null, since its slug and uuid are read before the
		// activity starts.
		GAHelper.trackUserAction("TAP_SEARCHED_SALON", salon.getSlug(), null, salon.getUuid());

		Intent intent = new Intent(mActivity, SalonDetailActivity.class);
		intent.putExtra("salon", salon);
		mActivity.startActivity(intent);
	}

	/**
	 * Only html articles can get a label. If no channel is found for the article, or no suitable
	 * name comes back, channelName stays null and the strip is hidden at the end.
	 */
	private void createChannelTextViewForArticle(Article article,LinearLayout layout_channels){

		String channelName = null;

		if("html".equals(article.getType())){
			Channels channel = ApiDataHelper.getChannelUuidFromArticle(article);

			if(channel != null) {
				//得到文章所属顶级频道
				Channels primaryChannel = null;
				if(allNavChannels != null && !allNavChannels.isEmpty()){
					// Looks for the nav entry whose uuid equals the article's channel uuid. The
					// break exits only the inner loop, so the scan goes on through the remaining
					// nav groups.
					for(NavChannel navChannel : allNavChannels){
						List<Channels> channels = navChannel.getChannels();

						for(Channels c : channels){
							if(channel.getUuid().equals(c.getUuid())){
								primaryChannel = c;
								break;
							}
						}
					}
				}

				// If the match is a primary or homepage channel, a secondary name is preferred,
				// with the primary name as the fallback. In any other case, including no match,
				// only a primary name is tried.
				if(primaryChannel != null && ("primary".equals(primaryChannel.getType())|| primaryChannel.isHomepage())){
					//show type =secondary
					channelName = getArticleDisplayChannelName(article.getChannels(),"secondary");

					if(TextUtils.isEmpty(channelName)){
						channelName = getArticleDisplayChannelName(article.getChannels(),"primary");
					}
				}else{
					//show primary channel name
					channelName = getArticleDisplayChannelName(article.getChannels(),"primary");
				}
			}
		}else{
			layout_channels.setVisibility(View.GONE);
		}


		if(!TextUtils.isEmpty(channelName)){
			layout_channels.setVisibility(View.VISIBLE);
			// Clears first so that a recycled strip ends up with exactly one label.
			layout_channels.removeAllViews();
			TextView tvChannel = new TextView(mActivity);
			tvChannel.setTextSize(12);
			tvChannel.setTextColor(Color.parseColor("#000000"));
			tvChannel.setText(channelName);
			LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
			llp.rightMargin = UIExt.dimenValPxInt(DFContextPotion.currentApplication,R.dimen.dp_7);
			tvChannel.setLayoutParams(llp);
			tvChannel.setPadding(0,UIExt.dimenValPxInt(DFContextPotion.currentApplication,R.dimen.dp_3),0,0);
			tvChannel.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_headline_text_channel));
			tvChannel.setTypeface(FontCache.getTypefaceFontFZYaSong());
			layout_channels.addView(tvChannel);
		}else {
			layout_channels.setVisibility(View.GONE);
		}
	}

	/**
	 * Skips homepage channels, then stops at the first channel whose type equals the requested
	 * one. It returns that channel's name only if the cached list for that type contains it.
	 * Example: [homepage, A secondary but not cached, B secondary and cached] with "secondary"
	 * gives null, because the search stops at A.
	 */
	private String getArticleDisplayChannelName(List<Channels> channels,String type){
		for(Channels channels1 : channels){
			if(!channels1.isHomepage()){
				if(type.equals(channels1.getType())){
					if("primary".equals(type)){
						//should contains in primary channels list
						if(primaryChannels.contains(channels1)){
							return channels1.getName();
						}
					}else if(secondaryChannels.contains(channels1)){
						return channels1.getName();
					}

					// Reached when the first channel of the requested type is not in the cached
					// list. Later channels of that type are not tried.
					break;
				}
			}
		}
		return null;
	}
}
