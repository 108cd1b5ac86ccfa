/*
 * Bridges WebView file-input requests to Android's system chooser and hands the picked content
 * back to the page. Both the single-Uri legacy callback and the Uri-array callback are held until
 * onActivityResult, which tells them apart by request code and clears each after one delivery.
 * When images may be chosen, createFileChooserIntent also offers camera apps that write to a
 * FileProvider file, whose Uri is kept in outputFileUri. If a permission is missing, it requests
 * it and returns null, and onPermissionReturned later rebuilds the chooser from the saved params.
 * After a camera capture the file is checked and, if empty, swapped for the newest MediaStore
 * image.
 */
package com.landaria.helpers;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.landaria.R;
import com.landaria.utils.UString;
import com.landaria.ws.utils.UFile;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class HWebviewFileUpload {

    /**
     * Private request codes let onActivityResult route each result to the matching pending
     * callback.
     */
    private final int REQ_CODE_WEBVIEW_FILE_CHOOSER_OLD = 89856;
    private final int REQ_CODE_WEBVIEW_FILE_CHOOSER_LP = 89857;

    /**
     * Used for the runtime permission request on every Android version, including the camera-only
     * request on Android 13 and later.
     */
    public static final int REQ_CODE_WEBVIEW_FILE_UPLOAD_WRITE_EXTERNAL_STORAGE = 1;
    public static final int REQ_CODE_WEBVIEW_CAMERA = 10;
    public static final int REQ_CODE_WEBVIEW_AUDIO_RECORD = 11;
    public static final int REQ_CODE_WEBVIEW_LOCATION = 12;

    private static final String TAG = UString.makeTag(HWebviewFileUpload.class);
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadMessageLP;
    private Context mCtx;
    private Fragment mFrag;

    /**
     * Kept while a permission request may be pending, so the chooser can be rebuilt once the user
     * answers.
     */
    private WebChromeClient.FileChooserParams mFileChooserParamsLP;

    public HWebviewFileUpload(Context ctx, Fragment frag) {
        mCtx = ctx;
        mFrag = frag;
    }

    /**
     * Set each time camera intents are prepared and read after capture; it may be replaced by a
     * MediaStore Uri.
     */
    private Uri outputFileUri;
    /**
     * Holds the camera output file itself, which is used for size checks on file Uris.
     */
    private File sdImageMainDirectory;

    /**
     * Always returns false, whether or not the result was handled.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
        Log.d(TAG, "onActivityResult");
        // No returned data (or an explicit capture action) means the photo went to outputFileUri
        boolean isCamera = (intent == null ||
                intent.getData() == null ||
                MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction()));
        Uri result = null;


        if (requestCode == REQ_CODE_WEBVIEW_FILE_CHOOSER_OLD) {
            // A result that arrives with no pending callback is ignored.
            if (mUploadMessage == null)
                return false;
            if (resultCode == Activity.RESULT_OK) {
                if (isCamera) {
                    checkIfFileIsEmpty();
                    result = outputFileUri;
                } else {
                    result = intent.getData();
                }
                mUploadMessage.onReceiveValue(result);
            } else {
                // A cancel or failure delivers null, so the WebView finishes the request without a
                // file.
                mUploadMessage.onReceiveValue(null);
            }
            // Clearing the callback stops a later result from being delivered to it a second time.
            mUploadMessage = null;
        } else if (requestCode == REQ_CODE_WEBVIEW_FILE_CHOOSER_LP) {
            if (mUploadMessageLP == null)
                return false;
            if (resultCode == Activity.RESULT_OK) {
                if (isCamera) {
                    checkIfFileIsEmpty();
                    mUploadMessageLP.onReceiveValue(new Uri[]{outputFileUri});
                } else {
                    // parseResult turns the returned intent into the Uri array the WebView
                    // callback expects.
                    mUploadMessageLP.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                }
            } else {
                mUploadMessageLP.onReceiveValue(null);
            }
            mUploadMessageLP = null;
        }
        return false;
    }

    /**
     * Only outputFileUri is examined, so this must run after a camera capture into that Uri.
     */
    private void checkIfFileIsEmpty() {
        try {
            long fileSize = 0;

            if ("content".equals(outputFileUri.getScheme())) {
                // FileProvider URI
                try (InputStream inputStream = mCtx.getContentResolver().openInputStream(outputFileUri)) {
                    // available() serves as the size estimate for content Uris; an unreadable
                    // stream counts as size 0.
                    fileSize = inputStream != null ? inputStream.available() : 0;
                } catch (IOException e) {
                    Log.e(TAG, "IOException reading FileProvider URI", e);
                    fileSize = 0;
                }
            } else if ("file".equals(outputFileUri.getScheme())) {
                // Direct file URI
                fileSize = (sdImageMainDirectory != null && sdImageMainDirectory.exists()) ? sdImageMainDirectory.length() : 0;
            }

            Log.d(TAG, "Camera file size: " + fileSize + " bytes");

            // With zero bytes the newest MediaStore image is used instead; if there is none, the
            // exception is reported to Crashlytics and thrown out of onActivityResult.
            if (fileSize <= 0) {
                // Fallback: Try to find the most recent image in MediaStore
                Uri fallbackUri = getLatestImageFromMediaStore();
                if (fallbackUri != null) {
                    Log.d(TAG, "Camera file empty, but found recent image in MediaStore, using that");
                    outputFileUri = fallbackUri;
                } else {
                    RuntimeException exception = new RuntimeException("Empty file from camera");
                    HAnalytics.instance().safeLogException(exception);
                    throw exception;
                }
            }

        } catch (Exception e) {
            // RuntimeExceptions, including the one thrown above, pass straight through; only
            // checked exceptions reach the fallback below.
            if (e instanceof RuntimeException) {
                throw e; // Re-throw RuntimeException from above
            }
            Log.e(TAG, "Error checking camera file, trying MediaStore fallback", e);

            Uri fallbackUri = getLatestImageFromMediaStore();
            if (fallbackUri != null) {
                Log.d(TAG, "Using MediaStore fallback due to error");
                outputFileUri = fallbackUri;
            } else {
                RuntimeException exception = new RuntimeException("Empty file from camera");
                HAnalytics.instance().safeLogException(exception);
                throw exception;
            }
        }
    }

    /**
     * Returns the newest image in shared storage, or null when the query yields no rows or throws.
     */
    private Uri getLatestImageFromMediaStore() {
        try {
            String[] projection = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATE_ADDED };
            // Sorting by DATE_ADDED in descending order puts the newest image in the first row, so
            // only that row is read.
            String sortOrder = MediaStore.Images.Media.DATE_ADDED + " DESC";

            Cursor cursor = mCtx.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                null,
                null,
                sortOrder
            );

            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                long imageId = cursor.getLong(columnIndex);
                // Appending the row id gives a content Uri; e.g. id 42 gives the images collection
                // Uri ending in /42.
                Uri imageUri = ContentUris.withAppendedId(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageId);
                cursor.close();
                return imageUri;
            }

            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            Log.e(TAG, "Error getting latest image from MediaStore", e);
        }
        return null;
    }

    /**
     * Only the Uri-array path is retried. With isGranted false the camera options are skipped, so
     * a plain chooser opens. The params are cleared so the retry happens once.
     */
    public void onPermissionReturned(boolean isGranted) {
        if (mFileChooserParamsLP != null){
            showFileChooserIntentLP(mFileChooserParamsLP, isGranted);
            mFileChooserParamsLP = null;
        }
    }

    // Legacy WebView file chooser callbacks
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        openFileChooser( uploadMsg, null );
    }

    public void openFileChooser( ValueCallback<Uri> uploadMsg, String acceptType ) {
        openFileChooser( uploadMsg, acceptType, null );
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture){
        // Update message
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        }
        mUploadMessage = uploadMsg;

        if(acceptType == null)
            acceptType = "*/*";

        Intent intent = createFileChooserIntent(new String[]{acceptType}, true);
        mFrag.startActivityForResult(intent, REQ_CODE_WEBVIEW_FILE_CHOOSER_OLD);
    }

    /**
     * Returns true, telling the WebView the callback will be answered later, unless the chooser
     * activity could not be found. This includes the case where a permission request is still
     * pending.
     */
    public boolean onShowFileChooser( WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // Update message
        if (mUploadMessageLP != null) {
            mUploadMessageLP.onReceiveValue(null);
            mUploadMessageLP = null;
        }

        mUploadMessageLP = filePathCallback;
        mFileChooserParamsLP = fileChooserParams;

        return !showFileChooserIntentLP(fileChooserParams, true);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private boolean showFileChooserIntentLP(WebChromeClient.FileChooserParams fileChooserParams, boolean isGranted) {
        // intent is null when a permission was just requested. Nothing starts then, and the params
        // wait for onPermissionReturned.
        Intent intent = createFileChooserIntent(fileChooserParams.getAcceptTypes(), isGranted);

        if (intent != null) {
            try {
                mFrag.startActivityForResult(intent, REQ_CODE_WEBVIEW_FILE_CHOOSER_LP);
            } catch (ActivityNotFoundException e) {
                Log.e(TAG, e.getMessage());
                mUploadMessageLP = null;
                Toast.makeText(mCtx, R.string.unable_to_open_file_chooser, Toast.LENGTH_LONG).show();

                return true;
            }
        }
        return false;
    }

    /**
     * Turns HTML accept values into MIME types, then builds a chooser over ACTION_GET_CONTENT plus
     * one explicit capture intent per camera app.
     */
    private Intent createFileChooserIntent(String[] acceptedTypes, boolean isGranted) {
        List<String> mimeTypes = new ArrayList<>();

        for(String accept : acceptedTypes) {
            String[] acceptArray = accept.split("[,;\\s]");

            for(String acceptStr : acceptArray) {
                // Extensions are mapped through MimeTypeMap, so ".pdf" becomes "application/pdf".
                // Unknown extensions and tokens without a slash are dropped.
                if (acceptStr.startsWith(".")) {
                    String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(acceptStr.substring(1));
                    if (mime != null) mimeTypes.add(mime);
                }
                else if(acceptStr.contains("/")) {
                    mimeTypes.add(acceptStr);
                }
            }
        }

        // Setup the file chooser intent
        Intent i = new Intent();
        i.setAction(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);

        // An empty list, e.g. from a blank accept value, means any type is allowed.
        if (mimeTypes.isEmpty()) {
            mimeTypes.add("*/*");
        }

        List<Parcelable> extraIntents = new ArrayList<>();

        // Camera options appear only when images are acceptable and permission was not already
        // refused.
        if ((mimeTypes.contains("image/*") || mimeTypes.contains("*/*")) && isGranted) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { // Android 13+
                if (ContextCompat.checkSelfPermission(mCtx, Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    // Returning null leaves the chooser unopened until the permission result
                    // arrives.
                    ActivityCompat.requestPermissions(mFrag.getActivity(), new String[]{Manifest.permission.CAMERA}, REQ_CODE_WEBVIEW_FILE_UPLOAD_WRITE_EXTERNAL_STORAGE);
                    return null;
                }
            } else { // Android 12 and below
                if (ContextCompat.checkSelfPermission(mCtx, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    // No explanation needed, we can request the permission immediately
                    ActivityCompat.requestPermissions(mFrag.getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, REQ_CODE_WEBVIEW_FILE_UPLOAD_WRITE_EXTERNAL_STORAGE);
                    return null;
                }
            }

            File imageStorageDir;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { // Android 10+
                // Android 10 and later write into the app's own Pictures/photos folder; older
                // versions use a photos folder at the root of external storage.
                imageStorageDir = new File(mCtx.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "photos"); // Use app-specific storage
            } else { // Android 9 and below
                imageStorageDir = new File(Environment.getExternalStorageDirectory() + File.separator + "photos" + File.separator);
            }

            boolean doesExist = imageStorageDir.exists();

            // Only create camera intent if the photos directory exists or can be created
            if (doesExist || imageStorageDir.mkdirs()) {
                String fileName = UFile.getUniqueImageFilename();
                sdImageMainDirectory = new File(imageStorageDir, fileName);
                // The authority must match a FileProvider configured as packageName plus
                // ".fileprovider", or getUriForFile throws.
                outputFileUri = FileProvider.getUriForFile(mCtx,
                        mCtx.getPackageName() + ".fileprovider",
                        sdImageMainDirectory);

                Intent captureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                List<ResolveInfo> listCam = mFrag.getActivity().getPackageManager().queryIntentActivities(captureIntent, 0);
                for (ResolveInfo res : listCam) {
                    final String packageName = res.activityInfo.packageName;
                    final Intent intent = new Intent(captureIntent);
                    // Each camera activity gets its own explicit intent with read and write grants
                    // on the output Uri, so the camera app can store the photo there.
                    intent.setComponent(new ComponentName(packageName, res.activityInfo.name));
                    intent.setPackage(packageName);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    extraIntents.add(intent);
                }

                i.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents.toArray(new Parcelable[extraIntents.size()]));
            }
        }

        if (mimeTypes.size() == 1) {
            i.setType(mimeTypes.get(0));
        } else {
            i.setType("*/*");
            i.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes.toArray());
        }

        Intent chooserIntent = Intent.createChooser(i, mFrag.getResources().getString(R.string.webview_select_file_chooser_title));
        // The camera intents are also attached to the chooser itself, so they appear as extra
        // choices beside the content picker.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents.toArray(new Parcelable[extraIntents.size()]));

        return chooserIntent;
    }
}
