/*
 * Converts a PhotoDetailParam to an Android Parcel and back using Parceler's IdentityCollection.
 * Within one pass, an instance that appears more than once is written in full the first time and
 * later only as its key. writeToParcel and the CREATOR each start a fresh collection and then hand
 * off to the static write and read. The nested QPreInfo, QComment, TagDetailItem and QPhoto
 * writers share that same collection. read must consume the fields in exactly the order write
 * emits them, so any reordered, added or removed field has to change both methods together.
 */
package com.velbeno.gifshow.detail;

import android.os.Parcel;
import android.os.Parcelable;

import com.velbeno.gifshow.detail.PhotoDetailActivity.PhotoDetailParam;
import com.velbeno.gifshow.detail.slideplay.SlidePlayPlan;
import com.velbeno.gifshow.entity.QComment$$Parcelable;
import com.velbeno.gifshow.entity.QPhoto$$Parcelable;
import com.velbeno.gifshow.entity.QPreInfo$$Parcelable;
import com.velbeno.gifshow.entity.TagDetailItem$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PhotoDetailActivity$PhotoDetailParam$$Parcelable implements Parcelable, ParcelWrapper<PhotoDetailParam> {


    /**
     * Android calls this to rebuild the wrapper from a parcel. Each call starts an empty identity
     * collection, so keys from an earlier parcel never resolve here.
     */
    public static final Parcelable.Creator<PhotoDetailActivity$PhotoDetailParam$$Parcelable> CREATOR = new Parcelable.Creator<PhotoDetailActivity$PhotoDetailParam$$Parcelable>() {


        @Override
        public PhotoDetailActivity$PhotoDetailParam$$Parcelable createFromParcel(Parcel parcel) {
            return new PhotoDetailActivity$PhotoDetailParam$$Parcelable(read(parcel, new IdentityCollection()));
        }


        @Override
        public PhotoDetailActivity$PhotoDetailParam$$Parcelable[] newArray(int size) {
            return new PhotoDetailActivity$PhotoDetailParam$$Parcelable[size];
        }
    };
    /**
     * Held as given, not copied; getParcel hands back this same reference.
     */
    private PhotoDetailParam photoDetailParam;

    public PhotoDetailActivity$PhotoDetailParam$$Parcelable(PhotoDetailParam photoDetailParam) {
        this.photoDetailParam = photoDetailParam;
    }


    @Override
    public int describeContents() {
        // Zero tells Android, under the Parcelable contract, that no file descriptors are among
        // the written contents.
        return 0;
    }


    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(this.photoDetailParam, parcel, flags, new IdentityCollection());
    }

    /**
     * A key is always written first. An instance already in identityMap gets only its existing
     * key, and the reader resolves it from its own map. A new instance is registered with put, and
     * the returned key is written before its fields. Nested writers receive the same identityMap,
     * so an object reachable from two fields is serialized once.
     */
    public static void write(PhotoDetailParam photoDetailParam, Parcel parcel, int flags, IdentityCollection identityMap) {
        int i = 1;
        int j = identityMap.getKey(photoDetailParam);
        if (j != -1) {
            parcel.writeInt(j);
        } else {
            parcel.writeInt(identityMap.put(photoDetailParam));


            parcel.writeFloat(photoDetailParam.mPhotoCoorX);
            parcel.writeFloat(photoDetailParam.mPhotoCoorY);
            parcel.writeInt(photoDetailParam.mThumbX);
            // Booleans travel as the ints 1 or 0, and read treats only 1 as true.
            parcel.writeInt(photoDetailParam.mIsFromProfile ? 1 : 0);
            parcel.writeInt(photoDetailParam.mShowEditor ? 1 : 0);
            parcel.writeInt(photoDetailParam.mIsFromFollowTopLive ? 1 : 0);
            QPreInfo$$Parcelable.write(photoDetailParam.mPreInfo, parcel, flags, identityMap);
            parcel.writeInt(photoDetailParam.mViewWidth);
            SlidePlayPlan slidePlayPlan = photoDetailParam.mSlidePlayPlan;
            // The enum is stored by its name, or as null when unset. read turns the name back with
            // Enum.valueOf, so a name that is no longer a SlidePlayPlan constant makes read throw
            // IllegalArgumentException.
            String planName = slidePlayPlan == null ? null : slidePlayPlan.name();
            parcel.writeString(planName);
            QComment$$Parcelable.write(photoDetailParam.mComment, parcel, flags, identityMap);
            parcel.writeInt(photoDetailParam.mSwipeStyle);
            parcel.writeInt(photoDetailParam.mSource);
            parcel.writeString(photoDetailParam.mSlidePlayId);
            TagDetailItem$$Parcelable.write(photoDetailParam.mTagDetailItem, parcel, flags, identityMap);
            parcel.writeInt(photoDetailParam.mIsFromUserProfile ? 1 : 0);
            parcel.writeInt(photoDetailParam.mThumbHeight);
            parcel.writeString(photoDetailParam.mSourceLiveStreamId);
            QPhoto$$Parcelable.write(photoDetailParam.mPhoto, parcel, flags, identityMap);
            parcel.writeInt(photoDetailParam.mThumbY);
            parcel.writeInt(photoDetailParam.mShowComment ? 1 : 0);
            parcel.writeInt(photoDetailParam.mPhotoIndexByLog);
            parcel.writeInt(photoDetailParam.mIdentity);
            parcel.writeInt(photoDetailParam.mViewHeight);
            parcel.writeInt(photoDetailParam.mThumbWidth);
            parcel.writeInt(photoDetailParam.mIsCanLoop ? i : 0);
            parcel.writeInt(photoDetailParam.mPhotoIndex);
        }
    }


    @Override
    public PhotoDetailParam getParcel() {
        return this.photoDetailParam;
    }

    /**
     * Mirror of write: the leading int is either a key already met in this pass or the key of a
     * new instance whose fields follow.
     */
    public static PhotoDetailParam read(Parcel parcel, IdentityCollection identityMap) {
        int i = parcel.readInt();
        boolean known = identityMap.containsKey(i);
        PhotoDetailParam photoDetailParam;
        if (known) {
            // A reserved key belongs to an object still being filled further up the call stack.
            // Returning it would hand out a half-built instance, so reading stops with an
            // exception.
            if (identityMap.isReserved(i)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            photoDetailParam = (PhotoDetailParam) identityMap.get(i);
        } else {
            // The empty instance is registered under a reserved slot before any nested read runs,
            // so a nested reference back to it resolves to this same object.
            int j = identityMap.reserve();
            photoDetailParam = new PhotoDetailParam();
            identityMap.put(j, photoDetailParam);

            // Fields are consumed in the exact order write emitted them: two floats, then mThumbX,
            // then three booleans, and so on down to mPhotoIndex.
            photoDetailParam.mPhotoCoorX = parcel.readFloat();
            photoDetailParam.mPhotoCoorY = parcel.readFloat();
            photoDetailParam.mThumbX = parcel.readInt();
            photoDetailParam.mIsFromProfile = parcel.readInt() == 1;
            photoDetailParam.mShowEditor = parcel.readInt() == 1;
            photoDetailParam.mIsFromFollowTopLive = parcel.readInt() == 1;
            photoDetailParam.mPreInfo = QPreInfo$$Parcelable.read(parcel, identityMap);
            photoDetailParam.mViewWidth = parcel.readInt();

            String planName = parcel.readString();
            Enum slidePlayPlan;
            if (planName == null) {
                slidePlayPlan = null;
            } else {
                slidePlayPlan = Enum.valueOf(SlidePlayPlan.class, planName);
            }
            // the field is final, so it is set reflectively
            InjectionUtil.setField(PhotoDetailParam.class, photoDetailParam, "mSlidePlayPlan", slidePlayPlan);
            photoDetailParam.mComment = QComment$$Parcelable.read(parcel, identityMap);
            photoDetailParam.mSwipeStyle = parcel.readInt();
            photoDetailParam.mSource = parcel.readInt();
            photoDetailParam.mSlidePlayId = parcel.readString();
            photoDetailParam.mTagDetailItem = TagDetailItem$$Parcelable.read(parcel, identityMap);
            photoDetailParam.mIsFromUserProfile = parcel.readInt() == 1;
            photoDetailParam.mThumbHeight = parcel.readInt();
            photoDetailParam.mSourceLiveStreamId = parcel.readString();
            photoDetailParam.mPhoto = QPhoto$$Parcelable.read(parcel, identityMap);
            photoDetailParam.mThumbY = parcel.readInt();
            photoDetailParam.mShowComment = parcel.readInt() == 1;
            photoDetailParam.mPhotoIndexByLog = parcel.readInt();
            photoDetailParam.mIdentity = parcel.readInt();
            photoDetailParam.mViewHeight = parcel.readInt();
            photoDetailParam.mThumbWidth = parcel.readInt();
            photoDetailParam.mIsCanLoop = parcel.readInt() == 1;
            photoDetailParam.mPhotoIndex = parcel.readInt();

            // The finished object is also stored under the key read from the parcel, so that key
            // appearing again later in the same pass returns this instance instead of reading
            // fields.
            identityMap.put(i, photoDetailParam);
        }

        return photoDetailParam;
    }
}
