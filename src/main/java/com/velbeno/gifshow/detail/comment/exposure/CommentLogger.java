/*
 * Builds client log packages for a photo's comment area and sends them as click and show events.
 * Each public log method checks that a photo is set (and a comment, where one is needed). It then
 * combines a PhotoPackage from buildPhotoPackage, an optional CommentPackage and an ElementPackage
 * from buildElementPackage into a ContentPackage. That package goes to ClientLogger or the
 * application's log manager. The photo, leftSide and fullScreen fields are fixed at construction:
 * fullScreen goes into each PhotoPackage and leftSide sets the default ElementPackage index.
 */
package com.velbeno.gifshow.detail.comment.exposure;

import android.app.Activity;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.QComment;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.StringUtils;

import java.util.List;

public final class CommentLogger {
    public final QPhoto photo;
    /**
     * Picks the ElementPackage index: 1 when true, 2 when false.
     */
    private final boolean leftSide;
    private final boolean fullScreen;

    /**
     * Uses leftSide false and fullScreen true, so element indexes default to 2 and photo packages
     * are marked full-screen.
     */
    public CommentLogger(QPhoto photo) {
        this(photo, false, true);
    }

    public CommentLogger(QPhoto photo, boolean leftSide, boolean fullScreen) {
        this.photo = photo;
        this.leftSide = leftSide;
        this.fullScreen = fullScreen;
    }

    /**
     * Logs a click on a comment action; nothing is logged when comment or photo is null. The
     * comment identity comes from commentId rather than comment.getId(), and only identity and
     * reply identity are filled, not the hot, index or author fields that buildCommentPackage
     * sets.
     */
    public final void logCommentAction(QComment comment, int status, String name, String commentId) {
        if (comment != null) {
            if (photo != null) {
                ClientContent.PhotoPackage photoPackage = buildPhotoPackage();
                ClientContent.CommentPackage commentPackage = new ClientContent.CommentPackage();
                commentPackage.identity = StringUtils.emptyIfNull(commentId);
                commentPackage.replyIdentity = StringUtils.emptyIfNull(comment.mReplyToCommentId);
                ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
                contentPackage.photoPackage = photoPackage;
                contentPackage.commentPackage = commentPackage;
                // The caller's name and status become the element name and action, and the element
                // value follows the comment's friend or nearby-author flag.
                ClientLogger.logClickEvent(1, buildElementPackage(comment, 2, name, status), contentPackage);
            }
        }
    }

    /**
     * Logs one show event for a whole batch of comments. It adds a comment package per list
     * position, plus a message identity that joins a tag for each top-level friend or
     * nearby-author comment.
     */
    public final void logCommentShow(Activity activity, List<QComment> list) {
        if (photo != null) {
            if (!CollectionUtils.isEmpty(list)) {
                if (activity != null) {
                    ClientContent.PhotoPackage photoPackage = buildPhotoPackage();
                    ClientContent.CommentShowPackage commentShowPackage = new ClientContent.CommentShowPackage();
                    StringBuilder sb = new StringBuilder();
                    if (!CollectionUtils.isEmpty(list)) {
                        // One slot per list position; slots for comments with an empty id stay
                        // null, so array indexes line up with positions in list.
                        commentShowPackage.commentPackage = new ClientContent.CommentPackage[list.size()];
                        QComment comment;
                        for (int i = 0; i < list.size(); i++) {
                            comment = list.get(i);
                            if (!StringUtils.isEmpty((CharSequence) comment.getId())) {
                                commentShowPackage.commentPackage[i] = buildCommentPackage(comment, null, false, true);
                                // Reply comments add no tag; a comment that is both a friend
                                // comment and a nearby author gets "2_" because the friend check
                                // runs first.
                                if (!comment.isSub()) {
                                    if (comment.mIsFriendComment) {
                                        sb.append("2_");
                                    } else if (comment.mIsNearbyAuthor) {
                                        sb.append("1_");
                                    }
                                }
                            }
                        }
                    }
                    ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
                    contentPackage.photoPackage = photoPackage;
                    contentPackage.commentShowPackage = commentShowPackage;
                    // Drops the trailing underscore, e.g. friend, nearby, friend builds "2_1_2_"
                    // and is sent as "2_1_2". With no tagged comment, the message package is left
                    // out entirely.
                    if (sb.length() > 0) {
                        sb.deleteCharAt(sb.length() - 1);
                        ClientContent.MessagePackage messagePackage = new ClientContent.MessagePackage();
                        messagePackage.identity = sb.toString();
                        contentPackage.messagePackage = messagePackage;
                    }
                    ClientEvent.ShowEvent showEvent = new ClientEvent.ShowEvent();
                    showEvent.contentPackage = contentPackage;
                    // The event-level element is built without a comment, so it carries no value
                    // and only the leftSide index.
                    showEvent.elementPackage = buildElementPackage(15, "photo_comment_show", 300);
                    GifshowApplication.getLogManager().logShowEvent(showEvent);
                }
            }
        }
    }

    public final void logClickFloatEditor() {
        if (photo != null) {
            ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
            contentPackage.photoPackage = buildPhotoPackage();
            ClientLogger.logClickEvent(1, buildElementPackage(12, "click_float_editor", 300), contentPackage);
        }
    }

    public final void logClickAt() {
        if (photo != null) {
            ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
            contentPackage.photoPackage = buildPhotoPackage();
            ClientLogger.logClickEvent(1, buildElementPackage(1, "at_photo_comment", 304), contentPackage);
        }
    }

