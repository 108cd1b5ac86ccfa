/*
 * Finds every generated *Binding class of this package on the test classpath and inflates each one
 * into a throwaway FrameLayout using a themed context. A failure inside inflate is collected
 * rather than thrown, so a single run lists every broken layout at once.
 */
package com.nortatra.news.databinding;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nortatra.news.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.nortatra.news.host.NewsAppRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

@RunWith(NewsAppRunner.class)
public class BindingLayoutsTest {

    @Test
    public void everyBuiltBindingFindsItsViewsInItsLayout() throws Exception {
        // The app theme wraps the application so that theme attributes used by the layouts can
        // resolve.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        Set<String> files = new TreeSet<>();
        // Every classpath root that holds the package is listed as a directory. The TreeSet merges
        // names found under several roots and keeps a stable, sorted order.
        for (URL url : Collections.list(getClass().getClassLoader().getResources("com/nortatra/news/databinding"))) {
            files.addAll(Arrays.asList(new File(url.toURI()).list()));
        }
        List<String> failures = new ArrayList<>();
        int bound = 0;
        for (String file : files) {
            // Any other class in the package, such as a helper, is skipped.
            if (!file.endsWith("Binding.class")) {
                continue;
            }
            Class<?> binding = Class.forName(getClass().getPackage().getName() + "." + file.replace(".class", ""));
            FrameLayout parent = new FrameLayout(context);
            try {
                try {
                    // The two-argument static inflate is tried first. Classes without it fall back
                    // to the three-argument form, with attachToParent set to false.
                    binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class).invoke(null, inflater, parent);
                } catch (NoSuchMethodException notMerge) {
                    binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                            .invoke(null, inflater, parent, false);
                }
                bound++;
            } catch (InvocationTargetException e) {
                failures.add(binding.getSimpleName() + ": " + e.getCause());
            }
        }
        assertTrue(String.join("\n", failures), failures.isEmpty());
        // This keeps the test from passing without checking anything when no binding classes are
        // found.
        assertTrue(bound > 0);
    }
}
