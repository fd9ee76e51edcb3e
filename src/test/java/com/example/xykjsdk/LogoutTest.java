package com.example.xykjsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.dralevex.quickgame.R;
import com.example.xykjsdk.ui.XinyouLoginMyService;
import com.example.xykjsdk.ui.ball.XinyouBallsActivity;
import com.example.xykjsdk.util.PreferenceUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class LogoutTest extends SdkCase {

    private void assertLoggedOut() {
        for (String key : new String[] {"pid", "gid", "sid", "uname", "uid", "token"}) {
            assertEquals(key, "", PreferenceUtil.getString(app, key));
        }
        assertTrue(received.contains("demo " + XinyouCallBackNumber.CallBack_LoginExit));
        assertEquals(XinyouBallsActivity.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(XinyouLoginMyService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void logoutAsksFirst() {
        login();
        sdk.Logoutlogin();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.xykjsdk_dialog_no).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("alice", PreferenceUtil.getString(app, "uname"));
        assertNull(shadowOf(app).getNextStoppedService());

        sdk.Logoutlogin();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.xykjsdk_dialog_yes).performClick();
        assertFalse(dialog.isShowing());
        assertLoggedOut();
    }

    @Test
    public void logoutWithoutAsking() {
        login();
        sdk.LogoutLogin();
        assertLoggedOut();
    }
}
