/*
 * Sends content to WeChat friends through ShareSDK, with one method for each content type. Every
 * method follows the same path. It builds a new ShareParams, sets its share type and copies the
 * matching fields from OneShare.get().shareConfig. It then looks up the Wechat platform by name,
 * attaches a MyShareActionListener built from OneShare.get().shareBuilder and calls share. The
 * config is read at call time, so it must be filled in before any method runs; null string fields
 * become empty strings, while imageData receives imageBmp as it is.
 */
package com.elvedor.android.lib_share.share.wechat

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.Platform.ShareParams
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat
import com.elvedor.android.lib_share.OneShare
import com.elvedor.android.lib_share.listener.MyShareActionListener

/**
 * Keeps no state of its own between calls; everything a share needs is read from OneShare each
 * time.
 */
class WeChatShare : WeChatShareAction {

    //分享文本
    override fun shareText() {
        // A fresh ShareParams is made for each call, so values from an earlier share never carry
        // over into this one.
        val shareParams = ShareParams()
        // The share type tells the platform which of the fields below to use; a text share sets
        // only title and text.
        shareParams.shareType = Platform.SHARE_TEXT
        shareParams.title =
            OneShare.get().shareConfig.title
        shareParams.text=OneShare.get().shareConfig.text
        val platform = ShareSDK.getPlatform(Wechat.NAME)
        // The listener is attached before share so this share's result callbacks reach it; it
        // wraps whatever shareBuilder OneShare holds at this moment.
        platform.platformActionListener = MyShareActionListener(OneShare.get().shareBuilder)
        platform.share(shareParams)
    }

    //分享图片
    override fun shareImage() {
        val shareParams =
            ShareParams()
        shareParams.shareType = Platform.SHARE_IMAGE
        shareParams.title =
            OneShare.get().shareConfig.title
        shareParams.text=OneShare.get().shareConfig.text
        // The elvis turns a null imageUrl into "", so a config with only imagePath set sends
        // imageUrl "" along with that path.
        shareParams.imageUrl =
            OneShare.get().shareConfig.imageUrl?:""
        shareParams.imagePath =
            OneShare.get().shareConfig.imagePath?:""
        // imageData has no fallback, so a null imageBmp is passed on as null.
        shareParams.imageData = OneShare.get().shareConfig.imageBmp

        val platform = ShareSDK.getPlatform(Wechat.NAME)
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
        shareParams.text=OneShare.get().shareConfig.text
        // A music share sends both the page url and musicUrl; a null in either becomes "" rather
        // than null.
        shareParams.url=OneShare.get().shareConfig.url?:""
        shareParams.imageUrl =
            OneShare.get().shareConfig.imageUrl?:""
        shareParams.imagePath =
            OneShare.get().shareConfig.imagePath?:""
        shareParams.imageData= OneShare.get().shareConfig.imageBmp
        shareParams.musicUrl=OneShare.get().shareConfig.musicUrl?:""
        val platform = ShareSDK.getPlatform(Wechat.NAME)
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
        shareParams.text=OneShare.get().shareConfig.text
        shareParams.imageUrl =
            OneShare.get().shareConfig.imageUrl?:""
        shareParams.imagePath =
            OneShare.get().shareConfig.imagePath?:""
        shareParams.imageData= OneShare.get().shareConfig.imageBmp
        // A video share carries its link in url; no separate video field is set.
        shareParams.url=OneShare.get().shareConfig.url?:""
        val platform = ShareSDK.getPlatform(Wechat.NAME)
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
        shareParams.text=OneShare.get().shareConfig.text
        shareParams.url=OneShare.get().shareConfig.url?:""
        shareParams.imageUrl =
            OneShare.get().shareConfig.imageUrl?:""
        shareParams.imagePath =
            OneShare.get().shareConfig.imagePath?:""
        shareParams.imageData= OneShare.get().shareConfig.imageBmp
        val platform = ShareSDK.getPlatform(Wechat.NAME)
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
        shareParams.text=OneShare.get().shareConfig.text
        shareParams.imageUrl =
            OneShare.get().shareConfig.imageUrl?:""
        shareParams.imagePath =
            OneShare.get().shareConfig.imagePath?:""
        shareParams.imageData= OneShare.get().shareConfig.imageBmp
        // filePath is the one field a file share adds to the image fields; a null path becomes "".
        shareParams.filePath=OneShare.get().shareConfig.filePath?:""
        val platform = ShareSDK.getPlatform(Wechat.NAME)
        platform.platformActionListener = MyShareActionListener(OneShare.get().shareBuilder)
        platform.share(shareParams)
    }

    //分享小程序
    override fun shareMiniProgram() {
        val shareParams =
            ShareParams()
        // A mini program share adds wxUserName and wxPath to the usual card fields; both fall back
        // to "" when null.
        shareParams.shareType = Platform.SHARE_WXMINIPROGRAM
        shareParams.wxUserName=OneShare.get().shareConfig.wxUserName?:""
        shareParams.wxPath=OneShare.get().shareConfig.wxPath?:""
        shareParams.title =
            OneShare.get().shareConfig.title
        shareParams.text=OneShare.get().shareConfig.text
        shareParams.url=OneShare.get().shareConfig.url?:""
        shareParams.imageUrl =
            OneShare.get().shareConfig.imageUrl?:""
        shareParams.imagePath =
            OneShare.get().shareConfig.imagePath?:""
        shareParams.imageData= OneShare.get().shareConfig.imageBmp
        val platform = ShareSDK.getPlatform(Wechat.NAME)
        platform.platformActionListener = MyShareActionListener(OneShare.get().shareBuilder)
        platform.share(shareParams)
    }
}
