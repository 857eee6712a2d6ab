/*
 * Handles the share button of a feed item. On bind it hides the button for non-public photos and
 * builds a PhotoActionHelper for the current photo. A tap logs through that helper, opens the
 * slide share dialog with a photo ShareModel, then logs the element package. The listener is set
 * once in onCreate and reads photo and shareHelper at tap time, so it follows the photo bound
 * last.
 */
package com.velbeno.gifshow.homepage.presenter;

import android.view.View;

import butterknife.BindView;

import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.account.KwaiShareHelper;
import com.velbeno.gifshow.account.PhotoShareListeners;
import com.velbeno.gifshow.account.ShareModel;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.detail.PhotoActionHelper;
import com.velbeno.gifshow.widget.DebouncedClickListener;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QPreInfo;
import com.velbeno.gifshow.homepage.PhotoLogHelper;

public class FeedSharePresenter extends PresenterV2 {

  @BindView(R.id.share)
  View mShareView;

  QPhoto photo;
  QPreInfo preInfo;
  private PhotoActionHelper shareHelper;


  @Override
  protected void onCreate() {
    super.onCreate();
    mShareView.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View view) {
        if (view != null) {
          // shareHelper is assigned only in onBind, so a tap before the first bind skips this log
          // but still opens the dialog.
          if (shareHelper != null) {
            shareHelper.logElementClick("share_photo", 33);
          }
          ShareModel shareModel = new ShareModel(ShareModel.ShareType.PHOTO)
            .setPhoto(photo);
          new KwaiShareHelper(shareModel, shareHelper)
            .showShareDialogSlide((GifshowActivity) FeedSharePresenter.this.getActivity(), PhotoShareListeners.listener);
          ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
          elementPackage.action = 30562;
          PhotoLogHelper.logElementPackage(photo, elementPackage);
        }
      }
    });
  }

  @Override
  protected void onBind() {
    shareHelper = new PhotoActionHelper(photo, preInfo, (GifshowActivity) getActivity());
    if (!photo.isPublic()) {
      mShareView.setVisibility(View.GONE);
    } else {
      mShareView.setVisibility(View.VISIBLE);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }
}
