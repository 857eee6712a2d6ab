/*
 * Builds and shows the share panel for a ShareModel, and supplies the bitmaps and files that
 * platform shares need. Each show method checks login first. A logged-out user goes through
 * loginAndShare, which starts a login tagged by share type and hands it a ShareDialogListener
 * instead of showing a panel. For a logged-in user, ShareWording.fetchShareInfo runs on the model,
 * SharePanelFactory or ShareGridBuilder supply the platform and operation items, and the dialog
 * gets a SharePlatformClickListener that wraps the caller's listener. ShareDialogStyle selects
 * which of the three show methods runs. The static image helpers wait on a DrawableFuture filled
 * by BitmapLoader.
 */
package com.velbeno.gifshow.account;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.account.share.ShareLiveCoverListener;
import com.velbeno.gifshow.account.share.ShareProfileListener;
import com.velbeno.gifshow.account.share.ShareQRCodeImageListener;
import com.velbeno.gifshow.account.share2.Operation;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.detail.PhotoActionHelper;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.entity.ShareParams;
import com.velbeno.gifshow.fragment.SharePanelDialog;
import com.velbeno.gifshow.fragment.SharePanelFactory;
import com.velbeno.gifshow.fragment.SharePlatformDialogFragment;
import com.velbeno.gifshow.fragment.SharePlatformFragment;
import com.velbeno.gifshow.image.tools.HeadImageSize;
import com.velbeno.gifshow.image.tools.PhotoImageRequests;
import com.velbeno.gifshow.image.tools.PhotoImageSize;
import com.velbeno.gifshow.plugin.impl.profile.ProfilePlugin;
import com.velbeno.gifshow.util.BitmapUtil;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.image.BitmapLoader;
import com.velbeno.image.DrawableFuture;
import com.velbeno.utility.impl.ImplRegistry;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class KwaiShareHelper {
  /**
   * Only the two-argument constructor sets this; the one-argument constructor leaves it null.
   */
  public final PhotoActionHelper photoActionHelper;
  /**
   * loginAndShare and every show method read this. Its share type picks the panel and the login
   * tag, and its photo feeds the item lists.
   */
  public final ShareModel shareModel;

  public KwaiShareHelper(ShareModel paramShareModel) {
    this(paramShareModel, null);
  }

  public KwaiShareHelper(ShareModel paramShareModel, PhotoActionHelper paramPhotoActionHelper)  {
    this.shareModel = paramShareModel;
    this.photoActionHelper = paramPhotoActionHelper;
  }

  /**
   * Casts the kwai_icon drawable to BitmapDrawable, so a resource of any other drawable type would
   * throw ClassCastException here. getUserAvatarFile uses the result as its fallback image.
   */
  public static Bitmap getShareIcon(Context paramContext) {
    return ((BitmapDrawable)paramContext.getResources().getDrawable(R.drawable.kwai_icon)).getBitmap();
  }

  /**
   * Loads the photo's first thumbnail request and waits for its drawable. A positive paramInt adds
   * a square resize hint; for example, 200 gives ResizeOptions(200, 200). Zero or a negative value
   * leaves the request unchanged. Returns null when the result is not a BitmapDrawable, or when
   * any step throws, after printing the stack trace.
   */
  public static Bitmap getPhotoBitmap(QPhoto paramQPhoto, PhotoImageSize paramPhotoImageSize, int paramInt) {
    try {
      // Only the first request of the array is loaded, with no fallback to the others.
      ImageRequest localImageRequest = PhotoImageRequests.createThumbnailRequests(paramQPhoto, paramPhotoImageSize)[0];
      if (paramInt > 0) {
        ImageRequestBuilder localImageRequestBuilder = ImageRequestBuilder.fromRequest(localImageRequest);
        localImageRequestBuilder.setResizeOptions(new ResizeOptions(paramInt, paramInt));
        localImageRequest = localImageRequestBuilder.build();
      }
      DrawableFuture localDrawableFuture = DrawableFuture.create();
      BitmapLoader.load(localImageRequest, localDrawableFuture);
      Drawable localDrawable = localDrawableFuture.awaitDrawable();
      if ((localDrawable instanceof BitmapDrawable)) {
        Bitmap localBitmap = ((BitmapDrawable)localDrawable).getBitmap();
        return localBitmap;
      }
      return null;
    } catch (Exception localException) {
      ThrowableExtension.printStackTrace(localException);
    }
    return null;
  }

  /**
   * Saves the big avatar to cacheDir as "<user id>.jpg" at quality 85, or the app icon if the avatar
   * gave no bitmap. The same user always maps to the same file name. Returns null if anything
   * throws.
   */
  public static File getUserAvatarFile(Context paramContext, QUser paramQUser) {
    File localFile;
    try {
      ImageRequest[] localImageRequests = PhotoImageRequests.createAvatarRequests(paramQUser, HeadImageSize.BIG);
      DrawableFuture localDrawableFuture = DrawableFuture.create();
      BitmapLoader.load(localImageRequests[0], localDrawableFuture);
      Drawable localDrawable = localDrawableFuture.awaitDrawable();
      Bitmap localBitmap;
      if ((localDrawable instanceof BitmapDrawable))
        localBitmap = ((BitmapDrawable)localDrawable).getBitmap();
      else
        localBitmap = null;
      // fall back to the app icon when the avatar could not be loaded
      Bitmap localBitmap1 = localBitmap == null ? getShareIcon(paramContext) : localBitmap;
      // The file name comes only from the user id, so a later call for the same user overwrites
      // the earlier file.
      localFile = new File(GifshowApplication.cacheDir, paramQUser.getId() + ".jpg");
      BitmapUtil.saveBitmap(localBitmap1, localFile.getAbsolutePath(), 85);
    } catch (Exception localException) {
      ThrowableExtension.printStackTrace(localException);
      localFile = null;
    }
    return localFile;
  }

  /**
   * Fills the model with its own share file as the cover, the current user's name, and the live
   * push photo and wording for this platform, then binds the model to the platform. The platform
   * must implement ShareLiveCoverListener or the cast throws. With a null listener the model and
   * platform are still prepared, but no share starts and no start callback fires.
   */
  public static void shareLiveCover(ShareModel paramShareModel, SharePlatform paramSharePlatform, ShareListener paramShareListener) {
    paramShareModel.setCoverFile(paramShareModel.mShareFile).setUserName(GifshowApplication.currentUser.getName()).fillPushLivePhoto().fillPushLiveWording(paramSharePlatform);
    paramSharePlatform.setShareModel(paramShareModel);
    if (paramShareListener != null) {
      paramShareListener.onShareStart(paramSharePlatform);
      ((ShareLiveCoverListener)paramSharePlatform).shareLiveCover(paramShareModel, paramShareListener);
    }
  }

  /**
   * Starts login with a source tag and an int chosen by share type, passing a ShareDialogListener
   * built from this helper, the dialog style, the activity and the caller's listener. LIVE_PLAY
   * and PHOTO use loginWithPhotoInfo, which also receives the model's photo. A share type that
   * matches none of the branches starts no login and shows nothing.
   */
  private void loginAndShare(ShareDialogStyle paramShareDialogStyle, GifshowActivity paramGifshowActivity, ShareListener paramShareListener) {
    String str = paramGifshowActivity.getString(R.string.login_prompt_share);
    ShareDialogListener localShareDialogListener = new ShareDialogListener(this, paramShareDialogStyle, paramGifshowActivity, paramShareListener);
    if (this.shareModel.mShareType == ShareModel.ShareType.QR_CODE) {
      GifshowApplication.currentUser.login(paramGifshowActivity.getPageUrl(), "qr_code_share", 0, str, paramGifshowActivity, localShareDialogListener);
    } else if (this.shareModel.mShareType == ShareModel.ShareType.PROFILE) {
      GifshowApplication.currentUser.login(paramGifshowActivity.getPageUrl(), "profile_share", 30, str, paramGifshowActivity, localShareDialogListener);
    } else if (this.shareModel.mShareType == ShareModel.ShareType.LIVE_PUSH) {
      GifshowApplication.currentUser.login(paramGifshowActivity.getPageUrl(), "live_push_share", 37, str, paramGifshowActivity, localShareDialogListener);
    } else if (this.shareModel.mShareType == ShareModel.ShareType.LIVE_PLAY) {
      GifshowApplication.currentUser.loginWithPhotoInfo(paramGifshowActivity.getPageUrl(), "live_play_share", this.shareModel.mPhoto, 37, str, paramGifshowActivity, localShareDialogListener);
    } else if (this.shareModel.mShareType == ShareModel.ShareType.PAGE) {
      GifshowApplication.currentUser.login(paramGifshowActivity.getPageUrl(), "page_detail_share", 30, str, paramGifshowActivity, localShareDialogListener);
    } else if (this.shareModel.mShareType == ShareModel.ShareType.PHOTO) {
      // Photo shares use the previous page URL only to choose the int: 29 when the profile plugin
      // recognizes it as a profile activity, otherwise 16. The login then receives the photo's
      // full source rather than the page URL.
      String str1 = paramGifshowActivity.getPrevUrl();
      int i = 16;
      if (ImplRegistry.getInstance(ProfilePlugin.class).isProfileActivity(str1, ""))
        i = 29;
      GifshowApplication.currentUser.loginWithPhotoInfo(this.shareModel.mPhoto.getFullSource(), "photo_share", this.shareModel.mPhoto, i, str, paramGifshowActivity, localShareDialogListener);
    }
  }

  /**
   * Shows the older panel. Unlike the other two show methods, it resets ShareWording before
   * fetching share info. k starts at 1 and is raised to 2 only for the portrait photo grid.
   */
  public final void showShareDialogV1(GifshowActivity paramGifshowActivity, ShareListener paramShareListener) {
    int k = 1;
    if (!GifshowApplication.currentUser.isLogined()) {
      loginAndShare(ShareDialogStyle.V1, paramGifshowActivity, paramShareListener);
      return;
    }
    ShareWording.reset();
    ShareWording.fetchShareInfo(this.shareModel);
    SharePlatformDialogFragment localFragment;
    // Each share type builds its own platform list. A type with no case returns without building
    // or showing a dialog.
    switch (this.shareModel.mShareType) {
      case PHOTO: {
        // This first item fetch only checks for emptiness. An empty list toasts no_share_tip and
        // shows nothing, and the list actually shown comes from the second fetch.
        if (SharePanelFactory.getPhotoShareItems(paramGifshowActivity, this.shareModel.mPhoto, ShareDialogStyle.V1, ShareModel.ShareType.PHOTO).size() == 0) {
          ToastUtil.notify(R.string.no_share_tip, new Object[0]);
          return;
        }
        QPhoto localQPhoto = this.shareModel.mPhoto;
        List localList = SharePanelFactory.getPhotoShareItems(paramGifshowActivity, localQPhoto, ShareDialogStyle.V1, ShareModel.ShareType.PHOTO);
        List<ShareParams> localList1 = SharePanelFactory.getPhotoPlatformItems(paramGifshowActivity, localQPhoto, ShareDialogStyle.V1);
        List localArrayList = new ArrayList<>();
        // The copy-link item is added only when the model has a photo; otherwise the insertion
        // below adds an empty list.
        if (localQPhoto != null)
          localArrayList.add(new SharePlatformGridItem(R.drawable.share_btn_copylink, R.string.copylink, Operation.COPY_LINK));
        // j and k are the visible grid's width and height: 6 by 1 in landscape and 4 by 2 in
        // portrait, so j*k is 6 or 8 cells.
        boolean bool1 = GifshowApplication.isLandscape();
        int j;
        if (bool1) {
          j = 6;
        } else {
          j = 4;
        }
        // Worked example for the insertion below: in portrait, with one copy-link item, the cutoff
        // is 4*2-1=7. Ten items put copy-link at index 7, the last visible cell, while five items
        // put it at index 5, the end of the list.
        if (!bool1)
          k = 2;
        // the copy-link item goes at the end of the visible grid, or at the end of the list if it is shorter
        localList.addAll(localList.size() > j * k - localArrayList.size() ? k * j - localArrayList.size() : localList.size(), localArrayList);
        localFragment = new SharePlatformDialogFragment();
        if (Integer.valueOf(0).intValue() == 0) {
          SharePanelFactory.moveImFriendToFront(localList);
        } else {
          localFragment.imUsers = localList1;
        }
        ShareDialogStyle localShareDialogStyle = ShareDialogStyle.V1;
        SharePlatformDialogFragment.noOp();
        // The photo panel's platforms are the second fetched list with copy-link inserted.
        localFragment.platforms = localList;
        break;
      }
      case PROFILE: {
        // Profile shares list the default platforms bound to ShareProfileListener and always end
        // with the new-style copy-link item.
        List<SharePlatformGridItem> localList = ShareGridBuilder.buildGridItems(paramGifshowActivity, ShareGridBuilder.getDefaultPlatformIds(), ShareProfileListener.class);
        localList.add(new SharePlatformGridItem(R.drawable.share_btn_new_copylink, R.string.copylink, Operation.COPY_LINK));
        localFragment = new SharePlatformDialogFragment();
        if (Integer.valueOf(0).intValue() > 0)
          localFragment.imUsers = ShareGridBuilder.getUserShareItems(paramGifshowActivity, 1, ShareDialogStyle.V1);
        ShareDialogStyle localShareDialogStyle = ShareDialogStyle.V1;
        SharePlatformDialogFragment.noOp();
        localFragment.platforms = localList;
        break;
      }
      case LIVE_PLAY:
        // Both live types get a dialog prebuilt by SharePanelFactory from the share type alone.
        localFragment = SharePanelFactory.createShareDialogData(paramGifshowActivity, this.shareModel.mShareType);
        break;
      case LIVE_PUSH:
        localFragment = SharePanelFactory.createShareDialogData(paramGifshowActivity, this.shareModel.mShareType);
        break;
      case QR_CODE: {
        // QR code shares use the default platforms bound to ShareQRCodeImageListener, with no
        // copy-link or operation items.
        List<SharePlatformGridItem> localList = ShareGridBuilder.buildGridItems(paramGifshowActivity, ShareGridBuilder.getDefaultPlatformIds(), ShareQRCodeImageListener.class);
        localFragment = new SharePlatformDialogFragment();
        localFragment.platforms = localList;
        break;
      }
      case PAGE:
        // Page shares build the dialog from the model's mFilterSharePlatforms.
        localFragment = SharePanelFactory.createShareDialogByUrlKeys(paramGifshowActivity, this.shareModel.mFilterSharePlatforms);
        break;
      default:
        return;
    }
    // Whichever dialog the switch built gets the wrapped listener before show, and it is shown
    // without a fragment tag.
    localFragment.shareListener = createShareListener(paramGifshowActivity, paramShareListener);
    localFragment.show(paramGifshowActivity.getSupportFragmentManager(), null);
  }

  /**
   * Shows the sliding panel and returns it. Returns null when the user is not logged in and login
   * starts instead. The model's photo and that photo's user must be non-null, because both are
   * dereferenced when the operations are chosen.
   */
  public final SharePanelDialog showShareDialogSlide(GifshowActivity paramGifshowActivity, ShareListener paramShareListener) {
    if (!GifshowApplication.currentUser.isLogined()) {
      loginAndShare(ShareDialogStyle.V2_SLIDE, paramGifshowActivity, paramShareListener);
      return null;
    }
    ShareWording.fetchShareInfo(this.shareModel);
    List<SharePlatformGridItem> localList1 = SharePanelFactory.getPhotoShareItems(paramGifshowActivity, this.shareModel.mPhoto, ShareDialogStyle.V2_SLIDE, this.shareModel.mShareType);
    SharePanelDialog localSharePanelDialog = new SharePanelDialog();
    if (Integer.valueOf(0).intValue() == 0) {
      SharePanelFactory.moveImFriendToFront(localList1);
    } else {
      localSharePanelDialog.imShareTargets = SharePanelFactory.getPhotoPlatformItems(paramGifshowActivity, this.shareModel.mPhoto, ShareDialogStyle.V2_SLIDE);
    }
    // Copy link is always a candidate. Report is added only when the photo's author is not the
    // current user and the photo is not a live stream. filterAvailableOperations, given this
    // helper, returns the list actually turned into items.
    List<Operation> localArrayList1 = new ArrayList<>();
    localArrayList1.add(Operation.COPY_LINK);
    if ((!this.shareModel.mPhoto.getUser().getId().equals(GifshowApplication.currentUser.getId())) && (!this.shareModel.mPhoto.isLiveStream()))
      localArrayList1.add(Operation.PHOTO_INFORM);
    List<Operation> localList3 = SharePanelFactory.filterAvailableOperations(this, localArrayList1);
    List<SharePlatformGridItem> localArrayList2 = new ArrayList<>();
    for (Operation localOperation : localList3) {
      int i;
      // Maps each operation to its light-style icon; an operation with no case gets icon id 0.
      switch (localOperation) {
        case SAME_FRAME:
          i = R.drawable.detail_share_same_frame_btn;
          break;
        case COPY_LINK:
          i = R.drawable.share_btn_new_copylink;
          break;
        case USE_SOUNDTRACK:
          i = R.drawable.share_btn_soundtrack;
          break;
        case FANS_TOP:
        case FANS_TOP_OTHER:
          i = R.drawable.detail_share_new_fanstop_btn;
          break;
        case PHOTO_PUBLIC:
          i = R.drawable.share_btn_new_public_works;
          break;
        case PHOTO_PRIVATE:
          i = R.drawable.share_btn_new_privacy_works;
          break;
        case PHOTO_DELETE:
          i = R.drawable.share_btn_new_delete;
          break;
        case PHOTO_INFORM:
          i = R.drawable.share_btn_new_report;
          break;
        case UNFOLLOW:
          i = R.drawable.share_btn_new_unfollow;
          break;
        case AUTHOR_INTO_BLACKLIST:
          i = R.drawable.share_btn_new_blacklist;
          break;
        case ASK_QUESTION:
          i = R.drawable.share_btn_new_question;
          break;
        default:
          i = 0;
          break;
      }
      localArrayList2.add(SharePlatformGridItem.fromOperation(localOperation, i));
    }
    // Platform items and operation items are set as two separate lists before the listener is
    // attached and the dialog is shown.
    localSharePanelDialog.setShareItems(localList1, localArrayList2);
    ShareDialogStyle localShareDialogStyle = ShareDialogStyle.V2_SLIDE;
    SharePanelDialog.prepare();
    localSharePanelDialog.shareListener = createShareListener(paramGifshowActivity, paramShareListener);
    localSharePanelDialog.show(paramGifshowActivity.getSupportFragmentManager(), null);
    return localSharePanelDialog;
  }

  /**
   * Follows the same flow as the sliding panel, but with the black icon set and a different
   * candidate list, and it returns nothing.
   */
  public final void showShareDialogNormal(GifshowActivity paramGifshowActivity, ShareListener paramShareListener)
  {
    if (!GifshowApplication.currentUser.isLogined()) {
      loginAndShare(ShareDialogStyle.V2_NORMAL, paramGifshowActivity, paramShareListener);
      return;
    }
    ShareWording.fetchShareInfo(this.shareModel);
    List<SharePlatformGridItem> localList1 = SharePanelFactory.getPhotoShareItems(paramGifshowActivity, this.shareModel.mPhoto, ShareDialogStyle.V2_NORMAL, this.shareModel.mShareType);
    SharePanelDialog localSharePanelDialog = new SharePanelDialog();
    if (Integer.valueOf(0).intValue() == 0) {
      SharePanelFactory.moveImFriendToFront(localList1);
    }
    else {
      localSharePanelDialog.imShareTargets = SharePanelFactory.getPhotoPlatformItems(paramGifshowActivity, this.shareModel.mPhoto, ShareDialogStyle.V2_NORMAL);
    }
    // Six candidates always go to the filter, and UNFOLLOW is added only when the model's mSource
    // is 16. The photo is not dereferenced here, unlike in the sliding panel.
    List<Operation> localArrayList = new ArrayList<>();
    localArrayList.add(Operation.SAME_FRAME);
    localArrayList.add(Operation.USE_SOUNDTRACK);
    localArrayList.add(Operation.FANS_TOP_OTHER);
    localArrayList.add(Operation.ASK_QUESTION);
    localArrayList.add(Operation.ADMIRE_KWAICOIN);
    localArrayList.add(Operation.COPY_LINK);
    if (this.shareModel.mSource == 16)
      localArrayList.add(Operation.UNFOLLOW);
    List<Operation> localObject = SharePanelFactory.filterAvailableOperations(this, localArrayList);
    List<SharePlatformGridItem> localList2 = new ArrayList<>();
    for (Operation localOperation : localObject) {
      int i;
      // Black icon variants; an operation with no case here gets icon id 0.
      switch (localOperation) {
        case SAME_FRAME:
          i = R.drawable.share_btn_new_sameframe_black;
          break;
        case COPY_LINK:
          i = R.drawable.share_btn_new_copylink_black;
          break;
        case USE_SOUNDTRACK:
          i = R.drawable.share_btn_soundtrack_black;
          break;
        case FANS_TOP:
        case FANS_TOP_OTHER:
          i = R.drawable.detail_share_new_fanstop_btn_black;
          break;
        case PHOTO_PUBLIC:
          i = R.drawable.share_btn_new_public_works_black;
          break;
        case PHOTO_PRIVATE:
          i = R.drawable.share_btn_new_privacy_works_black;
          break;
        case PHOTO_DELETE:
          i = R.drawable.share_btn_new_delete_black;
          break;
        case UNFOLLOW:
          i = R.drawable.share_btn_new_unfollow_black;
          break;
        case ASK_QUESTION:
          i = R.drawable.share_btn_new_question_black;
          break;
        case ADMIRE_KWAICOIN:
          i = R.drawable.share_btn_new_admire_kwaicoin_black;
          break;
        default:
          i = 0;
          break;
      }
      localList2.add(SharePlatformGridItem.fromOperation(localOperation, i));
    }
    localSharePanelDialog.setShareItems(localList1, localList2);
    ShareDialogStyle localShareDialogStyle = ShareDialogStyle.V2_NORMAL;
    SharePanelDialog.prepare();
    localSharePanelDialog.shareListener = createShareListener(paramGifshowActivity, paramShareListener);
    localSharePanelDialog.show(paramGifshowActivity.getSupportFragmentManager(), null);
  }

  /**
   * Wraps the caller's listener, together with this helper and the activity, in a
   * SharePlatformClickListener. Each show call builds a new one.
   */
  private SharePlatformFragment.OnSharePlatformClickListener createShareListener(GifshowActivity paramGifshowActivity, ShareListener paramShareListener)
  {
    return new SharePlatformClickListener(this, paramGifshowActivity, paramShareListener);
  }

  /**
   * Lets callers pick a panel style as a value. Each constant forwards to the matching show
   * method, and V2_SLIDE drops the dialog that showShareDialogSlide returns. loginAndShare passes
   * the style into ShareDialogListener.
   */
  public static enum ShareDialogStyle
  {
    V1 {
      @Override
      public final void showShareDialog(KwaiShareHelper paramKwaiShareHelper, GifshowActivity paramGifshowActivity, ShareListener paramShareListener) {
        paramKwaiShareHelper.showShareDialogV1(paramGifshowActivity, paramShareListener);
      }
    },
    V2_SLIDE {
      @Override
      public final void showShareDialog(KwaiShareHelper paramKwaiShareHelper, GifshowActivity paramGifshowActivity, ShareListener paramShareListener) {
        paramKwaiShareHelper.showShareDialogSlide(paramGifshowActivity, paramShareListener);
      }
    },
    V2_NORMAL {
      @Override
      public final void showShareDialog(KwaiShareHelper paramKwaiShareHelper, GifshowActivity paramGifshowActivity, ShareListener paramShareListener) {
        paramKwaiShareHelper.showShareDialogNormal(paramGifshowActivity, paramShareListener);
      }
    };

    public abstract void showShareDialog(KwaiShareHelper paramKwaiShareHelper, GifshowActivity paramGifshowActivity, ShareListener paramShareListener);
  }

}
