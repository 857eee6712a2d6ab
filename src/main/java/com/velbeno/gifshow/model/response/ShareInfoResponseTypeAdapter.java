/*
 * Converts ShareInfoResponse to and from JSON for Gson without reflection. The constructor builds
 * a map adapter with String keys, whose values use the PlatformInfo adapter that Gson resolves.
 * read fills six string fields and the shareInfo map by key and skips unknown keys. write always
 * emits all seven keys, with explicit nulls for null fields.
 */
package com.velbeno.gifshow.model.response;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.vimeo.stag.KnownTypeAdapters;

import java.io.IOException;
import java.util.Map;

public final class ShareInfoResponseTypeAdapter extends TypeAdapter<ShareInfoResponse> {
  public static final TypeToken<ShareInfoResponse> TYPE_TOKEN = TypeToken.get(ShareInfoResponse.class);

  private final Gson gson;
  private final TypeAdapter<ShareInfoResponse.PlatformInfo> platformInfoAdapter;
  private final TypeAdapter<Map<String, ShareInfoResponse.PlatformInfo>> platformInfoMapAdapter;

  public ShareInfoResponseTypeAdapter(Gson gson) {
    this.gson = gson;
    // PlatformInfo values go through whichever adapter this Gson resolves for that class.
    this.platformInfoAdapter = gson.getAdapter(TypeToken.get(ShareInfoResponse.PlatformInfo.class));
    // Map keys are read and written as strings, and each value is handled by platformInfoAdapter.
    this.platformInfoMapAdapter = new KnownTypeAdapters.MapTypeAdapter<>(TypeAdapters.STRING, this.platformInfoAdapter, new KnownTypeAdapters.MapInstantiator<>());
  }

  @Override
  public ShareInfoResponse read(JsonReader jsonReader) throws IOException {
    // A JSON null is consumed and the result is null.
    if (JsonToken.NULL == jsonReader.peek()) {
      jsonReader.nextNull();
      return null;
    }
        // Any non-object value is skipped and yields null instead of throwing.
        if (JsonToken.BEGIN_OBJECT != jsonReader.peek()) {
          jsonReader.skipValue();
          return null;
        }
    // Fields whose keys are absent from the JSON keep the values the constructor leaves in them.
    ShareInfoResponse _instance = new ShareInfoResponse();
    jsonReader.beginObject();
        while (jsonReader.hasNext()) {
          switch (jsonReader.nextName()) {
                case "shareType":
                  // A JSON null here sets mShareType to null. continue then skips the skipValue
                  // below, because this value is already consumed.
                  _instance.mShareType = TypeAdapters.STRING.read(jsonReader);
                  continue;
                case "docId":
                  _instance.mDocId = TypeAdapters.STRING.read(jsonReader);
                  continue;
                case "groupName":
                  _instance.mGroupName = TypeAdapters.STRING.read(jsonReader);
                  continue;
                case "shareId":
                  _instance.mShareId = TypeAdapters.STRING.read(jsonReader);
                  continue;
                case "title":
                  _instance.mTitle = TypeAdapters.STRING.read(jsonReader);
                  continue;
                case "subTitle":
                  _instance.mSubTitle = TypeAdapters.STRING.read(jsonReader);
                  continue;
                case "shareInfo":
                  // The shareInfo object becomes mShareInfoMap, with one entry per key and each
                  // value parsed as PlatformInfo.
                  _instance.mShareInfoMap = platformInfoMapAdapter.read(jsonReader);
                  continue;
            // An unknown key falls to the skipValue below, which drops its whole value, including
            // nested content.
            default:
              break;
          }
          jsonReader.skipValue();
        }
    jsonReader.endObject();
    return _instance;
  }

  @Override
  public void write(JsonWriter jsonWriter, ShareInfoResponse source) throws IOException {
    // A null source is written as JSON null, matching read.
    if (source == null) {
      jsonWriter.nullValue();
      return;
    }
    jsonWriter.beginObject();
        jsonWriter.name("shareType");
        // Every field is written even when null, as an explicit JSON null, so the output always
        // has all seven keys.
        if (source.mShareType != null) {
          TypeAdapters.STRING.write(jsonWriter, source.mShareType);
        } else {
          jsonWriter.nullValue();
        }
        jsonWriter.name("docId");
        if (source.mDocId != null) {
          TypeAdapters.STRING.write(jsonWriter, source.mDocId);
        } else {
          jsonWriter.nullValue();
        }
        jsonWriter.name("groupName");
        if (source.mGroupName != null) {
          TypeAdapters.STRING.write(jsonWriter, source.mGroupName);
        } else {
          jsonWriter.nullValue();
        }
        jsonWriter.name("shareId");
        if (source.mShareId != null) {
          TypeAdapters.STRING.write(jsonWriter, source.mShareId);
        } else {
          jsonWriter.nullValue();
        }
        jsonWriter.name("title");
        if (source.mTitle != null) {
          TypeAdapters.STRING.write(jsonWriter, source.mTitle);
        } else {
          jsonWriter.nullValue();
        }
        jsonWriter.name("subTitle");
        if (source.mSubTitle != null) {
          TypeAdapters.STRING.write(jsonWriter, source.mSubTitle);
        } else {
          jsonWriter.nullValue();
        }
        jsonWriter.name("shareInfo");
        // The map is written through the same String-keyed adapter that read uses, so it
        // round-trips.
        if (source.mShareInfoMap != null) {
          platformInfoMapAdapter.write(jsonWriter, source.mShareInfoMap);
        } else {
          jsonWriter.nullValue();
        }
    jsonWriter.endObject();
  }
}
