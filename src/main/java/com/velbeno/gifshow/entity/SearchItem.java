package com.velbeno.gifshow.entity;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.gamelive.model.QGameInfo;

import java.io.Serializable;
import java.util.List;

/**
 * One row of a search result or recommendation list: a user, a tag, a photo, a live stream, a
 * game, or a row the app adds itself (a section label, "more tags", a typo correction).
 */
public class SearchItem implements Serializable {
    private static final long serialVersionUID = -2307346232219113286L;

    public enum SearchItemType {
        UNKNOWN,
        USER,
        TAG,
        PHOTO,
        LIVE_STREAM,
        LIVE_GAME,
        BANNER,
        LABEL,
        TAG_MORE,
        TYPO;

        /**
         * The type the server names ("user", "tag", "photo", "live_stream", ...); UNKNOWN for
         * any other.
         */
        public static SearchItemType nameOf(String name) {
            if (name != null) {
                for (SearchItemType type : values()) {
                    if (type.name().equalsIgnoreCase(name)) {
                        return type;
                    }
                }
            }
            return UNKNOWN;
        }

        /**
         * The type behind a list view type (see toViewType).
         */
        public static SearchItemType valueOf(int viewType) {
            return viewType >= 0 && viewType < values().length ? values()[viewType] : UNKNOWN;
        }

        /**
         * Each item type has its own row layout, so the type is its own view type.
         */
        public SearchItemType toViewType() {
            return this;
        }

        public int value() {
            return ordinal();
        }

        /**
         * Rows the app adds itself, or rows it cannot show: these take no position in the logs.
         */
        public boolean isLocalOrUnknown() {
            return this == UNKNOWN || this == LABEL || this == TAG_MORE || this == TYPO;
        }
    }

    /**
     * A section title row ("Users", "Live", ...), with a "more" entry when the section has more.
     */
    public static class SearchLabel implements Serializable {
        private static final long serialVersionUID = 2467361733404212618L;

        public String mText;
        public SearchItemType mSection;
        public boolean mHasMore;
        public boolean mHideTopPaddingView;
        public String mSectionLogName;

        public SearchLabel(String text, SearchItemType section, boolean hasMore, boolean hideTopPaddingView,
                String sectionLogName) {
            this.mText = text;
            this.mSection = section;
            this.mHasMore = hasMore;
            this.mHideTopPaddingView = hideTopPaddingView;
            this.mSectionLogName = sectionLogName;
        }
    }

    @SerializedName("type")
    public String mType;

    @SerializedName("user")
    public QUser mUser;

    @SerializedName("tag")
    public TagItem mTag;

    @SerializedName("photo")
    public QPhoto mPhoto;

    @SerializedName("photos")
    public List<QPhoto> mPhotos;

    @SerializedName("photoCount")
    public int mPhotoCount;

    @SerializedName("exp_tag")
    public String mExpTag;

    @SerializedName("gameInfo")
    public QGameInfo mQGameInfo;

    public transient SearchItemType mItemType = SearchItemType.UNKNOWN;

    public transient SearchLabel mLabel;

    public transient CorrectQuery mCorrectQuery;

    public transient int mPosition;

    public transient boolean mShowed;

    public static SearchItem fromLabel(SearchLabel label) {
        SearchItem item = new SearchItem();
        item.mItemType = SearchItemType.LABEL;
        item.mLabel = label;
        return item;
    }

    public boolean isLocalOrUnknown() {
        return this.mItemType == null || this.mItemType.isLocalOrUnknown();
    }

    /**
     * The search session the row came from, as its photo, user or tag carries it.
     */
    public String getSessionId() {
        if (this.mPhoto != null) {
            return this.mPhoto.getSearchUssid();
        }
        if (this.mUser != null) {
            return this.mUser.getSearchUssid();
        }
        if (this.mTag != null) {
            return this.mTag.mSearchUssid;
        }
        if (this.mPhotos != null && !this.mPhotos.isEmpty()) {
            return this.mPhotos.get(0).getSearchUssid();
        }
        return this.mCorrectQuery == null ? null : this.mCorrectQuery.mUssid;
    }
}
