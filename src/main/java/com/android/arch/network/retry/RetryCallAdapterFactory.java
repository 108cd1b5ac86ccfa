/*
 * Inserts a retry step between Retrofit and the next call adapter. get asks Retrofit for the
 * adapter that follows this factory and hands it a RetryingCall instead of the raw call.
 * RetryingCall runs a fresh clone after each IOException, counting attempts, for both execute and
 * enqueue. It swaps that clone into current, so cancel, request and the status checks act on the
 * attempt in flight. Callers and callbacks only ever see the RetryingCall.
 */
package com.android.arch.network.retry;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.Request;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Wraps each call so that a request failing with an I/O error is sent again, up to maxRetries more
 * times, before the next call adapter (e.g. RxJava's) sees the failure.
 */
public class RetryCallAdapterFactory extends CallAdapter.Factory {

    private final int maxRetries;

    /**
     * Instances come only from create.
     */
    private RetryCallAdapterFactory(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    public static RetryCallAdapterFactory create(int maxRetries) {
        return new RetryCallAdapterFactory(maxRetries);
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // nextCallAdapter looks only at factories registered after this one, so this factory must
        // be added before the adapter it wraps.
        CallAdapter<?, ?> delegate = retrofit.nextCallAdapter(this, returnType, annotations);
        return wrap(delegate);
    }

    private <R, T> CallAdapter<R, T> wrap(final CallAdapter<R, T> delegate) {
        return new CallAdapter<R, T>() {
            @Override
            public Type responseType() {
                return delegate.responseType();
            }

            @Override
            public T adapt(Call<R> call) {
                // Each adapted call gets its own RetryingCall and therefore its own attempt count.
                return delegate.adapt(new RetryingCall<>(call, maxRetries));
            }
        };
    }

    static final class RetryingCall<R> implements Call<R> {
        private final Call<R> delegate;
        private final int maxRetries;
        /**
         * current is swapped from the enqueue callback, which may run on another thread than
         * cancel or request.
         */
        private volatile Call<R> current;

        RetryingCall(Call<R> delegate, int maxRetries) {
            this.delegate = delegate;
            this.maxRetries = maxRetries;
            this.current = delegate;
        }

        @Override
        public Response<R> execute() throws IOException {
            int attempt = 0;
            while (true) {
                try {
                    return current.execute();
                } catch (IOException e) {
                    // Counts attempts after the fact. With maxRetries 2, failures at attempts 0
                    // and 1 retry and the one at attempt 2 is thrown, so the call runs three times
                    // at most. A cancelled call is never retried.
                    if (attempt++ >= maxRetries || current.isCanceled()) {
                        throw e;
                    }
                    // A Call can run only once, so each retry uses a clone.
                    current = current.clone();
                }
            }
        }

        @Override
        public void enqueue(final Callback<R> callback) {
            enqueue(callback, 0);
        }

        private void enqueue(final Callback<R> callback, final int attempt) {
            current.enqueue(new Callback<R>() {
                @Override
                public void onResponse(Call<R> call, Response<R> response) {
                    // Reports the RetryingCall rather than the inner attempt, so the caller sees
                    // the call it enqueued. Any response, including an HTTP error, is final.
                    callback.onResponse(RetryingCall.this, response);
                }

                @Override
                public void onFailure(Call<R> call, Throwable t) {
                    // Uses the same count as execute: attempts 0 to maxRetries - 1 may retry.
                    // Failures that are not IOExceptions, or that come from a cancelled call, go
                    // straight to the caller.
                    if (t instanceof IOException && attempt < maxRetries && !call.isCanceled()) {
                        current = call.clone();
                        enqueue(callback, attempt + 1);
                    } else {
                        callback.onFailure(RetryingCall.this, t);
                    }
                }
            });
        }

        @Override
        public boolean isExecuted() {
            // Asks the attempt in flight. After a retry, that is the clone, not the first call.
            return current.isExecuted();
        }

        @Override
        public void cancel() {
            // Cancels whichever attempt is running, which also stops further retries because they
            // check isCanceled.
            current.cancel();
        }

        @Override
        public boolean isCanceled() {
            return current.isCanceled();
        }

        @Override
        public Call<R> clone() {
            // Clones from the first call, so the copy starts unexecuted with its attempt count
            // back at zero.
            return new RetryingCall<>(delegate.clone(), maxRetries);
        }

        @Override
        public Request request() {
            return current.request();
        }

        @Override
        public Timeout timeout() {
            return current.timeout();
        }
    }
}
