/*
 * Moves a QGameInfoWrapper through an Android Parcel with the same scheme as
 * QGameInfo$$Parcelable: first an identity number, then the fields in a fixed order that read must
 * follow exactly. The nested QGameInfo is handed to QGameInfo$$Parcelable with the same
 * IdentityCollection, so an info object already written in this transfer is sent only as its
 * number.
 */
package com.velbeno.gifshow.gamelive.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class QGameInfoWrapper$$Parcelable implements Parcelable, ParcelWrapper<QGameInfoWrapper> {

	private QGameInfoWrapper qGameInfoWrapper;

	public static final android.os.Parcelable.Creator<QGameInfoWrapper$$Parcelable> CREATOR = new android.os.Parcelable.Creator<QGameInfoWrapper$$Parcelable>() {

		@Override
		public QGameInfoWrapper$$Parcelable createFromParcel(android.os.Parcel parcel) {
			return new QGameInfoWrapper$$Parcelable(QGameInfoWrapper$$Parcelable.read(parcel, new IdentityCollection()));
		}

		@Override
		public QGameInfoWrapper$$Parcelable[] newArray(int size) {
			return new QGameInfoWrapper$$Parcelable[size];
		}

	};

	public QGameInfoWrapper$$Parcelable(QGameInfoWrapper wrapper) {
		qGameInfoWrapper = wrapper;
	}

	public void writeToParcel(android.os.Parcel parcel, int flags) {
		write(qGameInfoWrapper, parcel, flags, new IdentityCollection());
	}

	public static void write(QGameInfoWrapper wrapper, android.os.Parcel parcel, int flags, IdentityCollection identityMap) {
		// -1 means this wrapper has not yet been written in this transfer; any other value is sent
		// alone as a back-reference.
		int identity = identityMap.getKey(wrapper);
		if (identity != -1) {
			parcel.writeInt(identity);
		} else {
			parcel.writeInt(identityMap.put(wrapper));
			parcel.writeString(wrapper.mHeroName);
			parcel.writeString(wrapper.mCoverGameName);
			parcel.writeInt(wrapper.mKill);
			// The game info sits between mKill and mDeath in the stream, so any change of order
			// here must be mirrored in read.
			QGameInfo$$Parcelable.write(wrapper.mQGameInfo, parcel, flags, identityMap);
			parcel.writeInt(wrapper.mDeath);
			parcel.writeInt(wrapper.mSurvival);
		}
	}

	public int describeContents() {
		return 0;
	}

	public QGameInfoWrapper getParcel() {
		return qGameInfoWrapper;
	}

	public static QGameInfoWrapper read(android.os.Parcel parcel, IdentityCollection identityMap) {
		QGameInfoWrapper wrapper;
		int identity = parcel.readInt();
		// A known number returns the earlier wrapper, while a number that is only reserved aborts
		// because it cannot be resolved yet.
		if (identityMap.containsKey(identity)) {
			if (identityMap.isReserved(identity)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (QGameInfoWrapper) identityMap.get(identity);
		}
		int reservation = identityMap.reserve();
		wrapper = new QGameInfoWrapper();
		// Stored before the nested read so that nested objects can refer back to this wrapper.
		identityMap.put(reservation, wrapper);
		wrapper.mHeroName = parcel.readString();
		wrapper.mCoverGameName = parcel.readString();
		wrapper.mKill = parcel.readInt();
		wrapper.mQGameInfo = QGameInfo$$Parcelable.read(parcel, identityMap);
		wrapper.mDeath = parcel.readInt();
		wrapper.mSurvival = parcel.readInt();
		// Records the finished wrapper under the number read first.
		identityMap.put(identity, wrapper);
		return wrapper;
	}

}
