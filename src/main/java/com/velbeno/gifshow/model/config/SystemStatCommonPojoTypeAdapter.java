/*
 * Converts SystemStatCommonPojo to and from JSON with Gson's streaming API, binding each field to
 * a fixed JSON key that often differs from the field name, such as "ver" for mVersionName or
 * "domainConfig" for mHosts. write emits every key in one fixed order and writes JSON null for
 * absent strings, lists and nested objects. read walks an object's keys in any order through a
 * switch over the same key set. Hosts and SSLHosts values go through adapters fetched from the
 * Gson passed to the constructor, strings go through Gson's built-in string adapter, and the
 * speed-test list goes through a list adapter built around that string adapter.
 */
package com.velbeno.gifshow.model.config;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.velbeno.router.model.Hosts;
import com.velbeno.router.model.SSLHosts;

import java.io.IOException;
import java.util.List;

/**
 * Extends the raw TypeAdapter, so write takes any Object and casts it; callers must pass a
 * SystemStatCommonPojo or null, because any other type fails the cast with a ClassCastException.
 */
public final class SystemStatCommonPojoTypeAdapter extends TypeAdapter {

    /**
     * Token for SystemStatCommonPojo, the type that read returns and write expects.
     */
    public static final TypeToken<SystemStatCommonPojo> SYSTEM_STAT_TYPE_TOKEN = TypeToken.get(SystemStatCommonPojo.class);
    private final Gson gson;
    /**
     * Resolved once from the Gson instance, so whatever adapter that Gson holds for Hosts, and
     * below for SSLHosts, is the one used for "domainConfig" and "ssl_list".
     */
    private final TypeAdapter<Hosts> hostsAdapter;
    private final TypeAdapter<SSLHosts> sslHostsAdapter;
    /**
     * Reads and writes the "speedTestTypeAndOrder" value as a JSON array whose elements go through
     * Gson's string adapter.
     */
    private final TypeAdapter<List<String>> stringListAdapter;

    /**
     * Looks up every nested adapter once, up front, so read and write reuse them instead of asking
     * Gson on each call; the Gson passed in decides how Hosts and SSLHosts are converted.
     */
    public SystemStatCommonPojoTypeAdapter(Gson gson) {
        this.gson = gson;
        TypeToken hostsToken = TypeToken.get(Hosts.class);
        TypeToken sslHostsToken = TypeToken.get(SSLHosts.class);
        this.hostsAdapter = gson.getAdapter(hostsToken);
        this.sslHostsAdapter = gson.getAdapter(sslHostsToken);
        // Built directly instead of fetched from Gson, wrapping the built-in string adapter so
        // each list element is converted as a plain string.
        this.stringListAdapter = new com.vimeo.stag.KnownTypeAdapters.ListTypeAdapter<>(TypeAdapters.STRING, new com.vimeo.stag.KnownTypeAdapters.ListInstantiator<>());
    }

