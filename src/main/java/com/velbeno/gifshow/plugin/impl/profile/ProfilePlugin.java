package com.velbeno.gifshow.plugin.impl.profile;

import android.view.View;

import com.kuaishou.session.proto.SessionEnvelope;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QPreInfo;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;
import com.velbeno.page.router.ActivityResultCallback;
import com.velbeno.utility.availability.AvailabilityChecker;

/**
 * Opens profile pages: another user's (UserProfileActivity) and the signed-in user's
 * (MyProfileActivity), and builds the profile list shown beside a photo's detail page.
 */
public interface ProfilePlugin extends AvailabilityChecker {
  void startUserProfileActivity(GifshowActivity activity, UserProfileParams params);

  void startUserProfileActivityForResult(GifshowActivity activity, UserProfileParams params, int requestCode);

  void startUserProfileActivityForCallback(GifshowActivity activity, String userId, int requestCode, ActivityResultCallback callback);

  void startMyProfileActivity(GifshowActivity activity, View referrerView);

  /** Whether url is a profile page's url; with a non-empty userId, that user's profile page. */
  boolean isProfileActivity(String url, String userId);

  /** False when the page before activity is already this user's profile. */
  boolean canJumpToUserProfile(GifshowActivity activity, String userId);

  BaseRecyclerListFragment createUserProfileFragment(QUser user, QPhoto photo, SessionEnvelope contentPackage, QPreInfo preInfo, boolean fromSwipe);

  void updateUserProfileBasicInfo(BaseRecyclerListFragment fragment, QUser user, QPhoto photo, SessionEnvelope contentPackage, QPreInfo preInfo);

  /** Fetches the profile shown in a fragment from createUserProfileFragment again. */
  void refreshUiIfNeed(BaseRecyclerListFragment fragment);
}
