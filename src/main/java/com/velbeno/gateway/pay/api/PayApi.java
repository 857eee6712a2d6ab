package com.velbeno.gateway.pay.api;

import com.velbeno.gateway.pay.response.GatewayPayConfigResponse;
import com.velbeno.gateway.pay.response.GatewayPayPrepayResponse;
import com.velbeno.gateway.pay.response.PayResponse;

import io.reactivex.l;

import retrofit2.b.c;
import retrofit2.b.e;
import retrofit2.b.o;
import retrofit2.b.s;

public interface PayApi {
  /**
   * provider and type are path segments, and the rest go out as form fields. The reply is a
   * PayResponse unwrapped by ResponseDeserializer.
   */
  @e
  @o(a = "pay/trade/prepay/{provider}/{type}")
  l<PayResponse<GatewayPayPrepayResponse>> prepay(
      @s(a = "provider") String provider,
      @s(a = "type") String type,
      @c(a = "merchant_id") String merchantId,
      @c(a = "timestamp") long timestamp,
      @c(a = "version") String version,
      @c(a = "format") String format,
      @c(a = "sign") String sign,
      @c(a = "biz_content") String bizContent);

  /**
   * 拉支付配置
   * @param merchantId 商家ID
   * @param installWechatSdk 微信SDK是否安装
   * @param installAlipaySdk 支付宝SDK是否安装
   * @param installWechat 微信APP是否安装
   * @param installAlipay 支付宝APP是否安装
   */
  @e
  @o(a = "pay/trade/config")
  l<PayResponse<GatewayPayConfigResponse>> fetchConfig(
      @c(a = "merchant_id") String merchantId,
      @c(a = "is_install_wechat_sdk") boolean installWechatSdk,
      @c(a = "is_install_alipay_sdk") boolean installAlipaySdk,
      @c(a = "is_install_wechat") boolean installWechat,
      @c(a = "is_install_alipay") boolean installAlipay);
}
