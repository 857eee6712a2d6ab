/*
 * First step of setting or opening the child lock. It reads the "try_to_open_lock" flag from its
 * arguments and binds it to a presenter group of title and password presenters. ButterKnife fills
 * in the SettingPasswordEdit field. On each resume the input is cleared, the keyboard is shown and
 * the field is focused, so a returning user always starts from an empty entry.
 */
package com.velbeno.gifshow.childlock.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.Presenter;
import com.velbeno.gifshow.childlock.presenter.ChildLockPasswordPresenter;
import com.velbeno.gifshow.childlock.presenter.ChildLockTitlePresenter;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.widget.SettingPasswordEdit;
import com.velbeno.utility.UiUtils;

public class ChildLockSettingFragment extends BaseRecyclerFragment {

    @BindView(R.id.setting_psd)
    SettingPasswordEdit mSettingPsdEdit;


    private Presenter presenterManager;
    private boolean tryToOpenLock;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.safe_lock_setting, container, false);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without arguments the flag keeps its default of false, and a missing key also reads as
        // false.
        if (getArguments() != null) {
            tryToOpenLock = getArguments().getBoolean("try_to_open_lock");
        }
    }

    @Override
    public final void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        ButterKnife.bind(this, rootView);
        if (presenterManager == null) {
            presenterManager = new Presenter();
            presenterManager.add(0, new ChildLockTitlePresenter());
            presenterManager.add(0, new ChildLockPasswordPresenter());
            presenterManager.create(rootView);
        }
        // The flag is bound as the first element, followed by a null slot.
        presenterManager.bind(new Object[]{tryToOpenLock, null});
    }
    @Override
    public final void onResume() {
        super.onResume();
        mSettingPsdEdit.clearInput();
        UiUtils.showKeyboard(getContext(), mSettingPsdEdit.getEditText(), true);
        mSettingPsdEdit.focusInput();
    }
    @Override
    public final int getPageCategory() {
        return 1;
    }

    @Override
    public final int getPageId() {
        // Reads the argument again instead of the field: a true "try_to_open_lock" gives page id
        // 106, and anything else, including no arguments, gives 108.
        return getArguments() != null && getArguments().getBoolean("try_to_open_lock")
                ? 106
                : 108;
    }
}
