/*
 * Holds the API base URL, pid and key that requests read; their values come from preferences once,
 * when the class first loads, using BaseActivity.currentActivity as the context.
 */
package com.example.xykjsdk.http;

import com.example.xykjsdk.BaseActivity;
import com.example.xykjsdk.util.PreferenceUtil;

public class HttpInterface
{
	public static  String URL_Base = PreferenceUtil.getString(BaseActivity.currentActivity, "urlbase", "http://sdk.example/api/m/");

	public final static String URL_Base_shiwan="http://service.pceggs.com/TryAD/TryAD_Register.ashx";
	public static  String URL_Pid  =PreferenceUtil.getString(BaseActivity.currentActivity, "urlpid", "YOUR_PID");

	public static  String URL_Key = PreferenceUtil.getString(BaseActivity.currentActivity, "urlkey", "YOUR_URL_KEY");

}
