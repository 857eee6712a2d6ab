/*
 * Floating live message window: a header showing audience count, like count and a timer, above a
 * message list that can be expanded or collapsed. Touches that start on the header are offered to
 * DragTouchHelper, and each drag step moves the window through the window manager and saves the
 * new position, which getInitPosition reads back the next time the window is placed. Width and
 * background come from LivePartnerPrefs at inflation, and from API 21 on the whole window is
 * clipped to a rounded rectangle.
 */
package com.kwai.livepartner.live.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Outline;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.android.gzone.R;
import com.kwai.livepartner.live.util.DragTouchHelper;
import com.kwai.livepartner.live.util.LivePartnerPrefs;
import com.velbeno.gifshow.log.ClientLogger;

public class LivePartnerFloatMessageView extends FloatingWindowView implements DragTouchHelper.DragListener {
    @BindView(2131492976)
    TextView mAudienceCount;
    @BindView(2131492977)
    TextView mAudienceCountHolder;
    @BindView(2131493156)
    RelativeLayout mCollapseHeader;
    @BindView(2131493210)
    LinearLayout mContainer;
    @BindView(2131493425)
    ImageButton mExpandListBtn;
    @BindView(2131493426)
    RelativeLayout mExpandedHeader;
    @BindView(2131493712)
    FrameLayout mHeaderWrapper;
    @BindView(2131493863)
    LinearLayout mLastestMessageWrapper;
    @BindView(2131493861)
    public LivePartnerLiveMessageView mLatestMessageLine1;
    @BindView(2131493862)
    public LivePartnerLiveMessageView mLatestMessageLine2;
    @BindView(2131493884)
    TextView mLikeCount;
    @BindView(2131493885)
    TextView mLikeCountHolder;
    @BindView(2131494145)
    public FrameLayout mMessageListContainer;
    @BindView(2131494913)
    TextTimer mTime;
    /**
     * Created in onFinishInflate, so touch handling needs inflation to have finished.
     */
    private DragTouchHelper dragHelper;
    public View dragView;

    @OnClick({2131493425, 2131493426, 2131493156})
    void toggleExpandList() {
        // The expand button's selected flag holds the expanded state, since setMessageListExpanded
        // sets it on every change.
        boolean status = this.mExpandListBtn.isSelected();
        boolean newStatus = !status;
        String status1 = status ? "\u76f4\u64ad\u6d6e\u7a97\u6d88\u606f\u6536\u8d77" : "\u76f4\u64ad\u6d6e\u7a97\u6d88\u606f\u5c55\u5f00";
        new ClientContent.ContentPackage();
        // The logged event name depends on the state before the toggle, one name for collapsing
        // and another for expanding.
        ClientLogger.logClickEvent(status1, (ClientEvent.ElementPackage)null);
        this.setMessageListExpanded(newStatus);
    }

    public LivePartnerFloatMessageView(Context context) {
        super(context);
    }

    public LivePartnerFloatMessageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public LivePartnerFloatMessageView(Context context, AttributeSet attributeSet, int n) {
        super(context, attributeSet, n);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        this.dragHelper = new DragTouchHelper(this.getContext(), this);
        // Header and list get the same background and the same width from preferences, so they
        // line up as one panel.
        this.mHeaderWrapper.setBackgroundResource(LivePartnerPrefs.getFloatViewBackgroundColor());
        this.mMessageListContainer.setBackgroundResource(LivePartnerPrefs.getFloatViewBackgroundColor());
        Resources resources = this.getContext().getResources();
        ViewGroup.LayoutParams layoutParams = this.mHeaderWrapper.getLayoutParams();
        layoutParams.width = resources.getDimensionPixelSize(LivePartnerPrefs.getFloatViewWidthDimen());
        this.mHeaderWrapper.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams layoutParams2 = this.mMessageListContainer.getLayoutParams();
        layoutParams2.width = resources.getDimensionPixelSize(LivePartnerPrefs.getFloatViewWidthDimen());
        this.mMessageListContainer.setLayoutParams(layoutParams2);
        final int cornerRadius = this.getContext().getResources().getDimensionPixelSize(R.dimen.live_partner_window_corner_radius);
        if (Build.VERSION.SDK_INT >= 21) {
            this.setClipToOutline(true);
            this.setOutlineProvider(new ViewOutlineProvider(){

                @Override
                public void getOutline(View view, Outline outline) {
                    // Computed from the current size on each query, so the rounded clip follows
                    // the window as it grows or shrinks when the list toggles.
                    outline.setRoundRect(0, 0, LivePartnerFloatMessageView.this.getWidth(), LivePartnerFloatMessageView.this.getHeight(), cornerRadius);
                }
            });
        }
        // The window always starts collapsed after inflation.
        this.setMessageListExpanded(false);
    }

    public void setAudienceCount(long audienceCount) {
        // Both headers get the same text, so the count is right whichever header is visible; 1234
        // shows as plain 1234 with no grouping.
        this.mAudienceCount.setText(String.valueOf(audienceCount));
        this.mAudienceCountHolder.setText(String.valueOf(audienceCount));
    }

    public void setLikeCount(long likeCount) {
        this.mLikeCount.setText(String.valueOf(likeCount));
        this.mLikeCountHolder.setText(String.valueOf(likeCount));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        Rect rect = new Rect();
        this.mHeaderWrapper.getHitRect(rect);
        // only touches on the header may start a drag
        if (rect.contains((int)motionEvent.getX(), (int)motionEvent.getY())) {
            return this.dragHelper.handleTouch(motionEvent) || super.onInterceptTouchEvent(motionEvent);
        }
        return super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Every touch that reaches this view goes to the drag helper before normal handling.
        this.dragHelper.handleMove(motionEvent);
        return super.onTouchEvent(motionEvent);
    }

    @Override
    protected Point getInitPosition() {
        return new Point(LivePartnerPrefs.getFloatMessageX(), LivePartnerPrefs.getFloatMessageY());
    }

    @Override
    public void onDrag(int x, int y) {
        // The window moves to x, y and the position is saved on each drag step, not only when the
        // drag ends.
        this.layoutParams.x = x;
        this.layoutParams.y = y;
        this.windowManager.updateViewLayout(this, this.layoutParams);
        LivePartnerPrefs.setFloatMessageX(x);
        LivePartnerPrefs.setFloatMessageY(y);
    }

    private void setMessageListExpanded(boolean z) {
        this.mExpandListBtn.setSelected(z);
        // Expanded shows the expanded header and the list and hides the collapsed header;
        // collapsed does the reverse.
        this.mExpandedHeader.setVisibility(z ? View.VISIBLE : View.GONE);
        this.mCollapseHeader.setVisibility(z ? View.GONE : View.VISIBLE);
        this.mMessageListContainer.setVisibility(z ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears any drag in progress so a window removed mid-drag does not resume dragging when
        // it is added again.
        this.dragHelper.dragging = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * The live message list the service moved into mMessageListContainer.
     */
    public View messageListView;
}
