/*
 * Base class for the Robolectric tests. Before each test it starts a fresh RewardsBackend and
 * points the static Json.baseUrl at it. After each test it stops the app's Volley queue and the
 * backend, then empties the static Json.transactions and CoinDisplay.otpItems lists, so no test
 * sees another's leftovers. Subclasses store a signed-in user, launch screens, and use await to
 * pump the main looper while network replies arrive. They then inspect what the backend received
 * and which dialogs are showing.
 */
package com.valnoren.tnoapp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirinix.realcashplaygames.LoginActivity.AppPrefs;
import com.mirinix.realcashplaygames.LoginActivity.CoinDisplay;
import com.mirinix.realcashplaygames.LoginActivity.GiftCardDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.RewardsBackend;

/**
 * What every test of the app shares: the backend stand-in on loopback with Json.baseUrl pointed
 * at it, a signed-in user, and ways to wait for Volley's replies and to find the dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Stored user name and number. Tests compare the mno and umno fields the app sends against
     * EMAIL.
     */
    public static final String NAME = "Asha";
    public static final String EMAIL = "asha@mail.example";

    /**
     * Replaced by a newly started server before every test, so received requests never carry over
     * between tests.
     */
    public RewardsBackend backend;

    @Before
    public void startBackend() throws IOException {
        backend = RewardsBackend.start();
        // Set before the test body launches any screen, so every request goes to this test's
        // backend.
        Json.baseUrl = backend.url();
    }

    @After
    public void stopBackend() {
        // The queue stays null if nothing created it. Stopping it halts Volley's threads before
        // the backend goes away under them.
        if (MyApplication.getInstance().requestQueue != null) {
            MyApplication.getInstance().requestQueue.stop();
        }
        backend.stop();
        // These lists are static and outlive the test; clearing them keeps one test's rows out of
        // the next.
        Json.transactions.clear();
        CoinDisplay.otpItems.clear();
    }

    public Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The stored user, as the login screen leaves it. */
    public void signIn() {
        // The constructor is run for its effect: the static AppPrefs.editor is used on the next
        // line.
        new AppPrefs(app());
        // The login flag 1 is what the login screens leave, and tests read -1 while nobody is
        // signed in. commit writes synchronously, so a screen launched next sees it.
        AppPrefs.editor.putInt(AppPrefs.loginKey, 1).putString(AppPrefs.userNameKey, NAME)
                .putString(AppPrefs.userNumberKey, EMAIL).commit();
    }

    public <T extends Activity> T launch(Class<T> screen) {
        // setup() runs create, start, post-create, resume and visible, so the returned screen is
        // fully shown.
        return Robolectric.buildActivity(screen).setup().get();
    }

    public GiftCardDatabase database() {
        return new GiftCardDatabase(app());
    }

    /** Runs the main looper, with real time passing for Volley's threads, until the condition holds. */
    public void await(BooleanSupplier condition) {
        // Gives up after 10 s of wall-clock time. Each round first idles the looper so posted
        // replies are delivered, then tests the condition, then sleeps 20 ms to let background
        // threads progress.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // fail throws an AssertionError, so the calling test stops here.
        fail("timed out waiting");
    }

    /** Waits until the backend has received a request to the script, and returns the last. */
    public RewardsBackend.Request awaitRequest(String script) {
        // Reads again after the wait, so a newer matching request that arrived in between is the
        // one returned.
        await(() -> lastRequest(script) != null);
        return lastRequest(script);
    }

    public RewardsBackend.Request lastRequest(String script) {
        // Scanned under the list's own monitor. Searching from the end returns the newest request
        // for that script.
        synchronized (backend.received) {
            for (int i = backend.received.size() - 1; i >= 0; i--) {
                if (backend.received.get(i).script.equals(script)) {
                    return backend.received.get(i);
                }
            }
        }
        return null;
    }

    /** The newest showing dialog that holds a view with this id, or null. */
    public Dialog dialogWith(int viewId) {
        // The list can still hold dismissed dialogs, hence the isShowing check. The newest is
        // tried first.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(viewId) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** Closes the stand-in ads showing (a dialog holding only a TextView "Ad"); returns how many. */
    public int closeAds() {
        int closed = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // The first child of the content frame is the view the dialog was given.
            View content = ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
            if (d.isShowing() && content instanceof TextView && "Ad".contentEquals(((TextView) content).getText())) {
                d.dismiss();
                closed++;
            }
        }
        return closed;
    }

    public void click(Dialog dialog, int viewId) {
        View view = dialog.findViewById(viewId);
        // A null dialog or a missing view throws here, failing the test at this click.
        view.performClick();
    }

    /** No network at all. */
    public void goOffline() {
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network and marking Wi-Fi and mobile as disconnected covers checks
        // made through either getActiveNetworkInfo or per-type getNetworkInfo.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        for (int type : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
    }
}
