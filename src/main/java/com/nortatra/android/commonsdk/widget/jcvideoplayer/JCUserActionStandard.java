/*
 * Numeric action codes for two user taps on the video player: start-on-thumbnail and blank area.
 */
package com.nortatra.android.commonsdk.widget.jcvideoplayer;

import fm.jiecao.jcvideoplayer_lib.JCUserAction;

/**
 * 用户触发的标准Action
 */

public interface JCUserActionStandard extends JCUserAction {

    int ON_CLICK_START_THUMB = 101;//点击缩略图上的开始按钮
    int ON_CLICK_BLANK = 102;//点击空白区域
}
