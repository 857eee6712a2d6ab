/*
 * Turns notice impressions and interactions into client log data. The three notice click and
 * action reports all go through logElementClick, which pairs an ElementPackage with a
 * ContentPackage holding the notice's photo, when there is one, and the MessagePackage from
 * buildMessagePackage. buildMessagePackage is also called by NoticeListFragment's batch show
 * logging. Every method is static.
 */
package com.velbeno.gifshow.reminder.notice;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.velbeno.gifshow.entity.PhotoType;
import com.velbeno.gifshow.entity.QNotice;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.utility.StringUtils;

/**
 * Builds client log packages for notices and sends them through ClientLogger.
 */
public final class NoticeLogger {
    private static void logElementClick(QNotice qNotice, String name, int type, int action) {
        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
        elementPackage.name = name;
        elementPackage.type = type;
        elementPackage.action = action;
        ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
        QPhoto photo = qNotice.getPhoto();
        if (photo != null) {
            ClientContent.PhotoPackage photoPackage = new ClientContent.PhotoPackage();
            // emptyIfNull keeps the photo identity from being null.
            photoPackage.identity = StringUtils.emptyIfNull(photo.getPhotoId());
            StringUtils.isEmpty((CharSequence) photo.getUserId());
            photoPackage.expTag = photo.getExpTag();
            // Live stream photos are typed 2 and all other photos 1.
            photoPackage.type = PhotoType.LIVESTREAM.equals(photo.getType()) ? 2 : 1;
            photoPackage.llsid = String.valueOf(photo.getListLoadSequenceID());
            contentPackage.photoPackage = photoPackage;
        }
        contentPackage.messagePackage = buildMessagePackage(qNotice);
        ClientLogger.logClickEvent(1, elementPackage, contentPackage);
    }

    public static void reportNoticeClick(QNotice qNotice) {
        // Aggregate and single notice clicks differ only in the element name and action code.
        if (qNotice.isAggregate()) {
            logElementClick(qNotice, "click_aggregate_notification", 15, 1185);
        } else {
            logElementClick(qNotice, "click_notification", 15, 1286);
        }
    }

    public static void reportNoticeAction(QNotice qNotice, String name) {
        // Every action report shares type 4 and action 810 and is told apart only by the name the
        // caller passes.
        logElementClick(qNotice, name, 4, 810);
    }

    public static void reportUserNameClick(String userId) {
        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
        elementPackage.name = "notice_click_user_name";
        elementPackage.type = 1;
        elementPackage.action = 517;
        ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
        contentPackage.userPackage = new ClientContent.UserPackage();
        contentPackage.userPackage.identity = StringUtils.emptyIfNull(userId);
        ClientLogger.logClickEvent(1, elementPackage, contentPackage);
    }

    public static ClientContent.MessagePackage buildMessagePackage(QNotice qNotice) {
        int i;
        ClientContent.MessagePackage messagePackage = new ClientContent.MessagePackage();
        messagePackage.type = qNotice.getType();
        messagePackage.identity = qNotice.getId();
        // Status is 1 for unread and 2 for read.
        messagePackage.status = qNotice.unread() ? 1 : 2;
        messagePackage.aggregation = qNotice.mAggregate;
        String messageType = String.valueOf(qNotice.getType());
        // messageType starts as the numeric type as a string. Type 9 gets a suffix, for example
        // "9_comment", type 8 is replaced by one of two words, and other types stay as they are,
        // for example "4".
        if (qNotice.getType() == 9) {
            messageType = messageType + (qNotice.isAtInComment() ? "_comment" : "_photo");
        } else if (qNotice.getType() == 8) {
            messageType = qNotice.isFollowRequestNew() ? "request_follow" : "followed_you";
        }
        messagePackage.messageType = messageType;
        // aggregationType is only set for aggregate notices; type 10 maps to 1, and any type not
        // listed maps to 0.
        if (qNotice.isAggregate()) {
            switch (qNotice.getType()) {
                case 1:
                    i = 2;
                    break;
                case 2:
                    i = 6;
                    break;
                case 4:
                    i = 7;
                    break;
                case 9:
                    i = 3;
                    break;
                case 10:
                    i = 1;
                    break;
                case 11:
                    i = 8;
                    break;
                case 12:
                    i = 5;
                    break;
                case 13:
                    i = 4;
                    break;
                default:
                    i = 0;
                    break;
            }
            messagePackage.aggregationType = i;
        }
        return messagePackage;
    }
}
