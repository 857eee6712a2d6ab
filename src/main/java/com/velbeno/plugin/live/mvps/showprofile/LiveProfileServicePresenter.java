/*
 * Opens a user profile dialog from the live room and handles the actions that dialog sends back. A
 * tap on the streamer info and a call through the Callback published on
 * callerContext.profileService both reach showProfile. showProfile allows one dialog at a time
 * through profileShowing and builds the fragment's parameters from the current photo, the host and
 * the admin state. The fragment's input listener turns a mention into comment editor text and a
 * report into a report dialog. DismissListener clears the open-dialog state, and onUnbind removes
 * the published callback.
 */
package com.velbeno.plugin.live.mvps.showprofile;

import android.annotation.SuppressLint;
import android.os.Bundle;

import butterknife.OnClick;

import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.UserProfile;
import com.velbeno.gifshow.webview.ReportInfo;
import com.velbeno.plugin.live.LiveProfileFragment;
import com.velbeno.plugin.live.LiveReportFragment;
import com.velbeno.plugin.live.model.LiveStreamClickType;
import com.velbeno.plugin.live.mvps.LivePlayCallerContext;
import com.velbeno.plugin.live.parts.LiveAdminPart;

public class LiveProfileServicePresenter extends PresenterV2 {
    /**
     * Injected before onBind; the photo, host, admin part, comment editor and message service all
     * come from it.
     */
    LivePlayCallerContext callerContext;
    /**
     * profileFragment and profileShowing are set together in showProfile and cleared together by
     * DismissListener. While profileShowing is true, further show requests are ignored.
     */
    LiveProfileFragment profileFragment;
    boolean profileShowing;

    @OnClick({2131494235})
    void onAnchorInfoClick() {
        // A photo with no user shows nothing. Taps here always pass click type UNKNOWN and origin
        // source 1.
        if (this.callerContext.photo.getUser() != null) {
            showProfile(UserProfile.fromQUser(this.callerContext.photo.getUser()), LiveStreamClickType.UNKNOWN, 1);
        }
    }

    @Override
    protected final void onBind() {
        super.onBind();
        this.callerContext.profileService = new Callback() {
            @Override
            public final void onShowProfile(UserProfile userProfile, LiveStreamClickType clickType, int profileOriginSource) {
                LiveProfileServicePresenter.this.showProfile(userProfile, clickType, profileOriginSource);
            }

            @Override
            public final void onProfileDismiss() {
                // With no dialog open this does nothing. Anything thrown by dismiss is printed and
                // swallowed.
                if (LiveProfileServicePresenter.this.profileFragment != null) {
                    try {
                        LiveProfileServicePresenter.this.profileFragment.dismiss();
                    } catch (Throwable e) {
                        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                    }
                }
            }
        };
    }

    @Override
    protected final void onUnbind() {
        super.onUnbind();
        // After unbinding, callers that go through the context see null instead of reaching this
        // detached presenter.
        this.callerContext.profileService = null;
    }

