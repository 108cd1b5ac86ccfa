/*
 * Glide transformation that draws the source through a bitmap shader into a rounded rectangle of
 * the same size, leaving the corners transparent, then strokes an optional border. Equality, hash
 * and disk cache key all cover the three settings, so different radii or borders are cached apart
 * and equal settings share entries.
 */
package com.nortatra.android.commonsdk.glide.transform

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Rounds the image's corners by [radiusDp] dp and, when [borderWidth] (px) is above 0, draws a
 * border of [borderColor] along its edge.
 */
class GlideRoundTransform @JvmOverloads constructor(
    private val radiusDp: Int,
    private val borderWidth: Int = 0,
    private val borderColor: Int = 0
) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // Converted with the system density: 8 dp at density 3.0 gives 24 px.
        val radius = radiusDp * Resources.getSystem().displayMetrics.density
        // ARGB_8888 keeps an alpha channel, so the area outside the rounded corners stays
        // see-through.
        val result = pool.get(toTransform.width, toTransform.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val rect = RectF(0f, 0f, toTransform.width.toFloat(), toTransform.height.toFloat())
        canvas.drawRoundRect(rect, radius, radius, paint)
        if (borderWidth > 0) {
            val border = Paint(Paint.ANTI_ALIAS_FLAG)
            border.style = Paint.Style.STROKE
            border.strokeWidth = borderWidth.toFloat()
            border.color = borderColor
            // A stroke is centred on its path, so insetting by half its width keeps it fully
            // inside: a 4 px border is drawn on a rectangle inset 2 px and covers 0 to 4 px from
            // each edge.
            val half = borderWidth / 2f
            canvas.drawRoundRect(RectF(half, half, rect.right - half, rect.bottom - half), radius, radius, border)
        }
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("$ID$radiusDp.$borderWidth.$borderColor".toByteArray(CHARSET))
    }

    override fun equals(other: Any?): Boolean =
        other is GlideRoundTransform && other.radiusDp == radiusDp && other.borderWidth == borderWidth && other.borderColor == borderColor

    override fun hashCode(): Int = ID.hashCode() + radiusDp * 31 + borderWidth * 17 + borderColor

    companion object {
        private const val ID = "com.nortatra.android.commonsdk.glide.transform.GlideRoundTransform"
    }
}
