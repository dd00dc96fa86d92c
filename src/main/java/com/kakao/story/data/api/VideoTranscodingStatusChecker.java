/*
 * Polls a video's transcoding status after upload until it reaches 100 percent, fails, or runs out
 * of attempts, and reports the end result to a StatusListener. startChecking starts a CheckThread,
 * which sleeps, submits a VideoTranscodingStatusChecker$4 request to the executor and blocks on
 * its result. Listener calls are posted to handler so they run on its thread. videoKey, duration,
 * fastPolling, executor, handler and statusListener must be set before startChecking.
 */
package com.kakao.story.data.api;

import android.os.Handler;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import app.logging.AppLog;

public class VideoTranscodingStatusChecker {
	/**
	 * Provides success or failure status of validate transcoding state.
	 */
	public interface StatusListener {
		void onSuccess();
		void onFailure();
	}

	private static final int POLLING_INTERVAL = 1000;
	private static final int FAST_POLLING_INTERVAL = 500;
	private static final int FAST_POLLING_WINDOW = 1000;
	/**
	 * Caps status requests at 40; with the 2000 ms first wait and 1000 ms after that, a slow job
	 * gives up after about 41 seconds of sleeping.
	 */
	private static final int MAX_RETRY = 40;
	private static final int PERCENTAGE_COMPLETE = 100;

	static final int RESULT_ERROR = -1;
	static final int RESULT_EXCEPTION = -2;
	static final int RESULT_CODE_V2_RESTRICTED = -415;

	/**
	 * Key of the uploaded video.
	 */
	public String videoKey;

	/**
	 * Length of video in milliseconds.
	 */
	public long duration;

	/**
	 * When set, polls every 500 ms while the total wait lies between one second before and two
	 * seconds after duration.
	 */
	public boolean fastPolling;

	public ExecutorService executor;
	public StatusListener statusListener;
	public Handler handler;
	public CheckThread checkThread;

	public class CheckThread extends Thread {
		@Override
		public final void run() {
			int percentage = 0;
			int retry = 0;
			long waitTime = 0 ;
			// the first poll waits longer than the later ones
			long interval = 2000L;

			// For duration 10000 the fast window is 9000 to 12000 ms of total waiting; its lower
			// end never drops below 0.
			long fastPollLowWindow = Math.max(duration - FAST_POLLING_WINDOW, 0L);
			long fastPollHighWindow = duration + FAST_POLLING_WINDOW * 2;

			while(percentage < PERCENTAGE_COMPLETE && retry < MAX_RETRY) {
				// Only RESULT_ERROR and RESULT_CODE_V2_RESTRICTED end the loop early;
				// RESULT_EXCEPTION keeps polling until a later request succeeds or retries run
				// out.
				if(percentage == RESULT_ERROR) {
					break;
				} else if(percentage == RESULT_CODE_V2_RESTRICTED) {
					break;
				}

				try {
					if(retry > 0){
						if ( fastPolling && waitTime >= fastPollLowWindow && waitTime <= fastPollHighWindow) {
							interval = FAST_POLLING_INTERVAL;
						} else {
							interval = POLLING_INTERVAL;
						}
					}
					// An interrupted sleep is ignored and adds nothing to waitTime.
					Thread.sleep(interval);
					waitTime += interval;
				} catch (InterruptedException e) {
				}

				//report result percentage
				VideoTranscodingStatusChecker$4 validateProcess = new VideoTranscodingStatusChecker$4(VideoTranscodingStatusChecker.this);

				Future<Integer> future = executor.submit(validateProcess);
				try {
					// Blocks this thread until the executor has run the request, so this checker
					// has at most one status request in flight.
					percentage = future.get().intValue();
				} catch (InterruptedException e) {
					AppLog.logThrowable(e);
					percentage = RESULT_ERROR;
				} catch (ExecutionException e) {
					AppLog.logThrowable(e);
					percentage = RESULT_ERROR;
				}
				if(percentage > 0) {
					handler.post(new VideoTranscodingStatusChecker$1(VideoTranscodingStatusChecker.this, percentage));
				}
				retry++;
			}

			//report validation check result
			if(percentage == RESULT_ERROR) {
				handler.post(new VideoTranscodingStatusChecker$2(VideoTranscodingStatusChecker.this));

			} else if(percentage == RESULT_EXCEPTION) {
				handler.post(new VideoTranscodingStatusChecker$2(VideoTranscodingStatusChecker.this));

			} else if(percentage == RESULT_CODE_V2_RESTRICTED) {
				handler.post(new VideoTranscodingStatusChecker$2(VideoTranscodingStatusChecker.this));

			} else if(percentage < PERCENTAGE_COMPLETE) {
				handler.post(new VideoTranscodingStatusChecker$2(VideoTranscodingStatusChecker.this));

			} else {
				handler.post(new VideoTranscodingStatusChecker$3(VideoTranscodingStatusChecker.this));
			}
		}
	};

	public final void startChecking() {
		// Only the first call starts polling; checkThread is never cleared, so later calls on this
		// instance do nothing.
		if (checkThread == null) {
			checkThread = new CheckThread();
			checkThread.start();
		}
	}
}