    @Override
    public final void write(JsonWriter writer, Object obj) throws IOException {
        SystemStatCommonPojo systemStatCommonPojo = (SystemStatCommonPojo) obj;
        // A null object becomes a bare JSON null, and no braces are written.
        if (systemStatCommonPojo == null) {
            writer.nullValue();
            return;
        }
        // Keys are written in one fixed order. read does not depend on that order because it
        // dispatches on each name, but changing a key string here without changing the matching
        // case in read breaks round trips.
        writer.beginObject();
        writer.name("anonym_shot_enabled");
        // This value is read back through the int helper, so the field is an int and round-trips
        // as a JSON number, not a boolean.
        writer.value(systemStatCommonPojo.mAnonymShotEnabled);
        writer.name("user_name_modify_tip");
        // Each nullable value writes its name first, then either the value or JSON null; Gson's
        // JsonWriter only emits a null after a name when it serializes nulls, and otherwise drops
        // the whole pair.
        if (systemStatCommonPojo.mUserNameModifyTip != null) {
            TypeAdapters.STRING.write(writer, systemStatCommonPojo.mUserNameModifyTip);
        } else {
            writer.nullValue();
        }
        writer.name("share_url_copy");
        if (systemStatCommonPojo.mShareUrlCopy != null) {
            TypeAdapters.STRING.write(writer, systemStatCommonPojo.mShareUrlCopy);
        } else {
            writer.nullValue();
        }
        writer.name("share_live_url");
        // The "share_live_url" key carries mLiveShareUrl; keys and field names do not line up one
        // to one, so the switch in read is the reference for which key fills which field.
        if (systemStatCommonPojo.mLiveShareUrl != null) {
            TypeAdapters.STRING.write(writer, systemStatCommonPojo.mLiveShareUrl);
        } else {
            writer.nullValue();
        }
        writer.name("phonecode_interval");
        // Fields read through the Primitive helpers are written with no null check, so an object
        // read from {} writes back whatever values a new SystemStatCommonPojo starts with.
        writer.value(systemStatCommonPojo.mPhonecodeInterval);
        writer.name("passive_rating_time");
        writer.value(systemStatCommonPojo.mPassiveRatingTime);
        writer.name("active_rating_time");
        writer.value(systemStatCommonPojo.mActiveRatingTime);
        writer.name("rating_need_startup_counts");
        writer.value(systemStatCommonPojo.mRatingNeedStartupCounts);
        writer.name("rating_need_startup_time");
        writer.value(systemStatCommonPojo.mRatingNeedStartupTime);
        writer.name("feedCoverPrefetchCount");
        writer.value(systemStatCommonPojo.mFeedCoverPrefetchCount);
        writer.name("share_url_qz");
        if (systemStatCommonPojo.mShareUrlQz != null) {
            TypeAdapters.STRING.write(writer, systemStatCommonPojo.mShareUrlQz);
        } else {
            writer.nullValue();
        }
        writer.name("share_url");
        if (systemStatCommonPojo.mShareUrl != null) {
            TypeAdapters.STRING.write(writer, systemStatCommonPojo.mShareUrl);
        } else {
            writer.nullValue();
        }
        writer.name("units");
        if (systemStatCommonPojo.mUnits != null) {
            TypeAdapters.STRING.write(writer, systemStatCommonPojo.mUnits);
        } else {
            writer.nullValue();
        }
        writer.name("bind_phone_tips");
        if (systemStatCommonPojo.mBindPhoneTips != null) {
            TypeAdapters.STRING.write(writer, systemStatCommonPojo.mBindPhoneTips);
        } else {
            writer.nullValue();
        }
        writer.name("ver_code");
        writer.value(systemStatCommonPojo.mVersionCode);
        // can_upgrade, use_market and serverIdcOnly go through the boolean helper in read, while
        // force_update between them goes through the int helper, so their JSON types differ.
        writer.name("can_upgrade");
        writer.value(systemStatCommonPojo.mCanUpgrade);
        writer.name("force_update");
        writer.value(systemStatCommonPojo.mForceUpdate);
        writer.name("use_market");
        writer.value(systemStatCommonPojo.mUseMarket);
        writer.name("ver");
        // The "ver" key carries mVersionName, while "ver_code" above carries mVersionCode.
        if (systemStatCommonPojo.mVersionName != null) {
            TypeAdapters.STRING.write(writer, systemStatCommonPojo.mVersionName);
        } else {
            writer.nullValue();
        }
        writer.name("ver_title");
        if (systemStatCommonPojo.mVersionTitle != null) {
            TypeAdapters.STRING.write(writer, systemStatCommonPojo.mVersionTitle);
        } else {
            writer.nullValue();
        }
        writer.name("ver_msg");
        if (systemStatCommonPojo.mVersionMessage != null) {
            TypeAdapters.STRING.write(writer, systemStatCommonPojo.mVersionMessage);
        } else {
            writer.nullValue();
        }
        writer.name("download_url");
        if (systemStatCommonPojo.mDownloadUrl != null) {
            TypeAdapters.STRING.write(writer, systemStatCommonPojo.mDownloadUrl);
        } else {
            writer.nullValue();
        }
        writer.name("domainConfig");
        // mHosts is written under "domainConfig" by the Hosts adapter taken from Gson, and its
        // nested JSON has whatever shape that adapter produces.
        if (systemStatCommonPojo.mHosts != null) {
            this.hostsAdapter.write(writer, systemStatCommonPojo.mHosts);
        } else {
            writer.nullValue();
        }
        writer.name("ssl_list");
        if (systemStatCommonPojo.mSslHosts != null) {
            this.sslHostsAdapter.write(writer, systemStatCommonPojo.mSslHosts);
        } else {
            writer.nullValue();
        }
        writer.name("serverIdcOnly");
        writer.value(systemStatCommonPojo.mServerIdcOnly);
        writer.name("speedTestTypeAndOrder");
        if (systemStatCommonPojo.mSpeedTestTypeAndOrder != null) {
            // A null list writes JSON null; otherwise the list adapter writes each element through
            // the string adapter.
            this.stringListAdapter.write(writer, systemStatCommonPojo.mSpeedTestTypeAndOrder);
        } else {
            writer.nullValue();
        }
        writer.name("goodIdcThresholdMs");
        writer.value(systemStatCommonPojo.mGoodIdcThresholdMs);
        writer.name("testSpeedTimeoutMs");
        writer.value(systemStatCommonPojo.mTestSpeedTimeoutMs);
        writer.name("share_user_url");
        if (systemStatCommonPojo.mShareUserUrl != null) {
            TypeAdapters.STRING.write(writer, systemStatCommonPojo.mShareUserUrl);
        } else {
            writer.nullValue();
        }
        writer.name("share_user_url_timeline");
        if (systemStatCommonPojo.mShareUserUrlWechatTimeLine != null) {
            TypeAdapters.STRING.write(writer, systemStatCommonPojo.mShareUserUrlWechatTimeLine);
        } else {
            writer.nullValue();
        }
        writer.name("share_user_url_qz");
        if (systemStatCommonPojo.mShareUserUrlQZone != null) {
            TypeAdapters.STRING.write(writer, systemStatCommonPojo.mShareUserUrlQZone);
        } else {
            writer.nullValue();
        }
        writer.name("share_user_url_weixin");
        if (systemStatCommonPojo.mShareUserUrlWechat != null) {
            TypeAdapters.STRING.write(writer, systemStatCommonPojo.mShareUserUrlWechat);
        } else {
            writer.nullValue();
        }
        writer.name("share_user_url_qq");
        if (systemStatCommonPojo.mShareUserUrlQQ != null) {
            TypeAdapters.STRING.write(writer, systemStatCommonPojo.mShareUserUrlQQ);
        } else {
            writer.nullValue();
        }
        writer.name("updatePromoteInterval");
        writer.value(systemStatCommonPojo.mUpdatePromoteInterval);
        writer.name("userFlag");
        if (systemStatCommonPojo.mUserFlag != null) {
            TypeAdapters.STRING.write(writer, systemStatCommonPojo.mUserFlag);
        } else {
            writer.nullValue();
        }
        writer.name("myfollowReservePosInSecond");
        writer.value(systemStatCommonPojo.mFollowReservePosInSecond);
        // Closes the object opened by beginObject above; the two calls must stay paired, or the
        // writer rejects the output that follows.
        writer.endObject();
    }

