/*
 * Supplies FileDownloadProgressInterceptor instances: get() builds a new interceptor on every
 * call, while create() hands out one shared factory.
 */
package com.android.arch.network.callback;

import javax.inject.Provider;

public final class FileDownloadProgressInterceptor_Factory implements Provider<FileDownloadProgressInterceptor> {

    @Override
    public FileDownloadProgressInterceptor get() {
        return newInstance();
    }

    public static FileDownloadProgressInterceptor_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static FileDownloadProgressInterceptor newInstance() {
        return new FileDownloadProgressInterceptor();
    }

    /**
     * Loaded on first create(), so the shared factory is built lazily and only once, with class
     * initialization guarding concurrent first calls.
     */
    private static final class InstanceHolder {
        private static final FileDownloadProgressInterceptor_Factory INSTANCE = new FileDownloadProgressInterceptor_Factory();
    }
}
