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

/** The user profile screens, as the rest of the app opens them. */
public interface ProfilePlugin extends AvailabilityChecker {
  void startUserProfileActivity(GifshowActivity activity, UserProfileParams params);

  void startUserProfileActivityForResult(GifshowActivity activity, UserProfileParams params, int requestCode);

  void startUserProfileActivityForCallback(GifshowActivity activity, String userId, int requestCode, ActivityResultCallback callback);

  /** The signed-in user's own profile, animated from sourceView. */
  void startMyProfileActivity(GifshowActivity activity, View sourceView);

  /** Whether url (the previous page's) is the profile of userId ("" for any user). */
  boolean isProfileActivity(String url, String userId);

  /** False when the current screen already is that user's profile (going back instead). */
  boolean canJumpToUserProfile(GifshowActivity activity, String userId);

  /** The profile page shown beside a photo (swipe left in the detail page). */
  BaseRecyclerListFragment createUserProfileFragment(QUser user, QPhoto photo, SessionEnvelope envelope, QPreInfo preInfo, boolean showBackButton);

  void updateUserProfileBasicInfo(BaseRecyclerListFragment fragment, QUser user, QPhoto photo, SessionEnvelope envelope, QPreInfo preInfo);
}
