/*
 * Loop that sends queued analytics events through EventManager in batches of queueCapacity, either
 * when the post interval has elapsed with events pending or when the queue reaches capacity, until
 * stopThread clears the volatile flag.
 */
package com.telrelix.gamecenter.sdk.offline.biz;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.utils.Log;

public class AnalysisThread extends Thread {
	private volatile boolean isRunnling = true;
	private long lastTime = 0;

	public void stopThread() {
		isRunnling = false;
	}

	@Override
	public void run() {
		while (isRunnling) {
			try {
				long curTime = System.currentTimeMillis();
				// Example: with postIntervalTime 5000 and lastTime 1000, a pass at 6001 sends if
				// anything is queued.
				if (curTime - lastTime > Global.config.postIntervalTime
						&& EventManager.getInstance().getCount() > 0) {
					EventManager.getInstance().sendEvents(
							Global.config.queueCapacity);
					lastTime = curTime;
				}

				if (EventManager.getInstance().getCount() >= Global.config.queueCapacity) {
					EventManager.getInstance().sendEvents(
							Global.config.queueCapacity);
					lastTime = curTime;
				}

			} catch (Exception e) {
				Log.printStackTrace(e);
			}
		}
	}

	@Override
	public synchronized void start() {
		super.start();
		lastTime = System.currentTimeMillis();
	}

}
