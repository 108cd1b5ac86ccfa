/*
 * Subclasses the JPush library's JCommonService without adding or overriding anything, so the
 * inherited behavior runs unchanged.
 */
package com.nortatra.news.receiver

import cn.jpush.android.service.JCommonService

@Suppress("AndroidApplicationNonConfigurableService")
class JPushCommonService : JCommonService()
