/*
 * Gson-mapped state of one live stream, Java-serializable and parcelable through Parceler. The
 * nested Live enum supplies the business type values.
 */
package com.velbeno.gifshow.entity.feed;

import com.google.gson.annotations.SerializedName;
import com.vimeo.stag.UseStag;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

@Parcel
@UseStag
public class LiveStreamModel implements Serializable {
    private static final long serialVersionUID = 597659028483033537L;

    @SerializedName("coverWidgets")
    public List<LiveCoverWidgetModel> mCoverWidgets = new ArrayList<>();

    @SerializedName("liveBizType")
    public int mLiveBizType = Live.FREE_LIVE.ordinal();

    @SerializedName("liveStreamId")
    public String mLiveStreamId = "";

    @SerializedName("redPack")
    public boolean mRedPack;

    @SerializedName("rtCoverUrl")
    public String mScreenShotUrl;

    @SerializedName("watchingCount")
    public String mWatchingCount;

    public enum Live {
        FREE_LIVE,
        PAID_LIVE
    }
}
