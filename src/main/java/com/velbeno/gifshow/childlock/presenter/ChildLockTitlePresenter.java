/*
 * Sets the action bar's left button to a close icon and passes its clicks to TitleCloseListener,
 * which holds this presenter so it can reach the current activity.
 */
package com.velbeno.gifshow.childlock.presenter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.Presenter;
import com.velbeno.gifshow.widget.KwaiActionBar;

public class ChildLockTitlePresenter extends Presenter<Object>
{

    @BindView(R.id.title_root)
    KwaiActionBar mActionBar;

    public ChildLockTitlePresenter()
    {
    }

    @Override
    protected final void onCreate()
    {
        super.onCreate();
        ButterKnife.bind(this, getView());
    }

    @Override
    protected final void onBind()
    {
        mActionBar.setup(R.drawable.nav_btn_close_black, -1, -1);
        mActionBar.setLeftClickListener(new TitleCloseListener(this));
    }
}
