package com.example.xykjsdk;

// Implemented by the game and given to xykjsdk.setXinyouCallBackLogin.
public interface XinyouCallBackLogin {
	void callBackLoginOnSuccess(String uid, String uname);

	void demo(int callBackType);
}
