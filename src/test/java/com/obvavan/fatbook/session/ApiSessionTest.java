/*
 * Checks that an ApiSession saved with a name, icon and token is seen by a new instance on the
 * same Application after load(). It also checks that clear() signs out, issues a different session
 * id and removes the stored token, so a later instance loads no session.
 */
package com.obvavan.fatbook.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApiSessionTest {

    @Test
    public void signedInSessionOutlivesARestartUntilCleared() {
        Application app = RuntimeEnvironment.getApplication();
        new ApiSession(app).save("书友", "http://127.0.0.1/icon.png", "token-1");

        // A new instance over the same Application plays the part of the app after a restart.
        ApiSession restarted = new ApiSession(app);
        restarted.load();
        assertTrue(restarted.isSignin());
        assertEquals("token-1", restarted.getAccessToken());
        assertEquals("书友", restarted.getDisplayName());
        String sessionId = restarted.getSessionId();

        restarted.clear();
        assertFalse(restarted.isSignin());
        assertFalse(sessionId.equals(restarted.getSessionId()));
        ApiSession again = new ApiSession(app);
        again.load();
        assertFalse(again.isSignin());
        assertNull(again.getAccessToken());
    }
}
