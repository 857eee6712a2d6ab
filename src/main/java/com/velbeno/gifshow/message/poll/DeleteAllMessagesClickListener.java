/*
 * Deletes the whole conversation with the fragment's target user when the dialog button is
 * clicked. The click starts a progress task that calls removeMessages off the UI thread. On
 * success it marks the message summary as changed in MemoryStorageUtil, and after the task ends
 * the fragment's presenter and adapter are both emptied. On failure the exception goes to
 * showError and the list is left as it was.
 */
package com.velbeno.gifshow.message.poll;

import android.content.DialogInterface;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.util.MemoryStorageUtil;
import com.velbeno.gifshow.util.DialogHelper;

final class DeleteAllMessagesClickListener implements DialogInterface.OnClickListener
{

    DeleteAllMessagesClickListener(MessagesFragment fragment, GifshowActivity gifshowActivity)
    {
        this.fragment = fragment;
        this.activity = gifshowActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        (new DialogHelper.ProgressTask(activity)
        {
            @Override
            protected final Object doInBackground(Object params[])
            {
                Boolean flag;
                try
                {
                    fragment.targetUser.removeMessages();
                }
                catch (Exception e)
                {
                    showError(e);
                    return Boolean.valueOf(false);
                }
                // The flag is written only after removeMessages returned normally, because a
                // failed attempt returns before reaching this line.
                MemoryStorageUtil.put(MemoryStorageUtil.Key.EMessageSummaryChanged, Boolean.valueOf(true));
                flag = Boolean.valueOf(true);
                return flag;
            }

            @Override
            protected final void onPostExecute(Object aObj)
            {
                Boolean boolean1 = (Boolean)aObj;
                super.onPostExecute(boolean1);
                // Unboxing is safe because doInBackground returns a non-null Boolean on both of
                // its paths.
                if (!boolean1)
                {
                    return;
                } else
                {
                    // Both the presenter's data and the adapter's rows are cleared, so the two
                    // lists stay in step.
                    fragment.presenter.clear();
                    fragment.getAdapter().clear();
                    return;
                }
            }
        }).setMessage(R.string.deleting).execute(new Void[0]);
    }

    final MessagesFragment fragment;
    final GifshowActivity activity;
}
