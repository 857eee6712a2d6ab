/*
 * Error callback for the id-creation request: shows a KwaiException's message in the fragment's
 * hint, or hands other errors to ExceptionHandler, then logs a task event.
 */
package com.velbeno.gifshow.fragment;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.log.page.LogPackages;
import com.velbeno.gifshow.util.ExceptionHandler;
import com.velbeno.retrofit.model.KwaiException;

import io.reactivex.functions.Consumer;

final class KwaiIdErrorConsumer
        implements Consumer
{
    private final KwaiIdEditFragment fragment;

    KwaiIdErrorConsumer(KwaiIdEditFragment paramKwaiIdEditFragment)
    {
        this.fragment = paramKwaiIdEditFragment;
    }

    @Override
    public final void accept(Object paramObject)
    {
        KwaiIdEditFragment localKwaiIdEditFragment = this.fragment;
        Throwable localThrowable = (Throwable)paramObject;
        // The message is shown in red, and only while the fragment is added, since getResources
        // needs an attached fragment.
        if ((localThrowable instanceof KwaiException))
        {
            if (localKwaiIdEditFragment.isAdded())
            {
                localKwaiIdEditFragment.mHintView.setText(localThrowable.getMessage());
                localKwaiIdEditFragment.mHintView.setTextColor(localKwaiIdEditFragment.getResources().getColor(R.color.red_button_normal_color));
            }
        }
        else
        {
            // Any other throwable goes to the shared handler with the fragment's context.
            ExceptionHandler.handleException(localKwaiIdEditFragment.getContext(), localThrowable);
        }
        // Logged on every error, whether or not the fragment is attached, with the entered id and
        // requestId as referrer; 8 separates this outcome from save (7) and cancel (9).
        ClientContent.UserPackage localUserPackage = new ClientContent.UserPackage();
        localUserPackage.identity = GifshowApplication.currentUser.getId();
        localUserPackage.kwaiId = localKwaiIdEditFragment.inputText;
        ClientContent.ContentPackage localContentPackage = new ClientContent.ContentPackage();
        localContentPackage.userPackage = localUserPackage;
        LogPackages.ContentEventInfo localContentEventInfo = LogPackages.ContentEventInfo.of(8, 101);
        localContentEventInfo.referrer = localKwaiIdEditFragment.requestId;
        localContentEventInfo.contentPackage = localContentPackage;
        ClientLogger.logTaskEvent(localContentEventInfo);
    }
}
