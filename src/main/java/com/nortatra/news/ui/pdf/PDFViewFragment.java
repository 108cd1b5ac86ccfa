/*
 * Loads a PDF from a URL and displays it with PDFView, while a simulated progress bar runs. On
 * start it checks RxDownload for a file already saved for pdfUrl and shows it; otherwise it
 * downloads it and, at 100 percent, looks the file up again. ProgressHandler steps the bar from 1
 * up to 90 every 50 ms until a render, error or missing-file path cancels it. A successful first
 * render tells the host PDFViewActivity to offer the download button. A load error deletes the
 * file and its record, then closes the activity. Download failures, or a finished download with no
 * file on disk, switch to a retry view that restarts the same flow.
 */
package com.nortatra.news.ui.pdf;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.lifecycle.Lifecycle;

import com.android.arch.context.DFContextPotion;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.nortatra.android.commonsdk.util.Config;
import com.nortatra.android.commonsdk.util.RxLifecycleUtils;
import com.nortatra.android.commonsdk.util.ToastHelper;
import com.nortatra.news.R;
import com.nortatra.news.app.api.APIClient;
import com.nortatra.news.arms.mvc.BaseMVCFragment;
import com.nortatra.news.dto.FailureDTO;
import com.nortatra.news.ui.widget.common.CommonRetryView;
import com.nortatra.news.util.retry.LoadingAndRetryManager;
import com.nortatra.news.util.retry.OnLoadingAndRetryListener;
import com.nortatra.news.util.rxjava.ApiObserver;
import com.nortatra.news.util.rxjava.RxUtils;

import io.galvafen.library.rxdownload.RxDownload;
import io.galvafen.library.rxdownload.db.DataBaseHelper;
import io.galvafen.library.rxdownload.entity.DownloadStatus;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.lang.ref.WeakReference;

public class PDFViewFragment extends BaseMVCFragment {

    private ProgressHandler progressHandler;
    private PDFView pdfView;
    private ProgressBar pdf_progress;

    /**
     * Message what-code for the progress chain; removeMessages with it cancels any pending step.
     */
    private static final int UPDATE_PROGRESS = 0x0;
    private static final long INTER_TIME = 50;

    /**
     * The simulated progress stops here so the bar only completes when rendering actually
     * finishes.
     */
    private final static int maxProgress = 90;

    private LoadingAndRetryManager mLoadingAndRetryManager;
    private final RxDownload rxDownload;

    private String pdfUrl = "";

    public PDFViewFragment() {
        // The handler is created in the constructor so it exists before initData starts the
        // progress chain.
        progressHandler = new ProgressHandler(new WeakReference<PDFViewFragment>(this));
        // Shared downloader: files for a URL are saved under Config.getFilePath() plus "pdf", with
        // at most 3 threads, 2 retries and 2 simultaneous downloads.
        rxDownload = RxDownload.getInstance(DFContextPotion.currentApplication)
                .retrofit(APIClient.getInstance().getPdfDownloadRetrofit())
                .defaultSavePath(Config.getFilePath() + "pdf")
                .maxThread(3)
                .maxRetryCount(2)
                .maxDownloadNumber(2);
    }

