/*
 * Renames a video when the dialog button is pressed. A ProgressTask reads the edited name, strips
 * characters that cannot appear in file names, and moves the file to directory/name.extension. The
 * fragment then reloads its list whether the task finished or was cancelled.
 */
package com.kwai.livepartner.live.fragment;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.util.DialogHelper;
import com.velbeno.gifshow.util.FileCacheUtils;

import java.io.File;

final class LocalVideosListFragment$VideoListAdapter$9 implements DialogInterface.OnClickListener {
    final LocalVideosListFragment.VideoListAdapter adapter;
    final EditText nameEditor;
    final File file;
    /**
     * Target folder for the renamed file; the new name is joined to it with the captured
     * extension.
     */
    final String directory;
    final String extension;
    LocalVideosListFragment$VideoListAdapter$9(LocalVideosListFragment.VideoListAdapter videolistadapter, EditText edittext,
            File file, String directory, String extension) {
        super();
        this.adapter = videolistadapter;
        this.nameEditor = edittext;
        this.file = file;
        this.directory = directory;
        this.extension = extension;
    }
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Which button fired is not checked, so every button bound to this listener starts the
        // rename.
        DialogHelper.ProgressTask task = new DialogHelper.ProgressTask((GifshowActivity) adapter.fragment.getActivity()) {
            @Override
            protected final Object doInBackground(Object[] params) {
                // Drop characters that are not allowed in file names
                String name = nameEditor.getText().toString().replaceAll("[\\\\/:*?\"<>|]", "");
                // If nothing remains after stripping, the move is skipped but the list is still
                // reloaded in onPostExecute.
                if (!TextUtils.isEmpty(name)) {
                    FileCacheUtils.moveFile(file, new File(directory, name + "." + extension));
                }
                return null;
            }
            @Override
            protected final void onPostExecute(Object result) {
                super.onPostExecute((Void) result);
                adapter.fragment.reloadVideos();
            }
            @Override
            protected final void onCancelled() {
                super.onCancelled();
                adapter.fragment.reloadVideos();
            }
        };
        task.showFragment = true;
        // Parameters are ignored by doInBackground, so an empty array is passed.
        task.execute(new String[0]);
    }
}
