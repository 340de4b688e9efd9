/*
 * Stand-in for the carrier billing SDK's GameInterface, a billing service that can't be reached
 * here. It logs each call (tag "GameInterface"). Billing answers unpaid (result code 2) unless a
 * test's own call to answerBilling sets another code.
 */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

public class GameInterface {

	private static final String TAG = "GameInterface";

	private static boolean musicEnabled = true;
	private static int billingResult = 2;

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	/** For tests only: the result code that the next billings answer. */
	public static void answerBilling(int resultCode) {
		billingResult = resultCode;
	}

	/** For tests only: the music setting that isMusicEnabled answers. */
	public static void setMusicEnabled(boolean enabled) {
		musicEnabled = enabled;
	}

	public static void initializeApp(Activity activity) {
		Log.i(TAG, "initializeApp");
	}

	public static void viewMoreGames(Context context) {
		Log.i(TAG, "viewMoreGames");
	}

	public static boolean isMusicEnabled() {
		return musicEnabled;
	}

	public static void exit(Context context, final GameExitCallback callback) {
		Log.i(TAG, "exit");
		new AlertDialog.Builder(context)
				.setMessage("Exit?")
				.setPositiveButton("Exit", (dialog, which) -> callback.onConfirmExit())
				.setNegativeButton("Cancel", (dialog, which) -> callback.onCancelExit())
				.show();
	}

	public static void doBilling(Context context, boolean useSms, boolean repeated, String billingIndex,
			String cpParam, IPayCallback callback) {
		Log.i(TAG, "doBilling " + billingIndex);
		callback.onResult(billingResult, billingIndex, null);
	}
}
