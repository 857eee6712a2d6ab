/*
 * Fills the label area under a photo by grouping small child presenters, each owning one label
 * view and redrawing it on bind: created time or promotion link, comment count, recommendation
 * reason, like line, source text and visible-to-fans notice. The parent only decides which
 * children exist. Every child except the source label reads its photo, user or feed models in
 * onBind without null checks, so those must be set before binding. Three children listen on the
 * default EventBus, registering in onCreate and unregistering in onDestroy, and redraw on the main
 * thread when a matching comments or detail-remove event arrives.
 */
package com.velbeno.gifshow.detail.presenter.noneslide.label;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.annotation.registry.Holder;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.detail.comment2.CommentFragment;
import com.velbeno.gifshow.detail.event.CommentsEvent;
import com.velbeno.gifshow.detail.callback.CommentActionListener;
import com.velbeno.gifshow.entity.QComment;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.entity.feed.FeedCommonModel;
import com.velbeno.gifshow.entity.feed.VideoImageModel;
import com.velbeno.gifshow.events.DetailRemoveEvent;
import com.velbeno.gifshow.hybrid.WebEntryManager;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.util.ClickableLinkSpan;
import com.velbeno.gifshow.util.DisposableHelper;
import com.velbeno.gifshow.util.DrawableSpanBuilder;
import com.velbeno.gifshow.util.TimeFormatter;
import com.velbeno.gifshow.webview.WebViewActivity;
import com.velbeno.gifshow.widget.EmojiTextView;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.StringUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhotoLabelPresenter extends PresenterV2 {
    QPhoto photo;
    List<ClientContent.TagPackage> tagPackages;

    /**
     * Keeps both optional labels by passing true for showSource and showVisibleToFans.
     */
    public PhotoLabelPresenter(int displayType) {
        this(displayType, true, true);
    }

    /**
     * Children are added in a fixed order, and the created-text, comments, recommend and like
     * labels always appear. showSource and showVisibleToFans decide whether the last two
     * presenters exist at all, so a disabled label is never bound rather than merely hidden.
     */
    public PhotoLabelPresenter(int displayType, boolean showSource, boolean showVisibleToFans) {
        add(new CreatedTextPresenter(displayType));//created
        add(new CommentsBoxPresenter(displayType));//stat_comment
        add(new RecommendLabelPresenter());//recommend
        add(new LikeLabelPresenter());//stat_like
        if (showSource) {
            add(new SourceTextPresenter());//tv_source_desc
        }
        if (showVisibleToFans) {
            add(new VisibleToFansPresenter());//list_item_photo_label_visible_to_fans
        }
    }

    @Override
    protected final void onDestroy() {
    }

    /**
     * Shows the comment count row, or the no-comment notice when comments are off, and keeps it
     * current from CommentsEvent broadcasts.
     */
    public static class CommentsBoxPresenter extends PresenterV2 {
        @BindView(R.id.stat_comment)
        LinearLayout mCommentsBox;
        @BindView(R.id.more_comments)
        TextView mCommentsMore;
        CommentFragment fragment;
        QPhoto photo;
        /**
         * True only for displayType -1. In that mode an empty count removes the row with GONE, and
         * the more-comments text gets a click listener on bind.
         */
        private boolean hideWhenEmpty = false;

        public CommentsBoxPresenter(int displayType) {
            this.hideWhenEmpty = displayType == -1;
        }

        @Override
        protected final void onCreate() {
            super.onCreate();
            // Must stay paired with the unregister in onDestroy, since EventBus rejects
            // registering the same subscriber twice.
            EventBus.getDefault().register(this);
        }

        @Override
        protected final void onDestroy() {
            EventBus.getDefault().unregister(this);
            super.onDestroy();
        }

        @Override
        protected final void onBind() {
            if (this.hideWhenEmpty) {
                // A new listener is attached on every bind in hide-when-empty mode, replacing any
                // earlier one.
                this.mCommentsMore.setOnClickListener(new CommentsBoxClickListener(this));
            }
            updateCommentsBox();
        }

        /**
         * Derives the count from the photo and the open comment list, then sets the row and the
         * sibling divider together so they stay consistent.
         */
        private void updateCommentsBox() {
            RecyclerAdapter<QComment> pageList;
            if (this.fragment != null) {
                pageList = this.fragment.getPageList();
            } else {
                pageList = null;
            }
            // Takes the larger of the photo's stored count and the loaded list size, so comments
            // already in the list count even if the photo's number lags. For example, 4 on the
            // photo and 6 list items gives 6, and with no fragment the list side counts as 0.
            int max = Math.max(this.photo.numberOfComments(), pageList != null ? pageList.getItemCount() : 0);
            // Reset to visible first, since an earlier bind may have left the row hidden.
            this.mCommentsBox.setVisibility(View.VISIBLE);
            // A photo with comments disabled shows the limit notice whatever the count is.
            if (!this.photo.isAllowComment()) {
                this.mCommentsMore.setText(R.string.comment_limit);
            } else if (max > 0) {
                this.mCommentsMore.setText(getContext().getResources().getString(R.string.n_comments, new Object[]{Integer.valueOf(max)}));
            } else {
                // GONE frees the space; INVISIBLE keeps the row's height.
                this.mCommentsBox.setVisibility(this.hideWhenEmpty ? View.GONE : View.INVISIBLE);
            }
            // The divider is looked up in the row's parent, and layouts without it skip the
            // divider step.
            View findViewById = ((View) this.mCommentsBox.getParent()).findViewById(R.id.photo_desc_bottom_divider);
            if (findViewById == null) {
                return;
            }
            // The divider shows only when comments are allowed and at least one exists, so the
            // limit-notice row keeps an invisible divider.
            if (!this.photo.isAllowComment() || max <= 0) {
                findViewById.setVisibility(View.INVISIBLE);
            } else {
                findViewById.setVisibility(View.VISIBLE);
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(CommentsEvent commentsEvent) {
            // Only events whose position equals this activity's hashCode and whose photo equals
            // the bound one are taken, so updates for other screens or photos are ignored. The
            // event's photo object then replaces the bound one before recounting.
            if (this.getActivity() != null && commentsEvent.position == getActivity().hashCode() && this.photo.equals(commentsEvent.photo)) {
                this.photo = commentsEvent.photo;
                updateCommentsBox();
            }
        }
    }

    /**
     * Shows when the photo was created, a pending notice, or, for the author of a promoted photo,
     * a clickable promoting link.
     */
    public static class CreatedTextPresenter extends PresenterV2 {
        @BindView(R.id.created)
        TextView mView;
        QPhoto photo;
        QUser user;
        FeedCommonModel feed;
        VideoImageModel video;
        private int displayType;

        public CreatedTextPresenter(int displayType) {
            this.displayType = displayType;
        }

        @Override
        protected final void onBind() {
            updateCreatedText();
        }

        /**
         * Clears any click listener first, because an earlier pass in promoting mode may have
         * installed one that must not survive a plain timestamp.
         */
        private void updateCreatedText() {
            String displayTime = null;
            //清除点击事件
            this.mView.setOnClickListener(null);
            // A creation time that is not positive leaves nothing to show, so the label is hidden.
            if (feed.mCreated <= 0) {
                this.mView.setVisibility(View.GONE);
                return;
            }

            // The promoting form is used only when the signed-in user is the photo's author and
            // the feed's display style asks for the delivery icon.
            if (GifshowApplication.currentUser.getId().equals(this.user.getId()) && this.feed.mFansTopDisplayStyle != null && this.feed.mFansTopDisplayStyle.mShowDeliveryIcon) {
                TextView mView = this.mView;
                if (mView != null) {
                    TypedArray obtainStyledAttributes = getContext().getTheme().obtainStyledAttributes(com.velbeno.gifshow.R.styleable.PhotoTheme);
                    int color = obtainStyledAttributes.getColor(com.velbeno.gifshow.R.styleable.PhotoTheme_PhotoPanelSummaryTextColor, 0);
                    obtainStyledAttributes.recycle();
                    mView.setTextColor(color);
                    mView.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.label_drawable_padding));
                    mView.setText(R.string.promoting);
                    mView.setTextColor(getResources().getColor(R.color.default_link_color));
                    mView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.detail_icon_fans_top_normal, 0, 0, 0);
                    mView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SuppressLint("WrongConstant")
                        public final void onClick(View view) {
                            CreatedTextPresenter createdTextPresenter = CreatedTextPresenter.this;
                            // Opens a web view at the entry resolved for the promotion path, with
                            // the photo id appended to its query.
                            createdTextPresenter.getActivity().startActivity(WebViewActivity.createBuilder(view.getContext(), WebEntryManager.getInstance().getEntry("fanstop/index?from=8&photoId=") + CreatedTextPresenter.this.photo.getPhotoId()).build());
                        }
                    });
                    return;
                }
                return;
            }

            TextView mView = this.mView;
            if (mView != null) {
                TypedArray obtainStyledAttributes = getContext().getTheme().obtainStyledAttributes(com.velbeno.gifshow.R.styleable.PhotoTheme);
                // Theme color for summary text, falling back to text_color3_normal when the theme
                // does not define it.
                int color = obtainStyledAttributes.getColor(com.velbeno.gifshow.R.styleable.PhotoTheme_PhotoPanelSummaryTextColor, getResources().getColor(R.color.text_color3_normal));
                obtainStyledAttributes.recycle();
                mView.setTextColor(color);
                // A pending video shows the pending notice instead of any time.
                if (this.video != null && this.video.isPending()) {
                    mView.setText(R.string.video_is_pending);
                    mView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                } else {
                    if (this.video != null) {
                        displayTime = this.video.mDisplayTime;
                    }
                    CharSequence createdText;
                    // With displayType 8 and a display time from the video, that string is shown
                    // as is. Every other case formats mCreated through TimeFormatter.
                    if (this.displayType != 8 || displayTime == null) {
                        createdText = TimeFormatter.formatTime(GifshowApplication.getAppContext(), this.feed.mCreated);
                    } else {
                        createdText = displayTime;
                    }
                    mView.setText(createdText);
                    // Drawables are cleared so the promotion icon from an earlier pass does not
                    // stay beside a plain time.
                    mView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    return;
                }
            }
        }

        @Override
        protected final void onCreate() {
            EventBus.getDefault().register(this);
        }

        @Override
        protected final void onDestroy() {
            EventBus.getDefault().unregister(this);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(DetailRemoveEvent detailRemoveEvent) {
            // Acts only on an event for the same user and the same non-empty photo id.
            if (detailRemoveEvent != null && detailRemoveEvent.photo != null && detailRemoveEvent.photo.getUser().equals(this.photo.getUser()) && !TextUtils.isEmpty(detailRemoveEvent.photo.getPhotoId()) && detailRemoveEvent.photo.getPhotoId().equals(this.photo.getPhotoId())) {
                // A non-pending event photo clears the bound photo's pending flag, and either way
                // the label is redrawn.
                if (!detailRemoveEvent.photo.isPending()) {
                    this.photo.setIsPending(false);
                }
                this.updateCreatedText();
            }
        }
    }

    /**
     * Renders the like line: an icon followed by liker names or a like count, redrawn each time
     * the model emits.
     */
    public static class LikeLabelPresenter extends PresenterV2 {
        @BindView(R.id.stat_like)
        View mView;
        VideoImageModel model;
        FeedCommonModel feedModel;
        BaseRecyclerFragment pageList;
        QUser user;
        QPhoto photo;
        Holder<CommentActionListener> loggerProvider;

        @Override
        protected final void onBind() {
            // Starts the photo entity syncing with the page list fragment's lifecycle before the
            // first render.
            this.photo.mEntity.startSyncWithFragment(this.pageList.lifecycle());
            // Renders from the current model right away. The subscription below redraws on each
            // later emission and is tied to the fragment by observeUntilDestroy.
            this.renderLikes(this.model);

            DisposableHelper.observeUntilDestroy(this.model, this.pageList).subscribe(this::renderLikes);
        }

        void renderLikes(VideoImageModel videoImageModel) {
            // A missing model or zero likes hides the whole row.
            if (videoImageModel == null || videoImageModel.mLikeCount == 0) {
                mView.setVisibility(View.GONE);
                return;
            }
            mView.setVisibility(View.VISIBLE);
            EmojiTextView emojiTextView = (EmojiTextView) mView.findViewById(R.id.number_like);
            if (emojiTextView != null) {
                emojiTextView.setMovementMethod(LinkMovementMethod.getInstance());
                // The text is emptied first because everything below is appended, and renderLikes
                // runs again on every model emission.
                emojiTextView.setText("");
                TypedArray obtainStyledAttributes = getContext().getTheme().obtainStyledAttributes(com.velbeno.gifshow.R.styleable.PhotoTheme);
                int resourceId = obtainStyledAttributes.getResourceId(com.velbeno.gifshow.R.styleable.PhotoTheme_PhotoLikeIcon, R.drawable.detail_icon_like_normal);
                int color = obtainStyledAttributes.getColor(com.velbeno.gifshow.R.styleable.PhotoTheme_PhotoPanelDescTextColor, getResources().getColor(R.color.text_color2_normal));
                int linkColor = obtainStyledAttributes.getColor(com.velbeno.gifshow.R.styleable.PhotoTheme_PhotoLikersUserLinkColor, getResources().getColor(R.color.default_link_color));
                obtainStyledAttributes.recycle();
                Activity activity = getActivity();
                // The like icon span leads the line, with label_margin_right as its padding.
                DrawableSpanBuilder likeIcon = new DrawableSpanBuilder(activity, resourceId);
                likeIcon.padding = activity.getResources().getDimensionPixelSize(R.dimen.label_margin_right);
                emojiTextView.append(likeIcon.build());
                List<QUser> extraLikers = videoImageModel.mExtraLikers;
                List<QUser> followLikers = videoImageModel.mFollowLikers;
                String likeText;
                SpannableString spannableString;
                ClickableLinkSpan clickableLinkSpan;
                SpannableStringBuilder buildLikerNames;
                // There are three forms. Extra likers are listed by name. With no follow likers
                // either, a plain count such as 12 is followed by the likes string. Otherwise the
                // follow likers are listed by name, plus the remaining count.
                if (extraLikers != null && !extraLikers.isEmpty()) {
                    emojiTextView.append(buildLikerNames(extraLikers, linkColor, false));
                } else if (followLikers == null || followLikers.isEmpty()) {
                    likeText = this.model.mLikeCount + " " + GifshowApplication.getAppContext().getString(R.string.likes_new);
                    spannableString = new SpannableString(likeText);
                    // The count links to the liker list only when the signed-in user is the
                    // author, and anyone else sees it in the theme text color.
                    if (StringUtils.equals(user.getId(), GifshowApplication.currentUser.getId())) {
                        clickableLinkSpan = new ClickableLinkSpan(String.format("ksgz://users/liker/%s/%s", user.getId(), this.model.mPhotoId), "likers", likeText)
                                .setOpenAnimation(R.anim.slide_in_from_right, R.anim.placehold_anim)
                                .setCloseAnimation(R.anim.placehold_anim, R.anim.slide_out_to_right);
                        clickableLinkSpan.useCustomColor = true;
                        clickableLinkSpan.linkColor = linkColor;
                        spannableString.setSpan(clickableLinkSpan, 0, spannableString.length(), 17);
                    } else {
                        spannableString.setSpan(new ForegroundColorSpan(color), 0, spannableString.length(), 17);
                    }
                    emojiTextView.append(spannableString);
                } else {
                    // Follow likers are always clickable, tagged as mutual likers.
                    buildLikerNames = buildLikerNames(followLikers, linkColor, true);
                    // When more people liked than the follow likers listed, the total is added.
                    // For example, 3 names and 10 likes give the names, prefix, count and suffix,
                    // while 3 names and 3 likes give the names and suffix only.
                    if (this.model.mLikeCount > followLikers.size()) {
                        buildLikerNames.append(" ").append(getString(R.string.photo_detail_like_prefix));
                        likeText = GifshowApplication.getAppContext().getString(R.string.photo_detail_like_user_count, photo.numberOfLike());
                        spannableString = new SpannableString(likeText);
                        if (StringUtils.equals(photo.getUserId(), GifshowApplication.currentUser.getId())) {
                            clickableLinkSpan = new ClickableLinkSpan(String.format("ksgz://users/liker/%s/%s", photo.getUserId(), photo.getPhotoId()), "likers", likeText)
                                    .setOpenAnimation(R.anim.slide_in_from_right, R.anim.placehold_anim)
                                    .setCloseAnimation(R.anim.placehold_anim, R.anim.slide_out_to_right);
                            clickableLinkSpan.useCustomColor = true;
                            clickableLinkSpan.linkColor = linkColor;
                            spannableString.setSpan(clickableLinkSpan, 0, spannableString.length(), 17);
                        } else {
                            spannableString.setSpan(new ForegroundColorSpan(color), 0, spannableString.length(), 17);
                        }
                        buildLikerNames.append(spannableString)
                                .append(getString(R.string.photo_detail_like_suffix_new));
                    } else {
                        buildLikerNames.append(" ")
                                .append(getString(R.string.photo_detail_like_suffix_new));
                    }
                    emojiTextView.append(buildLikerNames);
                    // Reports the shown follow likers, with action code 921 and the like total,
                    // through the listener held in loggerProvider.
                    if (!CollectionUtils.isEmpty(followLikers)) {
                        CommentActionListener commentActionListener = this.loggerProvider.get();
                        CommentActionListener.CommentAction createComment = CommentActionListener.CommentAction.createComment(921, String.valueOf(photo.numberOfLike()));
                        createComment.users = followLikers;
                        commentActionListener.onCommentRemoved(createComment);
                    }
                }
            }
        }

        /**
         * Joins the names of the users in list, appending the separator after each. Users with an
         * empty name are skipped, so a list of only empty names yields an empty builder.
         */
        private SpannableStringBuilder buildLikerNames(List<QUser> list, int linkColor, boolean mutual) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            String separator = getString(R.string.multi_parts_separator);
            for (QUser user : list) {
                if (!StringUtils.isEmpty(user.getName())) {
                    // Mutual likers are always clickable. Other likers are clickable only when the
                    // signed-in user owns the photo, and plain text otherwise.
                    if (mutual) {
                        spannableStringBuilder
                                .append(user.getClickableName(String.format("mutual_liker_%s", user.getId()), linkColor, photo))
                                .append(separator);
                    } else if (StringUtils.equals(photo.getUserId(), GifshowApplication.currentUser.getId())) {
                        spannableStringBuilder
                                .append(user.getClickableName(String.format("liker_%s", user.getId()), linkColor, photo))
                                .append(separator);
                    } else {
                        spannableStringBuilder
                                .append(user.getName())
                                .append(separator);
                    }
                }
            }
            // Trims the trailing separator in two steps. If the second-to-last char is a comma,
            // three chars are dropped, and then a last char equal to the separator's first char is
            // dropped. With a separator of ',' and users Ann and Bob, 'Ann,Bob,' skips the first
            // test and loses its final comma, giving 'Ann,Bob'.
            if (spannableStringBuilder.length() > 3 && ',' == spannableStringBuilder.charAt(spannableStringBuilder.length() - 2)) {
                spannableStringBuilder.delete(spannableStringBuilder.length() - 3, spannableStringBuilder.length());
            }
            if (spannableStringBuilder.length() > 0 && separator.length() > 0 && spannableStringBuilder.charAt(spannableStringBuilder.length() - 1) == separator.charAt(0)) {
                spannableStringBuilder.delete(spannableStringBuilder.length() - 1, spannableStringBuilder.length());
            }
            return spannableStringBuilder;
        }
    }

    /**
     * Shows the feed's recommendation reason and hides the view when StringUtils reports that
     * reason empty.
     */
    public static class RecommendLabelPresenter extends PresenterV2 {
        @BindView(R.id.recommend_reason_tv)
        TextView mView;
        FeedCommonModel feed;

        @Override
        protected final void onBind() {
            if (StringUtils.isEmpty(this.feed.mDisplayRecoReason)) {
                this.mView.setVisibility(View.GONE);
                return;
            }
            this.mView.setVisibility(View.VISIBLE);
            this.mView.setText(this.feed.mDisplayRecoReason);
        }
    }

    /**
     * Always hides the source description, whatever the photo.
     */
    public static class SourceTextPresenter extends PresenterV2 {
        @BindView(R.id.tv_source_desc)
        TextView mView;

        @Override
        protected final void onBind() {
            this.mView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows who may see the photo: a fans-only notice, a message-group notice that is logged when
     * shown and when tapped, or nothing. The choice is re-evaluated on detail-remove events of
     * type 5.
     */
    public static class VisibleToFansPresenter extends PresenterV2 {
        @BindView(R.id.list_item_photo_label_visible_to_fans)
        View mView;
        @BindView(R.id.visible_to_fans)
        TextView mVisibleTarget;
        QPhoto photo;
        QUser user;
        VideoImageModel model;

        @Override
        protected final void onBind() {
            updateVisibility();
        }

        private void updateVisibility() {
            // Cases apply in order. A public photo from a private account viewed by someone else
            // shows the fans-only text. Otherwise a non-public photo, or one without a message
            // group id, hides the row. What is left is a public photo with a group id, shown with
            // the group text and logged.
            if (this.model.isPublic() && this.user.isPrivate() && !this.user.getId().equals(GifshowApplication.currentUser.getId())) {
                this.mView.setVisibility(View.VISIBLE);
                this.mVisibleTarget.setText(R.string.only_visible_to_fans);
            } else if (!this.model.isPublic() || StringUtils.isEmpty(this.photo.getMessageGroupId())) {
                this.mView.setVisibility(View.GONE);
            } else {
                this.mView.setVisibility(View.VISIBLE);
                this.mVisibleTarget.setTextColor(this.getActivity().getResources().getColor(R.color.text_color4_normal));
                this.mVisibleTarget.setText(R.string.message_only_group_see);
                // The show event names the group id with action 455, matching the click event
                // below.
                ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
                elementPackage.action = 455;
                elementPackage.name = this.photo.getMessageGroupId();
                ClientLogger.logShowEvent(6, elementPackage, null);
            }
        }

        @OnClick({R.id.visible_to_fans})
        void onGotoGroupMemberList() {
            // Logs the same action and group id as the show event, adding type 1, through
            // logClickEvent.
            ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
            elementPackage.action = 455;
            elementPackage.name = this.photo.getMessageGroupId();
            elementPackage.type = 1;
            ClientLogger.logClickEvent(1, elementPackage, null);
        }

        @Override
        protected final void onCreate() {
            EventBus.getDefault().register(this);
        }

        @Override
        protected final void onDestroy() {
            EventBus.getDefault().unregister(this);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(DetailRemoveEvent detailRemoveEvent) {
            // Only type 5 events trigger a recheck. No photo match is made, so every bound
            // instance re-evaluates.
            if (detailRemoveEvent.type == 5) {
                this.updateVisibility();
            }
        }
    }
}
