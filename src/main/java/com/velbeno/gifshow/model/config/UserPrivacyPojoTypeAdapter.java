/*
 * Converts UserPrivacyPojo to and from JSON with Gson's streaming API, using the same twenty keys
 * as the @SerializedName annotations on that class. write emits every key in a fixed order, with
 * JSON null for absent strings, lists and the nested count. read returns null for a JSON null or a
 * non-object value; otherwise it fills a new instance key by key and skips unknown keys. Both CDN
 * URL lists share one list adapter built on the Gson-supplied CDNUrl adapter, and the owner count
 * goes through its own Gson-supplied adapter.
 */
package com.velbeno.gifshow.model.config;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.velbeno.gifshow.entity.UserOwnerCount;
import com.velbeno.gifshow.model.CDNUrl;

import java.io.IOException;
import java.util.List;

/**
 * Raw TypeAdapter: write casts its Object argument, so only a UserPrivacyPojo or null may be
 * passed.
 */
public final class UserPrivacyPojoTypeAdapter extends TypeAdapter {
    /**
     * Token for UserPrivacyPojo, the type that read returns and write expects.
     */
    public static final TypeToken<UserPrivacyPojo> USER_PRIVACY_TYPE_TOKEN = TypeToken.get(UserPrivacyPojo.class);
    private final Gson gson;
    /**
     * Element adapter for both CDN URL lists; it is resolved from Gson, so that Gson decides how
     * each CDNUrl maps to JSON.
     */
    private final TypeAdapter<CDNUrl> cdnUrlAdapter;
    private final TypeAdapter<List<CDNUrl>> cdnUrlListAdapter;
    private final TypeAdapter<UserOwnerCount> userOwnerCountAdapter;

    public UserPrivacyPojoTypeAdapter(Gson gson) {
        this.gson = gson;
        TypeToken cdnUrlToken = TypeToken.get(CDNUrl.class);
        TypeToken userOwnerCountToken = TypeToken.get(UserOwnerCount.class);
        this.cdnUrlAdapter = gson.getAdapter(cdnUrlToken);
        // Wraps the CDNUrl adapter assigned on the line before, so the two assignments must stay
        // in this order; this one list adapter serves both "user_profile_bg_urls" and
        // "owner_heads".
        this.cdnUrlListAdapter = new com.vimeo.stag.KnownTypeAdapters.ListTypeAdapter<>(this.cdnUrlAdapter, new com.vimeo.stag.KnownTypeAdapters.ListInstantiator<>());
        this.userOwnerCountAdapter = gson.getAdapter(userOwnerCountToken);
    }

