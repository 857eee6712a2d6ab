/*
 * Fills the profile header from a fetched UserProfile. It sets the name and the constellation and
 * city labels, decides whether the combined info row shows, and copies song and game-review counts
 * onto the user. It then builds a mutual-follow sentence and logs the followers shown. The
 * presenter supplies the views, resources and the shared QUser. A null profile leaves everything
 * untouched.
 */
package com.velbeno.gifshow.profile.presenter;

import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.entity.FriendFollow;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.entity.UserProfile;
import com.velbeno.gifshow.profile.listener.ProfileInfoListener;
import com.velbeno.gifshow.profile.log.ProfileLogger;
import com.velbeno.gifshow.util.ClickableLinkSpan;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.ConstellationUtils;
import com.velbeno.utility.StringUtils;

import java.util.List;

final class ProfileHeaderInfoListener implements ProfileInfoListener {

    private final ProfileHeaderPresenter presenter;

    ProfileHeaderInfoListener(ProfileHeaderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onProfileInfo(UserProfile userProfile) {
        ProfileHeaderPresenter presenter = this.presenter;
        if (userProfile != null) {
            presenter.mUserName.setText(presenter.user.getName());

            // There are three layouts. With a birthday known, the constellation shows plus either
            // the city or an unknown-city label. With only a city known, an unknown-constellation
            // label shows plus the city. With neither, the single combined unknown label replaces
            // the two separate ones.
            if (!StringUtils.isEmpty((CharSequence) userProfile.mBirthday)) {
                presenter.mUnknownConstellationAndAddress.setVisibility(View.GONE);
                presenter.mConstellationText.setVisibility(View.VISIBLE);
                presenter.mAddressText.setVisibility(View.VISIBLE);
                // mBirthday is parsed as seconds and scaled to milliseconds, e.g. "86400" becomes
                // 86400000. A non-numeric string throws NumberFormatException.
                long birthday = Long.valueOf(userProfile.mBirthday) * 1000;
                presenter.mConstellationText.setText(ConstellationUtils.getConstellation(presenter.getContext(), birthday));
                if (!StringUtils.isEmpty((CharSequence) userProfile.mCityName)) {
                    // The location icon is set on the left only when a city name exists. The
                    // unknown-city branch leaves the view's existing drawables as they were.
                    presenter.mAddressText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.general_btn_location_normal, 0, 0, 0);
                    presenter.mAddressText.setText(userProfile.mCityName);
                } else {
                    presenter.mAddressText.setText(R.string.unknown_city);
                }
            } else if (!StringUtils.isEmpty((CharSequence) userProfile.mCityName)) {
                presenter.mUnknownConstellationAndAddress.setVisibility(View.GONE);
                presenter.mConstellationText.setVisibility(View.VISIBLE);
                presenter.mAddressText.setVisibility(View.VISIBLE);
                presenter.mConstellationText.setText(R.string.unknown_constellation);
                presenter.mAddressText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.general_btn_location_normal, 0, 0, 0);
                presenter.mAddressText.setText(userProfile.mCityName);
            } else {
                presenter.mUnknownConstellationAndAddress.setVisibility(View.VISIBLE);
                presenter.mConstellationText.setVisibility(View.GONE);
                presenter.mAddressText.setVisibility(View.GONE);
                presenter.mUnknownConstellationAndAddress.setText(R.string.unknown_constellation_city);
            }

            // Blocked users always have the whole constellation-and-address row hidden, whatever
            // labels were chosen above.
            if (presenter.user.isBlocked()) {
                presenter.mConstellationAndAddress.setVisibility(View.GONE);
            } else {
                // Counts the known facts among birthday, city and a sex of F or M. The row shows
                // only when at least two are known: birthday plus M shows it, city alone hides it.
                int counter = 0;
                if (!StringUtils.isEmpty((CharSequence) userProfile.mBirthday)) {
                    counter++;
                }
                if (!StringUtils.isEmpty((CharSequence) userProfile.mCityName)) {
                    counter++;
                }
                if (presenter.user != null && ("F".equals(presenter.user.getSex()) || "M".equals(presenter.user.getSex()))) {
                    counter++;
                }
                if (counter >= 2) {
                    presenter.mConstellationAndAddress.setVisibility(View.VISIBLE);
                } else {
                    presenter.mConstellationAndAddress.setVisibility(View.GONE);
                }
            }

            // mOwnerCount must be non-null here, or this throws NullPointerException.
            int songCount = userProfile.mOwnerCount.mSong;
            presenter.user.setNumSong(songCount);
            int gameReviewCount = userProfile.mOwnerCount.mNumberGameReview;
            presenter.user.setNumGameReview(gameReviewCount);

            //朋友互相关注
            FriendFollow friendFollow = userProfile.mFriendFollow;
            if (friendFollow != null) {
                List<QUser> friendFollowers = friendFollow.mFriendFollowers;
                // The sentence is built only when at least one friend follower exists and the user
                // is not blocked.
                if (!CollectionUtils.isEmpty(friendFollowers) && !presenter.user.isBlocked()) {
                    // The link colour comes from the theme's PhotoLikersUserLinkColor attribute,
                    // falling back to default_link_color. The TypedArray is recycled right after
                    // it is read.
                    TypedArray a = presenter.getActivity().getTheme().obtainStyledAttributes(R.styleable.PhotoTheme);
                    int likerTextColor = a.getColor(R.styleable.PhotoTheme_PhotoLikersUserLinkColor, presenter.getResources().getColor(R.color.default_link_color));
                    a.recycle();

                    SpannableStringBuilder content = new SpannableStringBuilder(presenter.getString(R.string.profile_friend_follow_prefix));
                    String separator = presenter.getString(R.string.multi_parts_separator);
                    content.append(" ");
                    // Followers with empty names are skipped. Each named follower becomes a
                    // clickable span linked to mutual_liker_ plus the id, with the id stored in
                    // the span's extra, and is followed by the separator.
                    for (QUser friendFollower : friendFollowers) {
                        if (!StringUtils.isEmpty((CharSequence) friendFollower.getName())) {
                            String followerLink = String.format("mutual_liker_%s", friendFollower.getId());
                            friendFollower.appendClickableNameAndGetSpan(content, followerLink, likerTextColor, null).extra = friendFollower.getId();
                            content.append(separator);
                        }
                    }
                    // Removes one trailing character when it equals the separator's first
                    // character. With separator "," and content ending "Bob," the comma is cut.
                    if (content.length() > 0 && separator.length() > 0 && content.charAt(content.length() - 1) == separator.charAt(0)) {
                        content.delete(content.length() - 1, content.length());
                    }
                    content.append(" ");
                    // The count link is added only when the total exceeds the followers listed.
                    // With 5 listed of 12 total, a link showing 12 is appended that opens this
                    // user's friend_followers page.
                    if (friendFollow.mTotalCount > friendFollow.mFriendFollowers.size()) {
                        content.append(presenter.getString(R.string.photo_detail_like_prefix));
                        String likeCountWithPrefix = presenter.getActivity().getString(R.string.profile_friend_follow_count, String.valueOf(friendFollow.mTotalCount));
                        SpannableString likerLink = new SpannableString(likeCountWithPrefix);
                        String url = String.format("ks://users/friend_followers/%s", presenter.user.getId());
                        ClickableLinkSpan likerLinkSpan = new ClickableLinkSpan(url, "mutual_liker", "friend_followers")
                                .setOpenAnimation(R.anim.slide_in_from_right, R.anim.placehold_anim).setCloseAnimation(R.anim.placehold_anim, R.anim.slide_out_to_right);
                        likerLinkSpan.useCustomColor = true;
                        likerLinkSpan.linkColor = likerTextColor;
                        likerLinkSpan.extra = String.valueOf(friendFollow.mTotalCount);
                        // The span covers the whole count text and carries the total as its extra.
                        // The opened page uses the slide-in and slide-out animations set above.
                        likerLink.setSpan(likerLinkSpan, 0, likerLink.length(), Spanned.SPAN_MARK_MARK);
                        content.append(likerLink);
                    }
                    // Any user for whom isFemale is false, including one of unknown sex, gets the
                    // male suffix.
                    if (presenter.user.isFemale()) {
                        content.append(presenter.getString(R.string.profile_friend_follow_suffix_female));
                    } else {
                        content.append(presenter.getString(R.string.profile_friend_follow_suffix_male));
                    }
                    // The listed followers are logged with the profile id and total count whenever
                    // the sentence is built.
                    ProfileLogger.logUserShow(friendFollow.mFriendFollowers, presenter.user.getId(), friendFollow.mTotalCount);
                }
            }
        }
    }

}
