/*
 * Role report fields for HttpService.doRole, whose code "1" answer goes to doRoleSuccess of the
 * activity that was current when the request was sent. Field names are sent as query parameter
 * names, so renaming a field renames its parameter. A setter left uncalled drops that parameter
 * from the request.
 */
package com.example.xykjsdk.domain.httpmodel;

// Sent by HttpService as query parameters, one a field.
public class RoleModel {
	private String pid;
	private String uid;
	private String time;
	private String type;
	private String sign;
	private String gid;
	private String sid;
	private String username;
	private String level;
	private String professional;
	private String conversion;

	public void setPid(String pid) {
		this.pid = pid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public void setProfessional(String professional) {
		this.professional = professional;
	}

	public void setConversion(String conversion) {
		this.conversion = conversion;
	}
}
