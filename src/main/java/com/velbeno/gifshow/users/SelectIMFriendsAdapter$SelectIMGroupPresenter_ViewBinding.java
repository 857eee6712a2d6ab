/*
 * Binds a group row's checkbox, composite avatar and name into SelectIMGroupPresenter and sends
 * debounced taps on the row root to its onItemClick; unbind nulls those fields and detaches the
 * listener.
 */
package com.velbeno.gifshow.users;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.widget.CompositionAvatarView;

public class SelectIMFriendsAdapter$SelectIMGroupPresenter_ViewBinding
  implements Unbinder
{
  private SelectIMFriendsAdapter.SelectIMGroupPresenter target;
  private View itemRootView;

  public SelectIMFriendsAdapter$SelectIMGroupPresenter_ViewBinding(final SelectIMFriendsAdapter.SelectIMGroupPresenter paramSelectIMGroupPresenter, View paramView)
  {
    this.target = paramSelectIMGroupPresenter;
    // Each lookup throws if the row layout lacks the id or if the view found there has a different
    // type, and the error message names the field.
    paramSelectIMGroupPresenter.mCheckedView = Utils.findRequiredViewAsType(paramView, R.id.checked_button, "field 'mCheckedView'", CheckBox.class);
    paramSelectIMGroupPresenter.mAvatarView = Utils.findRequiredViewAsType(paramView, R.id.group_portrait, "field 'mAvatarView'", CompositionAvatarView.class);
    paramSelectIMGroupPresenter.mNameView = Utils.findRequiredViewAsType(paramView, R.id.name, "field 'mNameView'", TextView.class);
    View localView = Utils.findRequiredView(paramView, R.id.item_root, "method 'onItemClick'");
    this.itemRootView = localView;
    // The anonymous listener captures the presenter, which is why unbind must clear it from the
    // view.
    localView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public final void doClick(View paramAnonymousView)
      {
        paramSelectIMGroupPresenter.onItemClick();
      }
    });
  }

  @Override
  public void unbind()
  {
    SelectIMFriendsAdapter.SelectIMGroupPresenter localSelectIMGroupPresenter = this.target;
    // target doubles as the bound flag: unbinding twice throws instead of silently doing nothing.
    if (localSelectIMGroupPresenter == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    localSelectIMGroupPresenter.mCheckedView = null;
    localSelectIMGroupPresenter.mAvatarView = null;
    localSelectIMGroupPresenter.mNameView = null;
    this.itemRootView.setOnClickListener(null);
    this.itemRootView = null;
  }
}
