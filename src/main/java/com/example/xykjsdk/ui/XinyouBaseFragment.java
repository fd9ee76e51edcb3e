/*
 * User-centre activity: it shows the uname stored in the SDK preferences, or an empty text if none
 * is stored, and closes on its return button. As a BaseActivity it becomes currentActivity when
 * created. Every finish, from the button or the back key, first starts XinyouBallsActivity through
 * startService with ontype "1".
 */
package com.example.xykjsdk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.xykjsdk.BaseActivity;
import com.example.xykjsdk.MResource;
import com.example.xykjsdk.ui.ball.XinyouBallsActivity;
import com.example.xykjsdk.util.PreferenceUtil;

// 用户中心: the screen the ball opens.
public class XinyouBaseFragment extends BaseActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(MResource.getIdByName(getApplication(), "layout", "xykjsdk_activity_user"));
        TextView name = findViewById(MResource.getIdByName(this, "id", "sdk_user_name"));
        name.setText(PreferenceUtil.getString(this, "uname"));
        findViewById(MResource.getIdByName(this, "id", "sdk_user_return")).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
    }

    // Leaving, by the button or the back key, shows the ball again.
    @Override
    public void finish()
    {
        Intent it = new Intent(getApplication(), XinyouBallsActivity.class);
        // Same ontype extra that XinyouLoginActivity sends after a successful login.
        it.putExtra("ontype", "1");
        startService(it);
        super.finish();
    }
}
