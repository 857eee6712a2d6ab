/*
 * Shows a warning icon followed by the model's disclaimer message in a TextView and keeps that
 * text vertically placed against an anchor view, found by the id passed to the constructor. On
 * bind it sets the text, makes the view visible and wires three triggers to
 * updateDisclaimerPosition: a one-shot global layout listener, a layout change listener on the
 * anchor, and a scroll listener added to the shared scrollListeners set. The first scroll callback
 * detaches the anchor's layout listener, so from then on only scrolling repositions the text.
 * onUnbind detaches both listeners again.
 */
package com.velbeno.gifshow.detail.presenter.noneslide.label;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.annotation.registry.Holder;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.feed.VideoImageModel;
import com.velbeno.gifshow.util.DrawableSpanBuilder;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.UiUtils;

import java.util.Set;

public class PhotoDisclaimerPresenter extends PresenterV2 {

    @BindView(R.id.photo_disclaimer_text)
    TextView mDisclaimerView;
    /**
     * Set shared with other code; onBind adds scrollListener to it and onUnbind takes it out
     * again.
     */
    Set<RecyclerView.OnScrollListener> scrollListeners;
    /**
     * When this holds null, updateDisclaimerPosition does nothing; the RecyclerView's layout
     * manager is cast to LinearLayoutManager, so it must be one.
     */
    Holder<RecyclerView> recyclerViewRef;
    VideoImageModel model;
    private int anchorViewId;
    private View anchorView;
    /**
     * Scratch array for getLocationOnScreen; index 1 holds the anchor's top y on screen.
     */
    private int[] anchorLocation;
    private int screenHeight;
    private int statusBarHeight;
    private RecyclerView.OnScrollListener scrollListener;

    public PhotoDisclaimerPresenter(int anchorViewId) {
        this.anchorViewId = anchorViewId;
    }

    @Override
    protected final void onCreate() {
        // Both heights are read once per presenter creation and reused by every position update.
        screenHeight = UiUtils.getScreenHeight(GifshowApplication.getAppContext());
        statusBarHeight = UiUtils.getStatusBarHeight(GifshowApplication.getAppContext());
    }

    @Override
    protected final void onBind() {
        // With an empty message no text is set and no listener is added.
        if (StringUtils.isNotEmpty((CharSequence) model.mDisclaimerMessage)) {
            // The anchor is looked up again on every bind, inside the presenter's current view.
            anchorView = getView().findViewById(anchorViewId);
            SpannableStringBuilder sb = new SpannableStringBuilder();
            DrawableSpanBuilder drawableSpanBuilder = new DrawableSpanBuilder(getActivity(), R.drawable.detail_icon_warning_white_normal);
            drawableSpanBuilder.alignCenter = false;
            sb.append(drawableSpanBuilder.build());
            // A literal two-character backslash-n in the message becomes a real line break, and a
            // space separates the text from the icon.
            sb.append(" " + model.mDisclaimerMessage.replace("\\n", "\n"));
            mDisclaimerView.setText(sb);
            mDisclaimerView.setVisibility(View.VISIBLE);
            anchorView.addOnLayoutChangeListener(layoutChangeListener);
            scrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public final void onScrolled(RecyclerView recyclerView, int x, int y) {
                    // After the list scrolls, the anchor's layout changes no longer move the text;
                    // this removal is repeated on every scroll callback.
                    anchorView.removeOnLayoutChangeListener(layoutChangeListener);
                    updateDisclaimerPosition();
                }
            };
            scrollListeners.add(scrollListener);
            // Position once the disclaimer has been laid out
            mDisclaimerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public final void onGlobalLayout() {
                    // Removed at once, so this listener positions the text only after the first
                    // layout, when its height is known.
                    mDisclaimerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    updateDisclaimerPosition();
                }
            });
        }
    }

    @Override
    protected void onUnbind() {
        super.onUnbind();
        // anchorView stays null if no bind ever had a message to show.
        if (anchorView != null) {
            anchorView.removeOnLayoutChangeListener(layoutChangeListener);
        }
        if (scrollListener != null) {
            scrollListeners.remove(scrollListener);
            // Cleared so a later unbind does not remove a listener from an earlier bind.
            scrollListener = null;
        }
    }

    /**
     * Moves the disclaimer with setTranslationY, using the anchor's on-screen bottom and the
     * list's first visible position.
     */
    final void updateDisclaimerPosition() {
        if (recyclerViewRef.get() != null) {
            anchorLocation = new int[2];
            anchorView.getLocationOnScreen(anchorLocation);
            int top = anchorLocation[1];
            int bottom = top + anchorView.getHeight();
            int firstVisibleItem = ((LinearLayoutManager) recyclerViewRef.get().getLayoutManager()).findFirstVisibleItemPosition();
            int offsetY;
            // Away from the first item the disclaimer is shifted up by its own height;
            // otherwise it sits on the anchor's bottom, clamped to the screen height.
            if (firstVisibleItem != 0) {
                // A 100 px disclaimer gets -100 here, wherever the anchor is.
                offsetY = -mDisclaimerView.getHeight();
            } else {
                // Example with screenHeight 1920, statusBarHeight 60 and a 100 px disclaimer: an
                // anchor bottom of 1500 gives 1500-60-100 = 1340, while a bottom of 2000 is
                // clamped to 1920-60-100 = 1760.
                if (bottom >= screenHeight) {
                    offsetY = screenHeight - statusBarHeight - mDisclaimerView.getHeight();
                } else {
                    offsetY = bottom - statusBarHeight - mDisclaimerView.getHeight();
                }
            }
            mDisclaimerView.setTranslationY(offsetY);
        }
    }

    /**
     * Repositions on each layout change of the anchor until the first scroll removes this
     * listener.
     */
    private View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            updateDisclaimerPosition();
        }
    };
}
