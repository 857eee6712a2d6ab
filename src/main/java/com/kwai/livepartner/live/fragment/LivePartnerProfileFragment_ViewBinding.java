/*
 * Connects a LivePartnerProfileFragment to its inflated layout in the ButterKnife style. The
 * constructor finds each view by resource id inside source and writes it into the fragment's
 * fields. Four of those views also get click listeners that call the fragment's toggleBlock,
 * kickUser, manageAdmin and manageSuperAdmin methods. The binding keeps its own references to
 * those four clickable views so unbind can detach their listeners later. unbind must follow the
 * constructor exactly once: it nulls every field it set, and a second call throws.
 */
package com.kwai.livepartner.live.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.image.KwaiImageView;

public class LivePartnerProfileFragment_ViewBinding implements Unbinder {
  private LivePartnerProfileFragment target;

  /**
   * The four view fields below hold the same objects as the fragment's wrapper fields, so unbind
   * can still remove the listeners after it has nulled the fragment's copies.
   */
  private View viewBlockUserWrapper;

  private View viewKickOutWrapper;

  private View viewManageAdminWrapper;

  private View viewManageSuperAdminWrapper;

  public LivePartnerProfileFragment_ViewBinding(final LivePartnerProfileFragment target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from source, so the layout must contain
    // every id used here. The description text names the field, and the method where there is one,
    // so that failure points to what the layout lacks.
    target.mUserNameView = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserNameView'", TextView.class);
    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatarView'", KwaiImageView.class);
    target.mGenderView = Utils.findRequiredViewAsType(source, R.id.gender, "field 'mGenderView'", ImageView.class);
    target.mFollowersView = Utils.findRequiredViewAsType(source, R.id.followers, "field 'mFollowersView'", TextView.class);
    target.mFollowingView = Utils.findRequiredViewAsType(source, R.id.following, "field 'mFollowingView'", TextView.class);
    target.mUserDescriptionView = Utils.findRequiredViewAsType(source, R.id.user_text, "field 'mUserDescriptionView'", TextView.class);
    target.mFollowLayout = Utils.findRequiredViewAsType(source, R.id.follow_layout, "field 'mFollowLayout'", LinearLayout.class);
    target.mFollowLayoutSplit = Utils.findRequiredView(source, R.id.follow_btn_split, "field 'mFollowLayoutSplit'");
    view = Utils.findRequiredView(source, R.id.block_user_wrapper, "field 'mBlockuserWrapperView' and method 'toggleBlock'");
    target.mBlockuserWrapperView = view;
    viewBlockUserWrapper = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a fast
    // double tap calls toggleBlock once. It calls through the captured constructor parameter, not
    // this.target, so it would still reach the fragment after this.target is cleared; unbind
    // removes it for that reason.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleBlock();
      }
    });
    view = Utils.findRequiredView(source, R.id.kick_out_wrapper, "field 'mKickUserWrapperView' and method 'kickUser'");
    target.mKickUserWrapperView = view;
    viewKickOutWrapper = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.kickUser();
      }
    });
    target.mOvershootHelpView = Utils.findRequiredView(source, R.id.overshoot_help_view, "field 'mOvershootHelpView'");
    view = Utils.findRequiredView(source, R.id.manage_admin_wrapper, "field 'mManageAdminWrapperView' and method 'manageAdmin'");
    target.mManageAdminWrapperView = view;
    viewManageAdminWrapper = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.manageAdmin();
      }
    });
    target.mManageAdminView = Utils.findRequiredViewAsType(source, R.id.manage_admin_view, "field 'mManageAdminView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.manage_super_admin_wrapper, "field 'mManageSuperAdminWrapperView' and method 'manageSuperAdmin'");
    target.mManageSuperAdminWrapperView = view;
    viewManageSuperAdminWrapper = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.manageSuperAdmin();
      }
    });
    target.mLocation = Utils.findRequiredViewAsType(source, R.id.location, "field 'mLocation'", TextView.class);
    target.mUserTextScrollView = Utils.findRequiredViewAsType(source, R.id.user_text_wrapper, "field 'mUserTextScrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    LivePartnerProfileFragment target = this.target;
    // this.target is cleared before anything else, which makes the null check a guard against
    // unbinding twice: the second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserNameView = null;
    target.mAvatarView = null;
    target.mGenderView = null;
    target.mFollowersView = null;
    target.mFollowingView = null;
    target.mUserDescriptionView = null;
    target.mFollowLayout = null;
    target.mFollowLayoutSplit = null;
    target.mBlockuserWrapperView = null;
    target.mKickUserWrapperView = null;
    target.mOvershootHelpView = null;
    target.mManageAdminWrapperView = null;
    target.mManageAdminView = null;
    target.mManageSuperAdminWrapperView = null;
    target.mLocation = null;
    target.mUserTextScrollView = null;

    // Listeners come off through the binding's own references because the fragment's fields were
    // nulled just above. Each wrapper view then drops its listener and, with it, the listener's
    // reference to the fragment.
    viewBlockUserWrapper.setOnClickListener(null);
    viewBlockUserWrapper = null;
    viewKickOutWrapper.setOnClickListener(null);
    viewKickOutWrapper = null;
    viewManageAdminWrapper.setOnClickListener(null);
    viewManageAdminWrapper = null;
    viewManageSuperAdminWrapper.setOnClickListener(null);
    viewManageSuperAdminWrapper = null;
  }
}
