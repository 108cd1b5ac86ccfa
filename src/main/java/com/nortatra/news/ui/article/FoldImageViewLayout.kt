/*
 * Draws a horizontal row of circular images that overlap. Each image has the same size, and each
 * starts mLeftMargin to the right of the previous one, inside an lrPadding border.
 * setImageInfoList rebuilds the children from a list of URLs and loads each one with Glide.
 * onMeasure sizes the row from the URL count, and onLayout places the children. The drawing order
 * is reversed so the first image sits on top. Sizes come from styled attributes at indexes 0 to 2,
 * falling back to 30, 30 and 5 dp.
 */
package com.nortatra.news.ui.article

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.nortatra.android.commonsdk.glide.transform.GlideCircleTransform
import com.nortatra.news.R
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

class FoldImageViewLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * Defaults in pixels, kept unless the styled attributes override them in init.
     */
    private var mImageWidth = dp2px(30)
    private var mImageHeight = dp2px(30)
    private var mLeftMargin = dp2px(5)

    private val lrPadding = dp2px(5)

    private val imageUrls: MutableList<String> = mutableListOf()
    private val avatarImageViews: MutableList<ImageView> = mutableListOf()

    /**
     * toInt truncates the converted value toward zero.
     */
    private fun dp2px(value: Int) : Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            value.toFloat(),
            resources.displayMetrics
        ).toInt()
    }

    // 测量高度
    private fun measureHeight(measureSpec: Int): Int {
        val specMode = MeasureSpec.getMode(measureSpec)
        val specSize = MeasureSpec.getSize(measureSpec)
        var result = 0
        if (specMode == MeasureSpec.EXACTLY) result = specSize
        else {
            // When the mode is not EXACTLY, e.g. 30dp image + 2×5dp = 40dp; onMeasure then adds
            // paddingTop and paddingBottom.
            result = mImageHeight + lrPadding * 2
        }
        return result
    }

    // 测量宽度
    private fun measureWidth(measureSpec: Int): Int {
        val specMode = MeasureSpec.getMode(measureSpec)
        val specSize = MeasureSpec.getSize(measureSpec)
        var result = 0
        // In EXACTLY mode the larger of the content width and the spec wins, so the view can grow
        // past the exact size. With 3 URLs: 30 + 5×2 + 10 = 50dp. In the other branch an empty
        // list gives 30 − 5 + 10 = 35dp, because size − 1 is −1.
        result = if (specMode == MeasureSpec.EXACTLY) {
            val childrenWidth = if (imageUrls.isEmpty()) {
                mImageWidth + lrPadding * 2
            } else {
                mImageWidth + mLeftMargin * (imageUrls.size - 1) + lrPadding * 2
            }
            Math.max(childrenWidth, specSize)
        } else mImageWidth + mLeftMargin * (imageUrls.size - 1) + lrPadding * 2

        return result
    }

    private fun sp2px(sp: Int): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            sp.toFloat(),
            resources.displayMetrics
        ).toInt()
    }

    private fun obtainStyledAttributes(attrs: AttributeSet?) {
        context.obtainStyledAttributes(attrs, R.styleable.FoldImageViewLayout).apply {
            // Index 1 is read as the width and index 0 as the height; each falls back to the
            // current default.
            mImageWidth = getDimension(1, mImageWidth.toFloat()).toInt()
            mImageHeight = getDimension(0, mImageHeight.toFloat()).toInt()
            mLeftMargin = getDimension(2, mLeftMargin.toFloat()).toInt()
            recycle()
        }
    }

    /**
     * Runs after the property initializers above, so the dp defaults exist as fallbacks.
     */
    init {
        obtainStyledAttributes(attrs)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // With no URLs the children are left unpositioned.
        if (imageUrls.isEmpty()) return
        val top = lrPadding
        // The first child starts lrPadding inside the left padding and lrPadding below the top.
        var left = paddingLeft + lrPadding
        if (childCount > 0) {
            for (i in 0 until childCount) {
                val imageView = getChildAt(i)
                imageView.layout(left, top, left + mImageWidth, top + mImageHeight)
                // The step is mLeftMargin, not the image width. With 30dp images and a 5dp step,
                // each image covers 25dp of the one before it.
                left += mLeftMargin
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec) + (paddingTop + paddingBottom))
    }

    override fun getChildDrawingOrder(childCount: Int, drawingPosition: Int): Int {
        // Drawing position 0 draws the last child, so child 0 is drawn last and appears on top.
        return childCount - drawingPosition - 1
    }

    override fun isChildrenDrawingOrderEnabled(): Boolean {
        return true
    }

    fun setImageInfoList(urls: List<String>) {
        // Old children, URLs and image views are cleared first, so repeated calls replace the row
        // instead of appending to it.
        removeAllViews()
        imageUrls.clear()
        imageUrls.addAll(urls)
        avatarImageViews.clear()

        imageUrls.forEach { url ->
            val avatarImageView = ImageView(context)
            avatarImageViews.add(avatarImageView)
            addView(avatarImageView)
            // Each image is requested at the exact view size, center-cropped and then cut to a
            // circle, with placeholder and error drawables.
            Glide.with(context)
                .load(url)
                .placeholder(R.drawable.com_image_circle_loading)
                .error(R.drawable.com_image_circle_error)
                .override(mImageWidth, mImageHeight)
                .transition(DrawableTransitionOptions.withCrossFade())
                .transform(CenterCrop(), GlideCircleTransform())
                .into(avatarImageView)
        }
    }
}
