/*
 * Request fields for the game and server call whose answer GameResponseData parses.
 * HttpService.query sends each non-null field as a query parameter named after the field, so the
 * field names are the parameter names.
 */
package com.example.xykjsdk.domain.httpmodel;

// Sent by HttpService as query parameters, one a field.
public class GameModel {
	private String pid;
	private String unid;
	private String type;
	private String gid;
	private String sid;
	private String time;
	private String sign;

	public void setPid(String pid) {
		this.pid = pid;
	}

	public void setUnid(String unid) {
		this.unid = unid;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
}
