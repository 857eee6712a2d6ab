/*
 * Plays one local video. The file's content Uri is resolved in the background through MediaUtils.
 * On completion the click is logged with a fixed label, and a VIEW intent typed as video/mp4 is
 * started from the adapter's fragment.
 */
package com.kwai.livepartner.live.fragment;

import android.content.Intent;
import android.net.Uri;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.livepartner.live.util.MediaUtils;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.util.DialogHelper;

import java.io.File;

final class LocalVideosListFragment$VideoListAdapter$1$1 extends DialogHelper.ProgressTask {
    final LocalVideosListFragment$VideoListAdapter$1 listener;
    LocalVideosListFragment$VideoListAdapter$1$1(LocalVideosListFragment$VideoListAdapter$1 listener, GifshowActivity activity) {
        super(activity);
        this.listener = listener;
    }
    @Override
    protected final Object doInBackground(Object[] params) {
        // The caller must pass a File array with at least one element, and only index 0 is used.
        File[] files = (File[]) params;
        return MediaUtils.getVideoUri(GifshowApplication.getAppContext(), files[0]);
    }
    @Override
    protected final void onPostExecute(Object result) {
        Uri uri = (Uri) result;
        super.onPostExecute(uri);
        new ClientContent.ContentPackage();
        // The play click is logged only after the Uri has been resolved, so a cancelled task logs
        // nothing.
        ClientLogger.logClickEvent("\u64ad\u653e", (ClientEvent.ElementPackage) null);
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        // setDataAndType is used because Intent.setType alone would clear the data Uri set by the
        // constructor.
        intent.setDataAndType(uri, "video/mp4");
        listener.adapter.fragment.startActivity(intent);
    }
    @Override
    protected final void onCancelled() {
        super.onCancelled();
    }
}
