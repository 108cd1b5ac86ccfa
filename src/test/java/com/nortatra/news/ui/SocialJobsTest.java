package com.nortatra.news.ui;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.nortatra.news.R;
import com.nortatra.news.entity.Article;
import com.nortatra.news.entity.Channels;
import com.nortatra.news.host.Jobs;
import com.nortatra.news.host.NewsAppRunner;
import com.nortatra.news.ui.article.ArticleContentActivity;
import com.nortatra.news.ui.article.RelatedArticleListActivity;
import com.nortatra.news.ui.userCenter.FavouriteActivity;
import com.nortatra.news.ui.user_center.UserFollowsActivity;

import newsapi.NewsApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(NewsAppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class SocialJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private NewsApiServer server;

    @Before
    public void startApi() throws Exception {
        server = Jobs.api();
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        server.stop();
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(screen, intent.setClass(app, screen));
        opened.add(c);
        return c.setup().get();
    }

    /** Waits until the screen shows the text. */
    private static View shows(Activity screen, String text) throws Exception {
        View root = screen.getWindow().getDecorView();
        assertTrue(text, Jobs.settle(() -> Jobs.text(root, text) != null));
        return root;
    }

    private static Article article(String uuid) {
        return Jobs.service().getUrlArticleDetail(Collections.singletonMap("article", uuid)).blockingFirst();
    }

    // Job 18: favourite an article, then find it in favourites.
    @Test
    public void favouritedArticleIsListedInFavourites() throws Exception {
        Jobs.signIn("ann@example.org");
        ArticleContentActivity a = open(ArticleContentActivity.class, new Intent().putExtra("article", article("ar-1")));
        shows(a, "Bond yields fell.");
        a.findViewById(R.id.ib_nav_favourite).performClick();
        assertTrue(Jobs.settle(() -> app.getString(R.string.favoriting_article_succeed).equals(ShadowToast.getTextOfLatestToast())));
        shows(open(FavouriteActivity.class, new Intent()), "Markets rally on rate hopes");
    }

    // Job 19: follow a channel from its page, then see it under "my follows".
    @Test
    public void followedChannelIsListedUnderMyFollows() throws Exception {
        Jobs.signIn("ann@example.org");
        Channels world = Jobs.service().getUrlChannel(Collections.singletonMap("channel", "world")).blockingFirst();
        RelatedArticleListActivity ch = open(RelatedArticleListActivity.class, new Intent().putExtra("channel", world));
        shows(ch, "Markets rally on rate hopes");
        ch.findViewById(R.id.postTrackBtn).performClick();
        assertTrue(Jobs.settle(() -> ch.findViewById(R.id.cancelTrackBtn).getVisibility() == View.VISIBLE));
        shows(open(UserFollowsActivity.class, new Intent()), "World");
    }
}
