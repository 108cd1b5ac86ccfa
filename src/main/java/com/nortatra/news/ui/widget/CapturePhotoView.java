/*
 * A PhotoView that, each time a bitmap is set, schedules a zoom to the medium scale half a second
 * later. The zoom uses a focal point at half the image's intrinsic width and the top edge, without
 * animation. The attribute constructor sets the zoom levels to 1, 10 and 20. isBigPicture reports
 * whether either bitmap side reaches 4000 px.
 */
package com.nortatra.news.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import uk.co.senab.photoview.PhotoView;

public class CapturePhotoView extends PhotoView {

    private static final int OPGL_MAX_TEXTURE = 4000;

    public CapturePhotoView(final Context context) {
        super(context);
    }

    private void setImageDefaultScale() {
        // With no drawable there is no width to anchor on, so no zoom is scheduled.
        if (getDrawable() == null) {
            return;
        }

        final int drawableWidth = getDrawable()
                .getIntrinsicWidth();
        // apply the medium scale after 0.5s
        this.postDelayed(new Runnable() {
            @Override
            public void run() {
                setScale(getMediumScale(), drawableWidth / 2, 0, false);
            }
        }, 500);

    }

    public CapturePhotoView(final Context context, final AttributeSet attr) {
        super(context, attr);
        setScaleLevels(1, 10, 20);

    }

    public boolean isBigPicture(final Bitmap bm) {
        // Reaching the limit on either side is enough; for example, 4000 by 10 counts as big.
        if (bm.getHeight() >= OPGL_MAX_TEXTURE || bm.getWidth() >= OPGL_MAX_TEXTURE) {
            return true;
        }
        return false;
    }

    @Override
    public void setImageBitmap(final Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        setImageDefaultScale();
    }

}
