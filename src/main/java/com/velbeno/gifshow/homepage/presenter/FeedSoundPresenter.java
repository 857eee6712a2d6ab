/*
 * Shows the sound toggle of a feed item and switches the player between muted and unmuted. On each
 * emission, either sound subject refreshes the icon from the player's current mute state, showing
 * it for true and hiding it for false. A tap flips the mute state, updates the icon and logs the
 * new state. While bound, photoSubject feeds FeedSoundPhotoConsumer.
 */
package com.velbeno.gifshow.homepage.presenter;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.homepage.PhotoLogHelper;
import com.velbeno.gifshow.player.PlayerManager;

import io.reactivex.subjects.Subject;

public class FeedSoundPresenter extends PresenterV2 {
  @BindView(R.id.sound)
  ImageView mSoundView;

  Subject<Boolean> soundOffSubject;
  Subject<Boolean> soundOnSubject;
  Subject<QPhoto> photoSubject;
  QPhoto photo;
  private final PlayerManager playerContext;

  public FeedSoundPresenter(PlayerManager playerContext) {
    this.playerContext = playerContext;
  }

  @Override
  protected void onBind() {
    addDisposable(soundOffSubject.subscribe(showOnly -> {
      updateSoundIcon(playerContext.player.isMuted());
      mSoundView.setVisibility(showOnly ? View.VISIBLE : View.GONE);
    }));
    addDisposable(soundOnSubject.subscribe(showOnly -> {
      updateSoundIcon(playerContext.player.isMuted());
      mSoundView.setVisibility(showOnly ? View.VISIBLE : View.GONE);
    }));
    addDisposable(photoSubject.subscribe(new FeedSoundPhotoConsumer(this)));
  }

  @OnClick(R.id.sound)
  void onClickSound() {
    // The icon switches right after unmute or mute.
    if (playerContext.player.isMuted()) {
      playerContext.player.unmute();
      updateSoundIcon(false);
      // The logged flag is true when sound was turned on and false when it was turned off.
      PhotoLogHelper.logPhotoAction(photo, true);
    } else {
      playerContext.player.mute();
      updateSoundIcon(true);
      PhotoLogHelper.logPhotoAction(photo, false);
    }
  }

  private void updateSoundIcon(boolean soundOff) {
    // true picks the sound-off drawable, matching what isMuted returns.
    if (soundOff) {
      mSoundView.setImageResource(R.drawable.general_btn_live_soundoff);
    } else {
      mSoundView.setImageResource(R.drawable.general_btn_live_soundon);
    }
  }
}
