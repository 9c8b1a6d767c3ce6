/*
 * Drives the splash screen, which routes once three seconds of looper time have passed. A stored
 * user is rechecked through JSONDisable and JSONLogin and sent home, a new user goes to login, and
 * a splash closed before then opens nothing. With no connection it shows a dialog instead, whose
 * buttons open the wireless settings or retry, and cancelling that dialog brings it back.
 * Connectivity is faked through Robolectric's ConnectivityManager shadow.
 */
package com.valnoren.tnoapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

public class SplashActivityTest extends AppTest {

    public SplashActivity waitOutSplash() {
        SplashActivity splash = launch(SplashActivity.class);
        // Three seconds of looper time cover the splash delay before it routes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return splash;
    }

    @Test
    public void storedUserIsCheckedAndGoesHome() {
        signIn();
        SplashActivity splash = waitOutSplash();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // Both checks carry the stored user: the email under umno and the name under name.
        assertEquals(EMAIL, awaitRequest("JSONDisable.php").fields.get("umno"));
        assertEquals(NAME, awaitRequest("JSONLogin.php").fields.get("name"));
    }

    @Test
    public void newUserOnWifiWithNoMobileRadioGoesToLogin() {
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no mobile network info at all and only a connected Wi-Fi, the splash still reaches
        // login.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        SplashActivity splash = waitOutSplash();
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingWithinTheWaitOpensNothing() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // Finishing and destroying before the delay ends must leave the pending route with nothing
        // to start.
        controller.get().finish();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void offlineShowsTheDialogWhoseButtonsTryAgainAndOpenSettings() {
        goOffline();
        SplashActivity splash = waitOutSplash();
        // Offline, nothing is started; the no-internet dialog shows instead.
        assertNull(shadowOf(splash).getNextStartedActivity());
        Dialog noInternet = dialogWith(R.id.refreshButton);
        assertNotNull(noInternet);

        click(noInternet, R.id.openDataButton);
        // getNextStartedActivity removes the intent it returns, so the null check after the retry
        // sees only what the retry started.
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(splash).getNextStartedActivity().getAction());

        click(noInternet, R.id.refreshButton);
        // Still offline, retrying shows the dialog again and starts nothing.
        assertNotNull(dialogWith(R.id.refreshButton));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void cancellingTriesAgainAndRefreshOnceOnlineGoesOn() {
        goOffline();
        SplashActivity splash = waitOutSplash();
        dialogWith(R.id.refreshButton).cancel();
        // Cancelling acts as a retry: once the looper is drained, the dialog is back.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog again = dialogWith(R.id.refreshButton);
        assertNotNull(again);

        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        // Setting the active network to Wi-Fi as well puts the device online for the refresh,
        // which then routes the signed-out user to login.
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        click(again, R.id.refreshButton);
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
