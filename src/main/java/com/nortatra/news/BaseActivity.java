/*
 * Screens get a fixed startup order in onCreate and a trackingScreen hook on every onStart.
 * requestSinglePermission asks for one permission: it answers at once if the permission is already
 * granted, otherwise it stores the completion and explanation, and onRequestPermissionsResult
 * matches the request code, shows the explanation on denial and calls the completion once.
 */
package com.nortatra.news;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.nortatra.news.listener.PermissionCompletion;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Only results with this code reach the stored completion; other codes are left to super.
     */
    private static final int CODE_REQUEST_SINGLE_PERMISSION = 16;
    /**
     * Holds one pending request; a second request before the first result replaces it, so only the
     * latest completion is called.
     */
    private PermissionCompletion permissionCompletion;
    private String permissionExplanation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hooks run in this order, right after super.onCreate, so initData can rely on views
        // and listeners set up earlier.
        beforeInitView();
        initView();
        initListener();
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        trackingScreen();
    }

    protected void trackingScreen() {
    }

    protected abstract void beforeInitView();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();

    protected Context getAppContext() {
        return getApplicationContext();
    }

    public void requestSinglePermission(String permission, String explanation, PermissionCompletion completion) {
        // An already granted permission calls the completion at once, before this method returns,
        // with no dialog or explanation.
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            completion.completion(true);
            return;
        }
        permissionCompletion = completion;
        permissionExplanation = explanation;
        ActivityCompat.requestPermissions(this, new String[]{permission}, CODE_REQUEST_SINGLE_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CODE_REQUEST_SINGLE_PERMISSION && permissionCompletion != null) {
            // An empty grantResults array counts as denied.
            boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            // The explanation is shown only on denial, and only when it is not empty.
            if (!granted && !TextUtils.isEmpty(permissionExplanation)) {
                Toast.makeText(this, permissionExplanation, Toast.LENGTH_SHORT).show();
            }
            permissionCompletion.completion(granted);
            // Cleared so that a later result with the same code does not call the completion
            // again.
            permissionCompletion = null;
        }
    }
}
