/*
 * Success callback for the id-creation request: stores the new id on the current user, reports
 * RESULT_OK, logs the outcome and closes the screen.
 */
package com.velbeno.gifshow.fragment;

import android.app.Activity;
import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.log.page.LogPackages;

import io.reactivex.functions.Consumer;

final class KwaiIdSaveConsumer
        implements Consumer
{
    private final KwaiIdEditFragment fragment;

    KwaiIdSaveConsumer(KwaiIdEditFragment paramKwaiIdEditFragment)
    {
        this.fragment = paramKwaiIdEditFragment;
    }

    @Override
    public final void accept(Object paramObject)
    {
        KwaiIdEditFragment localKwaiIdEditFragment = this.fragment;
        // inputText is read when the response arrives, so the saved id is whatever the field holds
        // at that moment.
        GifshowApplication.currentUser.setKwaiId(localKwaiIdEditFragment.inputText).commitChanges();
        if (localKwaiIdEditFragment.isAdded())
            localKwaiIdEditFragment.getActivity().setResult(Activity.RESULT_OK);
        ClientContent.UserPackage localUserPackage = new ClientContent.UserPackage();
        localUserPackage.identity = GifshowApplication.currentUser.getId();
        localUserPackage.kwaiId = localKwaiIdEditFragment.inputText;
        ClientContent.ContentPackage localContentPackage = new ClientContent.ContentPackage();
        localContentPackage.userPackage = localUserPackage;
        LogPackages.ContentEventInfo localContentEventInfo = LogPackages.ContentEventInfo.of(7, 101);
        localContentEventInfo.referrer = localKwaiIdEditFragment.requestId;
        localContentEventInfo.contentPackage = localContentPackage;
        ClientLogger.logTaskEvent(localContentEventInfo);
        // Finishing comes after logging, and both activity calls are skipped if the fragment was
        // detached in the meantime; the user record and log entry are written regardless.
        if (localKwaiIdEditFragment.isAdded())
            localKwaiIdEditFragment.getActivity().finish();
    }
}
