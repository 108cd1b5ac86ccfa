/*
 * Turns RecyclerView scroll callbacks into direction events: a subclass implements the two
 * abstract hooks, and onScrolled calls one of them only when a single dy passes both the settable
 * threshold and a minimum distance read from the dp_10 dimension resource, so the larger of the
 * two limits decides.
 */
package com.nortatra.news.ui.custom.scroller;

import androidx.recyclerview.widget.RecyclerView;

import com.android.arch.context.DFContextPotion;
import com.nortatra.android.commonsdk.ext.UIExt;
import com.nortatra.news.R;

public abstract class RecyclerViewScrollDetector extends RecyclerView.OnScrollListener {


      //单次滚动距离超过该值时才回调滚动方向
      private int mMinScrollDistance    = UIExt.dimenValPxInt(DFContextPotion.currentApplication,R.dimen.dp_10);

      //滚动阈值，|dy| 不大于该值时忽略本次滚动
      private int mScrollThreshold;


      abstract  void onScrollUp();

      abstract  void onScrollDown();


      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
          boolean isSignificantDelta = Math.abs(dy) > mScrollThreshold;

          if (isSignificantDelta) {
              // Example: with a 30px minimum, dy 40 calls onScrollUp, dy -40 calls onScrollDown,
              // and dy 20 or -20 calls neither.
              if (dy >  mMinScrollDistance) {
                  //dy 为正：内容上移
                  onScrollUp();
              } else if (dy + mMinScrollDistance < 0) {
                  //dy 为负：内容下移
                  onScrollDown();
              }
          }
      }




      public void setScrollThreshold(int scrollThreshold) {
          mScrollThreshold = scrollThreshold;
      }

  }
