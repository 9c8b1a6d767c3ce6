/*
 * Tests the lucky spin screen. The player picks a number toggle and presses spin, and a 4500 ms
 * wheel animation lands on a value. A match shows a win dialog whose collect button credits the
 * coins locally and as a Special Spin transaction; a miss offers Try Again. The spin count and its
 * day live in preferences and refill to 50 on a new day. Spending the last spin sets lucky_timer,
 * schedules an alarm and shows a timer dialog, with the end time saved in prefs9 when the screen
 * stops. The clock and view helpers come from SpinWheelTest.
 */
package com.valnoren.tnoapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.valnoren.tnoapp.SpinWheelTest.*;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.mirinix.realcashplaygames.LoginActivity.AppPrefs;
import com.mirinix.realcashplaygames.LoginActivity.BoolPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;

import backend.RewardsBackend;

public class LuckySpinTest extends AppTest {
    // HOUR, day, text, idle, assertAbout, firedAlarm: SpinWheelTest

    void spinsStored(int left, String date) {
        // The screen compares the stored day with today when it opens, to keep or refill the
        // count.
        new AppPrefs(app());
        AppPrefs.editor.putInt("leftSSpin", left).putString("luckySpinDate", date).commit();
    }

    /**
     * Picks a toggle, presses Spin and lets the wheel turn; after its last step (4450 ms of its
     * 4500) the wheel is set so that {@code landOn} (10..80) is under the pointer when it stops.
     * Returns the result dialog.
     */
    Dialog spin(LuckySpin screen, int toggle, int landOn) {
        // Clears ads from earlier steps before the toggle is pressed.
        closeAds();
        screen.findViewById(toggle).performClick();
        idle(0); // the toggle reports its change through the looper
        screen.findViewById(R.id.spin_now).performClick();
        // 4460 ms is past the wheel's last step at 4450 but before its end at 4500, so the angle
        // set next is where it stops.
        idle(4460);
        // Values sit 45 degrees apart. landOn 10 gives 247.5, landOn 30 gives 247.5 - 90 = 157.5,
        // and landOn 80 gives 247.5 - 315 = -67.5.
        screen.wheel.angle = 247.5f - 45 * (landOn / 10 - 1);
        // The end of the animation and the result dialog both run within this second.
        idle(1000);
        closeAds();
        // The result dialog is found by its collect button, which reads Try Again on a miss.
        return dialogWith(R.id.CollectCoidBuutoon);
    }

    @Test
    public void pickedNumberLandedAndCollectCreditsIt() {
        signIn();
        LuckySpin screen = launch(LuckySpin.class);
        Dialog win = spin(screen, R.id.choice_b, 30);
        assertEquals("30", screen.wheel.itemUnderPointer());
        assertEquals("You are Lucky Winer & Win 30 Coin", ((TextView) win.findViewById(R.id.winTextView)).getText().toString());
        // One spin is used, so the day's 50 becomes 49.
        assertEquals("49", text(screen, R.id.spin_left));

        click(win, R.id.CollectCoidBuutoon);
        assertFalse(win.isShowing());
        // Collecting adds the 30 to the total shown on the screen.
        assertEquals("30", text(screen, R.id.total_coin));
        RewardsBackend.Request sent = awaitRequest("JSONTrans.php");
        assertEquals("Special Spin", sent.fields.get("task"));
        assertEquals("30", sent.fields.get("coin"));
        assertEquals(EMAIL, sent.fields.get("mno"));
        // the ads that follow are closed as a person would: the win stays credited once
        idle(1000);
        closeAds();
        idle(1000);
        // The stored total is still 30 after the ads close, so the win was saved exactly once.
        assertEquals("30", database().getTotalAmount());
        assertEquals("30", text(screen, R.id.total_coin));
    }

