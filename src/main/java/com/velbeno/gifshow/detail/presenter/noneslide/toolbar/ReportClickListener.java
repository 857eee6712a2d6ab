/*
 * Opens the report menu for ReportPresenter and logs the click. The item list depends on the
 * presenter's index, and the dialog's choices go to the presenter's clickListener. The photo click
 * event is logged on each click, before the dialog is shown.
 */
package com.velbeno.gifshow.detail.presenter.noneslide.toolbar;

import android.view.View;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.android.gzone.R;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.util.ListAlertDialogBuilder;
import com.velbeno.gifshow.util.LogPackageUtil;

import java.util.ArrayList;
import java.util.List;

final class ReportClickListener implements View.OnClickListener {
    private final ReportPresenter presenter;

    ReportClickListener(ReportPresenter reportPresenter) {
        this.presenter = reportPresenter;
    }

    @Override
    public final void onClick(View view) {
        ReportPresenter reportPresenter = this.presenter;
        ListAlertDialogBuilder listAlertDialogBuilder = new ListAlertDialogBuilder(reportPresenter.getActivity());
        List<ListAlertDialogBuilder.Item> arrayList = new ArrayList<>();
        // Inform is always first and red, and blacklist is always last. Indexes 8, 9, 16 and 47
        // add reduce-similar between them, so index 16 yields three items and index 0 yields two.
        switch (reportPresenter.index) {
            case 8:
            case 9:
            case 16:
            case 47:
                arrayList.add(ListAlertDialogBuilder.Item.redOf(R.string.inform));
                arrayList.add(ListAlertDialogBuilder.Item.of(R.string.reduce_similar_photos));
                arrayList.add(ListAlertDialogBuilder.Item.of(R.string.add_blacklist));
                break;
            default:
                arrayList.add(ListAlertDialogBuilder.Item.redOf(R.string.inform));
                arrayList.add(ListAlertDialogBuilder.Item.of(R.string.add_blacklist));
                break;
        }
        listAlertDialogBuilder.addItemCollection(arrayList);
        ClientEvent.ElementPackage buildElementPackage = LogPackageUtil.buildElementPackage("inform", 1177, 1);
        QPhoto qPhoto = reportPresenter.photo;
        // The photo package is built by hand. Its index is the list position plus one, so position
        // 0 logs 1, and the list load sequence ID is stored as a string.
        ClientContent.PhotoPackage photoPackage = new ClientContent.PhotoPackage();
        photoPackage.identity = qPhoto.getPhotoId();
        photoPackage.expTag = qPhoto.getExpTag();
        photoPackage.type = 1;
        photoPackage.index = qPhoto.getPosition() + 1;
        photoPackage.llsid = String.valueOf(qPhoto.getListLoadSequenceID());
        ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
        contentPackage.photoPackage = photoPackage;
        // Logged when the menu opens, before any item is chosen.
        ClientLogger.logClickEvent(1, buildElementPackage, contentPackage);
        listAlertDialogBuilder.clickListener = reportPresenter.clickListener;
        listAlertDialogBuilder.show();
    }
}
