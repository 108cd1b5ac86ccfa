/*
 * Builds one tab of a tab bar from its configuration entry. The constructor stores its arguments
 * and at once inflates the tab button and its content area from two ViewStubs, then fills in
 * content, icon, label, click handling and ripple. Clicks go to the ITabItemsClickListener with
 * this holder, while selection lives in the button's activated state and shows by raising and
 * revealing the content view. When the tab info is null nothing is inflated and the view fields
 * stay null.
 */
package com.landaria.ui.tabbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.RippleDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.landaria.R;
import com.landaria.cache.HRemoteImageCache;
import com.landaria.config.entities.AppConfig;
import com.landaria.config.entities.ConfStyling;
import com.landaria.config.entities.ConfTabItem;
import com.landaria.ui.customviews.TintableImageView;
import com.landaria.ui.fonts.Font;
import com.landaria.ui.fonts.HFonts;
import com.landaria.utils.Dimensions;
import com.landaria.utils.UMisc;
import com.landaria.utils.UString;
import com.landaria.utils.UViews;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * Helper class to setup tab icon, title etc.
 * 
 */
public class TabItemHolder implements View.OnClickListener {

	private final String TAG=UString.makeTag(TabItemHolder.class);

	private Context mCtx;
	private ITabItemsClickListener mCallback;

	private ViewStub tabItemViewStub;
	private ViewStub tabContentViewStub;
	public View tab_item;
	private View tab_content;
	private TintableImageView tab_item_icon_iv;
	private TextView tab_item_icon_tv;
	private TextView tab_item_label;
	private ConfTabItem mTabInfo;
	private ColorStateList mColorStateList;
	private TabItemType mCurTabItemType;

	public TabItemHolder(Context ctx, ITabItemsClickListener tabBarItemClickListener, ViewStub tab_item_viewStub,
						 ViewStub tab_content_viewStub, ConfTabItem tabInfo,
						 ColorStateList colorStateList, TabItemType curTabItemType) {
		this.mCtx = ctx;
		this.mCallback = tabBarItemClickListener;
		this.tabItemViewStub = tab_item_viewStub;
		this.tabContentViewStub = tab_content_viewStub;
		this.mTabInfo = tabInfo;
		this.mColorStateList = colorStateList;
		this.mCurTabItemType = curTabItemType;
		// setup runs inside the constructor, so the stubs are inflated here; a ViewStub can be
		// inflated only once, so each stub pair serves one holder.
		setup();
	}

	@Override
	public void onClick(View v) {
		if (mCallback != null) {
			// Passes the holder rather than the clicked view, so the listener can read the tab's
			// info and type.
			mCallback.onTabItemClicked(TabItemHolder.this);
		}
	}

	public ConfTabItem getTabInfo() {
		return mTabInfo;
	}

	public TabItemType getTabType() {
		return mCurTabItemType;
	}

	public void setSelection(boolean isSelected) {
		if (tab_item != null) {
			tab_item.setActivated(isSelected);
		}

		// Selected content is raised above its sibling content views and shown; unselected content
		// becomes INVISIBLE, keeping its layout space rather than GONE.
		if (isSelected && tab_content != null) {
			tab_content.bringToFront();
			tab_content.setVisibility(View.VISIBLE);
			return;
		}
		if (tab_content != null) {
			tab_content.setVisibility(View.INVISIBLE);
		}
	}

	public boolean getIsSelected() {
		return tab_item != null && tab_item.isActivated();
	}

	public void onTabBarHeightMeasured(int tabBarHeight) {
		// With auto-hide on, padding is left as it is; otherwise the content stops above the bar,
		// less its shadow.
		if (!AppConfig.instance().tab.autoHideTabMenu) {
			setContentHeight(tabBarHeight, true);
		}
	}

	/**
	 * A forced click runs onClick and so the listener, as a tap would; either way the button ends
	 * activated. tab_item exists only if the tab info was non-null at construction.
	 */
	public void selectTab(boolean isNeedToForceOnClick) {
		if (isNeedToForceOnClick) {
			System.out.println("TAB ITEM CLICKED :: selectTab()" + getTabType());
			UViews.simulateClick(tab_item);
		}
		tab_item.setActivated(true);
	}

	public void deselectTab() {
		tab_item.setActivated(false);
	}

	public void setContentHeight(int tabBarHeight, boolean shouldHaveShadow) {
		if (shouldHaveShadow) {
			int shadowHeight = mCtx.getResources().getDimensionPixelSize(R.dimen.tab_bar_shadow_height);
			// For example, a 150 px bar with a 12 px shadow gives a bottom padding of 138 px; only
			// bottom padding is set in the Dimensions.
			int calcHeight = tabBarHeight - shadowHeight;
			UViews.setDimensions(tab_content, new Dimensions().bottomPadding(calcHeight));
		} else {
			UViews.setDimensions(tab_content, new Dimensions().bottomPadding(0));
		}
	}

	private TabItemHolder() {}

	// ----------------------------------------------------------------------------------------------
	private void setup() {
		if (mTabInfo != null) {
			// Later steps read the views found by inflateViewStub, and setTabContent runs once the
			// content view carries the tab type's frame id.
			inflateViewStub();
			setTabContent();
			setIcon();
			setLabel();
			setClickListener();
			setBackgroundRipple();
		}
	}

	private void inflateViewStub() {
		tab_item = tabItemViewStub.inflate();
		tab_item_icon_tv = (TextView) tab_item.findViewById(R.id.tab_bar_item_icon_tv);
		tab_item_icon_iv = (TintableImageView) tab_item.findViewById(R.id.tab_bar_item_icon_iv);
		tab_item_label = (TextView) tab_item.findViewById(R.id.tab_bar_item_label);

		tab_content = tabContentViewStub.inflate();
		tab_content.setId(mCurTabItemType.tabContentFrameLayoutId);
	}

