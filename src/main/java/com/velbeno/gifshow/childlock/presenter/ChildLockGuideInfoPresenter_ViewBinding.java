/*
 * Assigns the presenter's two status views and four lock icons from the inflated view, checking
 * each one's type, and nulls them on unbind. Every id is required, so a layout missing any of
 * guid_icon, guid_text or icon_one to icon_four fails at bind time rather than later in onBind.
 */
package com.velbeno.gifshow.childlock.presenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class ChildLockGuideInfoPresenter_ViewBinding
    implements Unbinder
{

    private ChildLockGuideInfoPresenter presenter;

    public ChildLockGuideInfoPresenter_ViewBinding(ChildLockGuideInfoPresenter target, View view)
    {
        // The target is kept so that unbind can clear the same fields. Lookups run in a fixed
        // order, and the first missing or mistyped view stops the constructor.
        presenter = target;
        target.mGuidIcon = Utils.findRequiredViewAsType(view, R.id.guid_icon, "field 'mGuidIcon'", ImageView.class);
        target.mGuidText = Utils.findRequiredViewAsType(view, R.id.guid_text, "field 'mGuidText'", TextView.class);
        target.mIconOne = Utils.findRequiredViewAsType(view, R.id.icon_one, "field 'mIconOne'", ImageView.class);
        target.mIconTwo = Utils.findRequiredViewAsType(view, R.id.icon_two, "field 'mIconTwo'", ImageView.class);
        target.mIconThree = Utils.findRequiredViewAsType(view, R.id.icon_three, "field 'mIconThree'", ImageView.class);
        target.mIconFour = Utils.findRequiredViewAsType(view, R.id.icon_four, "field 'mIconFour'", ImageView.class);
    }

    @Override
    public void unbind()
    {
        ChildLockGuideInfoPresenter target = presenter;
        // A null presenter means unbind already ran. Throwing here exposes a double unbind instead
        // of silently doing nothing.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        } else
        {
            // All six fields are cleared so the presenter no longer holds views after its layout
            // is released.
            presenter = null;
            target.mGuidIcon = null;
            target.mGuidText = null;
            target.mIconOne = null;
            target.mIconTwo = null;
            target.mIconThree = null;
            target.mIconFour = null;
            return;
        }
    }
}
