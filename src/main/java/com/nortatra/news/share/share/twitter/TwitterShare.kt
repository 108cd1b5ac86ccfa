/*
 * Posts to Twitter through ShareSDK using the same flow as the other sharers: it fills a new
 * Platform.ShareParams from OneShare's shared config, attaches a MyShareActionListener for the
 * current share builder, and then calls share. The text post sends only the text. The image and
 * web page posts add picture sources, and the web page post also sends the title, url and bitmap.
 */
package com.nortatra.news.share.share.twitter

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.twitter.Twitter
import com.nortatra.news.share.OneShare
import com.nortatra.news.share.listener.MyShareActionListener

class TwitterShare : TwitterShareAction {
    override fun shareText() {
        val params = Platform.ShareParams()
        params.shareType = Platform.SHARE_TEXT

        // Text only post to twitter
        params.text = OneShare.get().shareConfig.text

        val platform = ShareSDK.getPlatform(Twitter.NAME)
        platform.platformActionListener = MyShareActionListener(OneShare.get().shareBuilder!!)
        platform.share(params)
    }

    override fun shareImage() {
        val params = Platform.ShareParams()

        // Text is sent along with the picture sources, and a null image url or path becomes an
        // empty string.
        params.text = OneShare.get().shareConfig.text

        // Give this to twitter to handle picture
        params.imageUrl = OneShare.get().shareConfig.imageUrl ?: ""
        params.imagePath = OneShare.get().shareConfig.imagePath ?: ""

        val platform = ShareSDK.getPlatform(Twitter.NAME)
        // The !! throws NullPointerException when OneShare has no share builder yet, so set the
        // builder before calling any method here.
        platform.platformActionListener = MyShareActionListener(OneShare.get().shareBuilder!!)
        platform.share(params)
    }

    override fun shareWebPage() {
        val params = Platform.ShareParams()
        params.shareType = Platform.SHARE_WEBPAGE

        params.title = OneShare.get().shareConfig.title
        params.text = OneShare.get().shareConfig.text
        params.url = OneShare.get().shareConfig.url ?: ""

        // Give this to twitter to handle picture
        params.imageUrl = OneShare.get().shareConfig.imageUrl ?: ""
        params.imagePath = OneShare.get().shareConfig.imagePath ?: ""
        params.imageData = OneShare.get().shareConfig.imageBmp

        val platform = ShareSDK.getPlatform(Twitter.NAME)
        platform.platformActionListener = MyShareActionListener(OneShare.get().shareBuilder!!)
        platform.share(params)
    }

}