    @Override
    public final Object read(JsonReader reader) throws IOException {
        // Stays null unless the next token starts an object.
        SystemStatCommonPojo systemStatCommonPojo = null;
        // peek inspects the next token without consuming it, so each branch below must consume the
        // value itself.
        JsonToken token = reader.peek();
        if (JsonToken.NULL == token) {
            // A JSON null is consumed and yields null.
            reader.nextNull();
        } else if (JsonToken.BEGIN_OBJECT != token) {
            // Any other value, such as a string, number or array, is skipped whole and also yields
            // null, so a wrongly typed value does not stop the caller from reading what follows.
            reader.skipValue();
        } else {
            reader.beginObject();
            // A fresh instance per object means keys absent from the JSON keep the values that a
            // new SystemStatCommonPojo starts with.
            systemStatCommonPojo = new SystemStatCommonPojo();
            while (reader.hasNext()) {
                // Primitive fields keep their current value as the default when the token is unusable
                switch (reader.nextName()) {
                    case "anonym_shot_enabled":
                        // The field's current value, on a new instance its initial value, is
                        // handed to the int helper as its fallback.
                        systemStatCommonPojo.mAnonymShotEnabled = com.vimeo.stag.KnownTypeAdapters.PrimitiveIntTypeAdapter.read(reader, systemStatCommonPojo.mAnonymShotEnabled);
                        break;
                    case "user_name_modify_tip":
                        // Gson's string adapter returns null for JSON null, turns true or false
                        // into "true" or "false", and returns numbers as their text, so "units": 5
                        // becomes "5"; an object or array here throws instead.
                        systemStatCommonPojo.mUserNameModifyTip = TypeAdapters.STRING.read(reader);
                        break;
                    case "share_url_copy":
                        systemStatCommonPojo.mShareUrlCopy = TypeAdapters.STRING.read(reader);
                        break;
                    case "share_live_url":
                        systemStatCommonPojo.mLiveShareUrl = TypeAdapters.STRING.read(reader);
                        break;
                    case "phonecode_interval":
                        systemStatCommonPojo.mPhonecodeInterval = com.vimeo.stag.KnownTypeAdapters.PrimitiveIntTypeAdapter.read(reader, systemStatCommonPojo.mPhonecodeInterval);
                        break;
                    case "passive_rating_time":
                        systemStatCommonPojo.mPassiveRatingTime = com.vimeo.stag.KnownTypeAdapters.PrimitiveLongTypeAdapter.read(reader, systemStatCommonPojo.mPassiveRatingTime);
                        break;
                    case "active_rating_time":
                        systemStatCommonPojo.mActiveRatingTime = com.vimeo.stag.KnownTypeAdapters.PrimitiveLongTypeAdapter.read(reader, systemStatCommonPojo.mActiveRatingTime);
                        break;
                    case "rating_need_startup_counts":
                        systemStatCommonPojo.mRatingNeedStartupCounts = com.vimeo.stag.KnownTypeAdapters.PrimitiveIntTypeAdapter.read(reader, systemStatCommonPojo.mRatingNeedStartupCounts);
                        break;
                    case "rating_need_startup_time":
                        systemStatCommonPojo.mRatingNeedStartupTime = com.vimeo.stag.KnownTypeAdapters.PrimitiveLongTypeAdapter.read(reader, systemStatCommonPojo.mRatingNeedStartupTime);
                        break;
                    case "feedCoverPrefetchCount":
                        systemStatCommonPojo.mFeedCoverPrefetchCount = com.vimeo.stag.KnownTypeAdapters.PrimitiveIntTypeAdapter.read(reader, systemStatCommonPojo.mFeedCoverPrefetchCount);
                        break;
                    case "share_url_qz":
                        systemStatCommonPojo.mShareUrlQz = TypeAdapters.STRING.read(reader);
                        break;
                    case "share_url":
                        systemStatCommonPojo.mShareUrl = TypeAdapters.STRING.read(reader);
                        break;
                    case "units":
                        systemStatCommonPojo.mUnits = TypeAdapters.STRING.read(reader);
                        break;
                    case "bind_phone_tips":
                        systemStatCommonPojo.mBindPhoneTips = TypeAdapters.STRING.read(reader);
                        break;
                    case "ver_code":
                        systemStatCommonPojo.mVersionCode = com.vimeo.stag.KnownTypeAdapters.PrimitiveIntTypeAdapter.read(reader, systemStatCommonPojo.mVersionCode);
                        break;
                    case "can_upgrade":
                        systemStatCommonPojo.mCanUpgrade = com.vimeo.stag.KnownTypeAdapters.PrimitiveBooleanTypeAdapter.read(reader, systemStatCommonPojo.mCanUpgrade);
                        break;
                    case "force_update":
                        systemStatCommonPojo.mForceUpdate = com.vimeo.stag.KnownTypeAdapters.PrimitiveIntTypeAdapter.read(reader, systemStatCommonPojo.mForceUpdate);
                        break;
                    case "use_market":
                        systemStatCommonPojo.mUseMarket = com.vimeo.stag.KnownTypeAdapters.PrimitiveBooleanTypeAdapter.read(reader, systemStatCommonPojo.mUseMarket);
                        break;
                    case "ver":
                        systemStatCommonPojo.mVersionName = TypeAdapters.STRING.read(reader);
                        break;
                    case "ver_title":
                        systemStatCommonPojo.mVersionTitle = TypeAdapters.STRING.read(reader);
                        break;
                    case "ver_msg":
                        systemStatCommonPojo.mVersionMessage = TypeAdapters.STRING.read(reader);
                        break;
                    case "download_url":
                        systemStatCommonPojo.mDownloadUrl = TypeAdapters.STRING.read(reader);
                        break;
                    case "domainConfig":
                        // The Gson-supplied Hosts adapter must consume exactly the value under
                        // "domainConfig", so that the loop's next nextName call lands on the
                        // following key.
                        systemStatCommonPojo.mHosts = this.hostsAdapter.read(reader);
                        break;
                    case "ssl_list":
                        systemStatCommonPojo.mSslHosts = this.sslHostsAdapter.read(reader);
                        break;
                    case "serverIdcOnly":
                        systemStatCommonPojo.mServerIdcOnly = com.vimeo.stag.KnownTypeAdapters.PrimitiveBooleanTypeAdapter.read(reader, systemStatCommonPojo.mServerIdcOnly);
                        break;
                    case "speedTestTypeAndOrder":
                        // Replaces any list the field held with the one read from the array under
                        // this key.
                        systemStatCommonPojo.mSpeedTestTypeAndOrder = this.stringListAdapter.read(reader);
                        break;
                    case "goodIdcThresholdMs":
                        systemStatCommonPojo.mGoodIdcThresholdMs = com.vimeo.stag.KnownTypeAdapters.PrimitiveLongTypeAdapter.read(reader, systemStatCommonPojo.mGoodIdcThresholdMs);
                        break;
                    case "testSpeedTimeoutMs":
                        systemStatCommonPojo.mTestSpeedTimeoutMs = com.vimeo.stag.KnownTypeAdapters.PrimitiveLongTypeAdapter.read(reader, systemStatCommonPojo.mTestSpeedTimeoutMs);
                        break;
                    case "share_user_url":
                        systemStatCommonPojo.mShareUserUrl = TypeAdapters.STRING.read(reader);
                        break;
                    case "share_user_url_timeline":
                        systemStatCommonPojo.mShareUserUrlWechatTimeLine = TypeAdapters.STRING.read(reader);
                        break;
                    case "share_user_url_qz":
                        systemStatCommonPojo.mShareUserUrlQZone = TypeAdapters.STRING.read(reader);
                        break;
                    case "share_user_url_weixin":
                        systemStatCommonPojo.mShareUserUrlWechat = TypeAdapters.STRING.read(reader);
                        break;
                    case "share_user_url_qq":
                        systemStatCommonPojo.mShareUserUrlQQ = TypeAdapters.STRING.read(reader);
                        break;
                    case "updatePromoteInterval":
                        systemStatCommonPojo.mUpdatePromoteInterval = com.vimeo.stag.KnownTypeAdapters.PrimitiveLongTypeAdapter.read(reader, systemStatCommonPojo.mUpdatePromoteInterval);
                        break;
                    case "userFlag":
                        systemStatCommonPojo.mUserFlag = TypeAdapters.STRING.read(reader);
                        break;
                    case "myfollowReservePosInSecond":
                        systemStatCommonPojo.mFollowReservePosInSecond = com.vimeo.stag.KnownTypeAdapters.PrimitiveLongTypeAdapter.read(reader, systemStatCommonPojo.mFollowReservePosInSecond);
                        break;
                    // Unknown keys have their value skipped; without this step the next nextName
                    // call would land on a value and throw, so keys this switch does not know are
                    // tolerated.
                    default:
                        reader.skipValue();
                        break;
                }
            }
            // Consumes the closing brace, so the caller's reader is positioned just after this
            // object.
            reader.endObject();
        }
        // When a key appears twice, the later value wins because each case simply assigns; for
        // example {"ver_code":3,"ver_code":7} gives mVersionCode 7.
        return systemStatCommonPojo;
    }
}
