/*
 * Connects ChooseGameLabelActivity to its inflated layout. The constructor assigns the activity's
 * six view fields by resource id and wires the back button to finishActivity. unbind reverses this
 * by clearing those fields and the click listener. A second unbind throws, because target is
 * already null.
 */
package com.kwai.livepartner.live.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.kwai.livepartner.live.widget.LivePartnerSearchLayout;
import com.velbeno.gifshow.widget.KwaiActionBar;

public class ChooseGameLabelActivity_ViewBinding implements Unbinder {
    private ChooseGameLabelActivity target;
    /**
     * Kept only so unbind can detach the click listener it set.
     */
    private View view2131493871;

    public ChooseGameLabelActivity_ViewBinding(final ChooseGameLabelActivity chooseGameLabelActivity, View view) {
        this.target = chooseGameLabelActivity;
        // Each findRequired lookup throws if the view is missing from the layout or has the wrong
        // type. The text given names the field for that error.
        chooseGameLabelActivity.mRecentRecyclerView = Utils.findRequiredViewAsType(view, R.id.recent_list, "field 'mRecentRecyclerView'", RecyclerView.class);
        chooseGameLabelActivity.mRecentLabel = Utils.findRequiredView(view, R.id.recent_label, "field 'mRecentLabel'");
        chooseGameLabelActivity.mGameLabelRecyclerView = Utils.findRequiredViewAsType(view, R.id.game_label_list, "field 'mGameLabelRecyclerView'", RecyclerView.class);
        chooseGameLabelActivity.mKwaiActionBar = Utils.findRequiredViewAsType(view, R.id.title_root, "field 'mKwaiActionBar'", KwaiActionBar.class);
        chooseGameLabelActivity.mSearchLayout = Utils.findRequiredViewAsType(view, R.id.search_layout, "field 'mSearchLayout'", LivePartnerSearchLayout.class);
        chooseGameLabelActivity.mNotFoundView = Utils.findRequiredView(view, R.id.not_found_view, "field 'mNotFoundView'");
        view = Utils.findRequiredView(view, R.id.left_btn, "method 'finishActivity'");
        this.view2131493871 = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so the activity is not asked to
        // close twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clickedView) {
                chooseGameLabelActivity.finishActivity();
            }
        });
    }

    @Override
    public void unbind() {
        // Reading target first makes a repeated unbind fail with a clear IllegalStateException.
        ChooseGameLabelActivity chooseGameLabelActivity = this.target;
        if (chooseGameLabelActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        chooseGameLabelActivity.mRecentRecyclerView = null;
        chooseGameLabelActivity.mRecentLabel = null;
        chooseGameLabelActivity.mGameLabelRecyclerView = null;
        chooseGameLabelActivity.mKwaiActionBar = null;
        chooseGameLabelActivity.mSearchLayout = null;
        chooseGameLabelActivity.mNotFoundView = null;
        // Removing the listener stops the button from keeping a reference to the activity after
        // unbinding.
        this.view2131493871.setOnClickListener(null);
        this.view2131493871 = null;
    }
}
