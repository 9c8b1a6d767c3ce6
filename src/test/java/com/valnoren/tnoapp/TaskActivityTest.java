/*
 * Tests the Super Offer task screen. Twelve cards must be tapped in order, each opening a dialog
 * whose collect button credits its coins locally and through a JSONTrans.php request and marks the
 * card Complete. After the twelfth, the Adscard flag is set, a one-day countdown shows in a timer
 * dialog and an alarm for AlertReceiver is scheduled. Progress lives in the ADSClick prefs and the
 * countdown in tasktimer, which stop saves and start reads back from its end time; once that time
 * passes, every card resets to TASK. The lucky spin's timer in prefs9 shares key names but is left
 * alone.
 */
package com.valnoren.tnoapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirinix.realcashplaygames.LoginActivity.BoolPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class TaskActivityTest extends AppTest {
    /**
     * 86,400,000 ms.
     */
    static final long DAY = 24 * 60 * 60 * 1000L;
    /**
     * Card ids in the order the screen lets them be done.
     */
    static final int[] CARDS = {R.id.adCardview1, R.id.adCardview2, R.id.adCardview3, R.id.adCardview4,
            R.id.adCardview5, R.id.adCardview6, R.id.adCardview7, R.id.adCardview8, R.id.adCardview9,
            R.id.adCardview10, R.id.adCardview11, R.id.adCardview12};

    /** Taps a card; returns the reward dialog it opened, or null. */
    Dialog tap(TaskActivity tasks, int card) {
        tasks.findViewById(card).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Null when the tap opened no reward dialog, as for a card out of turn or already done.
        return dialogWith(R.id.btncol);
    }

    static String text(TaskActivity tasks, int id) {
        return ((TextView) tasks.findViewById(id)).getText().toString();
    }

    static String label(TaskActivity tasks, int card) {
        // The first child of a card is the TextView holding its label, TASK or Complete.
        return ((TextView) tasks.<ViewGroup>findViewById(card).getChildAt(0)).getText().toString();
    }

    /** The countdown in the showing timer dialog, or null when none shows. */
    String timer() {
        Dialog timer = dialogWith(R.id.txt_timer);
        return timer == null ? null : ((TextView) timer.findViewById(R.id.txt_timer)).getText().toString();
    }

    /** All twelve collected and the cooldown saved in "tasktimer", as a stopped screen leaves them. */
    void finishedTasks(boolean timerRunning, long millisLeft, long endTime) {
        // adcard1 at 12, adsClickCount at 0 and every label Complete are what a finished run
        // leaves in ADSClick.
        SharedPreferences.Editor progress = app().getSharedPreferences("ADSClick", Context.MODE_PRIVATE).edit()
                .putInt("adcard1", 12).putString("adsClickCount", "0");
        for (int n = 1; n <= 12; n++) {
            progress.putString("AdsClickText" + n, "Complete");
        }
        progress.commit();
        BoolPrefs.putBoolean(app(), "Adscard", true);
        // tasktimer takes the given running flag, time left and end time.
        app().getSharedPreferences("tasktimer", Context.MODE_PRIVATE).edit().putBoolean("timerRunning1", timerRunning)
                .putLong("millisLeft1", millisLeft).putLong("endTime1", endTime).commit();
    }

    @Test
    public void twelveTasksInOrderCreditTheirCoinsThenStartTheDayLongCooldown() {
        signIn();
        TaskActivity tasks = launch(TaskActivity.class);
        int credited = 0;
        for (int card : CARDS) {
            Dialog reward = tap(tasks, card);
            // credited adds each dialog's number before collecting, so every check follows the
            // screen's own amounts; over the twelve cards they come to 173.
            credited += Integer.parseInt(((TextView) reward.findViewById(R.id.hj)).getText().toString());
            click(reward, R.id.btncol);
            assertEquals("Complete", label(tasks, card));
            assertEquals(String.valueOf(credited), database().getTotalAmount());
            assertEquals(String.valueOf(credited), text(tasks, R.id.total_spin));
        }
        assertEquals(173, credited);
        assertEquals("0", text(tasks, R.id.leftAdsClick));
        // One request per task; the last one carries 30 coins.
        await(() -> backend.received.stream().filter(r -> r.script.equals("JSONTrans.php")).count() == 12);
        assertEquals("30", lastRequest("JSONTrans.php").fields.get("coin"));
        assertEquals(EMAIL, lastRequest("JSONTrans.php").fields.get("mno"));

        assertTrue(BoolPrefs.getBoolean(app(), "Adscard", false));
        // After a second of looper time, the countdown reads just under a day.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(timer().startsWith("23:59:5"));
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        // The alarm targets AlertReceiver with id4 set to 5 and is due one day from now, within a
        // minute.
        assertEquals(5, shadowOf(alarm.operation).getSavedIntent().getIntExtra("id4", 0));
        assertEquals(AlertReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertTrue(Math.abs(alarm.getTriggerAtMs() - System.currentTimeMillis() - DAY) < 60000);
    }

    @Test
    public void aCardOutOfTurnOrOfflineOpensNothing() {
        signIn();
        TaskActivity tasks = launch(TaskActivity.class);
        // The second card opens nothing before the first is done.
        assertNull(tap(tasks, CARDS[1]));
        click(tap(tasks, CARDS[0]), R.id.btncol);
        // A collected card cannot be reopened, and the third is still out of turn; only the first
        // card's 20 coins are credited.
        assertNull(tap(tasks, CARDS[0]));
        assertNull(tap(tasks, CARDS[2]));
        assertEquals("20", database().getTotalAmount());

        goOffline();
        // Offline, even the card now in turn opens nothing, and a toast explains why.
        assertNull(tap(tasks, CARDS[1]));
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theTasksResetWhenTheCooldownIsOver() {
        signIn();
        // The deadline passed while the screen was away: reset, and the timer dialog goes.
        finishedTasks(true, DAY / 2, System.currentTimeMillis() - 1000);
        TaskActivity tasks = launch(TaskActivity.class);
        // Half a second lets the screen find the deadline passed and drop the timer dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(timer());
        for (int card : CARDS) {
            assertEquals("TASK", label(tasks, card));
        }
        assertEquals("12", text(tasks, R.id.leftAdsClick));
        assertFalse(BoolPrefs.getBoolean(app(), "Adscard", false));
        // After the reset the first card opens its reward again.
        assertNotNull(tap(tasks, CARDS[0]));
        tasks.finish();

        // A stopped cooldown with less than a day left: reset as well.
        finishedTasks(false, DAY / 2, 0);
        tasks = launch(TaskActivity.class);
        assertEquals("TASK", label(tasks, CARDS[11]));
        // adcard1 back at 0, along with the last card's label, shows the second case reset too.
        assertEquals(0, tasks.prefs.getInt("adcard1", -1));
    }

    @Test
    public void theCooldownIsSavedOnStopAndResumedFromItsDeadline() {
        signIn();
        // The end time is two hours and 30 seconds ahead, while millisLeft says almost a day. A
        // countdown starting at 02:00 therefore proves the screen resumes from the end time, not
        // from the time left.
        long deadline = System.currentTimeMillis() + 2 * 60 * 60 * 1000 + 30000;
        finishedTasks(true, DAY - 1000, deadline);
        ActivityController<TaskActivity> screen = Robolectric.buildActivity(TaskActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(timer().startsWith("02:00:"));
        assertEquals("Complete", label(screen.get(), CARDS[0]));
        assertNull(tap(screen.get(), CARDS[0]));

        // Stopping saves the same end time it resumed from, within a second.
        screen.pause().stop();
        SharedPreferences saved = app().getSharedPreferences("tasktimer", Context.MODE_PRIVATE);
        assertTrue(saved.getBoolean("timerRunning1", false));
        assertTrue(Math.abs(saved.getLong("endTime1", 0) - deadline) < 1000);

        // Two hours pass while the screen is away; back with 30 s left, the countdown finishes.
        saved.edit().putLong("endTime1", System.currentTimeMillis() + 30000).commit();
        // On start the screen rereads the end time, now 30 seconds away. Thirty-one seconds of
        // looper time then end the countdown and reset the cards.
        screen.start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(timer().startsWith("00:00:"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("TASK", label(screen.get(), CARDS[0]));
        assertNotNull(tap(screen.get(), CARDS[0]));
    }

    @Test
    public void theLuckySpinLockoutIsNotTheSuperOffersCooldown() {
        signIn();
        long luckyEnd = System.currentTimeMillis() + 2000;
        SharedPreferences lucky = app().getSharedPreferences("prefs9", Context.MODE_PRIVATE);
        // A lucky-spin lockout ending in two seconds, stored in prefs9 under the same key names
        // tasktimer uses.
        lucky.edit().putBoolean("timerRunning1", true).putLong("millisLeft1", 2000).putLong("endTime1", luckyEnd).commit();
        ActivityController<TaskActivity> screen = Robolectric.buildActivity(TaskActivity.class).setup();
        click(tap(screen.get(), CARDS[0]), R.id.btncol);
        // the lucky spin's lockout ends while the Super Offer is open: the collected task stays
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("Complete", label(screen.get(), CARDS[0]));

        screen.pause().stop();
        // Stopping the task screen leaves prefs9 exactly as it was seeded.
        assertTrue(lucky.getBoolean("timerRunning1", false));
        assertEquals(2000, lucky.getLong("millisLeft1", 0));
        assertEquals(luckyEnd, lucky.getLong("endTime1", 0));
    }
}
