/*
 * Timer tick for LiveRedPackRainManager. It reports the rain info and server time to the listener,
 * then moves the state machine forward by server time. RAIN_READY goes to the ready countdown 10 s
 * before grab start, and within 5 minutes of grab start the timer shortens to 1 s.
 * RAIN_READY_COUNT_DOWN enters the countdown once countDownMillis remain. RAIN_COUNT_DOWN and
 * RAINING advance when their remaining time reaches zero; until then they forward the remaining
 * time.
 */
package com.velbeno.plugin.redpackrain;

import com.velbeno.gifshow.GifshowApplication;

final class RainStateTask implements Runnable {
	private final LiveRedPackRainManager manager;

	RainStateTask(LiveRedPackRainManager manager) {
		this.manager = manager;
	}

	@Override
	public final void run() {
		LiveRedPackRainManager manager = this.manager;
		if (manager.listener != null) {
			manager.listener.onRainUpdated(manager.rainInfo, manager.getServerTime());
		}

		if (manager.state == LiveRedPackRainManager.LiveRedPackRainState.RAIN_READY) {
			if (manager.getServerTime() >= manager.rainInfo.grabStartTimeMillis - 10000L) {
				manager.onRainReadyCountDown();
			} else if (manager.getServerTime() >= manager.rainInfo.grabStartTimeMillis - 300000L) {
				// Example: 2 minutes before grab start with a 5 s delay, the timer is rescheduled
				// at 1 s; once it is already at 1 s, nothing changes.
				if (manager.scheduledDelay <= 1000L) {
					return;
				}

				manager.scheduleTimer(1000L);
			}
		} else if (manager.state == LiveRedPackRainManager.LiveRedPackRainState.RAIN_READY_COUNT_DOWN) {
			if (manager.getServerTime() >= manager.rainInfo.grabStartTimeMillis - manager.rainInfo.countDownMillis) {
				// A logged-out user gets the timer cancelled and onRainRestart. The return sits
				// inside the listener check, so with no listener the tick goes on to
				// onRainCountDown.
				if (!GifshowApplication.currentUser.isLogined()) {
					manager.cancelTimer();
					if (manager.listener != null) {
						manager.listener.onRainRestart();
						return;
					}
				}

				manager.onRainCountDown();
			}
		} else if (manager.state == LiveRedPackRainManager.LiveRedPackRainState.RAIN_COUNT_DOWN) {
			long remaining = manager.getCountDownRemaining();
			if (remaining <= 0L) {
				manager.onRaining();
			} else if (manager.listener != null) {
				manager.listener.onServerTime(remaining);
			}
		} else if (manager.state == LiveRedPackRainManager.LiveRedPackRainState.RAINING) {
			long remaining = manager.getRainRemaining();
			if (remaining <= 0L) {
				manager.onRainStopped();
			} else if (manager.listener != null) {
				manager.listener.onTimeUpdate(remaining, manager.rainInfo.rainDurationMillis);
			}
		}

	}
}
