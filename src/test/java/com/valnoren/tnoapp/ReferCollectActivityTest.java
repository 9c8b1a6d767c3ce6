/*
 * Tests the refer code screen. A code is sent with the user's number to JSONCheckRC.php. An
 * accepted code gives a 300-coin ReferCode credit, both as a JSONTrans.php request and as a local
 * row, while the screen moves on to MainActivity. An empty code is refused with a field error,
 * submitting offline shows a toast and stays, and skip goes home.
 */
package com.valnoren.tnoapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.android.volley.RequestQueue;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import backend.RewardsBackend;

public class ReferCollectActivityTest extends AppTest {

    String otherUsersCode() throws IOException {
        // Registering the other user on the backend gives them a code, which is read back here.
        LoginActivityTest.post(backend, "JSONLogin.php", "name=Ravi&umno=" + LoginActivityTest.OTHER);
        return backend.referCodeOf(LoginActivityTest.OTHER);
    }

    ReferCollectActivity submit(String code) {
        ReferCollectActivity screen = launch(ReferCollectActivity.class);
        screen.referCodeInput.setText(code);
        screen.submitButton.performClick();
        return screen;
    }

    @Test
    public void acceptedCodeIsCreditedAndGoesHome() throws IOException {
        String code = otherUsersCode();
        signIn();
        ReferCollectActivity screen = submit(code);
        // The screen goes home without waiting for the check to answer.
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        RewardsBackend.Request check = awaitRequest("JSONCheckRC.php");
        assertEquals(code, check.fields.get("rcode"));
        assertEquals(EMAIL, check.fields.get("umno"));
        assertEquals("300", awaitRequest("JSONTrans.php").fields.get("coin"));
        assertEquals(List.of("ReferCode 300"), LoginActivityTest.rows(app()));
    }

    @Test
    public void aRefusedCodeCreditsNothing() throws IOException {
        AtomicInteger answered = new AtomicInteger();
        // Counts finished JSONCheckRC.php requests, so the test knows each answer was handled even
        // when nothing visible changes.
        MyApplication.getInstance().getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED && request.getUrl().endsWith("JSONCheckRC.php")) {
                answered.incrementAndGet();
            }
        });
        String code = otherUsersCode();
        signIn();
        submit(code);
        await(() -> answered.get() == 1);
        // The same code is submitted again and answered, yet the table keeps a single ReferCode
        // 300 row.
        submit(code);
        await(() -> answered.get() == 2);
        assertEquals(List.of("ReferCode 300"), LoginActivityTest.rows(app()));
    }

    @Test
    public void emptyCodeOrOfflineStaysAndSkipGoesHome() {
        signIn();
        ReferCollectActivity screen = submit("");
        assertEquals("Eter Refer Code", screen.referCodeInput.getError().toString());

        goOffline();
        screen.referCodeInput.setText("ABC123");
        screen.submitButton.performClick();
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        // Offline, the screen does not move on.
        assertNull(shadowOf(screen).getNextStartedActivity());

        screen.skipButton.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