    /**
     * Accepts a null comment: buildContentPackage then returns an empty package, so the photo
     * package is assigned here to keep it on the event, and the element gets no value.
     */
    public final void logClickAudienceName(QComment comment) {
        if (photo != null) {
            ClientContent.ContentPackage contentPackage = buildContentPackage(comment, comment != null ? comment.mReplyToCommentId : null, false);
            contentPackage.photoPackage = buildPhotoPackage();
            ClientLogger.logClickEvent(1, buildElementPackage(comment, 1, "audience_nick_name", 517), contentPackage);
        }
    }

    public final void logClickAuthorName(QComment comment) {
        if (photo != null) {
            if (comment != null) {
                ClientContent.ContentPackage contentPackage = buildContentPackage(comment, comment.mReplyToCommentId, false);
                contentPackage.photoPackage = buildPhotoPackage();
                ClientEvent.ElementPackage elementPackage = buildElementPackage(comment, 1, "author_nick_name", 884);
                // Overrides the index set from leftSide, so author-name clicks report index 2
                // whatever the side.
                elementPackage.index = 2;
                ClientLogger.logClickEvent(1, elementPackage, contentPackage);
            }
        }
    }

    public final void logClickComment(QComment comment) {
        if (photo != null) {
            if (comment != null) {
                // Passes recallType true, so a hot comment's recall type is included in its
                // package.
                ClientContent.ContentPackage contentPackage = buildContentPackage(comment, comment.mReplyToCommentId, false, true);
                contentPackage.photoPackage = buildPhotoPackage();
                ClientLogger.logClickEvent(1, buildElementPackage(comment, 3, "click_comment", 300), contentPackage);
            }
        }
    }

    /**
     * Same as the four-argument form with recallType false, so no recall type is written.
     */
    public final ClientContent.ContentPackage buildContentPackage(QComment comment, String replyId, boolean cut) {
        return buildContentPackage(comment, replyId, cut, false);
    }

    /**
     * Returns an empty ContentPackage, not null, when comment or photo is missing, so callers can
     * assign fields on the result without a null check.
     */
    public final ClientContent.ContentPackage buildContentPackage(QComment comment, String replyId, boolean cut, boolean recallType) {
        ClientContent.ContentPackage contentPackage;
        if (comment != null &&
                photo != null) {
            contentPackage = new ClientContent.ContentPackage();
            contentPackage.photoPackage = buildPhotoPackage();
            contentPackage.commentPackage = buildCommentPackage(comment, replyId, cut, recallType);
        } else {
            contentPackage = new ClientContent.ContentPackage();
        }
        return contentPackage;
    }

    /**
     * Requires photo to be non-null; every caller in this class checks it first. The 0-based
     * position is stored 1-based, e.g. position 0 becomes index 1, and null strings become empty.
     */
    public final ClientContent.PhotoPackage buildPhotoPackage() {
        ClientContent.PhotoPackage photoPackage = new ClientContent.PhotoPackage();
        photoPackage.identity = StringUtils.emptyIfNull(photo.getPhotoId());
        photoPackage.type = 1;
        photoPackage.expTag = StringUtils.emptyIfNull(photo.getExpTag());
        photoPackage.llsid = StringUtils.emptyIfNull(photo.getListLoadSequenceID());
        photoPackage.index = photo.getPosition() + 1;
        photoPackage.fullScreenDisplay = fullScreen;
        return photoPackage;
    }

    /**
     * logCommentShow passes a null targetId, which becomes an empty reply identity.
     */
    private static ClientContent.CommentPackage buildCommentPackage(QComment comment, String targetId, boolean cut, boolean recallType) {
        ClientContent.CommentPackage commentPackage = new ClientContent.CommentPackage();
        commentPackage.identity = StringUtils.emptyIfNull(comment.getId());
        commentPackage.replyIdentity = StringUtils.emptyIfNull(targetId);
        commentPackage.pasted = cut;
        if (comment.getUser() != null) {
            commentPackage.authorId = StringUtils.emptyIfNull(comment.getUser().getId());
        }
        commentPackage.hot = comment.mIsHot;
        commentPackage.childComment = comment.isSub();
        // A reply takes its index from its parent's root position, so mParent must be set for any
        // sub comment; e.g. replies under the root at position 2 all get index 3. Only root
        // comments carry a child count.
        if (comment.isSub()) {
            commentPackage.index = comment.mParent.mRootCommentPosition + 1;
        } else {
            commentPackage.childCommentCount = comment.mSubCommentCount;
            commentPackage.index = comment.mRootCommentPosition + 1;
        }
        // The recall type is written only when requested and the comment is hot.
        if (recallType && comment.mIsHot) {
            commentPackage.recallTypeNew = String.valueOf(comment.mRecallType);
        }
        return commentPackage;
    }

    private ClientEvent.ElementPackage buildElementPackage(int type, String name, int action) {
        return buildElementPackage(null, type, name, action);
    }

    public final ClientEvent.ElementPackage buildElementPackage(QComment comment, int type, String name, int action) {
        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
        elementPackage.type = type;
        elementPackage.name = StringUtils.emptyIfNull(name);
        elementPackage.action = action;
        elementPackage.index = leftSide ? 1 : 2;
        // Only top-level comments get a value; this checks nearby author before friend (2.0 versus
        // 1.0), the opposite order from the tags in logCommentShow.
        if (comment != null &&
                !comment.isSub()) {
            if (comment.mIsNearbyAuthor) {
                elementPackage.value = 2.0d;
            } else if (comment.mIsFriendComment) {
                elementPackage.value = 1.0d;
            }
        }
        return elementPackage;
    }
}
