/*
 * Splash screen that sets portrait or landscape from the SDK's screenOrientation extra config and
 * tells the SDK which one it chose. When the splash ends it starts MainActivity and finishes
 * itself.
 */
package com.dralevex.quickgame;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;

import com.quicksdk.Extend;
import com.quicksdk.QuickSDK;
import com.quicksdk.QuickSdkSplashActivity;

/**
 * 启动页Activity
 *
 */
public class SplashActivity extends QuickSdkSplashActivity {

    private String orientation = "portrait";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orientation = Extend.getInstance().getExtrasConfig("screenOrientation");
        // Only the exact value "portrait" selects portrait; any other value is treated as
        // landscape. The field's initial value is overwritten before this test.
        if (orientation.equals("portrait")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            QuickSDK.getInstance().setIsLandScape(false);

        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            QuickSDK.getInstance().setIsLandScape(true);

        }
    }

    /**
     * 启动页执行完毕回调
     */
    @Override
    public void onSplashStop() {
        // 启动游戏的主Activity
        startActivity(new Intent(this, MainActivity.class));
        // Finishing takes the splash off the back stack, so pressing Back in the game does not
        // return here.
        finish();
    }

    /**
     * 设置启动页背景色
     */
    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }

}
