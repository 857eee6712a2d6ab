/*
 * Maps login platform resource ids to the names of the classes that implement them, and builds
 * platform objects from those names by reflection. Twitter, Weibo and Line are wrapped in a proxy
 * class that is given the target class name; the other platforms are built directly from a
 * Context. Other helpers turn server platform names into ids and collect forward objects for the
 * platforms the user is logged into.
 */
package com.velbeno.gifshow.account;

import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.kwai.android.gzone.R;
import com.velbeno.gifshow.account.platform.AccountPlatform;
import com.velbeno.gifshow.plugin.impl.authorize.AuthorizePlugin;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.impl.ImplRegistry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public final class LoginPlatforms {
    /**
     * Filled once by the static block. Its keys are the ids that getPlatformIds reports and
     * createPlatform accepts.
     */
    private static final HashMap<Integer, String> platformClassNames = new HashMap<>();
    // Platforms that are instantiated through LoginPlatformProxy.
    private static final List<Integer> proxyPlatformIds = Arrays.asList(R.id.login_platform_id_twitter, R.id.login_platform_id_weibo, R.id.login_platform_id_line);

    static {
        platformClassNames.put(R.id.login_platform_id_tencent, "com.velbeno.plugin.login.TencentPlatform");
        platformClassNames.put(R.id.login_platform_id_weibo, "com.velbeno.plugin.login.SinaWeiboPlatform");
        platformClassNames.put(R.id.login_platform_id_twitter, "com.velbeno.plugin.login.TwitterPlatform");
        platformClassNames.put(R.id.login_platform_id_facebook, "com.velbeno.gifshow.account.login.FacebookPlatform");
        platformClassNames.put(R.id.login_platform_id_wechat, "com.velbeno.plugin.login.WechatLoginPlatform");
        platformClassNames.put(R.id.login_platform_id_google, "com.velbeno.gifshow.account.login.GooglePlatform");
        platformClassNames.put(R.id.login_platform_id_line, "com.velbeno.plugin.login.LinePlatform");
        platformClassNames.put(R.id.login_platform_id_vk, "com.velbeno.plugin.login.VkPlatform");
        platformClassNames.put(R.id.login_platform_id_kakao, "com.velbeno.plugin.login.KakaotalkPlatform");
        platformClassNames.put(R.id.login_platform_id_kwai, "com.velbeno.plugin.login.KwaiLoginPlatform");
    }

    /**
     * Returns a fresh copy, so callers may change it. Its order follows the HashMap, not the order
     * of the puts.
     */
    public static List<Integer> getPlatformIds() {
        return new ArrayList<>(platformClassNames.keySet());
    }

    /**
     * Checks Tencent through the authorize plugin, then Twitter through createPlatform. It adds a
     * forward object for each one that exists and is logged in; if neither qualifies, the array is
     * empty.
     */
    public static JSONArray getForwardObjects(Context context) {
        JSONArray array = new JSONArray();
        AccountPlatform qqPlatform = ImplRegistry.getInstance(AuthorizePlugin.class).newTencentLoginPlatform(context);
        if (qqPlatform != null && qqPlatform.isLogined()) {
            array.put(AccountPlatform.getForwardObject(qqPlatform));
        }
        AccountPlatform twitterPlatform = createPlatform(R.id.login_platform_id_twitter, context);
        if (twitterPlatform != null && twitterPlatform.isLogined()) {
            array.put(AccountPlatform.getForwardObject(twitterPlatform));
        }
        return array;
    }

    public static AccountPlatform createPlatform(int platformId, Context activity) {
        AccountPlatform platform = null;
        // An unknown id returns null before any reflection is attempted.
        String className = platformClassNames.get(Integer.valueOf(platformId));
        if (className == null) {
            return null;
        }
        if (proxyPlatformIds.contains(Integer.valueOf(platformId))) {
            try {
                // The proxy needs a (Context, String) constructor and receives the real class
                // name. Any failure leaves platform null and logs nothing.
                platform = (AccountPlatform) Class.forName("com.velbeno.plugin.login.LoginPlatformProxy").getConstructor(Context.class, String.class).newInstance(activity, className);
            } catch (Exception e) {
            }
        } else {
            try {
                // Needs a public (Context) constructor. On failure the stack trace is printed and
                // null is returned.
                platform = (AccountPlatform) Class.forName(className).getConstructor(Context.class).newInstance(activity);
            } catch (Exception e2) {
                ThrowableExtension.printStackTrace(e2);
            }
        }
        return platform;
    }

    /**
     * Turns a server platform name into a login platform id. Names not listed give 0.
     */
    public static int getPlatformIdByName(@android.support.annotation.NonNull String name) {
        int result = 0;
        switch (StringUtils.emptyIfNull(name)) {
            case "weixin":
                result = R.id.login_platform_id_wechat;
                break;
            case "qq2.0":
                result = R.id.login_platform_id_tencent;
                break;
            case "sina2.0":
                result = R.id.login_platform_id_weibo;
                break;
            case "facebook":
                result = R.id.login_platform_id_facebook;
                break;
            case "twitter":
                result = R.id.login_platform_id_twitter;
                break;
            case "google":
                result = R.id.login_platform_id_google;
                break;
            case "kakaotalk":
                result = R.id.login_platform_id_kakao;
                break;
            case "vk":
                result = R.id.login_platform_id_vk;
                break;
            case "line":
                result = R.id.login_platform_id_line;
                break;
            default:
                break;
        }
        return result;
    }
}
