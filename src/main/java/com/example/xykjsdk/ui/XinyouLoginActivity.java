/*
 * Account login screen of the SDK. It takes pid, gid and sid from the starting intent. On the
 * button it builds a signed LoginModel from the typed account and password and hands it to
 * HttpService.doLogin. Because it is BaseActivity.currentActivity while the request runs, a code
 * "1" answer comes back to doLoginSuccess. doLoginSuccess stores the account in preferences,
 * starts the ball and the keep-alive service, notifies the game through XinyouManagerListener,
 * sets the activity result and closes.
 */
package com.example.xykjsdk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.example.xykjsdk.BaseActivity;
import com.example.xykjsdk.MResource;
import com.example.xykjsdk.TimeUtil;
import com.example.xykjsdk.XinyouCallBackNumber;
import com.example.xykjsdk.XinyouManagerListener;
import com.example.xykjsdk.domain.httpmodel.ActivityLoginModel;
import com.example.xykjsdk.domain.httpmodel.LoginModel;
import com.example.xykjsdk.http.HttpInterface;
import com.example.xykjsdk.http.HttpOption;
import com.example.xykjsdk.http.HttpService;
import com.example.xykjsdk.ui.ball.XinyouBallsActivity;
import com.example.xykjsdk.util.MD5Tools;
import com.example.xykjsdk.util.PreferenceUtil;
import com.example.xykjsdk.util.ValueUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class XinyouLoginActivity extends BaseActivity
{
    /**
     * Taken from the launching intent; null if an extra is missing. They are written to
     * preferences only on a successful login.
     */
    private String   pid;
    private String   gid;
    private String   sid;

    private EditText sdk_login_account;
    private EditText sdk_login_password;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(MResource.getIdByName(getApplication(), "layout", "xykjsdk_activity_login"));
        Intent intent = getIntent();
        pid = intent.getStringExtra("pid");
        gid = intent.getStringExtra("gid");
        sid = intent.getStringExtra("sid");

        sdk_login_account = findViewById(MResource.getIdByName(this, "id", "sdk_login_account"));
        sdk_login_password = findViewById(MResource.getIdByName(this, "id", "sdk_login_password"));
        findViewById(MResource.getIdByName(this, "id", "sdk_login_btn")).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                login();
            }
        });
    }

    private void login()
    {
        String uname = sdk_login_account.getText().toString();
        String pwd = sdk_login_password.getText().toString();
        // Both fields must be non-empty. Whitespace-only input passes, since isStrEmpty checks
        // only for null and zero length.
        if (ValueUtil.isStrEmpty(uname) || ValueUtil.isStrEmpty(pwd))
        {
            Toast.makeText(this, "账号或密码为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // The same seconds value goes into the time field and into the sign.
        String time = TimeUtil.getNowTimeStamp();
        LoginModel data = new LoginModel();
        data.setPid(HttpInterface.URL_Pid);
        data.setType(HttpOption.Login);
        data.setTime(time);
        data.setUname(uname);
        data.setPwd(pwd);
        // The sign is the lower-case hex MD5 of pid, key, time and the login type joined by '#'.
        // Neither the account nor the password is part of it.
        data.setSign(MD5Tools.MD5(HttpInterface.URL_Pid + "#" + HttpInterface.URL_Key + "#" + time + "#" + HttpOption.Login));
        HttpService.doLogin(data);
    }

    @Override
    public void doLoginSuccess(Object object)
    {
        try {
            // Expects {"data":{"uid","uname","token","ip"}}. A missing key stops the method where
            // it is read: preferences written and services started before that point stay done,
            // and the activity stays open with no result set.
            JSONObject data = new JSONObject(object.toString()).getJSONObject("data");
            String uid = data.getString("uid");
            String uname = data.getString("uname");
            PreferenceUtil.putString(this, "pid", pid);
            PreferenceUtil.putString(this, "gid", gid);
            PreferenceUtil.putString(this, "sid", sid);
            PreferenceUtil.putString(this, "uname", uname);
            PreferenceUtil.putString(this, "uid", uid);
            PreferenceUtil.putString(this, "token", data.getString("token"));

            Intent ball = new Intent(getApplication(), XinyouBallsActivity.class);
            ball.putExtra("ontype", "1");
            startService(ball);

            // The keep-alive service gets the account, the ip reported by the server and the gid
            // as extras.
            Intent service = new Intent(getApplication(), XinyouLoginMyService.class);
            service.putExtra("uid", uid);
            service.putExtra("uname", uname);
            service.putExtra("ip", data.getString("ip"));
            service.putExtra("gid", gid);
            startService(service);

            // The game is notified before this activity finishes. XinyouManagerListener must
            // already have its sdk set, or this call throws NullPointerException.
            XinyouManagerListener.getInstance().callBackLoginOnSuccess(uid, uname);
            Intent result = new Intent();
            result.putExtra("uid", uid);
            result.putExtra("uname", uname);
            // CallBack_Login (1001) serves as the result code, with uid and uname as extras for
            // the caller's onActivityResult.
            setResult(XinyouCallBackNumber.CallBack_Login, result);
            finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 保活上报: called by XinyouLoginMyService on a plain instance, so it uses no activity state.
    public void doActivity(ActivityLoginModel activityLoginModel)
    {
        HttpService.doActivity(activityLoginModel);
    }
}
