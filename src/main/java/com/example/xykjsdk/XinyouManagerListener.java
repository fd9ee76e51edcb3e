package com.example.xykjsdk;

// Carries the SDK's results to the xykjsdk that the game gave its callback.
public class XinyouManagerListener {
	private static final XinyouManagerListener instance = new XinyouManagerListener();
	private xykjsdk sdk;

	public static XinyouManagerListener getInstance() {
		return instance;
	}

	public void setSdk(xykjsdk sdk) {
		this.sdk = sdk;
	}

	public void callBackLoginOnSuccess(String uid, String uname) {
		sdk.callBackLoginOnSuccess(uid, uname);
	}

	public void demo(int callBackType) {
		sdk.demo(callBackType);
	}
}
