/*
 * Builds what the share dialog shows: grid items for share platforms, entries for cached IM users,
 * the share URL, and a platform number looked up by name. Candidate ids come from
 * getDefaultPlatformIds, ordered by device language. Each id goes through newSharePlatform for an
 * instance and getPlatformIcon for a drawable, and only non-null, available platforms of the
 * required listener type become items. User entries come from ShareContactsCache's in-memory IM
 * targets, and building them also starts a forced refresh of that cache.
 */
package com.velbeno.gifshow.account;

import android.text.TextUtils;

import com.kwai.android.gzone.R;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.account.share.SharePhotoListener;
import com.velbeno.gifshow.account.share.ShareLiveCoverListener;
import com.velbeno.gifshow.account.share.ShareLivePlayListener;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.ShareParams;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.plugin.impl.authorize.AuthorizePlugin;
import com.velbeno.utility.ChannelCodeUtils;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.impl.ImplRegistry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class ShareGridBuilder {
    /**
     * Keeps input order. Each id becomes an item only if newSharePlatform returns a platform that
     * is available and an instance of paramClass, so the result can be shorter than paramList or
     * empty.
     */
    public static List<SharePlatformGridItem> buildGridItems(GifshowActivity paramGifshowActivity, List<Integer> paramList, Class paramClass)
    {
        ArrayList localArrayList = new ArrayList();
        Iterator localIterator = paramList.iterator();
        while (localIterator.hasNext())
        {
            int i = ((Integer)localIterator.next()).intValue();
            SharePlatform localSharePlatform = newSharePlatform(i, paramGifshowActivity);
            // getPlatformIcon gives -1 for ids it does not map, and the item keeps that value as
            // is.
            int j = getPlatformIcon(i);
            if ((localSharePlatform == null) || (!localSharePlatform.isAvailable()) || (!paramClass.isInstance(localSharePlatform))) {
                continue;
            }
            localArrayList.add(new SharePlatformGridItem(j, localSharePlatform.getDisplayName(), localSharePlatform));
        }
        return localArrayList;
    }

    /**
     * Same candidate ids, kept only for platforms that implement ShareLiveCoverListener.
     */
    public static List<SharePlatformGridItem> getImShareGridItems(GifshowActivity gifshowActivity)
    {
        return buildGridItems(gifshowActivity, getDefaultPlatformIds(), ShareLiveCoverListener.class);
    }

    /**
     * Same candidate ids, kept only for platforms that implement ShareLivePlayListener.
     */
    public static List<SharePlatformGridItem> getOtherShareGridItems(GifshowActivity gifshowActivity)
    {
        return buildGridItems(gifshowActivity, getDefaultPlatformIds(), ShareLivePlayListener.class);
    }

    /**
     * paramBoolean1 narrows the candidates to the IM friend id alone; otherwise the language-based
     * defaults are used. Kept platforms must be available and implement SharePhotoListener, and
     * paramBoolean also drops YouTube.
     */
    public static List<SharePlatformGridItem> getShareGridItems(GifshowActivity gifshowActivity, boolean paramBoolean, KwaiShareHelper.ShareDialogStyle paramShareDialogStyle, boolean paramBoolean1)
    {
        ArrayList localArrayList = new ArrayList();
        List<Integer> localObject;
        if (paramBoolean1)
        {
            localObject = new ArrayList<>();
            localObject.add(Integer.valueOf(R.id.platform_id_im_friend));
        }
        else
        {
            localObject = getDefaultPlatformIds();
        }
        Iterator<Integer> localIterator = localObject.iterator();
        while (localIterator.hasNext())
        {
            int i = localIterator.next().intValue();
            SharePlatform localSharePlatform = newSharePlatform(i, gifshowActivity);
            int j;
            switch (paramShareDialogStyle)
            {
                case V1:
                    j = getPlatformIcon(i);
                    break;
                default:
                    j = getPlatformIcon(i);
                    break;
            }
            if ((localSharePlatform == null) || (!localSharePlatform.isAvailable()) || (!(localSharePlatform instanceof SharePhotoListener)) || ((paramBoolean) && (i == R.id.platform_id_youtube))) {
                continue;
            }
            localArrayList.add(new SharePlatformGridItem(j, localSharePlatform.getDisplayName(), localSharePlatform));
        }
        return localArrayList;
    }

    /**
     * Turns cached IM targets into user entries, each given a user-list platform and paramInt as
     * its count, and adds a "more" entry when more targets are cached than fit.
     */
    public static List<ShareParams> getUserShareItems(GifshowActivity gifshowActivity, int paramInt, KwaiShareHelper.ShareDialogStyle paramShareDialogStyle)
    {
        ArrayList localArrayList = new ArrayList();
        // The IM user list size is fixed at zero, so no user items are built.
        Integer imUserListCount = 0;
        if ((imUserListCount.intValue() > 0) && (paramInt > 0))
        {
            ShareContactsCache contactsCache = new ShareContactsCache(gifshowActivity);
            List<ShareParams> localList1 = ShareContactsCache.getCachedImTargets();
            // The refresh runs asynchronously; this call does not wait for it and uses the targets
            // it already read.
            contactsCache.refreshImUsers(true);
            if (!CollectionUtils.isEmpty(localList1))
            {
                // Caps entries at imUserListCount: with 7 cached targets and a count of 5, k is 5.
                int k = localList1.size() < imUserListCount.intValue() ? localList1.size() : imUserListCount.intValue();
                for (int i = 0; i < k; i++)
                {
                    // The cached ShareParams objects themselves get account and count set; the
                    // read-only list does not stop changes to its elements.
                    ShareParams localShareParams = localList1.get(i);
                    localShareParams.account = newUserListPlatform(R.id.share_usr_list, gifshowActivity);
                    localShareParams.count = paramInt;
                    localArrayList.add(localShareParams);
                }
                // Only when some targets did not fit is the "more" entry added, with type 3 and an
                // icon chosen by dialog style: V2_SLIDE gets its own drawable, while V1, V2_NORMAL
                // and any other style get the default one.
                if (localList1.size() > imUserListCount.intValue())
                {
                    int j;
                    switch (paramShareDialogStyle)
                    {
                        case V1:
                        case V2_NORMAL:
                            j = R.drawable.share_btn_more_user_list;
                            break;
                        case V2_SLIDE:
                            j = R.drawable.share_btn_more_new_user_list;
                            break;
                        default:
                            j = R.drawable.share_btn_more_user_list;
                            break;
                    }
                    ShareParams localShareParams2 = new ShareParams();
                    localShareParams2.status = j;
                    localShareParams2.text = gifshowActivity.getResources().getString(R.string.more);
                    localShareParams2.type = 3;
                    localShareParams2.account = newUserListPlatform(R.id.share_usr_list_more, gifshowActivity);
                    localArrayList.add(localShareParams2);
                }
            }
        }
        return localArrayList;
    }

    /**
     * Starts from the stored live share URL, adds the photo's exp tag as et when a photo is given,
     * then adds userId, fid (the current user's id) and cc. For userId 42, current user 7 and cc
     * facebook, the last part added is userId=42&fid=7&cc=facebook.
     */
    public static String buildShareUrl(String userId, String cc, QPhoto photo)
    {
        String shareUrl = AppPreferences.getLiveShareUrl();
        if (photo != null) {
            // The exp tag is added first, so et comes before the user parameters.
            shareUrl = StringUtils.appendQuery(shareUrl, "et=" + photo.getExpTag());
        }
        return StringUtils.appendQuery(shareUrl, String.format("userId=%s&fid=%s&cc=%s", userId, GifshowApplication.currentUser.getId(), cc));
    }

    /**
     * Maps a platform name to its number; a null, empty or unknown name gives 0. For example
     * "facebook" gives 8 and "imfriend" gives 24.
     */
    public static int getPlatformId(String paramString)
    {
        int i = 0;
        if (!TextUtils.isEmpty(paramString)) {
            switch (paramString) {
                case "timeline":
                    i = 3;
                    break;
                case "qz":
                    i = 4;
                    break;
                case "weixin":
                    i = 5;
                    break;
                case "qq2.0":
                    i = 6;
                    break;
                case "sina2.0":
                    i = 7;
                    break;
                case "facebook":
                    i = 8;
                    break;
                case "twitter":
                    i = 9;
                    break;
                case "whatsapp":
                    i = 10;
                    break;
                case "messenger":
                    i = 10;
                    break;
                case "youtube":
                    i = 12;
                    break;
                case "pinterest":
                    i = 13;
                    break;
                case "kakaotalk":
                    i = 14;
                    break;
                case "kik":
                    i = 15;
                    break;
                case "instagram":
                    i = 16;
                    break;
                case "vk":
                    i = 17;
                    break;
                case "viber":
                    i = 18;
                    break;
                case "line":
                    i = 19;
                    break;
                case "bbm":
                    i = 20;
                    break;
                case "google":
                    i = 21;
                    break;
                case "imfriend":
                    i = 24;
                    break;
                default:
                    break;
            }
        }
        return i;
    }

    /**
     * Maps a platform resource id to its share button drawable, or -1 when the id has none.
     */
    private static int getPlatformIcon(int paramInt)
    {
        if (paramInt == R.id.platform_id_wechat_timeline) {
            return R.drawable.share_btn_new_moment;
        }
        if (paramInt == R.id.platform_id_wechat_friend) {
            return R.drawable.share_btn_new_wechat;
        }
        if (paramInt == R.id.platform_id_tencent_qqzone) {
            return R.drawable.share_btn_new_qqzone;
        }
        if (paramInt == R.id.platform_id_tencent_qq) {
            return R.drawable.share_btn_new_qq;
        }
        if (paramInt == R.id.platform_id_im_friend) {
            return R.drawable.share_btn_new_im_friend;
        }
        if (paramInt == R.id.platform_id_sina_weibo) {
            return R.drawable.share_btn_new_sinaweibo;
        }
        if (paramInt == R.id.platform_id_facebook) {
            return R.drawable.share_btn_new_facebook;
        }
        if (paramInt == R.id.platform_id_twitter) {
            return R.drawable.share_btn_new_twitter;
        }
        if (paramInt == R.id.platform_id_whatsapp) {
            return R.drawable.share_btn_new_whatsapp;
        }
        if (paramInt == R.id.platform_id_messenger) {
            return R.drawable.share_btn_new_messenger;
        }
        if (paramInt == R.id.platform_id_youtube) {
            return R.drawable.share_btn_new_youtube;
        }
        if (paramInt == R.id.platform_id_pinterest) {
            return R.drawable.share_btn_new_pinterest;
        }
        if (paramInt == R.id.platform_id_kakaotalk) {
            return R.drawable.share_btn_new_kakaotalk;
        }
        if (paramInt == R.id.platform_id_kik) {
            return R.drawable.share_btn_new_kik;
        }
        if (paramInt == R.id.platform_id_instagram) {
            return R.drawable.share_btn_new_instagram;
        }
        if (paramInt == R.id.platform_id_vk) {
            return R.drawable.share_btn_new_vk;
        }
        if (paramInt == R.id.platform_id_viber) {
            return R.drawable.share_btn_new_viber;
        }
        if (paramInt == R.id.platform_id_bbm) {
            return R.drawable.share_btn_new_bbm;
        }
        if (paramInt == R.id.platform_id_line) {
            return R.drawable.share_btn_new_line;
        }
        return -1;
    }

    /**
     * The "more" id gets the more-entry platform from AuthorizePlugin; any other id gets the plain
     * user-list platform.
     */
    private static SharePlatform newUserListPlatform(int paramInt, GifshowActivity paramGifshowActivity)
    {
        if (paramInt == R.id.share_usr_list_more) {
            return ImplRegistry.getInstance(AuthorizePlugin.class).newIMUsrListMoreSharePlatform(paramGifshowActivity);
        }
        return ImplRegistry.getInstance(AuthorizePlugin.class).newIMUsrListSharePlatform(paramGifshowActivity);
    }

    /**
     * Reports a share the user starts on a platform, as the photo share listeners report theirs;
     * shareId is the sharer's id here.
     */
    public static void reportShare(String shareId, String platformName, String shareUrl) {
        PhotoShareLogger.reportShareUdata("share", platformName, shareId, shareUrl, 0, null, null);
    }

    /**
     * Only the two WeChat ids and the two Tencent ids produce a platform, each built by the
     * AuthorizePlugin implementation; any other id returns null, which the grid builders skip.
     */
    public static SharePlatform newSharePlatform(int id, GifshowActivity activity) {
        if (id == R.id.platform_id_wechat_timeline) {
            return ImplRegistry.getInstance(AuthorizePlugin.class).newWechatTimeLineSharePlatform(activity);
        }
        if (id == R.id.platform_id_wechat_friend) {
            return ImplRegistry.getInstance(AuthorizePlugin.class).newWechatFriendsSharePlatform(activity);
        }
        if (id == R.id.platform_id_tencent_qqzone) {
            return ImplRegistry.getInstance(AuthorizePlugin.class).newTencentZoneSharePlatform(activity);
        }
        if (id == R.id.platform_id_tencent_qq) {
            return ImplRegistry.getInstance(AuthorizePlugin.class).newTencentFriendsSharePlatform(activity);
        }
        return null;
    }

    /**
     * A language that reads "zh" after ChannelCodeUtils.toLowerCase and trim gets the eight-id
     * list led by the WeChat, QQ and Weibo ids; an empty or any other language gets
     * getAllPlatformIds. Each call builds a new list, so callers may change it.
     */
    public static List<Integer> getDefaultPlatformIds()
    {
        String lang = Locale.getDefault().getLanguage();
        if (StringUtils.isEmpty(lang)) {
            return getAllPlatformIds();
        }
        if (ChannelCodeUtils.toLowerCase(lang).trim().equals("zh"))
        {
            List<Integer> localList2 = new ArrayList<>();
            localList2.add(Integer.valueOf(R.id.platform_id_wechat_timeline));
            localList2.add(Integer.valueOf(R.id.platform_id_wechat_friend));
            localList2.add(Integer.valueOf(R.id.platform_id_tencent_qq));
            localList2.add(Integer.valueOf(R.id.platform_id_tencent_qqzone));
            localList2.add(Integer.valueOf(R.id.platform_id_sina_weibo));
            localList2.add(Integer.valueOf(R.id.platform_id_facebook));
            localList2.add(Integer.valueOf(R.id.platform_id_instagram));
            localList2.add(Integer.valueOf(R.id.platform_id_youtube));
            return localList2;
        } else return getAllPlatformIds();
    }

    /**
     * The IM friend id leads, followed by the Facebook, Instagram and YouTube ids, then the
     * WeChat, QQ and Weibo ids.
     */
    private static List<Integer> getAllPlatformIds()
    {
        ArrayList localArrayList = new ArrayList();
        if ((Integer.valueOf(0) == null) || (Integer.valueOf(0).intValue() == 0)) {
            localArrayList.add(Integer.valueOf(R.id.platform_id_im_friend));
        }
        localArrayList.add(Integer.valueOf(R.id.platform_id_facebook));
        localArrayList.add(Integer.valueOf(R.id.platform_id_instagram));
        localArrayList.add(Integer.valueOf(R.id.platform_id_youtube));
        localArrayList.add(Integer.valueOf(R.id.platform_id_wechat_timeline));
        localArrayList.add(Integer.valueOf(R.id.platform_id_wechat_friend));
        localArrayList.add(Integer.valueOf(R.id.platform_id_tencent_qq));
        localArrayList.add(Integer.valueOf(R.id.platform_id_tencent_qqzone));
        localArrayList.add(Integer.valueOf(R.id.platform_id_sina_weibo));
        return localArrayList;
    }
}
