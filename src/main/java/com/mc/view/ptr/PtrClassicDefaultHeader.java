/*
 * Header view whose loading ring fills in proportion to how far the frame is pulled, then animates
 * while refreshing. onUIPositionChange maps the pull distance, relative to the frame's refresh
 * offset, to a progress from 0 to 100. The refresh callbacks set the ring to full and start or
 * stop the shared animation, and onUIReset empties the ring again. The ring is exposed so callers
 * can recolour or adjust it.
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

import com.handmark.pulltorefresh.library.R;
import com.handmark.pulltorefresh.library.internal.CircleSeekBar;
import com.com.mc.view.ptr.PtrFrameLayout;
import com.com.mc.view.ptr.PtrUIHandler;
import com.com.mc.view.ptr.indicator.PtrIndicator;

public class PtrClassicDefaultHeader extends FrameLayout implements PtrUIHandler
{

	private CircleSeekBar csb_loading;

	private Animation hyperspaceJumpAnimation;

	public PtrClassicDefaultHeader(Context context)
	{
		super(context);
		initViews(null);
	}

	public PtrClassicDefaultHeader(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initViews(attrs);
	}

	public PtrClassicDefaultHeader(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initViews(attrs);
	}

	protected void initViews(AttributeSet attrs)
	{
		View header = LayoutInflater.from(getContext()).inflate(R.layout.cube_ptr_classic_default_header, this);
		csb_loading = (CircleSeekBar) header.findViewById(R.id.csb_loading);
		hyperspaceJumpAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.loading_anim);
		resetView();
	}

	private void resetView()
	{
		// An empty ring is the idle state, and onUIReset returns the view here after each refresh.
		csb_loading.setProgress(0);
	}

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
		// Shows the ring full as soon as a refresh is prepared.
		csb_loading.setProgress(100);
	}

	@Override
	public void onUIRefreshBegin(PtrFrameLayout frame)
	{
		csb_loading.setProgress(100);
		csb_loading.startAnimation(hyperspaceJumpAnimation);
	}

	@Override
	public void onUIRefreshComplete(PtrFrameLayout frame, boolean isSuccessful)
	{

		// Only a successful refresh stops the animation here and leaves the ring full, while a
		// failed one leaves the animation running.
		if (!isSuccessful)
		{
			return;
		}
		hideHeaderLoading();
	}

	@Override
	public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator)
	{
		final int mOffsetToRefresh = frame.getOffsetToRefresh();
		final int currentPos = ptrIndicator.getCurrentPosY();
		final int lastPos = ptrIndicator.getLastPosY();
		float raio;
		// A zero offset would make the integer division below throw, so the ratio is pinned to 0.
		if (mOffsetToRefresh == 0)
		{
			raio = 0;
		}
		else
		{
			// The integer division happens first, so the ratio keeps two truncated decimals: with
			// offset 120 and position 90, 9000/120 gives 75, then 0.75.
			raio = currentPos * 100 / mOffsetToRefresh / 100f;
		}
		// Progress grows by 50 per refresh offset: a ratio of 0.75 gives 37, and position 240
		// gives a ratio of 2.0 and a progress of 100.
		int mm = (int) (raio * 50);

		// While pulling, the ring fills up until twice the refresh offset is reached
		int mOffsetToKeepHeaderWhileLoading = mOffsetToRefresh * 2;
		if (currentPos < mOffsetToKeepHeaderWhileLoading)
		{

			// The ring follows the pull only while the finger is down and the frame is in prepare
			// status, and releasing the finger leaves it as it is.
			if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE)
			{
				csb_loading.setProgress(mm);
			}

		}
		else if (currentPos > mOffsetToKeepHeaderWhileLoading)
		{
			// Past twice the offset the ring is held at full, and at exactly twice the offset
			// neither branch runs.
			if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE)
			{
				csb_loading.setProgress(100);
			}
		}
	}

	public CircleSeekBar getCsb_loading()
	{
		return csb_loading;
	}

	public void setLoadingWhite()
	{
		csb_loading.setColors(Color.WHITE, Color.WHITE);
	}

	public void setLoadingBlack()
	{
		int blackColor = Color.parseColor("#151719");
		csb_loading.setColors(blackColor, blackColor);
	}

}
