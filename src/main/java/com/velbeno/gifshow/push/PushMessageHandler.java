/*
 * Turns push messages into intents and image notifications. canShow decides whether this handler
 * takes a message: for background messages not routed to the push channel, it drops expired ones
 * and, when an icon or big picture URL is set, loads the image with Fresco and posts a
 * notification built by PushNotifier. buildIntentFor resolves the message URI to a deep-link
 * intent, falls back to HomeActivity, and marks it as opened from push.
 */
package com.velbeno.gifshow.push;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Pair;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.HomeActivity;
import com.velbeno.gifshow.debug.DebugLog;
import com.velbeno.gifshow.push.callback.IntentFactory;
import com.velbeno.gifshow.push.model.PushMessageData;
import com.velbeno.gifshow.util.DeepLinkHelper;
import com.velbeno.gifshow.retrofit.ApiGsonConfig;
import com.velbeno.image.CallbackBitmapSubscriber;
import com.velbeno.image.ImageCallback;
import com.velbeno.utility.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public final class PushMessageHandler implements IntentFactory {

    /**
     * The push id alone serves as the encoded form of a message.
     */
    @Override
    public final String encodeMessage(PushMessageData data) {
        return data.mPushId;
    }

    /**
     * Callers must pass a KwaiPushMsgData; any other PushMessageData subtype throws
     * ClassCastException.
     */
    @Override
    public final Intent createIntent(PushMessageData data, boolean payloadToPushChannel) {
        return buildIntentFor((KwaiPushMsgData) data, payloadToPushChannel);
    }

    @Override
    public final boolean canShow(final Context context, PushMessageData messageData, final PushChannel channel, final boolean payloadToPushChannel, boolean isForeground) {

        final KwaiPushMsgData data = (KwaiPushMsgData) messageData;

        DebugLog.debug("【GameZonePush】","method","processPushMessage","data",data.toString(),"channel",channel.mName,"isPayloadToPushChannel",payloadToPushChannel,"isPushMsgExpired",data.isPushMsgExpired());

        // True tells the caller the message is handled here, so an expired one returns true with
        // nothing shown; foreground and payload-to-channel messages return false.
        if(!isForeground && !payloadToPushChannel){
            if (data.isPushMsgExpired()) {
                return true;
            }
            else if(!StringUtils.isEmpty(data.mRightSideIcon)){
                showNotification(context, data, PushNotifier.buildIntent(data, channel, payloadToPushChannel), data.mRightSideIcon, false);
                return true;
            }
            else if(!StringUtils.isEmpty(data.mBigPicUrl)){
                showNotification(context, data, PushNotifier.buildIntent(data, channel, payloadToPushChannel), data.mBigPicUrl, true);
                return true;
            }
        }

        return false;
    }

    /**
     * Falls back to HomeActivity when there is no URI or DeepLinkHelper cannot resolve it, and
     * keeps the URI as the intent data in that case.
     */
    private static Intent buildIntentFor(final KwaiPushMsgData data, final boolean payloadToPushChannel) {

        final String uriString = data.mUri;

        DebugLog.debug("【GameZonePush】","method","createIntentByPushMessage","data",ApiGsonConfig.typeAdaptedGson.toJson(data),"isPayloadToPushChannel",payloadToPushChannel);

        Intent intent = null;
        Uri data2 = null;
        if (!StringUtils.isEmpty(uriString)) {
             data2 = Uri.parse(data.mUri);
            intent = DeepLinkHelper.resolveIntent(GifshowApplication.getAppContext(), data2);
        }

        if (intent == null) {
            intent = new Intent(GifshowApplication.getAppContext(), HomeActivity.class);
            if (!StringUtils.isEmpty(uriString)) {
                intent.setData(Uri.parse(uriString));
                if(data2!=null){
                    intent.setData(data2);
                }
            }
        }

        // NEW_TASK is needed because the intent may be started from the application context rather
        // than an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


        // Uri.getQueryParameter already decodes once, so this second UTF-8 decode only changes
        // backUri values that were encoded twice.
        if (data2 != null) {
            try{
                String originUri = data2.getQueryParameter("backUri");
                if (!StringUtils.isEmpty(originUri)) {
                    intent.putExtra("backUri",URLDecoder.decode(originUri,"utf-8"));
                }
            }catch (UnsupportedEncodingException e){
                e.printStackTrace();
            }
        }

        intent.putExtra("kwai_from_push",true);

        return intent;
    }

    /**
     * Posts the notification asynchronously once Fresco delivers the bitmap; in the Pair from
     * PushNotifier, first is the notification id and second the builder.
     */
    private void showNotification(final Context context,final KwaiPushMsgData data, final Intent intent, String imageUrl, final boolean showEnlargedImage){

        ImageCallback imageCallback = new ImageCallback() {
            @Override
            public void onDrawableReady(Drawable drawable) {

            }

            @Override
            public void onBitmapReady(Bitmap bitmap){
                // With no bitmap, a plain notification without an image is posted instead.
                if(bitmap==null){
                    PushNotifier.showNotification(context,data,intent);
                }else {
                    Pair<Integer,NotificationCompat.Builder> notification = PushNotifier.buildNotification(context,data,intent);

                    if(notification!=null && notification.first!=null && notification.second!=null){
                        // Big-picture style shows the bitmap expanded, with the title as heading
                        // and the body as summary.
                        if(showEnlargedImage){
                            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
                            bigPictureStyle.bigPicture(bitmap);
                            notification.second.setStyle(bigPictureStyle.setBigContentTitle(data.mTitle).setSummaryText(data.mBody));
                        }else {
                            notification.second.setLargeIcon(bitmap);
                        }

                        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        if(notificationManager!=null){
                            notificationManager.notify(notification.first, notification.second.build());
                        }
                    }
                }
            }
        };

        ImageRequest request = null;
        // canShow passes only non-empty URLs, so on that path the request is always built.
        if(imageUrl != null && imageUrl.length() != 0){
            request = ImageRequest.fromUri(Uri.parse(imageUrl));
        }
        // CallerThreadExecutor runs the callback on whichever thread delivers the result, so
        // onBitmapReady may run off the main thread.
        Fresco.getImagePipeline().fetchDecodedImage(request, null).subscribe(new CallbackBitmapSubscriber(imageCallback), com.facebook.common.executors.CallerThreadExecutor.getInstance());
    }

}
