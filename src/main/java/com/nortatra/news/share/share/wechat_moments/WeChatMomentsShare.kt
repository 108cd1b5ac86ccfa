/*
 * Builds WeChat Moments share requests through ShareSDK, one method per content kind. Each method
 * reads OneShare.get().shareConfig at call time and copies the fields that kind needs into a new
 * Platform.ShareParams, replacing null paths and URLs with "". It then gets the WechatMoments
 * platform, sets a MyShareActionListener over OneShare's shareBuilder, and calls share. Unlike the
 * Favorite variant, it offers no file share.
 */
package com.nortatra.news.share.share.wechat_moments

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.moments.WechatMoments
import com.nortatra.news.share.OneShare
import com.nortatra.news.share.listener.MyShareActionListener

internal class WeChatMomentsShare : WeChatMomentsShareAction {

    override fun shareImage() {
        val sp = Platform.ShareParams().apply {
            // Unlike the Favorite image share, this one sends title as well as imageData taken
            // from imageBmp.
            shareType = Platform.SHARE_IMAGE
            title = OneShare.get().shareConfig.title
            text = OneShare.get().shareConfig.text
            imagePath = OneShare.get().shareConfig.imagePath ?: ""
            imageUrl = OneShare.get().shareConfig.imageUrl ?: ""
            imageData = OneShare.get().shareConfig.imageBmp
        }
        ShareSDK.getPlatform(WechatMoments.NAME).apply {
            // The listener is assigned before share(sp), so this request's callbacks go to a
            // listener built from the current shareBuilder.
            platformActionListener = MyShareActionListener(OneShare.get().shareBuilder)
            share(sp)
        }
    }

    override fun shareMusic() {
        // A music share carries both musicUrl and url; each defaults to "" when it is missing.
        val sp = Platform.ShareParams().apply {
            shareType = Platform.SHARE_MUSIC
            title = OneShare.get().shareConfig.title
            text = OneShare.get().shareConfig.text
            imagePath = OneShare.get().shareConfig.imagePath ?: ""
            imageUrl = OneShare.get().shareConfig.imageUrl ?: ""
            musicUrl = OneShare.get().shareConfig.musicUrl ?: ""
            url = OneShare.get().shareConfig.url ?: ""
        }
        ShareSDK.getPlatform(WechatMoments.NAME).apply {
            platformActionListener = MyShareActionListener(OneShare.get().shareBuilder)
            share(sp)
        }
    }

    override fun shareText() {
        // A text share needs only title and text, and both are passed as they are.
        val sp = Platform.ShareParams().apply {
            shareType = Platform.SHARE_TEXT
            title = OneShare.get().shareConfig.title
            text = OneShare.get().shareConfig.text
        }
        ShareSDK.getPlatform(WechatMoments.NAME).apply {
            platformActionListener = MyShareActionListener(OneShare.get().shareBuilder)
            share(sp)
        }
    }

    override fun shareVideo() {
        // A video share sends url and the image path and URL, but no imageData.
        val sp = Platform.ShareParams().apply {
            shareType = Platform.SHARE_VIDEO
            title = OneShare.get().shareConfig.title
            text = OneShare.get().shareConfig.text
            imageUrl = OneShare.get().shareConfig.imageUrl ?: ""
            imagePath = OneShare.get().shareConfig.imagePath ?: ""
            url = OneShare.get().shareConfig.url ?: ""
        }
        ShareSDK.getPlatform(WechatMoments.NAME).apply {
            platformActionListener = MyShareActionListener(OneShare.get().shareBuilder)
            share(sp)
        }
    }

    override fun shareWebPage() {
        val sp = Platform.ShareParams().apply {
            // A web page share here also sets imageData from imageBmp, so a bitmap can accompany
            // the link.
            shareType = Platform.SHARE_WEBPAGE
            title = OneShare.get().shareConfig.title
            text = OneShare.get().shareConfig.text
            url = OneShare.get().shareConfig.url ?: ""
            imageUrl = OneShare.get().shareConfig.imageUrl ?: ""
            imagePath = OneShare.get().shareConfig.imagePath ?: ""
            imageData = OneShare.get().shareConfig.imageBmp
        }
        ShareSDK.getPlatform(WechatMoments.NAME).apply {
            platformActionListener = MyShareActionListener(OneShare.get().shareBuilder)
            share(sp)
        }
    }

}
