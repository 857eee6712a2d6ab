/*
 * On subscription, saves the current music stream volume, mutes the stream, and shows a
 * continue/cancel dialog warning that the headset is unplugged. The confirm and cancel listeners
 * receive the emitter and audio manager so they can emit the alert state and set the volume. A
 * dismiss listener clears the trigger's dialog reference. The fragment, dialog and alertShown
 * fields of the trigger hold the state these classes share.
 */
package com.velbeno.plugin.live.headset;

import android.content.Context;
import android.content.DialogInterface.OnClickListener;
import android.media.AudioManager;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.util.DialogHelper;
import com.velbeno.gifshow.widget.dialog.CustomDialog;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

final class AlertSubscriber implements ObservableOnSubscribe<Boolean> {
  final HeadsetAlertTrigger trigger;

  AlertSubscriber(final HeadsetAlertTrigger trigger) {
    this.trigger = trigger;
  }

  @Override
  public final void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
    AudioManager am = (AudioManager) trigger.fragment.getActivity().getSystemService(Context.AUDIO_SERVICE);
    // Read before muting so that ConfirmListener can restore this level when the user continues.
    int previousVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
    // Mute this while unplugged
    am.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
    OnClickListener onConfirmListener = new ConfirmListener(this, emitter, am, previousVolume);
    OnClickListener onCancelListener = new CancelListener(this, am, emitter);
    trigger.dialog =
        DialogHelper.showDialog(
            (GifshowActivity) trigger.fragment.getActivity(),
            null,
            trigger.fragment.getString(R.string.live_headset_unplugged_alert),
            R.string.live_play_continue,
            R.string.live_play_cancel,
            CustomDialog.defaultPositiveColor,
            onConfirmListener,
            onCancelListener);
    trigger.dialog.setOnDismissListener(new DismissListener(this));
  }
}
