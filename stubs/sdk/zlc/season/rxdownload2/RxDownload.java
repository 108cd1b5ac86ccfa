// Stand-in for RxDownload2: downloads a URL to a file with OkHttp in the background, resuming a
// partial file, keeps a record of each download and emits its status events per URL.
package zlc.season.rxdownload2;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import zlc.season.rxdownload2.entity.DownloadEvent;
import zlc.season.rxdownload2.entity.DownloadRecord;
import zlc.season.rxdownload2.entity.DownloadStatus;

public class RxDownload {
    private static final int WAITING = 9991;
    private static final int STARTED = 9992;
    private static final int PAUSED = 9993;
    private static final int COMPLETED = 9995;
    private static final int FAILED = 9996;
    private static RxDownload instance;

    private final SharedPreferences records;
    private final OkHttpClient client = new OkHttpClient();
    private final Map<String, BehaviorSubject<DownloadEvent>> events = new ConcurrentHashMap<>();
    private final Map<String, Call> running = new ConcurrentHashMap<>();

    private RxDownload(Context context) {
        records = context.getApplicationContext().getSharedPreferences("rxdownload_records", Context.MODE_PRIVATE);
    }

    public static synchronized RxDownload getInstance(Context context) {
        if (instance == null) {
            instance = new RxDownload(context);
        }
        return instance;
    }

    public Observable<Object> serviceDownload(String url, String saveName, String savePath) {
        return Observable.fromCallable(() -> {
            if (!running.containsKey(url)) {
                start(url, new File(savePath, saveName));
            }
            return url;
        });
    }

    public Observable<Object> pauseServiceDownload(String url) {
        return Observable.fromCallable(() -> {
            Call call = running.get(url);
            if (call != null) {
                call.cancel();
            }
            return url;
        });
    }

    public Observable<DownloadEvent> receiveDownloadStatus(String url) {
        return subject(url);
    }

    public Observable<DownloadRecord> getDownloadRecord(String url) {
        return Observable.fromCallable(() -> {
            if (!records.contains(url + "|name")) {
                return new DownloadRecord(null, null, null);
            }
            return new DownloadRecord(records.getString(url + "|name", null), records.getString(url + "|path", null),
                    new DownloadStatus(records.getBoolean(url + "|chunked", false),
                            records.getLong(url + "|size", 0), records.getLong(url + "|total", 0)));
        });
    }

    private void start(String url, File file) {
        long done = file.exists() ? file.length() : 0;
        Request.Builder request = new Request.Builder().url(url);
        if (done > 0) {
            request.header("Range", "bytes=" + done + "-");
        }
        Call call = client.newCall(request.build());
        running.put(url, call);
        emit(url, WAITING, new DownloadStatus(false, done, 0));
        Schedulers.io().scheduleDirect(() -> download(url, call, file, done));
    }

    private void download(String url, Call call, File file, long done) {
        DownloadStatus status = new DownloadStatus(false, done, 0);
        try (Response response = call.execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            boolean append = response.code() == 206;
            long size = append ? done : 0;
            ResponseBody body = response.body();
            boolean chunked = body.contentLength() < 0;
            long total = chunked ? 0 : size + body.contentLength();
            status = new DownloadStatus(chunked, size, total);
            save(url, file, status);
            emit(url, STARTED, status);
            file.getParentFile().mkdirs();
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file, append)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    size += read;
                    status = new DownloadStatus(chunked, size, total);
                    emit(url, STARTED, status);
                }
            }
            status = new DownloadStatus(chunked, size, chunked ? size : total);
            save(url, file, status);
            emit(url, COMPLETED, status);
        } catch (IOException e) {
            save(url, file, status);
            emit(url, call.isCanceled() ? PAUSED : FAILED, status);
        } finally {
            running.remove(url);
        }
    }

    private void save(String url, File file, DownloadStatus status) {
        records.edit().putString(url + "|name", file.getName()).putString(url + "|path", file.getParent())
                .putBoolean(url + "|chunked", status.isChunked).putLong(url + "|size", status.getDownloadSize())
                .putLong(url + "|total", status.getTotalSize()).apply();
    }

    private void emit(String url, int flag, DownloadStatus status) {
        subject(url).onNext(new DownloadEvent(flag, status));
    }

    private BehaviorSubject<DownloadEvent> subject(String url) {
        return events.computeIfAbsent(url, key -> BehaviorSubject.create());
    }
}
