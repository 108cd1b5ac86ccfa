/*
 * Sends a WeChat Moments share through ShareSDK, with one method per content type. Each method
 * fills a fresh Platform.ShareParams with its share type and with the fields for that type, read
 * from OneShare.get().shareConfig. It then gets the WechatMoments platform, attaches a new
 * MyShareActionListener built from OneShare.get().shareBuilder, and calls share. Values are read
 * when the method is called, so the config must be filled first.
 */
package com.elvedor.android.lib_share.share.wechat_moments

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.moments.WechatMoments
import com.elvedor.android.lib_share.OneShare
import com.elvedor.android.lib_share.listener.MyShareActionListener

// 分享实现
internal class WeChatMomentsShare : WeChatMomentsShareAction {
    override fun shareText() {
        val sp = Platform.ShareParams()
        sp.shareType = Platform.SHARE_TEXT
        sp.title = OneShare.get().shareConfig.title
        sp.text = OneShare.get().shareConfig.text
        val weChatMoments = ShareSDK.getPlatform(WechatMoments.NAME)
        // The listener is attached before share, so the callbacks for this request reach a
        // listener built from the current builder.
        weChatMoments.platformActionListener = MyShareActionListener(OneShare.get().shareBuilder)
        weChatMoments.share(sp)
    }

    override fun shareImage() {
        val sp = Platform.ShareParams()
        sp.shareType = Platform.SHARE_IMAGE
        sp.title = OneShare.get().shareConfig.title
        sp.text = OneShare.get().shareConfig.text
        // A null path or URL becomes an empty string. The bitmap is passed through as it is, so it
        // can stay null.
        sp.imagePath = OneShare.get().shareConfig.imagePath ?: "" // 图片路径
        sp.imageUrl = OneShare.get().shareConfig.imageUrl ?: "" // 图片URL
        sp.imageData = OneShare.get().shareConfig.imageBmp // 图片Bitmap

        val weChatMoments = ShareSDK.getPlatform(WechatMoments.NAME)
        weChatMoments.platformActionListener = MyShareActionListener(OneShare.get().shareBuilder)
        weChatMoments.share(sp)
    }

    override fun shareMusic() {
        val sp = Platform.ShareParams()
        // Music shares set both musicUrl and url. Their cover comes only from imagePath or
        // imageUrl, because no bitmap is set, unlike image and web-page shares.
        sp.shareType = Platform.SHARE_MUSIC
        sp.title = OneShare.get().shareConfig.title
        sp.text = OneShare.get().shareConfig.text
        sp.imagePath = OneShare.get().shareConfig.imagePath ?: ""
        sp.imageUrl = OneShare.get().shareConfig.imageUrl ?: ""
        sp.musicUrl = OneShare.get().shareConfig.musicUrl ?: ""
        sp.url = OneShare.get().shareConfig.url ?: ""
        val weChatMoments = ShareSDK.getPlatform(WechatMoments.NAME)
        weChatMoments.platformActionListener = MyShareActionListener(OneShare.get().shareBuilder)
        weChatMoments.share(sp)
    }

    override fun shareVideo() {
        val sp = Platform.ShareParams()
        sp.shareType = Platform.SHARE_VIDEO
        sp.title = OneShare.get().shareConfig.title
        sp.text = OneShare.get().shareConfig.text

        // Video shares also set no bitmap, so the thumbnail can come only from the URL or the
        // path.
        sp.imageUrl = OneShare.get().shareConfig.imageUrl ?: "" //网络图片url
        sp.imagePath = OneShare.get().shareConfig.imagePath ?: ""//图片路径
        // 视频网络地址
        sp.url = OneShare.get().shareConfig.url ?: ""

        val weChatMoments = ShareSDK.getPlatform(WechatMoments.NAME)
        weChatMoments.platformActionListener = MyShareActionListener(OneShare.get().shareBuilder)
        weChatMoments.share(sp)
    }

    override fun shareWebPage() {
        val sp = Platform.ShareParams()
        sp.shareType = Platform.SHARE_WEBPAGE
        sp.title = OneShare.get().shareConfig.title
        sp.text = OneShare.get().shareConfig.text
        sp.url = OneShare.get().shareConfig.url ?: ""
        sp.imageUrl = OneShare.get().shareConfig.imageUrl ?: ""
        sp.imagePath = OneShare.get().shareConfig.imagePath ?: ""
        // Web-page shares set all three image sources: URL, path and bitmap.
        sp.imageData = OneShare.get().shareConfig.imageBmp
        val weChatMoments = ShareSDK.getPlatform(WechatMoments.NAME)
        weChatMoments.platformActionListener = MyShareActionListener(OneShare.get().shareBuilder)
        weChatMoments.share(sp)
    }

}
