/*
 * Shows a floating text editor in a dialog that sits above the soft keyboard, with an optional
 * emoji grid, a row of hot-word chips, an @-friends picker and a finish button, and reports the
 * result to an EditorListener. Configuration arrives as a serialized Arguments object in the
 * fragment arguments. onCreateDialog reads it, and the dialog machinery calls that before
 * onCreateView, so every view-setup step can rely on the arguments field being set. Each layout
 * change of the editor schedules a debounced relayout task that polls until the tracked panel
 * stops moving. It then measures the keyboard, sends HeightChangeEvents and sizes the emoji grid
 * to match. Submission and cancellation both end in listener.onEntry, and the last measured
 * keyboard height is kept in a static field for the next instance.
 */
package com.velbeno.gifshow.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.account.AtFriendsHelper;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.users.ContactTargetItem;
import com.velbeno.gifshow.users.SelectFriendsActivity;
import com.velbeno.gifshow.util.emoji.EmojiHelper;
import com.velbeno.gifshow.widget.EmojiEditText;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.gifshow.push.utils.RomUtils;
import com.velbeno.utility.StatusBarUtils;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.UiUtils;
import com.velbeno.utility.reflect.Reflect;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.parceler.Parcels;

public final class FloatEditorFragment extends ThemedDialogFragment implements TextWatcher {

    /**
     * Called from afterTextChanged with the live Editable, so an implementation can change the
     * text in place; this class does not read the returned boolean.
     */
    public interface TextFilter {
        /**
         * 输入文字输入过滤
         */
        boolean filter(Editable editable);
    }

    /**
     * Asked first by onAtFriendsClick: a false result stops the @-friends flow before any login or
     * picker step, and a null checker counts as passing.
     */
    public interface LoginChecker {
        boolean check();
    }

    /**
     * Serializable editor configuration stored under the ARGUMENTS key; every setter returns this
     * so calls can be chained before build().
     */
    public static class Arguments implements Serializable {
        boolean mEnableAtFriends = true;
        boolean mEnableEmotion = true;
        /**
         * A negative value leaves the editor's IME options untouched; a value of zero or more is
         * applied and is also the action id that onEditorAction treats as submit.
         */
        int mImeOptions = -1;
        int mKeyboardType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE;

        // 为false时提交后不关闭，只清空输入框
        boolean mDismissAfterEntryComplete = true;

        /**
         * Selects SOFT_INPUT_STATE_VISIBLE in onActivityCreated and makes onStart request focus;
         * when false and initial text is given, the editor starts non-focusable until
         * requestEditorFocus re-enables it.
         */
        public boolean mShowKeyBoardFirst = true;
        boolean mShowTransparentStatus = true;

        int mTheme;
        String mFinishButtonText;
        /**
         * When non-empty, the hot-word row is shown and a tap submits the word, and relayout
         * tracks the row's Y instead of the content layout's.
         */
        ArrayList<String> mHotWords;
        boolean mShowLeftBtn;

        public CharSequence mText;
        String mHintText;
        boolean mShowUserAlias = false;
        boolean mSingleLine;
        /**
         * Values above zero append a LengthFilter in onCreateView; zero or negative means no
         * length limit.
         */
        int mTextLimit;

        /**
         * When true the finish button starts enabled and stays enabled; when false onTextChanged
         * enables it only while the trimmed text is non-empty.
         */
        boolean mEnableEmpty;
        boolean mShowSendIcon = true;
        boolean mShowEmojiFirst;
        /**
         * Makes the back key cancel the edit and lets relayout cancel once the keyboard is seen
         * hidden while the emoji grid is not shown.
         */
        boolean mCancelWhenKeyboardHidden;
        /**
         * When true, touches on the placeholder area are not forwarded to the host activity; the
         * ACTION_UP still cancels the edit.
         */
        boolean mInterceptEvents;

        /**
         * Turns on TextChangeEvent delivery, both posted on the EventBus and passed to
         * listener.onTextChanged2, tagged with mMonitorId so receivers can tell editors apart.
         */
        boolean mMonitorTextChanged;
        int mMonitorId;
        /**
         * Applied as the editor background only when greater than zero, so the default -1 keeps
         * the layout's own background.
         */
        int mInputBackgroundResId = -1;

        public Arguments setShowTransparentStatus(boolean showTransparentStatus) {
            mShowTransparentStatus = showTransparentStatus;
            return this;
        }

        public Arguments setTextLimit(int limit) {
            mTextLimit = limit;
            return this;
        }

        public Arguments setText(CharSequence text) {
            mText = text;
            return this;
        }

        public Arguments setHintText(String hintText) {
            mHintText = hintText;
            return this;
        }

        public Arguments setFinishButtonText(String buttonText) {
            mFinishButtonText = buttonText;
            return this;
        }

        /**
         * Also rewrites mKeyboardType, so a later setKeyboardType call overrides this choice while
         * an earlier one is overwritten by it.
         */
        public Arguments setEnableSingleLine(boolean enable) {
            mSingleLine = enable;
            mKeyboardType = mSingleLine ? InputType.TYPE_CLASS_TEXT :
                            InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE;
            return this;
        }

