package com.example.xykjsdk;

import android.app.Activity;
import android.os.Bundle;

import com.example.xykjsdk.domain.response.GameResponseData;

public class BaseActivity extends Activity {
	// The SDK activity created last: HttpInterface reads its preferences through it, and
	// HttpService hands a code "1" answer to the activity that asked through the methods below.
	public static BaseActivity currentActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		currentActivity = this;
	}

	public void doLoginSuccess(Object object) {
	}

	public void doGameServerSuccess(GameResponseData gameResponseData) {
	}

	public void doRoleSuccess(Object object) {
	}

	public void doPaySuccess(Object object) {
	}
}
