/*
 * Floating button that opens and closes a LivePartnerFloatMenuView, can be dragged, docks partly
 * off-screen at the side edges and keeps its position in LivePartnerPrefs. onFinishInflate
 * inflates the menu, copies its buttons into public fields and wires a listener, so the button
 * hides while the menu is shown and returns when it closes. Touches go through DragTouchHelper:
 * onInterceptTouchEvent asks handleTouch whether to take the gesture, and onTouchEvent applies
 * docking on up and then calls handleMove. onDrag, the DragTouchHelper.DragListener callback,
 * moves the window and saves the position. Each touch-down restarts a 5 second timer that
 * collapses the menu.
 */
package com.kwai.livepartner.live.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.velbeno.gifshow.util.DimenUtils;
import com.velbeno.utility.UiUtils;

public class LivePartnerFloatHomeView extends FloatingWindowView implements DragTouchHelper.DragListener {

    public Button homeButton;
    public Button messageButton;
    public Button privacyButton;
    public Button redPacketButton;
    public Button giftSpeechButton;
    public Button noticeButton;
    public Button closeButton;
    public Button videoClipsButton;
    public Button microphoneButton;
    @BindView(R.id.corner_status) public ImageView mCornerStatus;
    @BindView(R.id.main) public PressEffectImageButton mMainButton;
    public NotifyFansButton notifyFansButton;
    public TextView statusText;
    private ImageButton collapseButton;
    private DragTouchHelper touchHelper;
    private Runnable collapseTask;
    /**
     * True while the button sits partly off-screen at a side edge after onTouchEvent docked it;
     * any move or an undocking tap clears it.
     */
    private boolean docked;
    private LivePartnerFloatMenuView menuView;

    public LivePartnerFloatHomeView(Context context) {
        super(context);
    }

