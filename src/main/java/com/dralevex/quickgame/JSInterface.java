/*
 * Exposes login, role-info upload and payment to page JavaScript through the WebView's JavaScript
 * bridge. Bridge methods are called on a background thread, so each one hands its work to the
 * Activity's UI thread with runOnUiThread before calling the SDK. The upload and pay methods take
 * a JSON string, parse it with fastjson and copy named fields into the SDK's role and order
 * objects before passing them on. The two methods expect different key names for some of the same
 * data, such as serverName versus userServer and userRoleLevel versus userLevel.
 */
package com.dralevex.quickgame;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quicksdk.Payment;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

/**
 * 供Javascript调用的接口类
 *
 */
public class JSInterface {

    /**
     * Passed to the SDK as the context for login, role upload and payment, and used to reach the
     * UI thread.
     */
    private Activity mActivity;
    private WebView mWebView;

    /**
     * @param activity 游戏主Activity
     * @param webView  WebView实例
     */
    public JSInterface(Activity activity, WebView webView) {
        mActivity = activity;
        mWebView = webView;
    }

    /**
     * JS登陆方法，由游戏扩展
     */
    @JavascriptInterface
    public void login() {
        // Returns to the page at once; the login itself starts later on the UI thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                User.getInstance().login(mActivity);
            }
        });
    }

    /**
     * JS上报角色信息方法
     * @param roleInfo JSON格式的字符串
     */
    @JavascriptInterface
    public void uploadGameRoleInfo(final String roleInfo) {
        // 切换到UI线程执行JS上报角色信息代码
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A missing key makes getString return null, and that null goes to the setter
                // unchanged. isCreateRole is true only when the value reads exactly "true"; a JSON
                // boolean true also reads that way through getString. Any other value, or a
                // missing key, counts as not creating a role.
                JSONObject jo = JSON.parseObject(roleInfo);

                // 是否为创建角色
                boolean isCreateRole = "true".equals(jo.getString("isCreateRole"));

                // 拼装角色信息
                GameRoleInfo mGameRoleInfo = new GameRoleInfo();
                // Every field is read as a string, so a numeric JSON value such as 32 arrives as
                // "32".
                mGameRoleInfo.setServerID(jo.getString("serverId"));// 游戏区服ID(
                // 不可为空)
                mGameRoleInfo.setServerName(jo.getString("serverName")); // 游戏区服名称，或者数字(不可为空)
                mGameRoleInfo.setGameRoleName(jo.getString("userRoleName"));// 游戏角色名(不可为空
                // )
                mGameRoleInfo.setGameRoleID(jo.getString("userRoleId"));// 游戏角色ID(不可为空
                // )
                mGameRoleInfo.setGameBalance(jo.getString("userRoleBalance"));// 游戏货币余额(不可为空
                // )，例如32或者32元宝
                mGameRoleInfo.setVipLevel(jo.getString("vipLevel"));// VIP等级(不可为空)
                mGameRoleInfo.setGameUserLevel(jo.getString("userRoleLevel"));// 游戏角色等级(不可为空
                // )
                mGameRoleInfo.setPartyName(jo.getString("partyName"));// 游戏帮派名称，游戏未有帮派设置为无，但不能为空
                mGameRoleInfo.setRoleCreateTime(jo.getString("roleCreateTime"));// 角色创建时间(不可为空
                // )，例如1234567890
                mGameRoleInfo.setPartyId(jo.getString("partyId"));// 游戏帮派ID，游戏未有帮派设置为空字符串
                mGameRoleInfo.setGameRoleGender(jo.getString("gameRoleGender"));// 游戏角色性别(不可为空
                // )，例如男
                mGameRoleInfo.setGameRolePower(jo.getString("gameRolePower"));// 游戏角色战力(不可为空
                // )，例如15000
                mGameRoleInfo.setPartyRoleId(jo.getString("partyRoleId"));// 帮派角色ID/帮派权限ID，游戏未有帮派设置为空字符串
                mGameRoleInfo.setPartyRoleName(jo.getString("partyRoleName"));// 帮派角色名/帮派权限名，游戏未有帮派设置为空字符串
                mGameRoleInfo.setProfessionId(jo.getString("professionId"));// 角色职业ID
                mGameRoleInfo.setProfession(jo.getString("profession"));// 角色职业名
                mGameRoleInfo.setFriendlist(jo.getString("friendlist"));// 角色好友列表

                // 上报角色信息
                User.getInstance().setGameRoleInfo(mActivity, mGameRoleInfo, isCreateRole);
            }
        });


    }

    /**
     * JS支付方法，由游戏扩展
     * @param orderInfo JSON格式的字符串
     */
    @JavascriptInterface
    public void pay(final String orderInfo) {
        // 切换到UI线程执行JS支付请求
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the server, role ID, role name and level come from the JSON. The VIP level,
                // balance, party name and creation time below are constants, whatever the page
                // sends.
                JSONObject jo = JSON.parseObject(orderInfo);

                // 角色信息，部分字段使用固定值
                GameRoleInfo mGameRoleInfo = new GameRoleInfo();
                mGameRoleInfo.setServerID(jo.getString("serverId")); // 游戏区服ID
                // The server name is read from userServer here, while uploadGameRoleInfo reads it
                // from serverName; the level likewise comes from userLevel rather than
                // userRoleLevel.
                mGameRoleInfo.setServerName(jo.getString("userServer")); // 游戏区服名称，或者数字（不可为空）
                mGameRoleInfo.setGameRoleName(jo.getString("userRoleName"));// 游戏角色名(不可为空)
                mGameRoleInfo.setGameRoleID(jo.getString("userRoleId"));// 游戏角色ID(不可为空)
                mGameRoleInfo.setGameUserLevel(jo.getString("userLevel"));// 游戏角色等级(不可为空)
                mGameRoleInfo.setVipLevel("1");// VIP等级(不可为空)
                mGameRoleInfo.setGameBalance("1");// 游戏货币余额，例如32或者32元宝(不可为空)
                mGameRoleInfo.setPartyName("1");// 游戏帮派名称，游戏未有帮派设置为无，但不能为空
                mGameRoleInfo.setRoleCreateTime("111");// 角色创建时间，例如1234567890(不可为空)

                // 订单信息
                OrderInfo info = new OrderInfo();
                info.setCpOrderID(jo.getString("cpOrderNo")); // 商户订单号
                info.setGoodsName(jo.getString("subject")); // 游戏币名字，如元宝，钻石（不可为空）
                // count and amount are read as numbers, and fastjson converts numeric strings, so
                // "6.00" for amount becomes 6.0.
                info.setCount(jo.getInteger("count")); // 游戏币兑换比例（不可为空）
                info.setAmount(jo.getDouble("amount")); // 总价（不可为空）
                info.setGoodsID(jo.getString("goodsId")); // 游戏物品ID
                // 额外参数, 可填入游戏需要的参数
                info.setExtrasParams(jo.getString("extrasParams"));
                info.setCallbackUrl(jo.getString("callbackUrl")); // 支付回调地址

                // 调起QuickSDK支付接口
                Payment.getInstance().pay(mActivity, info, mGameRoleInfo);

            }
        });

    }

}
