/*
 * Retrofit interface for the gateway's two form-encoded POST calls: fetching the pay config and
 * requesting a prepay. Each call returns an Observable of the PayResponse wrapper.
 */
package com.velbeno.gateway.pay.api;

import com.velbeno.gateway.pay.response.GatewayPayConfigResponse;
import com.velbeno.gateway.pay.response.GatewayPayPrepayResponse;
import com.velbeno.gateway.pay.response.PayResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface PayApi {
  /**
   * provider and type fill the path, for example prepay("alipay", "h5", …) posts to
   * pay/trade/prepay/alipay/h5. The other parameters go into the form body.
   */
  @FormUrlEncoded
  @POST("pay/trade/prepay/{provider}/{type}")
  Observable<PayResponse<GatewayPayPrepayResponse>> prepay(
      @Path("provider") String provider,
      @Path("type") String type,
      @Field("merchant_id") String merchantId,
      @Field("timestamp") long timestamp,
      @Field("version") String version,
      @Field("format") String format,
      @Field("sign") String sign,
      @Field("biz_content") String bizContent);

  /**
   * 拉支付配置
   * @param merchantId 商家ID
   * @param installWechatSdk 微信SDK是否安装
   * @param installAlipaySdk 支付宝SDK是否安装
   * @param installWechat 微信APP是否安装
   * @param installAlipay 支付宝APP是否安装
   */
  @FormUrlEncoded
  @POST("pay/trade/config")
  Observable<PayResponse<GatewayPayConfigResponse>> fetchConfig(
      @Field("merchant_id") String merchantId,
      @Field("is_install_wechat_sdk") boolean installWechatSdk,
      @Field("is_install_alipay_sdk") boolean installAlipaySdk,
      @Field("is_install_wechat") boolean installWechat,
      @Field("is_install_alipay") boolean installAlipay);
}
