/*
 * Gson-mapped, serializable rule for building a resource download URL; getUrl picks one of four
 * forms: the plain URL, the scaled URL, the WebP URL or the scaled WebP URL.
 */
package com.kwai.chat.config;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 图片拉取规则.
 */

public class ResourceRule implements Serializable {
    private static final long serialVersionUID = 1582318663029235456L;
    @SerializedName("url")
    public String mUrl;         // 原图拉取链接.

    @SerializedName("scale")
    public String mScalePart;   //类似 "&w={w}&h={h}".

    @SerializedName("type")
    public int mType;           //拉取资源的类型.

    @SerializedName("webpUrl")
    public String mWebpUrl;     //webp原图的拉取链接

    @SerializedName("webpScaleUrl")
    public String mWebpScaleUrl; //webp缩放图的拉取链接，scale part 已包含在其中

    @SerializedName("needVerify")
    public boolean mNeedVerify; //该资源是否需要校验

    public ResourceRule() {

    }

    /**
     * WebP forms come from their prebuilt fields as they are, while the plain scaled form is put
     * together on each call as mUrl followed by mScalePart; with the hard-coded default that is
     * the resourceId URL plus &w={w}&h={h}, placeholders left for the caller.
     */
    public String getUrl(boolean webp, boolean scale) {
        if (webp) {
            return scale ? mWebpScaleUrl : mWebpUrl;
        } else {
            return  scale ? (mUrl + mScalePart) : mUrl;
        }
    }
}
