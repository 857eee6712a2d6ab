/*
 * Connects a RecommendGameCardBasicPresenter to its card layout. Required views are looked up and
 * cast into the presenter's fields. Five clickable views, the avatar, game name, video play icon,
 * go-to-see button and resource cover, all send taps to onViewClicked, which picks a log slot from
 * the view id. References to those five views are kept so unbind can remove their listeners.
 * unbind then nulls every field and the target, and a second call throws IllegalStateException.
 */
package com.velbeno.gifshow.gamelive.presenter.gamereco;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.image.KwaiImageView;

public class RecommendGameCardBasicPresenter_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which marks the binding as cleared.
     */
    private RecommendGameCardBasicPresenter target;
    private View avatarViewRef;
    private View videoPlayIconViewRef;
    private View goToSeeViewRef;
    private View gameResourceCoverViewRef;
    private View gameNameViewRef;

    public RecommendGameCardBasicPresenter_ViewBinding(final RecommendGameCardBasicPresenter target, View view) {
        this.target = target;
        // A missing id or a wrong view type throws, with the field and method named in the
        // message.
        View view1 = Utils.findRequiredView(view, R.id.avatar, "field 'mGameAvatar' and method 'onViewClicked'");
        target.mGameAvatar = Utils.castView(view1, R.id.avatar, "field 'mGameAvatar'", KwaiImageView.class);
        avatarViewRef = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view1) {
                target.onViewClicked(view1);
            }
        });
        view1 = Utils.findRequiredView(view, R.id.game_name, "field 'mGameNameView' and method 'onViewClicked'");
        target.mGameNameView = Utils.castView(view1, R.id.game_name, "field 'mGameNameView'", TextView.class);
        gameNameViewRef = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view1) {
                target.onViewClicked(view1);
            }
        });
        target.mGameCategoryView = Utils.findRequiredViewAsType(view, R.id.game_category, "field 'mGameCategoryView'", TextView.class);
        target.mGameDescription = Utils.findRequiredViewAsType(view, R.id.game_description, "field 'mGameDescription'", TextView.class);
        target.mRateTextView = Utils.findRequiredViewAsType(view, R.id.rate_text, "field 'mRateTextView'", TextView.class);
        target.mDownloadCountView = Utils.findRequiredViewAsType(view, R.id.download_count, "field 'mDownloadCountView'", TextView.class);
        // The card container is bound as a plain View, since the presenter only changes its layout
        // params.
        target.mRootCardContainer = Utils.findRequiredView(view, R.id.card_container, "field 'mRootCardContainer'");
        view1 = Utils.findRequiredView(view, R.id.video_play_icon, "field 'mVideoPlayIconView' and method 'onViewClicked'");
        // Stored as a plain View, so no cast is needed.
        target.mVideoPlayIconView = view1;
        videoPlayIconViewRef = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view1) {
                target.onViewClicked(view1);
            }
        });
        // The go-to-see button and the resource cover have no presenter field, only a click
        // binding, so the reference kept here is their only handle.
        view1 = Utils.findRequiredView(view, R.id.go_to_see, "method 'onViewClicked'");
        goToSeeViewRef = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view1) {
                target.onViewClicked(view1);
            }
        });
        view1 = Utils.findRequiredView(view, R.id.game_resource_cover, "method 'onViewClicked'");
        gameResourceCoverViewRef = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view1) {
                target.onViewClicked(view1);
            }
        });
    }

    @Override
    public void unbind() {
        RecommendGameCardBasicPresenter target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so any later unbind throws instead of clearing again.
        this.target = null;
        target.mGameAvatar = null;
        target.mGameNameView = null;
        target.mGameCategoryView = null;
        target.mGameDescription = null;
        target.mRateTextView = null;
        target.mDownloadCountView = null;
        target.mRootCardContainer = null;
        target.mVideoPlayIconView = null;
        // The anonymous listeners capture the target presenter, so removing them stops the views
        // from keeping the presenter reachable.
        this.avatarViewRef.setOnClickListener(null);
        this.avatarViewRef = null;
        this.gameNameViewRef.setOnClickListener(null);
        this.gameNameViewRef = null;
        this.videoPlayIconViewRef.setOnClickListener(null);
        this.videoPlayIconViewRef = null;
        this.goToSeeViewRef.setOnClickListener(null);
        this.goToSeeViewRef = null;
        this.gameResourceCoverViewRef.setOnClickListener(null);
        this.gameResourceCoverViewRef = null;
    }
}
