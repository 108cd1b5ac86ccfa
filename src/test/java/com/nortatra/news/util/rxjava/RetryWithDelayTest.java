/*
 * Runs RetryWithDelay as a retryWhen handler against a source that fails a chosen number of times.
 * On virtual time it checks both the wait before each resubscription and that the error passes on
 * once the retries run out.
 */
package com.nortatra.news.util.rxjava;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class RetryWithDelayTest {
    private final TestScheduler scheduler = new TestScheduler();

    @Before
    public void setUp() {
        // Advancing this TestScheduler drives RetryWithDelay's waits, so they run on the
        // computation scheduler. tearDown resets the plugins so that other tests get real
        // schedulers.
        RxJavaPlugins.setComputationSchedulerHandler(s -> scheduler);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private Observable<String> failing(AtomicInteger subscriptions, int failures) {
        // defer runs the lambda again on every subscription, so the counter counts subscriptions
        // and the first "failures" of them error.
        return Observable.defer(() -> subscriptions.incrementAndGet() <= failures
                ? Observable.<String>error(new IOException("down")) : Observable.just("ok"));
    }

    @Test
    public void resubscribesAfterEachDelayUntilSuccess() {
        AtomicInteger subscriptions = new AtomicInteger();
        TestObserver<String> observer = failing(subscriptions, 2).retryWhen(new RetryWithDelay(3, 1000)).test();

        // At 999 ms only the first subscription has happened. The first retry fires at 1000 ms,
        // and the second, at 2000 ms, succeeds as subscription 3.
        scheduler.advanceTimeBy(999, TimeUnit.MILLISECONDS);
        assertEquals(1, subscriptions.get());
        scheduler.advanceTimeBy(1, TimeUnit.MILLISECONDS);
        assertEquals(2, subscriptions.get());
        scheduler.advanceTimeBy(1000, TimeUnit.MILLISECONDS);

        observer.assertValue("ok").assertComplete();
        assertEquals(3, subscriptions.get());
    }

    @Test
    public void passesTheErrorOnAfterMaxRetries() {
        AtomicInteger subscriptions = new AtomicInteger();
        TestObserver<String> observer = failing(subscriptions, Integer.MAX_VALUE).retryWhen(new RetryWithDelay(3, 500)).test();

        // Three retries after the first attempt make four subscriptions. Ten seconds covers all
        // three 500 ms waits, after which the fourth error reaches the observer.
        scheduler.advanceTimeBy(10, TimeUnit.SECONDS);

        observer.assertError(IOException.class).assertNoValues();
        assertEquals(4, subscriptions.get());
    }
}
