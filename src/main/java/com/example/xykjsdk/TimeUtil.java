package com.example.xykjsdk;

public class TimeUtil {
	// Seconds since the epoch, as the platform's sign expects.
	public static String getNowTimeStamp() {
		return String.valueOf(System.currentTimeMillis() / 1000);
	}
}
