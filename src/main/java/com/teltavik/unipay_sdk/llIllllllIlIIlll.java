package com.teltavik.unipay_sdk;

/** Reports a successful pay; PayResultHandler runs it on the UI thread. */
class llIllllllIlIIlll implements Runnable {

	private final PayResultHandler handler;

	llIllllllIlIIlll(PayResultHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.pay.listener.onSuccess();
	}
}
