/*
 * Hosts the PDF viewer screen: it passes the intent's "url" to a PDFViewFragment and wires the
 * back and more-menu icons. Once the fragment has rendered a file, it calls showPDFDownloadButton,
 * which reveals the more-menu icon. Tapping that icon goes through
 * PDFViewActivityPermissionsDispatcher, choosing the permission set by Android version. The
 * dispatcher then calls back into one of the public permission methods here. A grant leads to
 * downloadPDF, which offers a one-item bottom sheet for saving the file. A denial shows a retry
 * dialog, and a permanent denial sends the user to system settings.
 */
package com.nortatra.news.ui.pdf;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.nortatra.android.commonsdk.ext.UIExt;
import com.nortatra.android.commonsdk.util.BottomSheetDialogUtil;
import com.nortatra.android.commonsdk.util.FileUtils;
import com.nortatra.android.commonsdk.util.ToastHelper;
import com.nortatra.news.R;
import com.nortatra.news.arms.mvc.BaseMVCActivity;
import com.nortatra.news.extension.AppExtKt;
import com.nortatra.news.util.CommonUtils;
import com.nortatra.news.util.GAHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class PDFViewActivity extends BaseMVCActivity {

    private ImageView iv_nav_back;
    private ImageView iv_moremenu;

    /**
     * Comes from the optional "showDownloadBtn" intent extra and defaults to true; when false, the
     * more-menu icon stays hidden even after a file is shown.
     */
    private boolean showDownloadBtn = true;

    /**
     * Set only by showPDFDownloadButton, so it is null until the fragment has rendered a file;
     * downloadPDF hands it to the copy call.
     */
    private File mPDFFile;


    @Override
    public void initData() {
        if (getIntent().hasExtra("showDownloadBtn")) {
            showDownloadBtn = getIntent().getBooleanExtra("showDownloadBtn", true);
        }
        PDFViewFragment pdfViewFragment = new PDFViewFragment();
        Bundle bundle = new Bundle();

        // The fragment reads this argument under the same "url" key, so both names must change
        // together.
        bundle.putString("url", getIntent().getStringExtra("url"));
        pdfViewFragment.setArguments(bundle);

        getSupportFragmentManager().beginTransaction().add(R.id.fv_pdf_container, pdfViewFragment).commit();
    }

    @Override
    public void initListener() {
        iv_nav_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_moremenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDownloadPopMenu();
            }
        });
    }


    /**
     * Called by the dispatcher when the pre-33 storage permissions are already held or have just
     * been granted.
     */
    public void checkStoragePermission() {
        downloadPDF();
    }

    public void checkStoragePermissionAbove33() {
        downloadPDF();
    }

    /**
     * Reached when the request was refused and the system will no longer show the prompt, so the
     * only way forward is the settings screen.
     */
    public void onStoragePermissionNeverAskAgain() {
        ToastHelper.toastMessage(R.string.pdf_permission_deny);
        AppExtKt.invokeSystemSetting(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the dispatcher can match request code 10 or 11 to the right
        // callback here.
        PDFViewActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * The confirm button calls showDownloadPopMenu, which runs the permission check again and so
     * can re-prompt; cancel just closes the dialog.
     */
    public void onStoragePermissionDenied() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.pdf_permission_deny)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        showDownloadPopMenu();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create()
                .show();
    }


    /**
     * Same handling as onStoragePermissionNeverAskAgain, for the permission set requested on API
     * 33 and above.
     */
    public void onStoragePermissionNeverAskAgainAbove33() {
        ToastHelper.toastMessage(R.string.pdf_permission_deny);
        AppExtKt.invokeSystemSetting(this);
    }

    /**
     * Same retry dialog as onStoragePermissionDenied, for the API 33 and above request.
     */
    public void onStoragePermissionDeniedAbove33() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.pdf_permission_deny)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        showDownloadPopMenu();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create()
                .show();
    }

    private void showDownloadPopMenu() {
        // Despite the name, this only starts the permission check; the menu itself is shown later
        // by downloadPDF once access is confirmed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PDFViewActivityPermissionsDispatcher.checkStoragePermissionAbove33WithPermissionCheck(PDFViewActivity.this);
        } else {
            PDFViewActivityPermissionsDispatcher.checkStoragePermissionWithPermissionCheck(PDFViewActivity.this);
        }
    }


    private void downloadPDF() {
        GAHelper.trackUserAction("TAP_DOWNLOAD_PDF", null, null, null);
        List<String> items = new ArrayList<>();
        items.add(UIExt.strById(this, R.string.download_pdf));
        // The sheet lists a single entry, so position 0 is the only case handled and any other
        // position falls through doing nothing.
        BottomSheetDialogUtil.INSTANCE.showSingleTextChoiceDialog(this, items, new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer clickPos) {
                switch (clickPos) {
                    case 0:
                        // On API 29 and above the file is copied with FileUtils and the toast
                        // names the public Downloads directory; below that, only a toast with a
                        // fixed path string is shown.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            FileUtils.copyPDFFileToDownloadStorage(PDFViewActivity.this, mPDFFile);
                            ToastHelper.toastMessage(getString(R.string.pdf_download_success, Environment.DIRECTORY_DOWNLOADS));
                        } else {
                            ToastHelper.toastMessage(getString(R.string.pdf_download_success, "Beldarix/File/pdf"));
                        }
                        break;
                }
                // The Kotlin callback expects a Unit result, and null is returned in its place.
                return null;
            }
        });
    }


    @Override
    public void initView() {
        CommonUtils.setAppBarShadow(this, findViewById(R.id.top_layout));
        iv_nav_back = findViewById(R.id.iv_nav_back);
        iv_moremenu = findViewById(R.id.iv_moremenu);
    }

    @Override
    protected void trackingScreen() {
        GAHelper.trackScreen("PDF_VIEW", null, null);
    }

    @Override
    public View getLayoutResourceView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.activity_pdf_view, null);
    }

    /**
     * Called by the fragment after the first render, so the icon reflects a file that has actually
     * loaded; a null or deleted file hides it.
     */
    public void showPDFDownloadButton(File pdfFile) {
        mPDFFile = pdfFile;
        if (showDownloadBtn && mPDFFile != null && mPDFFile.exists()) {
            iv_moremenu.setVisibility(View.VISIBLE);
        } else {
            iv_moremenu.setVisibility(View.GONE);
        }
    }
}
