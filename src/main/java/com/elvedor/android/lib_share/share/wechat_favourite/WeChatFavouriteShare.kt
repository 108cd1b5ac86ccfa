/*
 * Sends content to WeChat favourites through ShareSDK, following the same steps as the friends
 * sharer but looking up WechatFavorite by name and offering no mini program share. Each method
 * builds a new ShareParams and sets the share type. It copies fields from
 * OneShare.get().shareConfig as they are at call time, replacing null strings with "". It then
 * attaches a MyShareActionListener over OneShare.get().shareBuilder before calling share. Only
 * shareImage reads imageBmp, and it is also the one method here that sets no title.
 */
package com.elvedor.android.lib_share.share.wechat_favourite

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.Platform.ShareParams
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.favorite.WechatFavorite
import com.elvedor.android.lib_share.OneShare
import com.elvedor.android.lib_share.listener.MyShareActionListener

class WeChatFavouriteShare : WeChatFavouriteShareAction {
    //分享文本
    override fun shareText() {
        // A new ShareParams for each call keeps fields from earlier shares out of this one.
        val shareParams = ShareParams()
        shareParams.shareType = Platform.SHARE_TEXT
        shareParams.title =
            OneShare.get().shareConfig.title
        shareParams.text = OneShare.get().shareConfig.text
        // WechatFavorite.NAME selects the favourites platform; this name is what separates these
        // shares from the friends ones.
        val platform = ShareSDK.getPlatform(WechatFavorite.NAME)
        // The listener is set before share so this call's callbacks go to a listener built from
        // the current shareBuilder.
        platform.platformActionListener = MyShareActionListener(OneShare.get().shareBuilder)
        platform.share(shareParams)
    }

    //分享图片
    override fun shareImage() {
        val shareParams =
            ShareParams()
        shareParams.shareType = Platform.SHARE_IMAGE
        // Only text is set here, with no title; a null imageUrl or imagePath is sent as "".
        shareParams.text = OneShare.get().shareConfig.text
        shareParams.imageUrl =
            OneShare.get().shareConfig.imageUrl ?: ""
        shareParams.imagePath =
            OneShare.get().shareConfig.imagePath ?: ""
        // The bitmap is passed as is, null included; no other method in this class sets imageData.
        shareParams.imageData = OneShare.get().shareConfig.imageBmp
        val platform = ShareSDK.getPlatform(WechatFavorite.NAME)
        platform.platformActionListener = MyShareActionListener(OneShare.get().shareBuilder)
        platform.share(shareParams)
    }

    //分享音乐
    override fun shareMusic() {
        val shareParams =
            ShareParams()
        shareParams.shareType = Platform.SHARE_MUSIC
        shareParams.title =
            OneShare.get().shareConfig.title
        shareParams.text = OneShare.get().shareConfig.text
        shareParams.imagePath =
            OneShare.get().shareConfig.imagePath ?: ""
        shareParams.imageUrl =
            OneShare.get().shareConfig.imageUrl ?: ""
        // A music share carries both musicUrl and url, each defaulting to "" when null.
        shareParams.musicUrl = OneShare.get().shareConfig.musicUrl ?: ""
        shareParams.url = OneShare.get().shareConfig.url ?: ""
        val platform = ShareSDK.getPlatform(WechatFavorite.NAME)
        platform.platformActionListener = MyShareActionListener(OneShare.get().shareBuilder)
        platform.share(shareParams)
    }

    //分享视频
    override fun shareVideo() {
        val shareParams =
            ShareParams()
        shareParams.shareType = Platform.SHARE_VIDEO
        shareParams.title =
            OneShare.get().shareConfig.title
        shareParams.text = OneShare.get().shareConfig.text
        shareParams.imageUrl =
            OneShare.get().shareConfig.imageUrl ?: ""
        shareParams.imagePath =
            OneShare.get().shareConfig.imagePath ?: ""
        // The video link goes in url and defaults to "" when null; no bitmap is sent for video.
        shareParams.url = OneShare.get().shareConfig.url ?: ""
        val platform = ShareSDK.getPlatform(WechatFavorite.NAME)
        platform.platformActionListener = MyShareActionListener(OneShare.get().shareBuilder)
        platform.share(shareParams)
    }

    //分享网页
    override fun shareWebPage() {
        val shareParams =
            ShareParams()
        shareParams.shareType = Platform.SHARE_WEBPAGE
        shareParams.title =
            OneShare.get().shareConfig.title
        shareParams.text = OneShare.get().shareConfig.text
        // The page link is sent in url, with "" in place of a null url.
        shareParams.url = OneShare.get().shareConfig.url ?: ""
        shareParams.imageUrl =
            OneShare.get().shareConfig.imageUrl ?: ""
        shareParams.imagePath =
            OneShare.get().shareConfig.imagePath ?: ""
        val platform = ShareSDK.getPlatform(WechatFavorite.NAME)
        platform.platformActionListener = MyShareActionListener(OneShare.get().shareBuilder)
        platform.share(shareParams)
    }

    //分享文件
    override fun shareFile() {
        val shareParams =
            ShareParams()
        shareParams.shareType = Platform.SHARE_FILE
        shareParams.title =
            OneShare.get().shareConfig.title
        shareParams.text = OneShare.get().shareConfig.text
        shareParams.imageUrl =
            OneShare.get().shareConfig.imageUrl ?: ""
        // filePath defaults to "" when null, the same as the image path fields beside it.
        shareParams.filePath = OneShare.get().shareConfig.filePath ?: ""
        shareParams.imagePath =
            OneShare.get().shareConfig.imagePath ?: ""
        val platform = ShareSDK.getPlatform(WechatFavorite.NAME)
        platform.platformActionListener = MyShareActionListener(OneShare.get().shareBuilder)
        platform.share(shareParams)
    }
}
