/*
 * Fills ProfileHeaderPresenter's thirteen view fields from a source view and wires the VIP badge's
 * clicks to onClickVipBadge. The badge view is also kept in vipBadgeView, so that unbind can
 * detach its click listener after nulling every field and forgetting the presenter. A missing id
 * or a view of the wrong class makes the constructor throw.
 */
package com.velbeno.gifshow.profile.presenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.image.KwaiImageView;

public class ProfileHeaderPresenter_ViewBinding implements Unbinder {
  private ProfileHeaderPresenter target;

  /**
   * Held only so that unbind can clear the click listener set in the constructor.
   */
  private View vipBadgeView;

  /**
   * target is final because the click listener below captures it.
   */
  public ProfileHeaderPresenter_ViewBinding(final ProfileHeaderPresenter target, View source) {
    this.target = target;

    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", ViewGroup.class);
    target.mFollowerView = Utils.findRequiredViewAsType(source, R.id.followers_text, "field 'mFollowerView'", TextView.class);
    target.mConstellationAndAddress = Utils.findRequiredView(source, R.id.user_info_layout, "field 'mConstellationAndAddress'");
    target.mConstellationText = Utils.findRequiredViewAsType(source, R.id.user_constellation, "field 'mConstellationText'", TextView.class);
    target.mAddressText = Utils.findRequiredViewAsType(source, R.id.user_address, "field 'mAddressText'", TextView.class);
    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatarView'", KwaiImageView.class);
    target.mGenderView = Utils.findRequiredViewAsType(source, R.id.gender, "field 'mGenderView'", ImageView.class);
    target.mUnknownConstellationAndAddress = Utils.findRequiredViewAsType(source, R.id.unknown_constellation_and_address, "field 'mUnknownConstellationAndAddress'", TextView.class);
    View view;
    // The badge is looked up once as a plain View and then checked as an ImageView by castView;
    // the message names both the field and the click method, to label the error if the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.vip_badge, "field 'mVipBadge' and method 'onClickVipBadge'");
    target.mVipBadge = Utils.castView(view, R.id.vip_badge, "field 'mVipBadge'", ImageView.class);
    vipBadgeView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a fast
    // double tap triggers onClickVipBadge once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClickVipBadge();
      }
    });
    target.mFollowingTv = Utils.findRequiredViewAsType(source, R.id.following_number, "field 'mFollowingTv'", TextView.class);
    target.mFollowLayout = Utils.findRequiredView(source, R.id.follow_layout, "field 'mFollowLayout'");
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.profile_switcher, "field 'mTabLayout'", ViewGroup.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
  }

  @Override
  public void unbind() {
    ProfileHeaderPresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeader = null;
    target.mFollowerView = null;
    target.mConstellationAndAddress = null;
    target.mConstellationText = null;
    target.mAddressText = null;
    target.mAvatarView = null;
    target.mGenderView = null;
    target.mUnknownConstellationAndAddress = null;
    target.mVipBadge = null;
    target.mFollowingTv = null;
    target.mFollowLayout = null;
    target.mTabLayout = null;
    target.mUserName = null;

    // The anonymous listener captures the presenter, so removing it here stops the badge view from
    // keeping the presenter reachable.
    vipBadgeView.setOnClickListener(null);
    vipBadgeView = null;
  }
}
