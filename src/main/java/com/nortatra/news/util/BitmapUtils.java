/*
 * Helpers that turn data into image files: a QR code drawn from text, a copy of a downloaded image
 * placed in a folder and announced to the media scanner, and bitmaps written as PNG files. Every
 * PNG writer ends in writePng, which returns null for a null bitmap or a write error, and the save
 * methods pass that null on. New file names carry the current time in milliseconds, so saves made
 * at different moments get different names.
 */
package com.nortatra.news.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class BitmapUtils {

    /**
     * A black-on-white QR code of the text, size pixels square; null if it cannot be encoded.
     */
    public static Bitmap createQrCodeBitmap(String content, int size) {
        // Null or empty text, or a size of zero or less, yields null before any encoding or
        // allocation.
        if (content == null || content.isEmpty() || size <= 0) {
            return null;
        }
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            // A quiet zone of one module round the code leaves more of the square for the symbol
            // itself.
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            // Pixels are stored row by row: with size 3, the module at x 1, y 2 lands at index 2 *
            // 3 + 1 = 7.
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Copies a downloaded image (e.g. Glide's cached file) into the folder as a new .jpg and tells
     * the gallery; false if the copy fails.
     */
    public static boolean copyCacheImageToLocal(Context context, File source, String dirPath) {
        if (source == null || !source.exists()) {
            return false;
        }
        File dir = new File(dirPath);
        // A folder that neither exists nor can be made ends the copy with false.
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        File target = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            // Copies in 8 KB chunks until read returns -1 at the end of the source.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (Exception e) {
            // Removes the partly written target so no broken image stays in the folder.
            target.delete();
            return false;
        }
        // Runs only after both streams are closed, so the scanner sees the whole file.
        notifyMediaScanner(context, target.getAbsolutePath());
        return true;
    }

    /**
     * Writes the bitmap as a PNG into the folder; the file's path, or null.
     */
    public static String saveBitmapToLocal(Bitmap bitmap, String dirPath) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            // The mkdirs result is not checked; if the folder is still missing, writePng fails and
            // null comes back.
            dir.mkdirs();
        }
        File file = writePng(bitmap, new File(dir, "capture_" + System.currentTimeMillis() + ".png"));
        return file == null ? null : file.getAbsolutePath();
    }

    /**
     * Writes the bitmap as a PNG at the path; the file, or null.
     */
    public static File saveBitmapToLocalFile(Context context, Bitmap bitmap, String filePath) {
        File file = new File(filePath);
        // A bare file name has no parent, so no folder is made for it.
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        return writePng(bitmap, file);
    }

    /**
     * Writes the bitmap as a PNG in the app's own files, where sharing reads it from on Android 11+.
     */
    public static File saveBitmapToAppInside(Context context, Bitmap bitmap) {
        // Kept under the app's private files directory, in a "share" subfolder created on first
        // use.
        File dir = new File(context.getFilesDir(), "share");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return writePng(bitmap, new File(dir, "share_" + System.currentTimeMillis() + ".png"));
    }

    public static void notifyMediaScanner(Context context, String filePath) {
        if (context == null || filePath == null) {
            return;
        }
        // Asks the media scanner to index the file so it shows in the gallery; a null context or
        // path sends nothing.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(filePath))));
    }

    private static File writePng(Bitmap bitmap, File file) {
        if (bitmap == null) {
            return null;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 is ignored; try-with-resources closes the
            // stream whether or not compress succeeds.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file;
        } catch (Exception e) {
            return null;
        }
    }
}