        public Arguments setEnableAtFriends(boolean enable) {
            mEnableAtFriends = enable;
            return this;
        }

        public Arguments setEnableEmoji(boolean enable) {
            mEnableEmotion = enable;
            return this;
        }

        public Arguments setShowEmojiFirst(boolean showEmojiFirst) {
            mShowEmojiFirst = showEmojiFirst;
            return this;
        }

        public Arguments setCancelWhileKeyboardHidden(boolean cancelWhenKeyboardHidden) {
            mCancelWhenKeyboardHidden = cancelWhenKeyboardHidden;
            return this;
        }

        public Arguments setMonitorTextChange(boolean monitor) {
            mMonitorTextChanged = monitor;
            return this;
        }

        public Arguments setAllowEmpty(boolean allowEmpty) {
            mEnableEmpty = allowEmpty;
            return this;
        }

        public Arguments setImeOptions(int imeOptions) {
            mImeOptions = imeOptions;
            return this;
        }

        public Arguments setCommentHotWords(ArrayList<String> list) {
            mHotWords = list;
            return this;
        }

        public Arguments setTheme(int theme) {
            mTheme = theme;
            return this;
        }

        public Arguments setMonitorId(int id) {
            mMonitorId = id;
            return this;
        }

        public Arguments setKeyboardType(int type) {
            mKeyboardType = type;
            return this;
        }

        public Arguments setDismissAfterEntryComplete(boolean dismiss) {
            mDismissAfterEntryComplete = dismiss;
            return this;
        }

        public Arguments setShowLeftBtn(boolean show) {
            mShowLeftBtn = show;
            return this;
        }

        public Arguments setInterceptEvent(boolean interceptEvent) {
            mInterceptEvents = interceptEvent;
            return this;
        }

        public Arguments setShowUserAlias(boolean showUserAlias) {
            this.mShowUserAlias = showUserAlias;
            return this;
        }

        public Arguments setShowKeyBoardFirst(boolean showKeyBoardFirst) {
            this.mShowKeyBoardFirst = showKeyBoardFirst;
            return this;
        }

        public Arguments setShowSendIcon(boolean showSendIcon) {
            this.mShowSendIcon = showSendIcon;
            return this;
        }

        public Arguments setInputBackgroundResId(int inputBackgroundResId) {
            this.mInputBackgroundResId = inputBackgroundResId;
            return this;
        }

        /**
         * Wraps this object in a new Bundle under ARGUMENTS, ready for setArguments;
         * onCreateDialog reads it back from there.
         */
        public Bundle build() {
            Bundle bundle = new Bundle();
            bundle.putSerializable(ARGUMENTS, this);
            return bundle;
        }
    }

    /**
     * Passed to onEntry: cancelled is true for cancelEdit and for an empty submit when empty text
     * is not allowed, and forced is copied from the editor's mForced flag where the caller
     * supplies it.
     */
    public static final class EntryResult {
        public boolean cancelled;
        public boolean forced;
        public String text;

        public EntryResult(boolean cancelled, String text) {
            this(cancelled, text, false);
        }

        public EntryResult(boolean cancelled, String text, boolean forced) {
            this.cancelled = cancelled;
            this.forced = forced;
            this.text = text;
        }
    }

    /**
     * windowY is the on-screen Y of the tracked panel and keyboardHeight the last measured
     * keyboard height; onDestroyView sends windowY -1 to signal that the editor is gone.
     */
    public static final class HeightChangeEvent {
        public final int windowY;
        public final int keyboardHeight;

        public HeightChangeEvent(int windowY, int height) {
            this.windowY = windowY;
            this.keyboardHeight = height;
        }
    }

    public static final class DismissEvent {
    }

    /**
     * Mirrors the onTextChanged arguments: count is the number of inserted characters and
     * beforeCount the number they replaced at start.
     */
    public static final class TextChangeEvent {
        public String text;
        public int start;
        public int count;
        public int beforeCount;
        public int monitorId;
    }

    public interface EditorListener {
        void onEntry(EntryResult result);

        void onHeightChanged(HeightChangeEvent e);

        void onTextChanged2(TextChangeEvent e);
    }

    public interface LayoutListener {
    }

    private static final String ARGUMENTS = "ARGUMENTS";
    /**
     * Shared by all instances, so a newly opened editor can size its emoji grid before it has
     * measured the keyboard itself; written in onDestroyView.
     */
    private static int savedKeyboardHeight;

    public Arguments arguments;
    public View operationLayout;
    /**
     * Set whenever the keyboard is requested and cleared when relayout measures a keyboard taller
     * than the threshold; while it is set, emoji toggles are ignored and the keyboard-hidden
     * cancel is suppressed.
     */
    public boolean focusPending;
    /**
     * One-shot flag read by onPlaceholderTouch: when set, the next ACTION_UP clears it instead of
     * cancelling the edit.
     */
    public boolean ignoreNextUp;

