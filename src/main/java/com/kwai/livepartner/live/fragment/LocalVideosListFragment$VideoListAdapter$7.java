/*
 * Confirmation handler for deleting a video. On confirm it logs a click under the localized delete
 * label and launches the background delete task with a deleting message and a visible progress
 * fragment.
 */
package com.kwai.livepartner.live.fragment;

import android.content.DialogInterface;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.android.gzone.R;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.util.DialogHelper;

import java.io.File;

final class LocalVideosListFragment$VideoListAdapter$7 implements DialogInterface.OnClickListener {
    final LocalVideosListFragment.VideoListAdapter adapter;
    final File file;
    LocalVideosListFragment$VideoListAdapter$7(LocalVideosListFragment.VideoListAdapter videolistadapter, File file) {
        super();
        this.adapter = videolistadapter;
        this.file = file;
    }
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The reported button value is compared with the confirm string's resource id; any other
        // value leaves the file untouched and does nothing.
        if (i == R.string.confirm) {
            String action = adapter.fragment.getString(R.string.live_partner_delete);
            new ClientContent.ContentPackage();
            ClientLogger.logClickEvent(action, (ClientEvent.ElementPackage) null);
            DialogHelper.ProgressTask task = new LocalVideosListFragment$VideoListAdapter$3(adapter,
                    (GifshowActivity) adapter.fragment.getActivity(), file).setMessage(R.string.deleting);
            task.showFragment = true;
            // An empty String array is enough because the delete task ignores its parameters and
            // uses the file captured here.
            task.execute(new String[0]);
        }
    }
}
