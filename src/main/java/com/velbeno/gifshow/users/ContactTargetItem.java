package com.velbeno.gifshow.users;

import com.velbeno.gifshow.entity.QUser;

import org.parceler.Parcel;

/**
 * One pickable row of the friend pickers (at-friends, share to IM, group members): a user (type
 * 0) or a conversation/group (type 4, as IMShareTarget numbers them), with the lower-cased name
 * and alias, their pinyin, and the index letter the list is sorted and grouped by. Items are
 * equal when they name the same target, so a picked set holds each once.
 */
@Parcel
public class ContactTargetItem {
    public String mId;
    public int mType;
    public QUser mUser;
    public String mName;
    public String mAliasName;
    public String mNamePinyin;
    public String mAliasNamePinyin;
    public String mFirstLetter;
    /** Whether this row shows its index letter (the first row of each letter does). */
    public boolean mShowLetter = true;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ContactTargetItem)) {
            return false;
        }
        ContactTargetItem other = (ContactTargetItem) o;
        return this.mType == other.mType && (this.mId == null ? other.mId == null : this.mId.equals(other.mId));
    }

    @Override
    public int hashCode() {
        return 31 * this.mType + (this.mId == null ? 0 : this.mId.hashCode());
    }
}
