/*
 * Presenter that adds a campaign image pendant to the live play screen on bind and, the first
 * time, shows the guide dialog anchored on that pendant after the image loads and is laid out. It
 * registers a hide callback in the shared LivePlayCallerContext, and that callback and onBind work
 * on the same pendantHidden, pendantView and guideDialog fields. livePlayContext must be injected
 * before onBind, because onBind reads it first.
 */
package com.velbeno.plugin.newyearactiviry;

import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.view.View;
import android.view.ViewTreeObserver;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.plugin.game.riddle.widget.pendant.PendantLayoutManager;
import com.velbeno.plugin.live.mvps.LivePlayCallerContext;
import com.velbeno.utility.ThreadUtils;

public class NewYearPendantPresenter extends PresenterV2 {
  LiveNewYearActivityGuideDialog guideDialog;
  /**
   * PendantHideCallback sets this flag; once it is true, later binds create no pendant.
   */
  boolean pendantHidden;
  PendantLayoutManager pendantController;
  KwaiImageView pendantView;

  public interface PendantCallback {
    void onPendantHidden();
  }

  LivePlayCallerContext livePlayContext;

  @Override
  protected final void onBind() {
    super.onBind();
    // The callback is registered before the campaign check, so it is in place even when no pendant
    // is created.
    this.livePlayContext.newYearPendantCallback = new PendantHideCallback(this);
    this.pendantController = this.livePlayContext.pendantLayoutManager;
    if (AppPreferences.isDuringSpringFestival2019Campaign() && !this.pendantHidden) {
      this.pendantView = new KwaiImageView(getActivity());
      int pendantSize = GifshowApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.live_pendant_size);
      this.pendantController.addWithTagAndSize(this.pendantView, 1, pendantSize, pendantSize);
      this.pendantView.setImageUriWithListener(Uri.parse(AppPreferences.getCampaignGuidePictureUrl()), new com.facebook.drawee.controller.BaseControllerListener() {
        @Override
        public final void onFinalImageSet(String id, Object object, Animatable animatable) {
          // The dialog reads the pendant's final size and screen position, so it waits for the
          // layout pass that follows setting the image.
          NewYearPendantPresenter.this.pendantView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public final void onGlobalLayout() {
              NewYearPendantPresenter.this.pendantView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
              // show the guide once the pendant has been laid out
              if (ThreadUtils.isActivityAlive(NewYearPendantPresenter.this.getActivity()) && AppPreferences.isFirstShowLiveNewYearActivityGuide()) {
                // Both the persisted first-show preference and the in-memory flag must allow the
                // guide. The flag is set and the preference marked done before show, so a second
                // layout pass cannot open another guide.
                if (!LiveNewYearActivityGuideDialog.isShown()) {
                  LiveNewYearActivityGuideDialog.setShown(true);
                  AppPreferences.markFirstShowLiveNewYearActivityGuideDone();
                  NewYearPendantPresenter.this.guideDialog = new LiveNewYearActivityGuideDialog((GifshowActivity) NewYearPendantPresenter.this.getActivity(), NewYearPendantPresenter.this.pendantView);
                  NewYearPendantPresenter.this.guideDialog.show();
                }
              }
            }
          });
        }

        @Override
        public final void onFailure(String id, Throwable throwable) {
          super.onFailure(id, throwable);
          // When the image fails to load, the pendant is hidden and removed, so no guide is ever
          // anchored on it.
          NewYearPendantPresenter.this.pendantView.setVisibility(View.GONE);
          NewYearPendantPresenter.this.pendantController.remove(NewYearPendantPresenter.this.pendantView);
        }
      });
      this.pendantView.setOnClickListener(new PendantClickListener(this));
    } else if (this.pendantView != null) {
      this.pendantView.setVisibility(View.GONE);
    }
  }
}
