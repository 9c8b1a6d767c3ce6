/*
 * Exercises the scratch-card screen on Robolectric. Drawing a finger over the whole card credits
 * the card's printed value in the local database, on screen and in a Scratch request, and the
 * day's allowance of 30 drops by one. Stored counts are seeded through AppPrefs with a day string
 * in the format shared from SpinWheelTest, so a count stamped with an earlier day is refilled.
 * Using the last scratch sets the scratch_card flag and schedules a 24-hour alarm. It also starts
 * a timer that stop saves to the scratchtimer prefs and that a relaunch either resumes or, once
 * past, clears.
 */
package com.valnoren.tnoapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.valnoren.tnoapp.SpinWheelTest.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.mirinix.realcashplaygames.LoginActivity.AppPrefs;
import com.mirinix.realcashplaygames.LoginActivity.BoolPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import backend.RewardsBackend;

public class ScratchActivityTest extends AppTest {
    // HOUR, day, text, idle, assertAbout, firedAlarm: SpinWheelTest

    void scratchesStored(int left, String date) {
        new AppPrefs(app());
        // Seeds the remaining count and its day as the screen stores them; commit writes
        // synchronously, so the values are in place before the next launch reads them.
        AppPrefs.editor.putInt("leftScrate", left).putString("scratchDate", date).commit();
    }

    /** A finger drawn over the card row by row, across its whole area. */
    void scratch(View card) {
        // A single timestamp serves as the down time and the event time of every event in the
        // gesture.
        long t = SystemClock.uptimeMillis();
        int action = MotionEvent.ACTION_DOWN;
        // Ten rows by ten columns at the centres of tenths: 0.05, 0.15 … 0.95. A 200-pixel-wide
        // card is touched at x = 10, 30 … 190, and the next step, about 1.05, ends the loop. Only
        // the very first point is ACTION_DOWN; the other 99 are moves.
        for (float y = 0.05f; y < 1; y += 0.1f) {
            for (float x = 0.05f; x < 1; x += 0.1f) {
                card.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x * card.getWidth(), y * card.getHeight(), 0));
                action = MotionEvent.ACTION_MOVE;
            }
        }
        // Lifting at the card's centre closes the gesture, after which the credit is expected.
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, card.getWidth() / 2f, card.getHeight() / 2f, 0));
    }

    @Test
    public void scratchedCardCreditsItsValueAndAnotherCardFollows() {
        signIn();
        ScratchActivity screen = launch(ScratchActivity.class);
        // The card's text before scratching is the amount later expected in the database, the coin
        // view and the request.
        String value = screen.scratchCard.getText().toString();
        scratch(screen.scratchCard);
        assertEquals(value, database().getTotalAmount());
        assertEquals(value, text(screen, R.id.total_coin));
        // A fresh day holds 30 scratches, so one scratch leaves 29.
        assertEquals("29", text(screen, R.id.scratch_left));
        // The credit also reaches JSONTrans.php with the task name, the amount and the signed-in
        // email under mno.
        RewardsBackend.Request sent = awaitRequest("JSONTrans.php");
        assertEquals("Scratch", sent.fields.get("task"));
        assertEquals(value, sent.fields.get("coin"));
        assertEquals(EMAIL, sent.fields.get("mno"));

        // With scratches left, Scratch again starts a new ScratchActivity for the next card and
        // finishes this one.
        screen.findViewById(R.id.Scratchagain).performClick();
        assertEquals(ScratchActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backGoesHomeAndTheDestroyedScreenShowsNoAd() {
        ActivityController<ScratchActivity> controller = Robolectric.buildActivity(ScratchActivity.class).setup();
        // Draining the looper and then closing any ads shown at start means the later count
        // concerns only what follows the destruction.
        idle(0);
        closeAds();
        controller.get().onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        // The screen goes through pause, stop and destroy, and then a second of looper time
        // passes. Nothing it queued may bring up an ad after that.
        controller.pause().stop().destroy();
        idle(1000);
        assertEquals(0, closeAds());
    }

    @Test
    public void storedScratchesLastTheDayAndANewDayRefills() {
        long now = System.currentTimeMillis();
        // A count stamped with today is kept as it is.
        scratchesStored(5, day(now));
        assertEquals("5", text(launch(ScratchActivity.class), R.id.scratch_left));
        // A count stamped yesterday is replaced by the full 30, and the stored day moves to today.
        scratchesStored(5, day(now - 24 * HOUR));
        assertEquals("30", text(launch(ScratchActivity.class), R.id.scratch_left));
        assertEquals(day(now), AppPrefs.sharedPreferences.getString("scratchDate", null));
    }

    @Test
    public void lastScratchLocksOutWithTimerAndAlarm() throws Exception {
        // One scratch left, so the next scratch is the last.
        scratchesStored(1, day(System.currentTimeMillis()));
        ActivityController<ScratchActivity> controller = Robolectric.buildActivity(ScratchActivity.class).setup();
        ScratchActivity screen = controller.get();
        // Taken just before scratching; the alarm and the saved end time must fall within ten
        // seconds of this plus a day.
        long scratched = System.currentTimeMillis();
        scratch(screen.scratchCard);
        assertEquals("0", text(screen, R.id.scratch_left));
        assertTrue(BoolPrefs.getBoolean(app(), "scratch_card", false));

        // Due a day after the last scratch, the alarm posts notification 2 titled Scratch.
        assertEquals("Scratch", firedAlarm(scratched + 24 * HOUR, 2));

        // none left: Scratch again shows the timer instead of a new card
        screen.findViewById(R.id.Scratchagain).performClick();
        assertTrue(screen.dialog.isShowing());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Stopping writes the running flag and the end time to the scratchtimer prefs.
        controller.stop();
        SharedPreferences saved = app().getSharedPreferences("scratchtimer", Context.MODE_PRIVATE);
        assertTrue(saved.getBoolean("timerRunning1", false));
        assertAbout(scratched + 24 * HOUR, saved.getLong("endTime1", 0));
    }

    @Test
    public void reopenedLockoutShowsTheTimeLeftOrRefillsWhenOver() {
        scratchesStored(0, day(System.currentTimeMillis()));
        BoolPrefs.putBoolean(app(), "scratch_card", true);
        SharedPreferences.Editor saved = app().getSharedPreferences("scratchtimer", Context.MODE_PRIVATE).edit();
        // A lockout with an hour left, as a stopped screen would leave it.
        saved.putBoolean("timerRunning1", true).putLong("endTime1", System.currentTimeMillis() + HOUR).commit();
        ScratchActivity screen = launch(ScratchActivity.class);
        idle(1000);
        assertTrue(screen.dialog.isShowing());
        // After one second of looper time plus some wall-clock time, an hour's end reads 00:59:5x;
        // the last-digit wildcard allows up to ten seconds of drift.
        assertTrue(screen.timerText.getText().toString().matches("00:59:5\\d"));
        assertEquals("0", text(screen, R.id.scratch_left));

        // An end time a second in the past: the relaunched screen refills the 30, clears the flag
        // and shows no timer.
        saved.putLong("endTime1", System.currentTimeMillis() - 1000).commit();
        screen = launch(ScratchActivity.class);
        idle(1000);
        assertEquals("30", text(screen, R.id.scratch_left));
        assertFalse(BoolPrefs.getBoolean(app(), "scratch_card", true));
        assertFalse(screen.dialog.isShowing());
    }
}
