/*
 * Gives the activity of ChildLockTitlePresenter result code 2 and finishes it when the left button
 * is tapped. PasswordResultListener finishes its own screen when it receives 2.
 */
package com.velbeno.gifshow.childlock.presenter;

import android.view.View;

final class TitleCloseListener
    implements android.view.View.OnClickListener
{

    private final ChildLockTitlePresenter presenter;

    TitleCloseListener(ChildLockTitlePresenter titlePresenter)
    {
        presenter = titlePresenter;
    }

    @Override
    public final void onClick(View view)
    {
        if (presenter.getActivity() != null)
        {
            // setResult has to come before finish for the caller to receive code 2.
            presenter.getActivity().setResult(2);
            presenter.getActivity().finish();
        }
    }
}
