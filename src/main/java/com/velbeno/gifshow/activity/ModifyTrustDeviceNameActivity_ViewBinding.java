/*
 * ButterKnife binding for ModifyTrustDeviceNameActivity: the constructor looks up the name
 * EditText and the clear view in the source view, failing if either is missing. unbind nulls both
 * fields and throws IllegalStateException when called again.
 */
package com.velbeno.gifshow.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class ModifyTrustDeviceNameActivity_ViewBinding implements Unbinder {
    private ModifyTrustDeviceNameActivity target;

    public ModifyTrustDeviceNameActivity_ViewBinding(ModifyTrustDeviceNameActivity target, View source) {
        this.target = target;
        target.mTrustDeviceName = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'mTrustDeviceName'", EditText.class);
        target.mClear = Utils.findRequiredView(source, R.id.clear, "field 'mClear'");
    }

    @Override
    public void unbind() {
        ModifyTrustDeviceNameActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mTrustDeviceName = null;
        target.mClear = null;
    }
}
