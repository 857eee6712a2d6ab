/*
 * Assigns the presenter's password field from the inflated view and clears it again on unbind.
 * findRequiredViewAsType fails if the id is missing or the view is not a SettingPasswordEdit.
 */
package com.velbeno.gifshow.childlock.presenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.widget.SettingPasswordEdit;

public class ChildLockConfirmPresenter_ViewBinding
    implements Unbinder
{

    private ChildLockConfirmPresenter presenter;

    public ChildLockConfirmPresenter_ViewBinding(ChildLockConfirmPresenter target, View view)
    {
        presenter = target;
        target.mSettingPsdEdit = Utils.findRequiredViewAsType(view, R.id.setting_psd, "field 'mSettingPsdEdit'", SettingPasswordEdit.class);
    }

    @Override
    public void unbind()
    {
        ChildLockConfirmPresenter target = presenter;
        // The first unbind nulls presenter, so a second call throws instead of clearing fields
        // again.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        } else
        {
            presenter = null;
            target.mSettingPsdEdit = null;
            return;
        }
    }
}
