/*
 * Resolves a cache file in the icons folder under the app's storage, and fills it by downloading
 * the URL through Picasso and writing the bitmap as PNG. The listener receives success or failure
 * together with the Target, the file and the URL.
 */
package com.landaria.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.landaria.ws.utils.UFile;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Tab icons downloaded once and kept in the app's storage, named by the MD5 of their URL.
 */
public class HRemoteImageCache {

    public interface IRemoteImageCacheListener {
        void onFinished(Target closeWhenFinished, File result, String url, boolean success);
    }

    /**
     * Returns null when the icons folder is missing and cannot be created, so callers must check
     * the result before downloading.
     */
    public static File getIconFilePath(Context ctx, String md5) {
        File dir = new File(UFile.getStorage(ctx), "icons");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return new File(dir, md5 + ".png");
    }

    /**
     * Downloads the image into file; the listener gets the Target, which the caller must keep
     * referenced until then (Picasso holds it weakly).
     */
    public static Target downloadAndCachedIcon(Context ctx, final String url, final File file, final IRemoteImageCacheListener listener) {
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                boolean saved = false;
                // A null file skips writing and reports failure, so the listener can receive a
                // null file.
                if (file != null) {
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        // compress returns false when encoding fails. An IOException from opening
                        // or writing also ends as false, and the stream is closed either way.
                        saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    } catch (IOException e) {
                        saved = false;
                    }
                }
                listener.onFinished(this, file, url, saved);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                listener.onFinished(this, file, url, false);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
        // The load runs asynchronously; the result arrives through the callbacks, not through this
        // return value.
        Picasso.with(ctx).load(url).into(target);
        return target;
    }
}
