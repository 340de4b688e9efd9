/*
 * Launches the game without clearing the log and checks what startup leaves: the application
 * class, the Unity player as the focused first content view of a fullscreen window, the activity
 * and handler SDKCallBack holds, and one startup call to each billing SDK and to the player.
 */
package com.cynono.slz.tencent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherStartsTheGameWithBothBillingSdks() throws Exception {
		Activity activity = Launcher.launch().get();

		assertTrue(RuntimeEnvironment.getApplication() instanceof CmgameApplication);
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof UnityPlayer);
		assertTrue(content.getChildAt(0).hasFocus());
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertSame(activity, SDKCallBack.acitvity);
		assertNotNull(SDKCallBack.sdkHandler);
		// Each SDK is initialized once and the player resumed once, with no other lines under
		// those tags.
		assertEquals(List.of("initializeApp"), Launcher.logged("GameInterface"));
		assertEquals(List.of("init"), Launcher.logged("EgamePay"));
		assertEquals(List.of("resume"), Launcher.logged("Unity"));
	}
}
