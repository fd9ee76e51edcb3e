/*
 * Serves as the entry point an app uses to drive login, payment, role reporting and logout,
 * through one shared instance whose static context comes from the latest getInstance call. Login
 * and pay only pass their arguments as extras to an activity or service. updaterole chains two
 * signed GET requests: initgame resolves the server's gid and sid, and only on code "1" does
 * dorole send the role, reporting success through XinyouManagerListener. Both logout methods clear
 * the same stored login keys, fire CallBack_LoginExit and stop the two services; Logoutlogin asks
 * the user first in a dialog.
 */
package com.example.xykjsdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.example.xykjsdk.http.HttpInterface;
import com.example.xykjsdk.http.HttpService;
import com.example.xykjsdk.ui.XinyouLoginActivity;
import com.example.xykjsdk.ui.XinyouLoginMyService;
import com.example.xykjsdk.ui.ball.XinyouBallsActivity;
import com.example.xykjsdk.util.MD5Tools;
import com.example.xykjsdk.util.PreferenceUtil;
import com.example.xykjsdk.view.XinyouMyDialog;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.StringRequest;
import com.litesuits.http.response.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class xykjsdk extends BaseActivity {
	/**
	 * Created lazily and returned by every getInstance call.
	 */
	private static xykjsdk singleton;
	private static Intent intent;
	/**
	 * Context used by every method; it is replaced on each getInstance call, so getInstance must
	 * run before any other method.
	 */
	private static Context cxt;
	/**
	 * Must be set through setXinyouCallBackLogin before callBackLoginOnSuccess or demo is called.
	 */
	private XinyouCallBackLogin listener;
	private String hcpid;
	/**
	 * Role values stored by updaterole for the follow-up dorole request, which reads them from
	 * these fields rather than from parameters.
	 */
	private String gamegid;
	private String gamesid;
	private String gameuid;
	private String gameusername;
	private String gamelevel;
	private String gameprofessional;
	private String gameconversion;
	private String gamefighting;
	private XinyouMyDialog myDialog;
	public static xykjsdk currentActivity;
	private String roleGid;
	private String roleSid;
	private String roleUid;
	private String roleUsername;
	private String roleLevel;
	private String roleProfessional;
	private String roleConversion;

	public xykjsdk() {
	}

	public static xykjsdk getInstance(Context context) {
		// Replaced even when the instance already exists, so the most recent caller's context
		// wins.
		cxt = context;
		if (singleton == null) {
			singleton = new xykjsdk();
		}
		return singleton;
	}

	public void Login(String pid, String gid, String sid) {
		// Stored in the static field, overwriting any intent built earlier by Login or pay.
		intent = new Intent(cxt, XinyouLoginActivity.class);
		intent.putExtra("pid", pid);
		intent.putExtra("gid", gid);
		intent.putExtra("sid", sid);
		cxt.startActivity(intent);
	}

	public void pay(String pid, String gid, String sid, String money,
			String other) {
		intent = new Intent(cxt, XinyouBallsActivity.class);
		// The payment details go to XinyouBallsActivity along with ontype "2", and it is started
		// as a service, not as an activity.
		intent.putExtra("ontype", "2");
		intent.putExtra("pid", pid);
		intent.putExtra("gid", gid);
		intent.putExtra("sid", sid);
		intent.putExtra("money", money);
		intent.putExtra("other", other);
		cxt.startService(intent);
	}

	public void updaterole(String gid, String sid, String uid, String username,
			String level, String professional, String conversion,
			String fighting) {
		HttpService.initLiteHttp();
		currentActivity = this;
		hcpid = PreferenceUtil.getString(cxt, "pid");

		gamegid = gid;
		gamesid = sid;
		gameuid = uid;
		gameusername = username;
		gamelevel = level;
		gameprofessional = professional;
		gameconversion = conversion;
		gamefighting = fighting;

		String time = TimeUtil.getNowTimeStamp();

		// The query string is built by hand: caller values pass through Uri.encode, while pid,
		// time and sign are appended as they are. The sign covers only pid#key#time#initgame, not
		// the other parameters.
		String url = HttpInterface.URL_Base + "?unid=" + Uri.encode(hcpid) + "&gid=" + Uri.encode(gid)+ "&sid=" + Uri.encode(sid) + "&pid="+ HttpInterface.URL_Pid + "&time=" + time 
				+ "&type=initgame&sign=" + MD5Tools.MD5(HttpInterface.URL_Pid + "#" + HttpInterface.URL_Key + "#" + time+ "#initgame");

		HttpService.liteHttp.executeAsync(new StringRequest(url).setHttpListener(new HttpListener<String>() { // 注册 HttpListener, 异步回调
					public void onSuccess(String ret, Response<String> response) {
						response.printInfo();

						try {
							JSONObject obj = new JSONObject(ret);
							String code = obj.getString("code");
							Log.e("验证账号Code", code);
							// Only code "1" continues; e.g. "0" shows the toast "Code0" and no
							// role is sent.
							if (code.equals("1")) {
								JSONObject data = obj.getJSONObject("data");
								// These locals shadow the fields of the same name, so the fields
								// keep the caller's values while the server's gid and sid go to
								// dorole.
								String gamegid = data.getString("gid");
								String gamesid = data.getString("sid");
								// The caller's original sid is passed on as gsid next to the
								// server-side sid.
								dorole(gamegid, gamesid, sid);
							} else {
								Toast.makeText(cxt, "Code" + code,Toast.LENGTH_LONG).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					};
				}));
	}

	/**
	 * Second request of updaterole: gid and sid are the server's values and gsid is the caller's
	 * sid. The other role fields are read from what updaterole stored, so updaterole must have run
	 * first.
	 */
	public void dorole(String gid, String sid,String gsid) {
		String time = TimeUtil.getNowTimeStamp();

		// Parameters run in alphabetical order up to uid, followed by rolename, gsid and fighting;
		// the sign again covers only pid#key#time#updaterole.
		String url = HttpInterface.URL_Base + "?conversion=" + Uri.encode(gameconversion)
				+ "&gid=" + Uri.encode(gid) + "&level=" + Uri.encode(gamelevel) + "&pid="
				+ HttpInterface.URL_Pid + "&professional=" + Uri.encode(gameprofessional)
				+ "&sid=" + Uri.encode(sid) + "&sign="
				+ MD5Tools.MD5(HttpInterface.URL_Pid + "#" + HttpInterface.URL_Key+ "#" + time + "#updaterole") + "&time=" + time+ "&type=updaterole&uid=" + Uri.encode(gameuid) + "&rolename="+ Uri.encode(gameusername)
				+"&gsid="+Uri.encode(gsid) +"&fighting="+Uri.encode(gamefighting);

		HttpService.liteHttp.executeAsync(new StringRequest(url).setHttpListener(new HttpListener<String>() { // 注册 HttpListener, 异步回调
					public void onSuccess(String ret, Response<String> response) {
						response.printInfo();
						try {
							JSONObject obj = new JSONObject(ret);
							String code = obj.getString("code");
							Log.e("验证账号Code", code);

							// Code "1" notifies through XinyouManagerListener with CallBack_Role;
							// "2" is shown as a pid error, and any other code as "Code" followed
							// by its value.
							if (code.equals("1")) {
								XinyouManagerListener.getInstance().demo(
										XinyouCallBackNumber.CallBack_Role);
							} else if (code.equals("2")) {
								Toast.makeText(cxt,"pid异常", Toast.LENGTH_LONG).show();
							} else {
								Toast.makeText(cxt, "Code" + code,Toast.LENGTH_LONG).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					};
				}));

	}

	/**
	 * Asks for confirmation first; the yes button runs the same steps as LogoutLogin, while the no
	 * button only closes the dialog.
	 */
	public void Logoutlogin() {

		// The dialog style id is looked up by name at runtime through MResource.
		myDialog = new XinyouMyDialog(cxt,MResource.getIdByName(cxt, "style", "dialogstyle"));
		myDialog.setTitle("退出登录");
		myDialog.setMessage("确定要退出登录吗？");
		myDialog.setYesOnclickListener("退出",new XinyouMyDialog.onYesOnclickListener() {
			@Override
			public void onYesOnclick() {
				PreferenceUtil.removeKey(cxt, "wxappid");
				PreferenceUtil.removeKey(cxt, "wxsecret");
				PreferenceUtil.removeKey(cxt, "pid");
				PreferenceUtil.removeKey(cxt, "gid");
				PreferenceUtil.removeKey(cxt, "sid");
				PreferenceUtil.removeKey(cxt, "uname");
				PreferenceUtil.removeKey(cxt, "uid");
				PreferenceUtil.removeKey(cxt, "token");
				// The exit callback fires before the services are stopped and the dialog is
				// closed.
				XinyouManagerListener.getInstance().demo(
						XinyouCallBackNumber.CallBack_LoginExit);

				Intent intent = new Intent(cxt, XinyouBallsActivity.class);
				cxt.stopService(intent);

				Intent intent2 = new Intent(cxt, XinyouLoginMyService.class);
				cxt.stopService(intent2);
				myDialog.dismiss();
			}
		});
		myDialog.setNoOnclickListener("取消",new XinyouMyDialog.onNoOnclickListener() {
			@Override
			public void onNoClick() {
				myDialog.dismiss();
			}
		});
		myDialog.show();
	}

	/**
	 * Logs out without asking: removes the stored account and token keys, notifies
	 * CallBack_LoginExit, then stops the ball and login services.
	 */
	public void LogoutLogin() {

		PreferenceUtil.removeKey(cxt, "wxappid");
		PreferenceUtil.removeKey(cxt, "wxsecret");
		PreferenceUtil.removeKey(cxt, "pid");
		PreferenceUtil.removeKey(cxt, "gid");
		PreferenceUtil.removeKey(cxt, "sid");
		PreferenceUtil.removeKey(cxt, "uname");
		PreferenceUtil.removeKey(cxt, "uid");
		PreferenceUtil.removeKey(cxt, "token");
		XinyouManagerListener.getInstance().demo(
				XinyouCallBackNumber.CallBack_LoginExit);
		Intent intent = new Intent(cxt, XinyouBallsActivity.class);
		cxt.stopService(intent);
		Intent intent2 = new Intent(cxt, XinyouLoginMyService.class);
		cxt.stopService(intent2);
	}

	public void setXinyouCallBackLogin(XinyouCallBackLogin callBackLogin) {

		listener = callBackLogin;
		// Also hands this instance to XinyouManagerListener, whose demo calls report the role and
		// logout results above.
		XinyouManagerListener.getInstance().setSdk(this);
	}

	public void callBackLoginOnSuccess(String uid, String uname) {
		// Passes the login result straight through to the registered listener.
		listener.callBackLoginOnSuccess(uid, uname);
	}

	public void demo(int callBackType) {

		listener.demo(callBackType);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Request code 1000 with result CallBack_Login stores the returned uid and uname under
		// "xyuid" and "xyuname"; other codes and results are ignored.
		case 1000:
			if (resultCode == XinyouCallBackNumber.CallBack_Login) {
				String uid = data.getStringExtra("uid");
				String uname = data.getStringExtra("uname");
				PreferenceUtil.putString(cxt, "xyuid", uid);
				PreferenceUtil.putString(cxt, "xyuname", uname);
			}
			break;

		default:
			break;
		}
	}

	

}
