/*
 * Account login request filled by XinyouLoginActivity.login. The field names are the query
 * parameter names HttpService sends, and a field left null is omitted from the query.
 */
package com.example.xykjsdk.domain.httpmodel;

// Sent by HttpService as query parameters, one a field.
public class LoginModel {
	private String pid;
	private String type;
	private String time;
	private String sign;
	private String uname;
	private String pwd;

	public void setPid(String pid) {
		this.pid = pid;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}
}
