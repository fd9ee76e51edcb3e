package com.example.xykjsdk;

// What the game's demo(int) receives; also used as activity result codes.
public class XinyouCallBackNumber {
	public static final int CallBack_Login = 1001;
	public static final int CallBack_LoginExit = 1002;
	public static final int CallBack_Role = 1003;
	public static final int CallBack_PaySuccess = 1004;
	public static final int CallBack_PayFail = 1005;
	public static final int CallBack_PayExit = 1006;
}
