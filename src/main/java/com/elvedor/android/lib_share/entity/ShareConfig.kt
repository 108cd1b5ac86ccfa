/*
 * Holds the content of one share as read-only values. Callers fill a mutable Builder through the
 * companion build { } block. Builder.build() then calls the private constructor, which gives fixed
 * defaults to title, titleUrl and text and passes every other field through, null if unset.
 */
package com.elvedor.android.lib_share.entity

import android.graphics.Bitmap

class ShareConfig(
    val title: String,
    val titleUrl: String,
    val url: String?,
    val musicUrl: String?,
    val text: String,
    val imagePath: String?,
    val imageUrl: String?,
    val comment: String?,
    val site: String?,
    val siteUrl: String?,
    val imageBmp: Bitmap?,
    val filePath: String?,
    val latitude: Float?,
    val longitude: Float?,

    //微信
    val wxPath: String?,
    val wxUserName: String?
) {

    /**
     * For example, build { text = "Hi" } gives title "Share Title", the default titleUrl, text
     * "Hi", and null for url, imagePath and every other optional field.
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

    /**
     * Every field starts as null. Each build() call takes a new snapshot, so changing the Builder
     * later does not affect configs already built.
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
        var filePath: String? = null
        var latitude: Float? = null
        var longitude: Float? = null

        var wxPath: String? = null
        var wxUserName: String? = null

        fun build() = ShareConfig(this)
    }

    companion object {

        /**
         * The block runs with the Builder as its receiver through apply, so it can assign fields
         * by name before build() fixes them.
         */
        inline fun build(block: Builder.() -> Unit) = Builder().apply(block).build()
    }

}
