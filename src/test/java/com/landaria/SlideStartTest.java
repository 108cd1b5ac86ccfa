package com.landaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landaria.config.entities.AppConfig;
import com.landaria.config.managers.MConfigSingletonBase;
import com.landaria.ui.activities.LauncherActivity;
import com.landaria.ui.activities.MainActivity;
import com.landaria.ws.utils.UPersistent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import slideconfig.SlideConfigServer;

@RunWith(RobolectricTestRunner.class)
public class SlideStartTest {

    private SlideConfigServer server;

    @Before
    public void startConfigService() throws Exception {
        server = new SlideConfigServer(0, Paths.get("stubs/slide-config/slide-config.json")).start();
    }

    @After
    public void stopConfigService() {
        server.stop();
    }

    @Test
    public void launcherLoadsRemoteConfigThenOpensItsTabs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UPersistent.setString(app, server.configUrl(), MConfigSingletonBase.SHARED_PREF_REMOTE_OVERRIDDEN_URL_STRING);

        Robolectric.buildActivity(LauncherActivity.class).setup();
        Intent next = null;
        for (int i = 0; i < 500 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(app).getNextStartedActivity();
            Thread.sleep(10);
        }

        assertNotNull("the launcher opens the next screen", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/", AppConfig.instance().general.mainPageURL);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        for (int i = 0; i < 500 && main.findViewById(R.id.tab_bar_inner_container) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        List<String> labels = new ArrayList<>();
        collectTabLabels(main.findViewById(R.id.tab_bar_inner_container), labels);
        assertEquals(List.of("Home", "News", "Contact"), labels);
    }

    private static void collectTabLabels(View view, List<String> labels) {
        if (view.getWidth() == 0) {
            return;
        }
        if (view.getId() == R.id.tab_bar_item_label) {
            labels.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTabLabels(((ViewGroup) view).getChildAt(i), labels);
            }
        }
    }
}
