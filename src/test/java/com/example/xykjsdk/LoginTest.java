package com.example.xykjsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.example.xykjsdk.ui.XinyouLoginActivity;
import com.example.xykjsdk.ui.XinyouLoginMyService;
import com.example.xykjsdk.ui.ball.XinyouBallsActivity;
import com.example.xykjsdk.util.PreferenceUtil;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends SdkCase {

    @Test
    public void loginStoresTheAccountStartsBothServicesAndTellsTheGame() {
        int from = server.requests().size();
        XinyouLoginActivity login = login();
        assertEquals(Arrays.asList("login"), typesSince(from));
        for (String[] kept : new String[][] {{"pid", "unid-1"}, {"gid", "g1"}, {"sid", "s1"}, {"uname", "alice"}, {"uid", "10000"}}) {
            assertEquals(kept[1], PreferenceUtil.getString(app, kept[0]));
        }
        assertFalse(PreferenceUtil.getString(app, "token").isEmpty());

        Intent ball = nextService(app);
        assertEquals(XinyouBallsActivity.class.getName(), ball.getComponent().getClassName());
        assertEquals("1", ball.getStringExtra("ontype"));
        Intent keepAlive = nextService(app);
        assertEquals(XinyouLoginMyService.class.getName(), keepAlive.getComponent().getClassName());
        assertEquals("127.0.0.1", keepAlive.getStringExtra("ip"));

        assertEquals(Arrays.asList("login 10000 alice"), received);
        assertEquals(XinyouCallBackNumber.CallBack_Login, shadowOf(login).getResultCode());
        assertEquals("10000", shadowOf(login).getResultIntent().getStringExtra("uid"));

        xykjsdk.getInstance(game).demo(XinyouCallBackNumber.CallBack_Role);
        assertEquals(Arrays.asList("login 10000 alice", "demo " + XinyouCallBackNumber.CallBack_Role), received);
    }

    @Test
    public void refusedOrEmptyLoginToastsAndStays() {
        XinyouLoginActivity login = submitLogin("alice", "wrong");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Code3", ShadowToast.getTextOfLatestToast());

        int from = server.requests().size();
        login = submitLogin("alice", "");
        assertEquals("账号或密码为空", ShadowToast.getTextOfLatestToast());
        assertEquals(0, typesSince(from).size());
        assertFalse(login.isFinishing());
        assertEquals("", PreferenceUtil.getString(app, "uid"));
        assertTrue(received.isEmpty());
    }

    @Test
    public void keepAliveServiceReportsTheUser() {
        login();
        nextService(app);
        Robolectric.buildService(XinyouLoginMyService.class, nextService(app)).create().startCommand(0, 1);
        int from = server.requests().size();
        // The worker sleeps half an hour between reports; waking it stands for the time passing.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("IntentService[XinyouLoginMyService]")) {
                thread.interrupt();
            }
        }
        waitFor(() -> typesSince(from).contains("xy.report.user.active"));
        List<Map<String, String>> requests = server.requests();
        Map<String, String> report = requests.get(requests.size() - 1);
        assertEquals("10000 alice g1 sdk_a_s",
                report.get("uid") + " " + report.get("uname") + " " + report.get("gid") + " " + report.get("channelid"));
    }

    @Test
    public void activityResultOfLoginKeepsTheAccount() {
        sdk.onActivityResult(1000, XinyouCallBackNumber.CallBack_Login,
                new Intent().putExtra("uid", "7").putExtra("uname", "bob"));
        assertEquals("7", PreferenceUtil.getString(app, "xyuid"));
        assertEquals("bob", PreferenceUtil.getString(app, "xyuname"));
    }
}
