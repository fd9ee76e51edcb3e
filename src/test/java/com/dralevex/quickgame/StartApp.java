/*
 * Runs the splash, starts MainActivity from the intent the splash launched, and prints the
 * results. It reports whether the splash finished, its requested orientation, the game activity's
 * class and the URL its WebView loaded. It asserts nothing, so it prints output rather than
 * checking it.
 */
package com.dralevex.quickgame;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app in its host, Robolectric: README's start command (not part of the test run). */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        SplashActivity splash = StartTest.runSplash();
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("splash finished: " + splash.isFinishing() + ", requested orientation: " + splash.getRequestedOrientation());
        MainActivity game = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        System.out.println("screen: " + game.getClass().getName());
        System.out.println("loading: " + shadowOf(GameTest.webView(game)).getLastLoadedUrl());
    }
}
