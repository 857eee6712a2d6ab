/*
 * Wires the live room's share button to a share dialog and records what happens to each share.
 * onBind publishes a Callback on the shared LivePlayCallerContext, so other parts can hide the
 * button or close the open dialog. A click builds a ShareModel for the context's photo, shows the
 * slide dialog and keeps it in sharePanel, then hides other panels and logs the click. Each
 * ShareListener callback ends with a LiveShareLogger record, and success and failure also send a
 * task event. callerContext must be injected before onBind, which dereferences it at once.
 */
package com.velbeno.plugin.live.mvps.share;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.account.KwaiShareHelper;
import com.velbeno.gifshow.account.ShareListener;
import com.velbeno.gifshow.account.ShareModel;
import com.velbeno.gifshow.account.ShareGridBuilder;
import com.velbeno.gifshow.account.SharePlatform;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.UserProfile;
import com.velbeno.gifshow.fragment.SharePanelDialog;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.log.page.LogPackages;
import com.velbeno.plugin.live.LiveApiProvider;
import com.velbeno.plugin.live.model.LiveShareMessage;
import com.velbeno.plugin.live.mvps.LivePlayCallerContext;
import com.velbeno.plugin.live.share.LiveShareLogger;
import com.velbeno.utility.StringUtils;

import java.util.Random;
import java.util.UUID;

public class LiveShareServicePresenter extends PresenterV2 {
    @BindView(2131493865)
    ImageView mShareView;
    @BindView(2131493811)
    View mOrientation;
    /**
     * Filled in by the injector before binding. The photo, controllers, services and logger used
     * by every path here come from it.
     */
    LivePlayCallerContext callerContext;
    /**
     * Holds the dialog from the latest click so onShareDismiss can close it. Each new click
     * replaces it, and nothing here resets it when the dialog closes.
     */
    private SharePanelDialog sharePanel;
    /**
     * Zero-based slot of this item, reported one-based as the photo package index. For example,
     * position 0 is logged as index 1.
     */
    int position;

    public LiveShareServicePresenter(int pos) {
        this.position = pos;
    }

    @Override
    protected final void onBind() {
        super.onBind();
        // Replaces whatever share service the context held. Other parts reach the button and
        // dialog only through this object.
        this.callerContext.shareService = new Callback() {
            @Override
            public final void setShareVisibility(int visibility) {
                LiveShareServicePresenter.this.mShareView.setVisibility(visibility);
            }

            @Override
            public final void onShareDismiss() {
                // Null until the first click, so a dismiss request before any dialog was shown
                // does nothing. Anything thrown by dismiss is printed and swallowed rather than
                // passed to the caller.
                if (LiveShareServicePresenter.this.sharePanel != null) {
                    try {
                        LiveShareServicePresenter.this.sharePanel.dismiss();
                    } catch (Throwable e) {
                        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                    }
                }
            }
        };
    }

