/*
 * Connects a LiveBlockUserPresenter to its row view. It looks up the two admin-operation text
 * views and sends clicks on the row root to the presenter's onItemClick, then undoes all of this
 * on unbind. itemRootView is kept only so unbind can detach that listener.
 */
package com.velbeno.plugin.live.user.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class LiveBlockUserListAdapter$LiveBlockUserPresenter_ViewBinding implements Unbinder {
  private LiveBlockUserListAdapter.LiveBlockUserPresenter target;

  private View itemRootView;

  public LiveBlockUserListAdapter$LiveBlockUserPresenter_ViewBinding(
      final LiveBlockUserListAdapter.LiveBlockUserPresenter target, View source) {
    this.target = target;

    View view;
    target.mAdminOperateDateView = Utils.findRequiredViewAsType(source, R.id.admin_operate_date, "field 'mAdminOperateDateView'", TextView.class);
    target.mAdminOperatePromptView = Utils.findRequiredViewAsType(source, R.id.admin_operate_prompt, "field 'mAdminOperatePromptView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_root, "method 'onItemClick'");
    itemRootView = view;
    // Clicks go through a debouncing listener, which filters out rapid repeated clicks before they
    // reach onItemClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clicked) {
        target.onItemClick();
      }
    });
  }

  @Override
  public void unbind() {
    LiveBlockUserListAdapter.LiveBlockUserPresenter target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAdminOperateDateView = null;
    target.mAdminOperatePromptView = null;

    itemRootView.setOnClickListener(null);
    itemRootView = null;
  }
}
