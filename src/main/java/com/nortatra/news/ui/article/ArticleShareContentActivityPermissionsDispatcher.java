/*
 * Decides whether the share capture may run, based on the device's API level. It keeps two
 * permission sets, each with its own request code. A check method runs the activity's capture at
 * once when every permission in its set is held; otherwise it asks the system. The result comes
 * back through the activity's onRequestPermissionsResult and is routed by request code to capture,
 * to a re-prompt dialog, or to the settings path.
 */
package com.nortatra.news.ui.article;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class ArticleShareContentActivityPermissionsDispatcher {
  /**
   * Both storage permissions must be held before capture runs.
   */
  private static final String[] PERMISSION_CHECKSTORAGEPERMISSIONBEFOREDOWNLOAD = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

  /**
   * Request codes 6 and 7 must differ so that results can be told apart in
   * onRequestPermissionsResult.
   */
  private static final int REQUEST_CHECKSTORAGEPERMISSIONBEFOREDOWNLOAD = 6;

  private static final String[] PERMISSION_CHECKSTORAGEPERMISSIONBEFOREDOWNLOADABOVE33 = new String[] {"android.permission.READ_MEDIA_IMAGES"};

  private static final int REQUEST_CHECKSTORAGEPERMISSIONBEFOREDOWNLOADABOVE33 = 7;

  private ArticleShareContentActivityPermissionsDispatcher() {
  }

  static void checkStoragePermissionBeforeDownloadWithPermissionCheck(@NonNull ArticleShareContentActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CHECKSTORAGEPERMISSIONBEFOREDOWNLOAD)) {
      target.checkStoragePermissionBeforeDownload();
    } else  {
      ActivityCompat.requestPermissions(target, PERMISSION_CHECKSTORAGEPERMISSIONBEFOREDOWNLOAD, REQUEST_CHECKSTORAGEPERMISSIONBEFOREDOWNLOAD);
    }
  }

  static void checkStoragePermissionBeforeDownloadAbove33WithPermissionCheck(@NonNull ArticleShareContentActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CHECKSTORAGEPERMISSIONBEFOREDOWNLOADABOVE33)) {
      target.checkStoragePermissionBeforeDownloadAbove33();
    } else  {
      ActivityCompat.requestPermissions(target, PERMISSION_CHECKSTORAGEPERMISSIONBEFOREDOWNLOADABOVE33, REQUEST_CHECKSTORAGEPERMISSIONBEFOREDOWNLOADABOVE33);
    }
  }

  static void onRequestPermissionsResult(@NonNull ArticleShareContentActivity target, int requestCode,
      @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CHECKSTORAGEPERMISSIONBEFOREDOWNLOAD:
      // Capture runs only when the grant results verify as granted.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.checkStoragePermissionBeforeDownload();
      } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CHECKSTORAGEPERMISSIONBEFOREDOWNLOAD)) {
        target.onStoragePermissionNeverAskAgain();
      } else {
        target.onStoragePermissionDenied();
      }
      break;
      case REQUEST_CHECKSTORAGEPERMISSIONBEFOREDOWNLOADABOVE33:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.checkStoragePermissionBeforeDownloadAbove33();
      } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CHECKSTORAGEPERMISSIONBEFOREDOWNLOADABOVE33)) {
        target.onStoragePermissionNeverAskAgainAbove33();
      } else {
        target.onStoragePermissionDeniedAbove33();
      }
      break;
      // Results for any other request code are ignored here.
      default:
      break;
    }
  }
}
