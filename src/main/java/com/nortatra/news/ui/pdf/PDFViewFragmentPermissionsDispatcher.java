/*
 * Runs PDFViewFragment's storage-dependent action only once both external storage permissions are
 * held. If they are not held, it asks the fragment to request them. The fragment must then pass
 * its result back through onRequestPermissionsResult, which runs the action, reports a denial, or
 * reports never-ask-again.
 */
package com.nortatra.news.ui.pdf;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import permissions.dispatcher.PermissionUtils;

final class PDFViewFragmentPermissionsDispatcher {

  /**
   * The request code links a permission result back to this check; results with any other code are
   * ignored.
   */
  private static final int REQUEST_CHECKSTORAGEPERMISSIONBEFOREDOWNLOAD = 6;

  private static final String[] PERMISSION_CHECKSTORAGEPERMISSIONBEFOREDOWNLOAD = new String[]{
      "android.permission.WRITE_EXTERNAL_STORAGE",
      "android.permission.READ_EXTERNAL_STORAGE"};

  private PDFViewFragmentPermissionsDispatcher() {
  }

  static void checkStoragePermissionBeforeDownloadWithPermissionCheck(@NonNull PDFViewFragment target) {
    final FragmentActivity targetActivity = target.requireActivity();
    // Both permissions must already be granted for the action to run at once.
    if (PermissionUtils.hasSelfPermissions(targetActivity, PERMISSION_CHECKSTORAGEPERMISSIONBEFOREDOWNLOAD)) {
      target.checkStoragePermissionBeforeDownload();
    } else {
      target.requestPermissions(PERMISSION_CHECKSTORAGEPERMISSIONBEFOREDOWNLOAD, REQUEST_CHECKSTORAGEPERMISSIONBEFOREDOWNLOAD);
    }
  }

  static void onRequestPermissionsResult(@NonNull PDFViewFragment target, int requestCode, @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CHECKSTORAGEPERMISSIONBEFOREDOWNLOAD:
        // The action runs only when every requested permission was granted.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.checkStoragePermissionBeforeDownload();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CHECKSTORAGEPERMISSIONBEFOREDOWNLOAD)) {
          target.onStoragePermissionNeverAskAgain();
        } else {
          target.onStoragePermissionDenied();
        }
        break;
      default:
        break;
    }
  }
}
