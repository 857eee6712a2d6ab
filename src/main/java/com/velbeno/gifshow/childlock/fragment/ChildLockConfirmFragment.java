/*
 * Second step of setting a child lock. The password from the arguments is bound, with a trailing
 * null slot, to a presenter group made of a title presenter and a confirm presenter over the
 * inflated layout. If the password is missing or empty, the host activity is finished right after
 * creation. The fragment also registers itself with the host as a back-press handler, and its
 * isSkipEnabled sets result code 2 and finishes the host.
 */
package com.velbeno.gifshow.childlock.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.Presenter;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.childlock.presenter.ChildLockConfirmPresenter;
import com.velbeno.gifshow.childlock.presenter.ChildLockTitlePresenter;
import com.velbeno.gifshow.fragment.callback.SkipPolicy;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.utility.StringUtils;

public final class ChildLockConfirmFragment extends BaseRecyclerFragment implements SkipPolicy {

    private Presenter presenterManager;
    private String password;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registers this SkipPolicy with the host's back-press handlers; the cast requires the
        // host to be a GifshowActivity.
        if (getActivity() != null) {
            ((GifshowActivity) getActivity()).addBackPressHandler(this);
        }
        return inflater.inflate(R.layout.safe_lock_setting_next, container, false);
    }
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            this.password = getArguments().getString("key_password", "");
        }
        // A missing argument bundle leaves password null, and a missing key gives the empty
        // default; in both cases the screen closes.
        if (StringUtils.isEmpty((CharSequence) this.password) && getActivity() != null) {
            getActivity().finish();
        }
    }
    @Override
    public final void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        ButterKnife.bind(this, rootView);
        // The presenter group is built and attached only on the first call; later calls reuse it
        // and only bind again.
        if (presenterManager == null) {
            presenterManager = new Presenter();
            presenterManager.add(0, new ChildLockTitlePresenter());
            presenterManager.add(0, new ChildLockConfirmPresenter());
            presenterManager.create(rootView);
        }
        presenterManager.bind(new Object[]{password, null});
    }
    @Override
    public final int getPageCategory() {
        return 1;
    }

    @Override
    public final int getPageId() {
        return 107;
    }
    @Override
    public final boolean isSkipEnabled() {
        if (getActivity() != null) {
        getActivity().setResult(2);
         getActivity().finish();
        }
        return false;
    }
}
