/*
 * Describes how an item is shared: its share type and id, title, subtitle, group name and doc id,
 * plus per-platform details held in a map. @UseStag marks the class for Stag's generated type
 * adapters.
 */
package com.velbeno.gifshow.model.response;

import com.google.gson.annotations.SerializedName;
import com.vimeo.stag.UseStag;
import com.velbeno.gifshow.model.CDNUrl;

import java.io.Serializable;
import java.util.Map;

@UseStag
public class ShareInfoResponse implements Serializable {

    private static final long serialVersionUID = 6246352548195213589L;

    @SerializedName("shareType")
    public String mShareType;

    @SerializedName("shareId")
    public String mShareId;

    /**
     * Map<PlatformName, PlatformInfo>
     */
    @SerializedName("shareInfo")
    public Map<String, PlatformInfo> mShareInfoMap;

    @SerializedName("subTitle")
    public String mSubTitle;

    @SerializedName("title")
    public String mTitle;

    @SerializedName("groupName")
    public String mGroupName;

    @SerializedName("docId")
    public String mDocId;

    /**
     * One map value: the platform name, its own title and subtitle, an array of cover image URLs
     * and the URL to share.
     */
    public static class PlatformInfo implements Serializable {

        private static final long serialVersionUID = 4060318405496407671L;

        @SerializedName("platform")
        public String mPlatform;


        /**
         * 各平台分享时的标题
         */
        @SerializedName("title")
        public String mTitle;

        @SerializedName("subTitle")
        public String mSubTitle;

        /**
         * 各平台分享使用的封面
         */
        @SerializedName("tagCoverUrl")
        public CDNUrl[] mTagCoverUrl;

        @SerializedName("shareUrl")
        public String mShareUrl;
    }
}
