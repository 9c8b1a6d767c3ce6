/*
 * Covers four plain screens: the Shayari options and the text screen they open, the profile, the
 * refer-code screen and the how-to-use screen. The refer code is seeded through AppPrefs after
 * sign-in, and the profile's balance comes from a transaction saved in the local database. The ads
 * test counts, through closeAds, what comes up at launch, on an option click, on each resume and
 * on back.
 */
package com.valnoren.tnoapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;

import com.mirinix.realcashplaygames.LoginActivity.AppPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Shayari (10), Profile (11), Share refer code (12) and How to use (16). */
public class SimpleScreensTest extends AppTest {

    void signInWithCode() {
        signIn();
        // commit writes synchronously, so the code is stored before the screen launches and reads
        // it.
        AppPrefs.editor.putString("refercode", "ABC123").commit();
    }

    @Test
    public void shayariOptionOpensTheTextScreenWithItsText() {
        ShyriActivity options = launch(ShyriActivity.class);
        options.option1Text.performClick();
        // The intent the option click started is reused to build prishayActivity, so its title
        // comes only from what the option passed along.
        Intent open = shadowOf(options).getNextStartedActivity();
        assertEquals(prishayActivity.class.getName(), open.getComponent().getClassName());
        prishayActivity text = Robolectric.buildActivity(prishayActivity.class, open).setup().get();
        assertEquals(options.option1Text.getText().toString(), text.titleText.getText().toString());
    }

    @Test
    public void shayariAdsWaitForTheirPlaceAndTheResumesAfterThemEnd() {
        ActivityController<ShyriActivity> options = Robolectric.buildActivity(ShyriActivity.class).setup();
        // The looper is drained first, so an ad posted at launch would already have appeared; none
        // does.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, closeAds());
        options.get().option2Text.performClick();
        // The option's text rides in the key2 extra, and the click brings up exactly one ad.
        assertEquals(options.get().option2Text.getText().toString(),
                shadowOf(options.get()).getNextStartedActivity().getStringExtra("key2"));
        assertEquals(1, closeAds());
        // closing an ad resumes the screen under it, as a full-screen ad does: the ads loaded
        // before are shown, the video and then the next interstitial, and then no more
        for (int i = 0; i < 2; i++) {
            options.pause().resume();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, closeAds());
        }
        // A third resume finds no ad left to show.
        options.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, closeAds());

        // prishayActivity shows one ad on opening and none on resume; back returns to
        // ShyriActivity with one more ad.
        ActivityController<prishayActivity> text = Robolectric.buildActivity(prishayActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, closeAds());
        text.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, closeAds());
        text.get().onBackPressed();
        assertEquals(ShyriActivity.class.getName(), shadowOf(text.get()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, closeAds());
    }

    @Test
    public void profileShowsTheUserAndTheBalance() {
        signInWithCode();
        // A saved transaction of 2500 coins becomes the balance, shown as 2.5 in rupeesText, one
        // thousand coins to one unit.
        database().saveWithdrawTransaction("1", "01-01-2025", "10:00", "Spin", "2500");
        ProfileActivity profile = launch(ProfileActivity.class);
        assertEquals(NAME, profile.nameText.getText().toString());
        assertEquals(EMAIL, profile.emailText.getText().toString());
        assertEquals("ABC123", profile.referCodeText.getText().toString());
        assertEquals("2500", profile.coinText.getText().toString());
        assertEquals("2.5", profile.rupeesText.getText().toString());
    }

    @Test
    public void referCodeIsShownCopiedAndShared() {
        signInWithCode();
        ReferCodeActivity screen = launch(ReferCodeActivity.class);
        assertEquals("ABC123", screen.referCodeText.getText().toString());
        // Tapping the code copies it as the first item of the clipboard's primary clip.
        screen.referCodeText.performClick();
        assertEquals("ABC123", screen.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());

        screen.shareButton.performClick();
        // Share goes through a chooser whose wrapped intent carries the code in its text.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Referal Code : ABC123"));
    }

    @Test
    public void howToUseGoesHomeByItsButtonOrBack() {
        HowtouseActivity help = launch(HowtouseActivity.class);
        help.backButton.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());
        assertTrue(help.isFinishing());

        // Back only has to start MainActivity; finishing is asserted for the button alone.
        HowtouseActivity back = launch(HowtouseActivity.class);
        back.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(back).getNextStartedActivity().getComponent().getClassName());
    }
}
