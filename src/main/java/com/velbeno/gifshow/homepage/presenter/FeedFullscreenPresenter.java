/*
 * Shows or hides the fullscreen button from two boolean streams and reports each click by emitting
 * a new Object on clickSubject. Both subscriptions set the same visibility, true giving VISIBLE
 * and false GONE, so the latest emission from either stream wins.
 */
package com.velbeno.gifshow.homepage.presenter;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;

import io.reactivex.subjects.Subject;

public class FeedFullscreenPresenter extends PresenterV2 {
  @BindView(R.id.fullscreen)
  ImageView mFullscreenView;
  Subject<Boolean> visibilitySubject;
  Subject<Boolean> fullscreenSubject;
  Subject<Object> clickSubject;

  @Override
  protected final void onBind() {
    addDisposable(this.visibilitySubject.subscribe(value -> mFullscreenView.setVisibility(value ? View.VISIBLE : View.GONE)));
    addDisposable(this.fullscreenSubject.subscribe(value -> mFullscreenView.setVisibility(value ? View.VISIBLE : View.GONE)));
  }

  @OnClick({R.id.fullscreen})
  void onClickFullscreen() {
    this.clickSubject.onNext(new Object());
  }
}
