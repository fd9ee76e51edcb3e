/*
 * Holds the fields of the login keep-alive report. HttpService.query reads them by reflection and
 * sends each non-null field as a query parameter named after the field, so renaming or adding a
 * field changes the request. A setter left uncalled leaves its parameter out.
 */
package com.example.xykjsdk.domain.httpmodel;

// Sent by HttpService as query parameters, one a field.
public class ActivityLoginModel {
	private String type;
	private String time;
	private String pid;
	private String uid;
	private String uname;
	private String ip;
	private String gid;
	private String channelid;
	private String sign;

	public void setType(String type) {
		this.type = type;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public void setChannelid(String channelid) {
		this.channelid = channelid;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
}
