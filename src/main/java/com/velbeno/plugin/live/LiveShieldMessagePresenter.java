/*
 * Lets a live-room viewer shield chat messages and gifts: two buttons open a switch popup, and the
 * chosen states are applied to the message controller and the gift display. The two flags are
 * static, so every instance shares them; onBind reloads them from app preferences and applies
 * them. Which of the two buttons shows the state is swapped through the ShieldCallback placed on
 * the caller context, which onUnbind removes.
 */
package com.velbeno.plugin.live;

import android.content.DialogInterface;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.util.DimenUtils;
import com.velbeno.plugin.live.controller.AudienceOrientationController;
import com.velbeno.plugin.live.log.LivePlayLogger;
import com.velbeno.plugin.live.mvps.LivePlayCallerContext;
import com.velbeno.plugin.live.parts.LiveGiftPart;
import com.velbeno.plugin.live.shield.LiveShieldSwitchFragment;
import com.velbeno.plugin.live.shield.ShieldSwitchListener;

public class LiveShieldMessagePresenter extends PresenterV2 implements ShieldSwitchListener {
   /**
    * Static, so the value outlives a presenter and every instance sees it until the next onBind
    * reloads it.
    */
   static boolean giftShielded = false;
   /**
    * The button whose selected state mirrors the flags; it starts as the vertical gift button, and
    * onShieldChanged switches it.
    */
   View currentShieldView;
   @BindView(2131493812)
   View mLiveFloat;
   @BindView(2131493866)
   View mShieldBtn;
   @BindView(2131493867)
   View mShieldGiftVerticalButton;
   static boolean messageShielded = false;
   LivePlayCallerContext liveContext;
   private boolean shieldFloatVisible = false;

   /**
    * Builds a popup preset with the current flags and with this presenter as listener, then shows
    * it above the anchor with a -4dp vertical offset in the host's fragment manager under a fixed
    * tag.
    */
   private LiveShieldSwitchFragment showShieldSwitch(DialogInterface.OnDismissListener dismissListener, View anchor) {
      LiveShieldSwitchFragment fragment = new LiveShieldSwitchFragment();
      fragment.anchorInRoot = true;
      fragment.shieldGift = giftShielded;
      fragment.shieldMessage = messageShielded;
      fragment.shieldListener = this;
      fragment.setOnDismissListener(dismissListener);
      fragment.offsetY = -DimenUtils.dpToPx(4.0F);
      fragment.showAboveAnchor(this.liveContext.fragmentHost.getHostFragmentManager(), "MessageShieldSwitch", anchor);
      return fragment;
   }

   /**
    * Stores the new state, applies it to the gift display and refreshes the button; logging
    * happens separately in onGiftShieldToggled.
    */
   @Override
   public final void onGiftCheckedChanged(boolean checked) {
      giftShielded = checked;
      this.setGiftShield(giftShielded);
      this.refreshShieldView();
   }

   @Override
   public final void onGiftShieldToggled(boolean checked) {
      LivePlayLogger.onShieldGiftSwitchClick(checked, this.shieldFloatVisible);
   }

   @Override
   public final void onMessageCheckedChanged(boolean checked) {
      messageShielded = checked;
      this.setMessageShield(messageShielded);
      this.refreshShieldView();
   }

   @Override
   public final void onMessageShieldToggled(boolean checked) {
      LivePlayLogger.onShieldMessageSwitchClick(checked, this.shieldFloatVisible);
   }

   /**
    * For the vertical button: cancels any pending hide of the float bar and shows the bar with no
    * delay before opening the popup.
    */
   @OnClick({2131493867})
   public void onShieldButtonClick(View view) {
      AudienceOrientationController controller = this.liveContext.orientationController;
      controller.mLiveFloatBar.removeCallbacks(controller.hideFloatBarRunnable);
      this.liveContext.orientationController.showFloatBar(0L);
      this.showShieldSwitch(new ShieldMessageDismissListener(this), view);
      LivePlayLogger.onShieldButtonClick(false);
   }

