/*
 * Shows and hides a feed item's progress bar from player events. Buffering codes toggle it, and
 * preparing posts a delayed FeedLoadingShowRunnable on a shared Handler. Render start, reset or
 * destroy cancel any pending post. While bound, loadingSubject is consumed through
 * FeedLoadingShowConsumer, and the subscription joins the presenter's disposables.
 */
package com.velbeno.gifshow.homepage.presenter;

import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.player.PlayerCore;
import com.velbeno.gifshow.player.PlayerEventAdapter;
import com.velbeno.gifshow.player.PlayerManager;
import com.velbeno.gifshow.player.PlayerParams;

import io.reactivex.subjects.Subject;

public class FeedLoadingPresenter extends PresenterV2 {

  @BindView(R.id.progress)
  ProgressBar mLoadingView;
  Subject<Object> loadingSubject;


  public FeedLoadingPresenter(PlayerManager playerContext) {
    // The listener is set in the constructor, yet handler is non-null whenever a callback runs,
    // because Java runs field initializers before the constructor body.
    playerContext.player.setListener(new PlayerEventAdapter() {
      @Override
      public void onBufferingProgress(int event) {
        // media info codes: 701 buffering start, 702 buffering end, 3 video rendering start
        if (event == 701) {
          mLoadingView.setVisibility(View.VISIBLE);
        } else if (event == 702) {
          mLoadingView.setVisibility(View.GONE);
        } else if (event == 3) {
          // Clearing all posts cancels a FeedLoadingShowRunnable still waiting from onPreparing,
          // so it cannot run once the first frame is rendered.
          handler.removeCallbacksAndMessages(null);
          mLoadingView.setVisibility(View.GONE);
        }
      }

      @Override
      public void onPreparing() {
        // With the 1000 ms delay, a prepare that reaches render start or reset within one second
        // never runs the runnable, since both clear the handler first.
        handler.postDelayed(new FeedLoadingShowRunnable(FeedLoadingPresenter.this), 1000);
      }

      @Override
      public void onPlayerReset(PlayerCore.PlayHandle handle) {
        handler.removeCallbacksAndMessages(null);
        mLoadingView.setVisibility(View.GONE);
      }

      @Override
      public void onDataSourceSet(PlayerParams params) {
        mLoadingView.setVisibility(View.GONE);
      }
    });
  }

  private Handler handler = new Handler();

  @Override
  protected void onBind() {
    addDisposable(loadingSubject.subscribe(new FeedLoadingShowConsumer(this)));
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Drops any pending post so nothing queued here runs after the presenter is destroyed.
    handler.removeCallbacksAndMessages(null);
  }
}
