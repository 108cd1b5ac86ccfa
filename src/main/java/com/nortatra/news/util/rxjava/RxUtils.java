/*
 * Shared RxJava plumbing: three transformers for compose that choose where the upstream runs and
 * where results are delivered, and a helper that runs an Observable and reports to a galvafen
 * HttpListener.
 */
package com.nortatra.news.util.rxjava;

import com.nortatra.android.commonsdk.util.GsonUtils;

import io.galvafen.library.core.http.base.HttpListener;
import io.galvafen.library.core.http.response.HttpError;
import io.galvafen.library.core.http.response.HttpResponse;
import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.HttpException;

public class RxUtils {

    /**
     * Subscribes on the io pool and delivers on the main thread.
     */
    public static <T> ObservableTransformer<T, T> networkRequest() {
        // subscribeOn sets the thread the upstream work runs on; observeOn sets where the observer
        // receives items, errors and completion.
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Subscribes and delivers on the io pool; observers post to the UI themselves.
     */
    public static <T> ObservableTransformer<T, T> backgroundRequest() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
    }

    /**
     * Subscribes on a new thread and delivers on the main thread.
     */
    public static <T> ObservableTransformer<T, T> newThreadRequest() {
        return upstream -> upstream.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Runs an api call for a galvafen listener: onStart at once, then on the main thread onSuccess
     * with the answer as JSON text, or onFailure with the HTTP code and error body, then onFinish.
     */
    public static <T> void toListener(Observable<T> call, HttpListener listener) {
        // Called synchronously on the caller's thread, before the subscription starts.
        listener.onStart();
        // onSuccess fires once per emitted value, with that value turned into JSON text by
        // GsonUtils. Completion calls onFinish.
        call.compose(networkRequest()).subscribe(
                value -> listener.onSuccess(new HttpResponse(GsonUtils.toJson(value))),
                e -> {
                    // Any failure becomes code 0 with the exception's message, unless it is an
                    // HTTP error with a body; then it carries the status code and the body text.
                    HttpError error = new HttpError(0, e.getMessage());
                    if (e instanceof HttpException && ((HttpException) e).response().errorBody() != null) {
                        // Reading the body with string() consumes it, so it can be read only here.
                        error = new HttpError(((HttpException) e).code(), ((HttpException) e).response().errorBody().string());
                    }
                    listener.onFailure(error);
                    // onError and onComplete are exclusive in RxJava, so onFinish runs exactly
                    // once on either path, after onFailure on the error path.
                    listener.onFinish();
                },
                listener::onFinish);
    }
}
