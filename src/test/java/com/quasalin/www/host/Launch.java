package com.quasalin.www.host;

import com.quasalin.www.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app from its launcher, MainActivity, under Robolectric against the backend
 * replacement, and prints the texts its first screen shows. Not part of the normal test run:
 * mvn -q test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() {
        Host.prepare();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Host.settle();
        for (String text : Host.texts(controller.get().getWindow().getDecorView())) {
            System.out.println(text);
        }
    }
}
