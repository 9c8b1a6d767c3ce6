/*
 * Tests the home screen for a signed-in user. It shows the name and the local coin total and
 * offers a 100-coin daily bonus once a day while online. It shows a loaded video on resume, opens
 * task screens from tiles and toggles the navigation drawer. Logout and exit go through confirm
 * dialogs, and an account the backend disabled shows a support email. Every MainActivity started
 * is kept so that its polling worker thread is interrupted and joined after the test. This runs
 * before AppTest's teardown stops the queue and backend.
 */
package com.valnoren.tnoapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;

import com.google.android.material.navigation.NavigationView;
import com.mirinix.realcashplaygames.LoginActivity.AppPrefs;
import com.mirinix.realcashplaygames.LoginActivity.TaskClickListener;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MainActivityTest extends AppTest {

    /**
     * Every home screen launched, so that stopWorkers can end each one's thread.
     */
    private final List<MainActivity> started = new ArrayList<>();

    /** MainActivity, remembered so that its polling worker thread is stopped after the test. */
    private MainActivity home() {
        MainActivity main = launch(MainActivity.class);
        started.add(main);
        // Runs what the screen posted while starting, so its dialogs are showing before the test
        // looks.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @After
    public void stopWorkers() throws InterruptedException {
        for (MainActivity main : started) {
            // Interrupts, then waits at most 2 s for the thread to end before moving on.
            main.workerThread.interrupt();
            main.workerThread.join(2000);
        }
    }

    /** Runs the drawer's slide: nothing draws here, so its animation is stepped as a frame would. */
    private void settle(MainActivity main) {
        // Advancing a second lets the drawer's timed steps run. computeScroll then moves it to
        // where its slide ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.drawerLayout.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String coins(MainActivity main) {
        return ((TextView) main.findViewById(R.id.TootalCoinTextView)).getText().toString();
    }

    @Test
    public void dailyBonusCreditsHundredOnceADayAndShowsTheBalance() {
        signIn();
        MainActivity main = home();
        assertEquals(NAME, ((TextView) main.headerView.findViewById(R.id.named)).getText().toString());
        // With no rows, the total is shown as 00.
        assertEquals("00", coins(main));

        Dialog bonus = dialogWith(R.id.btncol);
        // hj shows the bonus amount offered.
        assertEquals("100", ((TextView) bonus.findViewById(R.id.hj)).getText().toString());
        click(bonus, R.id.btncol);
        assertFalse(bonus.isShowing());
        assertEquals("100", database().getTotalAmount());
        assertEquals("100", coins(main));
        Map<String, String> sent = awaitRequest("JSONTrans.php").fields;
        // The task text sent begins with a space.
        assertEquals(" Daily Task Done", sent.get("task"));
        assertEquals("100", sent.get("coin"));
        assertEquals(EMAIL, sent.get("mno"));

        MainActivity again = home();
        // The second launch on the same day offers no bonus, and the total of 100 is read back
        // from the table.
        assertNull(dialogWith(R.id.btncol));
        assertEquals("100", coins(again));
        // The money view shows 0.01 for 100 coins.
        assertEquals("0.01", ((TextView) again.findViewById(R.id.TootalRupiyTextView)).getText().toString());
    }

    @Test
    public void offlineShowsNoBonusDialogAndKeepsTheBonusForLater() {
        signIn();
        goOffline();
        // Offline, no bonus dialog is shown and none is used up.
        MainActivity main = home();
        assertNull(dialogWith(R.id.btncol));
        assertEquals("00", coins(main));

        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Back on Wi-Fi, a fresh launch offers the bonus, so the offline launch had not used it.
        home();
        assertNotNull(dialogWith(R.id.btncol));
    }

    @Test
    public void aClosedVideoDoesNotBringAnotherOnTheResumeItCauses() {
        signIn();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        started.add(controller.get());
        shadowOf(Looper.getMainLooper()).idle();
        // Closes whatever the launch showed, so the counts below see only new ads.
        closeAds();
        // back from another screen: the video loaded meanwhile is shown
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, closeAds());
        // the video closing resumes the screen, as a full-screen ad does
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, closeAds());
    }

    @Test
    public void tilesOpenTheirScreensAndTheToolbarTogglesTheDrawer() {
        signIn();
        MainActivity main = home();
        // One tile for each screen listed in TaskClickListener.screens.
        assertEquals(TaskClickListener.screens.length, main.taskRecyclerView.getAdapter().getItemCount());
        for (int tile : new int[]{0, 10}) {
            // Scrolling and idling lays out tile 10, which may be off screen, so its view holder
            // exists for the click.
            main.taskRecyclerView.scrollToPosition(tile);
            shadowOf(Looper.getMainLooper()).idle();
            main.taskRecyclerView.findViewHolderForAdapterPosition(tile).itemView.performClick();
            assertEquals(TaskClickListener.screens[tile].getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // The drawer toggle is found by type as the toolbar's ImageButton.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        settle(main);
        assertTrue(main.drawerLayout.isDrawerOpen(GravityCompat.START));

        NavigationView navigation = main.findViewById(R.id.navigation_view);
        // Adds an item with id 1 so that one can be selected; selecting it closes the drawer.
        navigation.getMenu().add(0, 1, 0, "Item");
        navigation.getMenu().performIdentifierAction(1, 0);
        settle(main);
        assertFalse(main.drawerLayout.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void logoutWipesTransactionsResetsLoginAndFinishes() {
        signIn();
        MainActivity main = home();
        // Collects the daily bonus so there is a row for logout to delete.
        click(dialogWith(R.id.btncol), R.id.btncol);
        assertEquals("100", database().getTotalAmount());

        main.findViewById(R.id.LogoutCardView).performClick();
        click(dialogWith(R.id.logoutButton), R.id.logoutButton);
        assertNull(database().getTotalAmount());
        // The default is 1, so reading -1 shows that logout wrote -1 rather than removing the key.
        assertEquals(-1, AppPrefs.sharedPreferences.getInt(AppPrefs.loginKey, 1));
        assertTrue(main.isFinishing());
    }

    @Test
    public void disabledAccountShowsTheSupportEmail() {
        // Marks the account disabled on the backend before the app asks about it.
        backend.disable(EMAIL);
        signIn();
        launch(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The account state reaches preferences through the splash screen. The home screen
        // launched next reads the stored value.
        await(() -> "disable".equals(AppPrefs.sharedPreferences.getString(AppPrefs.disableKey, null)));

        home();
        Dialog disabled = dialogWith(R.id.gmailTextView);
        assertNotNull(disabled);
        // The dialog shows the support address the backend holds.
        assertEquals(backend.supportEmail, ((TextView) disabled.findViewById(R.id.gmailTextView)).getText().toString());
    }

    @Test
    public void backAsksAndExitFinishes() {
        signIn();
        MainActivity main = home();
        main.onBackPressed();
        // Back opens an exit confirmation; only its exit button finishes the screen.
        click(dialogWith(R.id.exitButton), R.id.exitButton);
        assertTrue(main.isFinishing());
    }
}
