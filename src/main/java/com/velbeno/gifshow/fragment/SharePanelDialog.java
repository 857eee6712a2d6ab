/*
 * Callers set setShareItems, imShareTargets and shareListener, then show the fragment.
 * onCreateView inflates a portrait or landscape layout, which the theme can override, and gives
 * each RecyclerView either a horizontal linear manager or a three-column grid. onViewCreated and
 * onConfigurationChanged bind the lists through refreshViews. onActivityCreated sizes the window
 * after the base class has placed it, and in landscape it pins a fixed-width panel to the right
 * edge and starts a task that keeps zeroing the panel's vertical offset until onDestroyView stops
 * it. Clicking an enabled item dismisses the panel and then reports the item and its index to
 * shareListener.
 */
package com.velbeno.gifshow.fragment;

import android.app.Dialog;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.account.SharePlatformGridItem;
import com.velbeno.gifshow.entity.ShareParams;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.recycler.BaseRecyclerPresenter;
import com.velbeno.gifshow.recycler.PresenterViewHolder;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.utility.AnimUtils;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.ThreadUtils;
import com.velbeno.utility.TouchUtils;
import com.velbeno.utility.UiUtils;

import java.util.List;

/**
 * Share panel with a platform row, an IM target row and a function row. setShareItems must supply
 * a non-null platform list before the view is created, otherwise hasShareItems calls dismissAllowingStateLoss() and
 * nothing is bound.
 */
public final class SharePanelDialog extends ThemedDialogFragment {
    /**
     * Only tested for emptiness in refreshViews, where it shows or hides the IM title and the
     * second divider.
     */
    public List<ShareParams> imShareTargets;
    /**
     * May be null; item clicks then only dismiss the panel.
     */
    public SharePlatformFragment.OnSharePlatformClickListener shareListener;
    /**
     * Root of the inflated layout, set in onCreateView. The outside-touch check, the translation
     * loop, landscape sizing and landscape cell widths all read it.
     */
    View dialogView;
    /**
     * The function and platform rows each have their own adapter, created with the fragment and
     * reused by every refreshViews call.
     */
    private SharePlatformAdapter functionAdapter = new SharePlatformAdapter();
    private RecyclerView functionList;
    private SharePlatformAdapter platformAdapter = new SharePlatformAdapter();
    /**
     * Null makes hasShareItems dismiss the panel, while an empty list only hides the platform row.
     */
    private List<SharePlatformGridItem> platformItems;
    private View platformDivider;
    private View imSendToTitle;
    private View secondDivider;
    private List<SharePlatformGridItem> functionItems;
    private RecyclerView sharePlatformList;
    private RecyclerView imShareList;

    /**
     * Picks the landscape or portrait item layout when each holder is created and binds every
     * SharePlatformGridItem through SharePlatformViewHolder.
     */
    public final class SharePlatformAdapter extends RecyclerAdapter<SharePlatformGridItem> {

        final class SharePlatformViewHolder extends BaseRecyclerPresenter<SharePlatformGridItem> {
            SharePlatformViewHolder() {
            }

