/*
 * Sends login, logout and account-switch results from native code to JavaScript in one WebView by
 * posting a runnable that loads a javascript: URL calling a global page function. The Activity and
 * WebView sit in static fields that only the first getInstance call fills, so getInstance must run
 * before any static callback, since those read mWebView directly. Login and account switch build
 * the same payload: status 1 with uid, token and username under data, or status 0 when no user
 * info is given. The JSON text is passed through JSONObject.quote, so the page receives a JS
 * string that it must parse itself.
 */
package com.dralevex.quickgame;

import android.app.Activity;
import android.webkit.WebView;

import com.quicksdk.entity.UserInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Javascript回调类 <br/>
 * <br/>
 * 该类使用了单例模式，请调用 {@link Callback#getInstance(Activity, WebView)} 获取唯一实例。
 *
 */
public class Callback {

    /**
     * JS回调使用的Activity、WebView
     */
    private static Activity mActivity;
    /**
     * Static so the static callback methods can reach it; every JS call goes through this view's
     * post and loadUrl.
     */
    private static WebView mWebView;
    /**
     * volatile确保多线程下变量修改的可见性
     */
    private static volatile Callback INSTANCE;

    private Callback(Activity activity, WebView webView) {
        mActivity = activity;
        mWebView = webView;
    }

    /**
     * 获取Callback单例（线程安全）
     *
     * @param activity 游戏主Activity
     * @param webView  WebView实例
     */
    public static Callback getInstance(Activity activity, WebView webView) {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner one stops two threads that both saw null from each building one. The constructor
        // sets the static fields, so arguments passed after the first call are ignored.
        if (INSTANCE == null) {
            synchronized (Callback.class) {
                if (INSTANCE == null) {
                    INSTANCE = new Callback(activity, webView);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * JS登陆回调
     *
     * @param userInfo QuickSDK用户中心的用户信息
     */
    public static void loginCallback(final UserInfo userInfo) {
        // 切换到UI线程执行
        mWebView.post(new Runnable() {

            // Posting lets these callbacks be called from any thread, because a WebView may only
            // be used on the thread that created it.
            @Override
            public void run() {
                Map<String, Object> map;

                // 成功获取到用户信息
                if (userInfo != null) {
                    map = new HashMap<String, Object>();
                    // HashMap gives the keys no fixed order, so the page must read fields by name
                    // and not by position in the JSON text.
                    map.put("status", 1);

                    // data部分
                    Map<String, Object> dataMap = new HashMap<String, Object>();
                    dataMap.put("uid", userInfo.getUID());
                    dataMap.put("token", userInfo.getToken());
                    dataMap.put("username", userInfo.getUserName());
                    map.put("data", dataMap);

                } else {
                    // 获取用户信息失败
                    map = new HashMap<String, Object>();
                    // A null userInfo is the only failure signal, and the page then gets status 0
                    // with no data key.
                    map.put("status", 0);
                }

                // 把Map转换为JSON格式的字符串
                String data = new JSONObject(map).toString();

                // JS回调，参数作为转义后的JS字符串传入
                mWebView.loadUrl("javascript:loginCallback(" + JSONObject.quote(data) + ")");
            }
        });

    }

    /**
     * JS注销回调
     */
    public static void logoutCallback() {
        // 切换到UI线程执行
        mWebView.post(new Runnable() {

            @Override
            public void run() {
                // JS回调
                mWebView.loadUrl("javascript:logoutCallback()");
            }
        });
    }

    /**
     * JS切换账号回调
     * @param userInfo QuickSDK用户中心的用户信息
     */
    public static void switchAccountCallback(final UserInfo userInfo) {
        // 切换到UI线程执行
        mWebView.post(new Runnable() {

            @Override
            public void run() {
                Map<String, Object> map;

                // 成功获取到用户信息
                if (userInfo != null) {
                    map = new HashMap<String, Object>();
                    // Same payload shape as loginCallback, so the page can parse both with one
                    // routine; only the JS function name differs.
                    map.put("status", 1);

                    // data部分
                    Map<String, Object> dataMap = new HashMap<String, Object>();
                    dataMap.put("uid", userInfo.getUID());
                    dataMap.put("token", userInfo.getToken());
                    dataMap.put("username", userInfo.getUserName());
                    map.put("data", dataMap);

                } else {
                    // 获取用户信息失败
                    map = new HashMap<String, Object>();
                    map.put("status", 0);
                }

                // 把Map转换为JSON格式的字符串
                String data = new JSONObject(map).toString();

                // JS回调，参数作为转义后的JS字符串传入
                mWebView.loadUrl("javascript:switchAccountCallback(" + JSONObject.quote(data) + ")");
            }
        });
    }

    public static void payCallback() {

    }

}
