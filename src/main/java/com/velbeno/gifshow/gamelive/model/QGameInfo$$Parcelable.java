/*
 * Flattens a QGameInfo into an Android Parcel and rebuilds it field by field in one fixed order,
 * so read must consume exactly the sequence that write produced. Both directions pass an
 * IdentityCollection through every nested call. Write puts an identity number before each object,
 * and sends only that number when the object was already written; read uses the number to hand
 * back the earlier instance. CREATOR and writeToParcel start each top-level transfer with a fresh
 * collection, while the static write and read also accept a collection from an outer caller.
 * Nullable lists and the nullable Integer are sent as a -1 marker, or as a count or flag followed
 * by their contents.
 */
package com.velbeno.gifshow.gamelive.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.velbeno.gifshow.model.CDNUrl;
import com.velbeno.gifshow.model.CDNUrl$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class QGameInfo$$Parcelable implements Parcelable, ParcelWrapper<QGameInfo> {

	/**
	 * The wrapped model; writeToParcel serializes it and getParcel returns it.
	 */
	private QGameInfo qGameInfo;

	public static final android.os.Parcelable.Creator<QGameInfo$$Parcelable> CREATOR = new android.os.Parcelable.Creator<QGameInfo$$Parcelable>() {

		@Override
		public QGameInfo$$Parcelable createFromParcel(android.os.Parcel parcel) {
			// A fresh identity collection for each incoming parcel keeps back-references scoped to
			// this one transfer.
			return new QGameInfo$$Parcelable(QGameInfo$$Parcelable.read(parcel, new IdentityCollection()));
		}

		@Override
		public QGameInfo$$Parcelable[] newArray(int size) {
			return new QGameInfo$$Parcelable[size];
		}

	};

	public QGameInfo$$Parcelable(QGameInfo info) {
		qGameInfo = info;
	}

	public void writeToParcel(android.os.Parcel parcel, int flags) {
		write(qGameInfo, parcel, flags, new IdentityCollection());
	}

	public static void write(QGameInfo info, android.os.Parcel parcel, int flags, IdentityCollection identityMap) {
		// getKey gives -1 for an object not yet written in this transfer. Any other value is the
		// number it was given earlier, and writing only that number lets read return the same
		// instance instead of a second copy.
		int identity = identityMap.getKey(info);
		if (identity != -1) {
			parcel.writeInt(identity);
		} else {
			// put assigns the new identity that comes before the field data; read later stores the
			// rebuilt object under this same number.
			parcel.writeInt(identityMap.put(info));
			parcel.writeString(info.mNameAbbr);
			parcel.writeString(info.mCoverUrl);
			parcel.writeLong(info.mPackageSize);
			// Booleans are sent as 1 or 0, and read treats only 1 as true.
			parcel.writeInt(info.mEnterLiveFeedPage ? 1 : 0);
			// A null list is written as -1 and an empty one as 0, so read can tell them apart;
			// e.g. tags ["rpg","pvp"] become 2, "rpg", "pvp".
			if (info.mTags == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(info.mTags.size());
				java.util.Iterator<String> iterator = info.mTags.iterator();
				while (iterator.hasNext()) {
					String tag = iterator.next();
					parcel.writeString(tag);
				}
			}
			if (info.mScreenShotUrl == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(info.mScreenShotUrl.size());
				java.util.Iterator<QGameUrl> iterator = info.mScreenShotUrl.iterator();
				while (iterator.hasNext()) {
					QGameUrl url = iterator.next();
					// Each QGameUrl goes through Java serialization rather than through a Parceler
					// writer, so these entries take no part in identity tracking.
					parcel.writeSerializable(url);
				}
			}
			parcel.writeString(info.mGameId);
			parcel.writeString(info.mGameDescription);
			parcel.writeString(info.mDownloadUrl);
			parcel.writeString(info.mSourceChannel);
			parcel.writeString(info.mCardColor);
			if (info.mPlayResources == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(info.mPlayResources.size());
				java.util.Iterator<QGameUrl> iterator = info.mPlayResources.iterator();
				while (iterator.hasNext()) {
					QGameUrl url = iterator.next();
					parcel.writeSerializable(url);
				}
			}
			parcel.writeString(info.mCategoryName);
			parcel.writeString(info.mRoomCount);
			parcel.writeLong(info.mUpdateTime);
			parcel.writeString(info.mShortDescription);
			parcel.writeString(info.mIconUrl);
			parcel.writeString(info.mRateText);
			parcel.writeString(info.mFollowCount);
			parcel.writeString(info.mDownloadCount);
			parcel.writeString(info.mExpTag);
			parcel.writeInt(info.mTotalCount);
			parcel.writeString(info.mWatchingCount);
			parcel.writeString(info.mReviewCount);
			parcel.writeString(info.mVersion);
			parcel.writeInt(info.mFollowed ? 1 : 0);
			parcel.writeString(info.mListLoadSequenceID);
			parcel.writeString(info.mCategoryAbbr);
			parcel.writeString(info.mGameName);
			parcel.writeString(info.mReleaseNote);
			parcel.writeInt(info.mType);
			parcel.writeString(info.mPackageName);
			// The nullable Integer needs a flag: -1 for null, otherwise 1 followed by the value,
			// which takes two ints in the parcel.
			if (info.mComputeCardColor == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(1);
				parcel.writeInt(info.mComputeCardColor);
			}
			parcel.writeString(info.mDevNotice);
			parcel.writeString(info.mLanguage);
			if (info.mVideoUrls == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(info.mVideoUrls.size());
				java.util.Iterator<QGameUrl> iterator = info.mVideoUrls.iterator();
				while (iterator.hasNext()) {
					QGameUrl url = iterator.next();
					parcel.writeSerializable(url);
				}
			}
			parcel.writeString(info.publisher);
			parcel.writeInt(info.mAllowDownload ? 1 : 0);
			parcel.writeString(info.developer);
			if (info.mGameIcons == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(info.mGameIcons.size());
				java.util.Iterator<CDNUrl> iterator = info.mGameIcons.iterator();
				while (iterator.hasNext()) {
					CDNUrl icon = iterator.next();
					// Icons share this identityMap, so a CDNUrl instance that appears twice is
					// written in full once and by number after that.
					CDNUrl$$Parcelable.write(icon, parcel, flags, identityMap);
				}
			}
			parcel.writeInt(info.mShowed ? 1 : 0);
			parcel.writeString(info.mCategoryId);
			parcel.writeInt(info.mHasUseDefaultCardColor ? 1 : 0);
		}
	}

	public int describeContents() {
		return 0;
	}

	public QGameInfo getParcel() {
		return qGameInfo;
	}

	/**
	 * The identity number is read first; a number already in the map is a back-reference to an
	 * object built earlier in this transfer.
	 */
	public static QGameInfo read(android.os.Parcel parcel, IdentityCollection identityMap) {
		QGameInfo info;
		int identity = parcel.readInt();
		if (identityMap.containsKey(identity)) {
			// A number that is only reserved, with no object stored under it yet, cannot be
			// resolved, so reading stops with an exception.
			if (identityMap.isReserved(identity)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (QGameInfo) identityMap.get(identity);
		}
		// Storing the empty instance before its fields are read lets a nested back-reference to
		// it, met during the reads below, resolve to this same object.
		int reservation = identityMap.reserve();
		info = new QGameInfo();
		identityMap.put(reservation, info);
		info.mNameAbbr = parcel.readString();
		info.mCoverUrl = parcel.readString();
		info.mPackageSize = parcel.readLong();
		info.mEnterLiveFeedPage = parcel.readInt() == 1;
		int tagCount = parcel.readInt();
		java.util.ArrayList<String> tags;
		// A negative count restores null, so a null list and an empty list survive the round trip
		// as different values.
		if (tagCount < 0) {
			tags = null;
		} else {
			tags = new java.util.ArrayList<String>(tagCount);
			int i = 0;
			while (i < tagCount) {
				tags.add(parcel.readString());
				i++;
			}
		}
		info.mTags = tags;
		int screenShotCount = parcel.readInt();
		java.util.ArrayList<QGameUrl> screenShotUrls;
		if (screenShotCount < 0) {
			screenShotUrls = null;
		} else {
			screenShotUrls = new java.util.ArrayList<QGameUrl>(screenShotCount);
			int i = 0;
			while (i < screenShotCount) {
				// The cast relies on the writer having serialized a QGameUrl at this position.
				screenShotUrls.add((QGameUrl) parcel.readSerializable());
				i++;
			}
		}
		info.mScreenShotUrl = screenShotUrls;
		info.mGameId = parcel.readString();
		info.mGameDescription = parcel.readString();
		info.mDownloadUrl = parcel.readString();
		info.mSourceChannel = parcel.readString();
		info.mCardColor = parcel.readString();
		int playResourceCount = parcel.readInt();
		java.util.ArrayList<QGameUrl> playResources;
		if (playResourceCount < 0) {
			playResources = null;
		} else {
			playResources = new java.util.ArrayList<QGameUrl>(playResourceCount);
			int i = 0;
			while (i < playResourceCount) {
				playResources.add((QGameUrl) parcel.readSerializable());
				i++;
			}
		}
		info.mPlayResources = playResources;
		info.mCategoryName = parcel.readString();
		info.mRoomCount = parcel.readString();
		info.mUpdateTime = parcel.readLong();
		info.mShortDescription = parcel.readString();
		info.mIconUrl = parcel.readString();
		info.mRateText = parcel.readString();
		info.mFollowCount = parcel.readString();
		info.mDownloadCount = parcel.readString();
		info.mExpTag = parcel.readString();
		info.mTotalCount = parcel.readInt();
		info.mWatchingCount = parcel.readString();
		info.mReviewCount = parcel.readString();
		info.mVersion = parcel.readString();
		info.mFollowed = parcel.readInt() == 1;
		info.mListLoadSequenceID = parcel.readString();
		info.mCategoryAbbr = parcel.readString();
		info.mGameName = parcel.readString();
		info.mReleaseNote = parcel.readString();
		info.mType = parcel.readInt();
		info.mPackageName = parcel.readString();
		// The first readInt is the null flag, and the second is read only when that flag is not
		// negative; e.g. 1 then 42 gives 42, while -1 alone gives null.
		info.mComputeCardColor = parcel.readInt() < 0 ? null : parcel.readInt();
		info.mDevNotice = parcel.readString();
		info.mLanguage = parcel.readString();
		int videoCount = parcel.readInt();
		java.util.ArrayList<QGameUrl> videoUrls;
		if (videoCount < 0) {
			videoUrls = null;
		} else {
			videoUrls = new java.util.ArrayList<QGameUrl>(videoCount);
			int i = 0;
			while (i < videoCount) {
				videoUrls.add((QGameUrl) parcel.readSerializable());
				i++;
			}
		}
		info.mVideoUrls = videoUrls;
		info.publisher = parcel.readString();
		info.mAllowDownload = parcel.readInt() == 1;
		info.developer = parcel.readString();
		int iconCount = parcel.readInt();
		java.util.ArrayList<CDNUrl> gameIcons;
		if (iconCount < 0) {
			gameIcons = null;
		} else {
			gameIcons = new java.util.ArrayList<CDNUrl>(iconCount);
			int i = 0;
			while (i < iconCount) {
				// Shares identityMap with the enclosing read, so an icon that was written as a
				// back-reference comes back as the same CDNUrl instance.
				gameIcons.add(CDNUrl$$Parcelable.read(parcel, identityMap));
				i++;
			}
		}
		info.mGameIcons = gameIcons;
		info.mShowed = parcel.readInt() == 1;
		info.mCategoryId = parcel.readString();
		info.mHasUseDefaultCardColor = parcel.readInt() == 1;
		// Stores the finished object under the identity read at the start, so later
		// back-references with that number return it.
		identityMap.put(identity, info);
		return info;
	}

}
