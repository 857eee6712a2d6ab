/*
 * Finds GameReviewDetailGameInfoPresenter's five game card views by id in a source view and
 * assigns them to its fields, then nulls those fields again on unbind.
 */
package com.velbeno.gifshow.game.detail.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.image.KwaiImageView;

public class GameReviewDetailGameInfoPresenter_ViewBinding implements Unbinder {
    private GameReviewDetailGameInfoPresenter target;

    public GameReviewDetailGameInfoPresenter_ViewBinding(GameReviewDetailGameInfoPresenter target, View source) {
        this.target = target;

        // Every lookup is required. A missing id throws IllegalStateException naming the field,
        // and the typed lookups also throw when the view is not of the stated class.
        target.mGameInfoContainer = Utils.findRequiredView(source, R.id.game_detail_game_info_container, "field 'mGameInfoContainer'");
        target.mGameAvatar = Utils.findRequiredViewAsType(source, R.id.game_avatar, "field 'mGameAvatar'", KwaiImageView.class);
        target.mGameNameView = Utils.findRequiredViewAsType(source, R.id.game_name, "field 'mGameNameView'", TextView.class);
        target.mGameCategoryView = Utils.findRequiredViewAsType(source, R.id.game_category, "field 'mGameCategoryView'", TextView.class);
        target.mGameDescription = Utils.findRequiredViewAsType(source, R.id.game_description, "field 'mGameDescription'", TextView.class);
    }

    @Override
    public void unbind() {
        GameReviewDetailGameInfoPresenter target = this.target;
        // A second unbind throws because the first call clears target. Nulling the fields lets the
        // presenter drop its view references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGameInfoContainer = null;
        target.mGameAvatar = null;
        target.mGameNameView = null;
        target.mGameCategoryView = null;
        target.mGameDescription = null;
    }
}
