/*
 * Checks the launch path: the splash reads the screenOrientation extra config, requests portrait
 * or landscape, tells QuickSDK which one, finishes, and starts MainActivity, which then loads the
 * game URL. runSplash is shared with GameTest and StartApp. It builds the splash and advances the
 * main looper by the SDK's splash duration so the splash's delayed work runs.
 */
package com.dralevex.quickgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import com.quicksdk.Extend;
import com.quicksdk.QuickSDK;
import com.quicksdk.QuickSdkSplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Runs the splash until it ends and returns it. */
    static SplashActivity runSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idling for SPLASH_MILLIS runs every task scheduled up to that delay; a task delayed any
        // longer would not run here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(QuickSdkSplashActivity.SPLASH_MILLIS));
        return splash;
    }

    @Test
    public void splashEndsInGameScreenLoadingThePage() {
        // Precondition: the default extra config asks for portrait.
        assertEquals("portrait", Extend.getInstance().getExtrasConfig("screenOrientation"));
        SplashActivity splash = runSplash();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, splash.getRequestedOrientation());
        assertFalse(QuickSDK.getInstance().isLandScape());
        assertTrue(splash.isFinishing());

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity game = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals("http://game.example/", shadowOf(GameTest.webView(game)).getLastLoadedUrl());
    }

    @Test
    public void anyOtherOrientationMeansLandscape() {
        // Only "portrait" selects portrait; "sensor", like any other value, gives landscape.
        Extend.getInstance().setExtrasConfig("screenOrientation", "sensor");
        SplashActivity splash = runSplash();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, splash.getRequestedOrientation());
        assertTrue(QuickSDK.getInstance().isLandScape());
    }
}
