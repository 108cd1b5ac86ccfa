package newsapi;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class NewsApiServerTest {
    private final OkHttpClient client = new OkHttpClient();
    private NewsApiServer server;

    @Before
    public void start() throws Exception {
        server = new NewsApiServer(0).start();
    }

    @After
    public void stop() {
        server.stop();
    }

    private Response call(String path, String token, FormBody form) throws Exception {
        Request.Builder b = new Request.Builder().url(server.url() + NewsApiServer.PREFIX + path);
        if (token != null) b.header("Authorization", "Token " + token);
        if (form != null) b.post(form);
        return client.newCall(b.build()).execute();
    }

    private JsonObject json(Response response) throws Exception {
        return JsonParser.parseString(response.body().string()).getAsJsonObject();
    }

    private String register() throws Exception {
        FormBody form = new FormBody.Builder().add("email", "ann@example.org").add("password", "secret1").build();
        return json(call("auth/register/", null, form)).get("token").getAsString();
    }

    @Test
    public void wrongPasswordIsRefusedWithFailureBody() throws Exception {
        register();
        Response r = call("auth/login/", null, new FormBody.Builder().add("email", "ann@example.org").add("password", "nope").build());
        assertEquals(401, r.code());
        assertEquals("1006", json(r).getAsJsonObject("error").get("code").getAsString());
    }

    @Test
    public void favouriteIsReadBack() throws Exception {
        String token = register();
        call("favorite/add/", token, new FormBody.Builder().add("article", "ar-3").build()).close();
        JsonObject page = json(call("user/favorites/?page=1&page_size=10", token, null));
        assertEquals(1, page.get("count").getAsInt());
        assertEquals("ar-3", page.getAsJsonArray("favorites").get(0).getAsJsonObject().get("uuid").getAsString());
    }
}
