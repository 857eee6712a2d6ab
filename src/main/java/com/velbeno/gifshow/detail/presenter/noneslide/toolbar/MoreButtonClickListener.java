/*
 * Builds and shows the detail page's overflow menu when the more button is clicked, reading all of
 * its inputs from the MoreButtonPresenter it was created with. In share-only mode it skips the
 * menu and opens the photo share dialog instead. Otherwise it gathers PhotoActionHelper.MenuItem
 * entries in a fixed order: soundtrack reuse, same-frame, owner or source-specific actions, tag
 * permissions, then reward. It copies them into ListAlertDialogBuilder items, may put a
 * paid-question entry in front, and shows the dialog with the presenter's dialogClickListener
 * attached. The comment action is reported on every click, before either path.
 */
package com.velbeno.gifshow.detail.presenter.noneslide.toolbar;

import android.view.View;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.account.KwaiShareHelper;
import com.velbeno.gifshow.account.PhotoShareListeners;
import com.velbeno.gifshow.account.ShareModel;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.activity.record.sameframe.SameFrameUtils;
import com.velbeno.gifshow.detail.PhotoActionHelper;
import com.velbeno.gifshow.detail.PhotoDetailActivity;
import com.velbeno.gifshow.detail.callback.CommentActionListener.CommentAction;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.entity.TagDetailItem;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.model.Music;
import com.velbeno.gifshow.util.AddictionPrefs;
import com.velbeno.gifshow.util.ListAlertDialogBuilder;
import com.velbeno.gifshow.util.LogPackageUtil;
import com.velbeno.gifshow.util.UrlUtil;
import com.velbeno.utility.StringUtils;

import java.util.ArrayList;
import java.util.List;

final class MoreButtonClickListener implements View.OnClickListener {
    private final MoreButtonPresenter presenter;
    private final boolean shareOnly;

    MoreButtonClickListener(MoreButtonPresenter moreButtonPresenter, boolean shareOnly) {
        this.presenter = moreButtonPresenter;
        this.shareOnly = shareOnly;
    }

