/*
 * Handles a click on the logout button by showing a list dialog titled with the logout prompt and
 * holding one confirm item; a choice in it goes to the confirm listener, which performs the
 * logout.
 */
package com.velbeno.gifshow.settings.entry;

import android.view.View;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.util.ListAlertDialogBuilder;

import java.util.ArrayList;

final class LogoutClickListener implements View.OnClickListener {
    private final LogoutFooterItem.LogoutPresenter presenter;

    LogoutClickListener(LogoutFooterItem.LogoutPresenter logoutPresenter) {
        this.presenter = logoutPresenter;
    }

    @Override
    public final void onClick(View view) {
        GifshowActivity gifshowActivity = (GifshowActivity) this.presenter.adapter.getActivity();
        // Nothing is shown when the fragment has no host activity.
        if (gifshowActivity != null) {
            ArrayList<ListAlertDialogBuilder.Item> arrayList = new ArrayList<>();
            arrayList.add(new ListAlertDialogBuilder.Item(R.string.ok_for_logout));
            ListAlertDialogBuilder listAlertDialogBuilder = new ListAlertDialogBuilder(gifshowActivity);
            listAlertDialogBuilder.addItemCollection(arrayList);
            listAlertDialogBuilder.setTitle(R.string.logout_prompt);
            // The confirm listener keeps this activity so that the logout routine can finish it.
            listAlertDialogBuilder.clickListener = new LogoutConfirmListener(gifshowActivity);
            listAlertDialogBuilder.show();
        }
    }
}