    @Override
    public final void write(JsonWriter writer, Object obj) throws IOException {
        UserPrivacyPojo userPrivacyPojo = (UserPrivacyPojo) obj;
        if (userPrivacyPojo == null) {
            writer.nullValue();
            return;
        }
        // The two background keys differ only by a trailing s; they are kept in locals here and
        // must match the "user_profile_bg_url" and "user_profile_bg_urls" cases in read.
        String bgUrlsKey = "user_profile_bg_urls";
        String bgUrlKey = "user_profile_bg_url";
        writer.beginObject();
        // The write order differs from the field order in UserPrivacyPojo; read dispatches on
        // names, so the order can change freely.
        writer.name("privacy_user");
        // Written even while it still holds its initial -1, so a round trip keeps -1.
        writer.value(userPrivacyPojo.privacyUser);
        writer.name("us_m");
        writer.value(userPrivacyPojo.usM);
        writer.name("message_deny");
        writer.value(userPrivacyPojo.messageDeny);
        writer.name("comment_deny");
        writer.value(userPrivacyPojo.commentDeny);
        writer.name("download_deny");
        writer.value(userPrivacyPojo.downloadDeny);
        writer.name("missu_deny");
        writer.value(userPrivacyPojo.missuDeny);
        writer.name("verified");
        writer.value(userPrivacyPojo.verified);
        writer.name("isBlacked");
        writer.value(userPrivacyPojo.blacked);
        writer.name("user_banned");
        writer.value(userPrivacyPojo.userBanned);
        writer.name("user_text");
        // Strings, lists and the owner count write JSON null when absent; JsonWriter then drops
        // the name and value unless it serializes nulls.
        if (userPrivacyPojo.userText != null) {
            TypeAdapters.STRING.write(writer, userPrivacyPojo.userText);
        } else {
            writer.nullValue();
        }
        writer.name(bgUrlKey);
        if (userPrivacyPojo.userProfileBgUrl != null) {
            TypeAdapters.STRING.write(writer, userPrivacyPojo.userProfileBgUrl);
        } else {
            writer.nullValue();
        }
        writer.name(bgUrlsKey);
        if (userPrivacyPojo.userProfileBgUrls != null) {
            // Each CDNUrl element is written through the Gson-supplied adapter inside the shared
            // list adapter.
            this.cdnUrlListAdapter.write(writer, userPrivacyPojo.userProfileBgUrls);
        } else {
            writer.nullValue();
        }
        writer.name("owner_id");
        if (userPrivacyPojo.ownerId != null) {
            TypeAdapters.STRING.write(writer, userPrivacyPojo.ownerId);
        } else {
            writer.nullValue();
        }
        writer.name("owner_name");
        if (userPrivacyPojo.ownerName != null) {
            TypeAdapters.STRING.write(writer, userPrivacyPojo.ownerName);
        } else {
            writer.nullValue();
        }
        writer.name("owner_sex");
        if (userPrivacyPojo.ownerSex != null) {
            TypeAdapters.STRING.write(writer, userPrivacyPojo.ownerSex);
        } else {
            writer.nullValue();
        }
        writer.name("owner_head");
        if (userPrivacyPojo.ownerHead != null) {
            TypeAdapters.STRING.write(writer, userPrivacyPojo.ownerHead);
        } else {
            writer.nullValue();
        }
        writer.name("owner_heads");
        if (userPrivacyPojo.ownerHeads != null) {
            this.cdnUrlListAdapter.write(writer, userPrivacyPojo.ownerHeads);
        } else {
            writer.nullValue();
        }
        writer.name("isFollowed");
        writer.value(userPrivacyPojo.followed);
        writer.name("followRequesting");
        writer.value(userPrivacyPojo.followRequesting);
        writer.name("owner_count");
        if (userPrivacyPojo.ownerCount != null) {
            // The nested count object is delegated to the adapter Gson supplied for
            // UserOwnerCount.
            this.userOwnerCountAdapter.write(writer, userPrivacyPojo.ownerCount);
        } else {
            writer.nullValue();
        }
        writer.endObject();
    }

