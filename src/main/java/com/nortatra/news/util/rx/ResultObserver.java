/*
 * Adapts ApiObserver's success and dealError callbacks to onSuccess and onFailure. On error the
 * parent's dealError runs first, then onFailure, which does nothing unless overridden.
 */
package com.nortatra.news.util.rx;

import com.nortatra.news.dto.FailureDTO;
import com.nortatra.news.util.rxjava.ApiObserver;

/**
 * An ApiObserver under the onSuccess/onFailure names.
 */
public abstract class ResultObserver<T> extends ApiObserver<T> {

    public ResultObserver() {
        super();
    }

    public ResultObserver(boolean noticeErrorInfo) {
        super(noticeErrorInfo);
    }

    public abstract void onSuccess(T value);

    public void onFailure(FailureDTO failure) {
    }

    @Override
    public void success(T value) {
        onSuccess(value);
    }

    @Override
    public void dealError(FailureDTO error) {
        super.dealError(error);
        onFailure(error);
    }
}
