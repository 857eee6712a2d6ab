/*
 * Builds the two shared Gson instances once, when the class loads. plainGson only allows special
 * float values and turns off HTML escaping. typeAdaptedGson adds custom adapters for API
 * responses, users, photos, comments, notices, feeds, TaoPass responses and config registries. It
 * also adds a model adapter factory wrapped in AfterDeserializeFactory and an exclusion strategy
 * for two mvps helper classes. GameZoneRetrofitClient hands typeAdaptedGson to Retrofit.
 */
package com.velbeno.gifshow.retrofit;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.smile.gifmaker.mvps.utils.DefaultObservable;
import com.smile.gifmaker.mvps.utils.DefaultSyncable;
import com.smile.gifshow.GsonAdapters.ModelTypeAdapterFactory;
import com.velbeno.gifshow.entity.FeedInfo;
import com.velbeno.gifshow.entity.QComment;
import com.velbeno.gifshow.entity.QNotice;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.entity.ShareInfo;
import com.velbeno.gifshow.entity.feed.ImageFeed;
import com.velbeno.gifshow.entity.feed.LiveStreamFeed;
import com.velbeno.gifshow.entity.feed.VideoFeed;
import com.velbeno.gifshow.entity.transfer.ApiResponseAdapter;
import com.velbeno.gifshow.entity.transfer.CommentDeserializer;
import com.velbeno.gifshow.entity.transfer.CommentSerializer;
import com.velbeno.gifshow.entity.transfer.FeedAdapter;
import com.velbeno.gifshow.entity.transfer.FeedInfoAdapter;
import com.velbeno.gifshow.entity.transfer.NoticeAdapter;
import com.velbeno.gifshow.entity.transfer.PhotoDeserializer;
import com.velbeno.gifshow.entity.transfer.PhotoSerializer;
import com.velbeno.gifshow.entity.transfer.ShareInfoAdapter;
import com.velbeno.gifshow.entity.transfer.TaoPassDeserializer;
import com.velbeno.gifshow.entity.transfer.TaoPassSerializer;
import com.velbeno.gifshow.entity.transfer.UserDeserializer;
import com.velbeno.gifshow.entity.transfer.UserSerializer;
import com.velbeno.gifshow.entity.transfer.UsersResponseAdapter;
import com.velbeno.gifshow.model.config.CommonConfigRequest;
import com.velbeno.gifshow.model.config.SystemStatCommonRequest;
import com.velbeno.gifshow.model.response.CommonConfigRegistry;
import com.velbeno.gifshow.model.response.SystemStatConfigRegistry;
import com.velbeno.gifshow.model.response.TaoPassResponse;
import com.velbeno.gifshow.model.response.UsersResponse;
import com.velbeno.retrofit.model.ApiResponse;
import com.velbeno.retrofit.model.ResponseJsonSerializer;
import com.velbeno.utility.gson.AfterDeserializeFactory;


public final class ApiGsonConfig {
    /**
     * Set once in the static block and never reassigned. Gson instances are thread-safe, so one
     * instance is shared by all callers.
     */
    public static final Gson plainGson;
    /**
     * GameZoneRetrofitClient.getGson returns this instance, so all of that client's request and
     * response bodies go through these adapters.
     */
    public static final Gson typeAdaptedGson;

    static {
        GsonBuilder plainBuilder = new GsonBuilder();
        // Lets NaN and infinite doubles be written instead of Gson throwing on them.
        plainBuilder.serializeSpecialFloatingPointValues();
        // Characters such as < and & are written as they are instead of as unicode escapes.
        plainBuilder.disableHtmlEscaping();
        plainBuilder.serializeSpecialFloatingPointValues();
        plainGson = plainBuilder.create();
        // Most entity classes are registered twice here, each time with a separate adapter object.
        // ImageFeed, VideoFeed and LiveStreamFeed each get their own FeedAdapter instance.
        GsonBuilder typeBuilder = new GsonBuilder().registerTypeAdapter(ApiResponse.class, new ApiResponseAdapter()).registerTypeAdapter(ApiResponse.class, new ResponseJsonSerializer()).registerTypeAdapter(UsersResponse.class, new UsersResponseAdapter()).registerTypeAdapter(QUser.class, new UserSerializer()).registerTypeAdapter(QUser.class, new UserDeserializer()).registerTypeAdapter(QPhoto.class, new PhotoSerializer()).registerTypeAdapter(QPhoto.class, new PhotoDeserializer()).registerTypeAdapter(QComment.class, new CommentSerializer()).registerTypeAdapter(QComment.class, new CommentDeserializer()).registerTypeAdapter(ShareInfo.class, new ShareInfoAdapter()).registerTypeAdapter(QNotice.class, new NoticeAdapter()).registerTypeAdapter(FeedInfo.class, new FeedInfoAdapter()).registerTypeAdapter(ImageFeed.class, new FeedAdapter()).registerTypeAdapter(VideoFeed.class, new FeedAdapter()).registerTypeAdapter(LiveStreamFeed.class, new FeedAdapter());
        // Gson consults later registrations first, so the adapters added on the next line are
        // tried before this factory.
        typeBuilder.registerTypeAdapterFactory(new AfterDeserializeFactory(new ModelTypeAdapterFactory()));
        typeBuilder = typeBuilder.registerTypeAdapter(TaoPassResponse.class, new TaoPassSerializer()).registerTypeAdapter(TaoPassResponse.class, new TaoPassDeserializer()).registerTypeAdapter(CommonConfigRegistry.class, new CommonConfigRequest()).registerTypeAdapter(SystemStatConfigRegistry.class, new SystemStatCommonRequest());
        // Only the special float setting is repeated for the typed instance. HTML escaping stays
        // on here, unlike plainGson.
        typeBuilder.serializeSpecialFloatingPointValues();
        // the mvps helper base classes are left out of (de)serialization
        for (ExclusionStrategy exclusionStrategy : new ExclusionStrategy[]{new ExclusionStrategy() {
            @Override
            public final boolean shouldSkipField(FieldAttributes field) {
                // This strategy skips no field on its own; only the class check below applies.
                return false;
            }

            @Override
            public final boolean shouldSkipClass(Class<?> clazz) {
                // The match is by exact class, so subclasses of DefaultSyncable or
                // DefaultObservable are not matched by this check.
                return clazz == DefaultSyncable.class || clazz == DefaultObservable.class;
            }
        }}) {
            // setExclusionStrategies applies each strategy to both serialization and
            // deserialization.
            typeBuilder.setExclusionStrategies(exclusionStrategy);
        }
        typeAdaptedGson = typeBuilder.create();
    }
}
