/*
 * Binds the three views the fragment marks with BindView and clears them again; ButterKnife.bind
 * in onViewCreated uses a binding of this shape.
 */
package com.velbeno.gifshow.settings.live;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.widget.KwaiActionBar;

public class LiveNotifySettingsFragment_ViewBinding implements Unbinder {
    private LiveNotifySettingsFragment target;

    public LiveNotifySettingsFragment_ViewBinding(LiveNotifySettingsFragment liveNotifySettingsFragment, View view) {
        this.target = liveNotifySettingsFragment;
        // Each lookup throws if the layout lacks the id, and the action bar lookup also throws if
        // the view is not a KwaiActionBar.
        liveNotifySettingsFragment.mNotifyAllSwitchHeader = Utils.findRequiredView(view, R.id.notify_all_switch_header, "field 'mNotifyAllSwitchHeader'");
        liveNotifySettingsFragment.mKwaiActionBar = Utils.findRequiredViewAsType(view, R.id.title_root, "field 'mKwaiActionBar'", KwaiActionBar.class);
        liveNotifySettingsFragment.mStatusBarPaddingView = Utils.findRequiredView(view, R.id.status_bar_padding_view, "field 'mStatusBarPaddingView'");
    }

    @Override
    public void unbind() {
        LiveNotifySettingsFragment liveNotifySettingsFragment = this.target;
        // unbind nulls the three fields and the target, and calling it a second time throws
        // IllegalStateException.
        if (liveNotifySettingsFragment != null) {
            this.target = null;
            liveNotifySettingsFragment.mNotifyAllSwitchHeader = null;
            liveNotifySettingsFragment.mKwaiActionBar = null;
            liveNotifySettingsFragment.mStatusBarPaddingView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
