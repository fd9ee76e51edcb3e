/*
 * Parses the platform's initgame answer into an immutable Data holding gid, sid, gname and sname.
 * Only the "data" object is read. JSONException is thrown if the text is not JSON, "data" is
 * absent or any of the four keys is missing, and HttpService catches it and prints the stack
 * trace.
 */
package com.example.xykjsdk.domain.response;

import org.json.JSONException;
import org.json.JSONObject;

// The platform's answer to initgame: {"code":"1","data":{"gid","sid","gname","sname"}}.
public class GameResponseData {
	private final Data data;

	public GameResponseData(String ret) throws JSONException {
		JSONObject obj = new JSONObject(ret).getJSONObject("data");
		data = new Data(obj.getString("gid"), obj.getString("sid"), obj.getString("gname"), obj.getString("sname"));
	}

	public Data getData() {
		return data;
	}

	public static class Data {
		private final String gid;
		private final String sid;
		private final String gname;
		private final String sname;

		Data(String gid, String sid, String gname, String sname) {
			this.gid = gid;
			this.sid = sid;
			this.gname = gname;
			this.sname = sname;
		}

		public String getGid() {
			return gid;
		}

		public String getSid() {
			return sid;
		}

		public String getGname() {
			return gname;
		}

		public String getSname() {
			return sname;
		}
	}
}
