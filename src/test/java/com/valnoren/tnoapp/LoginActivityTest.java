/*
 * Tests the registration screen. Name, email and accepted terms are sent to JSONLogin.php. A new
 * user then gets a 1000-coin Registration Coin credit, both on the backend and in the local
 * tranjection table. A user the backend already knows gets their transactions back through
 * JSONAllTrans.php instead. A dialog then offers a refer code, checked by JSONCheckRC.php and
 * credited 300, or a skip to MainActivity. The static helpers post forms as another client, read
 * the local table and read the login flag, and the other tests reuse them.
 */
package com.valnoren.tnoapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;

import com.mirinix.realcashplaygames.LoginActivity.GiftCardDatabase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import backend.RewardsBackend;

public class LoginActivityTest extends AppTest {
    /**
     * A second user, registered on the backend by some tests, whose rows and refer code the tests
     * need.
     */
    static final String OTHER = "ravi@mail.example";

    /** Test helper: a form posted to the backend stand-in by another client (a user known there). */
    static void post(RewardsBackend backend, String script, String form) throws IOException {
        // setDoOutput makes the connection a POST. Opening the input stream sends it and waits for
        // the reply, so the backend holds the data before the test goes on; the body is ignored.
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.url() + script).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        connection.getInputStream().close();
    }

    /** Test helper: the local transactions as "task amount". */
    static List<String> rows(Context context) {
        List<String> rows = new ArrayList<>();
        // try-with-resources closes the cursor and the database. main_cat holds the task and
        // amount holds the coins, giving rows such as "Spin 40".
        try (SQLiteDatabase db = new GiftCardDatabase(context).getReadableDatabase();
             Cursor c = db.rawQuery("select main_cat, amount from tranjection", null)) {
            while (c.moveToNext()) {
                rows.add(c.getString(0) + " " + c.getString(1));
            }
        }
        return rows;
    }

    static int loginFlag(Context context) {
        // Returns -1 when the key is absent, meaning no login has been stored.
        return context.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getInt("LoginORnot", -1);
    }

    LoginActivity register(String name, String email, boolean terms) {
        LoginActivity login = launch(LoginActivity.class);
        login.nameEdit.setText(name);
        login.emailEdit.setText(email);
        login.termsCheckBox.setChecked(terms);
        // Validation runs within this click, so toasts and field errors can be read right after.
        // Network work follows on Volley's threads.
        login.loginButton.performClick();
        return login;
    }

    @Test
    public void newUserIsCreditedAndSkipGoesHome() {
        LoginActivity login = register(NAME, EMAIL, true);
        assertEquals(NAME, awaitRequest("JSONLogin.php").fields.get("name"));
        RewardsBackend.Request credit = awaitRequest("JSONTrans.php");
        assertEquals(EMAIL, credit.fields.get("mno"));
        assertEquals("Registration Coin", credit.fields.get("task"));
        assertEquals("1000", credit.fields.get("coin"));
        // Read without waiting: by the time the credit request has reached the backend, the local
        // row is already there.
        assertEquals(List.of("Registration Coin 1000"), rows(app()));
        assertEquals(1, loginFlag(app()));

        // The refer dialog is found by its skip button. Skipping opens MainActivity and finishes
        // the login screen.
        click(dialogWith(R.id.skipCodeShareButton), R.id.skipCodeShareButton);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void knownUserGetsTheTransactionsBackInsteadOfTheCredit() throws IOException {
        // Another user's row first, so this user's comes back under an id no local row has.
        post(backend, "JSONTrans.php", "mno=" + OTHER + "&date=01-01-2025&time=09:00&task=Spin&coin=10");
        post(backend, "JSONTrans.php", "mno=" + EMAIL + "&date=01-01-2025&time=10:00&task=Spin&coin=40");
        register(NAME, EMAIL, true);
        // The fetch is keyed by this email. The exact match below proves that only this user's row
        // came back and that no Registration Coin row was added.
        assertEquals(EMAIL, awaitRequest("JSONAllTrans.php").fields.get("mno"));
        await(() -> rows(app()).equals(List.of("Spin 40")));
    }

    @Test
    public void referCodeSubmittedInTheDialogIsCreditedWhenAccepted() throws IOException {
        post(backend, "JSONLogin.php", "name=Ravi&umno=" + OTHER);
        // The backend assigns the code when the other user registers, so it is read back from the
        // backend.
        String code = backend.referCodeOf(OTHER);
        LoginActivity login = register(NAME, EMAIL, true);
        // Waiting for the credit ensures registration finished and the refer dialog is up.
        awaitRequest("JSONTrans.php");

        Dialog refer = dialogWith(R.id.referSubmitButton);
        ((EditText) refer.findViewById(R.id.ReferCodeEdittext)).setText(code);
        click(refer, R.id.referSubmitButton);
        // Submitting opens MainActivity at once; the code check and the 300 credit come
        // afterwards, hence the awaits.
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        RewardsBackend.Request check = awaitRequest("JSONCheckRC.php");
        assertEquals(code, check.fields.get("rcode"));
        assertEquals(EMAIL, check.fields.get("umno"));
        // contains rather than equals, since the table also holds the Registration Coin 1000 row.
        await(() -> rows(app()).contains("ReferCode 300"));
    }

    @Test
    public void termsMustBeAcceptedAndTheTermsDialogTicksThem() {
        LoginActivity login = register(NAME, EMAIL, false);
        assertEquals("Accept Terms and Conditions", ShadowToast.getTextOfLatestToast());
        assertEquals(-1, loginFlag(app()));
        // The refer dialog appears only after registering, so its absence shows nothing was sent.
        assertNull(dialogWith(R.id.referSubmitButton));

        login.termsTextView.performClick();
        Dialog terms = dialogWith(R.id.doneButton);
        click(terms, R.id.doneButton);
        // Done in the terms dialog both ticks the checkbox and closes the dialog.
        assertTrue(login.termsCheckBox.isChecked());
        assertFalse(terms.isShowing());
    }

    @Test
    public void emptyFieldsAndBadEmailAreRefused() {
        LoginActivity login = register("", "", true);
        // Both errors come from one click, so every empty field is checked before the click
        // returns.
        assertEquals("Enter Name", login.nameEdit.getError().toString());
        assertEquals("Enter Email", login.emailEdit.getError().toString());

        login.nameEdit.setText(NAME);
        // Once the empty checks pass, a malformed address is reported by a toast rather than a
        // field error.
        login.emailEdit.setText("asha@mail");
        login.loginButton.performClick();
        assertEquals("Enter Vailed Email", ShadowToast.getTextOfLatestToast());
        assertEquals(-1, loginFlag(app()));
        assertNull(dialogWith(R.id.referSubmitButton));
    }
}
