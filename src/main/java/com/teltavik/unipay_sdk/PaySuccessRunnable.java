package com.teltavik.unipay_sdk;

/** Reports a successful pay; PayResultHandler runs it on the UI thread. */
class PaySuccessRunnable implements Runnable {

	private final PayResultHandler handler;

	PaySuccessRunnable(PayResultHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.pay.listener.onSuccess();
	}
}
