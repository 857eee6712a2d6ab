/*
 * Shows a full-width dialog about an upcoming red pack rain, with the anchor's name, a countdown
 * line and, for users who are not logged in, a login button. The constructor inflates the layout
 * and binds the views before filling them. A host pushes countdown text in through updateCountDown
 * while the dialog is open. Closing either dismisses at once or, when targetView is set, flies the
 * dialog toward that view and pulses it before dismissing.
 */
package com.velbeno.plugin.redpackrain;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.plugin.live.mvps.LiveAnchorModel;

public class LiveRedPackRainDescriptionDialog extends AppCompatDialog {

    @android.support.annotation.NonNull
    GifshowActivity activity;

    String roomId;

    @BindView(R.id.live_red_pack_rain_description_layout)
    RelativeLayout mRootLayout;

    @BindView(R.id.live_red_pack_rain_anchor_name_text)
    TextView mAnchorNameTextView;

    @BindView(R.id.live_red_pack_rain_count_down_text)
    TextView mCountDownTextView;

    @BindView(R.id.live_red_pack_rain_description_close_image_view)
    ImageView mCloseImageView;

    @BindView(R.id.live_red_pack_rain_description_background_image_view)
    ImageView mDescriptionBackgroundImageView;

    @BindView(R.id.live_red_pack_rain_login_button)
    Button mLoginBt;

    @android.support.annotation.NonNull
    private LiveAnchorModel anchorInfo;

    @android.support.annotation.NonNull
    LiveRedPackRainManager manager;
    /**
     * View the close animation flies toward; while it is null, closing dismisses without
     * animating.
     */
    View targetView;

    public LiveRedPackRainDescriptionDialog(@android.support.annotation.NonNull GifshowActivity activity
            , @android.support.annotation.NonNull LiveAnchorModel anchorInfo
            , @android.support.annotation.NonNull LiveRedPackRainManager manager
            , String roomId) {
        super(activity, R.style.Theme_RedPackRainDescriptionDialog);
        // Clearing the decor background drops the default dialog frame so only the layout's own
        // background shows, and MATCH_PARENT stretches the window across the screen width.
        Window window = getWindow();
        window.getDecorView().setBackgroundDrawable(null);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        setCanceledOnTouchOutside(false);
        // The layout must be set before ButterKnife.bind, which looks the bound views up in it;
        // the text and visibility calls below need those fields filled.
        setContentView(R.layout.live_red_pack_rain_description_dialog_layout);

        ButterKnife.bind(this);
        this.activity = activity;
        this.anchorInfo = anchorInfo;
        this.manager = manager;
        this.roomId = roomId;
        mAnchorNameTextView.setText(this.anchorInfo.getAnchorName());
        // Logged-in users get the button as laid out; it is made visible and given a listener only
        // when no user is logged in.
        if (!GifshowApplication.currentUser.isLogined()) {
            mLoginBt.setVisibility(View.VISIBLE);
            mLoginBt.setOnClickListener(new LoginClickListener(this));
        }
    }

    @OnClick({R.id.live_red_pack_rain_description_close_image_view,
            R.id.live_red_pack_rain_description_close_text
    })
    void closeClicked() {
        // With no target there is nothing to animate toward, so the dialog just closes.
        if (targetView == null) {
            dismiss();
            return;
        }
        // Shrink and move the dialog towards the target view, then pulse the target view
        final int[] fromLocation = new int[2];
        mRootLayout.getLocationInWindow(fromLocation);
        final int[] toLocation = new int[2];
        targetView.getLocationInWindow(toLocation);

        // Both views' window coordinates serve as start and end translation values. Fade and
        // horizontal shrink end at 250 ms, vertical shrink at 300 ms and the move at 500 ms, so
        // the set lasts 500 ms; the interpolator applies to every child animator.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator
                        .ofFloat(mRootLayout, "translationX"
                                , fromLocation[0], toLocation[0]).setDuration(500),
                ObjectAnimator
                        .ofFloat(mRootLayout, "translationY"
                                , fromLocation[1], toLocation[1]).setDuration(500),
                ObjectAnimator
                        .ofFloat(mRootLayout, "alpha"
                                , 1f, 0f).setDuration(250),
                ObjectAnimator
                        .ofFloat(mRootLayout, "scaleX"
                                , 1f, 0f).setDuration(250),
                ObjectAnimator
                        .ofFloat(mRootLayout, "scaleY"
                                , 1f, 0f).setDuration(300)

        );
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        // Dismissing on both end and cancel closes the dialog even when the animation is cut
        // short.
        animatorSet.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animatorSet.start();

        AnimatorSet bounceAnimatorSet = new AnimatorSet();
        bounceAnimatorSet.playTogether(
                ObjectAnimator
                        .ofFloat(targetView, "scaleX"
                                , 1f, 1.3f, 1f).setDuration(200),
                ObjectAnimator
                        .ofFloat(targetView, "scaleY"
                                , 1f, 1.3f, 1f).setDuration(200)
        );
        // The pulse starts at 250 ms, as the dialog finishes fading, and scales the target to 1.3
        // and back over 200 ms, ending at 450 ms.
        bounceAnimatorSet.setStartDelay(250);
        bounceAnimatorSet.start();
    }


    /**
     * Appends the localized suffix to the given text, so "5" shows as "5" followed by that string;
     * the null check skips the update once the bindings have been cleared.
     */
    public final void updateCountDown(final String countDown) {
        if (mCountDownTextView != null) {
            mCountDownTextView.setText(countDown + activity.getResources().getString(R.string.red_pack_rain_start_snap));
        }
    }
}
