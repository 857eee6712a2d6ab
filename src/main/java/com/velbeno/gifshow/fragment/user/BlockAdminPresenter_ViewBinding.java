/*
 * Looks up the two admin views of BlockAdminPresenter in a source view and stores them into its
 * fields, then clears them again on unbind. findRequiredView fails if either id is absent from the
 * layout, and unbind may run only once per binding.
 */
package com.velbeno.gifshow.fragment.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class BlockAdminPresenter_ViewBinding implements Unbinder {
    private BlockAdminPresenter target;

    public BlockAdminPresenter_ViewBinding(BlockAdminPresenter target, View source) {
        this.target = target;
        target.mAdminOperateDateView = Utils.findRequiredView(source, R.id.admin_operate_date, "field 'mAdminOperateDateView'");
        target.mAdminOperatePromptView = Utils.findRequiredView(source, R.id.admin_operate_prompt, "field 'mAdminOperatePromptView'");
    }

    @Override
    public void unbind() {
        BlockAdminPresenter target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields marks the binding as spent, which is what the null
        // check above detects on a second call.
        this.target = null;
        target.mAdminOperateDateView = null;
        target.mAdminOperatePromptView = null;
    }
}
