package com.velbeno.gifshow.profile;

import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.entity.UserProfile;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * State of one profile page shared by its presenters (bound by ProfileParamBinder): the user, the
 * loaded profile, the ban state, the photo tab and the sticky tab bar.
 */
public class ProfileParam {
    public QUser mUser;
    public UserProfile mUserProfile;
    public String mPhotoID;
    public String mPhotoExpTag;
    public String mPageUrl;
    public String mPrePageUrl;
    public String mBanText;
    public boolean mBanDisallowAppeal;
    public String mVerifiedUrl;
    public int mPhotoTabId;
    public boolean mIsGridMode = true;
    public StickyTabParam mStickyTabParam = new StickyTabParam();

    public ProfileParam setStickyTabParam(StickyTabParam stickyTabParam) {
        this.mStickyTabParam = stickyTabParam;
        return this;
    }

    /**
     * Whether the tab bar sticks under the title bar, and whether it is shown now. Each change of
     * the shown state is emitted to observable().
     */
    public static class StickyTabParam {
        public boolean mNeedSticky;
        public boolean mIsShowSticky;
        public int mTitleBarBottomY;
        private final PublishSubject<Boolean> mShowStickySubject = PublishSubject.create();

        public StickyTabParam setNeedSticky(boolean needSticky) {
            this.mNeedSticky = needSticky;
            return this;
        }

        public void setShowSticky(boolean showSticky) {
            if (this.mIsShowSticky != showSticky) {
                this.mIsShowSticky = showSticky;
                this.mShowStickySubject.onNext(showSticky);
            }
        }

        public Observable<Boolean> observable() {
            return this.mShowStickySubject.hide();
        }
    }
}
