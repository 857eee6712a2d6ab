/*
 * Assigns LiveCommentsPart's message list and combo-comment container from a root view by id and
 * nulls both on unbind. A missing view or a wrong type fails at construction.
 */
package com.velbeno.plugin.live.parts;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.plugin.live.widget.LiveMessageRecyclerView;

public class LiveCommentsPart_ViewBinding implements Unbinder {
  private LiveCommentsPart target;

  public LiveCommentsPart_ViewBinding(LiveCommentsPart target, View source) {
    this.target = target;

    target.mMessageRecyclerView = Utils.findRequiredViewAsType(source, R.id.message_list_view, "field 'mMessageRecyclerView'", LiveMessageRecyclerView.class);
    target.mComboCommentContainer = Utils.findRequiredViewAsType(source, R.id.combo_comment_container, "field 'mComboCommentContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LiveCommentsPart target = this.target;
    // A second unbind throws because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMessageRecyclerView = null;
    target.mComboCommentContainer = null;
  }
}
