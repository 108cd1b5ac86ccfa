/*
 * Base RxJava observer for API calls that passes each emitted value to success() and turns any
 * failure into a FailureDTO carrying an HTTP status code and an HttpError. A failure can come from
 * the stream through onError or from an exception thrown by success() inside onNext. Each
 * FailureDTO is first offered to handleError(). If that returns false, the error is optionally
 * sent to the shared HandleResponseCode notifier and then to dealError().
 */
package com.nortatra.news.util.rxjava;

import android.util.Log;

import com.nortatra.android.commonsdk.util.GsonUtils;
import com.nortatra.news.dto.FailureDTO;
import com.nortatra.news.entity.https.HttpError;
import com.nortatra.news.util.ApiError;
import com.nortatra.news.util.HandleResponseCode;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.nortatra.news.util.log.AppLogger;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

public abstract class ApiObserver<T> implements Observer<T> {

    public static final int TIMEOUT_ERROR = 100;
    public static final int DEFUALT_ERROR = 0;
    /**
     * When true, unhandled errors are also passed to HandleResponseCode before dealError runs; the
     * no-argument constructor leaves it false.
     */
    private boolean noticeErrorInfo;

    public ApiObserver() {
        this.noticeErrorInfo = false;
    }

    public ApiObserver(boolean noticeErrorInfo) {
        this.noticeErrorInfo = noticeErrorInfo;
    }

    public abstract void success(T value);

    public void dealError(FailureDTO error) {

    }

    public boolean handleError(FailureDTO error) {
        return false;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }


    @Override
    public void onNext(T value) {
        // An exception thrown by success() goes into the same error path as a stream failure, so a
        // RuntimeException thrown by subscriber code reaches dealError with status 0.
        try {
            success(value);
        } catch (Exception e) {
            AppLogger.e(Log.getStackTraceString(e));
            onError(e);
        }
    }

    @Override
    public void onError(Throwable e) {
        AppLogger.e(Log.getStackTraceString(e));

        // Every branch below leaves errorDto non-null with both a status code and an HttpError
        // set, so the dispatch at the end needs no null checks.
        FailureDTO errorDto = null;

        if (e instanceof ApiError.ServerError) {
            ApiError.ServerError serverError = (ApiError.ServerError) e;
            // The server error's message is parsed as a JSON FailureDTO. If that gives null, or
            // the parsed body has no error, the raw message becomes the HttpError message with
            // code "0".
            errorDto = GsonUtils.fromJson(serverError.getErrorMsg(), FailureDTO.class);
            if (errorDto != null) {
                errorDto.setHttpStatusCode(serverError.getErrorCode());
                if (errorDto.getError() == null) {
                    errorDto.setError(generateHttpError(DEFUALT_ERROR, serverError.getErrorMsg()));
                }
            } else {
                errorDto = new FailureDTO();
                errorDto.setHttpStatusCode(serverError.getErrorCode());
                errorDto.setError(generateHttpError(DEFUALT_ERROR, serverError.getErrorMsg()));
            }
        } else if (e instanceof HttpException) {
            try {
                HttpException httpException = (HttpException) e;
                // Reading the error body can throw IOException. That case is caught below and
                // falls back to status 0.
                errorDto = GsonUtils.fromJson(httpException.response().errorBody().string(), FailureDTO.class);
                if (errorDto != null) {
                    errorDto.setHttpStatusCode(httpException.code());
                    if (errorDto.getError() == null) {
                        // A parsed body without an error gets the real HTTP code, for example
                        // "404". An unparseable body gets code "0", although the status code on
                        // the DTO is still the HTTP code.
                        errorDto.setError(generateHttpError(httpException.code(), null));
                    }
                } else {
                    errorDto = new FailureDTO();
                    errorDto.setHttpStatusCode(httpException.code());
                    errorDto.setError(generateHttpError(DEFUALT_ERROR, null));
                }
            } catch (IOException exception) {
                AppLogger.exception(exception, "");
                errorDto = new FailureDTO();
                errorDto.setHttpStatusCode(DEFUALT_ERROR);
                errorDto.setError(generateHttpError(DEFUALT_ERROR, null));
            }
        } else if (e instanceof SocketTimeoutException || e instanceof UnknownHostException
                || e instanceof SocketException) {
            // A timeout, an unknown host and a general socket failure all map to code 100, so
            // callers cannot tell them apart.
            errorDto = new FailureDTO();
            errorDto.setHttpStatusCode(TIMEOUT_ERROR);
            errorDto.setError(generateHttpError(TIMEOUT_ERROR, null));
        } else {
            errorDto = new FailureDTO();
            errorDto.setHttpStatusCode(DEFUALT_ERROR);
            errorDto.setError(generateHttpError(DEFUALT_ERROR, null));
        }

        // Returning true from handleError suppresses both the global notice and dealError.
        if (!handleError(errorDto)) {
            if (noticeErrorInfo) {
                HandleResponseCode.dealWithServerError(errorDto.getError());
            }
            dealError(errorDto);
        }
    }

    @Override
    public void onComplete() {
    }


    /**
     * Converts the int code to a string, for example 100 becomes "100". A null message is stored
     * as null.
     */
    private HttpError generateHttpError(int code, String message) {
        HttpError httpError = new HttpError();
        httpError.setCode(String.valueOf(code));
        httpError.setMessage(message);
        return httpError;
    }

}
