/*
 * Hosts the game in a full-screen WebView with JavaScript enabled and exposes a JSInterface object
 * to the page under the name "JSInterface". The SDK user listener's login, logout and
 * account-switch events are forwarded to Callback's static methods. Callback is bound to the
 * WebView before that listener is set and before the page at R.string.game_url is loaded.
 */
package com.dralevex.quickgame;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.quicksdk.User;
import com.quicksdk.entity.UserInfo;

/**
 * 游戏主Activity：全屏WebView加载游戏页面
 *
 */
public class MainActivity extends Activity {

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebView = new WebView(this);
        setContentView(mWebView);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.addJavascriptInterface(new JSInterface(this, mWebView), "JSInterface");

        // Callback must know the WebView before the SDK can report anything.
        Callback.getInstance(this, mWebView);
        User.getInstance().setListener(new User.Listener() {
            @Override
            public void onLogin(UserInfo userInfo) {
                Callback.loginCallback(userInfo);
            }

            @Override
            public void onLogout() {
                Callback.logoutCallback();
            }

            @Override
            public void onSwitchAccount(UserInfo userInfo) {
                Callback.switchAccountCallback(userInfo);
            }
        });

        mWebView.loadUrl(getString(R.string.game_url));
    }

}