    @Override
    public View getLayoutResourceView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_pdf_view, container, false);
    }

    @Override
    public void initView(View rootView) {
        pdfView = getView().findViewById(R.id.pdfView);
        pdf_progress = getView().findViewById(R.id.pdf_progress);
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            pdfUrl = getArguments().getString("url", "");
        }
        // Relies on initListener having already created mLoadingAndRetryManager, since
        // downloadOrShowPdf uses it.
        downloadOrShowPdf();
    }

    @Override
    public void initListener() {
        // The retry layout is built lazily over pdfView; its button restarts progress at 1 and
        // downloads again without checking the cache first.
        mLoadingAndRetryManager = LoadingAndRetryManager.generate(pdfView, new OnLoadingAndRetryListener() {
            @Override
            public View generateRetryLayout() {
                CommonRetryView vRetry = new CommonRetryView(getActivity());
                vRetry.configure(null, R.string.pdf_file_not_exist, R.string.click_to_reload, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        progressHandler.sendMessage(
                                progressHandler.obtainMessage(UPDATE_PROGRESS, 1, -1));
                        downloadPdf();
                    }
                });
                return vRetry;
            }
        });
        mLoadingAndRetryManager.showContent();
    }

    private void changeProgress(int process) {
        if (pdf_progress != null) {
            // Both 0 and 100 hide the bar: 0 marks a failure and 100 a finished render, so the bar
            // only appears for values in between.
            if (process == 0 || process == 100) {
                pdf_progress.setVisibility(View.GONE);
            } else {
                pdf_progress.setVisibility(View.VISIBLE);
                // The animated overload only exists from API 24, so older versions set the value
                // directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    pdf_progress.setProgress(process, true);
                } else {
                    pdf_progress.setProgress(process);
                }
            }
        }
    }

    /**
     * Holds the fragment weakly so that pending delayed messages do not keep it reachable; once it
     * is collected, the next message does nothing and the chain stops.
     */
    private static class ProgressHandler extends Handler {
        private WeakReference<PDFViewFragment> reference;

        public ProgressHandler(WeakReference<PDFViewFragment> reference) {
            this.reference = reference;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (reference.get() != null) {
                // Each message shows arg1 and schedules arg1 + 1 after 50 ms; from 1, values 1 to
                // 90 are shown over about 4.5 s, then 91 clamps to 90 and ends the chain.
                if (msg.arg1 > maxProgress) {
                    reference.get().changeProgress(maxProgress);
                } else {
                    reference.get().changeProgress(msg.arg1);
                    sendMessageDelayed(
                            obtainMessage(UPDATE_PROGRESS, msg.arg1 + 1, -1), INTER_TIME);
                }
            }
        }
    }

    private void downloadOrShowPdf() {
        // Resets the retry view and starts progress at 1 before the cache lookup, which may render
        // at once.
        mLoadingAndRetryManager.showContent();
        progressHandler.sendMessage(
                progressHandler.obtainMessage(UPDATE_PROGRESS, 1, -1));
        openExistFileOrDownload(new Function1<Boolean, Object>() {
            @Override
            public Object invoke(Boolean isFileExist) {
                // An existing file has already been passed to showPdf inside
                // openExistFileOrDownload, so only the missing case needs work here.
                if (!isFileExist) {
                    downloadPdf();
                }
                return null;
            }
        });
    }

    private void downloadPdf() {
        // A download is expected to emit DownloadStatus updates, and the lifecycle binding
        // disposes the subscription on ON_DESTROY.
        rxDownload.download(pdfUrl)
                .compose(RxUtils.networkRequest())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mLoadingAndRetryManager.showContent();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindUntilEvent(PDFViewFragment.this, Lifecycle.Event.ON_DESTROY))
                .subscribe(new ApiObserver<DownloadStatus>(true) {
                    @Override
                    public void success(DownloadStatus downloadStatus) {
                        // Intermediate percentages are ignored; the real bar is simulated, so only
                        // completion matters here.
                        if (downloadStatus.getPercentNumber() == 100) {
                            openExistFileOrDownload(new Function1<Boolean, Object>() {
                                @Override
                                public Object invoke(Boolean isFileExist) {
                                    // A completed download with no file on disk is treated as a
                                    // failure, with the same cleanup as showErrorView plus a
                                    // toast.
                                    if (!isFileExist) {
                                        progressHandler.removeMessages(UPDATE_PROGRESS);
                                        changeProgress(0);
                                        mLoadingAndRetryManager.showRetry();
                                        ToastHelper.toastMessage(R.string.pdf_file_not_exist);
                                    }
                                    return null;
                                }
                            });
                        }
                    }

                    @Override
                    public void dealError(FailureDTO error) {
                        super.dealError(error);
                        showErrorView();
                    }
                });
    }

    /**
     * Treats the result as missing when the lookup returns null or when its first file is absent
     * from disk; on a hit, showPdf runs before the callback gets true.
     */
    private void openExistFileOrDownload(Function1<Boolean, Object> downloadCallback) {
        File[] realFiles = rxDownload.getRealFiles(pdfUrl);
        if (realFiles == null) {
            downloadCallback.invoke(false);
        } else {
            // Only the first entry is used as the PDF.
            File pdfFile = realFiles[0];
            if (pdfFile.exists()) {
                showPdf(pdfFile);
                downloadCallback.invoke(true);
            } else {
                downloadCallback.invoke(false);
            }
        }
    }

    private void showErrorView() {
        changeProgress(0);
        // Cancels pending steps so the chain cannot make the bar visible again after it has been
        // hidden.
        progressHandler.removeMessages(UPDATE_PROGRESS);
        mLoadingAndRetryManager.showRetry();
    }

    private void showPdf(File pdfFile) {
        if (pdfView != null) {
            pdfView.fromFile(pdfFile)
                    .enableSwipe(true)
                    .swipeHorizontal(false)
                    .enableDoubletap(true)
                    .defaultPage(0)
                    .onLoad(new OnLoadCompleteListener() {
                        @Override
                        public void loadComplete(int numberOfPages) {
                            // Fits page 0 to the view width once the document is loaded.
                            pdfView.fitToWidth(0);
                        }
                    }).onRender(new OnRenderListener() {
                @Override
                public void onInitiallyRendered(int pageCount) {
                    // The first render ends the simulated progress, and 100 hides the bar.
                    progressHandler.removeMessages(UPDATE_PROGRESS);
                    changeProgress(100);
                    // The host may be another activity, in which case the download button step is
                    // skipped.
                    if (getActivity() != null && getActivity() instanceof PDFViewActivity) {
                        ((PDFViewActivity) getActivity()).showPDFDownloadButton(pdfFile);
                    }
                }
            }).onError(new OnErrorListener() {
                @Override
                public void onError(Throwable t) {
                    progressHandler.removeMessages(UPDATE_PROGRESS);
                    changeProgress(0);
                    // The file and its download record for pdfUrl are removed; any exception here
                    // is swallowed so that the toast and finish still run.
                    try {
                        pdfFile.delete();
                        DataBaseHelper.getSingleton(DFContextPotion.currentApplication)
                                .deleteRecord(pdfUrl);
                    } catch (Exception ex) {
                        // ignore
                    }
                    ToastHelper.toastMessage(R.string.pdf_format_error);
                    // Closes the whole screen instead of showing the retry layout, because the
                    // file could not be parsed.
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            })
                    .enableAnnotationRendering(false)
                    .password(null)
                    .scrollHandle(new DefaultScrollHandle(getActivity()))
                    .enableAntialiasing(true)
                    .load();
        }
    }

    @Override
    protected void trackingScreen() {
    }


}
