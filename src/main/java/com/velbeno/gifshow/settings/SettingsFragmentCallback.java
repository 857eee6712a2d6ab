/*
 * Watches fragment lifecycles and, once the view of the settings list fragment it was built with
 * is created, submits the operations task to the async executor.
 */
package com.velbeno.gifshow.settings;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.kwai.async.AsyncExecutor;

final class SettingsFragmentCallback extends FragmentManager.FragmentLifecycleCallbacks {
    final SettingsListFragment listFragment;

    SettingsFragmentCallback(SettingsListFragment fragment) {
        this.listFragment = fragment;
    }

    @Override
    public final void onFragmentViewCreated(FragmentManager fragmentManager, Fragment fragment, View view, Bundle bundle) {
        super.onFragmentViewCreated(fragmentManager, fragment, view, bundle);
        // An identity check: the callback is told about every fragment of its manager, and all
        // others are ignored.
        if (fragment == this.listFragment) {
            AsyncExecutor.submit(new SettingsTasks.OperationRunnable());
        }
    }
}
