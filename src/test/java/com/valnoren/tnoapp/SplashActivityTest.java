package com.valnoren.tnoapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Test;

import java.time.Duration;

public class SplashActivityTest extends AppTest {

    public SplashActivity waitOutSplash() {
        SplashActivity splash = launch(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return splash;
    }

    @Test
    public void storedUserIsCheckedAndGoesHome() {
        signIn();
        SplashActivity splash = waitOutSplash();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals(EMAIL, awaitRequest("JSONDisable.php").fields.get("umno"));
        assertEquals(NAME, awaitRequest("JSONLogin.php").fields.get("name"));
    }

    @Test
    public void newUserGoesToLogin() {
        SplashActivity splash = waitOutSplash();
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineShowsTheDialogWhoseButtonsTryAgainAndOpenSettings() {
        goOffline();
        SplashActivity splash = waitOutSplash();
        assertNull(shadowOf(splash).getNextStartedActivity());
        Dialog noInternet = dialogWith(R.id.refreshButton);
        assertNotNull(noInternet);

        click(noInternet, R.id.openDataButton);
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(splash).getNextStartedActivity().getAction());

        click(noInternet, R.id.refreshButton);
        assertNotNull(dialogWith(R.id.refreshButton));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
