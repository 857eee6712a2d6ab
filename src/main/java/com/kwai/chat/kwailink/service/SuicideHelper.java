/*
 * Kills the process after repeated requests. Each suicide call bumps a counter, and from the third
 * call on it posts a KillProcessTask to the task executor's worker handler with a 1500 ms delay.
 */
package com.kwai.chat.kwailink.service;

import android.os.Message;

import com.kwai.chat.components.clogic.async.CustomHandlerThread;
import com.kwai.chat.components.clogic.async.TaskExecutor;
import com.kwai.chat.components.clogic.async.BaseTask;
import com.kwai.chat.kwailink.base.AppContext;
import com.kwai.chat.kwailink.debug.FileLogger;

/**
 * 自杀
 */
public final class SuicideHelper {

  private static int suicideCount = 0;

  /**
   * 第3次调用时才自杀
   */
  public static synchronized void suicide() {
    ++suicideCount;
    // The counter is never reset here, so every call from the third onward posts another kill
    // message.
    if (suicideCount >= 3) {
      FileLogger.warn("KLSuicide", "start suicide...");
      TaskExecutor taskRunner = AppContext.getTaskExecutor();
      BaseTask suicideTask = new KillProcessTask();
      Message message = taskRunner.workerThread.obtainMessage();
      message.what = 0;
      message.obj = suicideTask;

      long whenToStart = 1500;
      long when = System.currentTimeMillis() + whenToStart;
      // when is stamped in wall-clock time on the task itself, while the actual delay comes from
      // sendMessageDelayed.
      suicideTask.when = when;
      //延时发送kill
      CustomHandlerThread thread = taskRunner.workerThread;
      // With no handler nothing is posted, but the counter has already grown, so the next call
      // tries again.
      if (thread.handler != null) {
        thread.handler.sendMessageDelayed(message, whenToStart);
      }
    }
  }
}
