/*
 * Builds one WeChat Favorite share request for each content kind and sends it through ShareSDK.
 * Each method copies the fields that kind uses from OneShare.get().shareConfig into a new
 * Platform.ShareParams. The config is read again for every field at call time, so it must be
 * filled in before any method runs. A null optional path or URL becomes an empty string. The
 * method then fetches the WechatFavorite platform, attaches a MyShareActionListener built from
 * OneShare's shareBuilder, and calls share, so results reach that builder through the listener.
 */
package com.nortatra.news.share.share.wechat_favourite

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.favorite.WechatFavorite
import com.nortatra.news.share.OneShare
import com.nortatra.news.share.listener.MyShareActionListener

internal class WeChatFavouriteShare : WeChatFavouriteShareAction {

    override fun shareFile() {
        val sp = Platform.ShareParams().apply {
            shareType = Platform.SHARE_FILE
            title = OneShare.get().shareConfig.title
            text = OneShare.get().shareConfig.text
            // A missing URL or path becomes "" instead of null, so in this method these keys never
            // carry null into the params.
            imageUrl = OneShare.get().shareConfig.imageUrl ?: ""
            filePath = OneShare.get().shareConfig.filePath ?: ""// 当Wechat.ShareParams.shareType = Wechat.SHARE_FILE时需要配置filePath(文件的本地路径)
            imagePath = OneShare.get().shareConfig.imagePath ?: ""
        }
        // The listener is set before share(sp) so callbacks from this request reach it; each call
        // creates a new listener that replaces whatever listener the returned platform held.
        ShareSDK.getPlatform(WechatFavorite.NAME).apply {
            platformActionListener = MyShareActionListener(OneShare.get().shareBuilder)
            share(sp)
        }
    }

    override fun shareImage() {
        // Unlike the other kinds here, an image share sets no title, and imageBmp goes into
        // imageData with no null fallback.
        val sp = Platform.ShareParams().apply {
            shareType = Platform.SHARE_IMAGE
            text = OneShare.get().shareConfig.text
            imageUrl = OneShare.get().shareConfig.imageUrl ?: ""
            imagePath = OneShare.get().shareConfig.imagePath ?: ""
            imageData = OneShare.get().shareConfig.imageBmp
        }
        ShareSDK.getPlatform(WechatFavorite.NAME).apply {
            platformActionListener = MyShareActionListener(OneShare.get().shareBuilder)
            share(sp)
        }
    }

    override fun shareMusic() {
        // A music share sends both musicUrl and url, each of which becomes "" when it is unset in
        // the config.
        val sp = Platform.ShareParams().apply {
            shareType = Platform.SHARE_MUSIC
            title = OneShare.get().shareConfig.title
            text = OneShare.get().shareConfig.text
            imagePath = OneShare.get().shareConfig.imagePath ?: ""
            imageUrl = OneShare.get().shareConfig.imageUrl ?: ""
            musicUrl = OneShare.get().shareConfig.musicUrl ?: ""
            url = OneShare.get().shareConfig.url ?: ""
        }
        ShareSDK.getPlatform(WechatFavorite.NAME).apply {
            platformActionListener = MyShareActionListener(OneShare.get().shareBuilder)
            share(sp)
        }
    }

    override fun shareText() {
        // A text share sends only title and text, and neither gets a null fallback.
        val sp = Platform.ShareParams().apply {
            shareType = Platform.SHARE_TEXT
            title = OneShare.get().shareConfig.title
            text = OneShare.get().shareConfig.text
        }
        ShareSDK.getPlatform(WechatFavorite.NAME).apply {
            platformActionListener = MyShareActionListener(OneShare.get().shareBuilder)
            share(sp)
        }
    }

    override fun shareVideo() {
        // A video share sends url plus the two image fields, but no imageData.
        val sp = Platform.ShareParams().apply {
            shareType = Platform.SHARE_VIDEO
            title = OneShare.get().shareConfig.title
            text = OneShare.get().shareConfig.text
            imageUrl = OneShare.get().shareConfig.imageUrl ?: ""
            imagePath = OneShare.get().shareConfig.imagePath ?: ""
            url = OneShare.get().shareConfig.url ?: ""
        }
        ShareSDK.getPlatform(WechatFavorite.NAME).apply {
            platformActionListener = MyShareActionListener(OneShare.get().shareBuilder)
            share(sp)
        }
    }

    override fun shareWebPage() {
        // A web page share sends url with imageUrl and imagePath; unlike the Moments version, it
        // leaves imageData unset.
        val sp = Platform.ShareParams().apply {
            shareType = Platform.SHARE_WEBPAGE
            title = OneShare.get().shareConfig.title
            text = OneShare.get().shareConfig.text
            url = OneShare.get().shareConfig.url ?: ""
            imageUrl = OneShare.get().shareConfig.imageUrl ?: ""
            imagePath = OneShare.get().shareConfig.imagePath ?: ""
        }
        ShareSDK.getPlatform(WechatFavorite.NAME).apply {
            platformActionListener = MyShareActionListener(OneShare.get().shareBuilder)
            share(sp)
        }
    }

}
