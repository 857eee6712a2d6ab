/*
 * Runs the audience's comment editor in a live room and moves the on-screen bars out of its way.
 * openCommentEditor builds a floating editor and returns an RxJava Observable. Only on subscribe
 * does it attach the dismiss, text, height and entry listeners and show the dialog; it then emits
 * an EntryResult from entry or dismiss, or an error if showing fails. While the keyboard is up,
 * the height listener lifts and shrinks the message list and slides the top and left bars away,
 * and restoreMessageList undoes this. editorFragment, commentText and messageListHeight carry
 * state between these callbacks, and the lifecycle hooks dismiss any editor still open.
 */
package com.velbeno.plugin.live.parts;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kwai.android.gzone.R;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.entity.QLivePlayConfig;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.fragment.FloatEditorFragment;
import com.velbeno.plugin.live.LivePlayFragment;
import com.velbeno.plugin.live.parts.base.FragmentAwareComponent;
import com.velbeno.plugin.live.controller.AudienceFloatElementsController;
import com.velbeno.plugin.live.editor.MaxLengthFilter;
import com.velbeno.plugin.live.log.LivePlayLogger;
import com.velbeno.plugin.live.model.StreamType;
import com.velbeno.utility.AnimUtils;
import com.velbeno.utility.UiUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;

public class AudienceSendCommentPart extends FragmentAwareComponent {
    @BindView(R.id.comment)
    TextView mComment;
    @BindView(R.id.message_list_view)
    RecyclerView mMessageRecyclerView;
    QLivePlayConfig livePlayConfig;
    QPhoto photo;
    /**
     * Latest editor text. It starts as the text passed to openCommentEditor and is replaced on
     * each text change; the dismiss emission sends it, with null sent as the empty string.
     */
    String commentText;
    /**
     * Set to a fresh editor on each openCommentEditor call. It is cleared on dismiss, when the
     * height listener closes the editor, on resume and on view destruction. hasEditor and
     * isKeyboardShowing both read it.
     */
    public FloatEditorFragment editorFragment;

    @BindView(R.id.left_bar)
    View mLeftBar;
    final View rootView;

    AudienceFloatElementsController floatElementsController;

    @BindView(R.id.bottom_bar)
    RelativeLayout mBottomBar;
    /**
     * Tallest list height seen while lifting the list. It is zero until the first lift, and
     * restoreMessageList writes it back as the list's height.
     */
    int messageListHeight;

    public AudienceSendCommentPart(QPhoto qPhoto, QLivePlayConfig qLivePlayConfig, View view, AudienceFloatElementsController audienceFloatElementsController) {
        this.photo = qPhoto;
        this.livePlayConfig = qLivePlayConfig;
        this.rootView = view;
        this.floatElementsController = audienceFloatElementsController;
        // Looks up the bound views under rootView; a missing or wrongly typed view makes the
        // binding throw here.
        ButterKnife.bind(this, this.rootView);
    }

    public final boolean hasEditor() {
        return this.editorFragment != null;
    }

