/*
 * Feeds UniPay one result string and checks both the listener call and the pay log line that
 * follow.
 */
package com.teltavik.unipay_sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UniPayTest {

	/**
	 * Collects listener calls; JUnit makes a new instance per test, so it starts empty each time.
	 */
	private final StringBuilder reported = new StringBuilder();

	private String payResult(String result) {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		new UniPay(activity, new UniPay.Listener() {
			public void onSuccess() {
				reported.append("success");
			}

			public void onFailed(String memo) {
				reported.append("failed ").append(memo);
			}
		}).onResult(result);
		// onResult only queues a message, so nothing is reported or logged until the main looper
		// runs it.
		shadowOf(Looper.getMainLooper()).idle();
		// The first LogUtils line is the one this result wrote, e.g. one containing event=646 for
		// status 9000.
		return ShadowLog.getLogsForTag("LogUtils").get(0).msg;
	}

	@Test
	public void status9000ReportsSuccessAndLogs646() {
		assertTrue(payResult("resultStatus={9000};memo={};result={paid}").contains("event=646"));
		assertEquals("success", reported.toString());
	}

	@Test
	public void otherStatusReportsFailureWithMemoAndLogs647() {
		assertTrue(payResult("resultStatus={6001};memo={user cancelled};result={}").contains("event=647"));
		assertEquals("failed user cancelled", reported.toString());
	}
}
