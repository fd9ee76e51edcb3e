package com.example.xykjsdk;

import android.content.Context;

public class MResource {
	// Resource id by type ("layout", "id", "style", "drawable") and name, in the app's package.
	public static int getIdByName(Context context, String className, String name) {
		return context.getResources().getIdentifier(name, className, context.getPackageName());
	}
}
