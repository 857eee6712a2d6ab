/*
 * Shows a user's follower count and photo count side by side. It then shrinks both texts to one
 * shared size so they fit the follow layout's width beside the split view.
 */
package com.velbeno.plugin.search.presenter;

import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.util.DimenUtils;
import com.velbeno.gifshow.widget.TextSizeCalculator;
import com.velbeno.utility.StringUtils;

public class RecommendUserTextPresenter extends PresenterV2 {
    QUser user;
    @BindView(R.id.followers)
    TextView mFollowersView;
    @BindView(R.id.following)
    TextView mFollowingView;
    @BindView(R.id.follow_layout)
    LinearLayout mFollowLayout;
    @BindView(R.id.follow_btn_split)
    View mFollowLayoutSplit;

    @Override
    protected final void onBind() {
        final QUser user = this.user;
        String followerText = user.getNumFollowerText();

        // A non-empty server text wins, and a count of -1 shows "0". Otherwise the formatted count
        // gets a string chosen by count: 1 takes the single form, 2 or more the plural one.
        String followersText = !StringUtils.isEmpty((CharSequence) followerText) ?
                followerText + " " + getString(R.string.follower) :
                user.getNumFollower() == -1 ?
                        "0" :
                        StringUtils.formatCount(user.getNumFollower()) + " " + getString(
                                user.getNumFollower() > 1 ? R.string.following : R.string.single_following);

        mFollowersView.setText(followersText);

        mFollowingView.setText(
                this.user.getNumPhotos() == -1 ? "x " + DimenUtils.getString(R.string.photo) :
                        this.user.getNumPhotos() + " " + DimenUtils.getString(R.string.photo));

        // Sizes can only be measured after layout, so the fit runs in a layout listener.
        mFollowLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
                // Removed on its first call, so the fit runs once per bind.
                mFollowLayout.removeOnLayoutChangeListener(this);

                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) (mFollowLayoutSplit.getLayoutParams());
                // Example: a 600 px layout with a 2 px split and margins of 8 and 8 leaves 582 px
                // for both texts.
                int width = mFollowLayout.getWidth() - mFollowLayoutSplit.getWidth() - lp.leftMargin - lp.rightMargin;

                TextSizeCalculator textSizeCalculator = new TextSizeCalculator();
                // Taking the smaller of the fitted size and both current sizes means the text can
                // shrink but never grow.
                float calculatedSize = Math.min(textSizeCalculator.calculate(mFollowingView.getPaint(), width, mFollowingView.getText().toString() + " " + mFollowersView.getText().toString()), Math.min(mFollowersView.getTextSize(), mFollowingView.getTextSize()));
                // Both views get the same pixel size so they stay matched.
                mFollowersView.setTextSize(TypedValue.COMPLEX_UNIT_PX, calculatedSize);
                mFollowingView.setTextSize(TypedValue.COMPLEX_UNIT_PX, calculatedSize);
            }
        });
    }
}
