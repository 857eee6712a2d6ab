/*
 * Fills the labels under a slide-play photo through seven child presenters, each binding one part
 * of the photo to one view. The name child makes the author name a bold profile link; the
 * created-text child shows a location, a localized view count or a private marker; the comment and
 * like children show formatted counts, refreshed by comment-page loads, CommentsEvent posts or a
 * video-image subscription. AlphaLinkMovementMethod is the shared touch handler that dispatches
 * link clicks and dims the pressed text.
 */
package com.velbeno.gifshow.detail.presenter.slide.label;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.annotation.registry.Holder;
import com.velbeno.gifshow.detail.PhotoDetailActivity;
import com.velbeno.gifshow.detail.event.CommentsEvent;
import com.velbeno.gifshow.detail.callback.CommentActionListener;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.feed.FeedCommonModel;
import com.velbeno.gifshow.entity.feed.VideoImageModel;
import com.velbeno.gifshow.fragment.CommentFragment;
import com.velbeno.gifshow.model.response.CommentResponse;
import com.velbeno.gifshow.pagelist.PageListener;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.util.ClickableLinkSpan;
import com.velbeno.gifshow.util.DisposableHelper;
import com.velbeno.gifshow.util.UserNameFormatter;
import com.velbeno.utility.ChannelCodeUtils;
import com.velbeno.utility.StringUtils;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class SlidePlayPhotoLabelPresenter extends PresenterV2{
    public SlidePlayPhotoLabelPresenter()
    {
        add(new SlidePlayUserNamePresenter());
        add(new SlidePlayCaptionPresenter());

        add(new SlidePlayInappropriatePresenter());
        add(new SlidePlayCommentsNumPresenter());
        add(new SlidePlayLikesPresenter());
        add(new SlidePlayBottomCreatedTextPresenter());
        add(new SlidePlayLivePresenter());
    }

    /**
     * Shows the author's formatted name as one bold link to the author's profile.
     */
    public static class SlidePlayUserNamePresenter extends PresenterV2
    {
        QPhoto photo;
        @BindView(R.id.user_name_text_view)
        TextView mUserNameView;

        @Override
        protected final void onBind()
        {
            // The colour goes to the span with useCustomColor set, so the span is told to draw the
            // name in it.
            int color = getResources().getColor(R.color.text_color_23_normal);
            SpannableString text = new SpannableString(UserNameFormatter.format(photo.getUser().getId(), photo.getUser().getName()));
            // Opening slides the profile in from the right and closing slides it out to the right,
            // with placehold_anim for the other side.
            ClickableLinkSpan link = new ClickableLinkSpan("ksgz://profile/" + photo.getUser().getId(), "name",
                    photo.getUser().getName())
                    .setOpenAnimation(R.anim.slide_in_from_right, R.anim.placehold_anim)
                    .setCloseAnimation(R.anim.placehold_anim, R.anim.slide_out_to_right);

            link.useCustomColor = true;
            link.linkColor = color;
            link.photo = photo;

            // Both spans run from 0 to the text length, so the whole name is clickable and bold;
            // EXCLUSIVE_EXCLUSIVE stops them growing over text inserted at either end.
            text.setSpan(link, 0 , text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            mUserNameView.setText(text);
            // Without a movement method a TextView never passes clicks to its ClickableSpans.
            mUserNameView.setMovementMethod(AlphaLinkMovementMethod.sharedInstance());
        }
    }

    /**
     * Shows one line under the photo, chosen by ownership and visibility, and refreshes through a
     * video-image subscription.
     */
    public static class SlidePlayBottomCreatedTextPresenter extends PresenterV2
    {
        PhotoDetailActivity.PhotoDetailParam detailParam;
        BaseRecyclerFragment listParams;
        VideoImageModel videoImage;
        QPhoto photo;
        FeedCommonModel feedModel;

        @BindView(R.id.created)
        TextView mCreatedTextView;

        @Override
        protected final void onBind()
        {
            updateCreatedText();
            videoImage.startSyncWithFragment(listParams.lifecycleEvents());
            DisposableHelper.observeUntilDestroy(videoImage, listParams).subscribe(new CreatedTextRefresher(this));
        }

        void updateCreatedText()
        {
            // Drawables are cleared first because only the location and private branches set an
            // icon; the view-count branch relies on this reset, or a reused view would keep an old
            // icon.
            mCreatedTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            if (!photo.isMine())
            {
                // Other users' photos show the line only when mSource is 9 and a location string
                // is present; otherwise the view is GONE and takes no space.
                if (detailParam.mSource != 9)
                {
                    mCreatedTextView.setVisibility(View.GONE);
                    return;
                }
                String location = feedModel.mLocationDistanceStr;
                if (StringUtils.isEmpty(location))
                {
                    mCreatedTextView.setVisibility(View.GONE);
                    return;
                }
                mCreatedTextView.setVisibility(View.VISIBLE);
                mCreatedTextView.setText(location);
                mCreatedTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.slide_play_detail_icon_location, 0, 0, 0);
                return;
            }

            if (photo.isPublic())
            {
                mCreatedTextView.setVisibility(View.VISIBLE);
                Context context = i_context();
                boolean isImage = photo.isImageType();
                int views = photo.numberOfReview();
                String numForViews;

                // Any language but ru uses string resources; emptyIfNull keeps the comparison from
                // meeting a null language.
                String language = StringUtils.emptyIfNull(Locale.getDefault().getLanguage());
                if (!language.equals("ru"))
                {
                    int resId;
                    // A count of 0 or 1 picks the singular resource, so 1 gives single_n_played
                    // and 7 gives n_played; images use the _image variants.
                    if (isImage)
                        resId = views <= 1 ? R.string.single_n_played_image : R.string.n_played_image;
                    else
                        resId = views <= 1 ? R.string.single_n_played : R.string.n_played;
                    numForViews = context.getString(resId, StringUtils.formatCount(views));
                }
                else
                {
                    // Russian plural form is chosen by the last digit; abbreviated counts and 5..20 take the genitive plural
                    numForViews = StringUtils.formatCount(views);
                    // For example 21 ends in 1 and gets 'просмотр', 3 gets 'просмотра', and 112
                    // has 112 % 100 = 12, so lastDigit becomes 0 and it gets 'просмотров', as does
                    // any count formatted with k or m.
                    int lastDigit = views % 10;
                    if (numForViews.contains("m") || numForViews.contains("k"))
                        lastDigit = 0;
                    else if ((views >= 5 && views <= 20) || (views % 100 >= 11 && views % 100 <= 14))
                        lastDigit = 0;
                    if (lastDigit == 1)
                        numForViews = numForViews + " просмотр";
                    else if (lastDigit >= 2 && lastDigit <= 4)
                        numForViews = numForViews + " просмотра";
                    else
                        numForViews = numForViews + " просмотров";
                }

                mCreatedTextView.setText(numForViews);
                return;
            }
            mCreatedTextView.setVisibility(View.VISIBLE);
            mCreatedTextView.setText(R.string.private_post);
            mCreatedTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.slide_play_detail_icon_secret_normal, 0, 0, 0);
        }

        private Context i_context()
        {
            return getContext();
        }
    }

    /**
     * Shows the comment count, kept in step with comment-page loads and CommentsEvent posts.
     */
    public static class SlidePlayCommentsNumPresenter extends PresenterV2
    {
        CommentFragment commentFragment;
        QPhoto photo;

        @BindView(R.id.comment_count_view)
        TextView mCommentsView;
        @BindView(R.id.comment_icon)
        View mCommentIcon;

        @Override
        protected final void onCreate()
        {
            super.onCreate();
            // Registered for the presenter's whole lifetime, not just while bound; onDestroy
            // unregisters it to match.
            EventBus.getDefault().register(this);
        }

        @Override
        protected final void onDestroy()
        {
            EventBus.getDefault().unregister(this);
            super.onDestroy();
        }

        @Override
        protected final void onBind()
        {
            if (commentFragment != null)
            {
                // If a comment fragment is present, each successful load copies mCommentCount from
                // its current page onto the photo and redraws; the page is cast to
                // CommentResponse, so any other page type would throw ClassCastException.
                commentFragment.addListener(new PageListener()
                {
                    @Override
                    public final void onLoadStart(boolean firstPage, boolean fromCache)
                    {
                    }

                    @Override
                    public final void onLoadSuccess(boolean firstPage, boolean fromCache)
                    {
                        if (SlidePlayCommentsNumPresenter.this.commentFragment.getCurrentPage() != null)
                        {
                            photo.setNumberOfComments(((CommentResponse)SlidePlayCommentsNumPresenter.this.commentFragment.getCurrentPage()).mCommentCount);
                            updateCommentsView();
                        }
                    }

                    @Override
                    public final void onLoadError(boolean firstPage, Throwable error)
                    {
                    }

                    @Override
                    public final void onItemsChanged(boolean firstPage)
                    {
                    }
                });
            }
            updateCommentsView();
        }

        private void updateCommentsView()
        {
            if (mCommentsView != null) {
                mCommentsView.setOnClickListener(new CommentsClickListener(this));
                // A count of 0 or less, or comments not allowed, hides the number with INVISIBLE,
                // keeping its space, unlike the GONE used for likes.
                if ((photo.numberOfComments() <= 0) || !photo.isAllowComment())
                {
                    mCommentsView.setVisibility(View.INVISIBLE);
                    return;
                }
                mCommentsView.setVisibility(View.VISIBLE);
                mCommentsView.setText(StringUtils.formatCount(photo.numberOfComments()));
            }
        }

        /**
         * MAIN delivery lets this handler touch the view directly; an event applies only when its
         * position equals the activity's hashCode and its photo equals the bound one.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(CommentsEvent event)
        {
            if (getActivity() != null && event.position == getActivity().hashCode() && photo.equals(event.photo))
            {
                // The event's instance replaces the bound photo, so later reads use the counts it
                // carries, even though the two were only equal.
                photo = event.photo;
                updateCommentsView();
            }
        }
    }

    public static class SlidePlayLikesPresenter extends PresenterV2
    {
        BaseRecyclerFragment listParams;
        Holder<CommentActionListener> likeState;
        QPhoto photo;
        VideoImageModel videoImage;

        @BindView(R.id.like_count_view)
        TextView mLikeCountView;
        @BindView(R.id.like_icon)
        View mLikeImageView;

        @Override
        protected final void onBind()
        {
            updateLikeCount();
            videoImage.startSyncWithFragment(listParams.lifecycleEvents());
            // The model is synced with the list fragment's lifecycle events before
            // LikeCountRefresher, given this presenter, is subscribed through observeUntilDestroy.
            DisposableHelper.observeUntilDestroy(videoImage, listParams).subscribe(new LikeCountRefresher(this));

            mLikeCountView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the number runs the icon's click listener, so both targets behave
                    // the same.
                    mLikeImageView.performClick();
                }
            });
        }

        final void updateLikeCount()
        {
            // VISIBLE is set first so a view hidden by an earlier zero count comes back once likes
            // exist; a count of 0 or less then hides it with GONE.
            mLikeCountView.setVisibility(View.VISIBLE);
            if (photo.numberOfLike() <= 0)
                mLikeCountView.setVisibility(View.GONE);
            else
                mLikeCountView.setText(StringUtils.formatCount(photo.numberOfLike()));
        }
    }

    // Dims the text while it is being pressed
    static final class AlphaLinkMovementMethod extends LinkMovementMethod
    {
        /**
         * Created lazily on first request and then shared by every caller.
         */
        private static MovementMethod instance;

        public static MovementMethod sharedInstance()
        {
            if (instance == null)
                instance = new AlphaLinkMovementMethod();
            return instance;
        }

        /**
         * Down, move and action 11 set alpha to 0.5; any other action, such as up or cancel,
         * restores 1.0. Every event is then passed to LinkMovementMethod, so the link still gets
         * its click.
         */
        @Override
        public final boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event)
        {
            switch (event.getActionMasked())
            {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                case 11:
                    widget.setAlpha(0.5F);
                    break;
                default:
                    widget.setAlpha(1.0F);
            }
            return super.onTouchEvent(widget, buffer, event);
        }
    }
}
