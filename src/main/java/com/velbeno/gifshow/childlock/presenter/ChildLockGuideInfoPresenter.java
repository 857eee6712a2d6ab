/*
 * Shows the child-lock status: a text, a large icon and four small lock icons, each chosen from
 * AddictionPrefs.isChildLockEnabled(). The state is read anew for every view, but only during
 * onBind, so the screen changes only when the presenter binds again.
 */
package com.velbeno.gifshow.childlock.presenter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.Presenter;
import com.velbeno.gifshow.util.AddictionPrefs;

public class ChildLockGuideInfoPresenter extends Presenter<Void>
{

    @BindView(R.id.guid_icon)
    ImageView mGuidIcon;
    @BindView(R.id.guid_text)
    TextView mGuidText;
    @BindView(R.id.icon_four)
    ImageView mIconFour;
    @BindView(R.id.icon_one)
    ImageView mIconOne;
    @BindView(R.id.icon_three)
    ImageView mIconThree;
    @BindView(R.id.icon_two)
    ImageView mIconTwo;

    public ChildLockGuideInfoPresenter()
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
        // When enabled, the text is child_lock_on and the small icons use lock_open_icon. When
        // disabled, it is child_lock_off with lock_close_icon.
        mGuidText.setText(AddictionPrefs.isChildLockEnabled() ? R.string.child_lock_on : R.string.child_lock_off);
        mGuidIcon.setImageResource(AddictionPrefs.isChildLockEnabled() ? R.drawable.system_img_ertong_open : R.drawable.system_img_ertong_close);
        mIconOne.setImageResource(AddictionPrefs.isChildLockEnabled() ? R.drawable.lock_open_icon : R.drawable.lock_close_icon);
        mIconTwo.setImageResource(AddictionPrefs.isChildLockEnabled() ? R.drawable.lock_open_icon : R.drawable.lock_close_icon);
        mIconThree.setImageResource(AddictionPrefs.isChildLockEnabled() ? R.drawable.lock_open_icon : R.drawable.lock_close_icon);
        // The negated condition with swapped branches picks the same drawable as the three lines
        // above.
        mIconFour.setImageResource(!AddictionPrefs.isChildLockEnabled() ? R.drawable.lock_close_icon : R.drawable.lock_open_icon);
    }
}
