package com.valnoren.tnoapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class WithdrawTest extends AppTest {

    private Withdraw screen;

    /** The signed-in user with 40,000 coins (40 rupees) on the withdraw screen. */
    private void open() {
        signIn();
        database().saveWithdrawTransaction("1", "01-02-2024", "10:00:00 AM", "Spin", "40000");
        screen = launch(Withdraw.class);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private void fill(String coin, String email, String name) {
        ((EditText) screen.findViewById(R.id.coin)).setText(coin);
        ((EditText) screen.findViewById(R.id.mobileno)).setText(email);
        ((EditText) screen.findViewById(R.id.ptmname)).setText(name);
    }

    private void withdraw() {
        screen.findViewById(R.id.btnwptm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void withdrawalKeepsTheRemainderPostsAndGoesHome() {
        open();
        assertEquals("40000", text(R.id.total_spin));
        assertEquals("40.0", text(R.id.total_rupee));
        fill("30000", "pay@mail.example", "Asha K");
        assertEquals("30.0", text(R.id.amount));

        withdraw();
        assertEquals("10000", database().getLastWithdrawAmount());
        assertEquals("10000", text(R.id.total_spin));
        Cursor row = database().getReadableDatabase().rawQuery(
                "select amount from tranjection where main_cat = 'Paypal Withdraw'", null);
        assertTrue(row.moveToFirst());
        assertEquals(30000, row.getInt(0));
        row.close();
        Map<String, String> sent = awaitRequest("JSONWithdraw.php").fields;
        assertEquals("30000", sent.get("wcoin"));
        assertEquals(EMAIL, sent.get("umno"));
        assertEquals("pay@mail.example", sent.get("pmno"));
        assertEquals("Asha K", sent.get("pname"));

        click(dialogWith(R.id.home), R.id.home);
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void tooManyCoinsAreToldAndTooFewRefused() {
        open();
        fill("50000", "pay@mail.example", "Asha K");
        assertEquals("Insufficient Coin for Withdraw Money.", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        withdraw();
        assertEquals("Insufficient Coin for Withdraw Money.", ShadowToast.getTextOfLatestToast());
        assertNull(database().getLastWithdrawAmount());

        fill("1000", "pay@mail.example", "Asha K");
        assertEquals("1.0", text(R.id.amount));
        withdraw();
        assertEquals("You Doesn't Withdrawal Limit is 30,000 coin.", ShadowToast.getTextOfLatestToast());
        assertNull(database().getLastWithdrawAmount());
    }

    @Test
    public void emptyFieldsGetErrors() {
        open();
        fill("", "pay@mail.example", "Asha K");
        withdraw();
        assertEquals("Enter The Coin", ((EditText) screen.findViewById(R.id.coin)).getError().toString());

        fill("30000", "", "Asha K");
        withdraw();
        assertEquals("Enter The Email Id", ((EditText) screen.findViewById(R.id.mobileno)).getError().toString());

        fill("30000", "pay@mail.example", "");
        withdraw();
        assertEquals("Enter The Name", ((EditText) screen.findViewById(R.id.ptmname)).getError().toString());
        assertNull(database().getLastWithdrawAmount());
    }

    @Test
    public void offlineShowsTheMessage() {
        open();
        goOffline();
        fill("30000", "pay@mail.example", "Asha K");
        withdraw();
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertNull(database().getLastWithdrawAmount());
    }
}
