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

import io.reactivex.l;

import java.util.Map;

import retrofit2.b.c;
import retrofit2.b.d;
import retrofit2.b.e;
import retrofit2.b.o;
import retrofit2.b.t;

/**
 * Paths here start with "/", unlike KwaiHttpsService, so keep that form for new entries. Payment
 * calls come in prepay and confirm pairs per channel and purpose. Prepay returns
 * KwaiPrepayResponse and confirm returns WalletResponse.
 */
public interface KwaiPayService {

	@o(a = "/rest/gzone/pay/config")
	l<ApiResponse<PaymentConfigResponse>> paymentConfig(@t(a = "source") String source);

	/**
	 * Has the same name and result type as KwaiPayCheckService.refreshPayKey, but a different
	 * path, and it sends stoken.
	 */
	@o(a = "/rest/gzone/pay/refresh/key")
	@e
	l<ApiResponse<PayEncryptKeyResponse>> refreshPayKey(@c(a = "stoken") String token);

	// 支付
	@e
	@o(a = "/rest/gzone/pay/alipay/prepay")
	l<ApiResponse<KwaiPrepayResponse>> alipayPrepayPay(@d Map<String, String> map);

	@e
	@o(a = "/rest/gzone/pay/alipay/confirm")
	l<ApiResponse<WalletResponse>> alipayConfirmPay(@d Map<String, String> map);

	@e
	@o(a = "/rest/gzone/pay/wechat/prepay")
	l<ApiResponse<KwaiPrepayResponse>> wechatPrepayPay(@d Map<String, String> map);

	@e
	@o(a = "/rest/gzone/pay/wechat/confirm")
	l<ApiResponse<WalletResponse>> wechatConfirmPay(@d Map<String, String> map);

	// 快币兑换
	@e
	@o(a = "/rest/gzone/pay/exchange/v2")
	l<ApiResponse<WalletResponse>> exchangeKwaiCoin(@d Map<String, String> map);

	// 送礼
	@e
	@o(a = "/rest/gzone/gift/send")
	l<ApiResponse<WalletResponse>> giftSend(@d Map<String, String> map);

	// 送绘制礼物
	@e
	@o(a = "/rest/gzone/gift/sendDrawing")
	l<ApiResponse<WalletResponse>> drawingGiftSend(@d Map<String, String> params);

	// 支付宝提现
	@e
	@o(a = "/rest/gzone/pay/alipay/withdraw2")
	l<ApiResponse<WalletResponse>> alipayWithdraw2(@d Map<String, String> params);

	// 微信提现
	@e
	@o(a = "/rest/gzone/pay/weixin/withdraw/v2")
	l<ApiResponse<WalletResponse>> wechatWithdraw(@d Map<String, String> params);

	// 微信绑定  V2
	@e
	@o(a = "/rest/gzone/pay/weixin/bind2")
	l<ApiResponse<ActionResponse>> wechatBind2(@d Map<String, String> params);

	// 支付宝绑定
	@e
	@o(a = "/rest/gzone/pay/alipay/bind")
	l<ApiResponse<ActionResponse>> alipayBind(@d Map<String, String> params);

	@e
	@o(a = "/rest/gzone/idCard/verify")
	l<ApiResponse<ActionResponse>> verifyIdCard(@c(a = "name") String name, @c(a = "cardNo") String cardNo);

	@e
	@o(a = "/rest/gzone/pay/bind/verify")
	l<ApiResponse<VerifyVerificationCodeResponse>> verifyVerificationCode(@c(a = "mobileCode") String mobileCode, @c(a = "mobileCountryCode") String mobileCountryCode, @c(a = "mobile") String mobile);

	// 发送红包
	@e
	@o(a = "/rest/gzone/redPack/send")
	l<ApiResponse<SendRedPacketResponse>> sendRedPacket(@d Map<String, String> params);

	// 追加红包
	@e
	@o(a = "/rest/gzone/redPack/append")
	l<ApiResponse<SendRedPacketResponse>> appendRedPacket(@d Map<String, String> params);

	//获取支付宝授权信息
	@o(a = "/rest/gzone/pay/alipay/bind/auth")
	l<ApiResponse<AuthInfoResponse>> alipayAuthInfo();

	@e
	@o(a = "/rest/gzone/redPack/grades")
	l<ApiResponse<RedPacketGradesResponse>> getRedPacketGrades(@c(a = "liveStreamId") String liveStreamId);

	@o(a = "/rest/gzone/pay/wallet")
	l<ApiResponse<WalletResponse>> getWalletInfo();

	@e
	@o(a = "/rest/gzone/pay/reward/alipay/prepay")
	l<ApiResponse<KwaiPrepayResponse>> rewardAlipayPrepayPay(@d Map<String, String> map);

	@e
	@o(a = "/rest/gzone/pay/reward/alipay/confirm")
	l<ApiResponse<WalletResponse>> rewardAlipayConfirmPay(@d Map<String, String> map);

	@e
	@o(a = "/rest/gzone/pay/reward/weixin/prepay")
	l<ApiResponse<KwaiPrepayResponse>> rewardWechatPrepayPay(@d Map<String, String> map);

	@e
	@o(a = "/rest/gzone/pay/reward/weixin/confirm")
	l<ApiResponse<WalletResponse>> rewardWechatConfirmPay(@d Map<String, String> map);

	/**
	 * photoId is the only value sent; the reward prepay and confirm calls above take caller-built
	 * maps instead.
	 */
	@e
	@o(a = "/rest/gzone/pay/reward/options")
	l<ApiResponse<RewardOptionsResponse>> payRewardOptions(@c(a = "photoId") String photoId);

	// fansTop 预付
	@e
	@o(a = "/rest/gzone/pay/fansTop/weixin/prepay")
	l<ApiResponse<KwaiPrepayResponse>> wechatFansPrepay(@d Map<String, String> map);

	/**
	 * The fansTop calls have only prepay methods here, with no confirm counterpart in this
	 * interface.
	 */
	@e
	@o(a = "/rest/gzone/pay/fansTop/alipay/prepay")
	l<ApiResponse<KwaiPrepayResponse>> alipayFansPrepay(@d Map<String, String> map);

}
