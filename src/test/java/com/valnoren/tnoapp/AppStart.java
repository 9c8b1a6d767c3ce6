/*
 * Runs the app's start path under Robolectric against a local RewardsBackend and prints which
 * screen the launcher activity opens.
 */
package com.valnoren.tnoapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import backend.RewardsBackend;

/**
 * Starts the app as its host does (README: mvn -q test -Dtest=AppStart): the backend stand-in on
 * loopback, then the manifest's launcher activity created and resumed, its 3 s wait run, and the
 * screen it opens printed. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        RewardsBackend backend = RewardsBackend.start();
        // Assigned before the activity is built, so anything reading Json.baseUrl during start
        // already sees the local URL.
        Json.baseUrl = backend.url();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Finds the manifest's MAIN/LAUNCHER activity within this package. With none declared,
        // launcher is null and the next line throws.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        Class<? extends Activity> launcherClass = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        // setup runs create, start, post-create, resume and visible, as on a real launch.
        Activity activity = Robolectric.buildActivity(launcherClass, launch).setup().get();
        System.out.println("Backend stand-in at " + backend.url() + ", started " + launcherClass.getSimpleName());
        // Advances the main looper's clock by 3 s, running anything posted with a delay up to
        // then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Null when nothing was started, which prints as "nothing".
        Intent next = shadowOf(activity).getNextStartedActivity();
        System.out.println(launcherClass.getSimpleName() + " opened "
                + (next == null ? "nothing" : next.getComponent().getShortClassName()));
        backend.stop();
    }
}