    @Override
    public final Object read(JsonReader reader) throws IOException {
        UserPrivacyPojo userPrivacyPojo = null;
        JsonToken token = reader.peek();
        // A JSON null yields null, and any other non-object value is skipped whole and also yields
        // null.
        if (JsonToken.NULL == token) {
            reader.nextNull();
        } else if (JsonToken.BEGIN_OBJECT != token) {
            reader.skipValue();
        } else {
            reader.beginObject();
            // A new instance per object means absent keys keep the field initializers, such as -1
            // for privacyUser and followed.
            userPrivacyPojo = new UserPrivacyPojo();
            while (reader.hasNext()) {
                switch (reader.nextName()) {
                    case "privacy_user":
                        // The current field value, -1 on a new instance, is the fallback handed to
                        // the int helper.
                        userPrivacyPojo.privacyUser = com.vimeo.stag.KnownTypeAdapters.PrimitiveIntTypeAdapter.read(reader, userPrivacyPojo.privacyUser);
                        break;
                    case "us_m":
                        userPrivacyPojo.usM = com.vimeo.stag.KnownTypeAdapters.PrimitiveIntTypeAdapter.read(reader, userPrivacyPojo.usM);
                        break;
                    case "message_deny":
                        userPrivacyPojo.messageDeny = com.vimeo.stag.KnownTypeAdapters.PrimitiveIntTypeAdapter.read(reader, userPrivacyPojo.messageDeny);
                        break;
                    case "comment_deny":
                        userPrivacyPojo.commentDeny = com.vimeo.stag.KnownTypeAdapters.PrimitiveIntTypeAdapter.read(reader, userPrivacyPojo.commentDeny);
                        break;
                    case "download_deny":
                        userPrivacyPojo.downloadDeny = com.vimeo.stag.KnownTypeAdapters.PrimitiveIntTypeAdapter.read(reader, userPrivacyPojo.downloadDeny);
                        break;
                    case "missu_deny":
                        userPrivacyPojo.missuDeny = com.vimeo.stag.KnownTypeAdapters.PrimitiveIntTypeAdapter.read(reader, userPrivacyPojo.missuDeny);
                        break;
                    case "verified":
                        // verified, user_banned and followRequesting are read as booleans, while
                        // the deny flags, isBlacked and isFollowed are read as ints.
                        userPrivacyPojo.verified = com.vimeo.stag.KnownTypeAdapters.PrimitiveBooleanTypeAdapter.read(reader, userPrivacyPojo.verified);
                        break;
                    case "isBlacked":
                        userPrivacyPojo.blacked = com.vimeo.stag.KnownTypeAdapters.PrimitiveIntTypeAdapter.read(reader, userPrivacyPojo.blacked);
                        break;
                    case "user_banned":
                        userPrivacyPojo.userBanned = com.vimeo.stag.KnownTypeAdapters.PrimitiveBooleanTypeAdapter.read(reader, userPrivacyPojo.userBanned);
                        break;
                    case "user_text":
                        // Gson's string adapter gives null for JSON null and returns text for
                        // numbers or booleans.
                        userPrivacyPojo.userText = TypeAdapters.STRING.read(reader);
                        break;
                    case "user_profile_bg_url":
                        userPrivacyPojo.userProfileBgUrl = TypeAdapters.STRING.read(reader);
                        break;
                    case "user_profile_bg_urls":
                        // Replaces the field with the list the shared adapter reads; "owner_heads"
                        // below uses the same adapter.
                        userPrivacyPojo.userProfileBgUrls = this.cdnUrlListAdapter.read(reader);
                        break;
                    case "owner_id":
                        userPrivacyPojo.ownerId = TypeAdapters.STRING.read(reader);
                        break;
                    case "owner_name":
                        userPrivacyPojo.ownerName = TypeAdapters.STRING.read(reader);
                        break;
                    case "owner_sex":
                        userPrivacyPojo.ownerSex = TypeAdapters.STRING.read(reader);
                        break;
                    case "owner_head":
                        userPrivacyPojo.ownerHead = TypeAdapters.STRING.read(reader);
                        break;
                    case "owner_heads":
                        userPrivacyPojo.ownerHeads = this.cdnUrlListAdapter.read(reader);
                        break;
                    case "isFollowed":
                        userPrivacyPojo.followed = com.vimeo.stag.KnownTypeAdapters.PrimitiveIntTypeAdapter.read(reader, userPrivacyPojo.followed);
                        break;
                    case "followRequesting":
                        userPrivacyPojo.followRequesting = com.vimeo.stag.KnownTypeAdapters.PrimitiveBooleanTypeAdapter.read(reader, userPrivacyPojo.followRequesting);
                        break;
                    case "owner_count":
                        // The UserOwnerCount adapter must consume exactly the nested value, so
                        // that the loop's next nextName call lands on the following key.
                        userPrivacyPojo.ownerCount = this.userOwnerCountAdapter.read(reader);
                        break;
                    default:
                        // Values of unknown keys are skipped, which keeps the reader positioned on
                        // the next name.
                        reader.skipValue();
                        break;
                }
            }
            // Consumes the closing brace, leaving the reader just after this object.
            reader.endObject();
        }
        // Later duplicates of a key overwrite earlier ones; for example
        // {"isBlacked":0,"isBlacked":1} leaves blacked at 1.
        return userPrivacyPojo;
    }
}
