/*
 * Stand-in for xUtils 2's HttpHandler, which no registry here serves: the running transfer that
 * HttpUtils.download gives. pause() stops it and keeps the partial file for a later resume;
 * cancel() stops it for good and drops the partial file. The transfer stops at its next read.
 */
package com.lidroid.xutils.http;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

public class HttpHandler<T> {
	public static final int RUNNING = 0, DONE = 1, PAUSED = 2, CANCELLED = 3;

	private final AtomicInteger state = new AtomicInteger(RUNNING);
	private final File target;

	public HttpHandler(File target) {
		this.target = target;
	}

	public void pause() {
		state.compareAndSet(RUNNING, PAUSED);
	}

	public void cancel() {
		if (state.compareAndSet(RUNNING, CANCELLED) || state.compareAndSet(PAUSED, CANCELLED)) {
			target.delete();
		}
	}

	/** Called by the transfer when it has ended: true when nothing stopped it first. */
	public boolean finish() {
		return state.compareAndSet(RUNNING, DONE);
	}

	/**
	 * xUtils returns a State enum here. This stub returns one of the int constants above.
	 */
	public int getState() {
		return state.get();
	}
}