    @Override
    public final void onClick(View view) {
        MoreButtonPresenter moreButtonPresenter = this.presenter;
        boolean shareOnly = this.shareOnly;
        moreButtonPresenter.commentActionHolder.get().onCommentAdded(CommentAction.createReply(837, "more"));
        List<ListAlertDialogBuilder.Item> arrayList;
        int i;
        if (shareOnly) {
            // The share-only path builds a PHOTO ShareModel that carries the presenter's source
            // and photo, and it casts the host activity to GifshowActivity. Returning here means
            // nothing below runs, including the more-click log at the end.
            new KwaiShareHelper(new ShareModel(ShareModel.ShareType.PHOTO).setSource(moreButtonPresenter.source).setPhoto(moreButtonPresenter.photo), moreButtonPresenter.photoActionHelper).showShareDialogNormal((GifshowActivity) moreButtonPresenter.getActivity(), PhotoShareListeners.listener);
            return;
        }
        ListAlertDialogBuilder listAlertDialogBuilder;
        arrayList = new ArrayList<>();
        listAlertDialogBuilder = new ListAlertDialogBuilder(moreButtonPresenter.getActivity());
        // In simple mode the dialog gets no photo attached, and the click log at the end is also
        // skipped.
        if (!moreButtonPresenter.simpleMode) {
            listAlertDialogBuilder.photo = moreButtonPresenter.photo;
        }
        PhotoActionHelper photoActionHelper = moreButtonPresenter.photoActionHelper;
        int i2 = moreButtonPresenter.source;
        TagDetailItem tagDetailItem = moreButtonPresenter.tagDetailItem;
        // Collects menu entries in display order; each entry is later copied one-for-one into the
        // dialog items.
        List<PhotoActionHelper.MenuItem> arrayList2 = new ArrayList<>();
        QPhoto qPhoto = photoActionHelper.photo;
        // i ends up 1 only for a KTV photo whose soundtrack yields at least one valid URL from its
        // URL list and single URL; otherwise it is 0 and the soundtrack item is not offered.
        if (qPhoto.isKtv() && qPhoto.getSoundTrack() != null) {
            Music soundTrack = qPhoto.getSoundTrack();
            String[] validUrls = UrlUtil.getValidUrls(soundTrack.mUrls, soundTrack.mUrl);
            i = validUrls != null && validUrls.length > 0 ? 1 : 0;
        } else {
            i = 0;
        }
        if (i != 0) {
            arrayList2.add(new PhotoActionHelper.MenuItem(R.string.use_as_soundtrack, R.color.default_link_color));
        }
        if (SameFrameUtils.canShowSameFrame(photoActionHelper.photo)) {
            arrayList2.add(new PhotoActionHelper.MenuItem(R.string.same_frame_together_label, R.color.default_link_color));
            QPhoto qPhoto2 = photoActionHelper.photo;
            // The click event is logged as soon as the same-frame item is added to the menu,
            // before the user picks anything.
            ClientLogger.logClickEvent(6, LogPackageUtil.buildElementPackage("same_frame_button", 1164, 1), LogPackageUtil.buildContentPackage(qPhoto2));
        }
        // For the photo's owner, i is reused to hold a string resource chosen by current
        // visibility: a public photo offers the to-private label and a non-public one the
        // visibility-all label, followed by remove. The owner never gets the source-specific items
        // below.
        if (photoActionHelper.photo.getUserId().equals(GifshowApplication.currentUser.getId())) {
            if (photoActionHelper.photo.isPublic()) {
                i = R.string.to_private_photo;
            } else {
                i = R.string.visibility_all;
            }
            arrayList2.add(new PhotoActionHelper.MenuItem(i, R.color.default_link_color));
            arrayList2.add(new PhotoActionHelper.MenuItem(R.string.remove, R.color.default_link_color));
        } else {
            // For other users' photos the items depend on the source code. Source 8 gives inform,
            // reduce-similar and blacklist. Source 16 gives inform and reduce-similar, plus
            // unfollow only while the user is followed, and no blacklist item. A source not listed
            // adds nothing here.
            switch (i2) {
                case -1:
                case 0:
                case 7:
                case 15:
                    arrayList2.add(new PhotoActionHelper.MenuItem(R.string.inform, R.color.default_link_color));
                    PhotoActionHelper.addBlacklistItem(arrayList2, false);
                    break;
                case 8:
                case 9:
                case 47:
                    arrayList2.add(new PhotoActionHelper.MenuItem(R.string.inform, R.color.default_link_color));
                    arrayList2.add(new PhotoActionHelper.MenuItem(R.string.reduce_similar_photos, R.color.default_link_color));
                    PhotoActionHelper.addBlacklistItem(arrayList2, false);
                    break;
                case 16:
                    arrayList2.add(new PhotoActionHelper.MenuItem(R.string.inform, R.color.default_link_color));
                    arrayList2.add(new PhotoActionHelper.MenuItem(R.string.reduce_similar_photos, R.color.default_link_color));
                    if (photoActionHelper.photo.getUser().getFollowStatus() == QUser.FollowStatus.FOLLOWING) {
                        arrayList2.add(new PhotoActionHelper.MenuItem(R.string.unfollow, R.color.default_link_color));
                    }
                    break;
                default:
                    break;
            }
        }
        // Tag actions need a tag item with a permission set. Unpick is shown in red when
        // permitted, while top and untop are exclusive, picked by whether the photo is already
        // tag-top, and each needs its own permission.
        if (!(tagDetailItem == null || tagDetailItem.mPermissions == null)) {
            if (tagDetailItem.mPermissions.contains(TagDetailItem.Permission.UNPICK.getPermission())) {
                arrayList2.add(new PhotoActionHelper.MenuItem(R.string.unpick, R.color.list_item_red));
            }
            if (photoActionHelper.photo.isTagTop()) {
                if (tagDetailItem.mPermissions.contains(TagDetailItem.Permission.UNTOP.getPermission())) {
                    arrayList2.add(new PhotoActionHelper.MenuItem(R.string.untop, R.color.default_link_color));
                }
            } else if (tagDetailItem.mPermissions.contains(TagDetailItem.Permission.TOP.getPermission())) {
                arrayList2.add(new PhotoActionHelper.MenuItem(R.string.top, R.color.default_link_color));
            }
        }
        // Reward qualifies only on PhotoDetailActivity, for a non-null reward-enabled photo, with
        // a logged-in viewer who is not the photo's author.
        if ((moreButtonPresenter.getContext() instanceof PhotoDetailActivity) && moreButtonPresenter.photo != null && moreButtonPresenter.photo.isRewardEnabled() && GifshowApplication.currentUser.isLogined() && !StringUtils.equals((CharSequence) moreButtonPresenter.photo.getUserId(), (CharSequence) GifshowApplication.currentUser.getId())) {
            i = 1;
        } else {
            i = 0;
        }
        // Even when it qualifies, the reward entry is left out while AddictionPrefs.isChildLockEnabled() is
        // true.
        if (!(i == 0 || AddictionPrefs.isChildLockEnabled())) {
            arrayList2.add(new PhotoActionHelper.MenuItem(R.string.admire_kwaicoin, R.color.default_link_color));
        }
        for (PhotoActionHelper.MenuItem menuItem : arrayList2) {
            arrayList.add(new ListAlertDialogBuilder.Item(menuItem.text, menuItem.color));
        }
        // Inserted at index 0 after the copy, so the paid-question entry comes first and uses the
        // builder's default colour.
        if (moreButtonPresenter.photo.isEnablePaidQuestion()) {
            arrayList.add(0, new ListAlertDialogBuilder.Item(R.string.paid_question_entry));
        }
        // An empty list is not handed to the builder, but the dialog is still shown below.
        if (!arrayList.isEmpty()) {
            listAlertDialogBuilder.addItemCollection(arrayList);
        }
        listAlertDialogBuilder.clickListener = moreButtonPresenter.dialogClickListener;
        listAlertDialogBuilder.show();
        if (!moreButtonPresenter.simpleMode) {
            moreButtonPresenter.photoActionHelper.logElementClick("more", 814);
        }
    }
}
