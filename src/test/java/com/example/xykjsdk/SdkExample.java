package com.example.xykjsdk;

import com.example.xykjsdk.util.PreferenceUtil;

import org.junit.Test;

/** README's SDK example (not part of the test run): a game logs in, reports a role and logs out. */
public class SdkExample extends SdkCase {

    @Test
    public void run() {
        System.out.println("platform stand-in: " + server.url() + ", account alice/secret");
        login();
        System.out.println("logged in as " + PreferenceUtil.getString(app, "uname") + "; game got " + received);
        sdk.updaterole("g1", "s1", PreferenceUtil.getString(app, "uid"), "hero", "1", "warrior", "0", "100");
        waitFor(() -> received.size() == 2);
        System.out.println("role reported; game got " + received);
        sdk.LogoutLogin();
        System.out.println("logged out; game got " + received + " (CallBack_Role " + XinyouCallBackNumber.CallBack_Role
                + ", CallBack_LoginExit " + XinyouCallBackNumber.CallBack_LoginExit + ")");
    }
}
