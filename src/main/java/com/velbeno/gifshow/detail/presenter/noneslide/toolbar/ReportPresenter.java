/*
 * Controls the report button on a photo detail page: it is shown only when the page's user is not
 * the signed-in user, and a helper built on each bind carries out the report or blacklist choice.
 */
package com.velbeno.gifshow.detail.presenter.noneslide.toolbar;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.detail.PhotoActionHelper;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QPreInfo;
import com.velbeno.gifshow.entity.QUser;

public class ReportPresenter extends PresenterV2 {

  QPhoto photo;

  @BindView(R.id.inform_button) ImageView mView;
  final int index;

  private PhotoActionHelper detailController;
  /**
   * Matches the dialog's which argument against string resource ids, so the dialog must pass the
   * chosen item's string id; any other value does nothing.
   */
  DialogInterface.OnClickListener clickListener = (dialog, which) -> {
    if (which == R.string.inform) {
      detailController.report();
    } else if (which == R.string.add_blacklist) {
      detailController.addToBlacklist();
    }
  };
  private final QPreInfo preInfo;

  public ReportPresenter(QPreInfo preInfo, int index) {
    this.preInfo = preInfo;
    this.index = index;
  }

  @Override
  protected final void onBind() {
    mView.setVisibility(isNotCurrentUser(user.getId()) ? View.VISIBLE : View.GONE);
    detailController = new PhotoActionHelper(photo, preInfo, ((GifshowActivity) getActivity()));
    detailController = new PhotoActionHelper(photo, preInfo, ((GifshowActivity) getActivity()));
    mView.setOnClickListener(new ReportClickListener(this));
  }

  QUser user;

  /**
   * Throws NullPointerException if targetUserId is null; the same-frame bubble presenter also
   * calls this.
   */
  public static boolean isNotCurrentUser(String targetUserId) {
    return !(targetUserId.equals(GifshowApplication.currentUser.getId()));
  }
}