    public EditorListener listener;
    public Runnable onLoginRequired;

    public View.OnClickListener atClickListener;

    public TextFilter textFilter;

    public LoginChecker loginChecker;

    RecyclerView hotWords;
    GridView emotionGrid;
    protected EmojiEditText editor;
    private CheckBox emotionButton;
    private View divider;
    View placeholder;
    View contentLayout;

    private Drawable leftIcon;

    View.OnClickListener clickListener;

    /**
     * True while the friend picker is open, so the keyboard hiding for that screen does not
     * trigger the keyboard-hidden cancel; onResume clears it on return.
     */
    boolean awaitingResult;
    private int lineCount;
    private View rootView;
    private View finishButton;
    private int lastWindowY = 0;
    private int lastKeyboardHeight = 0;

    /**
     * Only index 1 is written, once, at the first pre-draw.
     */
    final int[] location = new int[2];
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Starts from the height saved by the previous instance; relayout overwrites it once a
     * keyboard taller than the threshold is measured.
     */
    int keyboardHeight = savedKeyboardHeight;
    LayoutListener layoutListener;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.float_editor, container, false);
        contentLayout = rootView.findViewById(R.id.content_layout);
        // The two slide themes use a separate finish button view, and whichever button is not
        // chosen is hidden so only one shows.
        if (arguments.mTheme == R.style.Kwai_Theme_FloatEdit_Black_Slide
                || arguments.mTheme == R.style.Kwai_Theme_FloatEdit_Black_Slide_Live) {
                finishButton = rootView.findViewById(R.id.finish_button_slide);
                finishButton.setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.finish_button).setVisibility(View.GONE);
        } else {
                finishButton = rootView.findViewById(R.id.finish_button);
                rootView.findViewById(R.id.finish_button_slide).setVisibility(View.GONE);
        }
        finishButton.setOnClickListener(new FinishButtonClickListener(this));
        rootView.findViewById(R.id.finish_button_wrapper).setOnClickListener(new FinishWrapperClickListener(this));
        // Starting state only; onTextChanged updates it afterwards unless empty input is allowed.
        finishButton.setEnabled(arguments.mEnableEmpty);
        if (!TextUtils.isEmpty(arguments.mFinishButtonText)) {
            ((Button) finishButton).setText(arguments.mFinishButtonText);
            finishButton.setBackgroundResource(R.drawable.background_button12);
        }
        editor = (EmojiEditText) rootView.findViewById(R.id.editor);
        // IME_FLAG_NO_EXTRACT_UI is added so the IME does not replace the dialog with its
        // full-screen extract editor.
        if (arguments.mImeOptions >= 0) {
            editor.setImeOptions(arguments.mImeOptions | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        }
        editor.setOnEditorActionListener(new EditorActionListener(this));
        // Runs once, at the first pre-draw, when the views have positions: it removes itself,
        // records the starting Y and only then installs the layout listener that tracks the
        // keyboard.
        contentLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                contentLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                if (!CollectionUtils.isEmpty(arguments.mHotWords)) {
                    location[1] = (int) hotWords.getY();
                }
                else {
                    location[1] = (int) contentLayout.getY();
                }
                editor.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    // Y seen by the previous relayout run; two runs in a row with the same Y mean
                    // the layout has settled.
                    int lastY;

                    Runnable relayout = new Runnable() {
                        @Override
                        public final void run() {
                            final FragmentActivity activity = getActivity();

                            // The task runs after a delay, so it returns early if the fragment has
                            // been detached or the dialog is gone.
                            if (activity == null || (getDialog() == null)) {
                                return;
                            }
                            int y;
                            if (!CollectionUtils.isEmpty(arguments.mHotWords)) {
                                y = (int) hotWords.getY();
                            } else {
                                y = (int) contentLayout.getY();
                            }
                            int[] locOnScreen = new int[2];
                            if (!CollectionUtils.isEmpty(arguments.mHotWords)) {
                                hotWords.getLocationOnScreen(locOnScreen);
                            } else {
                                contentLayout.getLocationOnScreen(locOnScreen);
                            }
                            Window window = getDialog().getWindow();
                            int display = window.getDecorView().getHeight();
                            // Threshold a measured height must exceed to count as a keyboard: the
                            // status bar height, or on API 21 and later the part of the decor view
                            // not covered by the content view.
                            int screenShortSide = UiUtils.getStatusBarHeight(activity);
                            if (android.os.Build.VERSION.SDK_INT >= 21) {
                                screenShortSide = display - UiUtils.getContentView(window).getHeight();
                            }
                            // Y unchanged since the last run, so the panel has stopped moving and
                            // its position can be measured.
                            if (y == lastY) {
                                // 停泊
                                if (layoutListener != null) {
                                    int[] layoutOnScreen = new int[2];
                                    contentLayout.getLocationOnScreen(layoutOnScreen);
                                }
                                int softKeyboardHeight = UiUtils.getInputMethodWindowVisibleHeight(getContext());
                                // Space below the panel: decor height minus panel top minus panel
                                // height, e.g. 2000 - 1100 - 150 = 750 pixels.
                                int height = display - y - getPanelHeight();
                                // A negative IME height means none was reported, so the computed
                                // space is used instead; the ROM check uses it too when that
                                // system reports 0 while the space exceeds the threshold.
                                if (softKeyboardHeight < 0 || (RomUtils.isRom("FLYME") && softKeyboardHeight == 0 && height > screenShortSide)) {
                                    softKeyboardHeight = height;
                                } else {
                                    Context context = getContext();
                                    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                                    Display orgDisplay = wm.getDefaultDisplay();
                                    Point outPoint = new Point();
                                    orgDisplay.getSize(outPoint);
                                    Point realSize = UiUtils.getRealDisplaySize(context);
                                    // 可能存在底部虚拟按键
                                    outPoint = outPoint.x < realSize.x ? new Point(realSize.x - outPoint.x, outPoint.y) :
                                            outPoint.y < realSize.y ? new Point(outPoint.x, realSize.y - outPoint.y) : new Point();
                                    // 计算误差
                                    int err = Math.abs(height - softKeyboardHeight - outPoint.y);
                                    // outPoint holds the difference between real and usable
                                    // display size on whichever axis differs, or zero. With usable
                                    // height 1920 and real 2040 it is 120, so a space of 870 and
                                    // an IME height of 750 give err 0, and the 870-pixel space is
                                    // used. Otherwise the threshold drops to 0 and any positive
                                    // reported height counts.
                                    if (err < 5) {
                                        softKeyboardHeight = height;
                                    } else {
                                        screenShortSide = 0;
                                    }
                                }
                                // Keyboard judged visible: record its height and, if a focus
                                // request was pending, relayout the editor and clear the flag.
                                if (softKeyboardHeight > screenShortSide) {
                                    if (focusPending) {
                                        editor.requestLayout();
                                        focusPending = false;
                                    }
                                    keyboardHeight = softKeyboardHeight;
                                } else {
                                    // Keyboard judged hidden: cancel only when the emoji grid is
                                    // not on screen, no focus request is pending, the option is on
                                    // and the picker is not open; the return keeps a dismissed
                                    // editor from notifying.
                                    if (emotionGrid.getVisibility() != View.VISIBLE
                                            && !focusPending && arguments.mCancelWhenKeyboardHidden && !awaitingResult) {
                                        cancelEdit();
                                        return;
                                    }
                                }
                                notifyHeightChanged(locOnScreen);
                                // INVISIBLE means the grid was just swapped out for the keyboard:
                                // the placeholder goes back to weight 1 to fill the space and the
                                // grid collapses to zero height.
                                if (emotionGrid.getVisibility() == View.INVISIBLE) {
                                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) placeholder.getLayoutParams();
                                    if (params.weight == 0) {
                                        params.height = 0;
                                        params.weight = 1.f;
                                    }
                                    emotionGrid.getLayoutParams().height = 0;
                                    if (emotionGrid.getHeight() > 0) { // 强制刷新
                                        if (softKeyboardHeight > 0) {
                                            emotionGrid.requestLayout();
                                        }
                                    }
                                } else if (emotionGrid.getHeight() == 0 && emotionGrid.getLayoutParams().height == 0) {
                                    emotionGrid.getLayoutParams().height = keyboardHeight;
                                    emotionGrid.requestLayout();
                                }
                            } else {
                                // Still moving: notify early if the panel bottom has reached the
                                // display bottom, then remember this Y and check again in 50 ms.
                                if (getPanelHeight() + y >= display && listener != null) {
                                    notifyHeightChanged(locOnScreen);
                                }
                                lastY = y;
                                handler.postDelayed(this, 50);
                            }
                        }
                    };

                    @Override
                    public final void onLayoutChange(View view, int left, int top, int right, int bottom,
                                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        // Debounce: a burst of layout changes leaves only one pending run, 20 ms
                        // after the last change.
                        handler.removeCallbacks(relayout);
                        handler.postDelayed(relayout, 20);
                    }
                });
                // Returning false skips this draw pass so the first frame is drawn with the
                // listener installed.
                return false;
            }
        });
        editor.getKSTextDisplayHandler().setDisplayFlags(3);
        editor.getKSTextDisplayHandler().mShowUserAlias = arguments != null && arguments.mShowUserAlias;
        editor.addTextChangedListener(this);
        editor.setOnClickListener(new EditorClickListener(this));
        if (arguments.mTextLimit > 0) {
            // Copies the existing filters into a longer array so the length limit is added without
            // dropping them.
            InputFilter[] filters = Arrays.copyOf(editor.getFilters(), editor.getFilters().length + 1);
            filters[filters.length - 1] = new InputFilter.LengthFilter(arguments.mTextLimit);
            editor.setFilters(filters);
        }
        editor.setSingleLine(arguments.mSingleLine);
        editor.setInputType(arguments.mKeyboardType);
        // Multi-line editors show at most 6 lines and scroll beyond that; onTextChanged shows the
        // scroll bar only once there are more than 6 lines.
        if (!arguments.mSingleLine) {
            editor.setMaxLines(6);
            editor.setScroller(new Scroller(getActivity()));
            editor.setVerticalScrollBarEnabled(false);
        }
        if (arguments.mInputBackgroundResId > 0) {
            editor.setBackgroundResource(arguments.mInputBackgroundResId);
        }
        emotionGrid = (GridView) rootView.findViewById(R.id.emotions);
        emotionButton = (CheckBox) rootView.findViewById(R.id.emotion_button);
        divider = rootView.findViewById(R.id.divider);
        operationLayout = rootView.findViewById(R.id.operation_layout);
        hotWords = (RecyclerView) rootView.findViewById(R.id.hot_words);
        hotWords.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        if (!CollectionUtils.isEmpty(arguments.mHotWords)) {
            HotWordsAdapter adapter = new HotWordsAdapter();
            // A hot-word tap replaces the whole text, and setText runs onTextChanged first, so the
            // finish button is enabled for a non-blank word before submitInput checks it.
            adapter.listener = hotWord -> {
                editor.setText(hotWord);
                submitInput();
            };
            adapter.setList(arguments.mHotWords);
            hotWords.setAdapter(adapter);
            hotWords.setVisibility(View.VISIBLE);
        } else {
            hotWords.setVisibility(View.GONE);
        }
        placeholder = rootView.findViewById(R.id.placeholder);
        // Touches on the empty area around the editor are forwarded and can cancel; see
        // onPlaceholderTouch.
        placeholder.setOnTouchListener(new FloatEditorTouchListener(this));
        int marginDefault = getResources().getDimensionPixelSize(R.dimen.margin_default);
        rootView.findViewById(R.id.finish_button_wrapper).setPadding(marginDefault, 0, marginDefault, 0);
        if (arguments.mEnableAtFriends) {
            rootView.findViewById(R.id.at_button).setOnClickListener(new FloatEditorSaveListener(this));
        } else {
            // With the @ button hidden, the editor gets 10 dp more left padding.
            rootView.findViewById(R.id.at_button).setVisibility(View.GONE);
            editor.setPadding(editor.getPaddingLeft() + UiUtils.dpToPx(GifshowApplication.getAppContext(), 10.0f), editor.getPaddingTop(), editor.getPaddingRight(), editor.getPaddingBottom());
        }
        if (arguments.mEnableEmotion) {
            rootView.findViewById(R.id.emotion_button).setOnClickListener(new FloatEditorCloseListener(this));
        } else {
            rootView.findViewById(R.id.emotion_button).setVisibility(View.GONE);
            rootView.findViewById(R.id.finish_button_wrapper).setPadding(marginDefault, 0, marginDefault, 0);
        }
        if (arguments.mShowLeftBtn) {
            ImageButton leftBtn = (ImageButton) rootView.findViewById(R.id.left_button);
            leftBtn.setVisibility(View.VISIBLE);
            leftBtn.setImageDrawable(leftIcon);
            leftBtn.setOnClickListener(new LeftButtonClickListener(this));
        } else {
            rootView.findViewById(R.id.left_button).setVisibility(View.GONE);
        }
        if (arguments.mText != null) {
            editor.setText(arguments.mText);
            // The cursor is placed at the end of the initial text; with the keyboard not shown
            // first the editor is made non-focusable instead.
            if (arguments.mShowKeyBoardFirst) {
                try {
                    editor.setSelection(arguments.mText.length());
                } catch (IndexOutOfBoundsException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            } else {
                editor.setFocusable(false);
            }
        }
        if (arguments.mHintText != null) {
            editor.setHint(arguments.mHintText);
        }

        // Registers for DismissEvent; onDestroyView unregisters, so the pair follows the view's
        // lifetime.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(true);
        // Missing arguments fall back to a default Arguments, so later code never sees a null
        // arguments field.
        arguments = (FloatEditorFragment.Arguments) getArguments().getSerializable(ARGUMENTS);
        if (arguments == null) {
            arguments = new FloatEditorFragment.Arguments();
        }
        // Theme 0 means unset and becomes the white float-edit theme.
        arguments.mTheme = arguments.mTheme == 0 ? R.style.Kwai_Theme_FloatEdit_White : arguments.mTheme;
        // Style 2 is DialogFragment.STYLE_NO_FRAME.
        setStyle(2, arguments.mTheme);
        setRetainInstance(false);
        Dialog dialog = new Dialog(getActivity(), getTheme());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && arguments.mShowTransparentStatus) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Touching outside the dialog cancels it, and setCancelable(true) above also lets back
        // close it when handleBackKey does not consume the key.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnKeyListener(new DialogKeyListener(this));
        return dialog;
    }

    /**
     * Consumes back only when cancel-on-keyboard-hidden is set, turning it into cancelEdit with an
     * onEntry callback; otherwise it returns false and the default dialog handling applies.
     */
    final boolean handleBackKey(KeyEvent ev) {
        if (ev.getKeyCode() == KeyEvent.KEYCODE_BACK && arguments.mCancelWhenKeyboardHidden) {
            cancelEdit();
            return true;
        }
        return false;
    }

    @Override
    protected final boolean hasSlideAnimation() {
        return false;
    }

    public static boolean shouldAdjustResize() {
        return false;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keyboard visibility follows mShowKeyBoardFirst, and adjust-resize is always added so the
        // dialog shrinks above the keyboard, which the relayout measurement relies on.
        int softMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED;
        if (arguments.mShowKeyBoardFirst) {
            softMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE;
        }
        softMode |= WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
        getDialog().getWindow().setSoftInputMode(softMode);
        boolean fullScreen = false;
        // Any exception while reading the build fields leaves fullScreen false.
        try {
            fullScreen = Build.MODEL.toUpperCase().contains("VIVO") || Build.MANUFACTURER.toUpperCase().contains("VIVO");
        } catch (Exception e) {
        }
        // On the matched devices, when the activity is full screen, a window attribute is set by
        // reflection so the dialog keeps full screen.
        if (fullScreen || RomUtils.isRom("VIVO")) {
            if (UiUtils.isFullScreen(getActivity())) {
                Reflect.setField(getDialog().getWindow().getAttributes(), "keepFullScreen", 1);
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // With emoji-first the grid gets its adapter lazily, is shown and the emoji button
        // checked; otherwise the editor takes focus and the keyboard is requested.
        if (arguments.mShowEmojiFirst && arguments.mEnableEmotion) {
            if (emotionGrid.getAdapter() == null) {
                emotionGrid.setAdapter(new EmojiHelper.EmojiAdapter());
                emotionGrid.setOnItemClickListener(new InitialEmotionItemClickListener(this));
            }
            emotionGrid.setVisibility(View.VISIBLE);
            emotionButton.setChecked(true);
        } else if (arguments.mShowKeyBoardFirst) {
            editor.requestFocus();
            focusPending = true;
            UiUtils.showKeyboard(getActivity(), editor, true);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Returning from the friend picker ends the wait, so keyboard-hidden cancels apply again.
        if (awaitingResult) {
            awaitingResult = false;
        }
    }

    @Override
    public final void onPause() {
        // Hides the keyboard while the dialog window still exists, so it does not stay on screen
        // over the paused host.
        if (getDialog() != null && getDialog().getWindow() != null) {
            UiUtils.hideKeyboardFromWindow(getDialog().getWindow());
        }
        super.onPause();
    }

    @Override
    public final void dismiss() {
        // Hides the keyboard first; any exception from the superclass dismiss is printed instead
        // of thrown.
        if (getDialog() != null && getDialog().getWindow() != null) {
            UiUtils.hideKeyboardFromWindow(getDialog().getWindow());
        }
        try {
            super.dismiss();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public final void dismissAllowingStateLoss() {
        if (getDialog() != null && getDialog().getWindow() != null) {
            UiUtils.hideKeyboardFromWindow(getDialog().getWindow());
        }
        try {
            super.dismissAllowingStateLoss();
        } catch (Throwable t) {
            ThrowableExtension.printStackTrace(t);
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (listener != null) {
            // Sends windowY -1 so the listener can undo any layout it made for the editor.
            listener.onHeightChanged(new HeightChangeEvent(-1, keyboardHeight));
        }
        // Saves the height for the next instance; see savedKeyboardHeight.
        savedKeyboardHeight = keyboardHeight;
        EventBus.getDefault().unregister(this);
    }

    /**
     * Does nothing before the fragment is added; otherwise it updates both arguments.mText and the
     * editor, so the view and the stored arguments agree.
     */
    public void setEditorText(CharSequence text) {
        if (isAdded()) {
            arguments.mText = text;
            editor.setText(text);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(DismissEvent event) {
        cancelEdit();
    }

    final boolean onPlaceholderTouch(MotionEvent event) {
        if (getActivity() != null) {
            // Changes the event to raw screen coordinates before passing it to the activity, so
            // the host's views receive it in their own coordinate space.
            event.setLocation(event.getRawX(), event.getRawY());
            if (!arguments.mInterceptEvents) {
                getActivity().dispatchTouchEvent(event);
            }
        }
        // The ACTION_UP ends the edit unless ignoreNextUp is set; the method always returns true,
        // consuming every placeholder touch.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            if (ignoreNextUp) {
                ignoreNextUp = false;
            } else {
                cancelEdit();
            }
        }
        return true;
    }

    final void onEmotionButtonClick() {
        // Ignored while a keyboard request is pending, so the panel is not switched during the
        // keyboard animation.
        if (!focusPending) {
            updateEmotionPanel();
        }
    }

    final void onAtFriendsClick() {
        if (loginChecker == null || loginChecker.check()) {
            final AtFriendsHelper helper = new AtFriendsHelper(getActivity());

            // Logged-in users, or callers that gave no login hook, go to the picker; others run
            // the hook and the edit is cancelled.
            if (GifshowApplication.currentUser.isLogined() || onLoginRequired == null) {
                if (atClickListener != null) {
                    atClickListener.onClick(rootView.findViewById(R.id.at_button));
                }
                // Set before launching so the keyboard hiding for the new screen does not cancel
                // the edit; request code 153 carries the SelectFriendsResultCallback.
                awaitingResult = true;
                Intent intent = new Intent(getActivity(), SelectFriendsActivity.class);
                intent.putExtra("CHECKABLE", true);
                intent.putExtra("LATESTUSED", true);
                ((GifshowActivity) getActivity()).startForResult(intent, 153, new SelectFriendsResultCallback(this, helper));
                getActivity().overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.scale_down);
            } else {
                onLoginRequired.run();
                cancelEdit();
            }
        }
    }

    final void onSubmitClick() {
        submitInput();
    }

    final void onSubmitKey() {
        submitInput();
    }

    /**
     * Submits only when the action id equals the configured IME options value; with the default -1
     * this branch does not apply to real action ids.
     */
    final boolean onEditorAction(int actionId) {
        if (actionId == arguments.mImeOptions) {
            submitInput();
            return true;
        }
        return false;
    }

    final void showKeyboard() {
        // Does nothing while a request is pending; otherwise it focuses the editor if needed and
        // switches a visible emoji grid back to the keyboard.
        if (!focusPending) {
            if (!editor.hasFocus()) {
                requestEditorFocus();
                focusPending = true;
                UiUtils.showKeyboardWithDelay(getActivity(), editor, 10);
            }
            if (emotionGrid != null && emotionGrid.getVisibility() == View.VISIBLE) {
                updateEmotionPanel();
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Posts monitoring events, then updates the finish button and scroll bar; any exception is
     * printed so typing never crashes the dialog.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            if (arguments.mMonitorTextChanged) {
                TextChangeEvent event = new TextChangeEvent();
                event.text = s != null ? s.toString() : "";
                event.start = start;
                event.count = count;
                event.beforeCount = before;
                event.monitorId = arguments.mMonitorId;
                EventBus.getDefault().post(event);
                if (listener != null) {
                    listener.onTextChanged2(event);
                }
            }
            // 这里要改成trim的，不能有空格
            int len = editor.getText().toString().trim().length();
            if (!arguments.mEnableEmpty) {
                // Whitespace-only text counts as empty, so "   " keeps the button disabled.
                finishButton.setEnabled(len > 0);
            }
            if (!arguments.mSingleLine) {
                lineCount = editor.getLineCount();
                if (lineCount > 6) {
                    editor.setVerticalScrollBarEnabled(true);
                } else {
                    editor.setVerticalScrollBarEnabled(false);
                }
            }
        } catch (Exception e) { // to keep robust
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after each change and gets the live Editable; edits made here fire the watcher
        // callbacks again.
        if (textFilter != null) {
            textFilter.filter(s);
        }
    }

    /**
     * Combined height of the hot-word row, divider and operation bar, subtracted from the decor
     * height when measuring the keyboard.
     */
    final int getPanelHeight() {
        return hotWords.getHeight() + divider.getHeight() + operationLayout.getHeight();
    }

    final void notifyHeightChanged(int[] locOnScreen) {
        // Sends only when the Y or keyboard height differs from the last one sent, so repeated
        // relayouts with the same values stay quiet.
        if (listener != null && (lastWindowY != locOnScreen[1] || lastKeyboardHeight != keyboardHeight)) {
            lastWindowY = locOnScreen[1];
            lastKeyboardHeight = keyboardHeight;
            listener.onHeightChanged(new HeightChangeEvent(locOnScreen[1], keyboardHeight));
        }
    }

    private void submitInput() {
        // A disabled finish button makes submit a no-op. Text goes to onEntry as a submission;
        // empty text is reported as a submission when allowed and as a cancel otherwise.
        if (finishButton.isEnabled()) {
            String text = StringUtils.getText(editor).toString();
            if (!TextUtils.isEmpty(text)) {
                if (listener != null) {
                    listener.onEntry(new EntryResult(false, text, editor.mForced));
                }
            } else if (arguments.mEnableEmpty) {
                if (listener != null) {
                    listener.onEntry(new EntryResult(false, ""));
                }
            } else if (listener != null) {
                listener.onEntry(new EntryResult(true, ""));
            }
            // With mDismissAfterEntryComplete false the dialog stays open and only the text is
            // cleared.
            if (arguments.mDismissAfterEntryComplete) {
                dismiss();
            } else {
                editor.setText("");
            }
        }
    }

    /**
     * Reports the current text with cancelled true, so callers can keep a draft, then dismisses.
     */
    final void cancelEdit() {
        if (listener != null) {
            String text = StringUtils.getText(editor).toString();
            listener.onEntry(new EntryResult(true, text, editor.mForced));
        }
        dismiss();
    }

    /**
     * Swaps between emoji grid and keyboard. The placeholder is frozen at its current pixel height
     * with weight 0 so the layout does not jump while one panel replaces the other; relayout gives
     * it weight 1 again afterwards. Exceptions are ignored.
     */
    private void updateEmotionPanel() {
        try {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) placeholder.getLayoutParams();
            params.height = placeholder.getHeight();
            params.weight = 0.f;
            Dialog dialog = getDialog();
            Window window = dialog.getWindow();
            View decor = window.getDecorView();
            int contentHeight = decor.getHeight();
            if (emotionGrid.getVisibility() != View.GONE && emotionGrid.getVisibility() != View.INVISIBLE) {
                // Keeps placeholder and keyboard within the decor height, e.g. 1200 + 800 > 1900
                // shrinks the placeholder to 1900 - 800 - content - grid.
                if (params.height + keyboardHeight > contentHeight) {
                    params.height = contentHeight - keyboardHeight - contentLayout.getHeight() - emotionGrid.getHeight();
                }
                // INVISIBLE rather than GONE marks the grid as just swapped out, which relayout
                // treats as the cue to restore the placeholder and collapse the grid.
                emotionGrid.setVisibility(View.INVISIBLE);
                emotionButton.setChecked(false);
                editor.requestFocus();
                if (!editor.hasFocus()) {
                    requestEditorFocus();
                    focusPending = true;
                    UiUtils.showKeyboardWithDelay(getActivity(), editor, 10);
                } else {
                    focusPending = true;
                    UiUtils.showKeyboard(getActivity(), editor, false);
                }
            } else {
                // The emoji adapter and its click listener are set only the first time the grid is
                // shown.
                if (emotionGrid.getAdapter() == null) {
                    emotionGrid.setAdapter(new EmojiHelper.EmojiAdapter());
                    emotionGrid.setOnItemClickListener(new EmotionItemClickListener(this));
                }
                // 调整placeholder高度
                if (params.height + emotionGrid.getLayoutParams().height > contentHeight) {
                    params.height -= emotionGrid.getLayoutParams().height;
                }
                UiUtils.hideKeyboardFromWindow(getDialog().getWindow());
                // An unsized grid takes the last known keyboard height, so it fills the space the
                // keyboard leaves.
                if (emotionGrid.getHeight() == 0 && keyboardHeight != 0) {
                    emotionGrid.getLayoutParams().height = keyboardHeight;
                }
                emotionGrid.setVisibility(View.VISIBLE);
                emotionButton.setChecked(true);
            }
            placeholder.setLayoutParams(params);
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Inserts the emoji string of the tapped cell into the editor through insertText.
     */
    final void onItemClicked(AdapterView parent, int position) {
        editor.insertText((String) parent.getItemAtPosition(position));
    }

    final void insertItemAtPosition(AdapterView parent, int position) {
        editor.insertText((String) parent.getItemAtPosition(position));
    }

    final void onSelectFriendsResult(AtFriendsHelper helper, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            // The picker returns a Parcels-wrapped set under RESULTDATA; a missing or empty set
            // leaves the text unchanged.
            Set<ContactTargetItem> contactTargetItemList = Parcels.unwrap(data.getParcelableExtra("RESULTDATA"));
            if (contactTargetItemList != null && contactTargetItemList.size() > 0) {
                List<QUser> userList = new ArrayList<>();
                for (ContactTargetItem contactTargetItem : contactTargetItemList) {
                    userList.add((contactTargetItem.mUser));
                }
                // The chosen users are saved as recent contacts before their @ mentions are
                // inserted.
                helper.saveRecentContacts(userList.toArray(new QUser[userList.size()]));
                String[] atFriendsName = new String[userList.size()];
                for (int i = 0; i < userList.size(); i++) {
                    atFriendsName[i] = "@" + userList.get(i).getAtId();
                }
                // A leading space is added only when there is text already, and a trailing space
                // always follows, e.g. users a and b after existing text insert " @a @b ".
                String spaceHeader = "";
                if (!StringUtils.isEmpty((CharSequence) editor.getText())) {
                    spaceHeader = " ";
                }
                editor.insertText(spaceHeader + TextUtils.join(" ", atFriendsName) + " ");
            }
        }
    }

    /**
     * Turns focusability back on, since onCreateView may have turned it off, then moves the cursor
     * to the end; an index error is printed rather than thrown.
     */
    private void requestEditorFocus() {
        editor.setFocusable(true);
        editor.setFocusableInTouchMode(true);
        editor.requestFocus();
        try {
            if (editor.getText() != null)
                editor.setSelection(editor.getText().length());
        } catch (IndexOutOfBoundsException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Optional extra dismiss callback, called by onDismiss after the superclass handling.
     */
    private android.content.DialogInterface.OnDismissListener dismissListener;

    /** Told when the editor's dialog goes away, whatever closed it. */
    public void setOnDismissListener(android.content.DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    @Override
    public void onDismiss(android.content.DialogInterface dialog) {
        // The superclass runs first, then the optional listener, for every dismissal path.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }
}
