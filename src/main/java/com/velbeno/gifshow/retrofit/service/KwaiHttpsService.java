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
import com.velbeno.retrofit.annotation.RequestMarker;
import com.velbeno.retrofit.model.ActionResponse;
import com.velbeno.retrofit.model.ApiResponse;

import io.reactivex.l;

import java.util.Map;

import okhttp3.t;

import retrofit2.b.c;
import retrofit2.b.d;
import retrofit2.b.e;
import retrofit2.b.o;
import retrofit2.b.q;

public interface KwaiHttpsService {

    @e
    @o(a = "rest/gzone/user/mobile/checker")
    l<ApiResponse<LoginCheckResponse>> loginMobileCheck(@c(a = "mobileCountryCode") String countryCode, @c(a = "mobile") String phone);

    /**
     * This interface fixes no keys for the map; the caller decides which names and values are
     * sent.
     */
    @e
    @o(a = "rest/n/user/login/mobile")
    l<ApiResponse<LoginUserResponse>> phoneLogin(@d Map<String, String> map);

    @e
    @o(a = "rest/n/user/login/oldMobile")
    l<ApiResponse<LoginUserResponse>> oldPhoneLogin(@d Map<String, String> map);

    /**
     * Takes the same arguments as getPayVerificationCode and differs only in path, so choosing the
     * method chooses the endpoint.
     */
    @e
    @o(a = "rest/gzone/user/requestMobileCode")
    l<ApiResponse<ActionResponse>> requireMobileCode(@c(a = "mobileCountryCode") String countryCode, @c(a = "mobile") String phone, @c(a = "type") int type);

    @e
    @o(a = "rest/gzone/user/requestMobileCodeForPay")
    l<ApiResponse<ActionResponse>> getPayVerificationCode(@c(a = "mobileCountryCode") String countryCode, @c(a = "mobile") String phone, @c(a = "type") int type);

    @e
    @o(a = "rest/gzone/user/thirdPlatformLogin")
    l<ApiResponse<LoginUserResponse>> thirdPlatformLogin(@d Map<String, String> map);

    @e
    @o(a = "rest/gzone/wechat/oauth2/authByCode")
    l<ApiResponse<WechatAuthResponse>> authWechatCode(@c(a = "code") String code);

    @e
    @o(a = "rest/gzone/user/login/mobileVerifyCode")
    l<ApiResponse<LoginUserResponse>> verifyCodeLogin(@d Map<String, String> map);

    @e
    @o(a = "rest/gzone/user/verifyTrustDevice")
    l<ApiResponse<LoginUserResponse>> verifyTrustDevice(@d Map<String, String> map);

    @e
    @o(a = "rest/gzone/user/bind/mobile")
    l<ApiResponse<ActionResponse>> bindPhone(@d Map<String, String> params);

    @e
    @o(a = "rest/gzone/user/bind/verify")
    l<ApiResponse<ActionResponse>> bindVerify(@d Map<String, String> params);

    @e
    @o(a = "rest/gzone/user/password/reset")
    l<ApiResponse<LoginUserResponse>> resetPassword(@d Map<String, String> params);

    @e
    @o(a = "rest/n/user/reset/mobile")
    l<ApiResponse<LoginUserResponse>> resetMobile(@d Map<String, String> params);

    @o(a = "rest/n/freeTraffic/kcard/activate/unikey")
    l<ApiResponse<UnionKeyResponse>> queryUnionKey();

    @e
    @o(a = "rest/n/freeTraffic/kcard/activate/sms")
    l<ApiResponse<KcardActiveState>> smsActiveKcard(@d Map<String, String> params);

    @e
    @o(a = "rest/n/freeTraffic/kcard/activate/auto")
    l<ApiResponse<KcardActiveResponse>> activeKingInfo(@d Map<String, String> params);

    @o(a = "rest/gzone/user/profile")
    l<ApiResponse<SyncUserResponse>> syncUserProfile();

    @e
    @o(a = "rest/n/contacts/upload")
    l<ApiResponse<ActionResponse>> uploadContacts(@c(a = "contacts") String contacts, @c(a = "auto") boolean autoUpload);

    /**
     * page is a String here but an int in qqFriends, so callers must pass the type each method
     * declares.
     */
    @e
    @o(a = "rest/n/user/contacts")
    l<ApiResponse<UsersResponse>> userContacts(@c(a = "contacts") String contacts, @c(a = "page") String page);

    @e
    @o(a = "rest/n/user/qqFriends")
    l<ApiResponse<UsersResponse>> qqFriends(@c(a = "data") String data, @c(a = "page") int page);

    @e
    @o(a = "rest/n/clc/qqfriends")
    l<ApiResponse<ActionResponse>> uploadQQFriends(@c(a = "data") String data, @c(a = "openId") String openId, @c(a = "accessToken") String accessToken);

    /**
     * Returns LogEncryptHelper.EncryptKeyResponse, not the imported freetraffic EncryptKeyResponse
     * that refreshFreeTrafficKey uses. The two share a simple name, so keep the qualified form
     * here.
     */
    @o(a = "rest/gzone/key/refresh/stats")
    l<ApiResponse<LogEncryptHelper.EncryptKeyResponse>> logRefreshStatus();

    /**
     * 获取文件服务token
     * rest/n/token/infra/getServiceToken
     */
    @e
    @o(a = "rest/n/token/infra/getServiceToken")
    l<ApiResponse<Object>> getMessageFileServiceToken(@c(a = "sid") String sid);

    @e
    @o(a = "rest/n/promotion/wakeup-kuaishou-notify")
    @RequestMarker
    l<ApiResponse<ActionResponse>> sendWakeupKwaiAppResult(@c(a = "imei") String imei, @c(a = "source") String source, @c(a = "isAwake") boolean isAwake);

    @e
    @o(a = "rest/gzone/user/login/token")
    l<ApiResponse<LoginUserResponse>> tokenLogin(@d Map<String, String> params);

    /**
     * Uses the freetraffic EncryptKeyResponse, unlike logRefreshStatus above.
     */
    @o(a = "rest/n/key/refresh/kcard")
    l<ApiResponse<EncryptKeyResponse>> refreshFreeTrafficKey();


    /* register by phone */
    @o(a = "rest/gzone/user/register/mobileV2")
    @e
    l<ApiResponse<RegisterUserResponse>> registerByPhone(@d Map<String, String> params);

    /**
     * 手机号注册（multipart）
     */
    @o(a = "rest/n/user/register/mobile")
    @retrofit2.b.l
    l<ApiResponse<RegisterUserResponse>> registerByPhone(@q(a = "userName") String userName,
            @q(a = "mobileCountryCode") String mobileCountryCode,
            @q(a = "mobile") String mobile,
            @q(a = "mobileCode") String mobileCode,
            @q(a = "password") String password,
            @q(a = "gender") String gender,
            @q t.b file);
}
