/*
 * Handles the outcome of a like request sent for the audience like presenter. When a success
 * carries true, it builds a like message for the current user and shows it through the comments
 * callback, if one is set. Every success, true or false, is then logged with the presenter's view
 * and photo. A failure is logged with the throwable and its text description.
 */
package com.velbeno.plugin.live.mvps.like;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.core.ResultCallback;
import com.velbeno.gifshow.entity.UserProfile;
import com.velbeno.gifshow.util.CrashReporter;
import com.velbeno.plugin.live.model.LikeMessage;
import com.velbeno.utility.ThreadUtils;

final class LikeResultCallback implements ResultCallback
{
    final LiveAudienceLikePresenter presenter;

    LikeResultCallback(LiveAudienceLikePresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(Object qResponse)
    {
        // Unboxes the response as a Boolean; a null or non-Boolean response throws before anything
        // is logged.
        if (((Boolean)qResponse).booleanValue())
        {
            // Each message gets a freshly generated id, the current time and sort rank 0, and its
            // assistant type is stored as the enum ordinal.
            LikeMessage message = (LikeMessage) new LikeMessage().setId(String.valueOf(ThreadUtils.generateId()))
                    .setUser(UserProfile.fromQUser(GifshowApplication.currentUser).mProfile)
                    .setTime(System.currentTimeMillis()).setSortRank(0L)
                    .setLiveAssistantType(this.presenter.callerContext.assistantManager.getAssistantType(GifshowApplication.currentUser.getId()).ordinal())
                    .cast();
            // Without a comments callback the message is built but not shown, and the success is
            // still logged.
            if (this.presenter.callerContext.commentsCallbacks != null)
            {
                this.presenter.callerContext.commentsCallbacks.showMessage(message);
            }
        }
        this.presenter.callerContext.liveLogger.onLikeLiveRequestSuccess(this.presenter.getPresenterView(), this.presenter.photo);
    }

    @Override
    public final void onError(Throwable throwable)
    {
        this.presenter.callerContext.liveLogger.onLiveLikeRequestFail(this.presenter.getPresenterView(), throwable, CrashReporter.describeThrowable(throwable), this.presenter.photo);
    }
}
