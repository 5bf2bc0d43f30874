package com.norbera.plottapus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/**
 * Starts the app from MainActivity before each test, as the launcher does, after dropping the
 * helpers that an earlier test left in MainActivity's static fields.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTest.ShadowUpActivity.class)
public abstract class AppTest {

    /**
     * Robolectric's activity manager does nothing with Up: this does what Android does when the
     * parent is not below on the back stack, it starts the parent and finishes the activity.
     */
    @Implements(Activity.class)
    public static class ShadowUpActivity extends ShadowActivity {
        @RealObject
        private Activity activity;

        @Implementation
        protected boolean navigateUpTo(Intent upIntent) {
            activity.startActivity(upIntent);
            activity.finish();
            return true;
        }
    }

    MainActivity splash;

    @Before
    public void startApp() {
        if (MainActivity.dbHelper != null) {
            MainActivity.dbHelper.close();
        }
        if (MainActivity.userDbHelper != null) {
            MainActivity.userDbHelper.close();
        }
        MainActivity.dbHelper = null;
        MainActivity.userDbHelper = null;
        MainActivity.currentPlot = null;
        MainActivity.bubble = null;
        MainActivity.bubbleText = null;
        splash = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Opens a screen with the extra that PageListActivity gives it. */
    static <T extends Activity> T open(Class<T> screen, String key, String value) {
        Intent intent = new Intent().putExtra(key, value);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    static AlertDialog latestDialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    static void clickYes() {
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }
}
