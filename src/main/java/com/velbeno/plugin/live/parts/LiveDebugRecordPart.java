/*
 * Runs a LiveTestRecorder, built from the message dispatcher and a live_test file under the app's
 * base directory, during live performance tests. The constructor subscribes to enter-room
 * acknowledgements only when the test flag is set. Each acknowledgement creates the recorder if
 * needed and schedules a start ten seconds later. onViewDestroyed marks the view gone and suspends
 * the recorder, and the delayed task checks that mark under the recorder's lock.
 */
package com.velbeno.plugin.live.parts;

import android.view.View;

import butterknife.ButterKnife;

import com.kuaishou.livestream.message.nano.LiveStreamMessages;
import com.velbeno.gifshow.AppDirs;
import com.velbeno.gifshow.debug.TestEnvConfig;
import com.velbeno.livestream.longconnection.ConnectionListener;
import com.velbeno.plugin.live.LiveMessageDispatcher;
import com.velbeno.plugin.live.LiveTestRecorder;
import com.velbeno.plugin.live.parts.base.FragmentAwareComponent;
import com.velbeno.utility.ThreadUtils;

import java.io.File;

public final class LiveDebugRecordPart extends FragmentAwareComponent {

  LiveTestRecorder recorder;
  private volatile boolean viewDestroyed;

  public LiveDebugRecordPart(View root, final LiveMessageDispatcher messageDispatcher) {
    ButterKnife.bind(this, root);
    // Outside performance tests, no listener is added, so nothing is recorded.
    if (!TestEnvConfig.isLivePerformanceTest()) {
      return;
    }
    messageDispatcher.addListener(new ConnectionListener.LongConnectionAdapter() {
      @Override
      public void onEnterRoomAck(LiveStreamMessages.SCEnterRoomAck ack) {
        if (!TestEnvConfig.isLivePerformanceTest()) {
          return;
        }
        // One recorder is reused across repeated enter-room acknowledgements.
        if (recorder == null) {
          recorder = new LiveTestRecorder(messageDispatcher, new File(AppDirs.baseDir, "live_test"));
        }
        // The delay is 10_000 ms, so the recorder starts ten seconds after the acknowledgement
        // unless the view is destroyed first.
        ThreadUtils.postDelayed(new Runnable() {
          @Override
          public void run() {
            LiveTestRecorder testRecorder = recorder;
            // The lock is shared with onViewDestroyed, so the destroyed check and the resume
            // cannot interleave with suspending; start itself runs outside the lock.
            synchronized (testRecorder) {
              if (viewDestroyed) {
                return;
              }
              testRecorder.suspended = false;
            }
            testRecorder.start();
          }
        }, 10_000);
      }
    });
  }

  @Override public final void onViewDestroyed() {
    super.onViewDestroyed();
    // volatile because the flag is read from the delayed task's thread.
    viewDestroyed = true;
    if (recorder != null) {
      LiveTestRecorder testRecorder = recorder;
      synchronized (testRecorder) {
        testRecorder.suspended = true;
      }
    }
  }
}
