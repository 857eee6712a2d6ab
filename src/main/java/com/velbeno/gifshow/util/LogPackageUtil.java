/*
 * Builds client-log protobuf packages for UI elements and photos, and starts CDN load stat
 * reporting. logCdnLoadStat does not send the stat itself: it logs a summary and registers a
 * CdnStatSender, which fills in the signal fields and sends the event from a later signal
 * callback.
 */
package com.velbeno.gifshow.util;

import android.app.Application;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kuaishou.client.log.stat.packages.nano.ClientStat;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.utility.NetworkUtil;

import timber.log.Timber;

public final class LogPackageUtil {

    public static ClientEvent.ElementPackage buildElementPackage(String name, int action, int type) {
        ClientEvent.ElementPackage ep = new ClientEvent.ElementPackage();
        ep.action = action;
        ep.name = name;
        ep.type = type;
        return ep;
    }

    public static ClientContent.ContentPackage buildContentPackage(QPhoto qPhoto) {
        ClientContent.PhotoPackage photoPackage = new ClientContent.PhotoPackage();
        photoPackage.identity = qPhoto.getPhotoId();
        photoPackage.authorId = Long.valueOf(qPhoto.getUserId());
        photoPackage.expTag = qPhoto.getExpTag();
        photoPackage.type = 1;
        photoPackage.index = qPhoto.getPosition();
        // llsid is stored as the decimal string form of the list load sequence id.
        photoPackage.llsid = String.valueOf(qPhoto.getListLoadSequenceID());
        ClientContent.ContentPackage cp = new ClientContent.ContentPackage();
        cp.photoPackage = photoPackage;
        return cp;
    }

    public static void logCdnLoadStat(ClientStat.CdnResourceLoadStatEvent event) {
        Timber.i("[cdn_lost] [injectSignalInfoAndLog], .loadStatus:%d, .downloadedSize/total:(%d/%d), .networkCost:%d",
                event.loadStatus, event.downloadedSize, event.totalFileSize, event.networkCost);
        Application application = GifshowApplication.getAppContext();
        // The application context goes both to the listener registration and to the sender, which
        // needs it to query cell data.
        NetworkUtil.addSignalListener(application, new CdnStatSender(event, application));
    }
}
