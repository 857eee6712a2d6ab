/*
 * Drives the live comment overlay. It binds the overlay toggle button and the BarrageView, sets up
 * the view's track and item pools, and keeps the overlay's visibility in step with the saved
 * danmaku preference. Clicking the toggle logs the click, flips the overlay, saves the new state
 * and then forwards the click to an optional outside listener. appendMessages turns incoming live
 * messages into barrage items only while the view is showing, and it adds them to the view's
 * pendingItems list rather than drawing them here.
 */
package com.velbeno.plugin.live;

import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.android.gzone.R;
import com.lsjwzh.widget.text.StrokeSpan;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.util.emoji.EmojiUtils;
import com.velbeno.plugin.live.filter.LiveMessageFilter;
import com.velbeno.plugin.live.model.ComboCommentMessage;
import com.velbeno.plugin.live.model.CommentMessage;
import com.velbeno.plugin.live.model.QLiveMessage;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.UiUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class LiveBarrageController {

    // bind views
    @BindView(R.id.live_danmaku_btn)
    ImageView mLiveDanmakuBtn;

    @BindView(R.id.barrage_view)
    public BarrageView mBarrageView;

    /**
     * Attached to each item built in appendMessages, so it only reaches items created after it is
     * set.
     */
    View.OnLongClickListener longClickListener;

    private View.OnClickListener clickListener;

    /**
     * initialized is set by initBarrage; barrageShown follows the last showBarrage or hideBarrage
     * call, not clicks on the toggle.
     */
    boolean initialized;
    boolean barrageShown;

    LiveBarrageController(View view) {
        ButterKnife.bind(this, view);
    }

    /**
     * Must run before the view is fed items: the tracks array gets one slot per track and the idle
     * pool gets one item view per track, so a trackCount of 3 gives three idle views and an empty
     * active list.
     */
    public final void initBarrage() {
        BarrageView barrageView = this.mBarrageView;
        barrageView.layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, barrageView.itemHeight);
        barrageView.tracks = new BarrageView.BarrageTrack[barrageView.trackCount];
        barrageView.idleViews = new LinkedList<>();
        for (int i = 0; i < barrageView.trackCount; i++) {
            barrageView.idleViews.offer(barrageView.createItemView());
        }
        barrageView.activeViews = new LinkedList<>();
        barrageView.itemViews = new SparseArray<>();
        initialized = true;
    }

    /**
     * Also shows the toggle and applies the saved preference: when danmaku is enabled it selects
     * the button and shows the overlay, otherwise it deselects the button and hides the overlay.
     */
    public final void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        this.mLiveDanmakuBtn.setVisibility(View.VISIBLE);
        if (AppPreferences.isDanmakuEnabled()) {
            this.mLiveDanmakuBtn.setSelected(true);
            showBarrage();
        } else {
            this.mLiveDanmakuBtn.setSelected(false);
            hideBarrage();
        }
    }

    public final void hideDanmakuButton() {
        this.mLiveDanmakuBtn.setVisibility(View.GONE);
        hideBarrage();
    }

    public final void hideBarrage() {
        // hide and show are called only when the visibility actually changes, but the flag is
        // updated either way.
        if (this.mBarrageView.getVisibility() == View.VISIBLE) {
            this.mBarrageView.hide();
        }
        this.barrageShown = false;
    }

    public final void showBarrage() {
        if (this.mBarrageView.getVisibility() != View.VISIBLE) {
            this.mBarrageView.show();
        }
        this.barrageShown = true;
    }

    /**
     * isShown is true only when the view and all its ancestors are visible. The click is logged
     * first, with status 2 when the overlay is being turned off and 1 when it is turned on. The
     * overlay then flips, the button's selection is saved as the preference, and the outside
     * listener runs last so it sees the new state.
     */
    @OnClick(R.id.live_danmaku_btn)
    void toggleBarrage(View view) {
        boolean barrageShown = this.mBarrageView.isShown();
        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
        elementPackage.type = 1;
        elementPackage.name = "barrage";
        if (barrageShown) {
            elementPackage.status = 2;
        } else {
            elementPackage.status = 1;
        }
        ClientLogger.logClickEvent(1, elementPackage, null);
        if (this.mBarrageView.isShown()) {
            view.setSelected(false);
            this.mBarrageView.hide();
        } else {
            view.setSelected(true);
            this.mBarrageView.show();
        }
        AppPreferences.setDanmakuEnabled(view.isSelected());
        if (this.clickListener != null) {
            this.clickListener.onClick(view);
        }
    }

    /**
     * Drops messages the filter rejects and any type other than comment and combo comment. Items
     * from other users are added as one batch only while pendingItems holds 50 or fewer: with 50
     * waiting, a batch of 10 is accepted (making 60), but at 51 the whole next batch is discarded.
     */
    final void appendMessages(List<QLiveMessage> messages) {
        if (this.mBarrageView.isShown()) {
            UiUtils.dpToPx(GifshowApplication.getAppContext(), 16.0f);
            final int selfId = R.drawable.button_self_barrage;
            final int otherId = 0;
            List arrayList = new ArrayList();
            for (final QLiveMessage baseMsg : messages) {
                if (!LiveMessageFilter.isFiltered(baseMsg)) {
                    BarrageView.BarrageItem item;
                    if (baseMsg instanceof CommentMessage) {
                        CommentMessage commentMsg = (CommentMessage) baseMsg.cast();
                        Resources resources = GifshowApplication.getAppContext().getResources();
                        CharSequence comment = commentMsg.getContent();
                        SpannableStringBuilder charSequence = new SpannableStringBuilder(comment);
                        EmojiUtils.replaceEmoji(charSequence);
                        // Text colour comes from mLandscapeFontColor, with the default text colour
                        // passed as the fallback, and the stroke colour and width come from
                        // resources.
                        int textColor = StringUtils.parseColor(commentMsg.mLandscapeFontColor, resources.getColor(R.color.text_default_color));
                        int stroke = resources.getColor(R.color.live_message_stroke_color);
                        int width = resources.getDimensionPixelSize(R.dimen.live_message_stroke_width);
                        StrokeSpan strokeSpan = new StrokeSpan(textColor, stroke, width);
                        // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE; the stroke span covers the whole
                        // comment text.
                        charSequence.setSpan(strokeSpan, 0, commentMsg.getContent().length(), 33);
                        item = new BarrageView.BarrageItem(charSequence, otherId);
                        // the user's own comments skip the size limit below
                        if (commentMsg.getUser().mId.equals(GifshowApplication.currentUser.getId())) {
                            item.backgroundRes = selfId;
                            this.mBarrageView.pendingItems.add(item);
                        } else {
                            arrayList.add(item);
                        }
                    } else if (baseMsg instanceof ComboCommentMessage) {
                        item = new BarrageView.ComboBarrageItem((ComboCommentMessage) baseMsg.cast());
                        arrayList.add(item);
                    } else {
                        item = null;
                    }
                    if (item != null) {
                        item.longClickListener = this.longClickListener;
                    }
                }
            }
            if (!arrayList.isEmpty()) {
                BarrageView barrage = this.mBarrageView;
                if (barrage.pendingItems.size() <= 50) {
                    barrage.pendingItems.addAll(arrayList);
                }
            }
        }
    }
}
