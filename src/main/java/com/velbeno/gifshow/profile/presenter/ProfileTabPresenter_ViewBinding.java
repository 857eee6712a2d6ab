/*
 * Binds the five tab radio buttons of ProfileTabPresenter from the source view and routes each
 * button's checked changes to the presenter's onTabChanged. Each button is stored both in the
 * presenter's field and in a private field here, so unbind can still detach the listeners after
 * clearing the presenter's fields. Unbind nulls the target first, so a second call throws
 * IllegalStateException.
 */
package com.velbeno.gifshow.profile.presenter;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class ProfileTabPresenter_ViewBinding implements Unbinder {
   /**
    * Cleared on unbind and used to detect a repeated unbind.
    */
   private ProfileTabPresenter target;
   /**
    * Each of these fields holds one bound button only so that its checked listener can be removed
    * on unbind.
    */
   private View view2131493432;
   private View view2131493433;
   private View view2131493584;
   private View view2131493838;
   private View view2131493847;

   public ProfileTabPresenter_ViewBinding(final ProfileTabPresenter target, View source) {
      this.target = target;
      // The lookup fails when the view is missing. The description string names both the field and
      // the method, so a failure message points at what needed the view.
      View view = Utils.findRequiredView(source, R.id.portfolio_button, "field 'mPublicRadioBtn' and method 'onTabChanged'");
      // castView checks that the view is a RadioButton before it is stored in the presenter.
      target.mPublicRadioBtn = Utils.castView(view, R.id.portfolio_button, "field 'mPublicRadioBtn'", RadioButton.class);
      view2131493838 = view;
      ((CompoundButton)view2131493838).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
         // Every button forwards both checked and unchecked changes; onTabChanged ignores the
         // unchecked ones except for text bolding.
         @Override
         public final void onCheckedChanged(CompoundButton button, boolean checked) {
            target.onTabChanged(button, checked);
         }
      });
      // The private, liked and both game review buttons follow the same find, cast and listen
      // steps as the public button.
      view = Utils.findRequiredView(source, R.id.private_button, "field 'mPrivateRadioBtn' and method 'onTabChanged'");
      target.mPrivateRadioBtn = Utils.castView(view, R.id.private_button, "field 'mPrivateRadioBtn'", RadioButton.class);
      view2131493847 = view;
      ((CompoundButton)view2131493847).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
         @Override
         public final void onCheckedChanged(CompoundButton button, boolean checked) {
            target.onTabChanged(button, checked);
         }
      });
      view = Utils.findRequiredView(source, R.id.liked_button, "field 'mLikedRadioBtn' and method 'onTabChanged'");
      target.mLikedRadioBtn = Utils.castView(view, R.id.liked_button, "field 'mLikedRadioBtn'", RadioButton.class);
      view2131493584 = view;
      ((CompoundButton)view2131493584).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
         @Override
         public final void onCheckedChanged(CompoundButton button, boolean checked) {
            target.onTabChanged(button, checked);
         }
      });
      // Both game review buttons are bound, whether or not the presenter later hides one of them.
      view = Utils.findRequiredView(source, R.id.game_review_button, "field 'mGameReviewButton' and method 'onTabChanged'");
      target.mGameReviewButton = Utils.castView(view, R.id.game_review_button, "field 'mGameReviewButton'", RadioButton.class);
      view2131493432 = view;
      ((CompoundButton)view2131493432).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
         @Override
         public final void onCheckedChanged(CompoundButton button, boolean checked) {
            target.onTabChanged(button, checked);
         }
      });
      view = Utils.findRequiredView(source, R.id.game_review_button_other, "field 'mGameReviewButtonOther' and method 'onTabChanged'");
      target.mGameReviewButtonOther = Utils.castView(view, R.id.game_review_button_other, "field 'mGameReviewButtonOther'", RadioButton.class);
      view2131493433 = view;
      ((CompoundButton)view2131493433).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
         @Override
         public final void onCheckedChanged(CompoundButton button, boolean checked) {
            target.onTabChanged(button, checked);
         }
      });
   }

   /**
    * The order matters. The stored target is nulled first so a second call fails, then the
    * presenter's fields are cleared, then each listener is removed so that checks on these views
    * no longer reach the presenter.
    */
   @Override
   public void unbind() {
      ProfileTabPresenter target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.mPublicRadioBtn = null;
         target.mPrivateRadioBtn = null;
         target.mLikedRadioBtn = null;
         target.mGameReviewButton = null;
         target.mGameReviewButtonOther = null;
         ((CompoundButton)this.view2131493838).setOnCheckedChangeListener(null);
         // The view reference is dropped after its listener is detached, so this binding no longer
         // holds the button once unbound.
         this.view2131493838 = null;
         ((CompoundButton)this.view2131493847).setOnCheckedChangeListener(null);
         this.view2131493847 = null;
         ((CompoundButton)this.view2131493584).setOnCheckedChangeListener(null);
         this.view2131493584 = null;
         ((CompoundButton)this.view2131493432).setOnCheckedChangeListener(null);
         this.view2131493432 = null;
         ((CompoundButton)this.view2131493433).setOnCheckedChangeListener(null);
         this.view2131493433 = null;
      }
   }
}
