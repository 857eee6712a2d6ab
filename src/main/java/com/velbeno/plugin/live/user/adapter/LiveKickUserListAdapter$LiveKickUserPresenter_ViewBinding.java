/*
 * Connects a LiveKickUserPresenter to its row view by finding the avatar, name, badge and
 * admin-prompt views by id. Each lookup fails if the view is missing or of the wrong type. On
 * unbind it clears those fields again. No click handlers are wired, so unbind only has to null the
 * fields.
 */
package com.velbeno.plugin.live.user.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.image.KwaiImageView;

public class LiveKickUserListAdapter$LiveKickUserPresenter_ViewBinding implements Unbinder {
  private LiveKickUserListAdapter.LiveKickUserPresenter target;

  public LiveKickUserListAdapter$LiveKickUserPresenter_ViewBinding(
      LiveKickUserListAdapter.LiveKickUserPresenter target, View source) {
    this.target = target;

    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatarView'", KwaiImageView.class);
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameView'", TextView.class);
    target.mVipBadgeView = Utils.findRequiredViewAsType(source, R.id.vip_badge, "field 'mVipBadgeView'", ImageView.class);
    target.mAdminOperatePromptView = Utils.findRequiredViewAsType(source, R.id.admin_operate_prompt, "field 'mAdminOperatePromptView'", TextView.class);
  }

  @Override
  public void unbind() {
    LiveKickUserListAdapter.LiveKickUserPresenter target = this.target;
    // A second unbind throws, because the first sets target to null. The local copy still lets the
    // fields be cleared after target is reset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarView = null;
    target.mNameView = null;
    target.mVipBadgeView = null;
    target.mAdminOperatePromptView = null;
  }
}