   // The shield button shows as selected while either kind of shielding is on
   private void refreshShieldView() {
      View shieldView = this.currentShieldView;
      boolean selected;
      if(!messageShielded && !giftShielded) {
         selected = false;
      } else {
         selected = true;
      }

      shieldView.setSelected(selected);
   }

   /**
    * disableGiftDisplay is a static on LiveGiftPart, so it applies to whichever gift part is
    * current; refreshing the animation container applies the new flag.
    */
   private void setGiftShield(boolean shielded) {
      LiveGiftPart giftPart = this.liveContext.giftPartProvider.get();
      LiveGiftPart.disableGiftDisplay = shielded;
      giftPart.mGiftAnimContainerView.refresh();
   }

   private void setMessageShield(boolean shielded) {
      this.liveContext.shieldController.setMessageShielded(shielded);
   }

   /**
    * For the float button: playback pauses and the button stays disabled while the popup is open;
    * the dismiss listener resumes playback and enables the button again.
    */
   @OnClick({2131493866})
   public void btnClick(final View view) {
      this.liveContext.livePlayController.pause();
      view.setActivated(false);
      view.setEnabled(false);
      this.showShieldSwitch(new DialogInterface.OnDismissListener() {
         @Override
         public final void onDismiss(DialogInterface dialog) {
            LiveShieldMessagePresenter.this.liveContext.livePlayController.resume();
            view.setEnabled(true);
         }
      }, view);
      LivePlayLogger.onShieldButtonClick(true);
   }

   @Override
   protected final void onBind() {
      // Starts from the vertical button. shieldFloatVisible starts true in landscape, and it only
      // feeds logging until onShieldChanged runs.
      this.currentShieldView = this.mShieldGiftVerticalButton;
      this.shieldFloatVisible = GifshowApplication.isLandscape();
      this.liveContext.shieldCallback = new LiveShieldMessagePresenter.ShieldCallback() {
         // Reapplies the stored flags to the button, the messages and the gifts without reading
         // preferences again.
         @Override
         public final void onReset() {
            LiveShieldMessagePresenter.this.refreshShieldView();
            LiveShieldMessagePresenter.this.setMessageShield(LiveShieldMessagePresenter.messageShielded);
            LiveShieldMessagePresenter.this.setGiftShield(LiveShieldMessagePresenter.giftShielded);
         }

         @Override
         public final void onShieldChanged(boolean visible) {
            LiveShieldMessagePresenter.this.shieldFloatVisible = visible;
            if(LiveShieldMessagePresenter.this.shieldFloatVisible) {
               LiveShieldMessagePresenter.this.mShieldBtn.setVisibility(View.VISIBLE);
               LiveShieldMessagePresenter.this.currentShieldView = LiveShieldMessagePresenter.this.mShieldBtn;
               LivePlayLogger.onShieldButtonShow(LiveShieldMessagePresenter.this.shieldFloatVisible);
            } else {
               LiveShieldMessagePresenter.this.mShieldBtn.setVisibility(View.GONE);
               LiveShieldMessagePresenter.this.currentShieldView = LiveShieldMessagePresenter.this.mShieldGiftVerticalButton;
            }

            LiveShieldMessagePresenter.this.refreshShieldView();
         }
      };
      // The flags come from preferences on every bind and are then applied to the button, the
      // message controller and the gift display.
      messageShielded = AppPreferences.isEnableSimpleMessage();
      giftShielded = AppPreferences.isEnableSimpleGift();
      this.refreshShieldView();
      this.setMessageShield(messageShielded);
      this.setGiftShield(giftShielded);
   }

   @Override
   protected final void onUnbind() {
      this.liveContext.shieldCallback = null;
   }

   public interface ShieldCallback {
      void onReset();

      void onShieldChanged(boolean visible);
   }
}
