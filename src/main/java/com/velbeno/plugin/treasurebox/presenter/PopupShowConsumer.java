/*
 * Shows or hides the treasure box panel for each Boolean value from treasureState.loadingSubject.
 * On true, and only if hasKShell(true) holds, it builds the popup and core view once, sizes the
 * panel for the current orientation, forces a data refresh and shows the popup. It then hides
 * comments, blocks sliding and marks treasureState.ready. On false it calls dismissPopup. The
 * popup's dismiss listener clears ready, undoes the visible state and restores comments and
 * floating controls.
 */
package com.velbeno.plugin.treasurebox.presenter;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.widget.ScrollToTopHelper;
import com.velbeno.gifshow.widget.SwipeLayout;
import com.velbeno.plugin.treasurebox.widget.LiveTreasureBoxCoreView;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.TouchUtils;
import com.velbeno.utility.UiUtils;
import com.velbeno.widget.CommonPopupView;

import io.reactivex.functions.Consumer;

final class PopupShowConsumer implements Consumer<Boolean> {

    private final LiveTreasureBoxPresenter presenter;

    PopupShowConsumer(LiveTreasureBoxPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Boolean show) throws Exception {
        final LiveTreasureBoxPresenter presenter = this.presenter;
        if (show) {
            boolean isReady = false;
            if (presenter.treasureState.hasKShell(true)) {
                Fragment fragment = presenter.treasureState.fragment;
                // The popup and core view are built only on the first show after a bind; onUnbind
                // clears popupView, so the next show builds them again.
                if (presenter.popupView == null) {
                    presenter.popupView = CommonPopupView.create(fragment.getActivity(), R.layout.common_popup_view);
                    presenter.popupView.setAttachTargetView((ViewGroup) fragment.getView());
                    presenter.popupView.setMinInitialTopOffset(0);
                    presenter.coreView = (LiveTreasureBoxCoreView) TouchUtils.inflateView(presenter.popupView, R.layout.live_treasurebox_box_popup_wrapper);
                    presenter.coreView.setLiveTreasureBoxListener(presenter.boxListener);
                    // Passes the last synced response, which may be null, to the new view.
                    presenter.coreView.setFirstExistResponseIfNeeded(presenter.boxListModel);
                    View swipeLayout = fragment.getActivity().findViewById(R.id.swipe);
                    // When the activity has a SwipeLayout, the panel is registered with
                    // addIgnoredView.
                    if (swipeLayout instanceof SwipeLayout) {
                        ((SwipeLayout) swipeLayout).addIgnoredView(presenter.coreView);
                    }
                    presenter.popupView.setDragEnable(false);
                    presenter.popupView.setContentView(presenter.coreView);
                    presenter.popupView.setOnDismissListener(new CommonPopupView.OnDismissListener() {
                        @Override
                        public void onHide() {
                        }

                        @Override
                        public void onDismiss() {
                            // Clearing ready makes showFirstGetDialog do nothing until the popup
                            // is shown again.
                            presenter.treasureState.ready = false;
                            presenter.setTreasureBoxVisible(false);
                            if (presenter.treasureState.callerContext != null) {
                                // The comment layout is refreshed only in portrait and only when
                                // comment callbacks are present.
                                if (!(GifshowApplication.isLandscape() || presenter.getCommentsCallback() == null)) {
                                    presenter.getCommentsCallback().refreshLayout();
                                }
                                if (presenter.treasureState.callerContext.floatElementsController != null) {
                                    presenter.treasureState.callerContext.floatElementsController.showControls(false);
                                }
                                if (presenter.coreView != null) {
                                    ScrollToTopHelper.scrollToTop(presenter.coreView.mBoxRecyclerView);
                                }
                            }
                        }
                    });
                    presenter.popupView.setOnShowListener(new PopupDismissListener(presenter));
                }
                // Sizing runs on every show, so a rotation between shows is picked up.
                if (presenter.coreView != null) {
                    int panelHeight;
                    int panelWidth;
                    LiveTreasureBoxCoreView coreView = presenter.coreView;
                    View background = presenter.popupView.findViewById(R.id.background);
                    coreView.mBoxRecyclerView.setLayoutManager(coreView.getLayoutManager());
                    // In landscape the panel is full screen height and 280 dp wide; in portrait it
                    // has a fixed height from resources and is full screen width.
                    if (GifshowApplication.isLandscape()) {
                        panelHeight = UiUtils.getScreenHeight(GifshowApplication.getAppContext());
                        panelWidth = UiUtils.dpToPx(GifshowApplication.getAppContext(), 280.0f);
                    } else {
                        panelHeight = coreView.getResources().getDimensionPixelSize(R.dimen.live_gift_box_height);
                        panelWidth = UiUtils.getScreenWidth(GifshowApplication.getAppContext());
                    }
                    coreView.getLayoutParams().height = panelHeight;
                    coreView.getLayoutParams().width = panelWidth;
                    if (background != null) {
                        background.setVisibility(View.GONE);
                    }
                    if (GifshowApplication.isLandscape()) {
                        coreView.mTreasurePanelBgView.setBackgroundResource(R.drawable.background_live_common_popup_landscape);
                    } else {
                        coreView.mTreasurePanelBgView.setBackgroundResource(R.drawable.background_live_common_popup);
                    }
                    // The list and tips area get the panel height minus 51 dp; for example, a 900
                    // px panel at density 3 gives 900 - 153 = 747 px.
                    coreView.mBoxRecyclerView.getLayoutParams().height = panelHeight - UiUtils.dpToPx(GifshowApplication.getAppContext(), 51.0f);
                    coreView.mTipsHost.getLayoutParams().height = panelHeight - UiUtils.dpToPx(GifshowApplication.getAppContext(), 51.0f);
                    coreView.requestLayout();
                    ScrollToTopHelper.scrollToTop(coreView.mBoxRecyclerView);
                }
                // Setting forceRefresh before refreshIfNeeded asks the source for a reload on
                // every show.
                presenter.ensureBoxListModel();
                if (presenter.boxDataSource != null) {
                    presenter.boxDataSource.forceRefresh = true;
                    presenter.boxDataSource.refreshIfNeeded();
                }
                // Loading tips appear only when there is a core view, it holds no cached boxes and
                // the source is still loading.
                if (!(presenter.coreView == null || (!(presenter.coreView.firstExistResponse == null || CollectionUtils.isEmpty(presenter.coreView.firstExistResponse.boxes)) || !presenter.boxDataSource.loading))) {
                    presenter.coreView.showLoadingTips();
                }
                presenter.popupView.show();
                presenter.setTreasureBoxVisible(true);
                TreasureBoxCommonModel.logDebug("【showLiveTreasureBoxPopup】");
                TreasureBoxCommonModel.logShowPopUp();
                isReady = true;
            }
            // ready becomes true only when the popup was actually shown; when hasKShell fails,
            // ready keeps its old value.
            if (isReady) {
                presenter.treasureState.ready = true;
            }
            // The pendant's fake box is turned off for every true value, even when the popup is
            // not shown.
            presenter.pendantView.setShowFakeBox(false);
            return;
        }
        presenter.dismissPopup();
    }
}
