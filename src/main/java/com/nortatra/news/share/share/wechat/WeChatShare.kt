/*
 * Sends content to WeChat friends through ShareSDK, with one method per WeChat content kind. Every
 * method creates a new Platform.ShareParams, copies the title and text from
 * OneShare.get().shareConfig and adds the fields for its kind. It then fetches the Wechat
 * platform, attaches a MyShareActionListener for the current share builder and calls share. Both
 * the config and shareBuilder are read at call time, so both must be set first.
 */
package com.nortatra.news.share.share.wechat

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat
import com.nortatra.news.share.OneShare
import com.nortatra.news.share.listener.MyShareActionListener

class WeChatShare : WeChatShareAction {
    override fun shareText() {
        val params = Platform.ShareParams()
        // Only the title and text are set, so any url or image in the config is ignored for this
        // kind.
        params.shareType = Platform.SHARE_TEXT

        params.title = OneShare.get().shareConfig.title
        params.text = OneShare.get().shareConfig.text

        // The listener is set before share so that this post's callbacks go to it, and a missing
        // shareBuilder makes the !! throw NullPointerException.
        val platform = ShareSDK.getPlatform(Wechat.NAME)
        platform.platformActionListener = MyShareActionListener(OneShare.get().shareBuilder!!)
        platform.share(params)
    }

    override fun shareImage() {
        val params = Platform.ShareParams()
        params.shareType = Platform.SHARE_IMAGE

        params.title = OneShare.get().shareConfig.title
        params.text = OneShare.get().shareConfig.text

        // Give this to weChat to handle picture
        params.imageUrl = OneShare.get().shareConfig.imageUrl ?: ""
        // All three picture sources are passed together: a null url or path becomes an empty
        // string, while a null bitmap is passed through unchanged.
        params.imagePath = OneShare.get().shareConfig.imagePath ?: ""
        params.imageData = OneShare.get().shareConfig.imageBmp

        val platform = ShareSDK.getPlatform(Wechat.NAME)
        platform.platformActionListener = MyShareActionListener(OneShare.get().shareBuilder!!)
        platform.share(params)
    }

    override fun shareVideo() {
        val params = Platform.ShareParams()
        params.shareType = Platform.SHARE_VIDEO

        params.title = OneShare.get().shareConfig.title
        params.text = OneShare.get().shareConfig.text

        // Give this to weChat to handle picture
        params.imageUrl = OneShare.get().shareConfig.imageUrl ?: ""
        params.imagePath = OneShare.get().shareConfig.imagePath ?: ""
        params.imageData = OneShare.get().shareConfig.imageBmp

        // Give video url
        params.url = OneShare.get().shareConfig.url ?: ""

        val platform = ShareSDK.getPlatform(Wechat.NAME)
        platform.platformActionListener = MyShareActionListener(OneShare.get().shareBuilder!!)
        platform.share(params)
    }

    override fun shareMusic() {
        val params = Platform.ShareParams()
        params.shareType = Platform.SHARE_MUSIC

        params.title = OneShare.get().shareConfig.title
        params.text = OneShare.get().shareConfig.text

        // Give this to weChat to handle picture
        params.imageUrl = OneShare.get().shareConfig.imageUrl ?: ""
        params.imagePath = OneShare.get().shareConfig.imagePath ?: ""
        params.imageData = OneShare.get().shareConfig.imageBmp

        // Give music url
        params.url = OneShare.get().shareConfig.url ?: ""
        // musicUrl is sent alongside url, and each becomes an empty string when null, so a config
        // that has only a music link still sends url as empty.
        params.musicUrl = OneShare.get().shareConfig.musicUrl ?: ""

        val platform = ShareSDK.getPlatform(Wechat.NAME)
        platform.platformActionListener = MyShareActionListener(OneShare.get().shareBuilder!!)
        platform.share(params)
    }

    /**
     * This differs from shareVideo only in shareType, because both send the same title, text,
     * picture sources and url.
     */
    override fun shareWebPage() {
        val params = Platform.ShareParams()
        params.shareType = Platform.SHARE_WEBPAGE

        params.title = OneShare.get().shareConfig.title
        params.text = OneShare.get().shareConfig.text

        // Give this to weChat to handle picture
        params.imageUrl = OneShare.get().shareConfig.imageUrl ?: ""
        params.imagePath = OneShare.get().shareConfig.imagePath ?: ""
        params.imageData = OneShare.get().shareConfig.imageBmp

        // Give web page url
        params.url = OneShare.get().shareConfig.url ?: ""

        val platform = ShareSDK.getPlatform(Wechat.NAME)
        platform.platformActionListener = MyShareActionListener(OneShare.get().shareBuilder!!)
        platform.share(params)
    }

    /**
     * Besides the usual fields, this sends wxUserName and wxPath from the config, each replaced by
     * an empty string when null, and it sets shareType as a bare number rather than a Platform
     * constant.
     */
    override fun shareMiniProgram() {
        val params = Platform.ShareParams()
        // Mini program share type
        params.shareType = 11

        // Give mini program user id
        params.wxUserName = OneShare.get().shareConfig.wxUserName ?: ""

        // Give mini program path
        params.wxPath = OneShare.get().shareConfig.wxPath ?: ""

        // The title, text, url and picture fields follow the same null rules as shareWebPage.
        params.title = OneShare.get().shareConfig.title
        params.text = OneShare.get().shareConfig.text

        // Give url
        params.url = OneShare.get().shareConfig.url ?: ""

        // Give this to weChat to handle picture
        params.imageUrl = OneShare.get().shareConfig.imageUrl ?: ""
        params.imagePath = OneShare.get().shareConfig.imagePath ?: ""
        params.imageData = OneShare.get().shareConfig.imageBmp

        val platform = ShareSDK.getPlatform(Wechat.NAME)
        platform.platformActionListener = MyShareActionListener(OneShare.get().shareBuilder!!)
        platform.share(params)
    }

    /**
     * This sends the file by its local path and uses the picture fields as thumbnail sources, and
     * no url is set for this kind.
     */
    override fun shareFile() {
        val params = Platform.ShareParams()
        params.shareType = Platform.SHARE_FILE

        params.title = OneShare.get().shareConfig.title
        params.text = OneShare.get().shareConfig.text

        // Give thumbnail image
        params.imageUrl = OneShare.get().shareConfig.imageUrl ?: ""
        params.imagePath = OneShare.get().shareConfig.imagePath ?: ""
        params.imageData = OneShare.get().shareConfig.imageBmp

        // Give file path
        params.filePath = OneShare.get().shareConfig.filePath ?: ""

        // Every method repeats this fetch, attach and share sequence, so any change to listener
        // handling has to be made in all seven.
        val platform = ShareSDK.getPlatform(Wechat.NAME)
        platform.platformActionListener = MyShareActionListener(OneShare.get().shareBuilder!!)
        platform.share(params)
    }

}
