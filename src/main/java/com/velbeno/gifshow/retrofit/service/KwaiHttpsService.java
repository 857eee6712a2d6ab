/*
 * Declares the Retrofit endpoints for login, verification codes, account binding, password and
 * mobile reset, free-traffic card activation, contact and QQ friend upload, key refresh and
 * registration. Each method only describes an HTTP POST. Retrofit builds the implementation,
 * form-encodes the Field or FieldMap arguments and converts the reply into the ApiResponse payload
 * type. Paths have no leading slash, so they resolve under the path of the Retrofit base URL.
 * registerByPhone is overloaded: the map version posts a form, the other posts multipart with a
 * file part, and the argument types pick one at compile time.
 */
package com.velbeno.gifshow.retrofit.service;

import com.velbeno.gifshow.freetraffic.EncryptKeyResponse;
import com.velbeno.gifshow.model.WechatAuthResponse;
import com.velbeno.gifshow.model.response.KcardActiveResponse;
import com.velbeno.gifshow.model.response.KcardActiveState;
import com.velbeno.gifshow.model.response.LoginCheckResponse;
import com.velbeno.gifshow.model.response.LoginUserResponse;
import com.velbeno.gifshow.model.response.RegisterUserResponse;
import com.velbeno.gifshow.model.response.SyncUserResponse;
import com.velbeno.gifshow.model.response.UnionKeyResponse;
import com.velbeno.gifshow.model.response.UsersResponse;
import com.velbeno.gifshow.util.log.LogEncryptHelper;
import com.velbeno.retrofit.annotation.RequestPolicy;
import com.velbeno.retrofit.model.ActionResponse;
import com.velbeno.retrofit.model.ApiResponse;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Every method returns an RxJava Observable, so the Retrofit instance behind this interface needs
 * a call adapter for that type, or calling a method fails.
 */
public interface KwaiHttpsService {

    /**
     * Retrofit leaves a null Field argument out of the body instead of sending an empty value, so
     * a null countryCode sends only mobile.
     */
    @FormUrlEncoded
    @POST("rest/gzone/user/mobile/checker")
    Observable<ApiResponse<LoginCheckResponse>> loginMobileCheck(@Field("mobileCountryCode") String countryCode, @Field("mobile") String phone);

    /**
     * Retrofit throws IllegalArgumentException for a null map or for any null key or value, so
     * callers must drop absent entries before building the map; this holds for every FieldMap
     * method here.
     */
    @FormUrlEncoded
    @POST("rest/n/user/login/mobile")
    Observable<ApiResponse<LoginUserResponse>> phoneLogin(@FieldMap Map<String, String> map);

    /**
     * Same map form and LoginUserResponse reply as phoneLogin; only the path differs.
     */
    @FormUrlEncoded
    @POST("rest/n/user/login/oldMobile")
    Observable<ApiResponse<LoginUserResponse>> oldPhoneLogin(@FieldMap Map<String, String> map);

    /**
     * type is sent as its decimal text, for example 1 becomes "1", and the server decides what
     * each value means.
     */
    @FormUrlEncoded
    @POST("rest/gzone/user/requestMobileCode")
    Observable<ApiResponse<ActionResponse>> requireMobileCode(@Field("mobileCountryCode") String countryCode, @Field("mobile") String phone, @Field("type") int type);

    /**
     * Takes the same three fields as requireMobileCode but posts them to the pay-specific path.
     */
    @FormUrlEncoded
    @POST("rest/gzone/user/requestMobileCodeForPay")
    Observable<ApiResponse<ActionResponse>> getPayVerificationCode(@Field("mobileCountryCode") String countryCode, @Field("mobile") String phone, @Field("type") int type);

    @FormUrlEncoded
    @POST("rest/gzone/user/thirdPlatformLogin")
    Observable<ApiResponse<LoginUserResponse>> thirdPlatformLogin(@FieldMap Map<String, String> map);

    /**
     * Posts only the authorization code and parses the reply as WechatAuthResponse rather than a
     * login response.
     */
    @FormUrlEncoded
    @POST("rest/gzone/wechat/oauth2/authByCode")
    Observable<ApiResponse<WechatAuthResponse>> authWechatCode(@Field("code") String code);

