/*
 * Lists the request type strings the SDK sends to its API. Where the code shows them in use (game
 * init, pay, keep-alive), the same constant is set as the model's type and also appended last to
 * the MD5 sign input, so a changed value must match what the server expects in both places.
 */
package com.example.xykjsdk.http;

public class HttpOption
{
    public static final String Login = "login";
    public static final String Lock = "lock";
    public static final String Msccode = "msccode";
    public static final String Send = "send";
    public static final String Reg = "reg";
    public static final String Resetpass = "resetpass";
    /**
     * The value is initgame; the pay screen sends it with the intent's gid and sid and gets the
     * game's ids back from the server before paying.
     */
    public static final String Gameinit = "initgame";
    /**
     * Unlike the plain type words, Game and GameName hold .aspx page names.
     */
    public static final String Game = "game.aspx";
    /**
     * Sent by the pay screen only after the init reply passes its field checks.
     */
    public static final String Pay = "pay";
    public static final String Gift = "card";
    public static final String RenzhengGet="getfcm";
    public static final String Renzheng="fcm";

    public static final String Cgpass = "cgpass";   //修改密码

    public static final String Played="played";     //游戏记录

    public static final String Thirdlogin="thirdlogin";     //第三方登录

    public static final String GiftList="giftlist";     //礼包列表

    public static final String Tongbuadress="init";   //初始化信息同步
    public static final String Gametool="get.game.tool.wap"; //游戏工具同步

    public static final String Resetsecret="resetsecret";     //密保修改

    public static final String Verifysecret="verifysecret";   //密保验证

    public static final String Bindsecret="bindsecret";       //密保绑定

    public static final String Verifyphone="verifyphone";     //手机验证

    public static final String Resetphone="resetphone";       //手机更改

    public static final String Verifymail="verifymail";       //邮箱验证

    public static final String Resetmail="resetmail";         //邮箱更改

    public static final String Bindphone="bindphone";

    public static final String Bindmail="bindmail";

    public static final String GameName="h5.aspx";  //h5游戏

    /**
     * Sent by XinyouLoginMyService after its 30 minute wait.
     */
    public static final String ActivityLogin="xy.report.user.active";  //用户登录保活上报

    public static final String Mailcode="mailcode";         //邮箱验证码

    public static final String SelectPaypwd="xy.vip.query.paypassword";     //查询是否设置过支付密码

    public static final String Paypwd="xy.vip.set.paypassword";             //设置或修改支付密码

    public static final String OrderCheck = "get.pay.order.h5";     //游戏订单状态

    public static final String Userxieyi = "xy.get.config";         //用户协议

    public static final String UserVip = "xy.vip.query.user";       //会员查询

    public static final String Code = "get.spread.code";            //邀请码获取

    public static final String Role = "updaterole";                 //角色提交
}
