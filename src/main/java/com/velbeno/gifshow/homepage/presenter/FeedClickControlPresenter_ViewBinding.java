/*
 * Finds the play UI container by id in the given root and routes its clicks to
 * FeedClickControlPresenter.onClickContainer. The container is kept so unbind can detach the
 * listener. Construction throws if the id is missing. unbind clears the listener, the view and the
 * target, and a second call throws IllegalStateException.
 */
package com.velbeno.gifshow.homepage.presenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class FeedClickControlPresenter_ViewBinding implements Unbinder {

    private FeedClickControlPresenter target;
    private View containerView;

    public FeedClickControlPresenter_ViewBinding(final FeedClickControlPresenter feedClickControlPresenter, View view) {
        this.target = feedClickControlPresenter;
        View container = Utils.findRequiredView(view, R.id.home_feed_play_ui_container, "method 'onClickContainer'");
        this.containerView = container;
        // Butter Knife's debouncing listener ignores further clicks until the pending one has been
        // released, so a rapid double tap reaches onClickContainer once.
        container.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public final void doClick(View v) {
                feedClickControlPresenter.onClickContainer();
            }
        });
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Removing the listener stops the view from holding a reference to the presenter after
        // unbind.
        this.containerView.setOnClickListener(null);
        this.containerView = null;
    }
}
