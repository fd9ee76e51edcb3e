/*
 * Runs the in-SDK payment screen. On creation it sends a signed game-init request built from the
 * launching intent. doGameServerSuccess takes the reply's gid and sid, validates the order fields
 * with checkPay and sends a signed pay request, and doPaySuccess loads the returned payment page
 * into the WebView. The page ends the flow by calling PayExit through the xykjsdk JavaScript
 * bridge. The fail, return, exit and back paths each start XinyouBallsActivity with ontype 1,
 * report a result code through XinyouManagerListener and finish.
 */
package com.example.xykjsdk.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.xykjsdk.BaseActivity;
import com.example.xykjsdk.MResource;
import com.example.xykjsdk.TimeUtil;
import com.example.xykjsdk.XinyouCallBackNumber;
import com.example.xykjsdk.XinyouManagerListener;
import com.example.xykjsdk.domain.httpmodel.GameModel;
import com.example.xykjsdk.domain.httpmodel.PayModel;
import com.example.xykjsdk.domain.response.GameResponseData;
import com.example.xykjsdk.http.HttpInterface;
import com.example.xykjsdk.http.HttpOption;
import com.example.xykjsdk.http.HttpService;
import com.example.xykjsdk.ui.ball.XinyouBallsActivity;
import com.example.xykjsdk.util.MD5Tools;
import com.example.xykjsdk.util.PreferenceUtil;
import com.example.xykjsdk.util.ValueUtil;
import com.example.xykjsdk.view.XinyouMyDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class XinyouPayGameActivity extends BaseActivity
{

    /**
     * Order data: pid, money and other come from the intent; gid, sid, gname and sname come from
     * the game-init reply; uid and uname come from preferences. checkPay requires all of them
     * except gname and sname.
     */
    private String   pid;
    private String   gid;
    private String   sid;
    private String   uid;
    private String   uname;
    private String   money;
    private String   other;
    private String	 gname;
    private String   sname;

    private RelativeLayout sdk_pay_rlpay;
    private LinearLayout   sdk_pay_llfail;
    private ImageView      sdk_txt_exit;
    private Button         sdk_pay_btnfail;
    private Button         sdk_pay_btnreturn;

    private Handler        handler = new Handler();
    private XinyouMyDialog   myDialog;
    private int 		   countpay=0;

    private WebView web;

    final int version = Build.VERSION.SDK_INT;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(MResource.getIdByName(getApplication(), "layout", "xykjsdk_activity_pay"));
        // Makes this screen BaseActivity.currentActivity, the context HttpInterface reads its
        // preferences from if it has not loaded yet.
        currentActivity = this;
        initView();
    }

    @SuppressWarnings("deprecation")
    private void initView()
    {
        Intent intent = getIntent();
        pid = intent.getStringExtra("pid");
        // The intent's gid and sid go only into the init request; the gid and sid fields are
        // filled from the server's reply.
        String gamegid = intent.getStringExtra("gid");
        String gamesid = intent.getStringExtra("sid");
        money = intent.getStringExtra("money");
        other = intent.getStringExtra("other");

        String time = TimeUtil.getNowTimeStamp();
        GameModel game=new GameModel();
        game.setPid(HttpInterface.URL_Pid);
        game.setUnid(pid);
        game.setType(HttpOption.Gameinit);
        game.setGid(gamegid);
        game.setSid(gamesid);
        game.setTime(time);
        // Uses the same sign scheme as the other requests: MD5 of pid#key#time#initgame.
        game.setSign(MD5Tools.MD5(HttpInterface.URL_Pid+"#"+HttpInterface.URL_Key+"#"+time+"#"+HttpOption.Gameinit));
        HttpService.doGame(game);
        // Read after the request is sent; uname is checked only later, in checkPay.
        uname = PreferenceUtil.getString(this, "uname");
        uid = PreferenceUtil.getString(this, "uid");

        sdk_pay_rlpay = findViewById(MResource.getIdByName(this, "id", "sdk_pay_rlpay"));
        sdk_pay_llfail = findViewById(MResource.getIdByName(this, "id", "sdk_pay_llfail"));
        sdk_pay_btnfail = findViewById(MResource.getIdByName(this, "id", "sdk_pay_btnfail"));
        // Reports CallBack_PayFail; the return and exit buttons below do the same steps but report
        // CallBack_PayExit.
        sdk_pay_btnfail.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Starts XinyouBallsActivity with ontype 1 before finishing; every way out of this
                // screen repeats this step.
                Intent it=new Intent(getApplication(), XinyouBallsActivity.class);
                it.putExtra("ontype", "1");
                startService(it);
                XinyouManagerListener.getInstance().demo(XinyouCallBackNumber.CallBack_PayFail);
                finish();
            }

        });
        sdk_pay_btnreturn = findViewById(MResource.getIdByName(this, "id", "sdk_pay_btnreturn"));
        sdk_pay_btnreturn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent it=new Intent(getApplication(), XinyouBallsActivity.class);
                it.putExtra("ontype", "1");
                startService(it);
                XinyouManagerListener.getInstance().demo(XinyouCallBackNumber.CallBack_PayExit);
                finish();
            }
        });
        web = findViewById(MResource.getIdByName(this, "id", "sdk_pay"));
        // Enables JavaScript, script-opened windows and DOM storage for the payment page that
        // doPaySuccess loads later.
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        web.getSettings().setDomStorageEnabled(true);
        // Exposes this activity to page scripts as xykjsdk; on API 17 and later only
        // @JavascriptInterface methods, here PayExit, are callable.
        web.addJavascriptInterface(this, "xykjsdk");

        sdk_txt_exit = findViewById(MResource.getIdByName(this, "id", "sdk_txt_exit"));
        sdk_txt_exit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent it=new Intent(getApplication(), XinyouBallsActivity.class);
                it.putExtra("ontype", "1");
                startService(it);
                XinyouManagerListener.getInstance().demo(XinyouCallBackNumber.CallBack_PayExit);
                finish();
            }
        });

    }
    /**
     * Handles the game-init reply. It overwrites gid, sid, gname and sname from the reply and
     * re-reads uid, so a uid saved since initView is used. If checkPay fails, a toast has already
     * been shown and no pay request is sent.
     */
    public void doGameServerSuccess(GameResponseData response) {

        gid = response.getData().getGid();
        sid = response.getData().getSid();
        gname = response.getData().getGname();
        sname = response.getData().getSname();
        uid = PreferenceUtil.getString(XinyouPayGameActivity.this, "uid");
        if (!checkPay()) {
            return;
        }

        String time =TimeUtil.getNowTimeStamp();

        PayModel payModel=new PayModel();
        payModel.setPid(HttpInterface.URL_Pid);
        payModel.setType(HttpOption.Pay);
        payModel.setTime(time);
        payModel.setUid(uid);
        payModel.setGid(gid);
        payModel.setSid(sid);
        payModel.setMoney(money);
        payModel.setOther(other);
        // Example: for pid P, key K and time T the sign is MD5("P#K#T#pay"); time is read once so
        // the sign and the time field match.
        payModel.setSign(MD5Tools.MD5(HttpInterface.URL_Pid + "#" + HttpInterface.URL_Key + "#" + time + "#" + HttpOption.Pay));
        HttpService.doPay(payModel);
    }


    /**
     * Receives the pay reply, whose data field is the payment page URL. A JSONException leaves the
     * WebView unloaded, but the alert handler below is still installed.
     */
    @SuppressLint("NewApi")
    public void doPaySuccess(Object object)
    {
        JSONObject jsonobj;
        try {
            jsonobj = new JSONObject(object.toString());
            String data = jsonobj.getString("data");
            web.loadUrl(data);

            // Links inside the page go through this client: app schemes leave the WebView, and
            // everything else stays in it.
            web.setWebViewClient( new WebViewClient(){
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url)
                {
                    boolean handled = false;
                    if (url != null)
                    {
                        try{
                            // The WebView cannot display these schemes, so they are handed by
                            // ACTION_VIEW to whatever app handles them.
                            if(url.startsWith("weixin://") //微信
                                    || url.startsWith("alipays://") //支付宝
                                    || url.startsWith("mailto://") //邮件
                                    || url.startsWith("tel://")//电话
                            ){
                                Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
                                startActivity(intent);
                                return true;
                            }
                        }catch (Exception e){
                            // If startActivity throws, for example when no app handles the scheme,
                            // false is returned and the WebView tries the URL itself.
                            return handled;
                        }
                        // Other URLs load in this same WebView, and returning true tells it the
                        // load was handled; a null URL returns false.
                        view.loadUrl(url);
                        handled = true;
                    }
                    return handled;
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 网页的 alert 用对话框显示
        web.setWebChromeClient(new WebChromeClient(){
            @Override
            public boolean onJsAlert(
                    WebView webView, String url, String message, final JsResult result) {
                AlertDialog.Builder b = new AlertDialog.Builder(XinyouPayGameActivity.this);
                b.setTitle("Alert");
                b.setMessage(message);
                b.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                });
                // The dialog is not cancelable, so OK is the only way out and confirm is always
                // called.
                b.setCancelable(false);
                b.create().show();
                return true;
            }
        });

    }
    /**
     * Called from the payment page's script as xykjsdk.PayExit(); it is the only path here that
     * reports CallBack_PaySuccess. Bridge calls arrive on a WebView background thread, not the UI
     * thread.
     */
    @JavascriptInterface
    public void PayExit()
    {
        Intent it=new Intent(getApplication(), XinyouBallsActivity.class);
        it.putExtra("ontype", "1");
        startService(it);
        finish();
        XinyouManagerListener.getInstance().demo(XinyouCallBackNumber.CallBack_PaySuccess);//充值成功的回调
    }
    
    /**
     * Checks fields in the order pid, gid, sid, uid, uname, other, money. The first empty one gets
     * a toast naming it and a false result, so only one problem is reported per try.
     */
    private Boolean checkPay() 
    {
        if (ValueUtil.isStrEmpty(pid)) 
        {
            Toast.makeText(this, "Pid为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        else if (ValueUtil.isStrEmpty(gid)) 
        {
            Toast.makeText(this, "Gid为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        else if (ValueUtil.isStrEmpty(sid)) 
        {
            Toast.makeText(this, "Sid为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        else if (ValueUtil.isStrEmpty(uid)) 
        {
            Toast.makeText(this, "Uid为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        else if (ValueUtil.isStrEmpty(uname)) 
        {
            Toast.makeText(this, "账号为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        else if (ValueUtil.isStrEmpty(other)) 
        {
            Toast.makeText(this, "订单号为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        else if (ValueUtil.isStrEmpty(money)) 
        {
            Toast.makeText(this, "支付金额为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        else
        {
            // money must parse as a number of at least 1: "0.5" gives 0.5 and is rejected, while
            // "1" passes.
            Double moneys = Double.parseDouble(money);
            if (moneys < 1) 
            {
                Toast.makeText(this, "充值金额必须大于1元", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back opens a confirm dialog instead of closing; returning true consumes the key, so the
        // activity stays until the user picks exit.
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            myDialog = new XinyouMyDialog(this, MResource.getIdByName(getApplication(), "style", "dialogstyle"));
            myDialog.setTitle("温馨提示");
            myDialog.setMessage("确认退出  返回游戏");
            myDialog.setYesOnclickListener("继续充值", new XinyouMyDialog.onYesOnclickListener()
            {
                @Override
                public void onYesOnclick()
                {
                    myDialog.dismiss();
                }
                
            });
            myDialog.setNoOnclickListener("确认退出", new XinyouMyDialog.onNoOnclickListener()
            {
                @Override
                public void onNoClick()
                {
                    // Exit takes the same steps as the exit button and reports CallBack_PayExit.
                    myDialog.dismiss();
                    finish();
                    Intent it=new Intent(getApplication(), XinyouBallsActivity.class);
                    it.putExtra("ontype", "1");
                    startService(it);
                    XinyouManagerListener.getInstance().demo(XinyouCallBackNumber.CallBack_PayExit);
                }
            });
            myDialog.show();
            return true;
        }
        // Other keys keep their default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Locks the screen to portrait on every resume, setting it only when the current
        // orientation differs.
        if(getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