    @FormUrlEncoded
    @POST("rest/gzone/user/login/mobileVerifyCode")
    Observable<ApiResponse<LoginUserResponse>> verifyCodeLogin(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("rest/gzone/user/verifyTrustDevice")
    Observable<ApiResponse<LoginUserResponse>> verifyTrustDevice(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("rest/gzone/user/bind/mobile")
    Observable<ApiResponse<ActionResponse>> bindPhone(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("rest/gzone/user/bind/verify")
    Observable<ApiResponse<ActionResponse>> bindVerify(@FieldMap Map<String, String> params);

    /**
     * Replies with LoginUserResponse, so a successful reset yields the same payload type as the
     * login calls.
     */
    @FormUrlEncoded
    @POST("rest/gzone/user/password/reset")
    Observable<ApiResponse<LoginUserResponse>> resetPassword(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("rest/n/user/reset/mobile")
    Observable<ApiResponse<LoginUserResponse>> resetMobile(@FieldMap Map<String, String> params);

    /**
     * Has no FormUrlEncoded and no parameters, so Retrofit posts an empty body; syncUserProfile,
     * logRefreshStatus and refreshFreeTrafficKey behave the same way.
     */
    @POST("rest/n/freeTraffic/kcard/activate/unikey")
    Observable<ApiResponse<UnionKeyResponse>> queryUnionKey();

    @FormUrlEncoded
    @POST("rest/n/freeTraffic/kcard/activate/sms")
    Observable<ApiResponse<KcardActiveState>> smsActiveKcard(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("rest/n/freeTraffic/kcard/activate/auto")
    Observable<ApiResponse<KcardActiveResponse>> activeKingInfo(@FieldMap Map<String, String> params);

    @POST("rest/gzone/user/profile")
    Observable<ApiResponse<SyncUserResponse>> syncUserProfile();

    /**
     * autoUpload is serialized as the text "true" or "false".
     */
    @FormUrlEncoded
    @POST("rest/n/contacts/upload")
    Observable<ApiResponse<ActionResponse>> uploadContacts(@Field("contacts") String contacts, @Field("auto") boolean autoUpload);

    /**
     * page is passed through as a string here, while qqFriends takes it as an int that is sent as
     * decimal text.
     */
    @FormUrlEncoded
    @POST("rest/n/user/contacts")
    Observable<ApiResponse<UsersResponse>> userContacts(@Field("contacts") String contacts, @Field("page") String page);

    @FormUrlEncoded
    @POST("rest/n/user/qqFriends")
    Observable<ApiResponse<UsersResponse>> qqFriends(@Field("data") String data, @Field("page") int page);

    /**
     * Sends the friend data with openId and accessToken as three separate fields; any that are
     * null are left out.
     */
    @FormUrlEncoded
    @POST("rest/n/clc/qqfriends")
    Observable<ApiResponse<ActionResponse>> uploadQQFriends(@Field("data") String data, @Field("openId") String openId, @Field("accessToken") String accessToken);

    /**
     * The fully qualified nested EncryptKeyResponse avoids a clash with the freetraffic
     * EncryptKeyResponse imported above, which refreshFreeTrafficKey uses.
     */
    @POST("rest/gzone/key/refresh/stats")
    Observable<ApiResponse<LogEncryptHelper.EncryptKeyResponse>> logRefreshStatus();

    /**
     * 获取文件服务token
     * rest/n/token/infra/getServiceToken
     */
    @FormUrlEncoded
    @POST("rest/n/token/infra/getServiceToken")
    Observable<ApiResponse<Object>> getMessageFileServiceToken(@Field("sid") String sid);

    /**
     * isAwake is sent as "true" or "false", and imei and source are sent as given.
     */
    @FormUrlEncoded
    @POST("rest/n/promotion/wakeup-kuaishou-notify")
    @RequestPolicy
    Observable<ApiResponse<ActionResponse>> sendWakeupKwaiAppResult(@Field("imei") String imei, @Field("source") String source, @Field("isAwake") boolean isAwake);

    /**
     * Uses the same LoginUserResponse reply as the other login calls, so callers can share one
     * result path.
     */
    @FormUrlEncoded
    @POST("rest/gzone/user/login/token")
    Observable<ApiResponse<LoginUserResponse>> tokenLogin(@FieldMap Map<String, String> params);

    /**
     * Returns the imported freetraffic EncryptKeyResponse, not the LogEncryptHelper type used by
     * logRefreshStatus.
     */
    @POST("rest/n/key/refresh/kcard")
    Observable<ApiResponse<EncryptKeyResponse>> refreshFreeTrafficKey();


    /* register by phone */
    @POST("rest/gzone/user/register/mobileV2")
    @FormUrlEncoded
    Observable<ApiResponse<RegisterUserResponse>> registerByPhone(@FieldMap Map<String, String> params);

    /**
     * 手机号注册（multipart）
     */
    @POST("rest/n/user/register/mobile")
    @retrofit2.http.Multipart
    Observable<ApiResponse<RegisterUserResponse>> registerByPhone(@Part("userName") String userName,
            @Part("mobileCountryCode") String mobileCountryCode,
            @Part("mobile") String mobile,
            @Part("mobileCode") String mobileCode,
            @Part("password") String password,
            @Part("gender") String gender,
            @Part MultipartBody.Part file);
}
