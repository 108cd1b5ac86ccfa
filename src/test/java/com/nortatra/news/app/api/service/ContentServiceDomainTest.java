package com.nortatra.news.app.api.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.junit.Test;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ContentServiceDomainTest {

    @Test
    public void domainNameHeaderSendsTheCallToTheDomainPutForIt() {
        // As AppContext.configModule sets it up, with the API domain moved to another host.
        RetrofitUrlManager.getInstance().startAdvancedModel("https://api.newsapp.example");
        RetrofitUrlManager.getInstance().putDomain("API_DOMAIN_URL", "https://backup.newsapp.example");
        List<Request> sent = new ArrayList<>();
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        RetrofitUrlManager.getInstance().with(client);
        client.addInterceptor(chain -> {
            sent.add(chain.request());
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create("ok", MediaType.get("text/plain"))).build();
        });
        ContentService service = new Retrofit.Builder().baseUrl("https://api.newsapp.example/api/v2/")
                .client(client.build())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(ContentService.class);

        service.getUrlAuthReset("reader@mail.example").blockingFirst();

        assertEquals("https://backup.newsapp.example/api/v2/auth/password/recover/?email=reader%40mail.example",
                sent.get(0).url().toString());
        assertNull(sent.get(0).header("Domain-Name"));
    }
}
