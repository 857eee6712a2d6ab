/*
 * Deletes a single message when the dialog button is clicked. A progress task calls delete on the
 * QMessage off the UI thread. Only when that succeeds is the same message removed from the
 * fragment's presenter and adapter. If the presenter has no messages left, the page's empty state
 * is shown. Unlike deleting the whole conversation, no summary-changed flag is written to memory
 * storage.
 */
package com.velbeno.gifshow.message.poll;

import android.content.DialogInterface;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.entity.QMessage;
import com.velbeno.gifshow.util.DialogHelper;

final class DeleteMessageClickListener implements DialogInterface.OnClickListener
{

    DeleteMessageClickListener(MessagesFragment fragment1, GifshowActivity gifshowactivity, QMessage qMessage)
    {
        this.fragment = fragment1;
        this.activity = gifshowactivity;
        this.message = qMessage;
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
                    message.delete();
                }
                catch (Exception e)
                {
                    showError(e);
                    // On failure onPostExecute returns at once, so the row stays visible after the
                    // error is shown.
                    return Boolean.valueOf(false);
                }
                flag = Boolean.valueOf(true);
                return flag;
            }

            @Override
            protected final void onPostExecute(Object aObj)
            {
                Boolean boolean1 = (Boolean)aObj;
                super.onPostExecute(boolean1);
                if (!boolean1)
                {
                    return;
                } else
                {
                    fragment.presenter.remove(message);
                    fragment.getAdapter().remove(message);
                    // The change is announced after both removals, so observers see the presenter
                    // and adapter already agreeing.
                    fragment.getAdapter().notifier.notifyChanged();
                    // Emptiness is judged on the presenter rather than the adapter. For example,
                    // deleting the only remaining message makes isEmpty true and switches the page
                    // to its empty view.
                    if (fragment.presenter.isEmpty())
                    {
                        fragment.pageHelper().showEmpty();
                    }
                    return;
                }
            }
        }).setMessage(R.string.deleting).execute(new Void[0]);
    }

    final MessagesFragment fragment;
    final GifshowActivity activity;
    final QMessage message;
}
