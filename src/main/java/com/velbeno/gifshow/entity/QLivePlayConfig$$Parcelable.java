/*
 * Moves a QLivePlayConfig across an Android Parcel one field at a time, and write and read must
 * visit the fields in the same fixed order. During a single write or a single read, one
 * IdentityCollection gives each object an int key, so an object met twice is sent in full once and
 * after that only as its key. The nested CDN urls and the game info wrapper go through their own
 * wrapper classes and share the same collection. CREATOR rebuilds a wrapper from a parcel, and
 * getParcel hands back the wrapped config.
 */
package com.velbeno.gifshow.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.velbeno.gifshow.gamelive.model.QGameInfoWrapper;
import com.velbeno.gifshow.gamelive.model.QGameInfoWrapper$$Parcelable;
import com.velbeno.gifshow.model.CDNUrl;
import com.velbeno.gifshow.model.CDNUrl$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QLivePlayConfig$$Parcelable implements Parcelable, ParcelWrapper<QLivePlayConfig> {
    /**
     * Android looks up this static field to rebuild the wrapper, and each call starts a new
     * IdentityCollection so that keys from some other parcel never resolve here.
     */
    public static final Creator<QLivePlayConfig$$Parcelable> CREATOR = new Creator<QLivePlayConfig$$Parcelable>() {
        @Override
        public QLivePlayConfig$$Parcelable createFromParcel(Parcel parcel) {
            return new QLivePlayConfig$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public QLivePlayConfig$$Parcelable[] newArray(int size) {
            return new QLivePlayConfig$$Parcelable[size];
        }
    };
    /**
     * Turns the race into JSON on write and turns that JSON back into a Race on read; no other
     * field uses it.
     */
    private static final Gson RACE_GSON = new Gson();
    private QLivePlayConfig qLivePlayConfig$$0;

    public QLivePlayConfig$$Parcelable(QLivePlayConfig qLivePlayConfig) {
        this.qLivePlayConfig$$0 = qLivePlayConfig;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(this.qLivePlayConfig$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * The field order must match read(). An object already in identityMap is written as its key
     * alone.
     */
    public static void write(QLivePlayConfig qLivePlayConfig, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey gives -1 for an object not yet written in this pass; any other value is sent
        // alone, and read() returns the instance it already built under that key.
        int identity = identityMap.getKey(qLivePlayConfig);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // put registers the config and returns its new key, which goes first so read() can
            // tell a new object from a back reference.
            parcel.writeInt(identityMap.put(qLivePlayConfig));
            parcel.writeString(qLivePlayConfig.mLiveStreamId);
            if (qLivePlayConfig.mPlayUrls == null) {
                // -1 marks a null list, while an empty list is written as size 0. On read, -1
                // leaves the field holding the empty list that QLivePlayConfig's initializer gives
                // it.
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(qLivePlayConfig.mPlayUrls.size());
                for (CDNUrl item : qLivePlayConfig.mPlayUrls) {
                    CDNUrl$$Parcelable.write(item, parcel, flags, identityMap);
                }
            }
            parcel.writeInt(qLivePlayConfig.mStreamType);
            parcel.writeString(qLivePlayConfig.mRtCoverUrl);
            parcel.writeString(qLivePlayConfig.mWatchingCount);
            parcel.writeString(qLivePlayConfig.mWidgetPictureUrl);
            parcel.writeString(qLivePlayConfig.mWidgetJumpPageUrl);
            parcel.writeLong(qLivePlayConfig.mNoticeDisplayDuration);
            parcel.writeStringList(qLivePlayConfig.mCommentHotWords);
            // These casts succeed only when the runtime list or map is Serializable; otherwise the
            // cast throws ClassCastException before anything is written.
            parcel.writeSerializable((java.io.Serializable) qLivePlayConfig.mMultiResolutionPlayUrls);
            parcel.writeSerializable((java.io.Serializable) qLivePlayConfig.mLiveAdaptiveManifests);
            // Race rounds are not Serializable: the race crosses as its JSON.
            parcel.writeString(qLivePlayConfig.mHorseRace == null ? null : RACE_GSON.toJson(qLivePlayConfig.mHorseRace));
            parcel.writeSerializable((java.io.Serializable) qLivePlayConfig.mNoticeList);
            parcel.writeSerializable(qLivePlayConfig.mStat);
            parcel.writeSerializable((java.io.Serializable) qLivePlayConfig.mLivePolicy);
            // Game info goes last and shares identityMap, so any object inside it that was already
            // written in this pass is sent as a key.
            QGameInfoWrapper$$Parcelable.write(qLivePlayConfig.mGameInfoWrapper, parcel, flags, identityMap);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public QLivePlayConfig getParcel() {
        return this.qLivePlayConfig$$0;
    }

    public static QLivePlayConfig read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A reserved key belongs to an object still being built higher up in this same read,
            // so returning it would hand out a half-filled instance; reading stops with an
            // exception instead.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (QLivePlayConfig) identityMap.get(identity);
        }
        // Putting the empty config under a reserved key before its fields are read lets nested
        // reads that point back at it get this same instance.
        int key = identityMap.reserve();
        QLivePlayConfig qLivePlayConfig = new QLivePlayConfig();
        identityMap.put(key, qLivePlayConfig);
        qLivePlayConfig.mLiveStreamId = parcel.readString();
        int mPlayUrlsSize = parcel.readInt();
        if (mPlayUrlsSize >= 0) {
            qLivePlayConfig.mPlayUrls = new ArrayList<>(mPlayUrlsSize);
            for (int i = 0; i < mPlayUrlsSize; i++) {
                qLivePlayConfig.mPlayUrls.add(CDNUrl$$Parcelable.read(parcel, identityMap));
            }
        }
        qLivePlayConfig.mStreamType = parcel.readInt();
        qLivePlayConfig.mRtCoverUrl = parcel.readString();
        qLivePlayConfig.mWatchingCount = parcel.readString();
        qLivePlayConfig.mWidgetPictureUrl = parcel.readString();
        qLivePlayConfig.mWidgetJumpPageUrl = parcel.readString();
        qLivePlayConfig.mNoticeDisplayDuration = parcel.readLong();
        qLivePlayConfig.mCommentHotWords = parcel.createStringArrayList();
        qLivePlayConfig.mMultiResolutionPlayUrls = (List) parcel.readSerializable();
        qLivePlayConfig.mLiveAdaptiveManifests = (List) parcel.readSerializable();
        // A null string stands for no race; otherwise the JSON is parsed back into a Race.
        String race = parcel.readString();
        qLivePlayConfig.mHorseRace = race == null ? null : RACE_GSON.fromJson(race, Race.class);
        qLivePlayConfig.mNoticeList = (List) parcel.readSerializable();
        qLivePlayConfig.mStat = (QLivePlayConfig.Stat) parcel.readSerializable();
        qLivePlayConfig.mLivePolicy = (Map) parcel.readSerializable();
        qLivePlayConfig.mGameInfoWrapper = QGameInfoWrapper$$Parcelable.read(parcel, identityMap);
        // The config is also stored under the key read from the parcel, so later back references
        // carrying that number resolve to it.
        identityMap.put(identity, qLivePlayConfig);
        return qLivePlayConfig;
    }
}
