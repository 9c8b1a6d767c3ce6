/*
 * Tests the screen opened from the login screen's egg link, where a returning user signs in by
 * email alone. A known email is sent to JSONLogin.php, the backend's transactions are copied into
 * the local table, the login flag and stored number are set, and MainActivity opens. An empty or
 * malformed email is refused and nothing is stored.
 */
package com.valnoren.tnoapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;

public class EggActivityTest extends AppTest {

    @Test
    public void knownUserLogsInAgainAndGetsTheTransactionsBack() throws IOException {
        // Seeds the backend with one transaction for this email. The local row Spin 40 can then
        // only come from fetching it back.
        LoginActivityTest.post(backend, "JSONTrans.php", "mno=" + EMAIL + "&date=01-01-2025&time=10:00&task=Spin&coin=40");
        LoginActivity login = launch(LoginActivity.class);
        login.eggTextView.performClick();
        Intent open = shadowOf(login).getNextStartedActivity();
        // Built from the intent the egg link started, as the app would launch it.
        EggActivity egg = Robolectric.buildActivity(EggActivity.class, open).setup().get();

        egg.emailEdit.setText(EMAIL);
        egg.loginButton.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(egg).getNextStartedActivity().getComponent().getClassName());
        // The switch and finish are checked before any reply is awaited, so moving on does not
        // wait for the backend.
        assertTrue(egg.isFinishing());
        assertEquals(EMAIL, awaitRequest("JSONLogin.php").fields.get("umno"));
        await(() -> LoginActivityTest.rows(app()).equals(List.of("Spin 40")));
        assertEquals(1, LoginActivityTest.loginFlag(app()));
        // Read straight from the MyPref file, where the login flag also lives.
        assertEquals(EMAIL, app().getSharedPreferences("MyPref", Context.MODE_PRIVATE).getString("usernumber", null));

        egg.loginTextView.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(egg).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyOrBadEmailIsRefused() {
        EggActivity egg = launch(EggActivity.class);
        egg.loginButton.performClick();
        assertEquals("Enter Numer", egg.emailEdit.getError().toString());

        egg.emailEdit.setText("asha@mail");
        egg.loginButton.performClick();
        assertEquals("Enter Vailed Email", ShadowToast.getTextOfLatestToast());
        // -1 is the default for a LoginORnot key never written, so the refused email stored
        // nothing.
        assertEquals(-1, LoginActivityTest.loginFlag(app()));
    }
}
