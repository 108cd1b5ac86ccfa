/*
 * Streams a url's body into a file on RxJava's io threads and reports progress as DownloadStatus
 * values. transfer() does the work for both entry points: download() hands its Observable to the
 * caller, while serviceDownload() subscribes by itself. serviceDownload() keeps the Disposable per
 * url in running and republishes each status through a per-url BehaviorSubject, which
 * receiveDownloadStatus() exposes on the main thread. After a complete write, the file's folder
 * and name are saved in DataBaseHelper, and getRealFiles and getDownloadRecord read them back.
 * pauseServiceDownload disposes the running transfer, which cancels its HTTP call.
 */
package io.galvafen.library.rxdownload;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.galvafen.library.rxdownload.db.DataBaseHelper;
import io.galvafen.library.rxdownload.entity.DownloadEvent;
import io.galvafen.library.rxdownload.entity.DownloadRecord;
import io.galvafen.library.rxdownload.entity.DownloadStatus;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;

/**
 * Downloads a url into a file, with progress. download() runs while subscribed; serviceDownload()
 * runs on its own and reports through receiveDownloadStatus(). Where each url was saved is kept
 * in DataBaseHelper. A failed transfer is tried again up to maxRetryCount times. Records and
 * status events are delivered on the main thread, where their callers toast and notify.
 */
public class RxDownload {

    /**
     * Event flags carried in DownloadEvent; each url's subject starts at FLAG_NORMAL.
     */
    public static final int FLAG_NORMAL = 9990;
    public static final int FLAG_WAITING = 9991;
    public static final int FLAG_STARTED = 9992;
    public static final int FLAG_PAUSED = 9993;
    public static final int FLAG_COMPLETED = 9995;
    public static final int FLAG_FAILED = 9996;

    /**
     * volatile works with the double-checked lock in getInstance so that another thread never sees
     * a half-built instance.
     */
    private static volatile RxDownload instance;

    private final Context context;
    private Call.Factory callFactory;
    private String defaultSavePath;
    private int maxRetryCount;
    private final Map<String, BehaviorSubject<DownloadEvent>> subjects = new ConcurrentHashMap<>();
    private final Map<String, Disposable> running = new ConcurrentHashMap<>();

    private RxDownload(Context context) {
        // The application context is kept, so the singleton holds no activity.
        this.context = context.getApplicationContext();
        File dir = this.context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // getExternalFilesDir returns null when external storage is unavailable, and the internal
        // files folder is used then.
        this.defaultSavePath = (dir != null ? dir : this.context.getFilesDir()).getAbsolutePath();
    }

    public static RxDownload getInstance(Context context) {
        if (instance == null) {
            synchronized (RxDownload.class) {
                if (instance == null) {
                    instance = new RxDownload(context);
                }
            }
        }
        return instance;
    }

    /** Sends the requests through this Retrofit's HTTP client. */
    public RxDownload retrofit(Retrofit retrofit) {
        // Read lazily by client(). Set it before the first download, or a default OkHttpClient is
        // made and kept.
        this.callFactory = retrofit.callFactory();
        return this;
    }

    public RxDownload defaultSavePath(String savePath) {
        this.defaultSavePath = savePath;
        return this;
    }

    /** Each download uses one connection, so the thread count is not used. */
    public RxDownload maxThread(int maxThread) {
        return this;
    }

    /**
     * Passed to retry(), so the default of 0 means one attempt only, and 3 means up to four
     * attempts.
     */
    public RxDownload maxRetryCount(int maxRetryCount) {
        this.maxRetryCount = maxRetryCount;
        return this;
    }

    /** Downloads run as they are started, so their number is not limited. */
    public RxDownload maxDownloadNumber(int maxDownloadNumber) {
        return this;
    }

    public Observable<DownloadStatus> download(String url) {
        // A null name means the file name comes from the response; see fileName.
        return transfer(url, null, defaultSavePath);
    }

