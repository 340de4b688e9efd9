/*
 * Starts the app's launch activity as the home screen would and reads back logged messages for one
 * tag.
 */
package com.cynono.slz.tencent;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Starts the app as the launcher does, and reads what the stand-ins logged. */
final class Launcher {

	static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
		// Resolves the manifest's launch intent for com.cynono.slz to its activity class, so tests
		// need not name it; setup then creates, starts, resumes and shows it.
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.cynono.slz");
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
		Class<? extends Activity> activity = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
		return Robolectric.buildActivity(activity, intent).setup();
	}

	static List<String> logged(String tag) {
		List<String> messages = new ArrayList<>();
		// Messages come in the order they were logged since the last ShadowLog.clear.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			messages.add(item.msg);
		return messages;
	}
}
