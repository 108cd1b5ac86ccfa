/*
 * Glide transformation that crops to a circle via Glide's circleCrop. It has no settings, so every
 * instance is equal, shares one hash and writes the same cache key, which lets Glide reuse cached
 * results across instances.
 */
package com.nortatra.android.commonsdk.glide.transform

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/** Crops the image to the largest centred circle. */
class GlideCircleTransform : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight)

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The key is only the ID, so if the drawing changed, images cached under it would still be
        // reused.
        messageDigest.update(ID.toByteArray(CHARSET))
    }

    override fun equals(other: Any?): Boolean = other is GlideCircleTransform

    override fun hashCode(): Int = ID.hashCode()

    companion object {
        private const val ID = "com.nortatra.android.commonsdk.glide.transform.GlideCircleTransform"
    }
}
