/*
 * Posts content to Sina Weibo through ShareSDK, with one method per content kind. Each method with
 * a body builds a new Platform.ShareParams from OneShare's shared config, fetches the Weibo
 * platform by name, attaches a MyShareActionListener for the current share builder and then calls
 * share. Values are read from OneShare.get() at call time, so the config and shareBuilder must be
 * filled in before any method runs.
 */
package com.nortatra.news.share.share.sina

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.sina.weibo.SinaWeibo
import com.nortatra.news.share.OneShare
import com.nortatra.news.share.listener.MyShareActionListener

class WeiboShare : WeiboShareAction {
    override fun shareText() {
        val params = Platform.ShareParams()
        params.shareType = Platform.SHARE_TEXT

        params.text = OneShare.get().shareConfig.text
        params.title = OneShare.get().shareConfig.title
        // A null url is sent as an empty string, while title and text are passed through
        // unchanged.
        params.url = OneShare.get().shareConfig.url ?: ""

        val platform = ShareSDK.getPlatform(SinaWeibo.NAME)
        // The listener is attached before share so that this post's callbacks reach it, and the !!
        // throws NullPointerException if no share builder has been set.
        platform.platformActionListener = MyShareActionListener(OneShare.get().shareBuilder!!)
        platform.share(params)
    }

    override fun shareImage() {
        val params = Platform.ShareParams()
        params.shareType = Platform.SHARE_IMAGE

        params.text = OneShare.get().shareConfig.text
        params.title = OneShare.get().shareConfig.title
        params.url = OneShare.get().shareConfig.url ?: ""
        params.imageUrl = OneShare.get().shareConfig.imageUrl ?: ""
        params.imagePath = OneShare.get().shareConfig.imagePath ?: ""
        params.imageData = OneShare.get().shareConfig.imageBmp
        // Coordinates are set only when present and are converted to Float, so a longitude of
        // 121.47 is sent as 121.47f and a missing one leaves the parameter untouched.
        OneShare.get().shareConfig.longitude?.let {
            params.longitude = it.toFloat()
        }
        OneShare.get().shareConfig.latitude?.let {
            params.latitude = it.toFloat()
        }

        val platform = ShareSDK.getPlatform(SinaWeibo.NAME)
        platform.platformActionListener = MyShareActionListener(OneShare.get().shareBuilder!!)
        platform.share(params)
    }

    override fun shareVideo() {
        val params = Platform.ShareParams()
        params.shareType = Platform.SHARE_VIDEO

        params.title = OneShare.get().shareConfig.title
        params.url = OneShare.get().shareConfig.url ?: ""

        // Unlike the text and image posts, a null text here is replaced by an empty string.
        params.text = OneShare.get().shareConfig.text ?: ""
        params.imageUrl = OneShare.get().shareConfig.imageUrl ?: ""
        params.filePath = OneShare.get().shareConfig.filePath ?: ""

        val platform = ShareSDK.getPlatform(SinaWeibo.NAME)
        platform.platformActionListener = MyShareActionListener(OneShare.get().shareBuilder!!)
        platform.share(params)
    }

    override fun shareMusic() {

    }

    override fun shareLinkcard() {

    }

}
