/*
 * Checks how HandleResponseCode.dealWithServerError treats the error part of a failure body parsed
 * with Gson. A listed code toasts the app's own string and returns true. Any other code toasts the
 * server message and returns false. A missing error or code toasts nothing.
 */
package com.nortatra.news.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.arch.context.DFContextPotion;
import com.google.gson.Gson;
import com.nortatra.news.R;
import com.nortatra.news.dto.FailureDTO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.nortatra.news.host.NewsAppRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(NewsAppRunner.class)
public class HandleResponseCodeTest {

    @Before
    public void setUp() {
        // Makes the Robolectric application DFContextPotion's current application before each
        // test, so it is set before any HandleResponseCode call.
        DFContextPotion.Companion.setCurrentApplication(RuntimeEnvironment.getApplication());
    }

    private static FailureDTO failure(String json) {
        return new Gson().fromJson(json, FailureDTO.class);
    }

    @Test
    public void listedCodeFromTheApiShowsItsOwnTextAndCountsAsHandled() {
        FailureDTO dto = failure("{\"error\":{\"code\":1017,\"message\":\"comments closed\"}}");

        assertTrue(HandleResponseCode.dealWithServerError(dto.getError()));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_1017), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unlistedCodeShowsTheServerMessageButIsNotHandled() {
        // The code is a JSON string here. A toast still appears, while the last test shows that no
        // code means no toast, so Gson has mapped it. 1006 is not listed, so the server text is
        // shown and the result is false.
        FailureDTO dto = failure("{\"error\":{\"code\":\"1006\",\"message\":\"Wrong password\"}}");

        assertFalse(HandleResponseCode.dealWithServerError(dto.getError()));
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bodyWithoutErrorOrCodeShowsNothing() {
        // An empty body and an error without a code both give false, and neither shows even the
        // message text.
        assertFalse(HandleResponseCode.dealWithServerError(failure("{}").getError()));
        assertFalse(HandleResponseCode.dealWithServerError(failure("{\"error\":{\"message\":\"x\"}}").getError()));
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
