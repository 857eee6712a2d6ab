/*
 * Parcelable wrapper that writes a VideoModel into an Android Parcel and rebuilds it, using
 * Parceler's IdentityCollection to track which objects were already handled. CREATOR starts a
 * fresh identity map for each parcel and calls read(), and writeToParcel() does the same for
 * write(). Nested CDNUrl and QComment values go through their own $$Parcelable helpers with the
 * same map, so identity is tracked across the whole object graph of one parcel.
 */
package com.velbeno.gifshow.entity.feed;

import android.os.Parcel;
import android.os.Parcelable;

import com.velbeno.gifshow.entity.QComment;
import com.velbeno.gifshow.entity.QComment$$Parcelable;
import com.velbeno.gifshow.model.CDNUrl;
import com.velbeno.gifshow.model.CDNUrl$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import java.util.ArrayList;

public class VideoModel$$Parcelable implements Parcelable, ParcelWrapper<VideoModel> {
    public static final Creator<VideoModel$$Parcelable> CREATOR = new Creator<VideoModel$$Parcelable>() {
        @Override
        public VideoModel$$Parcelable createFromParcel(Parcel parcel) {
            return new VideoModel$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public VideoModel$$Parcelable[] newArray(int size) {
            return new VideoModel$$Parcelable[size];
        }
    };
    /**
     * The model this wrapper carries, set by the constructor, which CREATOR calls with the result
     * of read().
     */
    private VideoModel videoModel$$0;

    public VideoModel$$Parcelable(VideoModel videoModel) {
        this.videoModel$$0 = videoModel;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(this.videoModel$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * The field order must match read(). An object already in identityMap is written as its key
     * alone.
     */
    public static void write(VideoModel videoModel, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey gives -1 for a model not yet written to this parcel; any other value is the key
        // it was given earlier, and only that key is sent.
        int identity = identityMap.getKey(videoModel);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // put() assigns the new key, which read() later sees again wherever this same model is
            // repeated.
            parcel.writeInt(identityMap.put(videoModel));
            parcel.writeString(videoModel.mVideoUrl);
            // A null array is written as length -1 so read() can restore null; an empty array
            // writes 0 and comes back as an empty array.
            if (videoModel.mVideoUrls == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(videoModel.mVideoUrls.length);
                for (CDNUrl item : videoModel.mVideoUrls) {
                    CDNUrl$$Parcelable.write(item, parcel, flags, identityMap);
                }
            }
            if (videoModel.mH265VideoUrls == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(videoModel.mH265VideoUrls.length);
                for (CDNUrl item : videoModel.mH265VideoUrls) {
                    CDNUrl$$Parcelable.write(item, parcel, flags, identityMap);
                }
            }
            if (videoModel.mSdVideoUrls == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(videoModel.mSdVideoUrls.length);
                for (CDNUrl item : videoModel.mSdVideoUrls) {
                    CDNUrl$$Parcelable.write(item, parcel, flags, identityMap);
                }
            }
            parcel.writeLong(videoModel.mDuration);
            // The cast throws ClassCastException if the list object is not Serializable, and its
            // elements must be serializable too for the write to succeed.
            parcel.writeSerializable((java.io.Serializable) videoModel.mAdaptationSet);
            QComment$$Parcelable.write(videoModel.mHotComment, parcel, flags, identityMap);
            // Booleans travel as 1 or 0, and read() treats only 1 as true.
            parcel.writeInt(videoModel.mIsAdminRecommend ? 1 : 0);
            parcel.writeInt(videoModel.mIsPayCourse ? 1 : 0);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public VideoModel getParcel() {
        return this.videoModel$$0;
    }

    public static VideoModel read(Parcel parcel, IdentityCollection identityMap) {
        // The first int is the identity key write() sent: either a key met earlier in this parcel,
        // meaning the model was already read, or a new one.
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A key that is still reserved points back at an object whose build has not finished,
            // so reading stops with an exception.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (VideoModel) identityMap.get(identity);
        }
        // The new model is stored under a reserved key before any field is read, so nested reads
        // that share the identity map can find it.
        int key = identityMap.reserve();
        VideoModel videoModel = new VideoModel();
        identityMap.put(key, videoModel);
        videoModel.mVideoUrl = parcel.readString();
        // The size decides the array: -1 leaves it null, 0 gives an empty array, and a size of 2
        // reads two CDNUrl entries in order.
        int mVideoUrlsSize = parcel.readInt();
        if (mVideoUrlsSize >= 0) {
            videoModel.mVideoUrls = new CDNUrl[mVideoUrlsSize];
            for (int i = 0; i < mVideoUrlsSize; i++) {
                videoModel.mVideoUrls[i] = CDNUrl$$Parcelable.read(parcel, identityMap);
            }
        }
        int mH265VideoUrlsSize = parcel.readInt();
        if (mH265VideoUrlsSize >= 0) {
            videoModel.mH265VideoUrls = new CDNUrl[mH265VideoUrlsSize];
            for (int i = 0; i < mH265VideoUrlsSize; i++) {
                videoModel.mH265VideoUrls[i] = CDNUrl$$Parcelable.read(parcel, identityMap);
            }
        }
        int mSdVideoUrlsSize = parcel.readInt();
        if (mSdVideoUrlsSize >= 0) {
            videoModel.mSdVideoUrls = new CDNUrl[mSdVideoUrlsSize];
            for (int i = 0; i < mSdVideoUrlsSize; i++) {
                videoModel.mSdVideoUrls[i] = CDNUrl$$Parcelable.read(parcel, identityMap);
            }
        }
        videoModel.mDuration = parcel.readLong();
        // Must be read at the same position write() used, between the duration and the hot
        // comment, or every later field is read out of step.
        videoModel.mAdaptationSet = (ArrayList) parcel.readSerializable();
        videoModel.mHotComment = QComment$$Parcelable.read(parcel, identityMap);
        videoModel.mIsAdminRecommend = parcel.readInt() == 1;
        videoModel.mIsPayCourse = parcel.readInt() == 1;
        // Also stored under the key read from the parcel, which is how a later repeat of that key
        // returns this same instance.
        identityMap.put(identity, videoModel);
        return videoModel;
    }
}
