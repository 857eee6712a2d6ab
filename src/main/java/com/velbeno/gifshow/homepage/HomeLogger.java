/*
 * Static helpers that build client log packages for the home feed and send them through
 * ClientLogger as click or show events. Photo show and click events share the same identity rule:
 * live streams use their live stream id and everything else uses the photo id. Both also turn the
 * zero-based position into a one-based index.
 */
package com.velbeno.gifshow.homepage;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.utility.StringUtils;

import java.util.List;

public final class HomeLogger {
    /**
     * The name becomes the element name and i2 becomes its action, while i is passed as the first
     * argument of logClickEvent; type 1 and status 0 are fixed.
     */
    public static void logElementEvent(String str, int i, int i2) {
        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
        elementPackage.name = str;
        elementPackage.type = 1;
        elementPackage.status = 0;
        elementPackage.action = i2;
        ClientLogger.logClickEvent(i, elementPackage, null);
    }

    public static void logElementClick(String tabName) {
        // Tab clicks go through the generic helper with the fixed values 1 and 803.
        logElementEvent(tabName, 1, 803);
    }

    public static void logPhotoShow(QPhoto qPhoto, int i) {
        ClientContent.PhotoPackage photoPackage = new ClientContent.PhotoPackage();
        // Live streams get type 2 with their live stream id; everything else gets type 1 with the
        // photo id.
        if (qPhoto.isLiveStream()) {
            photoPackage.type = 2;
            photoPackage.identity = qPhoto.getLiveStreamId();
        } else {
            photoPackage.type = 1;
            photoPackage.identity = qPhoto.getPhotoId();
        }
        // A missing list load sequence id is sent as an empty string rather than null.
        photoPackage.llsid = StringUtils.emptyIfNull(qPhoto.getListLoadSequenceID());
        // Converts the zero-based position to a one-based index, so the first item (0) is logged
        // as 1.
        photoPackage.index = i + 1;
        ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
        contentPackage.photoPackage = photoPackage;
        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
        elementPackage.type = 14;
        elementPackage.name = "home_photo_show";
        elementPackage.action = 804;
        ClientEvent.ShowEvent showEvent = new ClientEvent.ShowEvent();
        showEvent.contentPackage = contentPackage;
        showEvent.elementPackage = elementPackage;
        ClientLogger.logShowEvent(showEvent);
    }

    public static void logPhotoClick(QPhoto qPhoto, int i) {
        ClientContent.PhotoPackage photoPackage = new ClientContent.PhotoPackage();
        if (qPhoto.isLiveStream()) {
            photoPackage.type = 2;
            photoPackage.identity = qPhoto.getLiveStreamId();
        } else {
            photoPackage.type = 1;
            photoPackage.identity = qPhoto.getPhotoId();
        }
        photoPackage.llsid = StringUtils.emptyIfNull(qPhoto.getListLoadSequenceID());
        photoPackage.index = i + 1;
        // Unlike the show event, a click also carries the experiment tag, again with null turned
        // into empty.
        photoPackage.expTag = StringUtils.emptyIfNull(qPhoto.getExpTag());
        ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
        contentPackage.photoPackage = photoPackage;
        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
        elementPackage.type = 1;
        elementPackage.name = "home_photo_click";
        elementPackage.action = 805;
        // Sent as a click event, not a show event, with the photo in the content package.
        ClientLogger.logClickEvent(1, elementPackage, contentPackage);
    }

    /**
     * Counts the photos in the list already marked as shown, in two buckets: slot 0 (type 1) for
     * non-live items and slot 1 (type 2) for live streams. For example, three shown videos and one
     * shown live stream give counts 3 and 1. Unshown items are skipped, and an empty list sends
     * both counts as 0.
     */
    public static void logPullUpToEnd(List<QPhoto> list) {
        ClientContent.BatchFeedShowCountPackage batchFeedShowCountPackage = new ClientContent.BatchFeedShowCountPackage();
        batchFeedShowCountPackage.feedShowCountPackage = new ClientContent.FeedShowCountPackage[2];
        batchFeedShowCountPackage.feedShowCountPackage[0] = new ClientContent.FeedShowCountPackage();
        batchFeedShowCountPackage.feedShowCountPackage[0].type = 1;
        batchFeedShowCountPackage.feedShowCountPackage[1] = new ClientContent.FeedShowCountPackage();
        batchFeedShowCountPackage.feedShowCountPackage[1].type = 2;
        for (QPhoto qPhoto : list) {
            if (qPhoto.isShowed()) {
                if (qPhoto.isLiveStream()) {
                    ClientContent.FeedShowCountPackage[] feedShowCountPackageArr = batchFeedShowCountPackage.feedShowCountPackage;
                    feedShowCountPackageArr[1].count++;
                } else {
                    ClientContent.FeedShowCountPackage[] feedShowCountPackageArr2 = batchFeedShowCountPackage.feedShowCountPackage;
                    feedShowCountPackageArr2[0].count++;
                }
            }
        }
        ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
        contentPackage.batchFeedShowCountPackage = batchFeedShowCountPackage;
        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
        elementPackage.type = 9;
        elementPackage.name = "pull_up_to_end";
        elementPackage.action = 908;
        ClientLogger.logClickEvent(1, elementPackage, contentPackage);
    }
}
