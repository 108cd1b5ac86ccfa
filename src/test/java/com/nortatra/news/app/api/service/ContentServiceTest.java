package com.nortatra.news.app.api.service;

import static org.junit.Assert.assertEquals;

import com.android.arch.network.gson.GsonEncryptConverterFactory;
import com.google.gson.Gson;
import com.nortatra.news.dto.FailureDTO;
import com.nortatra.news.dto.FavouriteArticleDTO;
import com.nortatra.news.entity.User;

import java.util.HashMap;
import java.util.Map;

import newsapi.NewsApiServer;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/** The app's ContentService with its converters against the API stand-in. */
public class ContentServiceTest {
    private NewsApiServer server;
    private ContentService service;
    private String token;

    @Before
    public void start() throws Exception {
        server = new NewsApiServer(0).start();
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(token == null
                ? chain.request() : chain.request().newBuilder().header("Authorization", "Token " + token).build())).build();
        service = new Retrofit.Builder().baseUrl(server.url() + "/api/v2/").client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonEncryptConverterFactory.create(new Gson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(ContentService.class);
        Map<String, String> account = new HashMap<>();
        account.put("email", "ann@example.org");
        account.put("password", "secret1");
        token = service.getUrlAuthRegister(account).blockingFirst().getToken();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void wrongPasswordFailsWithTheFailureTheAppReads() throws Exception {
        Response<User> response = service.getUrlAuthLogin("ann@example.org", "wrong").execute();
        assertEquals(401, response.code());
        FailureDTO failure = new Gson().fromJson(response.errorBody().string(), FailureDTO.class);
        assertEquals("1006", failure.getError().getCode());
    }

    @Test
    public void addedFavouriteIsReadBack() {
        Map<String, String> favourite = new HashMap<>();
        favourite.put("article", "ar-3");
        service.getUrlFavouriteAdd(favourite).blockingFirst();
        Map<String, String> page = new HashMap<>();
        page.put("page", "1");
        page.put("page_size", "25");
        FavouriteArticleDTO favourites = service.getUrlUserFavorites(page).blockingFirst();
        assertEquals("ar-3", favourites.getFavorites().get(0).getUuid());
    }
}
