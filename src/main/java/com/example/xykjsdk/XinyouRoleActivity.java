/*
 * Reports a game role's details to the server only when they differ from the last set that was
 * reported successfully. onCreate compares the intent extras with the role values cached in
 * preferences. On a full match it finishes at once with CallBack_Role; otherwise it sends an
 * initgame request through HttpService.doGame. doGameServerSuccess then sends updaterole with the
 * gid and sid the server returned, and doRoleSuccess caches the reported values and finishes with
 * the same result code.
 */
package com.example.xykjsdk;

import android.content.Intent;
import android.os.Bundle;

import com.example.xykjsdk.domain.httpmodel.GameModel;
import com.example.xykjsdk.domain.httpmodel.RoleModel;
import com.example.xykjsdk.domain.response.GameResponseData;
import com.example.xykjsdk.http.HttpInterface;
import com.example.xykjsdk.http.HttpService;
import com.example.xykjsdk.util.MD5Tools;
import com.example.xykjsdk.util.PreferenceUtil;

public class XinyouRoleActivity extends BaseActivity {
	/**
	 * Set to each new instance in onCreate, so the running activity can be reached from a static
	 * context.
	 */
	public static XinyouRoleActivity currentActivity;
	private static final String TAG = "XinyouRoleActivity";
	/**
	 * Account id read from the "pid" preference and sent as unid in the initgame request.
	 */
	private String hcpid;
	private String gid;
	private String sid;
	private String uid;
	private String username;
	private String level;
	private String professional;
	private String conversion;
	/**
	 * Values from the last successful report, loaded from preferences and compared against the
	 * extras so that an unchanged role is not sent again.
	 */
	private String roleGid;
	private String roleSid;
	private String roleUid;
	private String roleUsername;
	private String roleLevel;
	private String roleProfessional;
	private String roleConversion;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The HTTP client is initialised before doGame is called below.
		HttpService.initLiteHttp();
		currentActivity = this;
		Intent intent = getIntent();
		hcpid = PreferenceUtil.getString(XinyouRoleActivity.this, "pid");

		gid = intent.getStringExtra("gid");
		sid = intent.getStringExtra("sid");
		uid = intent.getStringExtra("uid");
		username = intent.getStringExtra("username");
		level = intent.getStringExtra("level");
		professional = intent.getStringExtra("professional");
		conversion = intent.getStringExtra("conversion");
		roleGid  = PreferenceUtil.getString(this, "roleGid");
		roleSid = PreferenceUtil.getString(this, "roleSid");
		roleUid = PreferenceUtil.getString(this, "roleUid");
		roleUsername = PreferenceUtil.getString(this, "roleUsername");
		roleLevel = PreferenceUtil.getString(this, "roleLevel");
		roleProfessional = PreferenceUtil.getString(this, "roleProfessional");
		roleConversion =	PreferenceUtil.getString(this, "roleConversion");
		// All seven values must match exactly; a single difference, e.g. level "10" against a
		// cached "9", sends the full report.
		if (gid.equals(roleGid)&&sid.equals(roleSid)&&uid.equals(roleUid)&&username.equals(roleUsername)&&level.equals(roleLevel)&&professional.equals(roleProfessional)&&conversion.equals(roleConversion)) {

			// This is the same result code as after a successful report, so the caller sees no
			// difference when nothing had to be sent.
			setResult(XinyouCallBackNumber.CallBack_Role, new Intent());
			finish();
			
		}else{


		String time = TimeUtil.getNowTimeStamp();

		GameModel data = new GameModel();
		data.setPid(HttpInterface.URL_Pid);
		data.setUnid(hcpid);
		data.setType("initgame");
		data.setGid(gid);
		data.setSid(sid);
		data.setTime(time);
		// The signature is the MD5 of pid, key, timestamp and request type joined by '#', as in
		// pid#key#time#initgame; the same timestamp goes into setTime so the two agree.
		data.setSign(MD5Tools.MD5(HttpInterface.URL_Pid + "#"+ HttpInterface.URL_Key + "#" + time + "#initgame"));
		HttpService.doGame(data);

		}
	}


	/**
	 * Second step: builds the updaterole request from the stored extras plus the gid and sid in
	 * the initgame response, then sends it with doRole.
	 */
	public void doGameServerSuccess(GameResponseData gameResponseData) {

		String time = TimeUtil.getNowTimeStamp();

		RoleModel data = new RoleModel();
		data.setPid(HttpInterface.URL_Pid);
		data.setUid(uid);
		data.setTime(time);
		data.setType("updaterole");

		data.setSign(MD5Tools.MD5(HttpInterface.URL_Pid + "#"
				+ HttpInterface.URL_Key + "#" + time + "#updaterole"));
		// gid and sid come from the server's reply rather than the intent extras.
		data.setGid(gameResponseData.getData().getGid());
		data.setSid(gameResponseData.getData().getSid());
		data.setUsername(username);
		data.setLevel(level);
		data.setProfessional(professional);
		data.setConversion(conversion);
		HttpService.doRole(data);
	}

	/**
	 * Final step: caches the intent values (the extras, not the server's gid and sid) so that the
	 * check in onCreate skips the next identical call.
	 */
	public void doRoleSuccess(Object object) {
		PreferenceUtil.putString(this, "roleGid", gid);
		PreferenceUtil.putString(this, "roleSid", sid);
		PreferenceUtil.putString(this, "roleUid", uid);
		PreferenceUtil.putString(this, "roleUsername", username);
		PreferenceUtil.putString(this, "roleLevel", level);
		PreferenceUtil.putString(this, "roleProfessional", professional);
		PreferenceUtil.putString(this, "roleConversion", conversion);
		setResult(XinyouCallBackNumber.CallBack_Role, new Intent());
		finish();
	}

	

}
