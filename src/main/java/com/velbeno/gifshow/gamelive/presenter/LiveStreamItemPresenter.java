/*
 * Binds one live-stream feed item to its card: cover image, caption, watcher count, author, a
 * right-hand mark, a corner tip and a two-part tag strip. onCreate adds
 * RecommendLiveItemWidthPresenter as a child that sizes the cover. onBind runs top to bottom: it
 * defaults the display config, loads the cover through Fresco with a CoverImageListener that
 * reports to the launch monitor, then sets text and visibility region by region. The tag strip
 * reads the tip image's visibility, so the corner-marker block must run before it. photo and
 * feedModel must be non-null.
 */
package com.velbeno.gifshow.gamelive.presenter;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.request.ImageRequest;
import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.QLivePlayConfig;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.entity.feed.FeedCommonModel;
import com.velbeno.gifshow.gamelive.adapter.LiveStreamListAdapter.LiveStreamConfig;
import com.velbeno.gifshow.gamelive.fragment.GameZoneLogger;
import com.velbeno.gifshow.gamelive.model.QGameInfoWrapper;
import com.velbeno.gifshow.gamelive.model.QGameTag;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.image.PhotoImageContext;
import com.velbeno.gifshow.image.tools.ImageSource;
import com.velbeno.gifshow.image.tools.PhotoImageRequests;
import com.velbeno.gifshow.image.tools.PhotoImageSize;
import com.velbeno.gifshow.util.DimenUtils;

public class LiveStreamItemPresenter extends PresenterV2 {
    QPhoto photo;
    @BindView(2131493405)
    KwaiImageView mCoverView;
    @BindView(2131493396)
    TextView mCaptionTextView;
    @BindView(2131493406)
    TextView mGameNameTextView;
    @BindView(2131493408)
    TextView mWatchPersonTextView;
    @BindView(2131493395)
    TextView mAuthorTextView;
    @BindView(2131493404)
    ConstraintLayout mContainerView;
    @BindView(2131493413)
    KwaiImageView mTipImageView;
    @BindView(2131493414)
    TextView mTipText;
    @BindView(2131493410)
    LinearLayout mRightMarkLayout;
    @BindView(2131493407)
    LinearLayout mMmuTagLayout;
    @BindView(2131493411)
    TextView mTag1Text;
    @BindView(2131493412)
    TextView mTag2Text;
    FeedCommonModel feedModel;
    LiveStreamConfig displayConfig;
    QUser user;
    /**
     * Read in the id 1001 branch, where it is assigned only when gameTag's category is Hero.
     */
    String tagName;
    QGameTag gameTag;
    /**
     * Both sizes are converted from 4dp and 14dp once, when the class loads, and are shared by
     * every item.
     */
    private static final int tinyPadding = DimenUtils.dpToPx(4.0F);
    private static final int largeMargin = DimenUtils.dpToPx(14.0F);

    /**
     * Gives an empty string when gameTag is null, so the label comparisons below simply fail to
     * match instead of dereferencing null.
     */
    private String getTagName() {
        return this.gameTag == null ? "" : this.gameTag.mTagName.trim();
    }
    @Override
    protected final void onCreate() {
        super.onCreate();
        // The child shares this presenter's bound views and sets the cover's width and height.
        add(new RecommendLiveItemWidthPresenter());
    }

