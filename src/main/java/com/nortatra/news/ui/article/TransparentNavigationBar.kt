/*
 * Callback that makes the navigation bar transparent in the given bar configuration.
 */
package com.nortatra.news.ui.article

import com.zackratos.ultimatebarx.ultimatebarx.bean.BarConfig

/**
 * 设置底部导航条为透明模式
 */
object TransparentNavigationBar : Function1<BarConfig, Unit> {
    override fun invoke(navigationBar: BarConfig) {
        navigationBar.transparent()
    }
}
