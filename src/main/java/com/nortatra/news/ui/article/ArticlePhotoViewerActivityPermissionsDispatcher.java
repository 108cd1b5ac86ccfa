/*
 * Routes ArticlePhotoViewerActivity's save action through a runtime permission check. Each
 * ...WithPermissionCheck method runs the target's save sheet directly when all permissions in its
 * set are granted. Otherwise it requests them with a dedicated code. When the result comes back
 * through the activity, onRequestPermissionsResult switches on that code. It reopens the sheet on
 * a grant, or calls the matching denied or never-ask-again method.
 */
package com.nortatra.news.ui.article;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class ArticlePhotoViewerActivityPermissionsDispatcher {
  /**
   * Codes 4 and 5 are unique among the dispatchers here. The activity's callback forwards every
   * code, and unknown ones fall to the empty default.
   */
  private static final int REQUEST_CHECKSTORAGEPERMISSIONBEFOREDOWNLOAD = 4;

  private static final String[] PERMISSION_CHECKSTORAGEPERMISSIONBEFOREDOWNLOAD = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

  private static final int REQUEST_CHECKSTORAGEPERMISSIONBEFOREDOWNLOADABOVE33 = 5;

  private static final String[] PERMISSION_CHECKSTORAGEPERMISSIONBEFOREDOWNLOADABOVE33 = new String[] {"android.permission.READ_MEDIA_IMAGES"};

  private ArticlePhotoViewerActivityPermissionsDispatcher() {
  }

  /**
   * Picked by downloadPicture on API 33 and above, where only READ_MEDIA_IMAGES is checked.
   */
  static void checkStoragePermissionBeforeDownloadAbove33WithPermissionCheck(ArticlePhotoViewerActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CHECKSTORAGEPERMISSIONBEFOREDOWNLOADABOVE33)) {
      target.checkStoragePermissionBeforeDownloadAbove33();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_CHECKSTORAGEPERMISSIONBEFOREDOWNLOADABOVE33, REQUEST_CHECKSTORAGEPERMISSIONBEFOREDOWNLOADABOVE33);
    }
  }

  static void checkStoragePermissionBeforeDownloadWithPermissionCheck(ArticlePhotoViewerActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CHECKSTORAGEPERMISSIONBEFOREDOWNLOAD)) {
      target.checkStoragePermissionBeforeDownload();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_CHECKSTORAGEPERMISSIONBEFOREDOWNLOAD, REQUEST_CHECKSTORAGEPERMISSIONBEFOREDOWNLOAD);
    }
  }

  static void onRequestPermissionsResult(ArticlePhotoViewerActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CHECKSTORAGEPERMISSIONBEFOREDOWNLOAD:
        // An empty grantResults counts as not granted in PermissionUtils, so a cancelled request
        // goes to a refusal branch.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.checkStoragePermissionBeforeDownload();
        } else {

          // A refusal with no rationale left means the system will not show the prompt again, so
          // the settings route is taken instead of the retry dialog.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CHECKSTORAGEPERMISSIONBEFOREDOWNLOAD)) {
            target.onStoragePermissionNeverAskAgain();
          } else {
            target.onStoragePermissionDenied();
          }
        }
        break;
      case REQUEST_CHECKSTORAGEPERMISSIONBEFOREDOWNLOADABOVE33:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.checkStoragePermissionBeforeDownloadAbove33();
        } else {

          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CHECKSTORAGEPERMISSIONBEFOREDOWNLOADABOVE33)) {
            target.onStoragePermissionNeverAskAgainAbove33();
          } else {
            target.onStoragePermissionDeniedAbove33();
          }
        }
        break;
      default:
        break;
    }
  }
}
