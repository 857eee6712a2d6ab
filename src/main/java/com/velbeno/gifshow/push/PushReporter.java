/*
 * Reports push events to the push API service: arrival and click send the message's pushInfo, and
 * token requests register the channel type and token, with the outcome routed to the register
 * consumers.
 */
package com.velbeno.gifshow.push;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.debug.DebugLog;
import com.velbeno.gifshow.push.callback.PushListener;
import com.velbeno.gifshow.push.model.PushMessageData;

import io.reactivex.internal.functions.Functions;

public final class PushReporter implements PushListener {

    @Override
    public final void onMessageReceived(PushChannel provider, PushMessageData data) {
        // Both the result and any error go to empty consumers, so the report is fire-and-forget.
        GifshowApplication.getPushApiService().onPushArrived(data.mPushInfo).subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
        DebugLog.debug("【GameZonePush】","【reportPushReceive】",provider.mName,"pushInfo",data.mPushInfo + "_deviceId" + ":" + GifshowApplication.platformName);
    }

    @Override
    public final void onMessageClicked(PushChannel provider, PushMessageData data) {
        GifshowApplication.getPushApiService().onPushClicked(data.mPushInfo).subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
        DebugLog.debug("【GameZonePush】","【reportPushClick】",provider.mName,"pushInfo",data.mPushInfo + "_deviceId" + ":" + GifshowApplication.platformName);
    }


    @Override
    public final void requestToken(PushChannel provider, String token, RegisterCallback callback) {
        // Success hands the response to the callback, while failure is only logged and the
        // callback is not called.
        GifshowApplication.getPushApiService().registerPushToken(
                "product",
                String.valueOf(provider.mType),
                token
        ).subscribe(new RegisterSuccessConsumer(callback), new RegisterFailureConsumer(callback));
        DebugLog.debug("【GameZonePush】","【registerPushToken】",provider.mName,"providerToken",token + "_deviceId" + ":" + GifshowApplication.platformName);
    }

}
