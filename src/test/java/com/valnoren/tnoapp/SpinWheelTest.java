/*
 * Tests the spin wheel and holds helpers shared with the other game tests. day() formats a day the
 * way the screens stamp their counts, idle() advances the main looper, assertAbout compares
 * wall-clock times, and firedAlarm fires the next alarm and reads its notification. A spin lands
 * on the item under the wheel's pointer, and collecting it credits the database, the coin view and
 * a Spin request. The day's 70 spins are seeded through AppPrefs. Using the last one sets the
 * spiner_count flag, schedules a 12-hour alarm and starts a timer that stop saves to prefs4 and
 * relaunch resumes or clears.
 */
package com.valnoren.tnoapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import com.mirinix.realcashplaygames.LoginActivity.AppPrefs;
import com.mirinix.realcashplaygames.LoginActivity.BoolPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import backend.RewardsBackend;

public class SpinWheelTest extends AppTest {

    /**
     * One hour in milliseconds: 60 × 60 × 1000.
     */
    static final long HOUR = 3600000;

    /** The stored spins of the day, as the screen leaves them. */
    void spinsStored(int left, String date) {
        new AppPrefs(app());
        // Written synchronously, so the launch that follows reads these values.
        AppPrefs.editor.putInt("leftspinSpinWhee", left).putString("spinWheelDate", date).commit();
    }

    /** Presses Spin and lets the wheel stop; returns the win dialog. */
    Dialog spin(SpinWheel screen) {
        screen.findViewById(R.id.spin_now).performClick();
        // Five seconds of looper time let the wheel stop and the win dialog appear; during a
        // lockout no dialog comes, and this returns null.
        idle(5000);
        return dialogWith(R.id.CollectCoidBuutoon);
    }

    // Shared with LuckySpinTest and ScratchActivityTest.

    static String day(long millis) {
        // Day, month and four-digit year joined by hyphens, in the default time zone; any two
        // instants on the same local day give the same string.
        return new SimpleDateFormat("dd-MM-yyyy").format(new Date(millis));
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The app reads the wall clock, which runs on while the test does. */
    static void assertAbout(long expected, long actual) {
        // Ten seconds of slack either way: an expected 1,000,000 accepts anything from 990,001 to
        // 1,009,999.
        assertTrue(actual + " vs " + expected, Math.abs(actual - expected) < 10000);
    }

    /**
     * Checks the next alarm is due at about {@code due}, fires it at AlertReceiver and returns the
     * title of the notification posted under {@code id}.
     */
    static String firedAlarm(long due, int id) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertAbout(due, alarm.getTriggerAtMs());
        // The alarm's PendingIntent is sent directly instead of waiting for its time, and draining
        // the looper lets the receiver post its notification.
        alarm.operation.send();
        idle(0);
        // These tests tell the alarms apart by notification id: 1 for spins and 2 for scratches.
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
        return shown.extras.getString(Notification.EXTRA_TITLE);
    }

    @Test
    public void spinLandsOnANumberAndCollectCreditsIt() {
        signIn();
        SpinWheel screen = launch(SpinWheel.class);
        Dialog win = spin(screen);
        // The landed item is read from the wheel once it stops, so the test holds whichever number
        // comes up.
        String landed = screen.wheelView.itemUnderPointer();
        assertEquals("You Win " + landed + " Coin", ((TextView) win.findViewById(R.id.winTextView)).getText().toString());
        // A new day holds 70 spins; one spin leaves 69.
        assertEquals("69", text(screen, R.id.spin_left));

        click(win, R.id.CollectCoidBuutoon);
        // Collecting closes the dialog, and the credit follows.
        assertFalse(win.isShowing());
        assertEquals(landed, database().getTotalAmount());
        assertEquals(landed, text(screen, R.id.total_coin));
        RewardsBackend.Request sent = awaitRequest("JSONTrans.php");
        assertEquals("Spin", sent.fields.get("task"));
        assertEquals(landed, sent.fields.get("coin"));
        assertEquals(EMAIL, sent.fields.get("mno"));
    }