            @Override
            protected final void onBind() {
                SharePlatformGridItem sharePlatformGridItem = this.model;
                if (sharePlatformGridItem != null) {
                    View findViewById = getView().findViewById(R.id.share_to_layout);
                    // Portrait cells take a quarter of windowWidth, so a 1080 px window gives 270
                    // px cells. Landscape cells take a third of the panel width set in
                    // onActivityCreated. windowWidth stays 0 until onActivityCreated runs.
                    if (!SharePanelDialog.this.isLandscape()) {
                        findViewById.getLayoutParams().width = SharePanelDialog.this.windowWidth / 4;
                    } else {
                        findViewById.getLayoutParams().width = SharePanelDialog.this.dialogView.getLayoutParams().width / 3;
                    }
                    ImageView imageView = (ImageView) getView().findViewById(R.id.share_to_button);
                    TextView textView = (TextView) getView().findViewById(R.id.share_to_text);
                    imageView.setBackgroundResource(sharePlatformGridItem.mIconId);
                    textView.setText(sharePlatformGridItem.mText);
                    // The copy-link item, matched by its displayed text, is the only icon not
                    // marked selected.
                    if (!TextUtils.equals(textView.getText(), getString(R.string.copylink))) {
                        imageView.setSelected(true);
                    } else {
                        imageView.setSelected(false);
                    }
                    // A disabled item gets 40% text alpha and returns here, so this bind sets no
                    // click listener for it.
                    if (!sharePlatformGridItem.mEnabled) {
                        imageView.setEnabled(false);
                        getView().setEnabled(false);
                        textView.setAlpha(0.4f);
                        return;
                    }
                    imageView.setEnabled(true);
                    getView().setEnabled(true);
                    textView.setAlpha(1.0f);
                    getView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            // Clicks do nothing while isRemoving() is true. Otherwise dismissAllowingStateLoss() runs before the
                            // listener gets the item and its position.
                            if (!SharePanelDialog.this.isRemoving()) {
                                SharePanelDialog.this.dismissAllowingStateLoss();
                                if (SharePanelDialog.this.shareListener != null) {
                                    // The position comes from indexOf, so the first equal item in
                                    // the adapter's list is reported.
                                    SharePanelDialog.this.shareListener.onItemClick(sharePlatformGridItem, SharePlatformAdapter.this.getItems().indexOf(sharePlatformGridItem));
                                }
                            }
                        }
                    });
                }
            }
        }

        @Override
        public final PresenterViewHolder onCreatePresenterHolder(ViewGroup viewGroup, int i) {
            // The layout follows the orientation at holder creation; onConfigurationChanged does
            // not change it for existing holders.
            return new PresenterViewHolder(TouchUtils.inflateView(viewGroup, SharePanelDialog.this.isLandscape() ? R.layout.forward_list_item_land : R.layout.forward_list_item), new SharePlatformViewHolder());
        }
    }

    // Keeps resetting the vertical offset until the panel stays at zero
    Runnable translationResetTask = new Runnable() {
        @Override
        public final void run() {
            if (SharePanelDialog.this.dialogView != null) {
                if (SharePanelDialog.this.dialogView.getTranslationY() == 0.0f) {
                    return;
                }
                SharePanelDialog.this.dialogView.setTranslationY(0.0f);
            }
            // Keeps re-posting every 50 ms, even while dialogView is null. The loop stops only
            // once the offset reads 0 or onDestroyView() removes the callback.
            ThreadUtils.postDelayed(SharePanelDialog.this.translationResetTask, 50);
        }
    };
    /**
     * Both are captured in onActivityCreated, from the activity content view's width and the
     * activity screen height.
     */
    private int windowHeight;
    private int windowWidth;

    /**
     * Call this before the view is created. The function list goes to its adapter unchanged.
     */
    public final void setShareItems(List<SharePlatformGridItem> list, List<SharePlatformGridItem> list2) {
        this.platformItems = list;
        this.functionItems = list2;
    }

    public static void prepare() {
    }

    /**
     * Returns false while the fragment has no activity, so the portrait layout and sizes are used
     * then.
     */
    private boolean isLandscape() {
        return getActivity() != null && UiUtils.isLandscape(getActivity());
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        int layoutId;
        // The theme's PhotoTheme attributes can supply other layouts; the slide_play_forward
        // layouts are the defaults.
        TypedArray obtainStyledAttributes = getContext().getTheme().obtainStyledAttributes(com.velbeno.gifshow.R.styleable.PhotoTheme);
        if (isLandscape()) {
            layoutId = obtainStyledAttributes.getResourceId(com.velbeno.gifshow.R.styleable.PhotoTheme_PhotoShareDialogLayoutLand, R.layout.slide_play_forward_land);
        } else {
            layoutId = obtainStyledAttributes.getResourceId(com.velbeno.gifshow.R.styleable.PhotoTheme_PhotoShareDialogLayout, R.layout.slide_play_forward);
        }
        // Recycled once the resource id has been read, so the array must not be touched after
        // this.
        obtainStyledAttributes.recycle();
        View inflate = layoutInflater.inflate(layoutId, viewGroup, false);
        this.dialogView = inflate;
        // Attached before the visibility change below, so the listener is in place even when the
        // button is shown.
        inflate.findViewById(R.id.cancel_button).setOnClickListener(new SharePanelCancelClickListener(this));
        this.platformDivider = inflate.findViewById(R.id.share_platform_divide);
        this.imSendToTitle = inflate.findViewById(R.id.im_send_to_title);
        this.secondDivider = inflate.findViewById(R.id.share_platform_divide0);
        inflate.findViewById(R.id.cancel_button).setVisibility(isLandscape() ? View.GONE : View.VISIBLE);
        this.imShareList = (RecyclerView) inflate.findViewById(R.id.share_im_list);
        this.sharePlatformList = (RecyclerView) inflate.findViewById(R.id.share_platform_list);
        this.functionList = (RecyclerView) inflate.findViewById(R.id.function_list);
        // Landscape uses three-column grids and hides the IM list. Portrait uses single-row
        // horizontal lists.
        if (isLandscape()) {
            if (this.imShareList != null) {
                this.imShareList.setLayoutManager(new GridLayoutManager(getContext(), 3));
            }
            this.imShareList.setVisibility(View.GONE);
            this.sharePlatformList.setLayoutManager(new GridLayoutManager(getContext(), 3));
            this.functionList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        } else {
            if (this.imShareList != null) {
                this.imShareList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            }
            this.sharePlatformList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            this.functionList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        }
        return inflate;
    }

    @Override
    protected final boolean useFullScreenStyle() {
        // Makes prepareDialogContent, called from onActivityCreated, clear the decor padding and
        // stretch the window to full width with wrap-content height.
        return true;
    }

    @Override
    @android.support.annotation.NonNull
    public final Dialog onCreateDialog(Bundle bundle) {
        Dialog onCreateDialog = super.onCreateDialog(bundle);
        // In landscape the host activity's window also becomes full screen, which hides the status
        // bar.
        if (isLandscape()) {
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        return onCreateDialog;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Removes any pending run of the translation loop, so it cannot outlive the view.
        ThreadUtils.removeCallbacks(this.translationResetTask);
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        Dialog dialog = getDialog();
        // Runs before the base onActivityCreated, so the full-width layout is in place before the
        // base sets gravity and animations.
        prepareDialogContent();
        super.onActivityCreated(bundle);
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            // These sizes feed the portrait cell width and the landscape window size.
            this.windowWidth = UiUtils.getContentView(getActivity().getWindow()).getWidth();
            this.windowHeight = UiUtils.getActivityScreenHeight(getActivity());
            if (isLandscape()) {
                // Landscape example: with a 1920 px window and a 600 px panel width, the panel
                // becomes 600 px wide, full height, and is shifted right by 1320 px so it sits
                // against the right edge.
                ViewGroup.LayoutParams layoutParams = this.dialogView.getLayoutParams();
                layoutParams.width = getResources().getDimensionPixelSize(R.dimen.live_profile_landscape_width);
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                this.dialogView.setLayoutParams(layoutParams);
                // Queued on the view, so the reset loop starts only after the work already pending
                // on the view.
                this.dialogView.post(new TranslationResetRunnable(this));
                this.dialogView.setTranslationX(this.windowWidth - layoutParams.width);
                // Spans the full width and the screen height, anchored at the top right.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, this.windowHeight);
                window.setGravity(Gravity.RIGHT | Gravity.TOP);
                // These animations replace the ones the base call set.
                window.setWindowAnimations(R.style.Theme_SlideRightRight);
            } else if (window != null) {
                window.setWindowAnimations(R.style.Theme_SlideOut);
            }
            // Touches outside dialogView close the panel; touches inside pass through.
            window.getDecorView().setOnTouchListener(new OutsideTouchListener(this));
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // hasShareItems may already have dismissed the panel here, and then nothing is bound or
        // animated.
        if (hasShareItems()) {
            refreshViews();
            if (isLandscape()) {
                // Starts one parent width to the right (type 2 means relative to the parent) and
                // slides to its own position over 300 ms, slowing as it arrives.
                Animation translateAnimation = new TranslateAnimation(2, 1.0f, 1, 0.0f, 1, 0.0f, 1, 0.0f);
                translateAnimation.setDuration(300);
                translateAnimation.setInterpolator(new DecelerateInterpolator());
                view.startAnimation(translateAnimation);
                return;
            }
            view.findViewById(R.id.cancel_button);
            // Portrait panels use AnimUtils' slide-in, applied on the view's pre-draw.
            AnimUtils.slideInOnPreDraw(view);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Only rebinds the lists. The layouts and layout managers chosen in onCreateView stay as
        // they were.
        if (hasShareItems()) {
            refreshViews();
        }
    }

    /**
     * Calling this has a side effect: dismissAllowingStateLoss() runs whenever platformItems is null.
     */
    private boolean hasShareItems() {
        if (this.platformItems != null) {
            return true;
        }
        dismissAllowingStateLoss();
        return false;
    }

    /**
     * Shows the platform row and its divider only for a non-empty list, and lets imShareTargets
     * decide whether the IM title and second divider are shown. The function adapter always
     * receives functionItems and is attached again.
     */
    private void refreshViews() {
        if (CollectionUtils.isEmpty(this.platformItems)) {
            this.sharePlatformList.setVisibility(View.GONE);
            this.platformDivider.setVisibility(View.GONE);
        } else {
            this.sharePlatformList.setVisibility(View.VISIBLE);
            this.platformDivider.setVisibility(View.VISIBLE);
            this.platformAdapter.setList(this.platformItems);
            this.sharePlatformList.setAdapter(this.platformAdapter);
        }
        if (CollectionUtils.isEmpty(this.imShareTargets)) {
            this.imSendToTitle.setVisibility(View.GONE);
            this.imShareList.setVisibility(View.GONE);
            this.secondDivider.setVisibility(View.GONE);
        } else {
            if (this.imSendToTitle != null) {
                this.imSendToTitle.setVisibility(View.VISIBLE);
            }
            if (this.secondDivider != null) {
                this.secondDivider.setVisibility(View.VISIBLE);
            }
        }
        this.functionAdapter.setList(this.functionItems);
        this.functionList.setAdapter(this.functionAdapter);
        if (isLandscape()) {
            UiUtils.dpToPx(GifshowApplication.getAppContext(), 90.0f);
        }
    }
}
