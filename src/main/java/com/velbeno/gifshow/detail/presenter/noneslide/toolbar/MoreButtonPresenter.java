/*
 * Manages the more button on a photo detail toolbar and the actions in its menu. onBind either
 * hides the button or builds a PhotoActionHelper and hands clicks to a MoreButtonClickListener.
 * dialogClickListener maps the chosen item to an action such as delete, visibility change, report,
 * blacklist, unfollow, fans top, reward or paid question. When rewardOptions is empty, the reward
 * path shows a progress dialog and requests options through the payment plugin. Otherwise it
 * passes the stored options straight to showRewardOptions.
 */
package com.velbeno.gifshow.detail.presenter.noneslide.toolbar;

import android.content.DialogInterface;
import android.view.View;

import butterknife.BindView;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.annotation.registry.Holder;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.detail.PhotoActionHelper;
import com.velbeno.gifshow.detail.callback.CommentActionListener;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QPreInfo;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.entity.TagDetailItem;
import com.velbeno.gifshow.fragment.ProgressFragment;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.model.response.RewardOptionsResponse;
import com.velbeno.gifshow.plugin.impl.payment.PaymentPlugin;
import com.velbeno.gifshow.retrofit.error.ErrorDialogConsumer;
import com.velbeno.gifshow.util.LogPackageUtil;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.impl.ImplRegistry;

