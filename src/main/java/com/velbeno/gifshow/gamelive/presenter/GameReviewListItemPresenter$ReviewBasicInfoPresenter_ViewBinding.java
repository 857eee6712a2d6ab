/*
 * Binds the views of a review item's basic-info presenter to its fields and wires their click
 * handlers, then undoes both in unbind. The constructor looks up each id under source in three
 * ways. Five views (avatar, name, rate text, time text, rate bar) are fetched with findViewById
 * and may be absent. Two (game name, rate description) are optional lookups with no listener. The
 * other six are required. unbind must be called once, after the constructor; it clears the
 * target's fields and detaches every listener the constructor attached.
 */
package com.velbeno.gifshow.gamelive.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.lsjwzh.widget.text.FastTextView;
import com.velbeno.gifshow.gamelive.widget2.GameSimpleRatingBar;
import com.velbeno.gifshow.image.KwaiImageView;

public class GameReviewListItemPresenter$ReviewBasicInfoPresenter_ViewBinding implements Unbinder {

    /**
     * Presenter whose fields this binding fills. unbind sets it to null, which is how a repeated
     * unbind is detected.
     */
    private GameReviewListItemPresenter.ReviewBasicInfoPresenter target;

    /**
     * Each view field below keeps the view a listener was attached to, so unbind can detach it.
     * The five that belong to findViewById lookups stay null when the layout lacks that view.
     */
    private View view2131494246;

    private View view2131494250;

    private View view2131493863;

    private View view2131494146;

    private View view2131493858;

    private View view2131493891;

    private View view2131493051;

    private View view2131493956;

    private View view2131493889;

    private View view2131493648;

    private View view2131494232;

    public GameReviewListItemPresenter$ReviewBasicInfoPresenter_ViewBinding(final GameReviewListItemPresenter.ReviewBasicInfoPresenter target,
        View source) {
        this.target = target;

        View view;
        // A plain findViewById is used instead of a required lookup, so a missing avatar is
        // tolerated: the field may end up null, and the listener is attached only when the view
        // exists.
        view = source.findViewById(R.id.user_avatar);
        target.mUserAvatar = Utils.castView(view, R.id.user_avatar, "field 'mUserAvatar'", KwaiImageView.class);
        if (view != null) {
            view2131494246 = view;
            // DebouncingOnClickListener drops taps that arrive before the previous click has been
            // handled, so rapid repeated taps open the profile once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    // The clicked view is passed on so openUserProfile can tell avatar from name
                    // when it logs the click.
                    target.openUserProfile(p0);
                }
            });
        }
        view = source.findViewById(R.id.user_name);
        target.mUserNameView = Utils.castView(view, R.id.user_name, "field 'mUserNameView'", FastTextView.class);
        if (view != null) {
            view2131494250 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.openUserProfile(p0);
                }
            });
        }
        // Rate text, time text and rate bar all open the review detail. openReviewDetail uses the
        // id of the clicked view to choose the logged element name.
        view = source.findViewById(R.id.rate_text);
        target.mRateText = Utils.castView(view, R.id.rate_text, "field 'mRateText'", TextView.class);
        if (view != null) {
            view2131493863 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.openReviewDetail(p0);
                }
            });
        }
        view = source.findViewById(R.id.time_text);
        target.mTimeTextView = Utils.castView(view, R.id.time_text, "field 'mTimeTextView'", TextView.class);
        if (view != null) {
            view2131494146 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.openReviewDetail(p0);
                }
            });
        }
        // Optional lookups leave these fields null when the layout has no such view, and no
        // listener is attached. The presenter null-checks both before using them.
        target.mGameNameView = Utils.findOptionalViewAsType(source, R.id.game_name_text, "field 'mGameNameView'", TextView.class);
        target.mRateDesc = Utils.findOptionalViewAsType(source, R.id.rate_desc, "field 'mRateDesc'", TextView.class);
        view = source.findViewById(R.id.rate_bar);
        target.mRateBar = Utils.castView(view, R.id.rate_bar, "field 'mRateBar'", GameSimpleRatingBar.class);
        if (view != null) {
            view2131493858 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.openReviewDetail(p0);
                }
            });
        }
        // From here on the views are required: findRequiredView fails during binding if the layout
        // lacks them. That is why their listener and saved reference are set without a null check.
        view = Utils.findRequiredView(source, R.id.review_title, "field 'mTitleView'");
        target.mTitleView = Utils.castView(view, R.id.review_title, "field 'mTitleView'", TextView.class);
        view2131493891 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openReviewDetail(p0);
            }
        });
        // The comment and share handlers take no arguments, so the clicked view is not passed on.
        view = Utils.findRequiredView(source, R.id.comment_count, "field 'mCommentCount' and method 'onCommentButtonClick'");
        target.mCommentCount = Utils.castView(view, R.id.comment_count, "field 'mCommentCount'", TextView.class);
        view2131493051 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCommentButtonClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.share_count, "field 'mShareCount' and method 'onShareButtonClick'");
        target.mShareCount = Utils.castView(view, R.id.share_count, "field 'mShareCount'", TextView.class);
        view2131493956 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShareButtonClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.review_content, "field 'mContentView'");
        target.mContentView = Utils.castView(view, R.id.review_content, "field 'mContentView'", TextView.class);
        view2131493889 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openReviewDetail(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.more_button, "field 'mMoreButton' and method 'onMoreButtonClick'");
        // The more button is kept as a plain View, with no cast to a subtype.
        target.mMoreButton = view;
        view2131493648 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMoreButtonClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.up_count, "field 'mUpCount'");
        target.mUpCount = Utils.castView(view, R.id.up_count, "field 'mUpCount'", TextView.class);
        view2131494232 = view;
        // A tap on the up count goes to onLikeButtonClick, which is not mentioned in the lookup's
        // description string.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLikeButtonClick();
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy lets the fields be cleared after this.target has been nulled. A null
        // target means unbind already ran, so a second call throws.
        GameReviewListItemPresenter.ReviewBasicInfoPresenter target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound field is nulled so the presenter keeps no references to the item's views.
        target.mUserAvatar = null;
        target.mUserNameView = null;
        target.mRateText = null;
        target.mTimeTextView = null;
        target.mGameNameView = null;
        target.mRateDesc = null;
        target.mRateBar = null;
        target.mTitleView = null;
        target.mCommentCount = null;
        target.mShareCount = null;
        target.mContentView = null;
        target.mMoreButton = null;
        target.mUpCount = null;

        // The five findViewById views are null-checked because their saved reference is set only
        // when the view was found. The required ones after them are always set by the constructor.
        if (view2131494246 != null) {
            view2131494246.setOnClickListener(null);
            view2131494246 = null;
        }
        if (view2131494250 != null) {
            view2131494250.setOnClickListener(null);
            view2131494250 = null;
        }
        if (view2131493863 != null) {
            view2131493863.setOnClickListener(null);
            view2131493863 = null;
        }
        if (view2131494146 != null) {
            view2131494146.setOnClickListener(null);
            view2131494146 = null;
        }
        if (view2131493858 != null) {
            view2131493858.setOnClickListener(null);
            view2131493858 = null;
        }
        view2131493891.setOnClickListener(null);
        view2131493891 = null;
        view2131493051.setOnClickListener(null);
        view2131493051 = null;
        view2131493956.setOnClickListener(null);
        view2131493956 = null;
        view2131493889.setOnClickListener(null);
        view2131493889 = null;
        view2131493648.setOnClickListener(null);
        view2131493648 = null;
        view2131494232.setOnClickListener(null);
        view2131494232 = null;
    }
}
