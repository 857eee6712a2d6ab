/*
 * Binds GameDetailInfoPresenter's six view fields to a source view hierarchy and clears them on
 * unbind.
 */
package com.velbeno.gifshow.game.detail.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.image.KwaiImageView;

public class GameDetailInfoPresenter_ViewBinding implements Unbinder {
    private GameDetailInfoPresenter target;

    public GameDetailInfoPresenter_ViewBinding(GameDetailInfoPresenter target, View source) {
        this.target = target;

        // Each lookup throws if the view is missing or is not of the requested type, so a layout
        // lacking any of these ids fails at binding time.
        target.mIconView = Utils.findRequiredViewAsType(source, R.id.game_detail_icon, "field 'mIconView'", KwaiImageView.class);
        target.mGameNameView = Utils.findRequiredViewAsType(source, R.id.game_detail_name, "field 'mGameNameView'", TextView.class);
        target.mGameCommentCountView = Utils.findRequiredViewAsType(source, R.id.game_detail_comment_count, "field 'mGameCommentCountView'", TextView.class);
        target.mGameFollowCountView = Utils.findRequiredViewAsType(source, R.id.game_detail_follow_count, "field 'mGameFollowCountView'", TextView.class);
        target.mGameScoreView = Utils.findRequiredViewAsType(source, R.id.game_detail_score, "field 'mGameScoreView'", TextView.class);
        // The adornment is looked up as a plain View with no type check, since the presenter only
        // toggles its visibility.
        target.mGameDetailAdornment = Utils.findRequiredView(source, R.id.game_detail_adornment, "field 'mGameDetailAdornment'");
    }

    @Override
    public void unbind() {
        GameDetailInfoPresenter target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these fields are null, running the presenter's onBind again fails with
        // NullPointerException until it is bound again.
        target.mIconView = null;
        target.mGameNameView = null;
        target.mGameCommentCountView = null;
        target.mGameFollowCountView = null;
        target.mGameScoreView = null;
        target.mGameDetailAdornment = null;
    }
}
