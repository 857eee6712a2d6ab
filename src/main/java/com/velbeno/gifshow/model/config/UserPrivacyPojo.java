/*
 * Plain data holder whose public fields are bound by @SerializedName to JSON keys;
 * UserPrivacyPojoTypeAdapter uses the same keys, so a renamed key must change in both places.
 */
package com.velbeno.gifshow.model.config;

import com.google.gson.annotations.SerializedName;
import com.vimeo.stag.UseStag;
import com.velbeno.gifshow.entity.UserOwnerCount;
import com.velbeno.gifshow.model.CDNUrl;

import java.util.List;

@UseStag
public class UserPrivacyPojo {
    @SerializedName("comment_deny")
    public int commentDeny;
    @SerializedName("download_deny")
    public int downloadDeny;
    @SerializedName("user_banned")
    public boolean userBanned;
    @SerializedName("verified")
    public boolean verified;
    @SerializedName("us_m")
    public int usM;
    @SerializedName("missu_deny")
    public int missuDeny;
    /**
     * Starts at -1 rather than 0, and a JSON object without "isFollowed" leaves it at -1, because
     * the adapter only assigns when the key is present.
     */
    @SerializedName("isFollowed")
    public int followed = -1;
    @SerializedName("followRequesting")
    public boolean followRequesting;
    @SerializedName("user_profile_bg_urls")
    public List<CDNUrl> userProfileBgUrls;
    @SerializedName("message_deny")
    public int messageDeny;
    @SerializedName("owner_id")
    public String ownerId;
    /**
     * Also starts at -1, which the adapter keeps when "privacy_user" is absent and writes back out
     * unchanged.
     */
    @SerializedName("privacy_user")
    public int privacyUser = -1;
    @SerializedName("isBlacked")
    public int blacked;
    @SerializedName("user_text")
    public String userText;
    @SerializedName("user_profile_bg_url")
    public String userProfileBgUrl;
    @SerializedName("owner_head")
    public String ownerHead;
    @SerializedName("owner_name")
    public String ownerName;
    @SerializedName("owner_heads")
    public List<CDNUrl> ownerHeads;
    @SerializedName("owner_sex")
    public String ownerSex;
    @SerializedName("owner_count")
    public UserOwnerCount ownerCount;
}
