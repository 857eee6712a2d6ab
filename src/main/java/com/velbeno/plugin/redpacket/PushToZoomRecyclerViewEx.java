/*
 * A layout that wraps a RecyclerView and uses a footer container as a zoomable header. The
 * container holds a background view, sized to the content's measured height, with the content view
 * on top. refreshContent hands this container to a LuckListAdapter. On each scroll and when
 * scrolling stops, the container's bottom is compared with headerHeight, which onLayout captures
 * once after each rebuild. The content is then shifted down, shrunk from its top centre and faded
 * as it is pushed off-screen. A separate loading spinner is added directly to this layout below
 * the content until removeLoadingView is called.
 */
package com.velbeno.plugin.redpacket;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.live.R;
import com.velbeno.gifshow.widget.LoadingView;
import com.velbeno.utility.UiUtils;

public class PushToZoomRecyclerViewEx extends RelativeLayout {
    protected View contentView;
    protected View backgroundView;
    private RecyclerView recyclerView;
    private RelativeLayout loadingContainer;
    private RelativeLayout contentContainer;
    /**
     * Full height of the container as last captured by onLayout. It is 0 after each rebuild until
     * the next layout, and while it is 0 the scroll handlers change nothing.
     */
    private int headerHeight;

    public PushToZoomRecyclerViewEx(Context context) {
        this(context, (AttributeSet) null);
    }

    /**
     * The inner RecyclerView is built from the same attributes, and pContentView and
     * pBackgroundView are inflated only when attrs are given. Without attrs, contentContainer
     * stays null until it is set here, so later setters do nothing.
     */
    public PushToZoomRecyclerViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setGravity(Gravity.CENTER);
        this.recyclerView = new RecyclerView(context, attrs);
        if (attrs != null) {
            LayoutInflater inflater = LayoutInflater.from(this.getContext());
            TypedArray typedArray = this.getContext().obtainStyledAttributes(attrs, R.styleable.PushToZoomView);
            int resId = typedArray.getResourceId(R.styleable.PushToZoomView_pContentView, 0);
            if (resId > 0) {
                this.contentView = inflater.inflate(resId, null, false);
            }

            resId = typedArray.getResourceId(R.styleable.PushToZoomView_pBackgroundView, 0);
            if (resId > 0) {
                this.backgroundView = inflater.inflate(resId, null, false);
            }

            this.contentContainer = new RelativeLayout(this.getContext());
            this.addBackgroundView();
            this.addContentView();
            RecyclerView.Adapter adapter = this.recyclerView.getAdapter();
            if (adapter != null && adapter instanceof LuckListAdapter) {
                LuckListAdapter realAdapter = (LuckListAdapter) adapter;
                realAdapter.setFooterView(this.contentContainer);
            }

            typedArray.recycle();
        }

