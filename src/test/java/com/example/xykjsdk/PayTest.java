package com.example.xykjsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.dralevex.quickgame.R;
import com.example.xykjsdk.ui.XinyouPayGameActivity;
import com.example.xykjsdk.ui.ball.XinyouBallsActivity;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PayTest extends SdkCase {

    /** Pays as a game does: the ball service opens the pay screen, which asks the server. */
    private XinyouPayGameActivity pay(String money, String other) {
        shadowOf(app).clearStartedServices();
        sdk.pay("unid-1", "g1", "s1", money, other);
        XinyouBallsActivity ball = Robolectric.buildService(XinyouBallsActivity.class, nextService(app)).create().startCommand(0, 1).get();
        return Robolectric.buildActivity(XinyouPayGameActivity.class, shadowOf(ball).getNextStartedActivity()).setup().get();
    }

    private XinyouPayGameActivity openPayPage() {
        login();
        XinyouPayGameActivity pay = pay("6", "order-1");
        WebView web = pay.findViewById(R.id.sdk_pay);
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        return pay;
    }

    /** Leaving by this view shows the ball again and gives the game this result. */
    private void assertLeaves(int viewId, int callBack) {
        XinyouPayGameActivity pay = openPayPage();
        pay.findViewById(viewId).performClick();
        assertTrue(pay.isFinishing());
        assertEquals("1", nextService(app).getStringExtra("ontype"));
        assertEquals("demo " + callBack, received.get(received.size() - 1));
    }

    @Test
    public void payOpensThePayScreenAndLoadsThePlatformsPayPage() {
        int from = server.requests().size();
        XinyouPayGameActivity pay = openPayPage();
        assertEquals(Arrays.asList("login", "initgame", "pay"), typesSince(from));
        assertEquals("6 order-1 10000", server.requests().get(from + 2).get("money") + " "
                + server.requests().get(from + 2).get("other") + " " + server.requests().get(from + 2).get("uid"));
        WebView web = pay.findViewById(R.id.sdk_pay);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(server.url().replace("/api/", "/pay?order=")));
    }

    @Test
    public void tooSmallAmountOrEmptyOrderSendsNoPayRequest() {
        login();
        for (String[] refused : new String[][] {{"0.5", "order-2", "充值金额必须大于1元"}, {"6", "", "订单号为空"}}) {
            int from = server.requests().size();
            pay(refused[0], refused[1]);
            waitFor(() -> refused[2].equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(Collections.singletonList("initgame"), typesSince(from));
        }
    }

    @Test
    public void payWhenLoggedOutHidesTheBallAndOpensNoPayScreen() {
        sdk.pay("unid-1", "g1", "s1", "6", "order-3");
        XinyouBallsActivity ball = Robolectric.buildService(XinyouBallsActivity.class, nextService(app)).create().startCommand(0, 1).get();
        assertNull(shadowOf(ball).getNextStartedActivity());
        assertEquals(View.GONE, BallTest.ballView(ball).getVisibility());
    }

    @Test
    public void exitIconReturnAndFailButtonsLeaveAndTellTheGame() {
        assertLeaves(R.id.sdk_txt_exit, XinyouCallBackNumber.CallBack_PayExit);
        assertLeaves(R.id.sdk_pay_btnreturn, XinyouCallBackNumber.CallBack_PayExit);
        assertLeaves(R.id.sdk_pay_btnfail, XinyouCallBackNumber.CallBack_PayFail);
    }

    @Test
    public void backKeyAsksBeforeLeaving() {
        XinyouPayGameActivity pay = openPayPage();
        for (int button : new int[] {R.id.xykjsdk_dialog_yes, R.id.xykjsdk_dialog_no}) {
            pay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            pay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            assertFalse(pay.isFinishing());
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(button).performClick();
        }
        assertTrue(pay.isFinishing());
        assertEquals("1", nextService(app).getStringExtra("ontype"));
        assertEquals("demo " + XinyouCallBackNumber.CallBack_PayExit, received.get(received.size() - 1));
    }

    @Test
    public void payPageReportsPaymentThroughItsInterface() {
        XinyouPayGameActivity pay = openPayPage();
        WebView web = pay.findViewById(R.id.sdk_pay);
        ((XinyouPayGameActivity) shadowOf(web).getJavascriptInterface("xykjsdk")).PayExit();
        assertTrue(pay.isFinishing());
        assertEquals("1", nextService(app).getStringExtra("ontype"));
        assertEquals("demo " + XinyouCallBackNumber.CallBack_PaySuccess, received.get(received.size() - 1));
    }
}
