/*
 * Sends content from the OneShare share config to the QZone platform through ShareSDK. Each method
 * that shares fills a fresh Platform.ShareParams with the fields its share type uses, substituting
 * an empty string for null optional values. It then fetches QZone by name, sets a
 * MyShareActionListener built from the current share builder, and shares. The singleton config is
 * read per field, so it must be ready before any call.
 */
package com.elvedor.android.lib_share.share.qzone

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.tencent.qzone.QZone
import com.elvedor.android.lib_share.OneShare
import com.elvedor.android.lib_share.listener.MyShareActionListener

class QQZoneShare : QZoneShareAction {

    /**
     * Text shares pass the site name and site URL alongside the title, title URL and text.
     */
    override fun shareText() {
        val shareParams = Platform.ShareParams()
        shareParams.shareType = Platform.SHARE_TEXT
        shareParams.title = OneShare.get().getShareConfig().title
        shareParams.titleUrl = OneShare.get().getShareConfig().titleUrl
        shareParams.text = OneShare.get().getShareConfig().text
        shareParams.site = OneShare.get().getShareConfig().site ?: ""
        shareParams.siteUrl = OneShare.get().getShareConfig().siteUrl ?: ""
        val qZone = ShareSDK.getPlatform(QZone.NAME)
        // A new listener replaces any earlier one on the platform object on each call, tying
        // callbacks to the builder current at share time.
        qZone.platformActionListener = MyShareActionListener(OneShare.get().getShareBuilder())
        qZone.share(shareParams)
    }

    override fun shareImage() {
        val shareParams = Platform.ShareParams()
        shareParams.shareType = Platform.SHARE_IMAGE
        shareParams.title = OneShare.get().getShareConfig().title
        shareParams.titleUrl = OneShare.get().getShareConfig().titleUrl
        shareParams.text = OneShare.get().getShareConfig().text
        shareParams.site = OneShare.get().getShareConfig().site ?: ""
        shareParams.siteUrl = OneShare.get().getShareConfig().siteUrl ?: ""
        shareParams.imageUrl = OneShare.get().getShareConfig().imageUrl ?: ""
        shareParams.imagePath = OneShare.get().getShareConfig().imagePath ?: ""
        // Explicitly clears the ShareSDK flag for also posting this share to Tencent Weibo.
        shareParams.setShareTencentWeibo(false)
        val qZone = ShareSDK.getPlatform(QZone.NAME)
        qZone.platformActionListener = MyShareActionListener(OneShare.get().getShareBuilder())
        qZone.share(shareParams)
    }

    override fun shareMusic() {
    }

    /**
     * Video shares carry only the text and a local file path; a null filePath in the config
     * becomes an empty string.
     */
    override fun shareVideo() {
        val shareParams = Platform.ShareParams()
        shareParams.shareType = Platform.SHARE_VIDEO
        shareParams.text = OneShare.get().getShareConfig().text
        shareParams.setFilePath(OneShare.get().getShareConfig().filePath ?: "");
        val qZone = ShareSDK.getPlatform(QZone.NAME)
        qZone.platformActionListener = MyShareActionListener(OneShare.get().getShareBuilder())
        qZone.share(shareParams)
    }

    /**
     * Web-page shares carry the same fields as image shares except the Tencent Weibo flag, which
     * is left at its default.
     */
    override fun shareWebPage() {
        val shareParams = Platform.ShareParams()
        shareParams.shareType = Platform.SHARE_WEBPAGE
        shareParams.title = OneShare.get().getShareConfig().title
        shareParams.titleUrl = OneShare.get().getShareConfig().titleUrl
        shareParams.text = OneShare.get().getShareConfig().text
        shareParams.site = OneShare.get().getShareConfig().site ?: ""
        shareParams.siteUrl = OneShare.get().getShareConfig().siteUrl ?: ""
        shareParams.imageUrl = OneShare.get().getShareConfig().imageUrl ?: ""
        shareParams.imagePath = OneShare.get().getShareConfig().imagePath ?: ""
        val qZone = ShareSDK.getPlatform(QZone.NAME)
        qZone.platformActionListener = MyShareActionListener(OneShare.get().getShareBuilder())
        qZone.share(shareParams)
    }
}
