/*
 * Sends content from the share config held by the OneShare singleton to the QQ platform through
 * ShareSDK. Each method fills a fresh Platform.ShareParams with the fields its content type uses,
 * then fetches the QQ platform by name, attaches a new MyShareActionListener built from the
 * current share builder, and calls share. The config is read again for every field, so the
 * singleton must be set up before any of these calls.
 */
package com.elvedor.android.lib_share.share.qq

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.tencent.qq.QQ
import com.elvedor.android.lib_share.OneShare
import com.elvedor.android.lib_share.listener.MyShareActionListener

class QQShare : QQShareAction {

    /**
     * A null image URL or path in the config becomes an empty string, so the params never receive
     * null for those two fields.
     */
    override fun shareText() {
        val shareParams = Platform.ShareParams()
        shareParams.shareType = Platform.SHARE_TEXT
        shareParams.title = OneShare.get().getShareConfig().title
        shareParams.titleUrl = OneShare.get().getShareConfig().titleUrl
        shareParams.text = OneShare.get().getShareConfig().text
        shareParams.imageUrl = OneShare.get().getShareConfig().imageUrl ?: ""
        shareParams.imagePath = OneShare.get().getShareConfig().imagePath ?: ""
        val qq = ShareSDK.getPlatform(QQ.NAME)
        // Each call replaces any earlier listener on the platform object, so callbacks go to one
        // built from the builder current at share time.
        qq.platformActionListener = MyShareActionListener(OneShare.get().getShareBuilder())
        qq.share(shareParams)
    }

    override fun shareImage() {
        val shareParams = Platform.ShareParams()
        shareParams.imageUrl = OneShare.get().getShareConfig().imageUrl ?: ""
        shareParams.imagePath = OneShare.get().getShareConfig().imagePath ?: ""
        val qq = ShareSDK.getPlatform(QQ.NAME)
        qq.platformActionListener = MyShareActionListener(OneShare.get().getShareBuilder())
        qq.share(shareParams)
    }

    override fun shareMusic() {
        val shareParams = Platform.ShareParams()
        shareParams.shareType = Platform.SHARE_MUSIC
        shareParams.title = OneShare.get().getShareConfig().title
        shareParams.titleUrl = OneShare.get().getShareConfig().titleUrl
        shareParams.text = OneShare.get().getShareConfig().text
        shareParams.setImagePath(OneShare.get().getShareConfig().imagePath ?: "");
        shareParams.setImageUrl(OneShare.get().getShareConfig().imageUrl ?: "");
        shareParams.setMusicUrl(OneShare.get().getShareConfig().musicUrl ?: "");
        val qq = ShareSDK.getPlatform(QQ.NAME)
        qq.platformActionListener = MyShareActionListener(OneShare.get().getShareBuilder())
        qq.share(shareParams)
    }

}
