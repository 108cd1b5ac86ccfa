/*
 * Shares content from the OneShare config to Sina Weibo through ShareSDK. Each method that shares
 * builds a fresh Platform.ShareParams, fills text, title and url plus the fields of its content
 * type, then fetches the SinaWeibo platform by name, sets a new MyShareActionListener from the
 * current share builder, and calls share. Null optional strings are passed on as empty strings.
 */
package com.elvedor.android.lib_share.share.sina

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.sina.weibo.SinaWeibo
import com.elvedor.android.lib_share.OneShare
import com.elvedor.android.lib_share.listener.MyShareActionListener

class WeiboShare : WeiboShareAction {
    override fun shareText() {
        val shareParams = Platform.ShareParams()
        shareParams.shareType = Platform.SHARE_TEXT
        shareParams.setText(OneShare.get().getShareConfig().text);
        shareParams.title = OneShare.get().getShareConfig().title
        shareParams.url = OneShare.get().getShareConfig().url ?: ""
        val weibo = ShareSDK.getPlatform(SinaWeibo.NAME)
        weibo.platformActionListener = MyShareActionListener(OneShare.get().getShareBuilder())
        weibo.share(shareParams)
    }

    override fun shareImage() {
        val shareParams = Platform.ShareParams()
        shareParams.shareType = Platform.SHARE_IMAGE
        shareParams.setText(OneShare.get().getShareConfig().text);
        shareParams.title = OneShare.get().getShareConfig().title
        shareParams.url = OneShare.get().getShareConfig().url ?: ""
        shareParams.imageUrl = OneShare.get().getShareConfig().imageUrl ?: ""
        shareParams.imagePath = OneShare.get().getShareConfig().imagePath ?: ""
        // The bitmap is passed as it stands; unlike the string fields it gets no empty-string
        // fallback, so a null imageBmp reaches the params as null.
        shareParams.imageData = OneShare.get().getShareConfig().imageBmp
        // Coordinates are copied only when the config holds them; otherwise the params keep their
        // own values.
        val longitude = OneShare.get().getShareConfig().longitude
        if (longitude != null) {
            shareParams.longitude = longitude
        }
        val latitude = OneShare.get().getShareConfig().latitude
        if (latitude != null) {
            shareParams.latitude = latitude
        }
        val weibo = ShareSDK.getPlatform(SinaWeibo.NAME)
        weibo.platformActionListener = MyShareActionListener(OneShare.get().getShareBuilder())
        weibo.share(shareParams)
    }

    override fun shareLinkcard() {
    }

    override fun shareMusic() {
    }

    /**
     * Video shares send the title, url, text, thumbnail image URL and local file path; here the
     * text, unlike in the other methods, falls back to an empty string when null.
     */
    override fun shareVideo() {
        val shareParams = Platform.ShareParams()
        shareParams.shareType = Platform.SHARE_VIDEO
        shareParams.setTitle(OneShare.get().getShareConfig().title);//标题
        shareParams.url = OneShare.get().getShareConfig().url ?: ""
        shareParams.setText(OneShare.get().getShareConfig().text ?: ""); //描述
        shareParams.imageUrl = OneShare.get().getShareConfig().imageUrl ?: ""; //缩略图
        shareParams.setFilePath(OneShare.get().getShareConfig().filePath ?: "");

        val weibo = ShareSDK.getPlatform(SinaWeibo.NAME)
        weibo.platformActionListener = MyShareActionListener(OneShare.get().getShareBuilder())
        weibo.share(shareParams)
    }
}
