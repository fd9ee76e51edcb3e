/*
 * Robolectric tests of the bridge between the game page and the SDK. They call the JSInterface
 * methods directly, as page script would, and check what reaches the SDK singletons or what
 * JavaScript the WebView is told to load. Before each test the Callback singleton is cleared, the
 * splash is run to its end, and MainActivity is built from the intent the splash started. Each
 * test therefore gets a fresh page, WebView and registered interface. Results sent to the page are
 * read back from the last loaded javascript: URL, whose single argument is a quoted JSON string.
 */
package com.dralevex.quickgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.quicksdk.Payment;
import com.quicksdk.User;
import com.quicksdk.entity.UserInfo;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The game page's calls, as the JavaScript interface receives them, and what the page is told back. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
    private WebView page;
    private JSInterface js;

    /**
     * MainActivity passes the WebView itself to setContentView, so it is the first child of
     * android.R.id.content.
     */
    static WebView webView(MainActivity game) {
        return (WebView) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Before
    public void openGameScreen() throws Exception {
        // Robolectric keeps static state between tests; a new process starts without a Callback.
        Field instance = Callback.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, null);
        SplashActivity splash = StartTest.runSplash();
        // Built from the splash's next started intent, so MainActivity starts the way the splash
        // launches it.
        MainActivity game = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        page = webView(game);
        js = (JSInterface) shadowOf(page).getJavascriptInterface("JSInterface");
    }

    /** The JSON string that the page's function {@code name} was last called with. */
    private JSONObject told(String name) throws Exception {
        // Runs pending main-looper tasks first, so loads posted there are recorded before the URL
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        String url = shadowOf(page).getLastLoadedUrl();
        String prefix = "javascript:" + name + "(";
        assertTrue(url, url.startsWith(prefix));
        // Example: javascript:loginCallback("{\"status\":1}") loses its prefix and its closing
        // ')'. The tokener reads the quoted literal back into the JSON text, which is then parsed.
        return new JSONObject((String) new JSONTokener(url.substring(prefix.length(), url.length() - 1)).nextValue());
    }

    @Test
    public void loginGivesThePageTheAccount() throws Exception {
        // The account set here is what the following login reports; the next test sets null to
        // make sign-in fail.
        User.getInstance().setAccount(new UserInfo("42", "tok", "player"));
        js.login();
        JSONObject result = told("loginCallback");
        assertEquals(1, result.getInt("status"));
        JSONObject data = result.getJSONObject("data");
        assertEquals("42", data.getString("uid"));
        assertEquals("tok", data.getString("token"));
        // The page receives the SDK's user name under the key username.
        assertEquals("player", data.getString("username"));
    }

    @Test
    public void failedSignInGivesStatusZeroAndNoData() throws Exception {
        User.getInstance().setAccount(null);
        js.login();
        JSONObject result = told("loginCallback");
        assertEquals(0, result.getInt("status"));
        // A failed login sends status 0 and leaves out data entirely rather than sending it empty.
        assertFalse(result.has("data"));
    }

    @Test
    public void roleInfoReachesTheSdkFieldByField() throws Exception {
        List<String> keys = Arrays.asList("serverId", "serverName", "userRoleName", "userRoleId", "userRoleBalance",
                "vipLevel", "userRoleLevel", "partyName", "roleCreateTime", "partyId", "gameRoleGender",
                "gameRolePower", "partyRoleId", "partyRoleName", "professionId", "profession", "friendlist");
        JSONObject role = new JSONObject();
        for (String key : keys) {
            // Each value equals its key, so the expected map shows which page key fed which SDK
            // field.
            role.put(key, key);
        }
        js.uploadGameRoleInfo(role.put("isCreateRole", "true").toString());
        assertEquals("{ServerID=serverId, ServerName=serverName, GameRoleName=userRoleName, GameRoleID=userRoleId, "
                + "GameBalance=userRoleBalance, VipLevel=vipLevel, GameUserLevel=userRoleLevel, PartyName=partyName, "
                + "RoleCreateTime=roleCreateTime, PartyId=partyId, GameRoleGender=gameRoleGender, "
                + "GameRolePower=gameRolePower, PartyRoleId=partyRoleId, PartyRoleName=partyRoleName, "
                + "ProfessionId=professionId, Profession=profession, Friendlist=friendlist}",
                User.getInstance().getGameRoleInfo().getFields().toString());
        assertTrue(User.getInstance().isCreateRole());

        // Only the exact text "true" marks a created role; "yes" yields false.
        js.uploadGameRoleInfo(role.put("isCreateRole", "yes").toString());
        assertFalse(User.getInstance().isCreateRole());
    }

    @Test
    public void payHandsTheOrderAndRoleToTheSdk() throws Exception {
        // count 60 and amount 6.5 reach the order as 60 and 6.5, and callbackUrl passes through
        // unchanged.
        js.pay(new JSONObject().put("cpOrderNo", "o-1").put("subject", "gems").put("count", 60).put("amount", 6.5)
                .put("goodsId", "g-9").put("extrasParams", "x").put("callbackUrl", "http://cb.example/")
                .put("serverId", "s1").put("userServer", "Server One").put("userRoleName", "hero")
                .put("userRoleId", "r7").put("userLevel", "12").toString());
        assertEquals("{CpOrderID=o-1, GoodsName=gems, Count=60, Amount=6.5, GoodsID=g-9, ExtrasParams=x, "
                + "CallbackUrl=http://cb.example/}", Payment.getInstance().getOrderInfo().getFields().toString());
        // Role fields the page does not send are expected as fixed values: VipLevel, GameBalance
        // and PartyName are 1, and RoleCreateTime is 111.
        assertEquals("{ServerID=s1, ServerName=Server One, GameRoleName=hero, GameRoleID=r7, GameUserLevel=12, "
                + "VipLevel=1, GameBalance=1, PartyName=1, RoleCreateTime=111}",
                Payment.getInstance().getGameRoleInfo().getFields().toString());
    }

    @Test
    public void logoutAndSwitchAccountReachThePage() throws Exception {
        // Logout carries no data, so the page's function is called with no argument.
        User.getInstance().logout();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:logoutCallback()", shadowOf(page).getLastLoadedUrl());

        // Switching account reports the newly set account with status 1.
        User.getInstance().setAccount(new UserInfo("43", "tok2", "other"));
        User.getInstance().switchAccount();
        JSONObject result = told("switchAccountCallback");
        assertEquals(1, result.getInt("status"));
        assertEquals("43", result.getJSONObject("data").getString("uid"));
    }
}
