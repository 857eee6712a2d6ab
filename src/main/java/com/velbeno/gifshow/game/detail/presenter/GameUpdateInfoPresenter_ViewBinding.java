/*
 * Finds GameUpdateInfoPresenter's divider line, section layout and three text views by id and
 * assigns them to its fields, then nulls them on unbind.
 */
package com.velbeno.gifshow.game.detail.presenter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class GameUpdateInfoPresenter_ViewBinding implements Unbinder {
    private GameUpdateInfoPresenter target;

    public GameUpdateInfoPresenter_ViewBinding(GameUpdateInfoPresenter target, View source) {
        this.target = target;

        // The line is bound as a plain View, and the other views must match their declared types.
        // A missing id throws IllegalStateException naming the field.
        target.mLineView = Utils.findRequiredView(source, R.id.line4, "field 'mLineView'");
        target.mGameUpdateInfoLayout = Utils.findRequiredViewAsType(source, R.id.game_update_info_layout, "field 'mGameUpdateInfoLayout'", LinearLayout.class);
        target.mGameVersionView = Utils.findRequiredViewAsType(source, R.id.game_version_text, "field 'mGameVersionView'", TextView.class);
        target.mGameUpdateTime = Utils.findRequiredViewAsType(source, R.id.game_update_time_text, "field 'mGameUpdateTime'", TextView.class);
        target.mGameUpdateInfoContent = Utils.findRequiredViewAsType(source, R.id.game_update_info_text, "field 'mGameUpdateInfoContent'", TextView.class);
    }

    @Override
    public void unbind() {
        GameUpdateInfoPresenter target = this.target;
        // Unbinding twice throws, since the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLineView = null;
        target.mGameUpdateInfoLayout = null;
        target.mGameVersionView = null;
        target.mGameUpdateTime = null;
        target.mGameUpdateInfoContent = null;
    }
}
