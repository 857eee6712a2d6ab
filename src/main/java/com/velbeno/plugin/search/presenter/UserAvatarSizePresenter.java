/*
 * On each bind, forces the avatar to a square of the given size with the same margin on every
 * side. A margin of 8 and a size of 48 give four margins of 8 and a 48 by 48 box, in pixels.
 */
package com.velbeno.plugin.search.presenter;

import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.smile.gifmaker.mvps.presenter.PresenterV2;

public class UserAvatarSizePresenter extends PresenterV2 {
    private int margin;
    private int size;
    @BindView(2131492949)
    View mAvatarView;

    public UserAvatarSizePresenter(int margin, int size) {
        this.margin = margin;
        this.size = size;
    }

    @Override
    protected final void onBind() {
        super.onBind();
        // The avatar's layout params must be MarginLayoutParams, or this cast throws.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.mAvatarView.getLayoutParams();
        marginLayoutParams.leftMargin = this.margin;
        marginLayoutParams.topMargin = this.margin;
        marginLayoutParams.rightMargin = this.margin;
        marginLayoutParams.bottomMargin = this.margin;
        marginLayoutParams.width = this.size;
        marginLayoutParams.height = this.size;
    }
}
