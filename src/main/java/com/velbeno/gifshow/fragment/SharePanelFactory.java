/*
 * Static helpers that build share item lists and share dialog fragments. Lists come from
 * ShareGridBuilder and are chosen by share type, by photo state or by a set of URL keys. A
 * copy-link item is added before a list is stored in a new SharePlatformDialogFragment's platforms
 * field. Other helpers filter operations by availability and move the IM friend item to the front
 * of a list.
 */
package com.velbeno.gifshow.fragment;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.account.KwaiShareHelper;
import com.velbeno.gifshow.account.ShareGridBuilder;
import com.velbeno.gifshow.account.ShareModel;
import com.velbeno.gifshow.account.SharePlatformGridItem;
import com.velbeno.gifshow.account.share.SharePageDetailListener;
import com.velbeno.gifshow.account.share2.Operation;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.ShareParams;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class SharePanelFactory {
    public static SharePlatformDialogFragment createShareDialogData(GifshowActivity gifshowActivity, ShareModel.ShareType shareType) {
        boolean isLandscape = GifshowApplication.isLandscape();
        // The first page is 6 columns by 1 row in landscape and 4 by 2 in portrait, so it holds i
        // * i2 cells.
        int i = isLandscape ? 6 : 4;
        int i2 = isLandscape ? 1 : 2;
        // Example of the insertion below: a portrait page holds 8 cells, so a 10-item list gets
        // copy link at index 7 and a 5-item list gets it at index 5. In landscape, a 6-item list
        // gets it at index 5.
        List<SharePlatformGridItem> liveShareItems = getLiveShareItems(gifshowActivity, shareType);
        // Copy link goes to the last cell of the first page, or to the end of a shorter list
        liveShareItems.add(liveShareItems.size() > (i * i2) - 1 ? (i2 * i) - 1 : liveShareItems.size(), new SharePlatformGridItem(R.drawable.share_btn_copylink, R.string.copylink, Operation.COPY_LINK));
        SharePlatformDialogFragment sharePlatformDialogFragment = new SharePlatformDialogFragment();
        if (Integer.valueOf(0).intValue() > 0) {
            sharePlatformDialogFragment.imUsers = ShareGridBuilder.getUserShareItems(gifshowActivity, 2, KwaiShareHelper.ShareDialogStyle.V1);
        }
        KwaiShareHelper.ShareDialogStyle shareDialogStyle = KwaiShareHelper.ShareDialogStyle.V1;
        SharePlatformDialogFragment.noOp();
        sharePlatformDialogFragment.platforms = liveShareItems;
        return sharePlatformDialogFragment;
    }

    /**
     * LIVE_PLAY uses the other-platform grid and LIVE_PUSH the IM grid. Any other type gets a new
     * empty list, which callers can still add to.
     */
    private static List<SharePlatformGridItem> getLiveShareItems(GifshowActivity gifshowActivity, ShareModel.ShareType shareType) {
        List<SharePlatformGridItem> arrayList = new ArrayList<>();
        switch (shareType) {
            case LIVE_PLAY:
                arrayList = ShareGridBuilder.getOtherShareGridItems(gifshowActivity);
                break;
            case LIVE_PUSH:
                arrayList = ShareGridBuilder.getImShareGridItems(gifshowActivity);
                break;
            default:
                break;
        }
        return arrayList;
    }

    public static SharePlatformDialogFragment createShareDialogByUrlKeys(GifshowActivity gifshowActivity, List<String> list) {
        // Starts from the default platforms. A non-empty key list keeps only items whose platform
        // share URL key it contains, in their original order, while an empty list keeps all of
        // them. Copy link is then appended at the end in every case.
        List<SharePlatformGridItem> buildGridItems = ShareGridBuilder.buildGridItems(gifshowActivity, ShareGridBuilder.getDefaultPlatformIds(), SharePageDetailListener.class);
        if (!CollectionUtils.isEmpty(list)) {
            ArrayList arrayList = new ArrayList();
            for (SharePlatformGridItem sharePlatformGridItem : buildGridItems) {
                if (sharePlatformGridItem != null && sharePlatformGridItem.mSharePlatform != null && list.contains(sharePlatformGridItem.mSharePlatform.getShareUrlKey())) {
                    arrayList.add(sharePlatformGridItem);
                }
            }
            buildGridItems = arrayList;
        }
        buildGridItems.add(new SharePlatformGridItem(R.drawable.share_btn_copylink, R.string.copylink, Operation.COPY_LINK));
        SharePlatformDialogFragment sharePlatformDialogFragment = new SharePlatformDialogFragment();
        sharePlatformDialogFragment.platforms = buildGridItems;
        return sharePlatformDialogFragment;
    }

    public static List<SharePlatformGridItem> getPhotoShareItems(GifshowActivity gifshowActivity, QPhoto qPhoto, KwaiShareHelper.ShareDialogStyle shareDialogStyle, ShareModel.ShareType shareType) {
        List arrayList;
        // Live streams use the live items. Non-public photos, and photos with a message group id,
        // get an empty list. Otherwise the grid depends on image type, style and whether the owner
        // is private, and a missing user counts as not private.
        if (qPhoto.isLiveStream()) {
            arrayList = getLiveShareItems(gifshowActivity, shareType);
        } else if (!qPhoto.isPublic() || !StringUtils.isEmpty(qPhoto.getMessageGroupId())) {
            arrayList = new ArrayList();
        } else {
            boolean z;
            if (qPhoto.getUser() == null || !qPhoto.getUser().isPrivate()) {
                z = false;
            } else {
                z = true;
            }
            arrayList = ShareGridBuilder.getShareGridItems(gifshowActivity, qPhoto.isImageType(), shareDialogStyle, z);
        }
        return arrayList;
    }

    public static List<ShareParams> getPhotoPlatformItems(GifshowActivity gifshowActivity, QPhoto qPhoto, KwaiShareHelper.ShareDialogStyle shareDialogStyle) {
        // Non-public photos get an empty list.
        return !qPhoto.isPublic() ? new ArrayList() : ShareGridBuilder.getUserShareItems(gifshowActivity, 2, shareDialogStyle);
    }

    /**
     * Keeps the input order and returns a new list, leaving the input unchanged.
     */
    public static List<Operation> filterAvailableOperations(KwaiShareHelper kwaiShareHelper, List<Operation> list) {
        List<Operation> arrayList = new ArrayList();
        for (Operation operation : list) {
            if (operation.isAvailable(kwaiShareHelper)) {
                arrayList.add(operation);
            }
        }
        return arrayList;
    }

    /**
     * Only the first IM friend item is moved. Returning straight after the change stops the
     * for-each loop from continuing over the list it has just modified. With no match, the list is
     * unchanged.
     */
    public static void moveImFriendToFront(List<SharePlatformGridItem> list) {
        for (SharePlatformGridItem sharePlatformGridItem : list) {
            if (sharePlatformGridItem.getPlatformId() == R.id.platform_id_im_friend) {
                list.remove(sharePlatformGridItem);
                list.add(0, sharePlatformGridItem);
                return;
            }
        }
    }
}
