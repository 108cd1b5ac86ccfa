/*
 * Runs a download step only once the storage permissions it needs are held, in two variants: the
 * legacy external-storage pair and READ_MEDIA_IMAGES. Each WithPermissionCheck call either invokes
 * the activity method directly or stores a pending request in a static field and asks the system.
 * MaterialMainActivity must forward its permission results to onRequestPermissionsResult, which
 * grants, reports never-ask-again or reports denial, and then clears the pending slot. Pending
 * requests hold the activity weakly and keep the CheckUpdate, so the original call can be replayed
 * after consent.
 */
package com.nortatra.news.ui;

import androidx.core.app.ActivityCompat;

import com.nortatra.news.entity.CheckUpdate;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class MaterialMainActivityPermissionsDispatcher {
    /**
     * These request codes route results back to the right variant, so they must differ from any
     * other request codes MaterialMainActivity handles.
     */
    private static final int REQUEST_CHECKSTORAGEPERMISSIONBEFOREDOWNLOAD = 8;
    private static final int REQUEST_CHECKSTORAGEPERMISSIONBEFOREDOWNLOADABOVE33 = 9;
    private static final String[] PERMISSION_CHECKSTORAGEPERMISSIONBEFOREDOWNLOAD = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    private static final String[] PERMISSION_CHECKSTORAGEPERMISSIONBEFOREDOWNLOADABOVE33 = new String[]{"android.permission.READ_MEDIA_IMAGES"};
    /**
     * Each variant keeps only one pending request; a second check before the result arrives
     * replaces the first, along with its CheckUpdate.
     */
    private static GrantableRequest PENDING_CHECKSTORAGEPERMISSIONBEFOREDOWNLOAD;
    private static GrantableRequest PENDING_CHECKSTORAGEPERMISSIONBEFOREDOWNLOADABOVE33;

    private MaterialMainActivityPermissionsDispatcher() {
    }

    static void checkStoragePermissionBeforeDownloadAbove33WithPermissionCheck(MaterialMainActivity target, CheckUpdate checkUpdate) {
        // When READ_MEDIA_IMAGES is already held, the download step runs at once and nothing is
        // stored.
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CHECKSTORAGEPERMISSIONBEFOREDOWNLOADABOVE33)) {
            target.checkStoragePermissionBeforeDownloadAbove33(checkUpdate);
        } else {
            PENDING_CHECKSTORAGEPERMISSIONBEFOREDOWNLOADABOVE33 = new MaterialMainActivityPermissionsDispatcher.MaterialMainActivityCheckStoragePermissionBeforeDownloadAbove33PermissionRequest(target, checkUpdate);
            ActivityCompat.requestPermissions(target, PERMISSION_CHECKSTORAGEPERMISSIONBEFOREDOWNLOADABOVE33, REQUEST_CHECKSTORAGEPERMISSIONBEFOREDOWNLOADABOVE33);
        }
    }

    static void checkStoragePermissionBeforeDownloadWithPermissionCheck(MaterialMainActivity target, CheckUpdate checkUpdate) {
        // Both WRITE_EXTERNAL_STORAGE and READ_EXTERNAL_STORAGE must be held for the direct call;
        // otherwise the request is parked and the system is asked for both.
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CHECKSTORAGEPERMISSIONBEFOREDOWNLOAD)) {
            target.checkStoragePermissionBeforeDownload(checkUpdate);
        } else {
            PENDING_CHECKSTORAGEPERMISSIONBEFOREDOWNLOAD = new MaterialMainActivityPermissionsDispatcher.MaterialMainActivityCheckStoragePermissionBeforeDownloadPermissionRequest(target, checkUpdate);
            ActivityCompat.requestPermissions(target, PERMISSION_CHECKSTORAGEPERMISSIONBEFOREDOWNLOAD, REQUEST_CHECKSTORAGEPERMISSIONBEFOREDOWNLOAD);
        }
    }

    static void onRequestPermissionsResult(MaterialMainActivity target, int requestCode, int[] grantResults) {
        // requestCode values other than 8 and 9 match no case and are ignored.
        switch (requestCode) {
            case REQUEST_CHECKSTORAGEPERMISSIONBEFOREDOWNLOAD:
                // verifyPermissions judges all grant results together, so one denied permission of
                // the pair counts as a denial.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_CHECKSTORAGEPERMISSIONBEFOREDOWNLOAD != null) {
                        PENDING_CHECKSTORAGEPERMISSIONBEFOREDOWNLOAD.grant();
                    }
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CHECKSTORAGEPERMISSIONBEFOREDOWNLOAD)) {
                    target.onStoragePermissionNeverAskAgain();
                } else {
                    target.onStoragePermissionDenied();
                }

                // Cleared on every outcome so a stale request cannot be granted by a later result.
                PENDING_CHECKSTORAGEPERMISSIONBEFOREDOWNLOAD = null;
                break;
            case REQUEST_CHECKSTORAGEPERMISSIONBEFOREDOWNLOADABOVE33:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_CHECKSTORAGEPERMISSIONBEFOREDOWNLOADABOVE33 != null) {
                        PENDING_CHECKSTORAGEPERMISSIONBEFOREDOWNLOADABOVE33.grant();
                    }
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CHECKSTORAGEPERMISSIONBEFOREDOWNLOADABOVE33)) {
                    target.onStoragePermissionNeverAskAgainAbove33();
                } else {
                    target.onStoragePermissionDeniedAbove33();
                }

                // Cleared the same way as the legacy branch; as the last case it needs no break.
                PENDING_CHECKSTORAGEPERMISSIONBEFOREDOWNLOADABOVE33 = null;
        }

    }

    /**
     * Holds the activity through a WeakReference so a parked request does not keep a destroyed
     * activity in memory; each callback does nothing once it has been collected.
     */
    private static final class MaterialMainActivityCheckStoragePermissionBeforeDownloadAbove33PermissionRequest implements GrantableRequest {
        private final WeakReference<MaterialMainActivity> weakTarget;
        private final CheckUpdate checkUpdate;

        private MaterialMainActivityCheckStoragePermissionBeforeDownloadAbove33PermissionRequest(MaterialMainActivity target, CheckUpdate checkUpdate) {
            this.weakTarget = new WeakReference<>(target);
            this.checkUpdate = checkUpdate;
        }

        /**
         * Asks the system again with the same code, so the answer comes back through
         * onRequestPermissionsResult.
         */
        public void proceed() {
            MaterialMainActivity target = this.weakTarget.get();
            if (target != null) {
                ActivityCompat.requestPermissions(target, MaterialMainActivityPermissionsDispatcher.PERMISSION_CHECKSTORAGEPERMISSIONBEFOREDOWNLOADABOVE33, REQUEST_CHECKSTORAGEPERMISSIONBEFOREDOWNLOADABOVE33);
            }

        }

        /**
         * Reports the same outcome as a plain denial.
         */
        public void cancel() {
            MaterialMainActivity target = this.weakTarget.get();
            if (target != null) {
                target.onStoragePermissionDeniedAbove33();
            }

        }

        /**
         * Replays the original call with the CheckUpdate captured when the request was parked.
         */
        @Override
        public void grant() {
            MaterialMainActivity target = this.weakTarget.get();
            if (target != null) {
                target.checkStoragePermissionBeforeDownloadAbove33(this.checkUpdate);
            }

        }
    }

    /**
     * Same shape as the media variant, but bound to the legacy permission pair, its request code
     * and its denial callback.
     */
    private static final class MaterialMainActivityCheckStoragePermissionBeforeDownloadPermissionRequest implements GrantableRequest {
        private final WeakReference<MaterialMainActivity> weakTarget;
        private final CheckUpdate checkUpdate;

        private MaterialMainActivityCheckStoragePermissionBeforeDownloadPermissionRequest(MaterialMainActivity target, CheckUpdate checkUpdate) {
            this.weakTarget = new WeakReference<>(target);
            this.checkUpdate = checkUpdate;
        }

        public void proceed() {
            MaterialMainActivity target = this.weakTarget.get();
            if (target != null) {
                ActivityCompat.requestPermissions(target, MaterialMainActivityPermissionsDispatcher.PERMISSION_CHECKSTORAGEPERMISSIONBEFOREDOWNLOAD, REQUEST_CHECKSTORAGEPERMISSIONBEFOREDOWNLOAD);
            }

        }

        public void cancel() {
            MaterialMainActivity target = this.weakTarget.get();
            if (target != null) {
                target.onStoragePermissionDenied();
            }

        }

        @Override
        public void grant() {
            MaterialMainActivity target = this.weakTarget.get();
            if (target != null) {
                target.checkStoragePermissionBeforeDownload(this.checkUpdate);
            }

        }
    }
}
