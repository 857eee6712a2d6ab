/*
 * Child-lock guide screen: inflates the guide layout and drives it with a presenter group of
 * title, guide-button and guide-info presenters, bound with no data. For logging it reports page
 * category 1 and page id 105. It also reports a content package whose feature switch, named
 * "child_lock", carries whether AddictionPrefs says the lock is enabled.
 */
package com.velbeno.gifshow.childlock.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.Presenter;
import com.velbeno.gifshow.childlock.presenter.ChildLockGuideButtonPresenter;
import com.velbeno.gifshow.childlock.presenter.ChildLockGuideInfoPresenter;
import com.velbeno.gifshow.childlock.presenter.ChildLockTitlePresenter;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.util.AddictionPrefs;

public final class ChildLockGuideFragment extends BaseRecyclerFragment {

    private Presenter presenterManager;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.safe_lock_guide, container, false);
    }

    @Override
    public final void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // The presenter group is created and attached to the first root view only; every
        // onViewCreated then binds it with an empty argument array.
        if (presenterManager == null) {
            presenterManager = new Presenter();
            presenterManager.add(0, new ChildLockTitlePresenter());
            presenterManager.add(0, new ChildLockGuideButtonPresenter());
            presenterManager.add(0, new ChildLockGuideInfoPresenter());
            presenterManager.create(rootView);
        }
        presenterManager.bind(new Object[]{});
    }

    @Override
    public final int getPageCategory() {
        return 1;
    }

    @Override
    public final int getPageId() {
        return 105;
    }

    @Override
    public final ClientContent.ContentPackage getContentPackage() {
        ClientContent.ContentPackage result = new ClientContent.ContentPackage();
        ClientContent.FeatureSwitchPackage featureSwitchPackage = new ClientContent.FeatureSwitchPackage();
        featureSwitchPackage.name = "child_lock";
        featureSwitchPackage.on = AddictionPrefs.isChildLockEnabled();
        result.featureSwitchPackage = featureSwitchPackage;
        return result;
    }
}
