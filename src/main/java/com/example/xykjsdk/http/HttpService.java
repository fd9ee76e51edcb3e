/*
 * Sends the SDK's platform requests and routes their answers. Each public doX method passes its
 * model and a success step to send. send builds a URL from URL_Base plus the model's non-null
 * fields, captures BaseActivity.currentActivity, and runs the request asynchronously on one shared
 * LiteHttp, created lazily by initLiteHttp. When the answer's "code" is "1", the success step
 * hands the raw text to the captured activity; doGame hands over a parsed GameResponseData
 * instead. Any other code is shown in a toast, and an answer that is not JSON is only printed.
 */
package com.example.xykjsdk.http;

import android.util.Log;
import android.widget.Toast;

import com.example.xykjsdk.BaseActivity;
import com.example.xykjsdk.domain.httpmodel.ActivityLoginModel;
import com.example.xykjsdk.domain.httpmodel.GameModel;
import com.example.xykjsdk.domain.httpmodel.LoginModel;
import com.example.xykjsdk.domain.httpmodel.PayModel;
import com.example.xykjsdk.domain.httpmodel.RoleModel;
import com.example.xykjsdk.domain.response.GameResponseData;
import com.litesuits.http.LiteHttp;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.StringRequest;
import com.litesuits.http.response.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;

public class HttpService {
	private static final String TAG = "HttpService";
	/**
	 * Shared client; it stays null until the first send or an explicit initLiteHttp call.
	 */
	public static LiteHttp liteHttp;

	public static void initLiteHttp() {
		if (liteHttp == null) {
			liteHttp = new LiteHttp();
		}
	}

	public static void doLogin(LoginModel data) {
		send(data, new OnSuccess() {
			public void onSuccess(BaseActivity activity, String ret) {
				activity.doLoginSuccess(ret);
			}
		});
	}

	// 用户登录保活上报: nothing to hand on.
	public static void doActivity(ActivityLoginModel data) {
		send(data, new OnSuccess() {
			public void onSuccess(BaseActivity activity, String ret) {
				Log.i(TAG, "keep-alive reported");
			}
		});
	}

	public static void doGame(GameModel data) {
		send(data, new OnSuccess() {
			public void onSuccess(BaseActivity activity, String ret) throws JSONException {
				activity.doGameServerSuccess(new GameResponseData(ret));
			}
		});
	}

	public static void doRole(RoleModel data) {
		send(data, new OnSuccess() {
			public void onSuccess(BaseActivity activity, String ret) {
				activity.doRoleSuccess(ret);
			}
		});
	}

	public static void doPay(PayModel data) {
		send(data, new OnSuccess() {
			public void onSuccess(BaseActivity activity, String ret) {
				activity.doPaySuccess(ret);
			}
		});
	}

	private interface OnSuccess {
		void onSuccess(BaseActivity activity, String ret) throws JSONException;
	}

	// Sends the model's fields to URL_Base as query parameters; a code "1" answer goes to the
	// activity that asked, another code is shown in a toast.
	private static void send(Object data, final OnSuccess next) {
		initLiteHttp();
		// Captured before the request starts, so the answer goes to the activity that was current
		// at send time, even if another SDK activity opens while the request runs.
		final BaseActivity activity = BaseActivity.currentActivity;
		liteHttp.executeAsync(new StringRequest(HttpInterface.URL_Base + "?" + query(data)).setHttpListener(new HttpListener<String>() {
			public void onSuccess(String ret, Response<String> response) {
				response.printInfo();
				try {
					String code = new JSONObject(ret).getString("code");
					if (code.equals("1")) {
						next.onSuccess(activity, ret);
					} else {
						Toast.makeText(activity, "Code" + code, Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}));
	}

	/**
	 * Example: fields pid "p" and uname "a b", with the rest null, yield pid=p&uname=a+b, in the
	 * order getDeclaredFields lists them. '&' is added only once the builder already holds a
	 * parameter.
	 */
	private static String query(Object data) {
		StringBuilder query = new StringBuilder();
		try {
			for (Field field : data.getClass().getDeclaredFields()) {
				field.setAccessible(true);
				Object value = field.get(data);
				if (value != null) {
					query.append(query.length() == 0 ? "" : "&").append(field.getName()).append('=')
							.append(URLEncoder.encode(value.toString(), "UTF-8"));
				}
			}
		} catch (IllegalAccessException | UnsupportedEncodingException e) {
			// UTF-8 support is required of every Java platform and setAccessible lifts access
			// checks, so neither exception is expected here; either is rethrown unchecked.
			throw new IllegalStateException(e);
		}
		return query.toString();
	}
}
