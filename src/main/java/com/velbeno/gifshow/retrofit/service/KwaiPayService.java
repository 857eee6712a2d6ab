/*
 * Declares Retrofit endpoints for payment configuration and key refresh, and for Alipay and WeChat
 * prepay and confirm in recharge, reward and fansTop flows. It also covers coin exchange, gifts,
 * withdrawals, account binding, ID and code verification, red packets and wallet reads. Every path
 * starts with a slash, so Retrofit resolves it from the host root and ignores any path in the base
 * URL. Prepay endpoints reply with KwaiPrepayResponse, while confirm, exchange, gift and withdraw
 * endpoints reply with WalletResponse. Most calls take a FieldMap whose keys are set by the
 * server; Retrofit rejects a null map, key or value.
 */
package com.velbeno.gifshow.retrofit.service;

import com.velbeno.gifshow.model.response.AuthInfoResponse;
import com.velbeno.gifshow.model.response.KwaiPrepayResponse;
import com.velbeno.gifshow.model.response.PayEncryptKeyResponse;
import com.velbeno.gifshow.model.response.PaymentConfigResponse;
import com.velbeno.gifshow.model.response.RedPacketGradesResponse;
import com.velbeno.gifshow.model.response.RewardOptionsResponse;
import com.velbeno.gifshow.model.response.SendRedPacketResponse;
import com.velbeno.gifshow.model.response.VerifyVerificationCodeResponse;
import com.velbeno.gifshow.model.response.WalletResponse;
import com.velbeno.retrofit.model.ActionResponse;
import com.velbeno.retrofit.model.ApiResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface KwaiPayService {

	/**
	 * Without FormUrlEncoded, source goes into the URL query string, and Retrofit still sends an
	 * empty body because the method is POST.
	 */
	@POST("/rest/gzone/pay/config")
	Observable<ApiResponse<PaymentConfigResponse>> paymentConfig(@Query("source") String source);

	/**
	 * Unlike the parameterless refreshPayKey in KwaiPayCheckService, this one posts stoken to a
	 * different path; both parse PayEncryptKeyResponse.
	 */
	@POST("/rest/gzone/pay/refresh/key")
	@FormUrlEncoded
	Observable<ApiResponse<PayEncryptKeyResponse>> refreshPayKey(@Field("stoken") String token);

	// 支付
	@FormUrlEncoded
	@POST("/rest/gzone/pay/alipay/prepay")
	Observable<ApiResponse<KwaiPrepayResponse>> alipayPrepayPay(@FieldMap Map<String, String> map);

	/**
	 * This is the confirm step paired by path with alipayPrepayPay, and its reply is parsed as
	 * WalletResponse rather than a prepay payload.
	 */
	@FormUrlEncoded
	@POST("/rest/gzone/pay/alipay/confirm")
	Observable<ApiResponse<WalletResponse>> alipayConfirmPay(@FieldMap Map<String, String> map);

	@FormUrlEncoded
	@POST("/rest/gzone/pay/wechat/prepay")
	Observable<ApiResponse<KwaiPrepayResponse>> wechatPrepayPay(@FieldMap Map<String, String> map);

	@FormUrlEncoded
	@POST("/rest/gzone/pay/wechat/confirm")
	Observable<ApiResponse<WalletResponse>> wechatConfirmPay(@FieldMap Map<String, String> map);

	// 快币兑换
	@FormUrlEncoded
	@POST("/rest/gzone/pay/exchange/v2")
	Observable<ApiResponse<WalletResponse>> exchangeKwaiCoin(@FieldMap Map<String, String> map);

	// 送礼
	@FormUrlEncoded
	@POST("/rest/gzone/gift/send")
	Observable<ApiResponse<WalletResponse>> giftSend(@FieldMap Map<String, String> map);

	// 送绘制礼物
	@FormUrlEncoded
	@POST("/rest/gzone/gift/sendDrawing")
	Observable<ApiResponse<WalletResponse>> drawingGiftSend(@FieldMap Map<String, String> params);

	// 支付宝提现
	@FormUrlEncoded
	@POST("/rest/gzone/pay/alipay/withdraw2")
	Observable<ApiResponse<WalletResponse>> alipayWithdraw2(@FieldMap Map<String, String> params);

	// 微信提现
	@FormUrlEncoded
	@POST("/rest/gzone/pay/weixin/withdraw/v2")
	Observable<ApiResponse<WalletResponse>> wechatWithdraw(@FieldMap Map<String, String> params);

	// 微信绑定  V2
	@FormUrlEncoded
	@POST("/rest/gzone/pay/weixin/bind2")
	Observable<ApiResponse<ActionResponse>> wechatBind2(@FieldMap Map<String, String> params);

	// 支付宝绑定
	@FormUrlEncoded
	@POST("/rest/gzone/pay/alipay/bind")
	Observable<ApiResponse<ActionResponse>> alipayBind(@FieldMap Map<String, String> params);

	/**
	 * name and cardNo travel as separate form fields; a null argument is omitted rather than sent
	 * empty.
	 */
	@FormUrlEncoded
	@POST("/rest/gzone/idCard/verify")
	Observable<ApiResponse<ActionResponse>> verifyIdCard(@Field("name") String name, @Field("cardNo") String cardNo);

	/**
	 * The body fields follow the parameter order mobileCode, mobileCountryCode, mobile, and the
	 * reply type is specific to this check.
	 */
	@FormUrlEncoded
	@POST("/rest/gzone/pay/bind/verify")
	Observable<ApiResponse<VerifyVerificationCodeResponse>> verifyVerificationCode(@Field("mobileCode") String mobileCode, @Field("mobileCountryCode") String mobileCountryCode, @Field("mobile") String mobile);

	// 发送红包
	@FormUrlEncoded
	@POST("/rest/gzone/redPack/send")
	Observable<ApiResponse<SendRedPacketResponse>> sendRedPacket(@FieldMap Map<String, String> params);

	// 追加红包
	@FormUrlEncoded
	@POST("/rest/gzone/redPack/append")
	Observable<ApiResponse<SendRedPacketResponse>> appendRedPacket(@FieldMap Map<String, String> params);

	//获取支付宝授权信息
	@POST("/rest/gzone/pay/alipay/bind/auth")
	Observable<ApiResponse<AuthInfoResponse>> alipayAuthInfo();

	/**
	 * Sends only liveStreamId, and the available grades come back in RedPacketGradesResponse.
	 */
	@FormUrlEncoded
	@POST("/rest/gzone/redPack/grades")
	Observable<ApiResponse<RedPacketGradesResponse>> getRedPacketGrades(@Field("liveStreamId") String liveStreamId);

	/**
	 * Has no parameters, so Retrofit posts an empty body.
	 */
	@POST("/rest/gzone/pay/wallet")
	Observable<ApiResponse<WalletResponse>> getWalletInfo();

	/**
	 * The reward paths use "alipay" for Alipay but "weixin" for WeChat, unlike the top-level
	 * "wechat" prepay path, so keep the exact strings when editing.
	 */
	@FormUrlEncoded
	@POST("/rest/gzone/pay/reward/alipay/prepay")
	Observable<ApiResponse<KwaiPrepayResponse>> rewardAlipayPrepayPay(@FieldMap Map<String, String> map);

	@FormUrlEncoded
	@POST("/rest/gzone/pay/reward/alipay/confirm")
	Observable<ApiResponse<WalletResponse>> rewardAlipayConfirmPay(@FieldMap Map<String, String> map);

	@FormUrlEncoded
	@POST("/rest/gzone/pay/reward/weixin/prepay")
	Observable<ApiResponse<KwaiPrepayResponse>> rewardWechatPrepayPay(@FieldMap Map<String, String> map);

	@FormUrlEncoded
	@POST("/rest/gzone/pay/reward/weixin/confirm")
	Observable<ApiResponse<WalletResponse>> rewardWechatConfirmPay(@FieldMap Map<String, String> map);

	/**
	 * Sends only photoId; the reward choices come back in RewardOptionsResponse.
	 */
	@FormUrlEncoded
	@POST("/rest/gzone/pay/reward/options")
	Observable<ApiResponse<RewardOptionsResponse>> payRewardOptions(@Field("photoId") String photoId);

	// fansTop 预付
	@FormUrlEncoded
	@POST("/rest/gzone/pay/fansTop/weixin/prepay")
	Observable<ApiResponse<KwaiPrepayResponse>> wechatFansPrepay(@FieldMap Map<String, String> map);

	@FormUrlEncoded
	@POST("/rest/gzone/pay/fansTop/alipay/prepay")
	Observable<ApiResponse<KwaiPrepayResponse>> alipayFansPrepay(@FieldMap Map<String, String> map);

}
