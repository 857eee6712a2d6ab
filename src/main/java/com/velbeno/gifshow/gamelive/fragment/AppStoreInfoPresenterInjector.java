/*
 * Fills an AppStoreInfoPresenter from an annotation source: acceptWith copies in the required
 * DownloadAppStoreInfo and, when one is present, the object registered under "listener"; accept
 * resets both fields to null.
 */
package com.velbeno.gifshow.gamelive.fragment;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.gamelive.model.DownloadAppStoreInfo;

import java.util.HashSet;
import java.util.Set;

public final class AppStoreInfoPresenterInjector implements Receiver {

    private final Set<String> listenerNames = new HashSet<>();

    private final Set<Class> injectableClasses = new HashSet<>();

    public AppStoreInfoPresenterInjector() {
        injectableClasses.add(DownloadAppStoreInfo.class);
        listenerNames.add("listener");
    }

    @Override
    public final void accept(Object target) {
        GameDownloadPopupFragment.AppStoreInfoPresenter presenter = (GameDownloadPopupFragment.AppStoreInfoPresenter) target;
        presenter.item = null;
        presenter.clickListener = null;
    }

    @Override
    public final void acceptWith(Object target, Object source) {
        GameDownloadPopupFragment.AppStoreInfoPresenter presenter = (GameDownloadPopupFragment.AppStoreInfoPresenter) target;
        Object local = null;

        // A missing DownloadAppStoreInfo aborts with IllegalArgumentException before any presenter
        // field is written.
        local = Annotations.get(source, DownloadAppStoreInfo.class);
        if (local == null) {
            throw new IllegalArgumentException("mDownloadAppStoreInfo 不能为空");
        }
        presenter.item = (DownloadAppStoreInfo) local;

        local = Annotations.getByName(source, "listener");
        // A missing listener leaves clickListener as it was rather than clearing it, so call
        // accept first for a full reset; a value that is not a DebouncedClickListener throws
        // ClassCastException.
        if (local != null) {
            presenter.clickListener = (com.velbeno.gifshow.widget.DebouncedClickListener) local;
        }
    }
}