    /**
     * Returns false with no editor, no editor arguments, keyboard-first mode, while dismissing, or
     * when getActivity() returns null. Otherwise it returns true when the input method window reports zero
     * visible height.
     */
    public final boolean isKeyboardShowing() {
        if (hasEditor()) {
            FloatEditorFragment floatEditorFragment = this.editorFragment;
            boolean checkKeyboardHidden;
            int i;
            if (floatEditorFragment.arguments == null || floatEditorFragment.arguments.mShowKeyBoardFirst || floatEditorFragment.isRemoving() || floatEditorFragment.getActivity() == null) {
                checkKeyboardHidden = false;
            } else {
                int inputMethodWindowVisibleHeight = UiUtils.getInputMethodWindowVisibleHeight((Context) floatEditorFragment.getActivity());
                if (inputMethodWindowVisibleHeight < 0) {
                    // Height unknown: compare the editor's bottom edge with the content view height
                    int[] iArr = new int[2];
                    floatEditorFragment.getView().getLocationInWindow(iArr);
                    // Worked example: an editor whose top is at window y 1500 and whose height is
                    // 420 has its bottom at 1920. Against a 1920-high content view i is 0 and the
                    // result is true; against 2000 it is -80 and false.
                    i = (floatEditorFragment.getView().getHeight() + iArr[1]) - UiUtils.getContentView(floatEditorFragment.getActivity().getWindow()).getHeight();
                    if (i >= 0) {
                        checkKeyboardHidden = true;
                    } else {
                        checkKeyboardHidden = false;
                    }
                } else {
                    if (inputMethodWindowVisibleHeight == 0) {
                        checkKeyboardHidden = true;
                    } else {
                        checkKeyboardHidden = false;
                    }
                }
            }
            if (checkKeyboardHidden) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Does nothing without an open editor. Otherwise it replaces the text and then sets the
     * editor's ignoreNextUp flag.
     */
    public final void setEditorText(CharSequence charSequence) {
        if (hasEditor()) {
            this.editorFragment.setEditorText(charSequence);
            this.editorFragment.ignoreNextUp = true;
        }
    }

    /**
     * Each call replaces editorFragment with a new editor and resets commentText from
     * charSequence, but the dialog appears only once the returned Observable is subscribed. z
     * turns on keyboard-first mode, cancel while the keyboard is hidden, and hot words.
     */
    public final Observable<FloatEditorFragment.EntryResult> openCommentEditor(final CharSequence charSequence, final boolean z) {
        // The host activity must be a GifshowActivity; if it is not, the cast fails before any
        // editor is built.
        final GifshowActivity gifshowActivity = (GifshowActivity) this.hostFragment.getActivity();
        this.editorFragment = new FloatEditorFragment();
        FloatEditorFragment.Arguments hintText = new FloatEditorFragment.Arguments().setTextLimit(100).setMonitorTextChange(true).setShowTransparentStatus(true).setEnableSingleLine(false).setShowKeyBoardFirst(z).setCancelWhileKeyboardHidden(z).setEnableAtFriends(false).setImeOptions(4).setHintText(this.hostFragment.getString(R.string.please_input));
        ArrayList<String> commentHotWords;
        if (z) {
            // Hot words are copied into a new list only in keyboard-first mode, and stay null when
            // the config has none.
            commentHotWords = this.livePlayConfig.getCommentHotWords() != null ? new ArrayList<>(this.livePlayConfig.getCommentHotWords()) : null;
        } else {
            commentHotWords = null;
        }
        hintText.setCommentHotWords(commentHotWords);
        // Null or empty text leaves the editor blank. Empty text still sets commentText to ""
        // below, while null sets it to null.
        if (!TextUtils.isEmpty(charSequence)) {
            hintText.setText(charSequence);
        }
        if (charSequence != null) {
            this.commentText = charSequence.toString();
        } else {
            this.commentText = null;
        }
        hintText.setTheme(R.style.Kwai_Theme_FloatEdit_Black_Slide_Live);
        this.editorFragment.setArguments(hintText.build());
        int liveCommentMaxLength = AppPreferences.getLiveCommentMaxLength();
        // A stored length of -1 leaves textFilter unset; any other value installs a
        // MaxLengthFilter of that length.
        if (liveCommentMaxLength != -1) {
            this.editorFragment.textFilter = new MaxLengthFilter(liveCommentMaxLength);
        }
        // A logged-in user passes the check. Otherwise a login flow tied to this photo starts and
        // the check returns false.
        this.editorFragment.loginChecker = new FloatEditorFragment.LoginChecker() {
            @Override
            public final boolean check() {
                if (GifshowApplication.currentUser.isLogined()) {
                    return true;
                }
                GifshowApplication.currentUser.loginWithPhotoInfo(((GifshowActivity) AudienceSendCommentPart.this.hostFragment.getActivity()).getPageUrl(), "live_comment", AudienceSendCommentPart.this.photo, 41, GifshowApplication.getAppContext().getString(R.string.login_prompt_comment), AudienceSendCommentPart.this.hostFragment.getActivity(), null);
                return false;
            }
        };
        return Observable.create(new ObservableOnSubscribe<FloatEditorFragment.EntryResult>() {
            @Override
            public final void subscribe(final ObservableEmitter<FloatEditorFragment.EntryResult> nVar) throws Exception {
                // Dismissal first re-enables slide play. If the view still exists, it then
                // restores a lifted list, clears the editor reference, and emits the last text as
                // an EntryResult with true before completing. The isDisposed check skips this
                // emission when onEntry has already completed the stream, because the create
                // emitter disposes itself on completion.
                AudienceSendCommentPart.this.editorFragment.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public final void onDismiss(DialogInterface dialogInterface) {
                        if (AudienceSendCommentPart.this.hostFragment instanceof LivePlayFragment) {
                            ((LivePlayFragment) AudienceSendCommentPart.this.hostFragment).enableSlidePlay(LivePlayFragment.DisableSlidePlayFunction.COMMENT);
                        }
                        // Once the view is destroyed or the host is gone, nothing is restored or
                        // emitted here.
                        if (!AudienceSendCommentPart.this.viewDestroyed && AudienceSendCommentPart.this.hostFragment != null) {
                            // The list is restored only if it was lifted at least once and
                            // isKeyboardShowing() is false.
                            if (AudienceSendCommentPart.this.messageListHeight > 0 && !AudienceSendCommentPart.this.isKeyboardShowing()) {
                                restoreMessageList();
                            }
                            AudienceSendCommentPart.this.editorFragment = null;
                            if (!nVar.isDisposed()) {
                                nVar.onNext(new FloatEditorFragment.EntryResult(true, AudienceSendCommentPart.this.commentText == null ? "" : AudienceSendCommentPart.this.commentText));
                                nVar.onComplete();
                            }
                        }
                    }
                });
                AudienceSendCommentPart.this.editorFragment.listener = new FloatEditorFragment.EditorListener() {
                    @Override
                    public final void onTextChanged2(FloatEditorFragment.TextChangeEvent event) {
                        AudienceSendCommentPart.this.commentText = event.text;
                    }

                    @Override
                    public final void onHeightChanged(FloatEditorFragment.HeightChangeEvent heightChangeEvent) {
                        // Events that arrive after view destruction, or after the editor reference
                        // is cleared, are dropped.
                        if (!AudienceSendCommentPart.this.viewDestroyed && AudienceSendCommentPart.this.editorFragment != null) {
                            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) AudienceSendCommentPart.this.mMessageRecyclerView.getLayoutParams();
                            int screenHeight = UiUtils.getScreenHeight(AudienceSendCommentPart.this.hostFragment.getActivity());
                            // z is true when the keyboard has a height and that height fits below
                            // the editor window. For example, screen 1920, windowY 1000 and
                            // keyboard 800 give 920 ≥ 800, so z is true.
                            boolean z = heightChangeEvent.keyboardHeight > 0 && screenHeight - heightChangeEvent.windowY >= heightChangeEvent.keyboardHeight;
                            FloatEditorFragment.shouldAdjustResize();
                            // There are three outcomes. With the keyboard showing, the window
                            // placed and the keyboard fitting, only the top bar hides. With the
                            // keyboard not showing but the window placed and fitting, the list is
                            // lifted. In every other case the editor closes if the list is lifted.
                            if (AudienceSendCommentPart.this.isKeyboardShowing() && heightChangeEvent.windowY > 0 && z) {
                                AudienceSendCommentPart.this.floatElementsController.hideTopBar();
                            } else if (AudienceSendCommentPart.this.isKeyboardShowing() || heightChangeEvent.windowY <= 0 || !z) {
                                // Closes the editor only when isKeyboardShowing() is false, the
                                // list still has a bottom margin from a lift, and the editor is
                                // not already being removed. Clearing the reference makes later
                                // height events stop at the guard above.
                                if (!AudienceSendCommentPart.this.isKeyboardShowing() && layoutParams.bottomMargin > 0 && !AudienceSendCommentPart.this.editorFragment.isRemoving()) {
                                    restoreMessageList();
                                    AudienceSendCommentPart.this.editorFragment.dismiss();
                                    AudienceSendCommentPart.this.editorFragment = null;
                                }
                            } else {
                                // Lift and shrink the message list above the keyboard
                                AudienceSendCommentPart.this.floatElementsController.hideTopBar();
                                AudienceSendCommentPart audienceSendCommentPart = AudienceSendCommentPart.this;
                                ViewGroup.MarginLayoutParams layoutParams3 = (ViewGroup.MarginLayoutParams) audienceSendCommentPart.mMessageRecyclerView.getLayoutParams();
                                int[] iArr = new int[2];
                                audienceSendCommentPart.mBottomBar.getLocationOnScreen(iArr);
                                // Math.max keeps the full height across repeated events. A
                                // 500-pixel list is stored as 500 and shrunk to 400; the next
                                // event reads 400, but the stored value stays 500.
                                audienceSendCommentPart.messageListHeight = Math.max(audienceSendCommentPart.messageListHeight, audienceSendCommentPart.mMessageRecyclerView.getHeight());
                                // The bottom margin is the bottom bar's screen y plus the message
                                // margin, minus windowY. A bar at 1800, a margin of 20 and windowY
                                // 1100 give 720; a negative result becomes 0.
                                int dimensionPixelSize = (iArr[1] + audienceSendCommentPart.hostFragment.getResources().getDimensionPixelSize(R.dimen.live_message_margin)) - heightChangeEvent.windowY;
                                if (dimensionPixelSize > 0) {
                                    layoutParams3.bottomMargin = dimensionPixelSize;
                                } else {
                                    layoutParams3.bottomMargin = 0;
                                }
                                // The list shrinks to the stored height divided by 1.25 only when
                                // the top bar is still visible and is being slid out; for example,
                                // 500 becomes 400.
                                if (audienceSendCommentPart.floatElementsController.isTopBarVisible()) {
                                    AudienceFloatElementsController audienceFloatElementsController = audienceSendCommentPart.floatElementsController;
                                    audienceFloatElementsController.topBarAnimator = AudienceFloatElementsController.createSlideOutAnimator(audienceFloatElementsController.mTopBar);
                                    audienceFloatElementsController.topBarAnimator.addListener(audienceFloatElementsController.new TopBarHideListener());
                                    audienceFloatElementsController.topBarAnimator.start();
                                    layoutParams3.height = (int) (((float) audienceSendCommentPart.messageListHeight) / 1.25f);
                                }
                                // Audio streams override that with the configured list height
                                // divided by 1.25, whether or not the top bar was visible.
                                if (audienceSendCommentPart.livePlayConfig.mStreamType == StreamType.AUDIO.toInt()) {
                                    layoutParams3.height = (int) (((float) audienceSendCommentPart.hostFragment.getResources().getDimensionPixelSize(R.dimen.live_play_message_list_height)) / 1.25f);
                                }
                                // The left bar slides up over 200 ms by its top plus its height,
                                // which moves it fully above its parent's top. This happens only
                                // when the bar is visible and not already moved upward.
                                if (audienceSendCommentPart.mLeftBar.getVisibility() == View.VISIBLE && audienceSendCommentPart.mLeftBar.getTranslationY() >= 0.0f) {
                                    float translationY = audienceSendCommentPart.mLeftBar.getTranslationY();
                                    float top = (float) ((-audienceSendCommentPart.mLeftBar.getTop()) - audienceSendCommentPart.mLeftBar.getHeight());
                                    AnimUtils.createTranslationYAnimator(audienceSendCommentPart.floatElementsController.mLeftBar, translationY, top, 200L, new AccelerateDecelerateInterpolator()).start();
                                }
                                // Applies the changed margin and height in the next layout pass.
                                audienceSendCommentPart.mMessageRecyclerView.requestLayout();
                            }
                        }
                    }

                    @Override
                    public final void onEntry(FloatEditorFragment.EntryResult entryResult) {
                        // Entries are ignored after view destruction or after the stream is
                        // disposed.
                        if (!AudienceSendCommentPart.this.viewDestroyed && !nVar.isDisposed()) {
                            if (GifshowApplication.currentUser.isLogined()) {
                                ((LivePlayFragment) AudienceSendCommentPart.this.hostFragment).getLogger().onPostLiveComment(AudienceSendCommentPart.this.photo);
                                AudienceSendCommentPart.this.mComment.setEnabled(true);
                                // The top bar is made visible only when
                                // isKeyboardShowing() is true.
                                if (AudienceSendCommentPart.this.isKeyboardShowing()) {
                                    AudienceSendCommentPart.this.floatElementsController.mTopBar.setVisibility(View.VISIBLE);
                                }
                                nVar.onNext(entryResult);
                                nVar.onComplete();
                                return;
                            }
                            // A logged-out user gets a login prompt and nothing is emitted; the
                            // stream stays open until the editor is dismissed.
                            GifshowApplication.currentUser.loginWithPhotoInfo(((LivePlayFragment) AudienceSendCommentPart.this.hostFragment).getPageUrl(), "live_comment", AudienceSendCommentPart.this.photo, 38, GifshowApplication.getAppContext().getString(R.string.login_prompt_comment), AudienceSendCommentPart.this.mComment.getContext(), null);
                        }
                    }
                };
                // If show() throws, the exception is passed to the subscriber as an error. Sliding
                // is then not disabled.
                try {
                    // Slide play is turned off under the COMMENT key only after show returns. This
                    // pairs with the enableSlidePlay call for the same key in the dismiss
                    // listener.
                    AudienceSendCommentPart.this.editorFragment.show(gifshowActivity.getSupportFragmentManager(), "editor");
                    if (AudienceSendCommentPart.this.hostFragment instanceof LivePlayFragment) {
                        ((LivePlayFragment) AudienceSendCommentPart.this.hostFragment).disableSlidePlay(LivePlayFragment.DisableSlidePlayFunction.COMMENT);
                    }
                } catch (Exception e) {
                    if (!nVar.isDisposed()) {
                        nVar.onError(e);
                    }
                }
            }
        });
    }

    /**
     * Reverses a lift. It slides a hidden top bar back in, resets the list to messageListHeight
     * with no bottom margin, and slides a visible left bar back to 0 over 200 ms. Callers reach it
     * only after a lift: dismiss checks messageListHeight > 0, and the height listener checks for
     * a positive bottom margin.
     */
    final void restoreMessageList() {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.mMessageRecyclerView.getLayoutParams();
        if (!this.floatElementsController.isTopBarVisible()) {
            AudienceFloatElementsController audienceFloatElementsController = this.floatElementsController;
            audienceFloatElementsController.topBarAnimator = AudienceFloatElementsController.createSlideInAnimator(audienceFloatElementsController.mTopBar);
            audienceFloatElementsController.topBarAnimator.addListener(audienceFloatElementsController.new TopBarShowListener());
            audienceFloatElementsController.topBarAnimator.start();
        }
        layoutParams.height = this.messageListHeight;
        layoutParams.bottomMargin = 0;
        // When translationY is zero or less, the slide starts from the fully raised position, not
        // from the bar's current translation.
        if (this.mLeftBar.getVisibility() == View.VISIBLE && this.mLeftBar.getTranslationY() <= 0.0f) {
            float top = (float) ((-this.mLeftBar.getTop()) - this.mLeftBar.getHeight());
            AnimUtils.createTranslationYAnimator(this.floatElementsController.mLeftBar, top, 0.0f, 200L, new AccelerateDecelerateInterpolator()).start();
        }
        this.mMessageRecyclerView.requestLayout();
    }

    @Override
    public final void onFragmentResumed() {
        super.onFragmentResumed();
        // dismissAllowingStateLoss() is called while the reference is still held. The reference is then cleared, so
        // hasEditor() returns false afterwards.
        if (this.editorFragment != null) {
            this.editorFragment.dismissAllowingStateLoss();
            this.editorFragment = null;
        }
    }

    @Override
    public final void onViewDestroyed() {
        super.onViewDestroyed();
        if (this.editorFragment != null) {
            this.editorFragment.dismissAllowingStateLoss();
            this.editorFragment = null;
        }
    }
}
