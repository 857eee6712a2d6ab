/*
 * Handles the confirm dialog for a new id on KwaiIdEditFragment: confirming sends the fragment's
 * input to the server, and cancelling records a task event.
 */
package com.velbeno.gifshow.fragment;

import android.content.DialogInterface;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.log.page.LogPackages;
import com.velbeno.retrofit.function.ResponseMapper;

final class KwaiIdDialogClickListener
        implements DialogInterface.OnClickListener
{
    private final KwaiIdEditFragment fragment;

    KwaiIdDialogClickListener(KwaiIdEditFragment paramKwaiIdEditFragment)
    {
        this.fragment = paramKwaiIdEditFragment;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        KwaiIdEditFragment localKwaiIdEditFragment = this.fragment;
        // The which argument is compared with the ok and cancel string resource ids, so the dialog
        // must report its buttons by those ids; any other value does nothing.
        if (paramInt == R.string.ok)
        {
            // The response goes through ResponseMapper before KwaiIdSaveConsumer sees it, and
            // failures go to KwaiIdErrorConsumer.
            GifshowApplication.getApiService().createKwaiId(localKwaiIdEditFragment.inputText).map(new ResponseMapper<>()).subscribe(new KwaiIdSaveConsumer(localKwaiIdEditFragment), new KwaiIdErrorConsumer(localKwaiIdEditFragment));
        }
        else if (paramInt == R.string.cancel)
        {
            ClientContent.UserPackage localUserPackage = new ClientContent.UserPackage();
            localUserPackage.identity = GifshowApplication.currentUser.getId();
            localUserPackage.kwaiId = localKwaiIdEditFragment.inputText;
            ClientContent.ContentPackage localContentPackage = new ClientContent.ContentPackage();
            localContentPackage.userPackage = localUserPackage;
            // Same package shape as the save and error consumers, which use 7 and 8 where this
            // uses 9; the fragment's requestId is the referrer.
            LogPackages.ContentEventInfo localContentEventInfo = LogPackages.ContentEventInfo.of(9, 101);
            localContentEventInfo.referrer = localKwaiIdEditFragment.requestId;
            localContentEventInfo.contentPackage = localContentPackage;
            ClientLogger.logTaskEvent(localContentEventInfo);
        }
    }
}
