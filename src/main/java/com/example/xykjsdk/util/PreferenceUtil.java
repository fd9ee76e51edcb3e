/*
 * Reads and writes strings in the private "xykjsdk" preferences file, where login stores pid, gid,
 * sid, uid, uname and token. Writes use apply, so they are committed asynchronously. getString
 * without a default returns an empty string when the key is absent.
 */
package com.example.xykjsdk.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtil {
	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences("xykjsdk", Context.MODE_PRIVATE);
	}

	public static String getString(Context context, String key) {
		return getString(context, key, "");
	}

	public static String getString(Context context, String key, String defValue) {
		return preferences(context).getString(key, defValue);
	}

	public static void putString(Context context, String key, String value) {
		preferences(context).edit().putString(key, value).apply();
	}

	public static void removeKey(Context context, String key) {
		preferences(context).edit().remove(key).apply();
	}
}