    private void showProfile(UserProfile userProfile, LiveStreamClickType clickLiveStreamType, int profileOriginSource) {
        // When the host is unavailable the request is dropped and profileShowing stays unchanged.
        if (this.callerContext.fragmentHost.isHostAvailable()) {
            if (!this.profileShowing) {
                this.profileShowing = true;
                LiveProfileFragment fragment = new LiveProfileFragment();
                fragment.photoFilter = new PreLiveStreamFilter(this);
                fragment.logger = this.callerContext.liveLogger;
                this.profileFragment = fragment;
                LiveProfileFragment.Params profileParams = new LiveProfileFragment.Params().setPhoto(this.callerContext.photo).setLogUrl(this.callerContext.fragmentHost.getLogUrl()).setOwnerId(this.callerContext.photo.getUserId()).setLiveStreamId(this.callerContext.photo.getLiveStreamId()).setExpTag(this.callerContext.photo.getExpTag()).setUserProfile(userProfile).setOriginUserAssType(this.callerContext.adminPart.getAssistantType(GifshowApplication.currentUser.getId()));
                LiveAdminPart liveAdminPart = this.callerContext.adminPart;
                // Tapping your own profile uses the admin part's own assistant type; any other
                // profile is looked up through the assistant manager. For example, with current
                // user id "7" and profile id "7", the first branch is taken.
                profileParams = profileParams.setTargetUserAssType(GifshowApplication.currentUser.getId().equals(userProfile.mProfile.mId) ? liveAdminPart.assistantType : liveAdminPart.assistantManager.getProfileAssistantType(userProfile)).setCanOpenFullProfile(true).setAllowLiveChat(true).setChattingUser(false).setClickType(clickLiveStreamType.getValue()).setProfileOriginSource(profileOriginSource);
                Bundle bundle = new Bundle();
                // The parameters are stored twice: in the argument bundle under "params" and
                // directly in the fragment's params field.
                bundle.putSerializable("params", profileParams);
                fragment.setArguments(bundle);
                fragment.params = profileParams;
                // This listener is the only place that resets profileShowing, so until the dialog
                // is dismissed every later showProfile call is ignored.
                fragment.setOnDismissListener(new DismissListener(this, fragment));
                fragment.inputListener = new LiveProfileFragment.InputListener() {
                    @Override
                    @SuppressLint({"CheckResult", "RxJavaEmptyErrorConsumer"})
                    public final void onMentionUser(String userId) {
                        // Host availability is checked again when the mention arrives; if the host
                        // is gone, the mention is dropped.
                        if (LiveProfileServicePresenter.this.callerContext.fragmentHost.isHostAvailable()) {
                            LiveProfileServicePresenter.this.callerContext.commentInputHidden = false;
                            // An existing editor simply gets the user id as its text. With no
                            // editor and no keyboard showing, messages are hidden and a new editor
                            // opens prefilled, with its result sent to commentConsumer. With the
                            // keyboard showing and no editor, only commentInputHidden changes.
                            if (LiveProfileServicePresenter.this.callerContext.commentEditor.hasEditor()) {
                                LiveProfileServicePresenter.this.callerContext.commentEditor.setEditorText(userId);
                            } else if (!LiveProfileServicePresenter.this.callerContext.commentEditor.isKeyboardShowing()) {
                                if (LiveProfileServicePresenter.this.callerContext.messageService != null) {
                                    LiveProfileServicePresenter.this.callerContext.messageService.setMessagesVisible(false);
                                }
                                LiveProfileServicePresenter.this.callerContext.commentEditor.openCommentEditor(userId, false).subscribe(LiveProfileServicePresenter.this.callerContext.commentConsumer);
                            }
                        }
                    }

                    @Override
                    public final void onReport(ReportInfo reportInfo) {
                        // The report dialog is cancelable and forced immersive. It is shown on the
                        // host fragment manager, while the profile itself is shown on the host
                        // activity's support fragment manager.
                        if (LiveProfileServicePresenter.this.callerContext.fragmentHost.isHostAvailable()) {
                            LiveReportFragment liveReportFragment = new LiveReportFragment();
                            Bundle reportBundle = new Bundle();
                            reportBundle.putSerializable("report_info", reportInfo);
                            reportBundle.putBoolean("force_immersive", true);
                            liveReportFragment.setArguments(reportBundle);
                            liveReportFragment.setCancelable(true);
                            liveReportFragment.show(LiveProfileServicePresenter.this.callerContext.fragmentHost.getHostFragmentManager(), "live_report");
                        }
                    }
                };
                fragment.show(this.callerContext.fragmentHost.getHostActivity().getSupportFragmentManager(), "profile");
            }
        }
    }

    /**
     * Contract available as callerContext.profileService from onBind until onUnbind.
     */
    public interface Callback {
        void onProfileDismiss();

        void onShowProfile(UserProfile userProfile, LiveStreamClickType liveStreamClickType, int i);
    }
}
