/*
 * Builds a Retrofit service whose OkHttp client fails the first few calls with an IOException and
 * then answers "pong". It checks that RetryCallAdapterFactory with a count of 1 lets the Rx call
 * try once more. A shared AtomicInteger counts every attempt that reaches the interceptor, so each
 * test can check how many times the network was hit. With one retry, one failure is hidden from
 * the caller and two are not.
 */
package com.android.arch.network.retry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.junit.Test;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.GET;

public class RetryCallAdapterFactoryTest {

    interface Service {
        @GET("ping")
        Observable<String> ping();
    }

    /** Fails with an I/O error the given number of times, then answers "pong". */
    private static Service service(final int failures, final AtomicInteger attempts) {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // Attempts 1 up to failures throw. With failures = 2, attempts 1 and 2 throw and a
                // third would get "pong".
                if (attempts.incrementAndGet() <= failures) {
                    throw new IOException("network down");
                }
                return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                        .code(200).message("OK")
                        .body(ResponseBody.create("pong", MediaType.get("text/plain"))).build();
            }
        }).build();
        // Retrofit offers a return type to its call adapter factories in the order they were
        // added, so the retry factory sees the Observable type before RxJava2CallAdapterFactory.
        // The scalars converter turns the body into a String.
        return new Retrofit.Builder().baseUrl("https://api.newsapp.example/").client(client)
                .addCallAdapterFactory(RetryCallAdapterFactory.create(1))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .build().create(Service.class);
    }

    @Test
    public void oneFailedAttemptIsRetried() {
        AtomicInteger attempts = new AtomicInteger();
        assertEquals("pong", service(1, attempts).ping().blockingFirst());
        // One failure plus one retry makes 2 attempts.
        assertEquals(2, attempts.get());
    }

    @Test
    public void failureBeyondTheRetryCountReachesTheCaller() {
        AtomicInteger attempts = new AtomicInteger();
        try {
            service(2, attempts).ping().blockingFirst();
            fail("expected the I/O error");
        } catch (RuntimeException e) {
            // blockingFirst rethrows a checked exception wrapped in a RuntimeException, so the
            // IOException is the cause.
            assertEquals(IOException.class, e.getCause().getClass());
        }
        // Exactly 2 attempts, the first call and one retry, shows the retry count caps further
        // tries.
        assertEquals(2, attempts.get());
    }
}
