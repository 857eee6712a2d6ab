/*
 * Finds GameSummaryPresenter's description view and four label views by id and assigns them to its
 * fields, then nulls them on unbind.
 */
package com.velbeno.gifshow.game.detail.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class GameSummaryPresenter_ViewBinding implements Unbinder {
    private GameSummaryPresenter target;

    public GameSummaryPresenter_ViewBinding(GameSummaryPresenter target, View source) {
        this.target = target;

        target.mGameDescriptionView = Utils.findRequiredViewAsType(source, R.id.game_detail_description, "field 'mGameDescriptionView'", TextView.class);
        // The array order, label0 to label3, decides which tag index each label shows. Every entry
        // is required and must be a TextView.
        target.mLabelViews = Utils.arrayOf(Utils.findRequiredViewAsType(source, R.id.label0, "field 'mLabelViews'", TextView.class), Utils.findRequiredViewAsType(source, R.id.label1, "field 'mLabelViews'", TextView.class), Utils.findRequiredViewAsType(source, R.id.label2, "field 'mLabelViews'", TextView.class), Utils.findRequiredViewAsType(source, R.id.label3, "field 'mLabelViews'", TextView.class));
    }

    @Override
    public void unbind() {
        GameSummaryPresenter target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGameDescriptionView = null;
        target.mLabelViews = null;
    }
}
