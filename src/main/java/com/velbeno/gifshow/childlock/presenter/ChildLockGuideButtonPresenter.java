/*
 * Shows either the open button or the close button, depending on whether the child lock is
 * enabled. Both buttons share one click handler. A click starts ChildLockSettingActivity with a
 * "try_to_open_lock" flag and finishes the current activity.
 */
package com.velbeno.gifshow.childlock.presenter;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.Presenter;
import com.velbeno.gifshow.childlock.ChildLockSettingActivity;
import com.velbeno.gifshow.util.AddictionPrefs;

public class ChildLockGuideButtonPresenter extends Presenter<Void>
    implements View.OnClickListener
{

    @BindView(R.id.close_btn)
    View mCloseButton;
    @BindView(R.id.open_btn)
    View mOpenButton;

    public ChildLockGuideButtonPresenter()
    {
    }

    @Override
    public void onClick(View view)
    {
        // A null activity means there is nowhere to start from, so the click does nothing.
        if (getActivity() != null)
        {
            Intent intent = new Intent(getActivity(), ChildLockSettingActivity.class);
            // The flag is the inverse of the current state. When the lock is off it is true, and
            // when the lock is on it is false. The handler reads the prefs again instead of
            // checking which button was tapped.
            intent.putExtra("try_to_open_lock", !AddictionPrefs.isChildLockEnabled());
            getActivity().startActivity(intent);
            getActivity().finish();
        }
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
        if (AddictionPrefs.isChildLockEnabled())
        {
            mOpenButton.setVisibility(View.GONE);
            mCloseButton.setVisibility(View.VISIBLE);
        } else
        {
            mOpenButton.setVisibility(View.VISIBLE);
            mCloseButton.setVisibility(View.GONE);
        }
        // Both buttons get the listener even though one is GONE, so swapping visibility on a later
        // bind needs no rewiring.
        mOpenButton.setOnClickListener(this);
        mCloseButton.setOnClickListener(this);
    }
}
