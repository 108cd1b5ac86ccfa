/*
 * Runs the article screen's capture action only after storage permissions are held, choosing
 * between two permission sets. The pre-33 set asks for external storage write and read, and the
 * 33+ set asks only for READ_MEDIA_IMAGES. Each ...WithPermissionCheck method runs the action on
 * ArticleContentActivity at once if granted, or else requests the set under its own code. The
 * activity must pass its permission result through onRequestPermissionsResult here, which
 * re-invokes the action or one of two refusal handlers.
 */
package com.nortatra.news.ui.article;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class ArticleContentActivityPermissionsDispatcher {
  /**
   * Codes 2 and 3 are distinct from those of the album and photo viewer dispatchers. Keeping them
   * apart matters if a code is ever routed to the wrong switch.
   */
  private static final int REQUEST_CHECKSTORAGEPERMISSIONBEFORETAKECAPTURE = 2;

  private static final String[] PERMISSION_CHECKSTORAGEPERMISSIONBEFORETAKECAPTURE = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

  private static final int REQUEST_CHECKSTORAGEPERMISSIONBEFORETAKECAPTUREABOVE33 = 3;

  private static final String[] PERMISSION_CHECKSTORAGEPERMISSIONBEFORETAKECAPTUREABOVE33 = new String[] {"android.permission.READ_MEDIA_IMAGES"};

  private ArticleContentActivityPermissionsDispatcher() {
  }

  static void checkStoragePermissionBeforeTakeCaptureAbove33WithPermissionCheck(ArticleContentActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CHECKSTORAGEPERMISSIONBEFORETAKECAPTUREABOVE33)) {
      target.checkStoragePermissionBeforeTakeCaptureAbove33();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_CHECKSTORAGEPERMISSIONBEFORETAKECAPTUREABOVE33, REQUEST_CHECKSTORAGEPERMISSIONBEFORETAKECAPTUREABOVE33);
    }
  }

  static void checkStoragePermissionBeforeTakeCaptureWithPermissionCheck(ArticleContentActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CHECKSTORAGEPERMISSIONBEFORETAKECAPTURE)) {
      target.checkStoragePermissionBeforeTakeCapture();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_CHECKSTORAGEPERMISSIONBEFORETAKECAPTURE, REQUEST_CHECKSTORAGEPERMISSIONBEFORETAKECAPTURE);
    }
  }

  static void onRequestPermissionsResult(ArticleContentActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      // On a grant the same capture method runs that a direct check would have called, so the
      // caller sees one entry point either way.
      case REQUEST_CHECKSTORAGEPERMISSIONBEFORETAKECAPTURE:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.checkStoragePermissionBeforeTakeCapture();
        } else {

          // shouldShowRequestPermissionRationale is true if any permission in the set still allows
          // a rationale. False here therefore means every one was blocked from further prompts.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CHECKSTORAGEPERMISSIONBEFORETAKECAPTURE)) {
            target.onStoragePermissionNeverAskAgain();
          } else {
            target.onStoragePermissionDenied();
          }
        }
        break;
      // The 33+ path mirrors the pre-33 one but calls the Above33 handlers, so the activity can
      // word each case separately.
      case REQUEST_CHECKSTORAGEPERMISSIONBEFORETAKECAPTUREABOVE33:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.checkStoragePermissionBeforeTakeCaptureAbove33();
        } else {

          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CHECKSTORAGEPERMISSIONBEFORETAKECAPTUREABOVE33)) {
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
