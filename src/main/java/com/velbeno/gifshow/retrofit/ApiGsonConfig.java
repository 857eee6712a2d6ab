package com.velbeno.gifshow.retrofit;

import com.google.gson.f;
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

import java.util.ArrayList;

public final class ApiGsonConfig {
    /**
     * plainGson has no type adapters. typeAdaptedGson registers the entity adapters and factories
     * below, and the retrofit client uses it.
     */
    public static final com.google.gson.e plainGson;
    public static final com.google.gson.e typeAdaptedGson;

    static {
        f plainBuilder = new f();
        plainBuilder.c_4 = true;
        plainBuilder.d = false;
        plainBuilder.c_4 = true;
        plainGson = plainBuilder.a();
        f typeBuilder = new f().a(ApiResponse.class, new ApiResponseAdapter()).a(ApiResponse.class, new ResponseJsonSerializer()).a(UsersResponse.class, new UsersResponseAdapter()).a(QUser.class, new UserSerializer()).a(QUser.class, new UserDeserializer()).a(QPhoto.class, new PhotoSerializer()).a(QPhoto.class, new PhotoDeserializer()).a(QComment.class, new CommentSerializer()).a(QComment.class, new CommentDeserializer()).a(ShareInfo.class, new ShareInfoAdapter()).a(QNotice.class, new NoticeAdapter()).a(FeedInfo.class, new FeedInfoAdapter()).a(ImageFeed.class, new FeedAdapter()).a(VideoFeed.class, new FeedAdapter()).a(LiveStreamFeed.class, new FeedAdapter());
        // The model factory is wrapped in AfterDeserializeFactory and added straight to the
        // builder's factory list, between the two adapter chains.
        typeBuilder.b.add(new AfterDeserializeFactory(new ModelTypeAdapterFactory()));
        typeBuilder = typeBuilder.a(TaoPassResponse.class, new TaoPassSerializer()).a(TaoPassResponse.class, new TaoPassDeserializer()).a(CommonConfigRegistry.class, new CommonConfigRequest()).a(SystemStatConfigRegistry.class, new SystemStatCommonRequest());
        typeBuilder.c_4 = true;
        // the mvps helper base classes are left out of (de)serialization
        for (com.google.gson.b_2 exclusionStrategy : new com.google.gson.b_2[]{new com.google.gson.b_2() {
            @Override
            public final boolean a(Class<?> clazz) {
                return clazz == DefaultSyncable.class || clazz == DefaultObservable.class;
            }
        }}) {
            // The builder's excluder is not changed in place. A copy gets fresh lists with the
            // strategy appended to both, and then replaces it on the builder.
            com.google.gson.internal.c excluder = typeBuilder.a_4;
            com.google.gson.internal.c excluderCopy = excluder.a();
            excluderCopy.f = new ArrayList<>(excluder.f);
            excluderCopy.f.add(exclusionStrategy);
            excluderCopy.g = new ArrayList<>(excluder.g);
            excluderCopy.g.add(exclusionStrategy);
            typeBuilder.a_4 = excluderCopy;
        }
        typeAdaptedGson = typeBuilder.a();
    }
}
