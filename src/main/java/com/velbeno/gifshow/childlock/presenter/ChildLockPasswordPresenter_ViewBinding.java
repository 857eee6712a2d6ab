/*
 * Assigns the presenter's password field, title text and the info and error hint views from the
 * inflated view, and nulls them on unbind. PasswordResultListener reaches these same fields
 * directly, so once unbind has run, a late confirm result would find them null.
 */
package com.velbeno.gifshow.childlock.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.widget.SettingPasswordEdit;

public class ChildLockPasswordPresenter_ViewBinding
    implements Unbinder
{

    private ChildLockPasswordPresenter presenter;

    public ChildLockPasswordPresenter_ViewBinding(ChildLockPasswordPresenter target, View view)
    {
        presenter = target;
        // The password field and title are type-checked. The two hints are plain Views that are
        // only shown or hidden, so findRequiredView suffices.
        target.mSettingPsdEdit = Utils.findRequiredViewAsType(view, R.id.setting_psd, "field 'mSettingPsdEdit'", SettingPasswordEdit.class);
        target.mTitleTv = Utils.findRequiredViewAsType(view, R.id.title_text, "field 'mTitleTv'", TextView.class);
        target.mInfoView = Utils.findRequiredView(view, R.id.text_info, "field 'mInfoView'");
        target.mErrorView = Utils.findRequiredView(view, R.id.error_info, "field 'mErrorView'");
    }

    @Override
    public void unbind()
    {
        ChildLockPasswordPresenter target = presenter;
        // A repeated unbind throws, because the first call already nulled presenter.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        } else
        {
            presenter = null;
            target.mSettingPsdEdit = null;
            target.mTitleTv = null;
            target.mInfoView = null;
            target.mErrorView = null;
            return;
        }
    }
}
