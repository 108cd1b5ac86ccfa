/*
 * Writes a loaded bitmap into a folder as one image file on a given RxJava scheduler. get() fixes
 * the folder, and putGear, setFilename and load set the options. Nothing is written until the
 * Observable from asObservable is subscribed; it then emits the written file or an error.
 */
package io.galvafen.library.compress;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

/**
 * Writes a bitmap into a folder as an image file: PNG when the file name ends in ".png", else
 * JPEG whose quality follows the gear (5, the highest, keeps full quality; each gear below takes
 * 15 off).
 */
public class Luban {

    private static final int MAX_GEAR = 5;

    private final File dir;
    private int gear = MAX_GEAR;
    private String filename;
    private Bitmap bitmap;

    private Luban(File dir) {
        this.dir = dir;
    }

    public static Luban get(Context context, String dirPath) {
        Preconditions.checkNotNull(context, "context is null");
        return new Luban(new File(Preconditions.checkNotNull(dirPath, "dirPath is null")));
    }

    public Luban putGear(int gear) {
        // Clamped to 1..5, so the gears give qualities 100, 85, 70, 55 and 40; for example,
        // putGear(9) acts as 5.
        this.gear = Math.max(1, Math.min(MAX_GEAR, gear));
        return this;
    }

    public Luban setFilename(String filename) {
        this.filename = filename;
        return this;
    }

    public Luban load(Bitmap bitmap) {
        this.bitmap = bitmap;
        return this;
    }

    /**
     * fromCallable defers the work until subscription, and a failure inside compress arrives as
     * onError.
     */
    public Observable<File> asObservable(Scheduler scheduler) {
        return Observable.fromCallable(new Callable<File>() {
            @Override
            public File call() throws Exception {
                return compress();
            }
        }).subscribeOn(scheduler);
    }

    private File compress() throws Exception {
        Preconditions.checkNotNull(bitmap, "bitmap is null");
        // Creates missing parent folders, and fails only when the folder is absent and cannot be
        // made.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IllegalStateException("cannot create " + dir);
        }
        // Without a name, the file is named after the current milliseconds with ".jpg", so it is
        // written as JPEG.
        String name = filename != null ? filename : System.currentTimeMillis() + ".jpg";
        File out = new File(dir, name);
        boolean png = name.toLowerCase().endsWith(".png");
        // For example, gear 3 gives 100 - (5 - 3) * 15 = 70. PNG is lossless and ignores this
        // value.
        int quality = 100 - (MAX_GEAR - gear) * 15;
        // try-with-resources closes the stream even when compress throws.
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, quality, os);
        }
        return out;
    }
}
