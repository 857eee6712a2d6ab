package com.kwai.chat.config;

/**
 * 硬编码的图片拉取规则，用于当本地没有从 server 拉取的资源配置的时候.
 * Use this default rules if there's no rules pulled from server.
 */


public class HardCodeResourceRule extends ResourceRule {

    public HardCodeResourceRule() {
        mUrl = "http://img.example/rest/v2/download?resourceId={RESOURCE_ID}";

        mScalePart = "&w={w}&h={h}";

        mWebpUrl = mUrl + "&webp=true";
        // The scale part comes before the webp flag, so getUrl(true, true) yields the base URL,
        // then the size parameters, then &webp=true.
        mWebpScaleUrl = mUrl + mScalePart + "&webp=true";
    }
}
