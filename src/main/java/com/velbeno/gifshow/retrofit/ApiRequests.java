/*
 * Starts the API calls for adding and deleting comments, liking photos, following users and
 * fetching config. Each helper wraps one service call and maps it through a ResponseMapper, so
 * callers get the response model type. apiHost is derived from the manufacturer string once, when
 * the class loads, and is read by RetrofitInitializerConfig.
 */
package com.velbeno.gifshow.retrofit;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.gamelive.api.GameLiveServices;
import com.velbeno.gifshow.model.response.AddCommentResponse;
import com.velbeno.gifshow.model.response.ConfigResponse;
import com.velbeno.gifshow.model.response.LikePhotoResponse;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.retrofit.model.ActionResponse;

import io.reactivex.Observable;

public final class ApiRequests {
    public static final String apiHost = resolveHost();

    // keeps the part before the second dot, or the whole value when that fails
    private static String resolveHost() {
        try {
            String str = GifshowApplication.manufacturer;
            // For a value a.b.c the second dot is at index 3, giving a.b. With only one dot, the
            // inner search returns -1 and substring throws. A null value throws too, so the catch
            // returns the raw value, null included.
            return str.substring(0, str.indexOf(".", str.indexOf(".") + 1));
        } catch (Exception e) {
            return GifshowApplication.manufacturer;
        }
    }

    public static Observable<AddCommentResponse> requestAddComment(String userId, String token, String user_id, String name, String avatar, String sex, boolean isPublic) {
        // A null avatar or sex is sent as an empty string, and isPublic is sent as 1 or 0. The
        // service receives token, user_id, userId in that order, which differs from this method's
        // parameter order.
        return GameLiveServices.liveService().addPhotoComment(token, user_id, userId, name, avatar == null ? "" : avatar, sex == null ? "" : sex, isPublic ? "1" : "0").map(new ResponseMapper<>());
    }

    public static Observable<ConfigResponse> requestConfig() {
        // Uses the application's API service, not the live service, and always asks for
        // android.json.
        return GifshowApplication.getApiService().updateConfig("android.json").map(new ResponseMapper<>());
    }

    public static Observable<LikePhotoResponse> requestLikePhoto(String userId, String token, boolean liked, String user_id) {
        // liked true is sent as 0 and false as 1.
        return GameLiveServices.liveService().likePhoto(userId, token, liked ? "0" : "1", user_id).map(new ResponseMapper<>());
    }

    public static Observable<ActionResponse> requestAction(boolean liked, String user_id, String token, String promo_tag) {
        // liked true is sent as 1 and false as 2.
        return GameLiveServices.liveService().followUser(user_id, liked ? 1 : 2, promo_tag, token).map(new ResponseMapper<>());
    }

    public static Observable<ActionResponse> requestActionById(String user_id, String token) {
        return GameLiveServices.liveService().deletePhotoComment(user_id, token).map(new ResponseMapper<>());
    }
}
