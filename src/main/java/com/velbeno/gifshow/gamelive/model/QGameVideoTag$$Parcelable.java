/*
 * Parceler wrapper that moves a QGameVideoTag through an Android Parcel. CREATOR rebuilds the
 * wrapper through read, and writeToParcel calls write. Each gets a new IdentityCollection, so
 * instance sharing is tracked within a single parcel operation only. Every entry starts with an
 * int identity key: a tag already written is sent as that key alone, otherwise the key is followed
 * by mTagId, mShortName and mName.
 */
package com.velbeno.gifshow.gamelive.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class QGameVideoTag$$Parcelable
    implements Parcelable, ParcelWrapper<QGameVideoTag>
{

    public static final Parcelable.Creator<QGameVideoTag$$Parcelable> CREATOR = new Parcelable.Creator<QGameVideoTag$$Parcelable>() {

        public final QGameVideoTag$$Parcelable createFromParcel(Parcel parcel)
        {
            return new QGameVideoTag$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public final QGameVideoTag$$Parcelable[] newArray(int i)
        {
            return new QGameVideoTag$$Parcelable[i];
        }

    }
;
    private QGameVideoTag qGameVideoTag$$0;

    public QGameVideoTag$$Parcelable(QGameVideoTag tag)
    {
        qGameVideoTag$$0 = tag;
    }

    /**
     * read must take the values in exactly the order write emits them, or every later value in the
     * parcel shifts. A known key returns the same instance. A key that is still reserved means the
     * object refers back to itself while being built, which ends in ParcelerRuntimeException.
     */
    public static QGameVideoTag read(Parcel parcel, IdentityCollection identityMap)
    {
        int i = parcel.readInt();
        if (identityMap.containsKey(i))
        {
            if (identityMap.isReserved(i))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else
            {
                return (QGameVideoTag)identityMap.get(i);
            }
        } else
        {
            // The new tag is stored under a reserved slot before its fields are read, then under
            // key i, so later entries with that key resolve to it.
            int reservation = identityMap.reserve();
            QGameVideoTag tag = new QGameVideoTag();
            identityMap.put(reservation, tag);
            tag.mTagId = parcel.readInt();
            tag.mShortName = parcel.readString();
            tag.mName = parcel.readString();
            identityMap.put(i, tag);
            return tag;
        }
    }

    public static void write(QGameVideoTag tag, Parcel parcel, int i, IdentityCollection identityMap)
    {
        int j = identityMap.getKey(tag);
        // Any result other than -1 means this map already holds the tag, so only its key is
        // written.
        if (j != -1)
        {
            parcel.writeInt(j);
            return;
        } else
        {
            parcel.writeInt(identityMap.put(tag));
            parcel.writeInt(tag.mTagId);
            parcel.writeString(tag.mShortName);
            parcel.writeString(tag.mName);
            return;
        }
    }

    public int describeContents()
    {
        return 0;
    }

    public QGameVideoTag getParcel()
    {
        return qGameVideoTag$$0;
    }

    public void writeToParcel(Parcel parcel, int i)
    {
        write(qGameVideoTag$$0, parcel, i, new IdentityCollection());
    }
}
