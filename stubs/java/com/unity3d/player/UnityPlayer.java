/*
 * Stand-in for the Unity engine's player, which can't run here. It is a plain view that writes to
 * android.util.Log (tag "Unity") whatever the app hands the engine, so a run shows it.
 */
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

	private static final String TAG = "Unity";

	/** The player's settings; the built game's are empty, so every setting takes its default. */
	private final Bundle settings = new Bundle();

	public UnityPlayer(Context context) {
		super(context);
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	public Bundle getSettings() {
		return settings;
	}

	public void quit() {
		Log.i(TAG, "quit");
	}

	public void pause() {
		Log.i(TAG, "pause");
	}

	public void resume() {
		Log.i(TAG, "resume");
	}

	public void configurationChanged(Configuration newConfig) {
		Log.i(TAG, "configurationChanged " + newConfig.orientation);
	}

	public void windowFocusChanged(boolean hasFocus) {
		Log.i(TAG, "windowFocusChanged " + hasFocus);
	}

	public boolean injectEvent(InputEvent event) {
		Log.i(TAG, "injectEvent " + event);
		return true;
	}

	public static void UnitySendMessage(String object, String method, String message) {
		Log.i(TAG, "UnitySendMessage " + object + " " + method + " " + message);
	}
}
