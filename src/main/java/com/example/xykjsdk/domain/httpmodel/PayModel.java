/*
 * Payment request fields for HttpService.doPay, which hands a code "1" answer to the current
 * activity's doPaySuccess. Each non-null field becomes a query parameter of the same name,
 * URL-encoded as UTF-8, so money and other travel as plain strings.
 */
package com.example.xykjsdk.domain.httpmodel;

// Sent by HttpService as query parameters, one a field.
public class PayModel {
	private String pid;
	private String type;
	private String time;
	private String uid;
	private String gid;
	private String sid;
	private String money;
	private String other;
	private String sign;

	public void setPid(String pid) {
		this.pid = pid;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setOther(String other) {
		this.other = other;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
}
