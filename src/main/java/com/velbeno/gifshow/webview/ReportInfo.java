/*
 * Serializable holder of identifiers that describe a report target, such as a photo, live,
 * comment, review, user or message, along with referral, tag and type strings. It has no
 * behaviour, and every field is public and mutable.
 */
package com.velbeno.gifshow.webview;

import com.velbeno.gifshow.entity.QPhoto;

import java.io.Serializable;

public class ReportInfo implements Serializable {
    private static final long serialVersionUID = 5542233470049982096L;

    public String mGameId;
    public String mReportType;
    public String mPhotoId;
    public QPhoto mPhoto;
    public String mLiveId;
    public String mCommentId;
    public String mRefer;
    public String mUserId;
    public String mRealPhotoUrl;
    public String mPreRefer;
    public String mExpTag;
    public String mSourceType;
    public String mReviewId;
    public String mMessageId;

}
