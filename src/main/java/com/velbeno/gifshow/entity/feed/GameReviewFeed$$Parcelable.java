/*
 * Moves a GameReviewFeed through an Android Parcel. The record is an identity key followed by the
 * feed's only parcelled field, the game review. QGameReview$$Parcelable writes and reads that
 * review with the same IdentityCollection, and the accessor registry is not written.
 */
package com.velbeno.gifshow.entity.feed;

import android.os.Parcel;
import android.os.Parcelable;

import com.velbeno.gifshow.gamelive.model.QGameReview;
import com.velbeno.gifshow.gamelive.model.QGameReview$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class GameReviewFeed$$Parcelable implements Parcelable, ParcelWrapper<GameReviewFeed> {
    public static final Creator<GameReviewFeed$$Parcelable> CREATOR = new Creator<GameReviewFeed$$Parcelable>() {
        @Override
        public GameReviewFeed$$Parcelable createFromParcel(Parcel parcel) {
            // Each call reads with a fresh collection, so keys resolve only within this record.
            return new GameReviewFeed$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public GameReviewFeed$$Parcelable[] newArray(int size) {
            return new GameReviewFeed$$Parcelable[size];
        }
    };
    private GameReviewFeed gameReviewFeed$$0;

    public GameReviewFeed$$Parcelable(GameReviewFeed gameReviewFeed) {
        this.gameReviewFeed$$0 = gameReviewFeed;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(this.gameReviewFeed$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * The field order must match read(). An object already in identityMap is written as its key
     * alone.
     */
    public static void write(GameReviewFeed gameReviewFeed, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(gameReviewFeed);
        // A feed already written with this collection is sent as its key alone, and read() returns
        // the instance built earlier.
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(gameReviewFeed));
            QGameReview$$Parcelable.write(gameReviewFeed.mGameReview, parcel, flags, identityMap);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public GameReviewFeed getParcel() {
        return this.gameReviewFeed$$0;
    }

    public static GameReviewFeed read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (GameReviewFeed) identityMap.get(identity);
        }
        // Building the feed with its constructor runs the field initializer that binds its
        // accessors, so a feed read from a parcel answers get(Class) like a new one.
        int key = identityMap.reserve();
        GameReviewFeed gameReviewFeed = new GameReviewFeed();
        // Registered before the review is read, so nested references to this feed find it; it is
        // bound under the parcel's key only after the review is in place.
        identityMap.put(key, gameReviewFeed);
        gameReviewFeed.mGameReview = QGameReview$$Parcelable.read(parcel, identityMap);
        identityMap.put(identity, gameReviewFeed);
        return gameReviewFeed;
    }
}
