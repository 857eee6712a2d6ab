/*
 * Wires LiveTopUsersPart to its layout: the constructor finds nine required views by resource id,
 * checks the content container, list and tips view against their classes, and stores them all in
 * the part's fields. Clicks on the close view are debounced and sent to onCollapseClicked.
 * unbind() nulls every field and removes that listener, and a second call throws.
 */
package com.velbeno.plugin.live;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.recycler.widget.CustomRecyclerView;
import com.velbeno.plugin.live.widget.LiveTopUsersContentContainerView;

public class LiveTopUsersPart_ViewBinding implements Unbinder {
    private LiveTopUsersPart target;
    private View view2131494767;

    public LiveTopUsersPart_ViewBinding(final LiveTopUsersPart target, View view) {
        this.target = target;
        target.mTopUsersLayout = Utils.findRequiredView(view, R.id.top_users_layout, "field 'mTopUsersLayout'");
        // findRequiredViewAsType also fails if the view found is not of the given class.
        target.mTopUserContentLayout = Utils.findRequiredViewAsType(view, R.id.top_users_content_layout, "field 'mTopUserContentLayout'", LiveTopUsersContentContainerView.class);
        target.mTopEmptyView = Utils.findRequiredView(view, R.id.top_users_top_empty_view, "field 'mTopEmptyView'");
        target.mLeftEmptyView = Utils.findRequiredView(view, R.id.top_users_left_empty_view, "field 'mLeftEmptyView'");
        target.mUserListView = Utils.findRequiredViewAsType(view, R.id.top_users_list, "field 'mUserListView'", CustomRecyclerView.class);
        target.mLoadingView = Utils.findRequiredView(view, R.id.top_users_loading, "field 'mLoadingView'");
        target.mNoTopUsersView = Utils.findRequiredView(view, R.id.no_top_users_layout, "field 'mNoTopUsersView'");
        View closeView = Utils.findRequiredView(view, R.id.user_list_close, "field 'mCloseListView' and method 'onCollapseClicked'");
        target.mCloseListView = closeView;
        // Kept so unbind can remove the listener after the target's field has been nulled.
        this.view2131494767 = closeView;
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.onCollapseClicked();
            }
        });
        target.mNotTopUserTips = Utils.findRequiredViewAsType(view, R.id.no_top_users_tips, "field 'mNotTopUserTips'", TextView.class);
    }

    @Override
    public void unbind() {
        LiveTopUsersPart target = this.target;
        // A null target means unbind has already run.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mTopUsersLayout = null;
        target.mTopUserContentLayout = null;
        target.mTopEmptyView = null;
        target.mLeftEmptyView = null;
        target.mUserListView = null;
        target.mLoadingView = null;
        target.mNoTopUsersView = null;
        target.mCloseListView = null;
        target.mNotTopUserTips = null;
        this.view2131494767.setOnClickListener(null);
        this.view2131494767 = null;
    }
}
