package com.example.xykjsdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.dralevex.quickgame.R;
import com.example.platform.PlatformServer;
import com.example.xykjsdk.ui.XinyouLoginActivity;
import com.example.xykjsdk.util.PreferenceUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A game that uses the SDK against the platform stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkCase {
    // One server for the run: HttpInterface reads its preferences once per process.
    protected static PlatformServer server;
    protected final List<String> received = new ArrayList<>();
    protected Application app;
    protected Activity game;
    protected xykjsdk sdk;

    @Before
    public void startGame() throws IOException {
        if (server == null) {
            server = new PlatformServer("pid-1", "key-1");
            server.addAccount("alice", "secret");
        }
        app = RuntimeEnvironment.getApplication();
        PreferenceUtil.putString(app, "urlbase", server.url());
        PreferenceUtil.putString(app, "urlpid", "pid-1");
        PreferenceUtil.putString(app, "urlkey", "key-1");
        game = Robolectric.buildActivity(Activity.class).setup().get();
        sdk = xykjsdk.getInstance(game);
        sdk.setXinyouCallBackLogin(new XinyouCallBackLogin() {
            public void callBackLoginOnSuccess(String uid, String uname) {
                received.add("login " + uid + " " + uname);
            }

            public void demo(int callBackType) {
                received.add("demo " + callBackType);
            }
        });
    }

    /** Opens the login screen as Login does and signs in; the screen stays open. */
    protected XinyouLoginActivity submitLogin(String uname, String pwd) {
        sdk.Login("unid-1", "g1", "s1");
        XinyouLoginActivity login = Robolectric.buildActivity(XinyouLoginActivity.class,
                shadowOf(game).getNextStartedActivity()).setup().get();
        ((EditText) login.findViewById(R.id.sdk_login_account)).setText(uname);
        ((EditText) login.findViewById(R.id.sdk_login_password)).setText(pwd);
        login.findViewById(R.id.sdk_login_btn).performClick();
        return login;
    }

    protected XinyouLoginActivity login() {
        XinyouLoginActivity login = submitLogin("alice", "secret");
        waitFor(login::isFinishing);
        return login;
    }

    /** Runs the main looper until the condition holds, for at most five seconds. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The types of the requests that reached the server since {@code from}. */
    protected static List<String> typesSince(int from) {
        List<String> types = new ArrayList<>();
        server.requests().subList(from, server.requests().size()).forEach(r -> types.add(r.get("type")));
        return types;
    }

    protected static Intent nextService(Application app) {
        return shadowOf(app).getNextStartedService();
    }
}
