/*
 * Binds a friend row's views into SelectIMFriendsPresenter and routes taps on the row root to its
 * onItemClick. The constructor looks up each required view by id and type, failing with an error
 * that names the field if one is missing, and attaches a debouncing click listener. unbind
 * reverses this by nulling every bound field and detaching the listener.
 */
package com.velbeno.gifshow.users;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.image.KwaiImageView;

public class SelectIMFriendsAdapter$SelectIMFriendsPresenter_ViewBinding
  implements Unbinder
{
  /**
   * Set back to null by unbind, which is how a second unbind detects the cleared state and throws
   * IllegalStateException.
   */
  private SelectIMFriendsAdapter.SelectIMFriendsPresenter target;
  private View itemRootView;

  public SelectIMFriendsAdapter$SelectIMFriendsPresenter_ViewBinding(final SelectIMFriendsAdapter.SelectIMFriendsPresenter paramSelectIMFriendsPresenter, View paramView)
  {
    this.target = paramSelectIMFriendsPresenter;
    paramSelectIMFriendsPresenter.mCheckedView = Utils.findRequiredViewAsType(paramView, R.id.checked_button, "field 'mCheckedView'", CheckBox.class);
    paramSelectIMFriendsPresenter.mLatestUsedView = Utils.findRequiredViewAsType(paramView, R.id.latest_used, "field 'mLatestUsedView'", TextView.class);
    paramSelectIMFriendsPresenter.mAvatarView = Utils.findRequiredViewAsType(paramView, R.id.avatar, "field 'mAvatarView'", KwaiImageView.class);
    paramSelectIMFriendsPresenter.mNameView = Utils.findRequiredViewAsType(paramView, R.id.name, "field 'mNameView'", TextView.class);
    paramSelectIMFriendsPresenter.mNickNameView = Utils.findRequiredViewAsType(paramView, R.id.nick_name, "field 'mNickNameView'", TextView.class);
    paramSelectIMFriendsPresenter.mVipBadgeView = Utils.findRequiredViewAsType(paramView, R.id.vip_badge, "field 'mVipBadgeView'", ImageView.class);
    // The description string only names the method in the error thrown when the row layout lacks
    // item_root.
    View localView = Utils.findRequiredView(paramView, R.id.item_root, "method 'onItemClick'");
    this.itemRootView = localView;
    // The debouncing listener filters rapid repeat taps, so a quick double tap does not toggle the
    // selection twice.
    localView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public final void doClick(View paramAnonymousView)
      {
        paramSelectIMFriendsPresenter.onItemClick();
      }
    });
  }

  @Override
  public void unbind()
  {
    SelectIMFriendsAdapter.SelectIMFriendsPresenter localSelectIMFriendsPresenter = this.target;
    if (localSelectIMFriendsPresenter == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    localSelectIMFriendsPresenter.mCheckedView = null;
    localSelectIMFriendsPresenter.mLatestUsedView = null;
    localSelectIMFriendsPresenter.mAvatarView = null;
    localSelectIMFriendsPresenter.mNameView = null;
    localSelectIMFriendsPresenter.mNickNameView = null;
    localSelectIMFriendsPresenter.mVipBadgeView = null;
    // The listener is removed before the view reference is dropped, so the row no longer holds the
    // presenter through the anonymous listener.
    this.itemRootView.setOnClickListener(null);
    this.itemRootView = null;
  }
}
