/*
 * Carries a QGameTag through a Parcel as an identity int, followed by the tag's id, name and
 * category the first time that tag is written. It uses the same IdentityCollection scheme as the
 * other wrappers. writeToParcel and CREATOR each start a fresh map, while the static write and
 * read take one so an enclosing wrapper can pass its own. write and read must keep the same field
 * order.
 */
package com.velbeno.gifshow.gamelive.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class QGameTag$$Parcelable
    implements Parcelable, ParcelWrapper<QGameTag>
{

  public static final Parcelable.Creator<QGameTag$$Parcelable> CREATOR = new Parcelable.Creator<QGameTag$$Parcelable>()
  {
    @Override
    public QGameTag$$Parcelable createFromParcel(Parcel parcel)
    {
      return new QGameTag$$Parcelable(QGameTag$$Parcelable.read(parcel, new IdentityCollection()));
    }

    @Override
    public QGameTag$$Parcelable[] newArray(int size)
    {
      return new QGameTag$$Parcelable[size];
    }
  };
  private QGameTag qGameTag;

  public void writeToParcel(Parcel parcel, int flags)
  {
    write(qGameTag, parcel, flags, new IdentityCollection());
  }

  public static void write(QGameTag tag, Parcel parcel, int flags, IdentityCollection identityMap)
  {
    // When identityMap.getKey returns anything but -1, only that int is written and the three fields
    // are left out.
    int identity = identityMap.getKey(tag);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      // Registers the tag and writes the returned key, which read later maps to the rebuilt tag.
      parcel.writeInt(identityMap.put(tag));
      parcel.writeInt(tag.mTagId);
      parcel.writeString(tag.mTagName);
      parcel.writeString(tag.mCategory);
    }
  }

  public int describeContents()
  {
    return 0;
  }

  public QGameTag getParcel()
  {
    return qGameTag;
  }

  public QGameTag$$Parcelable(QGameTag tag)
  {
    qGameTag = tag;
  }

  public static QGameTag read(Parcel parcel, IdentityCollection identityMap)
  {
    int identity = parcel.readInt();
    QGameTag qGameTag1;
    // The three fields follow only when identityMap.containsKey(identity) is false, which is the case where
    // write sent them.
    if (identityMap.containsKey(identity)) {
      // While the key is still marked reserved, reading stops with ParcelerRuntimeException
      // instead of returning an object.
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      } else {
        return (QGameTag) identityMap.get(identity);
      }
    } else {
      // The tag is registered before its fields are read, and registered again under the stream's
      // key at the end, so later references in the same parcel return this instance.
      int key = identityMap.reserve();
      qGameTag1 = new QGameTag();
      identityMap.put(key, qGameTag1);
      qGameTag1.mTagId = parcel.readInt();
      qGameTag1.mTagName = parcel.readString();
      qGameTag1.mCategory = parcel.readString();
      identityMap.put(identity, qGameTag1);
    }
    return qGameTag1;
  }
}