    /** The saved file of url, or null when it has no record. */
    public File[] getRealFiles(String url) {
        DownloadRecord record = DataBaseHelper.getSingleton(context).readRecord(url);
        // Holds one element, rebuilt from the saved folder and name; the file itself is not
        // checked for existence.
        return record == null ? null : new File[]{new File(record.getSavePath(), record.getSaveName())};
    }

    public Observable<?> serviceDownload(final String url, final String saveName, final String savePath) {
        return Observable.fromCallable(new java.util.concurrent.Callable<Object>() {
            @Override
            public Object call() {
                // If the url is already running, nothing new starts and the existing transfer
                // keeps reporting.
                if (running.containsKey(url)) {
                    return url;
                }
                final BehaviorSubject<DownloadEvent> subject = subject(url);
                // WAITING is published before the transfer is subscribed, so observers see it
                // first.
                subject.onNext(new DownloadEvent(FLAG_WAITING, new DownloadStatus(), null));
                // Subscribed here rather than by the caller; the returned Observable just emits
                // the url once this is set up.
                Disposable d = transfer(url, saveName, savePath != null ? savePath : defaultSavePath)
                        .doFinally(new Action() {
                            @Override
                            public void run() {
                                // doFinally runs on complete, error and dispose, so the url can be
                                // started again afterwards.
                                running.remove(url);
                            }
                        })
                        .subscribe(new Consumer<DownloadStatus>() {
                            @Override
                            public void accept(DownloadStatus status) {
                                // Every progress value, including the last one, is published as
                                // FLAG_STARTED; completion follows as a separate event.
                                subject.onNext(new DownloadEvent(FLAG_STARTED, status, null));
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) {
                                // Failure and completion carry the last status seen, since the
                                // error and complete signals carry none.
                                subject.onNext(new DownloadEvent(FLAG_FAILED, last(subject), e));
                            }
                        }, new Action() {
                            @Override
                            public void run() {
                                subject.onNext(new DownloadEvent(FLAG_COMPLETED, last(subject), null));
                            }
                        });
                running.put(url, d);
                return url;
            }
        });
    }

