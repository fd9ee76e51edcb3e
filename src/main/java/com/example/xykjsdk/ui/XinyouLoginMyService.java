/*
 * Sends a delayed keep-alive report for the logged-in user. Each queued intent waits 30 minutes on
 * the IntentService worker thread. It then builds a signed ActivityLoginModel from the intent's
 * uid, uname, ip and gid extras and passes it to XinyouLoginActivity.doActivity for sending.
 */
package com.example.xykjsdk.ui;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.example.xykjsdk.TimeUtil;
import com.example.xykjsdk.domain.httpmodel.ActivityLoginModel;
import com.example.xykjsdk.http.HttpInterface;
import com.example.xykjsdk.http.HttpOption;
import com.example.xykjsdk.util.MD5Tools;

public class XinyouLoginMyService extends IntentService
{
    public static final String TAG = "XinyouLoginMyService";

    public XinyouLoginMyService() {
        super("XinyouLoginMyService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        try {
            // 1000 * 60 * 30 = 1,800,000 ms; sleeping here blocks only the worker thread, and
            // further queued intents wait their turn behind it.
            Thread.sleep(1000 * 60 * 30);               //半小时上报一次 后台Service
        }catch (InterruptedException e)
        {
            // An interrupt ends the wait early, and the report is still sent.
            e.printStackTrace();
        }
        //执行业务操作，获取需要向 server 提交的数据
        String time = TimeUtil.getNowTimeStamp();

        //保活数据上传
        ActivityLoginModel activityLoginModel = new ActivityLoginModel();
        activityLoginModel.setType(HttpOption.ActivityLogin);
        activityLoginModel.setTime(time);
        activityLoginModel.setPid(HttpInterface.URL_Pid);
        activityLoginModel.setUid(intent.getStringExtra("uid"));
        activityLoginModel.setUname(intent.getStringExtra("uname"));
        activityLoginModel.setIp(intent.getStringExtra("ip"));
        activityLoginModel.setGid(intent.getStringExtra("gid"));
        activityLoginModel.setChannelid("sdk_a_s");
        // The sign input is pid#key#time#type; for timestamp T the hashed string is pid + "#" +
        // key + "#" + T + "#xy.report.user.active".
        activityLoginModel.setSign(MD5Tools.MD5(HttpInterface.URL_Pid + "#" + HttpInterface.URL_Key + "#" + time + "#" + HttpOption.ActivityLogin));

        XinyouLoginActivity loginActivity = new XinyouLoginActivity();
        loginActivity.doActivity(activityLoginModel);
    }
}