    @Override
    protected final void onBind() {
        super.onBind();
        GifshowApplication.getLaunchMonitor().onCoverFetchStart();
        // With no injected config, only enableTag is on, so the game name is hidden and the author
        // row is shown.
        if (this.displayConfig == null) {
            LiveStreamConfig config = new LiveStreamConfig();
            config.enableCover = false;
            config.enableBadge = false;
            config.enableTag = true;
            config.enableTitle = false;
            this.displayConfig = config;
        }
        // The 12dp bottom margin is written only when enableTitle is true; otherwise the existing
        // margin is left untouched.
        if (this.displayConfig.enableTitle) {
            android.view.ViewGroup.MarginLayoutParams lp = (android.view.ViewGroup.MarginLayoutParams) this.mContainerView.getLayoutParams();
            lp.bottomMargin = DimenUtils.dpToPx(12.0F);
        }

        // The context carries the cover URL, feed id and photo. It is passed as the caller
        // context, so the listener's onSubmit can capture it.
        String coverPath = this.feedModel.getCoverURL();
        PhotoImageContext.Builder builder = new PhotoImageContext.Builder();
        builder.imageSource = ImageSource.FEED_COVER;
        builder.url = coverPath;
        builder.photoId = this.feedModel.mId;
        PhotoImageContext ic = builder.withPhoto(this.photo).build();
        KwaiImageView coverView = this.mCoverView;
        QPhoto coverPhoto = this.photo;
        PhotoImageSize size = PhotoImageSize.MIDDLE;
        CoverImageListener listener = new CoverImageListener();
        // The placeholder colour comes from the photo, so the card shows that tint until an image
        // arrives.
        ImageRequest[] requests = PhotoImageRequests.createLiveRequests(coverPhoto);
        coverView.setPlaceHolderImage(new ColorDrawable(coverPhoto.getColor()));
        AbstractDraweeController controller;
        if (requests.length > 0) {
            // The requests are tried in array order and the first one that yields an image is
            // shown. The old controller is passed in so Fresco can reuse it for this recycled
            // view. With no requests, no controller is set and no cover is fetched.
            controller = Fresco.newDraweeControllerBuilder()
                    .setCallerContext(ic)
                    .setOldController(coverView.getController())
                    .setControllerListener(listener)
                    .setFirstAvailableImageRequests(requests, false)
                    .build();
        } else {
            controller = null;
        }
        coverView.setController(controller);
        String caption = this.photo.getCaption();
        // Falls back to a formatted default caption only when the caption is empty and a user name
        // exists; if both are empty, the empty caption is set.
        if (TextUtils.isEmpty(caption) && !TextUtils.isEmpty(this.photo.getUserName())) {
            caption = GifshowApplication.getAppContext().getString(R.string.live_stream_caption_default_text, new Object[]{this.photo.getUserName()});
        }

        this.mCaptionTextView.setText(caption);
        QLivePlayConfig livePlayConfig = this.photo.getLivePlayConfig();
        // Shows "0" when the photo has no play config; the game name stays null in that case.
        String watchingCount = livePlayConfig == null?"0":livePlayConfig.mWatchingCount;
        String gameName = null;
        if(livePlayConfig != null && livePlayConfig.mGameInfoWrapper!=null){
            gameName = livePlayConfig.mGameInfoWrapper.getGameName();
        }
        // With enableCover, only the game name line changes. Without it, the game name is hidden
        // and the author is re-anchored below the caption and to the left of the watcher count.
        // endToEnd is set to -1 to drop its old end constraint.
        if (this.displayConfig.enableCover) {
            if (!TextUtils.isEmpty(gameName)) {
                this.mGameNameTextView.setText(gameName);
                this.mGameNameTextView.setVisibility(View.VISIBLE);

            } else {
                this.mGameNameTextView.setVisibility(View.GONE);

            }
        } else {
            this.mGameNameTextView.setVisibility(View.GONE);
            this.mCaptionTextView.setVisibility(View.VISIBLE);
            this.mCaptionTextView.setTextColor(this.getResources().getColor(R.color.translucent_80_white));
            this.mAuthorTextView.setTextColor(this.getResources().getColor(R.color.live_author_text_color));
            ((ConstraintLayout.LayoutParams) this.mAuthorTextView.getLayoutParams()).topToBottom = this.mCaptionTextView.getId();
            ((ConstraintLayout.LayoutParams) this.mAuthorTextView.getLayoutParams()).endToStart = this.mWatchPersonTextView.getId();
            ((ConstraintLayout.LayoutParams) this.mAuthorTextView.getLayoutParams()).endToEnd = -1;
            ((ConstraintLayout.LayoutParams) this.mAuthorTextView.getLayoutParams()).topMargin = DimenUtils.dpToPx(4.0F);
            ((ConstraintLayout.LayoutParams) this.mWatchPersonTextView.getLayoutParams()).topToBottom = this.mCaptionTextView.getId();
        }

        this.mWatchPersonTextView.setText(watchingCount);
        // INVISIBLE rather than GONE, so the author slot keeps its space and the constraints
        // anchored to it still hold.
        if (!this.displayConfig.enableTag || this.photo.getUser() == null) {
            this.mAuthorTextView.setVisibility(View.INVISIBLE);
        } else {
            this.mAuthorTextView.setText(this.photo.getUserName());
            this.mAuthorTextView.setVisibility(View.VISIBLE);
        }

        // The layout is cleared first so a rebound view never stacks marks. A red pack wins over a
        // bet, so at most one mark is added.
        this.mRightMarkLayout.removeAllViews();
        ImageView mark;
        if (this.feedModel.mHasRedPack) {
            mark = new ImageView(this.getContext());
            mark.setImageResource(R.drawable.live_ico_cover_red_envelope);
            this.mRightMarkLayout.addView(mark);
            this.mRightMarkLayout.setVisibility(View.VISIBLE);
        } else if (this.feedModel.mHasBet) {
            mark = new ImageView(this.getContext());
            mark.setImageResource(R.drawable.live_ico_cover_quiz);
            this.mRightMarkLayout.addView(mark);
            this.mRightMarkLayout.setVisibility(View.VISIBLE);
        } else {
            this.mRightMarkLayout.setVisibility(View.GONE);
        }

        // There are three outcomes. With URLs, the image shows, and the text appears only if it
        // has a description, with a 14dp left margin and padding. With only a description, the
        // image is INVISIBLE and the text gets 4dp spacing and another background. Otherwise both
        // are hidden.
        if (this.feedModel.mCornerMarker != null) {
            if (this.feedModel.mCornerMarker.mUrls != null && this.feedModel.mCornerMarker.mUrls.length != 0) {
                this.mTipImageView.setVisibility(View.VISIBLE);
                this.mTipImageView.bindUrls(this.feedModel.mCornerMarker.mUrls);
                if (TextUtils.isEmpty(this.feedModel.mCornerMarker.mDesc)) {
                    this.mTipText.setVisibility(View.GONE);
                } else {
                    this.mTipText.setVisibility(View.VISIBLE);
                    this.mTipText.setText(this.feedModel.mCornerMarker.mDesc);
                    this.mTipText.setBackgroundResource(R.drawable.bg_game_live_tip);
                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) this.mTipText.getLayoutParams();
                    lp.leftMargin = largeMargin;
                    this.mTipText.setPadding(largeMargin, 0, tinyPadding, 0);
                }
            } else if (!TextUtils.isEmpty(this.feedModel.mCornerMarker.mDesc)) {
                this.mTipImageView.setVisibility(View.INVISIBLE);
                this.mTipText.setVisibility(View.VISIBLE);
                this.mTipText.setText(this.feedModel.mCornerMarker.mDesc);
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) this.mTipText.getLayoutParams();

                lp.leftMargin = tinyPadding;
                this.mTipText.setPadding(tinyPadding, 0, tinyPadding, 0);
                this.mTipText.setBackgroundResource(R.drawable.bg_game_live_tip_without_img);
            } else {
                this.mTipImageView.setVisibility(View.GONE);
                this.mTipText.setVisibility(View.GONE);
            }
        } else {
            this.mTipImageView.setVisibility(View.GONE);
            this.mTipText.setVisibility(View.GONE);
        }
        // The tag strip never shows beside a visible tip image. For example, a corner marker with
        // one URL hides the strip whatever the game info holds.
        if (this.mTipImageView.getVisibility() == View.VISIBLE) {
            this.mMmuTagLayout.setVisibility(View.GONE);
        }else{
            // Without game info there is nothing to show, so the strip is hidden.
            QGameInfoWrapper gameInfo = this.photo.getLivePlayConfig() !=null?  this.photo.getLivePlayConfig().mGameInfoWrapper : null;
            if(gameInfo == null) {
                this.mMmuTagLayout.setVisibility(View.GONE);
            }else{
                // A missing inner game info gives an empty id, which takes the non-1001 branch.
                String gameId = this.photo.getLivePlayConfig().mGameInfoWrapper.mQGameInfo!=null ?this.photo.getLivePlayConfig().mGameInfoWrapper.mQGameInfo.mGameId :"";
                this.mMmuTagLayout.setVisibility(View.VISIBLE);
                // Cases are checked in order. A Hero tag name wins. Then the first fixed label
                // hides the strip. Then a kill count above 10 with deaths below 5 shows both
                // counts with icons. Then a hero name is shown, and otherwise the strip is hidden.
                if(TextUtils.equals(gameId,"1001")){
                    this.mMmuTagLayout.setVisibility(View.VISIBLE);
                    if(gameTag != null && TextUtils.equals(gameTag.mCategory,"Hero")){
                        tagName = gameTag.mTagName;
                    }
                    if(!TextUtils.isEmpty(tagName)){
                        showHeroTag(tagName);
                    } else if("主播互动".equals(getTagName())){
                        this.mMmuTagLayout.setVisibility(View.GONE);
                    }else if(gameInfo.mKill > 10 && gameInfo.mDeath < 5){
                        this.mMmuTagLayout.setBackgroundResource(R.drawable.bg_game_live_mmu_tag);
                        this.mTag1Text.setVisibility(View.VISIBLE);
                        // Clears any colour background a previous bind of this recycled view may
                        // have set on the tag.
                        this.mTag1Text.setBackgroundDrawable(null);
                        this.mTag1Text.setText(""+(gameInfo.mKill>0 ? gameInfo.mKill : 0));
                        this.mTag1Text.setTextColor(this.getResources().getColor(R.color.text_black_color));

                        Drawable drawable1 = this.getResources().getDrawable(R.drawable.live_ico_cover_king_kill);
                        this.mTag1Text.setCompoundDrawablesWithIntrinsicBounds(drawable1, null, null, null);
                        this.mTag1Text.setCompoundDrawablePadding(DimenUtils.dpToPx(2.0F));
                        this.mTag1Text.setPadding(DimenUtils.dpToPx(2.0F), 0, DimenUtils.dpToPx(2.0F), 0);

                        this.mTag2Text.setVisibility(View.VISIBLE);
                        this.mTag2Text.setBackgroundDrawable(null);
                        this.mTag2Text.setText(""+(gameInfo.mDeath>0 ? gameInfo.mDeath : 0));
                        this.mTag2Text.setTextColor(this.getResources().getColor(R.color.text_black_color));

                        Drawable drawable2 = this.getResources().getDrawable(R.drawable.live_ico_cover_king_death);
                        this.mTag2Text.setCompoundDrawablesWithIntrinsicBounds(drawable2, null, null, null);
                        this.mTag2Text.setCompoundDrawablePadding(DimenUtils.dpToPx(2.0F));
                        this.mTag2Text.setPadding(DimenUtils.dpToPx(2.0F), 0, DimenUtils.dpToPx(2.0F), 0);
                    }else if(!TextUtils.isEmpty(gameInfo.mHeroName)){
                        // Reached only when no tag name is set, no label hides the strip, and the
                        // kill and death test fails.
                        showHeroTag(gameInfo.mHeroName);
                    }else{
                        this.mMmuTagLayout.setVisibility(View.GONE);
                    }

                }else{
                    // The background, visibility, padding and compound drawables are all reset, so
                    // kill or death icons from an earlier 1001 bind do not remain.
                    this.mMmuTagLayout.setVisibility(View.VISIBLE);
                    this.mMmuTagLayout.setBackgroundResource(R.drawable.bg_game_live_mmu_tag_normal);
                    this.mTag1Text.setVisibility(View.VISIBLE);
                    this.mTag2Text.setVisibility(View.VISIBLE);
                    this.mTag1Text.setPadding(DimenUtils.dpToPx(2.0F), 0, DimenUtils.dpToPx(2.0F), 0);
                    this.mTag2Text.setPadding(DimenUtils.dpToPx(2.0F), 0, DimenUtils.dpToPx(2.0F), 0);
                    this.mTag1Text.setCompoundDrawables(null,null,null,null);
                    this.mTag2Text.setCompoundDrawables(null,null,null,null);
                    if("主播互动".equals(getTagName())){
                        this.mMmuTagLayout.setVisibility(View.GONE);
                    }else if((gameInfo.mKill > 10  && !"决赛时刻".equals(getTagName())) || ("钢枪大神".equals(getTagName()) && gameInfo.mKill > 0)){
                        this.mTag1Text.setText(""+gameInfo.mKill);
                        this.mTag1Text.setTextColor(this.getResources().getColor(R.color.text_black_color));
                        this.mTag1Text.setBackgroundColor(this.getResources().getColor(R.color.color_FFA300));

                        this.mTag2Text.setText(this.getResources().getString(R.string.kill));
                        this.mTag2Text.setTextColor(this.getResources().getColor(R.color.color_FFA300));
                    }else if(gameInfo.mSurvival > 0){
                        this.mTag1Text.setText(""+gameInfo.mSurvival);
                        this.mTag1Text.setTextColor(this.getResources().getColor(R.color.text_black_color));
                        this.mTag1Text.setBackgroundColor(this.getResources().getColor(R.color.color_FF7800));

                        this.mTag2Text.setText(this.getResources().getString(R.string.survival));
                        this.mTag2Text.setTextColor(this.getResources().getColor(R.color.color_FF7800));
                    }else if(!TextUtils.isEmpty(gameInfo.mHeroName)){
                        this.mTag1Text.setVisibility(View.GONE);
                        this.mTag2Text.setText(gameInfo.mHeroName);
                        this.mTag2Text.setTextColor(this.getResources().getColor(R.color.color_FFA300));
                    }else{
                        this.mMmuTagLayout.setVisibility(View.GONE);
                    }
                }
            }
        }
        // A new listener is attached on every bind, so it always refers to this presenter's
        // current fields.
        this.mCoverView.setOnClickListener(new LiveStreamItemClickListener(this));
        // Logged once per bind, so rebinding the same item logs again.
        GameZoneLogger.logLiveStreamShow(this.photo,"liveStreamItem");
    }

    /**
     * Leaves the layout's visibility as the caller set it. It clears compound drawables so no kill
     * or death icon stays beside the name.
     */
    private void showHeroTag(String text){
        this.mMmuTagLayout.setBackgroundResource(R.drawable.bg_game_live_mmu_tag_normal);
        this.mTag1Text.setVisibility(View.GONE);
        this.mTag2Text.setVisibility(View.VISIBLE);
        this.mTag2Text.setCompoundDrawables(null,null,null,null);
        this.mTag2Text.setText(text);
        this.mTag2Text.setTextColor(this.getResources().getColor(R.color.color_FFA300));
        this.mTag2Text.setPadding(DimenUtils.dpToPx(2.0F), 0, DimenUtils.dpToPx(2.0F), 0);
    }



    /**
     * onSubmit captures the image context passed as caller context. onFinalImageSet stores it on
     * the feed model only when user is non-null. It also signals app launch if the photo was not
     * yet shown. onFailure reports the error to the launch monitor.
     */
    private final class CoverImageListener extends BaseControllerListener {
        PhotoImageContext imageInfo;

        @Override
        public final void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
            if (LiveStreamItemPresenter.this.user != null) {
                // The stored context is whatever onSubmit last captured, or null if the caller
                // context was not a PhotoImageContext.
                LiveStreamItemPresenter.this.feedModel.mImageCallerContext = this.imageInfo;
                if (!LiveStreamItemPresenter.this.photo.isShowed()) {
                    GifshowApplication.getLaunchMonitor().onAppLaunched();
                }
            }

        }

        @Override
        public final void onSubmit(String id, Object callerContext) {
            super.onSubmit(id, callerContext);
            // The instanceof check skips other caller contexts, keeping any earlier value.
            if (callerContext instanceof PhotoImageContext) {
                this.imageInfo = (PhotoImageContext)callerContext;
            }
        }

        @Override
        public final void onFailure(String id, Throwable throwable) {
            super.onFailure(id, throwable);
            // Called after the base class handles the failure.
            GifshowApplication.getLaunchMonitor().onCoverFetchFailed(throwable);
        }
    }
}