	private void setTabContent() {
		if (mCallback != null) {
			mCallback.setTabContentForTabType(mCurTabItemType, mTabInfo);
		}
	}

	private void setIcon() {
		// An image URL takes priority over a named icon font, which takes priority over a literal
		// glyph; with none set, both icon views keep their inflated state.
		if (UString.stringExists(mTabInfo.iconURL)) { // icon is defined as an image location
			HFonts.setFont(tab_item_icon_tv, Font.ICON_FONT_AWESOME_OLD);
			// In the URL branch the text view gets a home glyph, and its measured size later sizes
			// the image.
			setIconFontToTV(tab_item_icon_tv, "fahome");

			tab_item_icon_iv.setVisibility(View.VISIBLE);
			tab_item_icon_iv.setColorFilter(mColorStateList);

			// The size is read just before drawing, after layout has measured the text view; a
			// width or height that is still zero or negative uses the fixed fallback.
			UViews.waitForOnPreDraw(tab_item_icon_tv, new UViews.IOnPreDawListener() {
				@Override
				public void onPreDraw(View view) {
					// Cached icons are keyed by the MD5 of the URL, so a changed URL misses the
					// cache and loads remotely.
					String md5 = UMisc.md5(mTabInfo.iconURL);
					File iconCachedFile = HRemoteImageCache.getIconFilePath(mCtx, md5);
					if (iconCachedFile!=null && iconCachedFile.exists()) { // use cached file
						Log.d(TAG, "Loaded icon from CACHE :: "+iconCachedFile.getAbsolutePath());
						int width=tab_item_icon_tv.getWidth(); int height=tab_item_icon_tv.getHeight();
						if (width<=0) width=338; if (height<=0) height=91; // fallback
						Picasso.with(mCtx)
								.load(iconCachedFile)
								.resize(width, height).centerInside().noFade()
								.into(tab_item_icon_iv);
					}
					else { // load from remote location
						// Remote loading is skipped when the tab menu is not shown; the cached
						// path has no such check.
						if (!AppConfig.instance().tab.showTabMenu) return;
						int width=tab_item_icon_tv.getWidth(); int height=tab_item_icon_tv.getHeight();
						if (width<=0) width=338; if (height<=0) height=91; // fallback
						Picasso.with(mCtx)
								.load(mTabInfo.iconURL)
								.resize(width, height).centerInside().noFade()
								.into(tab_item_icon_iv);
					}
				}
			});
		}
		else if (UString.stringExists(mTabInfo.iconFontName)) {
			// The name is normalised in place on the config object, so later readers see it
			// trimmed and lower-case.
			mTabInfo.iconFontName=mTabInfo.iconFontName.trim().toLowerCase();
			HFonts.setFont(tab_item_icon_tv, mTabInfo.iconFontName);
			// now set font icon as text
			boolean foundFontIcon = setIconFontToTV(tab_item_icon_tv, mTabInfo.iconFontName);
			if (foundFontIcon) {
				tab_item_icon_tv.setVisibility(View.VISIBLE);
				tab_item_icon_tv.setTextColor(mColorStateList);
			}
		}
		else if (UString.stringExists(mTabInfo.iconFont)) {
			if (mTabInfo.iconFontName != null) {
				mTabInfo.iconFontName=mTabInfo.iconFontName.trim().toLowerCase();
			}
			tab_item_icon_tv.setText(mTabInfo.iconFont);
			tab_item_icon_tv.setVisibility(View.VISIBLE);
			tab_item_icon_tv.setTextColor(mColorStateList);
		}
		// else do nothing
	}

	private void setLabel() {
		tab_item_label.setText(mTabInfo.label.getLocalizedLabel());
		tab_item_label.setTextColor(mColorStateList);
		tab_item_label.setEllipsize(null);
	}

	// either removes the ripple background or tints it with the configured click color
	private void setBackgroundRipple() {
		ConfStyling styling=AppConfig.instance().styling;
		// When the effect is enabled, the background must already be a RippleDrawable, since it is
		// cast, and tabBarBtnAnimationColor must be a string Color.parseColor accepts, such as
		// "#RRGGBB", or that call throws IllegalArgumentException.
		if (!styling.isTabBarClickEffectEnabled) {
			tab_item.setBackground(null);// remove ripple
		}
		else {
			int[][] states = new int[][]{ new int[]{ android.R.attr.state_enabled}};    // enabled
			int[] colors = new int[]{ Color.parseColor(styling.tabBarBtnAnimationColor)};
			ColorStateList colorStateList = new ColorStateList(states, colors);

			// set color to ripple drawable
			RippleDrawable rimpleDrawable = (RippleDrawable) tab_item.getBackground();
			rimpleDrawable.setColor( colorStateList );
		}
	}

	private void setClickListener() {
		if (tab_item != null) {
			tab_item.setOnClickListener(this);
		}
	}

	/**
	 * Search and set the font icon string as text. On success will return true.
	 * <p/>
	 * Pay attention that not any font icon may be found.
	 */
	private boolean setIconFontToTV(TextView textView, String iconFontName) {
		// Font normalises the name, which is then looked up as a string resource in this app's
		// package; getIdentifier returns 0 when no such resource exists, which gives false.
		String s = Font.Companion.normalizePrefix(iconFontName);
		int localIconResId = mCtx.getResources().getIdentifier(s, "string", mCtx.getPackageName());
		if (localIconResId != 0) {
			textView.setText(localIconResId);
			return true;
		}
		return false;
	}

}
