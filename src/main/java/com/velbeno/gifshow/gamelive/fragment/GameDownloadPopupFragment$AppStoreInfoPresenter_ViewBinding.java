/*
 * Binds and clears the icon and name views of one AppStoreInfoPresenter row. The constructor looks
 * both up in source as required, type-checked views, and unbind sets them back to null.
 */
package com.velbeno.gifshow.gamelive.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class GameDownloadPopupFragment$AppStoreInfoPresenter_ViewBinding implements Unbinder {
    private GameDownloadPopupFragment.AppStoreInfoPresenter target;

    public GameDownloadPopupFragment$AppStoreInfoPresenter_ViewBinding(GameDownloadPopupFragment.AppStoreInfoPresenter target, View source) {
        this.target = target;

        // ButterKnife fails here if app_icon is missing or isn't an ImageView; the same check
        // applies to app_name as a TextView.
        target.mAppIcon = Utils.findRequiredViewAsType(source, R.id.app_icon, "field 'mAppIcon'", ImageView.class);
        target.mAppName = Utils.findRequiredViewAsType(source, R.id.app_name, "field 'mAppName'", TextView.class);
    }

    @Override
    public void unbind() {
        GameDownloadPopupFragment.AppStoreInfoPresenter target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // With target cleared, a second unbind throws IllegalStateException.
        this.target = null;

        target.mAppIcon = null;
        target.mAppName = null;
    }
}