    @OnClick({2131493865})
    void showShareDialog(View view) {
        ShareModel shareModel = new ShareModel(ShareModel.ShareType.LIVE_PLAY).setPhoto(this.callerContext.photo);
        KwaiShareHelper kwaiShareHelper = new KwaiShareHelper(shareModel);
        // One id per dialog opening, set as referrer on both the success and the failure event, so
        // those events can be matched to the same opening. A second click gets a new id.
        final String uuid = UUID.randomUUID().toString();
        // The host activity is cast to GifshowActivity, so hosting this presenter in any other
        // activity type throws ClassCastException here.
        this.sharePanel = kwaiShareHelper.showShareDialogSlide((GifshowActivity) getActivity(), new ShareListener() {
            @Override
            public final void onShareSuccess(SharePlatform platform) {
                ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
                ClientContent.PhotoPackage photoPackage = new ClientContent.PhotoPackage();
                photoPackage.type = 2;
                photoPackage.identity = LiveShareServicePresenter.this.callerContext.photo.getLiveStreamId();
                photoPackage.index = LiveShareServicePresenter.this.position + 1;
                // The logged value is the number returned by parseLong rendered with
                // String.valueOf, not the original text of the list load id.
                photoPackage.llsid = String.valueOf(StringUtils.parseLong(LiveShareServicePresenter.this.callerContext.photo.getListLoadSequenceID()));
                photoPackage.expTag = LiveShareServicePresenter.this.callerContext.photo.getExpTag();
                contentPackage.photoPackage = photoPackage;
                // The failure path builds the same package but passes a different first argument,
                // which keeps the two outcomes apart in the task log.
                LogPackages.ContentEventInfo of = LogPackages.ContentEventInfo.of(7, 514);
                of.contentPackage = contentPackage;
                of.referrer = uuid;
                ClientLogger.logTaskEvent(of);
                QPhoto photo = LiveShareServicePresenter.this.callerContext.photo;
                String platformName = platform.getPlatformName();
                String shareUrl = platform.getShareModel().mShareUrl;
                // requireLiveStream runs before every logShare call. Each callback passes its own
                // result code: 1 on start, 2 on success, 3 on cancel and 4 on failure.
                LiveShareLogger.requireLiveStream(photo);
                LiveShareLogger.logShare(photo, 2, platformName, shareUrl, null);
            }

            @Override
            public final void onShareStart(SharePlatform platform) {
                // In landscape the orientation is switched through mOrientation before sharing
                // continues; in portrait nothing changes.
                if (GifshowApplication.isLandscape()) {
                    LiveShareServicePresenter.this.callerContext.orientationController.switchOrientation(LiveShareServicePresenter.this.mOrientation);
                }
                int platformId = ShareGridBuilder.getPlatformId(platform.getPlatformName());
                // The stat is reported with the numeric platform id. The bare subscribe() only
                // starts the request and ignores its result.
                LiveApiProvider.getLiveApi().reportShareStat(LiveShareServicePresenter.this.callerContext.photo.getLiveStreamId(), platformId).subscribe();
                // Builds a share notice for the room: a random long as its id, the current user's
                // profile, the current time, sort rank 0 and the ordinal of that user's assistant
                // type.
                LiveShareMessage liveShareMessage = (LiveShareMessage) new LiveShareMessage().setThirdPartyPlatform(platformId)
                        .setId(String.valueOf(new Random().nextLong())).setUser(UserProfile.fromQUser(GifshowApplication.currentUser).mProfile)
                        .setTime(System.currentTimeMillis()).setSortRank(0L)
                        .setLiveAssistantType(LiveShareServicePresenter.this.callerContext.adminPart.getAssistantType(GifshowApplication.currentUser.getId()).ordinal()).cast();
                // When no message service is installed, the notice is dropped, but the stat report
                // and the share log still run.
                if (LiveShareServicePresenter.this.callerContext.messageService != null) {
                    LiveShareServicePresenter.this.callerContext.messageService.addMessage(liveShareMessage);
                }
                QPhoto photo = LiveShareServicePresenter.this.callerContext.photo;
                String platformName = platform.getPlatformName();
                String shareUrl = platform.getShareModel().mShareUrl;
                LiveShareLogger.requireLiveStream(photo);
                LiveShareLogger.logShare(photo, 1, platformName, shareUrl, null);
            }

            @Override
            public final void onShareCancel(SharePlatform platform) {
                QPhoto photo = LiveShareServicePresenter.this.callerContext.photo;
                String platformName = platform.getPlatformName();
                String shareUrl = platform.getShareModel().mShareUrl;
                LiveShareLogger.requireLiveStream(photo);
                LiveShareLogger.logShare(photo, 3, platformName, shareUrl, null);
            }

            @Override
            public final void onShareFail(SharePlatform platform, Throwable e) {
                ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
                ClientContent.PhotoPackage photoPackage = new ClientContent.PhotoPackage();
                photoPackage.type = 2;
                photoPackage.identity = LiveShareServicePresenter.this.callerContext.photo.getLiveStreamId();
                photoPackage.index = LiveShareServicePresenter.this.position + 1;
                photoPackage.llsid = String.valueOf(StringUtils.parseLong(LiveShareServicePresenter.this.callerContext.photo.getListLoadSequenceID()));
                photoPackage.expTag = LiveShareServicePresenter.this.callerContext.photo.getExpTag();
                contentPackage.photoPackage = photoPackage;
                // Same photo package as the success path, with the same referrer uuid but a
                // different first event argument.
                LogPackages.ContentEventInfo of = LogPackages.ContentEventInfo.of(8, 514);
                of.contentPackage = contentPackage;
                of.referrer = uuid;
                ClientLogger.logTaskEvent(of);
                QPhoto photo = LiveShareServicePresenter.this.callerContext.photo;
                String platformName = platform.getPlatformName();
                // Only the failure path sends a payload as the last logShare argument: the full
                // stack trace as a string. The other callbacks pass null.
                String stackTraceString = Log.getStackTraceString(e);
                String shareUrl = platform.getShareModel().mShareUrl;
                LiveShareLogger.requireLiveStream(photo);
                LiveShareLogger.logShare(photo, 4, platformName, shareUrl, stackTraceString);
            }
        });
        // Runs right after the dialog is requested, so other panels close and the click is logged
        // whatever the share outcome turns out to be.
        this.callerContext.panelController.hidePanels();
        this.callerContext.liveLogger.onShareLive(view, this.callerContext.photo);
    }

    /**
     * Contract published through callerContext.shareService. setShareVisibility's argument goes
     * straight to the button's setVisibility, so it takes View visibility constants.
     */
    public interface Callback {
        void setShareVisibility(int i);

        void onShareDismiss();
    }
}
