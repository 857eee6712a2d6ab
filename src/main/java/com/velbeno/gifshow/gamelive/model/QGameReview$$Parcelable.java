/*
 * Wraps a QGameReview so Android can pass it inside a Parcel, using Parceler's IdentityCollection
 * so that an object appearing more than once is written in full once and afterwards only as an int
 * key. writeToParcel and CREATOR each start a fresh IdentityCollection and hand off to the static
 * write and read. Those pass the same map on to QUser$$Parcelable and QGameInfo$$Parcelable for
 * the nested objects. read must consume values in exactly the order write produced them, so
 * adding, removing or reordering a field needs the same change on both sides.
 */
package com.velbeno.gifshow.gamelive.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.smile.gifmaker.mvps.utils.DefaultObservable;
import com.smile.gifmaker.mvps.utils.model.DefaultObservableAndSyncable;
import com.velbeno.gifshow.entity.QUser$$Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class QGameReview$$Parcelable
    implements Parcelable, ParcelWrapper<QGameReview>
{

  /**
   * Each createFromParcel call reads a whole review graph with its own new identity map, so shared
   * references are only resolved within one parcel read.
   */
  public static final Parcelable.Creator<QGameReview$$Parcelable> CREATOR = new Parcelable.Creator<QGameReview$$Parcelable>()
  {
    @Override
    public QGameReview$$Parcelable createFromParcel(Parcel parcel)
    {
      return new QGameReview$$Parcelable(QGameReview$$Parcelable.read(parcel, new IdentityCollection()));
    }

    @Override
    public QGameReview$$Parcelable[] newArray(int size)
    {
      return new QGameReview$$Parcelable[size];
    }
  };
  /**
   * The wrapped review, set only by the constructor and returned as it is by getParcel.
   */
  private QGameReview qGameReview;

  public void writeToParcel(Parcel parcel, int flags)
  {
    write(qGameReview, parcel, flags, new IdentityCollection());
  }

  public static void write(QGameReview review, Parcel parcel, int flags, IdentityCollection identityMap)
  {
    // When identityMap.getKey returns anything but -1, only that int is written and the fields are
    // skipped.
    int identity = identityMap.getKey(review);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      // The key from put is written before the fields so that read can map that key to the object
      // it rebuilds.
      parcel.writeInt(identityMap.put(review));
      parcel.writeString(review.mContent);
      parcel.writeString(review.mDisplayUpCount);
      parcel.writeInt(review.mScore);
      // Nested objects go through the same identityMap, so a user or game info already written
      // earlier in this parcel is sent as a key only.
      QUser$$Parcelable.write(review.mPublishUser, parcel, flags, identityMap);
      QGameInfo$$Parcelable.write(review.mQGameInfo, parcel, flags, identityMap);
      parcel.writeString(review.mReviewId);
      // A length of -1 marks a null list, which read turns back into null; an empty list writes 0
      // and reads back as an empty ArrayList.
      if (review.mPicList == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(review.mPicList.size());
        // Picture entries use Java serialization instead of a Parcelable wrapper, so QGameUrl and
        // everything it holds must stay Serializable.
        for (QGameUrl entity : review.mPicList) {
          parcel.writeSerializable(entity);
        }
      }
      parcel.writeString(review.mDisplayShareCount);
      parcel.writeInt(review.mLikeStatus);
      parcel.writeString(review.mViewCount);
      parcel.writeString(review.mDisplayCommentCount);
      parcel.writeLong(review.mCreateTime);
      parcel.writeString(review.mTitle);
      new InjectionUtil.GenericType<>();
      // The observable is taken by reflection from the DefaultObservableAndSyncable field and
      // serialized, so the cast needs the stored object to be Serializable.
      parcel.writeSerializable((Serializable) InjectionUtil.getField(DefaultObservable.class, DefaultObservableAndSyncable.class, review, "mDefaultObservable"));
    }
  }

  public int describeContents()
  {
    return 0;
  }

  public QGameReview getParcel()
  {
    return qGameReview;
  }

  public QGameReview$$Parcelable(QGameReview review)
  {
    qGameReview = review;
  }

  /**
   * Reads one review, returning the instance already built for this parcel when the leading int is
   * a key the map already holds.
   */
  public static QGameReview read(Parcel parcel, IdentityCollection identityMap)
  {
    int identity = parcel.readInt();
    QGameReview qGameReview1;
    if (identityMap.containsKey(identity)) {
      // While a key is still marked reserved, reading stops with ParcelerRuntimeException instead
      // of returning an object.
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      } else {
        return (QGameReview) identityMap.get(identity);
      }
    } else {
      // The new, empty review is registered under a reserved key before its fields are read, so
      // nested reads that refer back to it can find it.
      int key = identityMap.reserve();
      qGameReview1 = new QGameReview();
      identityMap.put(key, qGameReview1);
      qGameReview1.mContent = parcel.readString();
      qGameReview1.mDisplayUpCount = parcel.readString();
      qGameReview1.mScore = parcel.readInt();
      qGameReview1.mPublishUser = QUser$$Parcelable.read(parcel, identityMap);
      qGameReview1.mQGameInfo = QGameInfo$$Parcelable.read(parcel, identityMap);
      qGameReview1.mReviewId = parcel.readString();
      // Mirrors write: a negative size restores null, otherwise exactly size serialized entries
      // follow.
      int size = parcel.readInt();
      ArrayList<QGameUrl> list;
      if (size < 0) {
        list = null;
      } else {
        list = new ArrayList<>(size);

        for (int i = 0; i < size; i++)
            list.add((QGameUrl) parcel.readSerializable());
      }
      qGameReview1.mPicList = list;
      qGameReview1.mDisplayShareCount = parcel.readString();
      qGameReview1.mLikeStatus = parcel.readInt();
      qGameReview1.mViewCount = parcel.readString();
      qGameReview1.mDisplayCommentCount = parcel.readString();
      qGameReview1.mCreateTime = parcel.readLong();
      qGameReview1.mTitle = parcel.readString();
      InjectionUtil.setField(DefaultObservableAndSyncable.class, qGameReview1, "mDefaultObservable", (DefaultObservable) parcel.readSerializable());
      // Registering the object under the key read from the stream lets later occurrences of that
      // key in this parcel return this same instance.
      identityMap.put(identity, qGameReview1);
    }
    return qGameReview1;
  }
}
