/*
 * Bridges the activity to Android runtime permissions for the PDF download. Each check method
 * either calls the matching activity method at once, when every permission in its set is held, or
 * requests that set with its own request code. The activity forwards the system result back to
 * onRequestPermissionsResult. That method routes to the granted, denied or never-ask-again
 * callback by request code and by whether a rationale should be shown.
 */
package com.nortatra.news.ui.pdf;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class PDFViewActivityPermissionsDispatcher {
    /**
     * Requested below API 33; both permissions must be granted for verifyPermissions to pass.
     */
    private static final String[] PERMISSION_CHECKSTORAGEPERMISSION = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    /**
     * Request codes 10 and 11 must stay distinct, since they are the only way
     * onRequestPermissionsResult tells the two flows apart.
     */
    private static final int REQUEST_CHECKSTORAGEPERMISSION = 10;
    private static final int REQUEST_CHECKSTORAGEPERMISSIONABOVE33 = 11;
    /**
     * Set requested on API 33 and above, chosen by PDFViewActivity.showDownloadPopMenu.
     */
    private static final String[] PERMISSION_CHECKSTORAGEPERMISSIONABOVE33 = new String[] {"android.permission.READ_MEDIA_IMAGES"};

    private PDFViewActivityPermissionsDispatcher() {
    }

    static void checkStoragePermissionWithPermissionCheck(PDFViewActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CHECKSTORAGEPERMISSION)) {
            target.checkStoragePermission();
        } else {
            // The answer arrives asynchronously through
            // PDFViewActivity.onRequestPermissionsResult, which calls back into this class.
            ActivityCompat.requestPermissions(target, PERMISSION_CHECKSTORAGEPERMISSION, REQUEST_CHECKSTORAGEPERMISSION);
        }
    }

    static void checkStoragePermissionAbove33WithPermissionCheck(PDFViewActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CHECKSTORAGEPERMISSIONABOVE33)) {
            target.checkStoragePermissionAbove33();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_CHECKSTORAGEPERMISSIONABOVE33, REQUEST_CHECKSTORAGEPERMISSIONABOVE33);
        }
    }


    static void onRequestPermissionsResult(PDFViewActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CHECKSTORAGEPERMISSION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.checkStoragePermission();
                } else {
                    // A refusal with no rationale to show is treated as a permanent denial, so the
                    // user is sent to settings rather than re-prompted.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CHECKSTORAGEPERMISSION)) {
                        target.onStoragePermissionNeverAskAgain();
                    } else {
                        target.onStoragePermissionDenied();
                    }
                }
                break;
            case REQUEST_CHECKSTORAGEPERMISSIONABOVE33:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.checkStoragePermissionAbove33();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CHECKSTORAGEPERMISSIONABOVE33)) {
                        target.onStoragePermissionNeverAskAgainAbove33();
                    } else {
                        target.onStoragePermissionDeniedAbove33();
                    }
                }
                break;
            // Request codes from other flows in the activity are ignored here.
            default:
                break;
        }
    }
}
