/*
 * Handles the dialog's continue button: it clears the trigger's alertShown flag, emits that flag
 * downstream, and then sets the music stream back to the volume saved when the alert was shown.
 */
package com.velbeno.plugin.live.headset;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.media.AudioManager;

import io.reactivex.ObservableEmitter;

final class ConfirmListener implements OnClickListener {
  ConfirmListener(
      final AlertSubscriber s, final ObservableEmitter e, final AudioManager m, final int previousVolume) {
    this.subscriber = s;
    this.emitter = e;
    this.audioManager = m;
    this.previousVolume = previousVolume;
  }

  final AudioManager audioManager;
  final int previousVolume;
  final AlertSubscriber subscriber;
  final ObservableEmitter emitter;

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    subscriber.trigger.alertShown = false;
    // The flag was just cleared, so this emits false.
    emitter.onNext(subscriber.trigger.alertShown);
    // Restore the volume from before the alert
    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, previousVolume, 0);
  }
}
