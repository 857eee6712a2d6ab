/*
 * Assigns the presenter's KwaiActionBar from the title_root view and clears it on unbind. The
 * lookup fails if the view is missing or of another type.
 */
package com.velbeno.gifshow.childlock.presenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.widget.KwaiActionBar;

public class ChildLockTitlePresenter_ViewBinding
    implements Unbinder
{

    private ChildLockTitlePresenter presenter;

    public ChildLockTitlePresenter_ViewBinding(ChildLockTitlePresenter target, View view)
    {
        presenter = target;
        target.mActionBar = Utils.findRequiredViewAsType(view, R.id.title_root, "field 'mActionBar'", KwaiActionBar.class);
    }

    @Override
    public void unbind()
    {
        ChildLockTitlePresenter target = presenter;
        // unbind may run once. The null check turns a second call into IllegalStateException.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        } else
        {
            presenter = null;
            target.mActionBar = null;
            return;
        }
    }
}
