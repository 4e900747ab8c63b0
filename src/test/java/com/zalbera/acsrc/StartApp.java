/*
 * Starts whichever activity the manifest marks as launcher, found through the package manager's
 * launch intent, runs the main looper's due tasks once and prints the screen's visible texts with
 * AppDriver.texts.
 */
package com.zalbera.acsrc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part: starts the manifest's launcher activity under Robolectric and prints the
 * visible texts of its screen. Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent vIntent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.zalbera.acsrc");
        // The class is read from the intent, so the run follows the manifest rather than a named
        // activity.
        Class<? extends Activity> vClass = Class.forName(vIntent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity vActivity = Robolectric.buildActivity(vClass, vIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.print(AppDriver.texts(vActivity));
    }
}
