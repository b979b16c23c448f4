/*
 * Drives the launch as a loop: the launcher activity is built from the package's launch intent,
 * then the main looper is advanced one simulated second at a time and each newly started activity
 * is built and printed in turn. The test passes on reaching SplashHomeActivity or
 * SplashMenuActivity and fails after 30 simulated seconds otherwise.
 */
package com.car.photoeditor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

/**
 * The app's start in its host: Robolectric creates MainApplication from the manifest, then this opens the
 * launcher activity with the host's stand-ins set up, lets the app's timers run and prints each screen that
 * comes up, until the ad home or the menu. Run with: mvn -B -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Runs before any activity is built, so the first screen's setup already sees what
        // HostSetup installs.
        HostSetup.install();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        // The class is loaded by name from the intent's component, and setup() takes the activity
        // through create, start and resume.
        Activity screen = Robolectric.buildActivity(Activity.class.getClassLoader()
                .loadClass(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        print(screen);
        for (int second = 0; second < 30; second++) {
            // Runs the tasks due within the next second, so a task posted with a 3-second delay
            // runs during the third pass.
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            // Each call takes the intent off the started-activity queue, so a screen is seen once,
            // and at most one is taken per pass.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) continue;
            screen = Robolectric.buildActivity(Activity.class.getClassLoader()
                    .loadClass(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            HostSetup.settle();
            print(screen);
            // instanceof also matches subclasses of either screen.
            if (screen instanceof SplashHomeActivity || screen instanceof SplashMenuActivity) return;
        }
        throw new AssertionError("neither the ad home nor the menu came up");
    }

    private static void print(Activity screen) {
        StringBuilder texts = new StringBuilder();
        collect(screen.getWindow().getDecorView(), texts);
        System.out.println("Screen: " + screen.getClass().getName() + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // A view that is not visible is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty texts are left out, and each other text goes on its own indented, quoted line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  \"").append(((TextView) view).getText()).append('"');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