    @Test
    public void storedSpinsLastTheDayAndANewDayRefills() {
        long now = System.currentTimeMillis();
        spinsStored(5, day(now));
        assertEquals("5", text(launch(SpinWheel.class), R.id.spin_left));
        // A count stamped yesterday gives way to the full 70, and the stored day moves to today.
        spinsStored(5, day(now - 24 * HOUR));
        assertEquals("70", text(launch(SpinWheel.class), R.id.spin_left));
        assertEquals(day(now), AppPrefs.sharedPreferences.getString("spinWheelDate", null));
    }

    @Test
    public void lastSpinLocksOutWithTimerAndAlarm() throws Exception {
        spinsStored(1, day(System.currentTimeMillis()));
        ActivityController<SpinWheel> controller = Robolectric.buildActivity(SpinWheel.class).setup();
        SpinWheel screen = controller.get();
        // The 12-hour lockout, its alarm and its saved end time are all measured from this moment.
        long pressed = System.currentTimeMillis();
        spin(screen);
        assertEquals("0", text(screen, R.id.spin_left));
        assertTrue(BoolPrefs.getBoolean(app(), "spiner_count", false));

        // Due 12 hours after the last spin, the alarm posts notification 1 titled Spin.
        assertEquals("Spin", firedAlarm(pressed + 12 * HOUR, 1));

        // pressing again during the lockout shows the timer and turns nothing
        dialogWith(R.id.CollectCoidBuutoon).dismiss();
        assertNull(spin(screen));
        assertTrue(screen.timerDialog.isShowing());
        assertEquals("0", text(screen, R.id.spin_left));

        controller.stop();
        // Stopping saves the running flag and the end time to prefs4.
        SharedPreferences saved = app().getSharedPreferences("prefs4", Context.MODE_PRIVATE);
        assertTrue(saved.getBoolean("timerRunning1", false));
        assertAbout(pressed + 12 * HOUR, saved.getLong("endTime1", 0));
    }

    @Test
    public void reopenedLockoutShowsTheTimeLeftOrRefillsWhenOver() {
        spinsStored(0, day(System.currentTimeMillis()));
        BoolPrefs.putBoolean(app(), "spiner_count", true);
        SharedPreferences.Editor saved = app().getSharedPreferences("prefs4", Context.MODE_PRIVATE).edit();
        // An hour left on a lockout, as stop would save it. The launch must show the timer and
        // keep the count at 0.
        saved.putBoolean("timerRunning1", true).putLong("endTime1", System.currentTimeMillis() + HOUR).commit();
        SpinWheel screen = launch(SpinWheel.class);
        idle(1000);
        assertTrue(screen.timerDialog.isShowing());
        assertTrue(screen.timerText.getText().toString().matches("00:59:5\\d"));
        assertEquals("0", text(screen, R.id.spin_left));

        // Once the end time has passed, the next launch refills 70, clears the flag and hides the
        // timer.
        saved.putLong("endTime1", System.currentTimeMillis() - 1000).commit();
        screen = launch(SpinWheel.class);
        idle(1000);
        assertEquals("70", text(screen, R.id.spin_left));
        assertFalse(BoolPrefs.getBoolean(app(), "spiner_count", true));
        assertFalse(screen.timerDialog.isShowing());
    }

    @Test
    public void offlineCollectCreditsNothing() {
        signIn();
        SpinWheel screen = launch(SpinWheel.class);
        Dialog win = spin(screen);
        // Going offline after the spin but before collecting shows that the credit itself is
        // refused offline.
        goOffline();
        click(win, R.id.CollectCoidBuutoon);
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertNull(database().getTotalAmount());
        // The coin view keeps its initial 00.
        assertEquals("00", text(screen, R.id.total_coin));
        assertNull(lastRequest("JSONTrans.php"));
    }
}
