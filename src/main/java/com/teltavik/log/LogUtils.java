package com.teltavik.log;

import android.content.Context;
import android.util.Log;

public class LogUtils {

	/** Writes one pay log line for the app of the given context. */
	public static void writeLog_pay(Context context, String payCode, String event, String message, String result) {
		Log.i("LogUtils", "pay " + context.getPackageName() + " event=" + event + " code=" + payCode
				+ " message=" + message + " result=" + result);
	}
}
