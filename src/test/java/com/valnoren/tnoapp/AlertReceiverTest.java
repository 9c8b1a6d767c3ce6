/*
 * Robolectric tests of AlertReceiver: each alarm extra, with its id as the value, must post a
 * notification under that id whose tap opens the matching screen. One test goes through a real
 * broadcast and follows the tap, and the other calls onReceive directly for all five extras.
 */
package com.valnoren.tnoapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AlertReceiverTest extends AppTest {

    NotificationManager notifications() {
        return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void theSuperOfferAlarmPostsANotificationThatOpensTheTasks() throws Exception {
        // sendBroadcast only queues delivery on the main looper, so idling the looper runs
        // onReceive before the notification is read.
        app().sendBroadcast(new Intent(app(), AlertReceiver.class).putExtra("id4", 5));
        shadowOf(Looper.getMainLooper()).idle();
        Notification posted = shadowOf(notifications()).getNotification(5);
        assertEquals("Super Offer", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Time Finish Now You can Super Offer", posted.extras.getString(Notification.EXTRA_TEXT));
        // Sending the content intent records the started activity on the shadow application, where
        // getNextStartedActivity picks it up.
        posted.contentIntent.send();
        assertEquals(TaskActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachAlarmIdOpensItsOwnScreen() {
        String[] extras = {"id", "id1", "id2", "id3", "id4"};
        String[] titles = {"Spin", "Scratch", "Watch Video", "Lucky Spin", "Super Offer"};
        Class<?>[] screens = {SpinWheel.class, ScratchActivity.class, SpecialVideo.class, LuckySpin.class, TaskActivity.class};
        for (int i = 0; i < 5; i++) {
            // Value i+1 pairs with extras[i], from "id"=1 for Spin to "id4"=5 for Super Offer,
            // matching CoinDisplay's "id" 1 and "id3" 4.
            new AlertReceiver().onReceive(app(), new Intent().putExtra(extras[i], i + 1));
            Notification posted = shadowOf(notifications()).getNotification(i + 1);
            assertEquals(titles[i], posted.extras.getString(Notification.EXTRA_TITLE));
            Intent opens = shadowOf(posted.contentIntent).getSavedIntent();
            assertEquals(screens[i].getName(), opens.getComponent().getClassName());
            // Resolving the intent checks that the screen is declared in the manifest, not just
            // named.
            assertNotNull(app().getPackageManager().resolveActivity(opens, 0));
        }
        // Five distinct ids give five notifications; a shared id would have replaced one and left
        // fewer.
        assertEquals(5, shadowOf(notifications()).size());
    }
}
