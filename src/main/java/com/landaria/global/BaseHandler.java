/*
 * Hands out message ids from one counter shared across the whole process.
 */
package com.landaria.global;

import java.util.concurrent.atomic.AtomicInteger;

public class BaseHandler {

    private static final AtomicInteger sNextMessageId = new AtomicInteger(1);

    /**
     * A message id used by no other handler message of the app.
     */
    public static int getMessageId() {
        // getAndIncrement is atomic, so concurrent callers get distinct ids 1, 2, 3, and so on.
        // Past Integer.MAX_VALUE the counter wraps to negative values.
        return sNextMessageId.getAndIncrement();
    }
}
