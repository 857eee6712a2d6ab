package com.velbeno.plugin.live.headset;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.media.AudioManager;

import io.reactivex.ObservableEmitter;

final class CancelListener implements OnClickListener {
  final AudioManager audioManager;
  final AlertSubscriber subscriber;
  final ObservableEmitter emitter;

  CancelListener(final AlertSubscriber s, final AudioManager m, final ObservableEmitter e) {
    this.subscriber = s;
    this.audioManager = m;
    this.emitter = e;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    subscriber.trigger.alertShown = false;
    // When isAdded() is false, alertShown is still reset but nothing is emitted and the volume is left
    // as is.
    if (subscriber.trigger.fragment.isAdded()) {
      // The stream stays muted at 0.
      audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
      emitter.onNext(subscriber.trigger.alertShown);
    }
  }
}
