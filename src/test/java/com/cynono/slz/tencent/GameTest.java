/*
 * Launches the game activity under Robolectric and checks what each SDKCallBack entry point,
 * lifecycle step and input event leads to, by reading the lines GameInterface, EgamePay and
 * UnityPlayer log under their own tags. Each test starts with the log cleared and ends with the
 * billing answers and music setting put back. Pay tests set a subscriber id, call DoPay, run the
 * main looper and read the last message sent to the Unity object.
 */
package com.cynono.slz.tencent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** The Unity game's calls into SDKCallBack, and what the activity forwards to the Unity player. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

	private ActivityController<? extends Activity> controller;
	private Activity activity;

	/**
	 * Clearing drops the initializeApp, init and resume lines written during launch, so each test
	 * sees only its own calls.
	 */
	@Before
	public void launch() throws Exception {
		controller = Launcher.launch();
		activity = controller.get();
		ShadowLog.clear();
	}

	/**
	 * Restores the values GameInterface and EgamePay start with (code 2, music on, "failed"), so
	 * an answer one test sets cannot reach the next.
	 */
	@After
	public void answerUnpaidAgain() {
		GameInterface.answerBilling(2);
		GameInterface.setMusicEnabled(true);
		EgamePay.answer("failed");
	}

	@Test
	public void lifecycleReachesThePlayer() {
		Configuration landscape = new Configuration(activity.getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		// Landscape is orientation value 2, logged as "configurationChanged 2"; stop adds no line
		// and destroy logs "quit".
		controller.pause().resume().configurationChange(landscape);
		controller.windowFocusChanged(false).pause().stop().destroy();

		assertEquals(List.of("pause", "resume", "configurationChanged 2", "windowFocusChanged false", "pause", "quit"),
				Launcher.logged("Unity"));
	}

	@Test
	public void inputIsInjectedIntoThePlayer() {
		long now = SystemClock.uptimeMillis();
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
		// This constructor makes an ACTION_MULTIPLE event carrying the characters "ab".
		activity.dispatchKeyEvent(new KeyEvent(now, "ab", 0, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		MotionEvent hover = MotionEvent.obtain(now, now, MotionEvent.ACTION_HOVER_MOVE, 1, 1, 0);
		hover.setSource(InputDevice.SOURCE_MOUSE);
		activity.dispatchGenericMotionEvent(hover);

		List<String> injected = Launcher.logged("Unity");
		// Each dispatched event must reach injectEvent once, in order, and its logged text names
		// its action.
		assertEquals(5, injected.size());
		assertTrue(injected.get(0).contains("ACTION_DOWN"));
		assertTrue(injected.get(1).contains("ACTION_UP"));
		assertTrue(injected.get(2).contains("ACTION_MULTIPLE"));
		assertTrue(injected.get(3).contains("ACTION_DOWN"));
		assertTrue(injected.get(4).contains("ACTION_HOVER_MOVE"));
	}

	@Test
	public void moreGamesAndMusicComeFromTheBillingSdk() {
		SDKCallBack.MoreGame();
		assertEquals(List.of("viewMoreGames"), Launcher.logged("GameInterface"));

		// GetMusic answers whatever GameInterface.isMusicEnabled holds at the time.
		assertTrue(SDKCallBack.GetMusic());
		GameInterface.setMusicEnabled(false);
		assertFalse(SDKCallBack.GetMusic());
	}

	@Test
	public void cancelledExitLeavesTheGameRunning() {
		SDKCallBack.ExitGame();
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(confirm.isShowing());

		// The negative button runs onCancelExit; idling the main looper runs any work the click
		// posted before the dialog and activity are checked.
		confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(confirm.isShowing());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void subscriberIdPicksTheBillingSdk() {
		// No subscriber id gives "tips" and reaches neither SDK; an id starting 46003 goes to
		// EgamePay, which logs code 05 as toolsAlias TOOL5; one starting 46000 goes to
		// GameInterface.doBilling with 05 unchanged. Both answer "failed" under the default
		// answers.
		assertEquals("tips", pay(null, "05"));
		assertEquals("failed", pay("460030000000000", "05"));
		assertEquals(List.of("pay {toolsAlias=TOOL5}"), Launcher.logged("EgamePay"));
		assertEquals("failed", pay("460000000000000", "05"));
		assertEquals(List.of("doBilling 05"), Launcher.logged("GameInterface"));
	}

	@Test
	public void payOutcomesReachTheGame() {
		EgamePay.answer("success");
		// EgamePay's success and cancel reach the game as "success" and "cancel"; for
		// GameInterface, result code 1 gives "success" and code 3 "cancel".
		assertEquals("success", pay("460030000000000", "7"));
		EgamePay.answer("cancel");
		assertEquals("cancel", pay("460030000000000", "7"));
		GameInterface.answerBilling(1);
		assertEquals("success", pay("460010000000000", "7"));
		GameInterface.answerBilling(3);
		assertEquals("cancel", pay("460010000000000", "7"));
	}

	@Test
	public void payBeforeTheActivityExistsReturns() {
		// With no handler, DoPay must return without throwing and without sending the game any
		// message.
		SDKCallBack.sdkHandler = null;
		SDKCallBack.DoPay("05");
		assertTrue(Launcher.logged("Unity").isEmpty());
	}

	/** Pays as the game does, and answers the last message that reached the Unity object GameMain(Clone). */
	private String pay(String subscriberId, String code) {
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId(subscriberId);
		SDKCallBack.DoPay(code);
		// Running the main looper delivers any result DoPay left queued before the log is read.
		shadowOf(Looper.getMainLooper()).idle();
		List<String> messages = Launcher.logged("Unity");
		String last = messages.get(messages.size() - 1);
		assertTrue(last.startsWith("UnitySendMessage GameMain(Clone) OnSDKMessage "));
		// The outcome is the last word, so "... OnSDKMessage tips" gives "tips".
		return last.substring(last.lastIndexOf(' ') + 1);
	}
}
