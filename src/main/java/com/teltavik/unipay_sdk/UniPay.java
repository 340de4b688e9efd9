package com.teltavik.unipay_sdk;

import android.app.Activity;

/**
 * Takes pay result strings, "resultStatus={S};memo={M};result={R}", and reports each to the
 * listener on the thread that created it: status 9000 as success, any other with its memo as failure.
 */
public class UniPay {

	public interface Listener {
		void onSuccess();

		void onFailed(String memo);
	}

	private final Activity activity;
	final Listener listener;
	private final PayResultHandler handler;

	public UniPay(Activity activity, Listener listener) {
		this.activity = activity;
		this.listener = listener;
		this.handler = new PayResultHandler(this);
	}

	public void onResult(String result) {
		handler.sendMessage(handler.obtainMessage(0, result));
	}

	static Activity getActivity(UniPay pay) {
		return pay.activity;
	}

	static void reportFailure(UniPay pay, String memo) {
		pay.listener.onFailed(memo);
	}
}
