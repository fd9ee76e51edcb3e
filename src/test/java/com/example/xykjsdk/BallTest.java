package com.example.xykjsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralevex.quickgame.R;
import com.example.xykjsdk.ui.XinyouBaseFragment;
import com.example.xykjsdk.ui.ball.ScreenParam;
import com.example.xykjsdk.ui.ball.XinyouBallsActivity;
import com.example.xykjsdk.util.PreferenceUtil;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

public class BallTest extends SdkCase {
    private ServiceController<XinyouBallsActivity> controller;

    /** The ball in the service's overlay window, or null when no window holds one. */
    static ImageView ballView(XinyouBallsActivity ball) {
        ShadowWindowManagerImpl windows = Shadow.extract(ball.getApplication().getSystemService(WindowManager.class));
        for (View window : windows.getViews()) {
            if (window.findViewById(R.id.alert_window_imagebtn) != null) {
                return window.findViewById(R.id.alert_window_imagebtn);
            }
        }
        return null;
    }

    /** Logs in and runs the ball service that the login started. */
    private XinyouBallsActivity showBall() {
        login();
        controller = Robolectric.buildService(XinyouBallsActivity.class, nextService(app)).create().startCommand(0, 1);
        shadowOf(app).clearStartedServices();
        return controller.get();
    }

    /** Touches the ball at raw screen point x, y; the window moves under the finger, so it stays on the ball. */
    private static void touch(View view, int action, int x, int y) {
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        event.setLocation(1, 1);
        view.dispatchTouchEvent(event);
    }

    @Test
    public void ballShowsAtTheRightEdgeDragsSnapsAndFades() {
        XinyouBallsActivity service = showBall();
        ImageView ball = ballView(service);
        View layout = (View) ball.getParent();
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) layout.getLayoutParams();
        assertEquals(View.VISIBLE, ball.getVisibility());
        assertEquals(Gravity.RIGHT | Gravity.BOTTOM, params.gravity);
        assertEquals(0, params.x);

        int half = ball.getMeasuredWidth() / 2;
        touch(ball, MotionEvent.ACTION_DOWN, 200, 300);
        touch(ball, MotionEvent.ACTION_MOVE, 150, 280);
        assertEquals(50, params.x);
        assertEquals(170, params.y);
        touch(ball, MotionEvent.ACTION_UP, 150, 280);
        assertEquals(-half, params.x);

        touch(ball, MotionEvent.ACTION_DOWN, 200, 300);
        touch(ball, MotionEvent.ACTION_MOVE, 10, 300);
        touch(ball, MotionEvent.ACTION_UP, 10, 300);
        assertEquals(ScreenParam.getInstance().width - half, params.x);
        assertEquals(1f, layout.getAlpha(), 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(0.4f, layout.getAlpha(), 0);
        assertEquals(View.VISIBLE, ball.getVisibility());
        assertNull(shadowOf(service).getNextStartedActivity());
        assertEquals(Service.START_REDELIVER_INTENT, service.onStartCommand(new Intent().putExtra("ontype", "1"), 0, 2));
    }

    @Test
    public void clickOpensTheUserCentreAndLeavingItShowsTheBall() {
        XinyouBallsActivity service = showBall();
        ImageView ball = ballView(service);
        touch(ball, MotionEvent.ACTION_DOWN, 200, 300);
        touch(ball, MotionEvent.ACTION_MOVE, 202, 301);
        touch(ball, MotionEvent.ACTION_UP, 202, 301);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, ball.getVisibility());
        XinyouBaseFragment centre = Robolectric.buildActivity(XinyouBaseFragment.class,
                shadowOf(service).getNextStartedActivity()).setup().get();
        assertEquals("alice", ((TextView) centre.findViewById(R.id.sdk_user_name)).getText().toString());

        centre.findViewById(R.id.sdk_user_return).performClick();
        Intent show = nextService(app);
        controller.withIntent(show).startCommand(0, 2);
        assertEquals(View.VISIBLE, ball.getVisibility());
    }

    @Test
    public void iconPreferenceIsShownThroughTheImageLoader() {
        PreferenceUtil.putString(app, "Info_ico", "drawable://" + R.drawable.xykj_ball);
        ImageView ball = ballView(showBall());
        waitFor(() -> ball.getDrawable() != null);
    }

    @Test
    public void logoutRemovesTheBall() {
        XinyouBallsActivity service = showBall();
        sdk.LogoutLogin();
        assertEquals(XinyouBallsActivity.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        controller.destroy();
        assertNull(ballView(service));
    }
}
