// Stand-in for QuickSDK's Application base (a sign-in and payment SDK that no registry serves):
// it only loads the app's own settings for Extend.
package com.quicksdk;

import android.app.Application;

public class QuickSdkApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Extend.getInstance().load(this);
    }
}
