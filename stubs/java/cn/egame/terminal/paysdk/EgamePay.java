/*
 * Stand-in for the telecom billing SDK, a billing service that can't be reached here. It logs each
 * call (tag "EgamePay"). A pay answers unpaid (payFailed) unless a test's own call to answer sets
 * "success" or "cancel".
 */
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.util.Log;

import java.util.Map;

public class EgamePay {

	private static final String TAG = "EgamePay";

	private static String answer = "failed";

	/** For tests only: how the next pays answer, "success", "cancel" or "failed". */
	public static void answer(String outcome) {
		answer = outcome;
	}

	public static void init(Activity activity) {
		Log.i(TAG, "init");
	}

	public static void pay(Activity activity, Map<String, String> params, EgamePayListener listener) {
		Log.i(TAG, "pay " + params);
		if ("success".equals(answer))
			listener.paySuccess(params);
		else if ("cancel".equals(answer))
			listener.payCancel(params);
		else
			listener.payFailed(params, -1);
	}
}
