package com.example.xykjsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.example.xykjsdk.http.HttpInterface;
import com.example.xykjsdk.util.PreferenceUtil;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class RoleTest extends SdkCase {

    @Test
    public void updateroleReportsTheRoleAfterInitgame() {
        login();
        int from = server.requests().size();
        sdk.updaterole("g1", "s 1", "10000", "Red Hero&x=1 勇者", "3", "mage", "0", "999");
        waitFor(() -> received.contains("demo " + XinyouCallBackNumber.CallBack_Role));
        assertEquals(Arrays.asList("initgame", "updaterole"), typesSince(from));
        assertEquals("Red Hero&x=1 勇者", server.requests().get(from + 1).get("rolename"));
        assertEquals("s 1", server.requests().get(from + 1).get("gsid"));
    }

    @Test
    public void updateroleWithAKeyTheServerDoesNotShareToastsTheCode() {
        login();
        int from = server.requests().size();
        String key = HttpInterface.URL_Key;
        HttpInterface.URL_Key = "other-key";
        try {
            sdk.updaterole("g1", "s1", "10000", "hero", "3", "mage", "0", "999");
            waitFor(() -> "Code2".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            HttpInterface.URL_Key = key;
        }
        assertEquals(Collections.singletonList("initgame"), typesSince(from));
        assertEquals(Collections.singletonList("login 10000 alice"), received);
    }

    @Test
    public void roleScreenSendsAChangedRoleOnceAndCachesIt() {
        login();
        Intent intent = new Intent(game, XinyouRoleActivity.class).putExtra("gid", "g1").putExtra("sid", "s1")
                .putExtra("uid", "10000").putExtra("username", "hero").putExtra("level", "4")
                .putExtra("professional", "mage").putExtra("conversion", "1");
        int from = server.requests().size();
        XinyouRoleActivity role = Robolectric.buildActivity(XinyouRoleActivity.class, intent).setup().get();
        waitFor(role::isFinishing);
        assertEquals(Arrays.asList("initgame", "updaterole"), typesSince(from));
        assertEquals(XinyouCallBackNumber.CallBack_Role, shadowOf(role).getResultCode());
        assertEquals("4", PreferenceUtil.getString(app, "roleLevel"));

        role = Robolectric.buildActivity(XinyouRoleActivity.class, intent).setup().get();
        assertTrue(role.isFinishing());
        assertEquals(XinyouCallBackNumber.CallBack_Role, shadowOf(role).getResultCode());
        assertEquals(2, typesSince(from).size());
    }
}
