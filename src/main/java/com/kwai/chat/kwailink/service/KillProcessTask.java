/*
 * Task whose run kills the current process by passing its own pid to
 * android.os.Process.killProcess.
 */
package com.kwai.chat.kwailink.service;

import com.kwai.chat.components.clogic.async.BaseTask;

/**
 * kill this process
 */
final class KillProcessTask extends BaseTask {
	@Override
	public final void run() {
	      android.os.Process.killProcess(android.os.Process.myPid());
	}
}
