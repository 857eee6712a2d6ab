/*
 * A recycler adapter of QUser rows whose row layout and presenter set depend on the list type
 * given at construction. onCreatePresenterHolder picks a layout and stacks presenters for name,
 * follow state, alias editing, detail text and row clicks. On the signed-in user's own follower
 * list, each row also gets a slide-out panel with block and remove-follower buttons. The adapter
 * is slide listener for every such row and tracks the last one slid so only one stays open.
 * closeOpenSlide closes that row after either button starts its request.
 */
package com.velbeno.gifshow.users;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.Presenter;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.fragment.ProgressFragment;
import com.velbeno.gifshow.fragment.user.SimpleUserPresenter;
import com.velbeno.gifshow.fragment.user.SimpleUserTextPresenter;
import com.velbeno.gifshow.fragment.user.UserDetailPresenter;
import com.velbeno.gifshow.fragment.user.UserFollowPresenter;
import com.velbeno.gifshow.fragment.user.UserItemPresenter;
import com.velbeno.gifshow.gamelive.api.GameLiveServices;
import com.velbeno.gifshow.recycler.BaseRecyclerPresenter;
import com.velbeno.gifshow.recycler.PresenterViewHolder;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.gifshow.retrofit.error.ErrorDialogConsumer;
import com.velbeno.gifshow.util.DimenUtils;
import com.velbeno.gifshow.widget.EmojiTextView;
import com.velbeno.gifshow.widget.HorizontalSlideView;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.TouchUtils;
import com.velbeno.utility.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class UserListAdapter extends RecyclerAdapter<QUser> implements HorizontalSlideView.OnSlideListener {
    /**
     * The last row reported through onSlide; it may already be closed.
     */
    private HorizontalSlideView slideView;
    private String listType;
    /**
     * Fixed at construction; it decides both the slide layout and whether
     * UserSlideOperatePresenter is added.
     */
    private boolean slideOperable;
    /**
     * Each holder created appends its presenter here, and nothing in this class removes them, so
     * the lists cover every row view built so far.
     */
    private List<UserEditAliasPresenter> editAliasPresenters = new ArrayList<>();
    private List<SimpleUserPresenter> simpleUserPresenters = new ArrayList<>();
    /**
     * Copied into each new presenter only when its holder is created.
     */
    private boolean editMode = false;

    public UserListAdapter(String listType, String currentOwnerId) {
        this.listType = listType;
        // True only for a FOLLOWER list whose non-empty owner id equals the non-empty signed-in
        // user id: owner "42" viewed by user "42" gives true, and by user "7" gives false.
        this.slideOperable = "FOLLOWER".equals(listType) && !StringUtils.isEmpty((CharSequence) currentOwnerId) && !StringUtils.isEmpty((CharSequence) GifshowApplication.currentUser.getId())?GifshowApplication.currentUser.getId().equals(currentOwnerId):false;
    }

    public final void closeOpenSlide() {
        if(this.slideView != null && this.slideView.mOpened) {
            this.slideView.close(true);
        }

    }

    @Override
    public final void onSlide(HorizontalSlideView v) {
        // Closes the previously tracked row when a different one slides, so at most one panel is
        // open; sliding the same row again just keeps tracking it.
        if(this.slideView != null && this.slideView != v && this.slideView.mOpened) {
            this.slideView.close(true);
        }

        this.slideView = v;
    }

    @Override
    public final PresenterViewHolder onCreatePresenterHolder(ViewGroup parent, int viewType) {
        View followerView;
        // The slide layout takes priority over list type; otherwise FOLLOWING and FOLLOWER get the
        // alias layout and every other type gets the plain follow layout.
        if(this.slideOperable) {
            followerView = TouchUtils.inflateView(parent, R.layout.list_item_user_follow_with_slide);
        } else if(!"FOLLOWING".equals(this.listType) && !"FOLLOWER".equals(this.listType)) {
            followerView = TouchUtils.inflateView(parent, R.layout.list_item_user_follow);
        } else {
            followerView = TouchUtils.inflateView(parent, R.layout.list_item_alias_user_follow);
        }

        Presenter presenter = new Presenter<>();
        boolean isAliasEnabled = AppPreferences.isEnableRelationAlias();
        UserClickListener listener = new UserClickListener(this);
        SimpleUserPresenter simpleUserPresenter = new SimpleUserPresenter(isAliasEnabled, listener);
        // editMode is copied here, so existing presenters keep the value they were built with
        // unless updated through the two lists.
        simpleUserPresenter.useItemListener = this.editMode;
        this.simpleUserPresenters.add(simpleUserPresenter);
        presenter.add(0, simpleUserPresenter);
        presenter.add(0, new UserFollowPresenter());
        UserEditAliasPresenter editAliasPresenter = new UserEditAliasPresenter();
        editAliasPresenter.editing = this.editMode;
        this.editAliasPresenters.add(editAliasPresenter);
        // UserEditAliasPresenter's binding requires follower_layout and right_arrow, so all three
        // layouts chosen above must contain them.
        presenter.add(0, editAliasPresenter);
        // FOLLOWING and FOLLOWER share the same presenters; FRIEND_FOLLOWERS adds detail but uses
        // SimpleUserTextPresenter, and other types such as NOTICE get only the text presenter.
        if("FOLLOWING".equals(this.listType)) {
            presenter.add(R.id.detail, new UserDetailPresenter());
            presenter.add(R.id.text, new AliasUserTextPresenter());
        } else if("FOLLOWER".equals(this.listType)) {
            presenter.add(R.id.detail, new UserDetailPresenter());
            presenter.add(R.id.text, new AliasUserTextPresenter());
        } else if("FRIEND_FOLLOWERS".equals(this.listType)) {
            presenter.add(R.id.detail, new UserDetailPresenter());
            presenter.add(R.id.text, new SimpleUserTextPresenter());
        } else {
            presenter.add(R.id.text, new SimpleUserTextPresenter());
        }

        // Only the slide layout has the sliding view and the two buttons that
        // UserSlideOperatePresenter's binding requires, so this must stay tied to slideOperable.
        if(this.slideOperable) {
            presenter.add(0, new UserSlideOperatePresenter());
        }

        presenter.add(0, new UserItemPresenter());
        return new PresenterViewHolder(followerView, presenter);
    }

    public class AliasUserTextPresenter extends BaseRecyclerPresenter<QUser> {
        @BindView(2131494128)
        EmojiTextView mTextView;

        @Override
        protected final void onCreate() {
            super.onCreate();
            ButterKnife.bind(this, this.getView());
        }

        @Override
        protected final void onBind() {
            this.mTextView.setSingleLine();
            this.mTextView.setPreventDeadCycleInvalidate(true);
            // The text is cleared as well as hidden so a recycled row cannot keep the previous
            // user's reason.
            if(TextUtils.isEmpty(this.model.getFollowReason())) {
                this.mTextView.setVisibility(View.GONE);
                this.mTextView.setText("");
            } else {
                this.mTextView.setVisibility(View.VISIBLE);
                this.mTextView.setText(this.model.getFollowReason());
            }

        }
    }

    public class FollowRelationPresenter extends BaseRecyclerPresenter<QUser> {
        @BindView(2131493645)
        LinearLayout mMissUFollowRelationLayout;

        @Override
        protected final void onCreate() {
            super.onCreate();
            ButterKnife.bind(this, this.getView());
        }

        @Override
        protected final void onBind() {
            // Recycled rows keep earlier tags, so they are removed before one styled TextView is
            // added per string; an empty list leaves the layout empty.
            this.mMissUFollowRelationLayout.removeAllViews();
            for(String text : this.model.getMissURelation()) {
                TextView textView = new TextView(this.getContext());
                textView.setText(text);
                textView.setTextColor(DimenUtils.getColor(R.color.list_item_light_black));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0F);
                textView.setIncludeFontPadding(false);
                textView.setBackgroundResource(R.drawable.follow_relation_bg);
                textView.setPadding(DimenUtils.dpToPx(6.0F), DimenUtils.dpToPx(2.0F), DimenUtils.dpToPx(6.0F), DimenUtils.dpToPx(2.0F));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = DimenUtils.dpToPx(5.0F);
                layoutParams.rightMargin = DimenUtils.dpToPx(5.0F);
                textView.setLayoutParams(layoutParams);
                this.mMissUFollowRelationLayout.addView(textView);
            }

        }
    }

    public class UserEditAliasPresenter extends BaseRecyclerPresenter<QUser> {
        @BindView(2131493352)
        View mFollowerLayout;
        @BindView(2131493893)
        ImageView mRightArrow;
        boolean editing = false;

        @Override
        protected final void onCreate() {
            super.onCreate();
            ButterKnife.bind(this, this.getView());
        }

        @Override
        protected final void onBind() {
            // findViewById may return null here, so rows whose layout lacks follow_relation skip
            // this step; when present, the view shows only if relation alias is enabled and the
            // user is a friend.
            View followRelation = this.getView().findViewById(R.id.follow_relation);
            if(followRelation != null) {
                followRelation.setVisibility(AppPreferences.isEnableRelationAlias() && this.model.isFriend()?View.VISIBLE:View.GONE);
                // Outside edit mode the badge is shifted 10 dp, converted to pixels; in edit mode
                // it sits at its laid-out position, and the arrow switches to the edit icon.
                if(!this.editing) {
                    followRelation.setTranslationX(UiUtils.dpToPx(this.getContext(), 10.0F));
                } else {
                    followRelation.setTranslationX(0.0F);
                }
            }

            if(!this.editing) {
                this.mRightArrow.setImageResource(R.drawable.follow_arrow_right);
            } else {
                this.mRightArrow.setImageResource(R.drawable.follow_btn_edit_black);
            }

        }
    }

    class UserSlideOperatePresenter extends BaseRecyclerPresenter<QUser> {
        @BindView(2131494017)
        HorizontalSlideView mHorizontalListView;
        /** The adapter whose row this is; the request consumers take the user out of it. */
        final UserListAdapter adapter = UserListAdapter.this;

        @Override
        protected final void onCreate() {
            super.onCreate();
            ButterKnife.bind(this, this.getView());
        }

        @Override
        protected final void onBind() {
            // Each bind registers the adapter as slide listener so onSlide can track this row, and
            // close(false) resets a recycled row that was left open.
            this.mHorizontalListView.setOnSlideListener(UserListAdapter.this);
            this.mHorizontalListView.setOffsetDelta(0.33F);
            this.mHorizontalListView.close(false);
        }

        @OnClick({2131493875})
        void removeFollow() {
            // The context must be a GifshowActivity, or this cast throws ClassCastException.
            final GifshowActivity activity = (GifshowActivity)this.getContext();
            final ProgressFragment progressFragment = new ProgressFragment();
            // The error handler below dismisses this non-cancelable dialog after showing the
            // error; FollowSuccessConsumer receives it for the success path.
            progressFragment.setTitle(R.string.model_loading).setCancelable(false);
            progressFragment.show(activity.getSupportFragmentManager(), "runner");

            // followUser is called with this row's user id and 3; the open slide is closed right
            // after subscribing, without waiting for the response.
            GameLiveServices.liveService().followUser(this.model.getId(), 3,null,null).map(new ResponseMapper<>()).subscribe(new FollowSuccessConsumer(this, progressFragment), new ErrorDialogConsumer(activity) {
                @Override
                public final void accept(Object throwable) {
                    // accept takes an Object, so it casts to Throwable and routes to handleError,
                    // which shows the error through the base class before dismissing the progress
                    // dialog.
                    this.handleError((Throwable)throwable);
                }

                @Override
                public final void handleError(Throwable throwable) {
                    super.handleError(throwable);
                    progressFragment.dismiss();
                }
            });
            UserListAdapter.this.closeOpenSlide();
        }

        @OnClick({2131492988})
        void blockUser() {
            GifshowActivity activity = (GifshowActivity)this.getContext();
            final ProgressFragment progressFragment = new ProgressFragment();
            progressFragment.setTitle(R.string.model_loading).setCancelable(false);
            progressFragment.show(activity.getSupportFragmentManager(), "runner");

            // Sends the signed-in user's id, this row's user id and the activity's page URL;
            // BlacklistSuccessConsumer gets this presenter and the dialog for the success path,
            // and errors dismiss the dialog as in removeFollow.
            GifshowApplication.getApiService().blockUserAdd(GifshowApplication.currentUser.getId(), this.model.getId(), activity.getPageUrl(), (String)null).map(new ResponseMapper<>()).subscribe(new BlacklistSuccessConsumer(this, progressFragment), new ErrorDialogConsumer(activity) {
                @Override
                public final void accept(Object throwable) {
                    this.handleError((Throwable)throwable);
                }

                @Override
                public final void handleError(Throwable throwable) {
                    super.handleError(throwable);
                    progressFragment.dismiss();
                }
            });
            UserListAdapter.this.closeOpenSlide();
        }
    }
}
