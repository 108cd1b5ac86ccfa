/*
 * Footer view for the pull-to-refresh frame that swaps between an idle text group and a loading
 * ring. Each constructor calls initViews, which inflates the layout, caches the child views and
 * the loading animation, and then puts the view in its idle state. Frame callbacks move it between
 * states: onUIRefreshBegin shows the spinning ring, a failed completion freezes the ring, and
 * onUIReset restores the idle text. setLoadingWhite and setLoadingBlack recolour the ring, both
 * arrow images and the text together.
 */
package com.mc.view.ptr;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.R;
import com.handmark.pulltorefresh.library.internal.CircleSeekBar;
import com.com.mc.view.ptr.PtrFrameLayout;
import com.com.mc.view.ptr.PtrUIHandler;
import com.com.mc.view.ptr.indicator.PtrIndicator;

public class PtrClassicDefaultFooter extends FrameLayout implements PtrUIHandler
{

	/**
	 * The ring is visible only while refreshing, and its progress is set to full before the
	 * animation starts.
	 */
	private CircleSeekBar csb_loading;
	/**
	 * Loaded once in initViews and reused for every refresh.
	 */
	private Animation hyperspaceJumpAnimation;
	private LinearLayout lly_text_group;
	private FrameLayout fly_seekbar;
	private ImageView iv_more_up;
	private ImageView iv_more_bottom;
	private TextView mHeaderText;

	public PtrClassicDefaultFooter(Context context)
	{
		super(context);
		initViews(null);
	}

	public PtrClassicDefaultFooter(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initViews(attrs);
	}

	public PtrClassicDefaultFooter(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initViews(attrs);
	}

	protected void initViews(AttributeSet attrs)
	{
		// Inflating with this frame as root attaches the layout and returns this footer, so the
		// lookups below search its new children.
		View header = LayoutInflater.from(getContext()).inflate(R.layout.cube_ptr_classic_default_footer, this);
		csb_loading = (CircleSeekBar) header.findViewById(R.id.csb_loading);
		hyperspaceJumpAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.loading_anim);
		lly_text_group = (LinearLayout) header.findViewById(R.id.lly_text_group);
		fly_seekbar = (FrameLayout) header.findViewById(R.id.fly_seekbar);
		iv_more_up = (ImageView) header.findViewById(R.id.iv_more_up);
		iv_more_bottom = (ImageView) header.findViewById(R.id.iv_more_bottom);
		mHeaderText=(TextView)header.findViewById(R.id.pull_to_refresh_text);
		// Starts idle, with the ring hidden and the text group shown.
		resetView();
	}

	private void resetView()
	{
		fly_seekbar.setVisibility(View.GONE);
		// The cancel has to come before clearAnimation, because clearing drops the reference that
		// getAnimation returns.
		if (csb_loading.getAnimation() != null)
		{
			csb_loading.getAnimation().cancel();
		}
		csb_loading.clearAnimation();
		csb_loading.setAnimation(null);
		lly_text_group.setVisibility(View.VISIBLE);
	}

	/**
	 * Leaves the ring at full progress with no animation, but does not change visibility, so the
	 * ring stays shown until onUIReset.
	 */
	private void hideHeaderLoading()
	{
		csb_loading.setProgress(100);// 需要显示为完成这个进度
		if (csb_loading.getAnimation() != null)
		{
			csb_loading.getAnimation().cancel();
		}
		csb_loading.clearAnimation();
		csb_loading.setAnimation(null);
	}

	@Override
	public void onUIReset(PtrFrameLayout frame)
	{
		resetView();
	}

	@Override
	public void onUIRefreshPrepare(PtrFrameLayout frame)
	{

	}

	@Override
	public void onUIRefreshBegin(PtrFrameLayout frame)
	{
		// Hides the idle text in the same step so that only one of the two groups is ever visible.
		fly_seekbar.setVisibility(View.VISIBLE);
		lly_text_group.setVisibility(View.GONE);
		csb_loading.setProgress(100);
		csb_loading.startAnimation(hyperspaceJumpAnimation);
	}

	@Override
	public void onUIRefreshComplete(PtrFrameLayout frame, boolean isSuccessful)
	{

		// On success the animation keeps running until onUIReset, and only a failed refresh stops
		// it here.
		if (isSuccessful)
		{
			return;
		}
		else
		{
			hideHeaderLoading();
		}
	}

	@Override
	public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator)
	{
		final int mOffsetToRefresh = frame.getOffsetToRefresh();
		final int currentPos = ptrIndicator.getCurrentPosY();
		final int lastPos = ptrIndicator.getLastPosY();
	}

	/**
	 * Recolours every tinted part at once so the ring, arrows and label always match.
	 */
	public void setLoadingWhite()
	{
		csb_loading.setColors(Color.WHITE, Color.WHITE);
		iv_more_up.setImageResource(R.drawable.ic_more_up_white);
		iv_more_bottom.setImageResource(R.drawable.ic_more_bottom_white);
		mHeaderText.setTextColor(Color.WHITE);
	}

	public void setLoadingBlack()
	{
		// Uses one fixed colour for the ring and text, together with the black arrow drawables.
		int blackColor = Color.parseColor("#151719");
		csb_loading.setColors(blackColor, blackColor);
		iv_more_up.setImageResource(R.drawable.ic_more_up_black);
		iv_more_bottom.setImageResource(R.drawable.ic_more_bottom_black);
		mHeaderText.setTextColor(blackColor);
	}

}
