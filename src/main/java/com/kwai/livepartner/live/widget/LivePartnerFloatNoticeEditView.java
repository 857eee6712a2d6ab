/*
 * Full-screen floating window for choosing, adding and editing a short list of notices.
 * refreshNoticeList rebuilds one row per notice from LivePartnerPrefs and highlights the current
 * index. Tapping a row selects it, and tapping the edit icon on the selected row loads that row's
 * text into the EditText. Giving the field focus switches the mode from LIST to ADD or UPDATE.
 * Back, Done/Enter or a touch outside the field calls submitNotice, which validates the text
 * through LivePushApi, writes it to prefs on success and rebuilds the rows whether or not
 * validation succeeds. The fields status, focusStatus, selectedIndex and notices are shared by all
 * these listeners.
 */
package com.kwai.livepartner.live.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.android.gzone.R;
import com.kwai.livepartner.live.api.LivePushApi;
import com.kwai.livepartner.live.event.EmptyStateEvent;
import com.kwai.livepartner.live.util.LivePartnerPrefs;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.gifshow.util.DimenUtils;
import com.velbeno.utility.UiUtils;

import java.util.LinkedList;
import java.util.List;

public class LivePartnerFloatNoticeEditView extends FloatingWindowView {
    @BindView(R.id.notice_container)
    ViewGroup mContainer;
    @BindView(R.id.notice_et)
    EditText mNoticeEt;
    @BindView(R.id.dummy_view)
    View mDummyView;

    /**
     * LIST means no text is being edited, ADD means focus came from LIST, and UPDATE means an
     * existing notice is being edited.
     */
    private enum Status {
        LIST, ADD, UPDATE
    }

    private Status status;
    /**
     * Holds the mode captured when the field gained focus, because status has already gone back to
     * LIST by the time the asynchronous validation callback runs.
     */
    private Status focusStatus;
    /**
     * Holds the current index from prefs; it is also the row edited in UPDATE mode, because only
     * that row shows an edit icon.
     */
    private int selectedIndex;

    List<String> notices = new LinkedList<>();

    public LivePartnerFloatNoticeEditView(Context context) {
        super(context);
    }

    public LivePartnerFloatNoticeEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LivePartnerFloatNoticeEditView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LivePartnerFloatNoticeEditView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);

        status = Status.LIST;
        mNoticeEt.clearFocus();

        mNoticeEt.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // While editing, Back submits the text and hides the keyboard but returns false, so the
        // key still reaches default handling; in list mode, Back closes the window and consumes
        // the key.
        mNoticeEt.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (status != Status.LIST) {
                    submitNotice();
                    ((InputMethodManager) GifshowApplication.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(LivePartnerFloatNoticeEditView.this.getWindowToken(), 0);
                    return false;
                } else {
                    hide();
                    return true;
                }
            }
            return false;
        });
        mNoticeEt.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                // Gaining focus from LIST means a new notice. The edit icon sets UPDATE before
                // requesting focus, so that mode stays UPDATE.
                status = status == Status.LIST ? Status.ADD : Status.UPDATE;
                focusStatus = status;
                // The rows are hidden while typing and shown again 200 ms after the field loses
                // focus.
                mContainer.setVisibility(INVISIBLE);
            } else {
                status = Status.LIST;
                mContainer.postDelayed(() -> mContainer.setVisibility(VISIBLE), 200l);
            }
        });
        mNoticeEt.setHorizontallyScrolling(false);
        mNoticeEt.setMaxLines(Integer.MAX_VALUE);
        mNoticeEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE ||
                    (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                submitNotice();
                return true;
            }
            return false;
        });
    }

    /**
     * If the field is empty, the call only ends editing. Otherwise the text is sent for validation
     * and the in-memory list is changed at once.
     */
    private void submitNotice() {
        String notice = mNoticeEt.getText().toString();
        if (!TextUtils.isEmpty(notice)) {
            final Status submitStatus = focusStatus;
            LivePushApi.getLivePartnerService().validateAnnouncement(notice).subscribe(obj -> {
                // On success, the prefs change for the captured mode is written and an
                // EmptyStateEvent is posted. On failure, the error message is toasted. Both paths
                // call refreshNoticeList, which reloads notices from prefs over the local change
                // made below.
                switch (submitStatus) {
                    case ADD:
                        LivePartnerPrefs.addNotice(notice);
                        break;
                    case UPDATE:
                        LivePartnerPrefs.updateCurrentNotice(notice);
                        break;
                }
                org.greenrobot.eventbus.EventBus.getDefault().post(new EmptyStateEvent());
                refreshNoticeList();
            }, throwable -> {
                ToastUtil.infoNativeToast(throwable.getMessage());
                refreshNoticeList();
            });
            // Here status is still ADD or UPDATE, because focus is cleared only further down.
            switch (status) {
                case ADD:
                    if (notices.contains(notice)) {
                        // A duplicate notice is moved instead of being added twice
                        notices.remove(notice);
                    }
                    // A new notice goes in at index 1, after the first entry, and the list is cut
                    // to six. With six notices, for example, the insert makes seven and the loop
                    // removes index 6.
                    notices.add(1, notice);
                    if (notices.size() > 6) {
                        for (int i = notices.size() - 1; i >= 6; i--) {
                            notices.remove(i);
                        }
                    }
                    break;
                case UPDATE:
                    notices.set(selectedIndex, notice);
                    break;
            }
        }
        // Clearing focus fires the focus listener, which resets status to LIST and schedules the
        // rows to reappear; focus is then parked on mDummyView.
        mNoticeEt.setText("");
        mNoticeEt.clearFocus();
        mDummyView.requestFocus();
        ((InputMethodManager) GifshowApplication.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(mNoticeEt.getWindowToken(), 0);
    }

    /**
     * Each row and its edit icon are tagged with their index, so one click listener per row can
     * find the notice that was tapped.
     */
    private void refreshNoticeList() {
        mContainer.removeAllViews();
        notices = LivePartnerPrefs.getNoticeList();
        selectedIndex = LivePartnerPrefs.getCurrentNoticeIndex();
        boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        int noticeSize = notices.size();
        for (int i = 0; i < noticeSize; i++) {
            String notice = notices.get(i);
            View noticeView = LayoutInflater.from(GifshowApplication.getAppContext()).inflate(R.layout.live_partner_float_notice_item, mContainer, false);
            if (isLandscape) {
                ViewGroup.LayoutParams layoutParams = noticeView.getLayoutParams();
                // In landscape, each row gets one sixth of the UiUtils screen height minus 39dp.
                // For example, 1080 px at density 3 gives (1080 - 117) / 6 = 160 px.
                layoutParams.height = (UiUtils.getScreenHeight(GifshowApplication.getAppContext()) - DimenUtils.dpToPx(39.0F)) / 6;
                noticeView.setLayoutParams(layoutParams);
            }
            noticeView.setTag(i);
            TextView noticeTv = noticeView.findViewById(R.id.text);
            noticeTv.setText(notice);
            noticeTv.setTextColor(getResources().getColor(i == selectedIndex ?
                    R.color.live_partner_text_orange_color : R.color.live_partner_text_white_color));

            View editView = noticeView.findViewById(R.id.edit);
            editView.setTag(i);
            // The edit icon appears only on the selected row and never on row 0, so the first
            // notice cannot be edited here.
            editView.setVisibility(i == selectedIndex && i != 0 ? VISIBLE : GONE);

            View selected = noticeView.findViewById(R.id.ic_selected);
            selected.setVisibility(i == selectedIndex ? VISIBLE : GONE);

            editView.setOnClickListener(v -> {
                // UPDATE is set before requestFocus so that the focus listener keeps UPDATE
                // instead of switching to ADD.
                status = Status.UPDATE;
                String noticeClicked = notices.get((Integer) v.getTag());
                mNoticeEt.setText(noticeClicked);
                mNoticeEt.setSelection(noticeClicked.length());
                mNoticeEt.requestFocus();
                ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(mNoticeEt, 0);
            });

            noticeView.setOnClickListener(v -> {
                // Selecting a row stores its index, rebuilds the rows to move the highlight, and
                // posts EmptyStateEvent.
                LivePartnerPrefs.setCurrentNoticeIndex((Integer) v.getTag());
                refreshNoticeList();
                org.greenrobot.eventbus.EventBus.getDefault().post(new EmptyStateEvent());
            });
            mContainer.addView(noticeView);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
        ClientLogger.logClickEvent("直播公告编辑浮窗展示", (ClientEvent.ElementPackage) null);
        refreshNoticeList();
    }

    @Override
    protected final void init() {
        // Makes the window fill the screen, and clears FLAG_NOT_FOCUSABLE so the EditText can take
        // focus and keyboard input.
        super.init();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Raw touch coordinates are screen-based, so they are tested against the field's bounds
        // from getLocationOnScreen.
        View view = mNoticeEt;
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        RectF rectF = new RectF(location[0], location[1], location[0] + view.getWidth(), location[1] +
                view.getHeight());
        if (!rectF.contains((int) ev.getRawX(), (int) ev.getRawY())) {
            // A touch outside the field while editing submits, hides the keyboard and is consumed.
            // A touch inside the field in list mode asks for the keyboard and is passed on so the
            // field can take focus.
            if (status != Status.LIST) {
                submitNotice();
                ((InputMethodManager) GifshowApplication.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(LivePartnerFloatNoticeEditView.this.getWindowToken(), 0);
                return true;
            }
        } else if (status == Status.LIST) {
            ((InputMethodManager) GifshowApplication.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .showSoftInput(LivePartnerFloatNoticeEditView.this, 0);
        }
        return super.dispatchTouchEvent(ev);
    }
}