public class MoreButtonPresenter extends PresenterV2 {
    @BindView(2131493648)
    View mView;
    /**
     * Created in onBind and used by the dialog listener; it stays null when onBind hides the
     * button.
     */
    PhotoActionHelper photoActionHelper;
    /**
     * The progress dialog shown during the reward options request; it is null when the activity is
     * not a GifshowActivity.
     */
    ProgressFragment progressFragment;
    QPhoto photo;
    QUser user;
    Holder<CommentActionListener> commentActionHolder;
    QPreInfo preInfo;
    /**
     * Stored reward options; while this is null, choosing the reward item starts a new request.
     */
    RewardOptionsResponse rewardOptions;
    TagDetailItem tagDetailItem;
    /**
     * Selects the fans top entry code: true passes "3" and false passes "5".
     */
    public boolean fansTopFlag = true;
    /**
     * In simple mode the more menu shows without the photo header and logs no element click.
     */
    boolean simpleMode;
    /**
     * Menu items are told apart by the string resource id that arrives as the which argument, not
     * by their position.
     */
    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
        @Override
        public final void onClick(DialogInterface dialogInterface, int i) {
            if (i == R.string.remove) {
                MoreButtonPresenter.this.photoActionHelper.deletePhoto();
            } else if (i == R.string.visibility_all) {
                MoreButtonPresenter.this.photoActionHelper.setVisibility(true);
            } else if (i == R.string.to_private_photo) {
                MoreButtonPresenter.this.photoActionHelper.setVisibility(false);
            } else if (i == R.string.inform) {
                MoreButtonPresenter.this.photoActionHelper.report();
            } else if (i == R.string.add_blacklist) {
                MoreButtonPresenter.this.photoActionHelper.addToBlacklist();
            } else if (i == R.string.unfollow) {
                MoreButtonPresenter.this.photoActionHelper.unfollow();
            } else if (i == R.string.use_as_soundtrack) {
                // The soundtrack and cancel items only log an element click here.
                MoreButtonPresenter.this.photoActionHelper.logElementClick("soundtrack", 413);
            } else if (i == R.string.cancel) {
                MoreButtonPresenter.this.photoActionHelper.logElementClick("cancel", 881);
            } else if (i == R.string.same_frame_together_label) {
            } else {
                if (i == R.string.fans_headline) {
                    // A pending photo gets a processing alert instead of the fans top page.
                    if (MoreButtonPresenter.this.photo.isPending()) {
                        ToastUtil.alert(R.string.video_server_processing_hint, new Object[0]);
                    } else {
                        if (MoreButtonPresenter.this.fansTopFlag) {
                            ImplRegistry.getInstance(PaymentPlugin.class).startFansTopActivity(MoreButtonPresenter.this.getActivity(), "3", MoreButtonPresenter.this.photo.getPhotoId(), null);
                        } else {
                            ImplRegistry.getInstance(PaymentPlugin.class).startFansTopActivity(MoreButtonPresenter.this.getActivity(), "5", MoreButtonPresenter.this.photo.getPhotoId(), null);
                        }
                        // The click is logged only on the branch that started the fans top page.
                        ClientLogger.logClickEvent(1, LogPackageUtil.buildElementPackage("fans_headline", 835, 5), LogPackageUtil.buildContentPackage(MoreButtonPresenter.this.photo));
                    }
                } else if (i == R.string.admire_kwaicoin) {
                    if (MoreButtonPresenter.this.rewardOptions == null) {
                        // A progress dialog is shown before the request, and
                        // RewardOptionsResponseConsumer receives the result.
                        MoreButtonPresenter.this.progressFragment = MoreButtonPresenter.this.createProgressFragment();
                        ImplRegistry.getInstance(PaymentPlugin.class).getPayRewardOptions(MoreButtonPresenter.this.photo.getPhotoId(), new RewardOptionsResponseConsumer(MoreButtonPresenter.this), new ErrorDialogConsumer() {
                            public final void accept(Throwable th) {
                                handleError(th);
                            }

                            @Override
                            public final void handleError(Throwable th) {
                                // On error the progress dialog is dismissed first, when one was
                                // shown, and then the base error handling runs.
                                if (MoreButtonPresenter.this.progressFragment != null) {
                                    MoreButtonPresenter.this.progressFragment.dismiss();
                                }
                                super.handleError(th);
                            }
                        });
                    } else {
                        MoreButtonPresenter.this.showRewardOptions(MoreButtonPresenter.this.rewardOptions);
                    }
                } else if (i == R.string.paid_question_entry) {
                    MoreButtonPresenter.this.photoActionHelper.askQuestion();
                } else if (i == R.string.fans_top_for_others_entrance) {
                    // The fans-top-for-others entry passes "7" along with the author's user id
                    // instead of null.
                    ImplRegistry.getInstance(PaymentPlugin.class).startFansTopActivity(MoreButtonPresenter.this.getActivity(), "7", MoreButtonPresenter.this.photo.getPhotoId(), MoreButtonPresenter.this.photo.getUserId());
                }
            }
        }
    };
    /**
     * Set by the int constructor; the no-argument constructor leaves it at 0.
     */
    int source;

    public MoreButtonPresenter() {
    }

    public MoreButtonPresenter(int i) {
        this.source = i;
    }

    @Override
    protected final void onBind() {
        boolean isNotCurrentUser = ReportPresenter.isNotCurrentUser(this.user.getId());
        // The button is hidden only for another user who is not private; for the viewer, or for a
        // private other user, it stays, and the click listener is told which case applies.
        if (isNotCurrentUser && !this.user.isPrivate()) {
            this.mView.setVisibility(View.GONE);
        } else {
            this.photoActionHelper = new PhotoActionHelper(this.photo, this.preInfo, (GifshowActivity) getActivity());
            this.mView.setOnClickListener(new MoreButtonClickListener(this, isNotCurrentUser));
        }
    }

    @Override
    protected final void onUnbind() {
    }

    final void showRewardOptions(RewardOptionsResponse rewardOptionsResponse) {
        // A missing enable flag counts as enabled, so only an explicit false shows the abnormal
        // alert.
        if (rewardOptionsResponse.mEnable == null || rewardOptionsResponse.mEnable.booleanValue()) {
            ImplRegistry.getInstance(PaymentPlugin.class).showPhotoRewardFragment((GifshowActivity) getActivity(), this.photo, rewardOptionsResponse);
            // The click is logged with element type 1 and action 313, plus a photo package whose
            // string fields fall back to empty when they are null.
            ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
            elementPackage.type = 1;
            elementPackage.name = "click_reward_button";
            elementPackage.action = 313;
            ClientContent.PhotoPackage photoPackage = new ClientContent.PhotoPackage();
            photoPackage.identity = StringUtils.emptyIfNull(this.photo.getPhotoId());
            photoPackage.type = 1;
            photoPackage.expTag = StringUtils.emptyIfNull(this.photo.getExpTag());
            photoPackage.llsid = StringUtils.emptyIfNull(this.photo.getListLoadSequenceID());
            photoPackage.index = this.photo.getPosition();
            ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
            contentPackage.photoPackage = photoPackage;
            ClientLogger.logClickEvent(1, elementPackage, contentPackage);
            return;
        }
        ToastUtil.alert(R.string.admire_kwaicoin_abnormal, new Object[0]);
    }

    private ProgressFragment createProgressFragment() {
        ProgressFragment progressFragment = null;
        // Only a GifshowActivity can host the dialog; other activities get null, which the error
        // handler checks before dismissing.
        if ((getActivity() instanceof GifshowActivity)) {
            progressFragment = new ProgressFragment();
            progressFragment.setTitle(R.string.model_loading);
            progressFragment.setCancelable(true);
            progressFragment.show(((GifshowActivity) getActivity()).getSupportFragmentManager(), "runner");
        }
        return progressFragment;
    }
}
