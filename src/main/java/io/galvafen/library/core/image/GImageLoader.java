/*
 * Returns the Universal Image Loader singleton. If nothing has set it up yet, it is first
 * initialised with the library's default configuration for the current application.
 */
package io.galvafen.library.core.image;

import com.android.arch.context.DFContextPotion;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/** The app's Universal Image Loader, set up with the default configuration on first use. */
public class GImageLoader {

    public static ImageLoader getInstance() {
        ImageLoader loader = ImageLoader.getInstance();
        // init is skipped once done, so a configuration applied earlier elsewhere is kept.
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(DFContextPotion.currentApplication));
        }
        return loader;
    }
}