        // -1, -1 is MATCH_PARENT in both directions, so the list fills this layout.
        this.addView(this.recyclerView, -1, -1);
        this.recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (PushToZoomRecyclerViewEx.this.contentView != null && PushToZoomRecyclerViewEx.this.contentContainer != null) {
                    // delta is how far the container's bottom sits above its full height. With
                    // headerHeight 400 and bottom 300, delta is 100: the content scrolls down 100,
                    // scales to 0.75 and fades to about 1 - 100/363.6 = 0.725.
                    float detla = (float) (PushToZoomRecyclerViewEx.this.headerHeight - PushToZoomRecyclerViewEx.this.contentContainer.getBottom());
                    if (detla > 0.0F && detla < (float) PushToZoomRecyclerViewEx.this.headerHeight) {
                        PushToZoomRecyclerViewEx.this.contentContainer.scrollTo(0, -((int) detla));
                        float ratio = 1.0F - detla / (float) PushToZoomRecyclerViewEx.this.headerHeight;
                        if (ratio > 1.0F) {
                            ratio = 1.0F;
                        }

                        PushToZoomRecyclerViewEx.this.contentView.setPivotX((float) (PushToZoomRecyclerViewEx.this.contentView.getWidth() / 2));
                        PushToZoomRecyclerViewEx.this.contentView.setPivotY(0.0F);
                        PushToZoomRecyclerViewEx.this.contentView.setScaleX(ratio);
                        PushToZoomRecyclerViewEx.this.contentView.setScaleY(ratio);
                        float alpha = 1.0F - Math.abs(detla) / ((float) PushToZoomRecyclerViewEx.this.headerHeight / 1.1F);
                        PushToZoomRecyclerViewEx.this.setScrollContentAlpha(alpha);
                    } else if (PushToZoomRecyclerViewEx.this.contentContainer.getScrollY() != 0) {
                        PushToZoomRecyclerViewEx.this.contentContainer.scrollTo(0, 0);
                        PushToZoomRecyclerViewEx.this.contentView.setPivotX((float) (PushToZoomRecyclerViewEx.this.contentView.getWidth() / 2));
                        PushToZoomRecyclerViewEx.this.contentView.setPivotY(0.0F);
                        PushToZoomRecyclerViewEx.this.contentView.setScaleX(1.0F);
                        PushToZoomRecyclerViewEx.this.contentView.setScaleY(1.0F);
                        PushToZoomRecyclerViewEx.this.setScrollContentAlpha(1.0F);
                    }
                }

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Repeats the scroll calculation when scrolling settles, so the final position is
                // applied even if the last onScrolled came before it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && PushToZoomRecyclerViewEx.this.contentView != null && PushToZoomRecyclerViewEx.this.contentContainer != null) {
                    float delta = (float) (PushToZoomRecyclerViewEx.this.headerHeight - PushToZoomRecyclerViewEx.this.contentContainer.getBottom());
                    if (delta > 0.0F && delta < (float) PushToZoomRecyclerViewEx.this.headerHeight) {
                        PushToZoomRecyclerViewEx.this.contentContainer.scrollTo(0, -((int) delta));
                        float ratio = 1.0F - delta / (float) PushToZoomRecyclerViewEx.this.headerHeight;
                        if (ratio > 1.0F) {
                            ratio = 1.0F;
                        }

                        PushToZoomRecyclerViewEx.this.contentView.setPivotX((float) (PushToZoomRecyclerViewEx.this.contentView.getWidth() / 2));
                        PushToZoomRecyclerViewEx.this.contentView.setPivotY(0.0F);
                        PushToZoomRecyclerViewEx.this.contentView.setScaleX(ratio);
                        PushToZoomRecyclerViewEx.this.contentView.setScaleY(ratio);
                        float alpha = 1.0F - Math.abs(delta) / ((float) PushToZoomRecyclerViewEx.this.headerHeight / 1.1F);
                        PushToZoomRecyclerViewEx.this.setScrollContentAlpha(alpha);
                    } else if (PushToZoomRecyclerViewEx.this.contentContainer.getScrollY() != 0) {
                        PushToZoomRecyclerViewEx.this.contentContainer.scrollTo(0, 0);
                        PushToZoomRecyclerViewEx.this.contentView.setPivotX((float) (PushToZoomRecyclerViewEx.this.contentView.getWidth() / 2));
                        PushToZoomRecyclerViewEx.this.contentView.setPivotY(0.0F);
                        PushToZoomRecyclerViewEx.this.contentView.setScaleX(1.0F);
                        PushToZoomRecyclerViewEx.this.contentView.setScaleY(1.0F);
                        PushToZoomRecyclerViewEx.this.setScrollContentAlpha(1.0F);
                    }
                }

            }
        });
    }

    /**
     * null is ignored; a real view rebuilds the footer at once, but only if an adapter is already
     * bound.
     */
    public void setContentView(View contentView) {
        if (contentView != null) {
            this.contentView = contentView;
            this.refreshContent();
        }

    }

    public void setBackgroundView(View backgroundView) {
        if (backgroundView != null) {
            this.backgroundView = backgroundView;
            this.refreshContent();
        }

    }

    /**
     * Rebuilds the footer and expects the adapter to be a LuckListAdapter. The old footer is
     * removed, the container emptied and refilled, then registered again. headerHeight is reset
     * here to 0, and onLayout fills it in after the next layout.
     */
    private void refreshContent() {
        if (this.contentContainer != null && this.recyclerView != null && this.recyclerView.getAdapter() != null) {
            LuckListAdapter adapter = (LuckListAdapter) this.recyclerView.getAdapter();
            if (adapter != null) {
                if (adapter.footerView != null) {
                    // Position 0 is announced as removed before the footer is reset and registered
                    // again through setFooterView.
                    adapter.notifyItemRemoved(0);
                }

                adapter.footerView = null;
                this.contentContainer.removeAllViews();
                this.addBackgroundView();
                this.addContentView();
                this.headerHeight = 0;
                adapter.setFooterView(this.contentContainer);
            }
        }

    }

    /**
     * The layout manager is set before the adapter, and refreshContent then registers the footer
     * with the new adapter.
     */
    public final void bindAdapter(LuckListAdapter adapter, RecyclerView.LayoutManager layoutManager) {
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setAdapter(adapter);
        this.refreshContent();
    }

    /**
     * Only added when both views exist. The content is measured with at most the screen size so
     * the background, which spans the full width, takes the content's measured height. Rule 14
     * with -1 is RelativeLayout's CENTER_HORIZONTAL set to true.
     */
    private void addBackgroundView() {
        if (this.backgroundView != null && this.contentView != null) {
            LayoutParams cardViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            cardViewParams.addRule(14, -1);
            this.contentView.setLayoutParams(cardViewParams);
            this.contentView.measure(MeasureSpec.makeMeasureSpec(UiUtils.getScreenWidth(GifshowApplication.getAppContext()), Integer.MIN_VALUE), MeasureSpec.makeMeasureSpec(UiUtils.getScreenHeight(GifshowApplication.getAppContext()), Integer.MIN_VALUE));
            LayoutParams backgroundViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, this.contentView.getMeasuredHeight());
            backgroundViewParams.addRule(14, -1);
            this.contentContainer.addView(this.backgroundView, backgroundViewParams);
        }

    }

    /**
     * The content goes on top of the background in the container. The spinner container is created
     * once and added to this layout, not the footer. Its top margin is the content's measured
     * height, and the spinner itself sits 45 dp below that.
     */
    private void addContentView() {
        if (this.contentView != null) {
            LayoutParams cardViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            cardViewParams.addRule(14, -1);
            this.contentContainer.addView(this.contentView, cardViewParams);
            if (this.loadingContainer == null) {
                this.loadingContainer = new RelativeLayout(this.getContext());
                LoadingView loadingView = new LoadingView(this.getContext());
                loadingView.setLoadingSize(LoadingView.LoadingSize.SMALL);
                loadingView.setIndeterminateDrawableRes(com.kwai.android.gzone.R.drawable.yellow_spinner);
                loadingView.getTitleView().setVisibility(GONE);
                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                this.contentView.measure(MeasureSpec.makeMeasureSpec(UiUtils.getScreenWidth(GifshowApplication.getAppContext()), Integer.MIN_VALUE), MeasureSpec.makeMeasureSpec(UiUtils.getScreenHeight(GifshowApplication.getAppContext()), Integer.MIN_VALUE));
                layoutParams.topMargin = this.contentView.getMeasuredHeight();
                LayoutParams subViewLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                subViewLayoutParams.addRule(14, -1);
                subViewLayoutParams.topMargin = UiUtils.dpToPx(GifshowApplication.getAppContext(), 45.0F);
                this.loadingContainer.addView(loadingView, subViewLayoutParams);
                this.addView(this.loadingContainer, layoutParams);
            }
        }

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // headerHeight is captured from the first layout after each rebuild that has a container
        // and is not updated here after that.
        if (this.headerHeight == 0 && this.contentContainer != null) {
            this.headerHeight = this.contentContainer.getHeight();
        }

    }

    /**
     * Alpha is clamped to the range 0 to 1, and anything below 0.05 snaps to fully transparent.
     * contentView must be non-null here, which both scroll handlers check before calling.
     */
    private void setScrollContentAlpha(float alpha) {
        if (alpha < 0.05F) {
            alpha = 0.0F;
        } else if (alpha > 1.0F) {
            alpha = 1.0F;
        }

        this.contentView.setAlpha(alpha);
    }

    /**
     * Removes the spinner container from this layout. Because the field is nulled, the next
     * addContentView builds a new one.
     */
    public final void removeLoadingView() {
        if (this.loadingContainer != null) {
            this.removeView(this.loadingContainer);
            this.loadingContainer = null;
        }

    }
}
