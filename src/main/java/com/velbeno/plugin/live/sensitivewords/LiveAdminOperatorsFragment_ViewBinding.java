/*
 * Binds LiveAdminOperatorsFragment's two view fields to views found under source, throwing if
 * either id is absent; unbind clears both fields and throws if called twice.
 */
package com.velbeno.plugin.live.sensitivewords;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class LiveAdminOperatorsFragment_ViewBinding implements Unbinder {
    private LiveAdminOperatorsFragment target;

    public LiveAdminOperatorsFragment_ViewBinding(LiveAdminOperatorsFragment target, View source) {
        this.target = target;
        target.mBlockSensitiveWord = Utils.findRequiredView(source, R.id.block_sensitive_word, "field 'mBlockSensitiveWord'");
        target.mManageAdmin = Utils.findRequiredView(source, R.id.manage_admins, "field 'mManageAdmin'");
    }

    @Override
    public void unbind() {
        LiveAdminOperatorsFragment target = this.target;
        // target is set to null on the first unbind, which is how a repeat call is detected.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mBlockSensitiveWord = null;
        target.mManageAdmin = null;
    }
}
