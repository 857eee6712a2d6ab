/*
 * Wires the hot-discussion item's views into its presenter. It finds the avatar, name, category
 * and count views, and sets debouncing click listeners on the avatar and go_to_discuss views that
 * forward to onViewClicked. The two clicked views are kept, so unbind can remove their listeners
 * as it clears the presenter's fields.
 */
package com.velbeno.gifshow.gamelive.presenter.gamereco;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.image.KwaiImageView;

public class GameHotDiscussItemPresenter_ViewBinding implements Unbinder {
    private GameHotDiscussItemPresenter target;
    /**
     * Holds the avatar view so unbind can detach its listener.
     */
    private View avatarView;
    /**
     * Holds the go_to_discuss view, the second click target, for the same reason.
     */
    private View avatarView2;

    public GameHotDiscussItemPresenter_ViewBinding(final GameHotDiscussItemPresenter target, View source) {
        this.target = target;
        // The avatar is both a field and a click target, so it is found once and then cast
        // separately.
        View view = Utils.findRequiredView(source, R.id.avatar, "field 'mGameAvatar' and method 'onViewClicked'");
        target.mGameAvatar = Utils.castView(view, R.id.avatar, "field 'mGameAvatar'", KwaiImageView.class);
        this.avatarView = view;
        // DebouncingOnClickListener ignores rapid repeat clicks before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mGameNameView = Utils.findRequiredViewAsType(source, R.id.game_name, "field 'mGameNameView'", TextView.class);
        target.mGameCategoryView = Utils.findRequiredViewAsType(source, R.id.game_category, "field 'mGameCategoryView'", TextView.class);
        target.mDiscussCount = Utils.findRequiredViewAsType(source, R.id.discuss_count, "field 'mDiscussCount'", TextView.class);
        // go_to_discuss has no field, only the click method, so it is kept just for its listener.
        view = Utils.findRequiredView(source, R.id.go_to_discuss, "method 'onViewClicked'");
        this.avatarView2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        GameHotDiscussItemPresenter target = this.target;
        // Calling unbind twice throws, because the first call nulls target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mGameAvatar = null;
            target.mGameNameView = null;
            target.mGameCategoryView = null;
            target.mDiscussCount = null;
            // Listeners are removed so the views no longer call back into the presenter after
            // unbind.
            this.avatarView.setOnClickListener(null);
            this.avatarView = null;
            this.avatarView2.setOnClickListener(null);
            this.avatarView2 = null;
        }
    }
}
