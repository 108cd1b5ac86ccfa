/*
 * Immutable share payload, built through a mutable Builder either directly or with the companion
 * build lambda. The private constructor copies every builder field. It substitutes default strings
 * for title, titleUrl and text when they are null, so those three are never null. All other fields
 * stay nullable.
 */
package com.nortatra.news.share.entity

import android.graphics.Bitmap

class ShareConfig(
    val title: String, // 标题
    val titleUrl: String, // 标题链接
    val url: String?, // URL
    val musicUrl: String?, // 音乐链接
    val text: String, // 文本（必填项目）
    val imagePath: String?, // 本地路径
    val imageUrl: String?, // 网络图片
    val comment: String?, // 用户的评论
    val site: String?, // 网站名称
    val siteUrl: String?, // 网站地址
    val imageBmp: Bitmap?, // 图片
    val filePath: String?, // 本地路径
    val latitude: Float?, // 纬度
    val longitude: Float?, // 经度
    val wxPath: String?, // 小程序页面路径
    val wxUserName: String? // 小程序原始 ID

) {

    /**
     * Every field starts as null. build() can be called more than once, and each call returns a
     * separate ShareConfig holding the values at that moment.
     */
    class Builder {
        var title: String? = null
        var titleUrl: String? = null
        var url: String? = null
        var musicUrl: String? = null
        var text: String? = null
        var imagePath: String? = null
        var imageUrl: String? = null
        var comment: String? = null
        var site: String? = null
        var siteUrl: String? = null
        var imageBmp: Bitmap? = null
        // extro params:
        var filePath: String? = null
        var latitude: Float? = null // 纬度
        var longitude: Float? = null // 经度
        // for wechat mini program
        var wxPath: String? = null
        var wxUserName: String? = null


        fun build(): ShareConfig = ShareConfig(this)

    }

    companion object {
        /**
         * For example, build { text = "Hi" } yields text "Hi", title "Share Title" and url null.
         */
        fun build(block: Builder.() -> Unit): ShareConfig {
            val builder = Builder()
            builder.block()
            return builder.build()
        }
    }

    /**
     * The Elvis defaults replace only null values. A blank string set on the builder passes
     * through as it is.
     */
    private constructor(builder: Builder) : this(
        title = builder.title ?: "Share Title",
        titleUrl = builder.titleUrl ?: "http://mob.com",
        url = builder.url,
        musicUrl = builder.musicUrl,
        text = builder.text ?: "Share Content",
        imagePath = builder.imagePath,
        imageUrl = builder.imageUrl,
        comment = builder.comment,
        site = builder.site,
        siteUrl = builder.siteUrl,
        imageBmp = builder.imageBmp,
        filePath = builder.filePath,
        latitude = builder.latitude,
        longitude = builder.longitude,
        wxPath = builder.wxPath,
        wxUserName = builder.wxUserName
    )

}
