/*
 * Shares content from the OneShare config to Twitter through ShareSDK. Each method fills a fresh
 * Platform.ShareParams, fetches the Twitter platform by name, attaches a new MyShareActionListener
 * built from the current share builder and shares; config fields are reread from the singleton on
 * each access.
 */
package com.elvedor.android.lib_share.share.twitter

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.twitter.Twitter
import com.elvedor.android.lib_share.OneShare
import com.elvedor.android.lib_share.listener.MyShareActionListener

class TwitterShare : TwitterShareAction {
    /**
     * Text shares send only the text, with no title or URL.
     */
    override fun shareText() {
        val shareParams = Platform.ShareParams()
        shareParams.shareType = Platform.SHARE_TEXT
        shareParams.setText(OneShare.get().getShareConfig().text);
        val twitter = ShareSDK.getPlatform(Twitter.NAME)
        twitter.platformActionListener = MyShareActionListener(OneShare.get().getShareBuilder())
        twitter.share(shareParams)
    }

    override fun shareImage() {
        val shareParams = Platform.ShareParams()
        shareParams.setText(OneShare.get().getShareConfig().text); //分享内容
        shareParams.imageUrl = OneShare.get().getShareConfig().imageUrl ?: ""
        shareParams.imagePath = OneShare.get().getShareConfig().imagePath ?: ""
        val twitter = ShareSDK.getPlatform(Twitter.NAME)
        twitter.platformActionListener = MyShareActionListener(OneShare.get().getShareBuilder())
        twitter.share(shareParams)
    }

    /**
     * Web-page shares add the title, url, image URL, image path and bitmap; null strings become
     * empty, while a null bitmap is passed through unchanged.
     */
    override fun shareWebPage() {
        val shareParams = Platform.ShareParams()
        shareParams.shareType = Platform.SHARE_WEBPAGE
        shareParams.title = OneShare.get().getShareConfig().title
        shareParams.setText(OneShare.get().getShareConfig().text);
        shareParams.url = OneShare.get().getShareConfig().url ?: ""
        shareParams.imageUrl = OneShare.get().getShareConfig().imageUrl ?: ""
        shareParams.imagePath = OneShare.get().getShareConfig().imagePath ?: ""
        shareParams.imageData = OneShare.get().getShareConfig().imageBmp
        val twitter = ShareSDK.getPlatform(Twitter.NAME)
        twitter.platformActionListener = MyShareActionListener(OneShare.get().getShareBuilder())
        twitter.share(shareParams)
    }

}
