/*
 * Shows a one-time hint bubble that points to the same-frame feature on a photo detail page. On
 * bind it checks three things: the photo supports the feature, the saved preference says the guide
 * was not shown, and a shared flag is still clear. It then waits for the anchor button's next
 * layout pass before it shows the bubble and marks the preference.
 */
package com.velbeno.gifshow.detail.presenter.noneslide.toolbar;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.record.sameframe.SameFrameUtils;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.util.LogPackageUtil;
import com.velbeno.gifshow.widget.BubbleHintFragment;
import com.velbeno.utility.UiUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public class SameFramePopupWindowPresenter extends PresenterV2 {

  QUser user;
  QPhoto photo;
  BaseRecyclerFragment adapter;

  @BindView(R.id.forward_button) View mForwardButton;
  @BindView(R.id.more_button) View mMoreButton;

  /**
   * Passed in by the creator; presenters given the same instance show at most one bubble between
   * them, since the first one to pass the checks sets it.
   */
  AtomicBoolean bubbleShown;

  public SameFramePopupWindowPresenter(AtomicBoolean bubbleShown) {
    this.bubbleShown = bubbleShown;
  }

  @Override
  protected final void onBind() {
    if (SameFrameUtils.canShowSameFrame(photo) && !AppPreferences.isSameFrameBubbleGuide()
        && !bubbleShown.get()) {
      // Set before the string check and the layout wait, so the flag stays set even if the bubble
      // never appears.
      bubbleShown.set(true);
      String string = GifshowApplication.getAppContext()
          .getString(R.string.same_frame_together_label);
      if (!TextUtils.isEmpty(string)) {
        boolean notSelf = com.velbeno.gifshow.detail.presenter.noneslide.toolbar.ReportPresenter
            .isNotCurrentUser(user.getId());
        // Anchor on the share button only for other, public users; otherwise on the more button.
        View anchorView = notSelf && !user.isPrivate() ? mForwardButton : mMoreButton;
        QPhoto photo = this.photo;
        ClientLogger.logClickEvent(7, LogPackageUtil.buildElementPackage("same_frame_bubble", 1164, 17),
            LogPackageUtil.buildContentPackage(photo));
        anchorView.getViewTreeObserver()
            .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
              @Override public final void onGlobalLayout() {
                // Removed first so the bubble is shown once, not on every later layout pass.
                anchorView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                BubbleHintFragment hintFragment = new BubbleHintFragment();
                BubbleHintFragment textFragment = hintFragment.setText(string);
                textFragment.cancelOnTouchOutside = true;
                textFragment.dismissOnBack = true;
                // A negative value moves the bubble 10 dp up from its anchor.
                textFragment.offsetY = -UiUtils
                    .dpToPx(GifshowApplication.getAppContext(), 10.0F);
                hintFragment.setOnDismissListener(new SameFramePopupDismissListener(SameFramePopupWindowPresenter.this));
                hintFragment.show(adapter.getFragmentManager(), "sameFrameTip", anchorView);
                // Persisted only after show is called, so a bubble whose layout pass never happens
                // is not recorded as shown.
                AppPreferences.markSameFrameBubbleGuideShown();
              }
            });
      }
    }
  }
}
