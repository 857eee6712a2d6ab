/*
 * Carries out the actions a photo detail page offers on one photo and logs a click event for each:
 * report, visibility change, unfollow, delete, blacklist, like, paid question and reward. Most
 * actions first check GifshowApplication.currentUser.isLogined(). When the user is logged out,
 * they start a login through loginWithPhotoInfo instead, with a source tag and a number picked by
 * isProfilePage(), and some pass a callback that holds this helper. Click logging goes through
 * logElementClick, which combines the static buildContentPackage and buildElementPackage with this
 * instance's photo, fullScreen and fromProfile state.
 */
package com.velbeno.gifshow.detail;

import android.text.TextUtils;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.android.gzone.R;
import com.smile.gifshow.AppPreferences;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.activity.ReportActivity;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QPreInfo;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.events.DetailRemoveEvent;
import com.velbeno.gifshow.hybrid.WebEntryManager;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.model.response.RewardOptionsResponse;
import com.velbeno.gifshow.operations.FollowUserHelper;
import com.velbeno.gifshow.operations.PhotoLikeOperation;
import com.velbeno.gifshow.plugin.impl.payment.PaymentPlugin;
import com.velbeno.gifshow.plugin.impl.profile.ProfilePlugin;
import com.velbeno.gifshow.util.DialogHelper;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.gifshow.webview.ReportInfo;
import com.velbeno.gifshow.webview.WebViewActivity;
import com.velbeno.gifshow.widget.dialog.CustomDialog;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.gifshow.retrofit.error.ErrorDialogConsumer;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.impl.ImplRegistry;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public final class PhotoActionHelper {

    /**
     * Pair of resource ids for a menu entry: text is a string resource and color is a color
     * resource, as addBlacklistItem passes them.
     */
    public static final class MenuItem {
        public int text;
        public int color;

        public MenuItem(int text, int color) {
            this.text = text;
            this.color = color;
        }
    }

    public final QPhoto photo;
    public final GifshowActivity activity;

    private final QPreInfo preInfo;
    private final boolean fromProfile;

    /**
     * Passed to PhotoLikeOperation in like() and set as the FollowUserHelper logTag in unfollow();
     * it stays null until something assigns it.
     */
    public String expTag;

    public boolean enabled = true;

    /**
     * Read only by logElementClick, and only for action 306, to fill fullScreenDisplay.
     */
    public boolean fullScreen;

    public RewardOptionsResponse rewardOptions;

    private PhotoActionHelper(QPhoto photo, QPreInfo preInfo,
                              GifshowActivity activity, byte dummy) {
        this.photo = photo;
        this.preInfo = preInfo;
        this.activity = activity;
        this.fromProfile = false;
    }

    /**
     * Delegates to the private constructor, which stores the arguments and sets fromProfile to
     * false.
     */
    public PhotoActionHelper(QPhoto photo, QPreInfo preInfo,
                             GifshowActivity activity) {
        this(photo, preInfo, activity, (byte) 0);
    }

    /**
     * True only when there is an activity, its previous page URL is non-empty, and ProfilePlugin
     * reports that URL as a profile activity (with an empty second argument); the result picks
     * which login number the logged-out branches pass.
     */
    private boolean isProfilePage() {
        return activity != null && !StringUtils.isEmpty(activity.getPrevUrl()) &&
                ImplRegistry.getInstance(ProfilePlugin.class).isProfileActivity(activity.getPrevUrl(), "");
    }

    /**
     * When logged in, opens the report page; otherwise asks for login and hands the login flow a
     * callback that holds this helper.
     */
    public final void report() {
        if (fromProfile || GifshowApplication.currentUser.isLogined()) {
            ReportInfo reportInfo = new ReportInfo();
            // The page and previous-page URLs come from the hosting activity, so activity must be
            // non-null on this branch.
            reportInfo.mRefer = activity.getPageUrl();
            reportInfo.mPreRefer = activity.getPrevUrl();
            reportInfo.mSourceType = "photo";
            reportInfo.mPhotoId = photo.getPhotoId();
            reportInfo.mPhoto = photo;
            reportInfo.mUserId = photo.getUserId();
            reportInfo.mRealPhotoUrl = photo.getVideoUrl();
            // The report click is logged as soon as the report page is started, not when a report
            // is submitted.
            ReportActivity.start(activity, "app/report", reportInfo);
            logElementClick("report", 815);
        } else {
            String prompt = GifshowApplication.getAppContext()
                    .getString(R.string.login_prompt_general);
            // On a profile page, LoginResultCallback calls report() again after a successful login
            // result or once the user is logged in, and that call then takes the logged-in branch.
            if (isProfilePage()) {
                GifshowApplication.currentUser.loginWithPhotoInfo(photo.getFullSource(), "photo_report", photo, 35,
                        prompt, activity, new LoginResultCallback(this));
            } else {
                GifshowApplication.currentUser.loginWithPhotoInfo(photo.getFullSource(), "photo_report", photo, 11,
                        prompt, activity, new PhotoLoginResultHandler(this));
            }
        }
    }

    /**
     * When logged in, changes the photo's privacy on a background progress task; otherwise starts
     * a login with no callback.
     */
    public final void setVisibility(final boolean visibility) {
        if (GifshowApplication.currentUser.isLogined()) {
            new DialogHelper.ProgressTask<Void, Boolean>(activity) {
                // Runs on the task's background thread through doInBackground; any Throwable from
                // the privacy change, the event post or the preference reset goes to showError and
                // is returned as false.
                private Boolean changePrivacyInBackground() {
                    try {
                        photo.changePrivacy(visibility);
                        // DetailRemoveEvent is posted only after changePrivacy returns without
                        // throwing.
                        EventBus.getDefault().post(new DetailRemoveEvent(photo, 7));
                        // Clears the stored first-story deadline only when this photo has a
                        // positive snap deadline equal to it; for example, two deadlines of 0 are
                        // left alone because of the > 0 check.
                        if (photo.getSnapShowDeadline() > 0 &&
                                photo.getSnapShowDeadline() == AppPreferences.getFirstStoryPostDeadline()) {
                            AppPreferences.resetFirstStoryPostDeadline();
                        }
                        return true;
                    } catch (Throwable throwable) {
                        showError(throwable);
                        return false;
                    }
                }

                @Override
                protected final Boolean doInBackground(Void[] params) {
                    return changePrivacyInBackground();
                }

                @Override
                public final void onPostExecute(Boolean isDeleted) {
                    super.onPostExecute(isDeleted);
                }
            }.execute();

            // Logged right after execute(), before the background change finishes, so the click is
            // recorded whether or not the change succeeds.
            if (visibility) {
                logElementClick("visible", 882);
            } else {
                logElementClick("invisible", 883);
            }
        } else {
            String prompt = GifshowApplication.getAppContext()
                    .getString(R.string.login_prompt_general);
            if (isProfilePage()) {
                GifshowApplication.currentUser.loginWithPhotoInfo(photo.getFullSource(), "photo_change_visibility", photo, 12,
                        prompt, activity, null);
            } else {
                GifshowApplication.currentUser.loginWithPhotoInfo(photo.getFullSource(), "photo_change_visibility", photo, 34,
                        prompt, activity, null);
            }
        }
    }

    /**
     * When logged out, asks for login with the follow prompt and no callback; when logged in,
     * unfollows the photo's author and marks that user UNFOLLOW locally.
     */
    public final void unfollow() {
        if (!GifshowApplication.currentUser.isLogined()) {
            String prompt = GifshowApplication.getAppContext().getString(R.string.login_prompt_follow);
            GifshowApplication.currentUser.loginWithPhotoInfo(photo.getFullSource(), "photo_unfollow", photo, 0,
                    prompt, activity, null);
        } else {
            // The referrer is the page URL with "#unfollow" appended, and the previous exp tag
            // comes from the launching intent's "arg_photo_exp_tag" extra, which is null when
            // absent.
            FollowUserHelper followUserHelper = new FollowUserHelper(photo.getUser(), photo.getFullSource(),
                    activity.getPageUrl() + "#unfollow", activity.getDefaultPagePath(),
                    activity.getIntent().getStringExtra("arg_photo_exp_tag"),
                    photo.getExpTag());
            // logTag is assigned before unfollowUser is called, so it is already in place when
            // that call runs.
            followUserHelper.logTag = expTag;
            followUserHelper.unfollowUser(false);
            // The follow status is set right after unfollowUser(false) is called, without waiting
            // on any result from it.
            photo.getUser().setFollowStatus(QUser.FollowStatus.UNFOLLOW);
            logElementClick("photo_unfollow", 32);
        }
    }

    /**
     * When logged in, shows a confirmation dialog with delete and cancel buttons whose listener
     * holds this helper; when logged out, starts a login with no callback.
     */
    public final void deletePhoto() {
        if (GifshowApplication.currentUser.isLogined()) {
            BlacklistConfirmListener confirmListener = new BlacklistConfirmListener(this);
            DialogHelper.showDialog(activity,
                    null,
                    DialogHelper.getStringOrNull(activity, R.string.are_you_sure_to_remove),
                    R.string.ok_for_delete,
                    R.string.cancel,
                    CustomDialog.defaultPositiveColor,
                    confirmListener);
            // Logged when the dialog is shown, before the user confirms or cancels.
            logElementClick("delete", 872);
        } else {
            String prompt = GifshowApplication.getAppContext().getString(R.string.login_prompt_general);
            if (isProfilePage()) {
                GifshowApplication.currentUser.loginWithPhotoInfo(photo.getFullSource(), "photo_delete", photo, 13,
                        prompt, activity, null);
            } else {
                GifshowApplication.currentUser.loginWithPhotoInfo(photo.getFullSource(), "photo_delete", photo, 33,
                        prompt, activity, null);
            }
        }
    }

    /**
     * Returns silently without a photo or its user, since blockUser reads the user's id.
     */
    public final void addToBlacklist() {
        if (photo == null || photo.getUser() == null) {
            return;
        }

        if (!GifshowApplication.currentUser.isLogined()) {
            String prompt = GifshowApplication.getAppContext()
                    .getString(R.string.login_prompt_general);

            // The two login paths differ in the number passed and in the callback object; both
            // callbacks hold this helper.
            if (isProfilePage()) {
                GifshowApplication.currentUser.loginWithPhotoInfo(photo.getFullSource(), "photo_add_blacklist", photo,
                        32, prompt, activity, new PhotoLoginResultRefresher(this));
            } else {
                GifshowApplication.currentUser.loginWithPhotoInfo(photo.getFullSource(), "photo_add_blacklist", photo,
                        17, prompt, activity, new PhotoLoginResultRetry(this));
            }
        } else {
            blockUser();
        }
    }

    /**
     * Sends a block request for the photo's author on behalf of the current user, passing the page
     * and previous-page URLs.
     */
    final void blockUser() {
        String pageUrl = activity.getPageUrl();
        String prevUrl = activity.getPrevUrl();
        // compose(bindToLifecycle()) ties the subscription to the activity's lifecycle, so it ends
        // with the activity. The response passes through ResponseMapper before reaching
        // BlacklistSuccessConsumer.INSTANCE, and errors go to an ErrorDialogConsumer on the
        // activity.
        GifshowApplication.getApiService().blockUserAdd(
                GifshowApplication.currentUser.getId(), photo.getUser().getId(), pageUrl, prevUrl)
                .compose(activity.bindToLifecycle())
                .map(new ResponseMapper<>())
                .subscribe(BlacklistSuccessConsumer.INSTANCE, new ErrorDialogConsumer(activity));
        // Logged as soon as the request is subscribed, not when it succeeds.
        logElementClick("black", 808);
    }

    /**
     * The page URL gets "#doublelike" or "#like" appended; for example, page URL "p" with
     * doubleClick true becomes "p#doublelike". fromTap is passed straight through to like().
     */
    public final void like(boolean doubleClick, boolean fromTap) {
        new PhotoLikeOperation(photo, activity.getPageUrl() + (doubleClick ? "#doublelike" : "#like"), expTag)
                .like(activity, fromTap);
    }

    /**
     * Shows a tip toast, then opens a web view on the knowledge question-creation entry for the
     * photo's author and logs the click.
     */
    public final void askQuestion() {
        ToastUtil.notify(R.string.paid_question_tip);
        String url = WebEntryManager.getInstance().getEntry("knowledge/index.html#/qa/create?userId=");
        // The user id is appended only when present, so with id 42 the URL ends
        // "userId=42&from=photo", and without an id it ends "userId=&from=photo".
        if (!TextUtils.isEmpty(photo.getUserId())) {
            url += photo.getUserId();
        }
        url += "&from=photo";
        activity.startActivity(WebViewActivity.createBuilder(activity, url).build());
        logElementClick("ask", 1142);
    }

    /**
     * Builds the content from the photo and the element from name and action, then sends them as a
     * click event with first argument 1.
     */
    public final void logElementClick(String name, int action) {
        ClientContent.ContentPackage contentPackage = buildContentPackage(photo);
        // full screen button
        if (action == 306) {
            contentPackage.photoPackage.fullScreenDisplay = fullScreen;
        }
        // buildContentPackage always attaches a ProfilePackage, so this branch fills it without a
        // null check; the visited uid and tab are read from AppPreferences.
        if (fromProfile) {
            contentPackage.profilePackage.visitedUid = AppPreferences.getProfileUserId();
            contentPackage.profilePackage.style = 2;
            contentPackage.profilePackage.tab = AppPreferences.getProfileTabId();
        }
        // Passing status 0 makes buildElementPackage leave the element's status unset.
        ClientEvent.ElementPackage elementPackage = buildElementPackage(action, 0);
        elementPackage.name = name;
        ClientLogger.logClickEvent(1, elementPackage, contentPackage);
    }

    public static ClientContent.ContentPackage buildContentPackage(QPhoto photo) {
        ClientContent.PhotoPackage photoPackage = new ClientContent.PhotoPackage();
        // A null exp tag becomes an empty string, and index is made one-based, so position 0 is
        // logged as 1.
        photoPackage.expTag = StringUtils.emptyIfNull(photo.getExpTag());
        photoPackage.identity = photo.getPhotoId();
        photoPackage.type = 1;
        photoPackage.index = photo.getPosition() + 1;
        // The list load sequence id is logged as its string form.
        photoPackage.llsid = String.valueOf(photo.getListLoadSequenceID());

        ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
        contentPackage.photoPackage = photoPackage;
        // An empty ProfilePackage is always attached so callers can fill its fields directly.
        contentPackage.profilePackage = new ClientContent.ProfilePackage();
        return contentPackage;
    }

    public static ClientEvent.ElementPackage buildElementPackage(int action, int status) {
        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
        elementPackage.type = 1;
        elementPackage.action = action;
        // Only a non-zero status is written; 0 leaves the field at its default.
        if (status != 0) {
            elementPackage.status = status;
        }
        return elementPackage;
    }

    /**
     * Appends one entry using the add_blacklist string and the default link color resource ids.
     */
    public static void addBlacklistItem(List<PhotoActionHelper.MenuItem> menu, boolean enabled) {
        menu.add(new PhotoActionHelper.MenuItem(R.string.add_blacklist,
                R.color.default_link_color));
    }

    /**
     * A non-null mEnable of false only shows an alert; null or true opens the reward fragment
     * through PaymentPlugin and then logs the click.
     */
    public final void showReward(final GifshowActivity fragmentActivity, final RewardOptionsResponse rewardOptionsResponse) {
        if (rewardOptionsResponse.mEnable != null && !rewardOptionsResponse.mEnable) {
            ToastUtil.alert(R.string.admire_kwaicoin_abnormal);
        } else {
            PaymentPlugin paymentPlugin = ImplRegistry.getInstance(PaymentPlugin.class);
            paymentPlugin.showPhotoRewardFragment(fragmentActivity, photo, rewardOptionsResponse);

            // 打点
            QPhoto photo = this.photo;
            ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
            elementPackage.type = 1;
            elementPackage.name = "click_reward_button";
            // This log is built inline rather than through buildContentPackage: the photo id and
            // llsid go through emptyIfNull, index is the raw position (position 3 is logged as 3),
            // and no ProfilePackage is attached.
            elementPackage.action = 313;

            ClientContent.PhotoPackage photoPackage = new ClientContent.PhotoPackage();
            photoPackage.identity = StringUtils.emptyIfNull(photo.getPhotoId());
            photoPackage.type = 1;
            photoPackage.expTag = StringUtils.emptyIfNull(photo.getExpTag());
            photoPackage.llsid = StringUtils.emptyIfNull(photo.getListLoadSequenceID());
            photoPackage.index = photo.getPosition();

            ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
            contentPackage.photoPackage = photoPackage;

            ClientLogger.logClickEvent(1, elementPackage, contentPackage);
        }
    }
}