    @Test
    public void aWinCollectedOverALoadedAdIsCreditedOnceWithOrWithoutTheNextAd() {
        signIn();
        LuckySpin screen = launch(LuckySpin.class);
        Dialog win = spin(screen, R.id.choice_b, 30);
        // an ad that loaded and was not shown yet
        screen.interstitialAd.loadAd(screen.interstitialAd.buildLoadAdConfig().withAdListener((InterstitialAdListener)
                Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{InterstitialAdListener.class}, (ad, method, args) -> null)).build());
        idle(0);
        click(win, R.id.CollectCoidBuutoon);
        // With an ad ready, collect does not close the win dialog at once.
        assertTrue(win.isShowing());
        // the ad the win waits for cannot be had: the win is credited at once
        screen.adListener.onError(null, new AdError("No fill"));
        assertFalse(win.isShowing());
        assertEquals("30", text(screen, R.id.total_coin));
        // Three rounds of ads come and go while the total stays 30. Neither the error path nor a
        // later ad credits a second time.
        for (int i = 0; i < 3; i++) {
            idle(1000);
            closeAds();
        }
        assertEquals("30", database().getTotalAmount());
        assertEquals("30", text(screen, R.id.total_coin));
    }

    @Test
    public void noPickAsksForOneAndAMissCreditsNothing() {
        signIn();
        LuckySpin screen = launch(LuckySpin.class);
        screen.findViewById(R.id.spin_now).performClick();
        // Without a pick, spin is refused and no spin is spent.
        assertEquals("Please Select Value", ShadowToast.getTextOfLatestToast());
        assertEquals("50", text(screen, R.id.spin_left));

        // choice_b picks 30, as the win test shows, so landing on 10 is a miss.
        Dialog miss = spin(screen, R.id.choice_b, 10);
        Button tryAgain = miss.findViewById(R.id.CollectCoidBuutoon);
        assertEquals("Try Again", tryAgain.getText().toString());
        assertEquals(" Sorry Value Is Not Match", ((TextView) miss.findViewById(R.id.winTextView)).getText().toString());
        tryAgain.performClick();
        assertFalse(miss.isShowing());
        idle(1000);
        assertNull(database().getTotalAmount());
        // No stored total and no transaction request: a miss is never credited.
        assertNull(lastRequest("JSONTrans.php"));
        // the pick is cleared after every result
        ShadowToast.reset();
        screen.findViewById(R.id.spin_now).performClick();
        assertEquals("Please Select Value", ShadowToast.getTextOfLatestToast());
        // 49: the missed spin was spent, but the refused press was not.
        assertEquals("49", text(screen, R.id.spin_left));
    }

    @Test
    public void storedSpinsLastTheDayAndANewDayRefills() {
        long now = System.currentTimeMillis();
        // On the same day the stored 5 stands; a day from yesterday refills to 50 and moves the
        // date to today.
        spinsStored(5, day(now));
        assertEquals("5", text(launch(LuckySpin.class), R.id.spin_left));
        spinsStored(5, day(now - 24 * HOUR));
        assertEquals("50", text(launch(LuckySpin.class), R.id.spin_left));
        assertEquals(day(now), AppPrefs.sharedPreferences.getString("luckySpinDate", null));
    }

    @Test
    public void lastSpinLocksOutWithTimerAndAlarm() throws Exception {
        spinsStored(1, day(System.currentTimeMillis()));
        ActivityController<LuckySpin> controller = Robolectric.buildActivity(LuckySpin.class).setup();
        LuckySpin screen = controller.get();
        long pressed = System.currentTimeMillis();
        // The outcome is irrelevant here; dismissing the result leaves the screen with no spins.
        spin(screen, R.id.choice_1, 20).dismiss();
        assertEquals("0", text(screen, R.id.spin_left));
        assertTrue(BoolPrefs.getBoolean(app(), "lucky_timer", false));

        // The Lucky Spin alarm is set for 24 hours after the last spin.
        assertEquals("Lucky Spin", firedAlarm(pressed + 24 * HOUR, 4));

        // pressing again during the lockout shows the timer and turns nothing
        screen.findViewById(R.id.choice_1).performClick();
        idle(0);
        screen.findViewById(R.id.spin_now).performClick();
        // 5000 ms is longer than a full spin, so any turn would have produced a result dialog.
        idle(5000);
        assertTrue(screen.timerDialog.isShowing());
        assertNull(dialogWith(R.id.CollectCoidBuutoon));
        assertEquals("0", text(screen, R.id.spin_left));

        // Stopping the screen saves the lockout's running flag and end time under timerRunning1
        // and endTime1 in prefs9.
        controller.stop();
        SharedPreferences saved = app().getSharedPreferences("prefs9", Context.MODE_PRIVATE);
        assertTrue(saved.getBoolean("timerRunning1", false));
        assertAbout(pressed + 24 * HOUR, saved.getLong("endTime1", 0));
    }

    @Test
    public void reopenedLockoutShowsTheTimeLeftOrRefillsWhenOver() {
        spinsStored(0, day(System.currentTimeMillis()));
        BoolPrefs.putBoolean(app(), "lucky_timer", true);
        SharedPreferences.Editor saved = app().getSharedPreferences("prefs9", Context.MODE_PRIVATE).edit();
        // A lockout saved as though by an earlier stop, ending one hour from now.
        saved.putBoolean("timerRunning1", true).putLong("endTime1", System.currentTimeMillis() + HOUR).commit();
        LuckySpin screen = launch(LuckySpin.class);
        idle(1000);
        assertTrue(screen.timerDialog.isShowing());
        // After one idle second just under an hour remains, shown as hh:mm:ss, so it reads 00:59:5
        // and a digit.
        assertTrue(screen.timerText.getText().toString().matches("00:59:5\\d"));
        assertEquals("0", text(screen, R.id.spin_left));

        // An end time already past: reopening ends the lockout, refills to 50 and clears
        // lucky_timer.
        saved.putLong("endTime1", System.currentTimeMillis() - 1000).commit();
        screen = launch(LuckySpin.class);
        idle(1000);
        assertEquals("50", text(screen, R.id.spin_left));
        assertFalse(BoolPrefs.getBoolean(app(), "lucky_timer", true));
        assertFalse(screen.timerDialog.isShowing());
    }
}