    public LivePartnerFloatHomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LivePartnerFloatHomeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LivePartnerFloatHomeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * After rotation the saved position may lie beyond the new screen bounds. An x past the width
     * in portrait, or a y past the height in landscape, is pulled back to that edge through
     * onDrag.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            getResources().getConfiguration();
            if (layoutParams.x >= UiUtils.getScreenWidth(getContext())) {
                onDrag(UiUtils.getScreenWidth(getContext()) - getWidth(), layoutParams.y);
            }

        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getResources().getConfiguration();
            if (layoutParams.y >= UiUtils.getScreenHeight(getContext())) {
                onDrag(layoutParams.x, UiUtils.getScreenHeight(getContext()) - getHeight());
            }
        }
    }

    @OnClick(R.id.main)
    public void toggleMenuList() {
        // A docked button is first brought fully on-screen. Its x is −16 dp when docked left and
        // width − 28 dp when docked right, so the 20 px test tells the two sides apart.
        if (docked && isNearScreenEdge()) {
            docked = false;
            if (layoutParams.x < 20) {
                onDrag(0, layoutParams.y);
            } else {
                onDrag(UiUtils.getScreenWidth(getContext()) - getWidth(), layoutParams.y);
            }
        }

        // isAttachedToWindow needs API 19, so on older versions the tap only undocks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (menuView.isAttachedToWindow()) {
                menuView.collapseMenu();
            } else {
                LivePartnerFloatMenuView menu = this.menuView;
                Point point = new Point(layoutParams.x, layoutParams.y);
                int orientation = menu.getResources().getConfiguration().orientation;
                // Recompute the placement thresholds when the orientation changes
                if (menu.orientation == 0 || menu.orientation != orientation) {
                    menu.orientation = orientation;
                    LivePartnerFloatMenuView.maxTopY = UiUtils.getScreenHeight(menu.getContext()) - LivePartnerFloatMenuView.menuHeight
                            - LivePartnerFloatMenuView.menuOffset;
                    LivePartnerFloatMenuView.maxLeftX = UiUtils.getScreenWidth(menu.getContext()) - LivePartnerFloatMenuView.menuWidth
                            - LivePartnerFloatMenuView.menuOffset;
                }
                // A button at or below maxTopY gets a menu that opens upward, and one right of
                // maxLeftX gets one that opens leftward; with maxLeftX 600, a button at (700, 100)
                // gives RIGHT_TOP.
                if (point.y >= LivePartnerFloatMenuView.maxTopY) {
                    menu.area = point.x <= LivePartnerFloatMenuView.maxLeftX ? LivePartnerFloatMenuView.Area.LEFT_BOTTOM
                            : LivePartnerFloatMenuView.Area.RIGHT_BOTTOM;
                } else {
                    menu.area = point.x <= LivePartnerFloatMenuView.maxLeftX ? LivePartnerFloatMenuView.Area.LEFT_TOP
                            : LivePartnerFloatMenuView.Area.RIGHT_TOP;
                }
                menu.layoutParams.width = LivePartnerFloatMenuView.menuWidth;
                menu.layoutParams.height = LivePartnerFloatMenuView.menuHeight;
                // Each case places the corner named by the area at the button's position plus
                // menuOffset and pivots the scale animation on that corner, so the menu grows out
                // of the button.
                switch (menu.area) {
                    case LEFT_TOP:
                        menu.layoutParams.x = point.x + LivePartnerFloatMenuView.menuOffset;
                        menu.layoutParams.y = point.y + LivePartnerFloatMenuView.menuOffset;
                        menu.setPivotX(0.0f);
                        menu.setPivotY(0.0f);
                        break;
                    case LEFT_BOTTOM:
                        menu.layoutParams.x = point.x + LivePartnerFloatMenuView.menuOffset;
                        menu.layoutParams.y = point.y - LivePartnerFloatMenuView.menuHeight + LivePartnerFloatMenuView.menuOffset;
                        menu.setPivotX(0.0f);
                        menu.setPivotY(LivePartnerFloatMenuView.menuHeight);
                        break;
                    case RIGHT_TOP:
                        menu.layoutParams.x = point.x - LivePartnerFloatMenuView.menuWidth + LivePartnerFloatMenuView.menuOffset;
                        menu.layoutParams.y = point.y + LivePartnerFloatMenuView.menuOffset;
                        menu.setPivotX(LivePartnerFloatMenuView.menuWidth);
                        menu.setPivotY(0.0f);
                        break;
                    case RIGHT_BOTTOM:
                        menu.layoutParams.x = point.x - LivePartnerFloatMenuView.menuWidth + LivePartnerFloatMenuView.menuOffset;
                        menu.layoutParams.y = point.y - LivePartnerFloatMenuView.menuHeight + LivePartnerFloatMenuView.menuOffset;
                        menu.setPivotX(LivePartnerFloatMenuView.menuWidth);
                        menu.setPivotY(LivePartnerFloatMenuView.menuHeight);
                        break;
                    default:
                        break;
                }
                // Lets the menu window receive ACTION_OUTSIDE events for touches outside it.
                menu.layoutParams.flags |= WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
                menu.show();
                menu.animateScale(true);
                // The listener set in onFinishInflate marks the main button selected and hides
                // this view.
                if (menu.statusListener != null) {
                    menu.statusListener.onMenuShown();
                }
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);

        int opacity = LivePartnerPrefs.getFloatViewAlpha();
        // Stored opacity levels 0, 1 and 2 pick the 10, 30 and 50 icons; any other value falls
        // back to the 30 icon.
        switch (opacity) {
            case 0:
                mMainButton.setImageResource(R.drawable.live_partner_overlay_main_icon_10);
                break;
            case 1:
                mMainButton.setImageResource(R.drawable.live_partner_overlay_main_icon_30);
                break;
            case 2:
                mMainButton.setImageResource(R.drawable.live_partner_overlay_main_icon_50);
                break;
            default:
                mMainButton.setImageResource(R.drawable.live_partner_overlay_main_icon_30);
        }

        // Inflated without a parent; toggleMenuList later shows the menu as its own floating
        // window.
        this.menuView = (LivePartnerFloatMenuView) LayoutInflater.from(getContext()).inflate(R.layout.live_partner_float_menu, null, false);

        // Posted by resetAutoHideTimer, so the menu collapses 5 s after the last touch-down on
        // this view.
        collapseTask = new Runnable() {
            @Override
            public void run() {
                menuView.collapseMenu();
            }
        };

        touchHelper = new DragTouchHelper(getContext(), this);
        // Lets the window extend past the screen, which the negative x used for left docking
        // needs.
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        // These fields alias the menu's views, so code holding this view reaches the menu buttons
        // through it.
        statusText = menuView.mStatus;
        collapseButton = menuView.mCollapseBtn;
        homeButton = menuView.mHome;
        messageButton = menuView.mMessage;
        privacyButton = menuView.mPrivacy;
        redPacketButton = menuView.mRedPacket;
        giftSpeechButton = menuView.mGiftSpeech;
        noticeButton = menuView.mNotice;
        closeButton = menuView.mClose;
        videoClipsButton = menuView.mVideoClips;
        microphoneButton = menuView.mMicrophone;
        notifyFansButton = menuView.mNotifyFans;

        menuView.setOnStatusChangeListener(new LivePartnerFloatMenuView.StatusChangeListener() {
            @Override
            public void onMenuShown() {
                mMainButton.setSelected(true);
                setVisibility(INVISIBLE);

                // Each time the menu opens, the notify-fans button is refreshed from the sticky
                // CountdownEvent; it is left untouched when none was posted.
                CountdownController.CountdownEvent countdownEvent =
                        org.greenrobot.eventbus.EventBus.getDefault().getStickyEvent(CountdownController.CountdownEvent.class);
                if (countdownEvent != null) {
                    NotifyFansButton button = notifyFansButton;
                    button.counting = countdownEvent.running;
                    button.notifyLevel = countdownEvent.count;
                    button.countDownMillis = countdownEvent.remainingMillis;
                    // The button is selected only while no countdown is running.
                    button.setSelected(!button.counting);
                    button.setText(button.getResources().getString(R.string.notify_fans));
                }

                new ClientContent.ContentPackage();
                // Logs the menu-expanded click event.
                ClientLogger.logClickEvent("直播浮窗菜单展开", (ClientEvent.ElementPackage) null);
            }

            @Override
            public void onMenuHidden() {
                // Reverses onMenuShown: the main button is deselected and this view is shown
                // again.
                mMainButton.setSelected(false);
                setVisibility(VISIBLE);

                new ClientContent.ContentPackage();
                ClientLogger.logClickEvent("直播浮窗菜单收起", (ClientEvent.ElementPackage) null);
            }
        });

        collapseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuView.collapseMenu();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        new ClientContent.ContentPackage();
        ClientLogger.logClickEvent("直播浮窗展示", (ClientEvent.ElementPackage) null);
    }

    @Override
    protected Point getInitPosition() {
        // Reads the same prefs that onDrag writes, so the button reappears where it was last
        // dragged.
        return new Point(LivePartnerPrefs.getFloatMenuX(), LivePartnerPrefs.getFloatMenuY());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            resetAutoHideTimer();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // On release, a docked button near the edge undocks onto the screen. An undocked one
            // within 5 dp of a side docks partly off-screen. Anywhere else, docked is cleared.
            if (docked && isNearScreenEdge()) {
                docked = false;
                if (layoutParams.x < 20) {
                    onDrag(0, layoutParams.y);
                } else {
                    onDrag(UiUtils.getScreenWidth(getContext()) - getWidth(), layoutParams.y);
                }
            } else if (!docked && isNearScreenEdge()) {
                docked = true;
                // With 3 px per dp on a 1080 px wide screen this gives −48 px on the left or 996
                // px on the right; the position goes only to the window, not to the prefs.
                layoutParams.x = layoutParams.x < 20 ? DimenUtils.dpToPx(-16.0f) :
                        UiUtils.getScreenWidth(getContext()) - DimenUtils.dpToPx(28.0f);
                windowManager.updateViewLayout(this, layoutParams);
            } else {
                docked = false;
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (docked) {
                docked = false;
            }
        }
        // Runs after the docking logic, for every action.
        touchHelper.handleMove(event);
        return super.onTouchEvent(event);
    }


    /**
     * Within 5 dp of either side counts: with 3 px per dp, x ≤ 15 or a right edge at or beyond
     * width − 15 px. A left-docked button at −16 dp always passes.
     */
    private boolean isNearScreenEdge() {
        return layoutParams.x <= DimenUtils.dpToPx(5.0f) || layoutParams.x + getMeasuredWidth() >= UiUtils.getScreenWidth(getContext()) - DimenUtils.dpToPx(5.0f);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            resetAutoHideTimer();
        }
        // When the helper claims the touch, this view takes the gesture from its children.
        return touchHelper.handleTouch(event) || super.onInterceptTouchEvent(event);
    }

    private void resetAutoHideTimer() {
        // Removing the pending task first leaves at most one collapse queued.
        getHandler().removeCallbacks(collapseTask);
        getHandler().postDelayed(collapseTask, 5000);
    }

    @Override
    public final void onDrag(int x, int y) {
        // A y that would put the button off the top or bottom is rejected outright, with nothing
        // moved or saved; x is not clamped here.
        if (y < 0 || y > UiUtils.getScreenHeight(getContext()) - getHeight()) {
            return;
        }

        layoutParams.x = x;
        layoutParams.y = y;

        // While the message button is selected, the window is kept from crossing the right edge.
        if (menuView.mMessage.isSelected() && layoutParams.x + getMeasuredWidth() >= UiUtils.getScreenWidth(getContext())) {
            layoutParams.x = UiUtils.getScreenWidth(getContext()) - getMeasuredWidth();
        }
        windowManager.updateViewLayout(this, layoutParams);

        // The requested x is saved, not the clamped one.
        LivePartnerPrefs.setFloatMenuX(x);
        LivePartnerPrefs.setFloatMenuY(y);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the helper's drag flag, so a drag cut short by detaching does not carry over to
        // the next attach.
        touchHelper.dragging = false;
    }

}