    public Observable<DownloadEvent> receiveDownloadStatus(String url) {
        // The subject is created if it does not exist yet, starting at FLAG_NORMAL. A
        // BehaviorSubject replays its latest event, so a late observer sees the current state at
        // once.
        return subject(url).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<?> pauseServiceDownload(final String url) {
        return Observable.fromCallable(new java.util.concurrent.Callable<Object>() {
            @Override
            public Object call() {
                // Removing the entry before disposing means a url that is not running publishes
                // nothing.
                Disposable d = running.remove(url);
                if (d != null) {
                    // Disposing cancels the HTTP call through the cancellable set in transfer. A
                    // later start downloads from byte 0 and overwrites the file.
                    d.dispose();
                    BehaviorSubject<DownloadEvent> subject = subject(url);
                    subject.onNext(new DownloadEvent(FLAG_PAUSED, last(subject), null));
                }
                return url;
            }
        });
    }

    public Observable<DownloadRecord> getDownloadRecord(final String url) {
        return Observable.create(new ObservableOnSubscribe<DownloadRecord>() {
            @Override
            public void subscribe(ObservableEmitter<DownloadRecord> emitter) {
                // Runs on the subscribing thread; only delivery moves to the main thread. When
                // there is no record, the stream completes empty.
                DownloadRecord record = DataBaseHelper.getSingleton(context).readRecord(url);
                if (record != null) {
                    emitter.onNext(record);
                }
                emitter.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * One subject per url, kept for the life of the instance.
     */
    private BehaviorSubject<DownloadEvent> subject(String url) {
        BehaviorSubject<DownloadEvent> subject = subjects.get(url);
        if (subject == null) {
            subject = BehaviorSubject.createDefault(new DownloadEvent(FLAG_NORMAL, new DownloadStatus(), null));
            subjects.put(url, subject);
        }
        return subject;
    }

    private static DownloadStatus last(BehaviorSubject<DownloadEvent> subject) {
        DownloadEvent event = subject.getValue();
        // Falls back to an empty status when the subject holds no value.
        return event != null ? event.getDownloadStatus() : new DownloadStatus();
    }

    private Observable<DownloadStatus> transfer(final String url, final String saveName, final String savePath) {
        // retry() resubscribes after an error, up to maxRetryCount times, and reruns this whole
        // block on an io thread.
        return Observable.create(new ObservableOnSubscribe<DownloadStatus>() {
            @Override
            public void subscribe(ObservableEmitter<DownloadStatus> emitter) throws Exception {
                // Each subscription makes a new blocking call, so every retry starts a fresh
                // request.
                Call call = client().newCall(new Request.Builder().url(url).build());
                // Disposal cancels the call, which makes the blocking read fail and ends the loop.
                emitter.setCancellable(call::cancel);
                // Closing the Response also releases its connection.
                try (Response response = call.execute()) {
                    ResponseBody body = response.body();
                    if (!response.isSuccessful() || body == null) {
                        // A non-2xx code or a missing body is turned into an IOException, so it
                        // counts toward retry.
                        throw new IOException("HTTP " + response.code() + " for " + url);
                    }
                    String name = saveName != null ? saveName : fileName(response, url);
                    File dir = new File(savePath);
                    if (!dir.isDirectory() && !dir.mkdirs()) {
                        throw new IOException("cannot create " + dir);
                    }
                    File file = new File(dir, name);
                    long total = body.contentLength();
                    // contentLength is -1 when the length is unknown; such downloads report
                    // chunked with a total of -1 until the end.
                    boolean chunked = total < 0;
                    long done = 0;
                    // Starting at -1 puts the first in-loop emission at 65,535 bytes or more. With
                    // 8 KiB reads that is after the 8th read, at 65,536, and then every 64 KiB.
                    long lastEmitted = -1;
                    // FileOutputStream truncates the file, so each attempt rewrites it from the
                    // start.
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        // The first value always reports 0 bytes, before any read.
                        emitter.onNext(new DownloadStatus(chunked, 0, total));
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            if (done - lastEmitted >= 64 * 1024) {
                                lastEmitted = done;
                                emitter.onNext(new DownloadStatus(chunked, done, total));
                            }
                        }
                    }
                    // The record is saved only after both streams are closed.
                    DataBaseHelper.getSingleton(context).saveRecord(new DownloadRecord(url, name, dir.getAbsolutePath()));
                    // The final status always says not chunked. For unknown lengths it uses the
                    // bytes read as the total, so progress reads as complete.
                    emitter.onNext(new DownloadStatus(false, done, chunked ? done : total));
                    emitter.onComplete();
                } catch (IOException e) {
                    // tryOnError drops the error if the downstream is already disposed, instead of
                    // passing it to RxJava's global error handler.
                    emitter.tryOnError(e);
                }
            }
        }).retry(maxRetryCount).subscribeOn(Schedulers.io());
    }

    /**
     * Created on first need when no Retrofit client was given, then reused.
     */
    private Call.Factory client() {
        if (callFactory == null) {
            callFactory = new OkHttpClient();
        }
        return callFactory;
    }

    /** The name from Content-Disposition, else the url path's last segment. */
    private static String fileName(Response response, String url) {
        String disposition = response.header("Content-Disposition");
        if (disposition != null) {
            int i = disposition.indexOf("filename=");
            if (i >= 0) {
                // For example, attachment; filename="a.zip" gives a.zip. getName keeps only the
                // last path part, so "dir/a.zip" gives "a.zip".
                return new File(disposition.substring(i + 9).replace("\"", "").trim()).getName();
            }
        }
        // Uses the url of the request that produced the response, which can differ from url after
        // redirects.
        List<String> segments = response.request().url().pathSegments();
        String last = segments.isEmpty() ? "" : segments.get(segments.size() - 1);
        // A path ending in "/" has an empty last segment, so the decimal hash of url becomes the
        // name; it may start with "-".
        return last.isEmpty() ? String.valueOf(url.hashCode()) : last;
    }
}
