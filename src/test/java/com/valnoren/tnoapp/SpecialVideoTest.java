/*
 * Checks the special-video reward. Tapping the video card, closing the ad and collecting from the
 * win dialog credits 20 coins after a delay of between one and two seconds, updates the total view
 * and sends a Special Video request. watchVideo drains the main looper around each step so that
 * whatever the step brings up is showing before it is used. Offline, collecting shows a toast,
 * keeps the dialog open and credits nothing.
 */
package com.valnoren.tnoapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class SpecialVideoTest extends AppTest {

    /** Taps the video card and closes the ad it shows; returns the win dialog then showing. */
    Dialog watchVideo(SpecialVideo video) {
        shadowOf(Looper.getMainLooper()).idle();
        video.findViewById(R.id.svideo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().dismiss();
        // Draining after the dismissal lets the win dialog show before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog win = dialogWith(R.id.CollectCoidBuutoon);
        assertEquals("You Win 20 Coin", ((TextView) win.findViewById(R.id.winTextView)).getText().toString());
        return win;
    }

    @Test
    public void collectingTheVideoRewardCredits20CoinsAfterTwoSeconds() {
        signIn();
        SpecialVideo video = launch(SpecialVideo.class);
        click(watchVideo(video), R.id.CollectCoidBuutoon);
        // One second after collecting nothing is credited yet; by the second second the 20 are,
        // which bounds the delay between one and two seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(database().getTotalAmount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("20", database().getTotalAmount());
        assertEquals("20", ((TextView) video.findViewById(R.id.total_spin)).getText().toString());
        assertEquals("Special Video", awaitRequest("JSONTrans.php").fields.get("task"));
        assertEquals("20", lastRequest("JSONTrans.php").fields.get("coin"));
        assertEquals(EMAIL, lastRequest("JSONTrans.php").fields.get("mno"));
        // the ads that follow are closed as a person would: the reward stays credited once
        for (int i = 0; i < 3; i++) {
            closeAds();
            // Three seconds per round outlast the credit delay, so a repeated credit would show in
            // the final total.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        }
        assertEquals("20", database().getTotalAmount());
    }

    @Test
    public void offlineCollectShowsTheMessageAndCreditsNothing() {
        signIn();
        SpecialVideo video = launch(SpecialVideo.class);
        goOffline();
        Dialog win = watchVideo(video);
        click(win, R.id.CollectCoidBuutoon);
        // Three seconds is past the credit delay, so a late credit would already be visible here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertTrue(win.isShowing());
        assertNull(database().getTotalAmount());
        assertNull(lastRequest("JSONTrans.php"));
    }
}
