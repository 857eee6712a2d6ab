/*
 * Progress task that moves a log file to a target location off the UI thread and then offers it
 * through the system share chooser. doInBackground copies sourceFile to targetFile and then
 * deletes the source. onPostExecute checks only that targetFile exists; if it does, it sends
 * ACTION_SEND with a file Uri, and if the target is missing or startActivity throws, it shows a
 * failure toast. The first constructor argument goes to the progress-task superclass, while the
 * last one is the activity that starts the chooser.
 */
package com.velbeno.gifshow.debug;

import android.content.Intent;
import android.net.Uri;

import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.util.DialogHelper;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.utility.io.FileUtils;

import java.io.File;

//发送日志
public final class SendLogTask extends DialogHelper.ProgressTask {

    final File sourceFile;
    final File targetFile;
    final GifshowActivity activity;

    public SendLogTask(GifshowActivity activity, File sourceFile, File targetFile, GifshowActivity gifshowActivity) {
        super(activity);
        this.sourceFile = sourceFile;
        this.targetFile = targetFile;
        this.activity = gifshowActivity;
    }

    @Override
    protected final Object doInBackground(Object[] objects) {
        FileUtils.copyFile(sourceFile, targetFile);
        FileUtils.deleteFile(sourceFile.getPath());
        return null;
    }

    @Override
    public final void onPostExecute(Object o) {
        super.onPostExecute((Void) o);
        // Existence is the only check, so the share is offered whenever targetFile is present
        // after the copy.
        if (!targetFile.exists()) {
            ToastUtil.alert("发送失败!");
        } else {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(targetFile));
            intent.setType("text/html");
            try {
                // The chooser lets the user pick the app that receives the file; any error while
                // starting it falls back to the failure toast.
                activity.startActivity(Intent.createChooser(intent, "发送日志"));
            } catch (Exception ex) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(ex);
                ToastUtil.alert("发送失败!");
            }
        }
    }
}
