/*
 * Assigns the presenter's open and close buttons from the inflated view and clears them on unbind.
 * findRequiredView fails if either id is missing from the layout.
 */
package com.velbeno.gifshow.childlock.presenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class ChildLockGuideButtonPresenter_ViewBinding
    implements Unbinder
{

    private ChildLockGuideButtonPresenter presenter;

    public ChildLockGuideButtonPresenter_ViewBinding(ChildLockGuideButtonPresenter target, View view)
    {
        presenter = target;
        target.mOpenButton = Utils.findRequiredView(view, R.id.open_btn, "field 'mOpenButton'");
        target.mCloseButton = Utils.findRequiredView(view, R.id.close_btn, "field 'mCloseButton'");
    }

    @Override
    public void unbind()
    {
        ChildLockGuideButtonPresenter target = presenter;
        // presenter is nulled by the first unbind, so calling unbind twice throws
        // IllegalStateException.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        } else
        {
            presenter = null;
            target.mOpenButton = null;
            target.mCloseButton = null;
            return;
        }
    }
}
