/*
 * Application entry point that only runs the SDK base class's onCreate.
 */
package com.dralevex.quickgame;

import com.quicksdk.QuickSdkApplication;

/**
 * Application
 *
 */
public class GameApplication extends QuickSdkApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        // 如果需要使用applicationContext初始化其他第三方SDK，请在这里进行初始化
    }

}
