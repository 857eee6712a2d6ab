/*
 * Shows a report dialog for a live stream or one of its viewers. After the view is created, it
 * fetches the reason menu for the report's source type and lists it, with a cancel row as the
 * footer. Tapping a reason either opens the detailed report page, when that reason needs details,
 * or sends the report at once through the author or audience endpoint chosen by mSourceType. The
 * dialog is dismissed in every case. The ReportInfo and an optional immersive flag come from the
 * arguments read in onCreate.
 */
package com.velbeno.plugin.live;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.activity.ReportActivity;
import com.velbeno.gifshow.entity.MenuInfo;
import com.velbeno.gifshow.fragment.ThemedDialogFragment;
import com.velbeno.gifshow.gamelive.api.GameLiveServices;
import com.velbeno.gifshow.model.response.ReportMenuResponse;
import com.velbeno.gifshow.model.response.ReportResponse;
import com.velbeno.gifshow.recycler.BaseRecyclerPresenter;
import com.velbeno.gifshow.recycler.PresenterViewHolder;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.gifshow.recycler.decoration.SectionDividerDecoration;
import com.velbeno.gifshow.recycler.widget.HeaderFooterAdapter;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.gifshow.webview.ReportInfo;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.utility.TouchUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

public final class LiveReportFragment extends ThemedDialogFragment {
    private View contentView;
    /**
     * Footer row holding the cancel button; it is built in onViewCreated and attached only once
     * the menu loads.
     */
    View bottomLayout;
    private TextView cancelButton;
    RecyclerView reportList;
    private ReportInfo reportInfo;
    /**
     * Stays null when the fragment has no arguments; useFullScreenStyle treats null like false.
     */
    private Boolean forceImmersive;

    /**
     * Adapter for the reason list; each row inflates live_report_item and binds through a
     * ReportMenuViewHolder for the hosting activity.
     */
    final class ReportMenuAdapter extends RecyclerAdapter<MenuInfo> {
        @Override
        public final PresenterViewHolder onCreatePresenterHolder(ViewGroup viewGroup, int i) {
            return new PresenterViewHolder(TouchUtils.inflateView(viewGroup, R.layout.live_report_item), new ReportMenuViewHolder(LiveReportFragment.this.getActivity()));
        }
    }

    /**
     * Binds one MenuInfo per row; the row's root view must be a TextView, since the title is set
     * on it directly.
     */
    final class ReportMenuViewHolder extends BaseRecyclerPresenter<MenuInfo> {
        private Activity activity;

        public ReportMenuViewHolder(Activity activity) {
            this.activity = activity;
        }

        @Override
        protected final void onBind() {
            final MenuInfo menuInfo = this.model;
            // A row with no model gets no text and no click handler.
            if (menuInfo != null) {
                ((TextView) getView()).setText(menuInfo.mTitle);
                getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        // A reason that needs details writes its type into the shared reportInfo
                        // and hands it to the detail report page instead of calling an endpoint.
                        if (menuInfo.mNeedDetail) {
                            LiveReportFragment.this.reportInfo.mReportType = String.valueOf(menuInfo.mType);
                            ReportActivity.start(ReportMenuViewHolder.this.activity, "app/report/detail", LiveReportFragment.this.reportInfo);
                            // Only the transition needs a non-null activity; ReportActivity.start
                            // receives it as it is.
                            if (ReportMenuViewHolder.this.activity != null) {
                                ReportMenuViewHolder.this.activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.fade_out);
                            }
                        } else if (LiveReportFragment.this.reportInfo.mSourceType.equals("live")) {
                            // Direct reports go to reportAuthor for "live" and to reportAudience,
                            // which also sends mUserId, for "audience"; any other source type
                            // sends nothing.
                            GameLiveServices.liveService().reportAuthor(LiveReportFragment.this.reportInfo.mRefer, LiveReportFragment.this.reportInfo.mPreRefer, LiveReportFragment.this.reportInfo.mLiveId, menuInfo.mType).map(new ResponseMapper<>()).subscribe(new Consumer() {
                                @Override
                                public final void accept(Object obj) {
                                    ReportResponse reportResponse = (ReportResponse) obj;
                                    // A result of 1 shows the server's message; other results end
                                    // silently, and request errors show the error message.
                                    if (reportResponse.mResult == 1) {
                                        ToastUtil.notify(reportResponse.mMsg);
                                    }
                                }
                            }, new Consumer() {
                                @Override
                                public final void accept(Object obj) {
                                    ToastUtil.alert(((Throwable) obj).getMessage());
                                }
                            });
                        } else if (LiveReportFragment.this.reportInfo.mSourceType.equals("audience")) {
                            GameLiveServices.liveService().reportAudience(LiveReportFragment.this.reportInfo.mRefer, LiveReportFragment.this.reportInfo.mPreRefer, LiveReportFragment.this.reportInfo.mLiveId, LiveReportFragment.this.reportInfo.mUserId, menuInfo.mType).map(new ResponseMapper<>()).subscribe(new Consumer() {
                                @Override
                                public final void accept(Object obj) {
                                    ReportResponse reportResponse = (ReportResponse) obj;
                                    if (reportResponse.mResult == 1) {
                                        ToastUtil.notify(reportResponse.mMsg);
                                    }
                                }
                            }, new Consumer() {
                                @Override
                                public final void accept(Object obj) {
                                    ToastUtil.alert(((Throwable) obj).getMessage());
                                }
                            });
                        }
                        // Dismissed right after the tap, whichever branch ran, without waiting for
                        // the request.
                        LiveReportFragment.this.dismiss();
                    }
                });
            }
        }
    }

    /**
     * Reads the report arguments; a missing report_info dismisses the dialog at once.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (this.getArguments() != null) {
            this.reportInfo = (ReportInfo) this.getArguments().get("report_info");
            this.forceImmersive = Boolean.valueOf(this.getArguments().getBoolean("force_immersive", false));
            if (this.reportInfo == null) {
                dismiss();
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.contentView = layoutInflater.inflate(R.layout.fragment_live_report, viewGroup, false);
        return this.contentView;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The footer is inflated on its own so it can be added to the list through
        // HeaderFooterAdapter.
        this.bottomLayout = TouchUtils.inflateViewFromContext(getContext(), R.layout.layout_live_report_bottom);
        this.cancelButton = (TextView) this.bottomLayout.findViewById(R.id.cancel_action);
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                LiveReportFragment.this.dismiss();
            }
        });
        this.reportList = (RecyclerView) this.contentView.findViewById(R.id.report_list);
        // The menu is fetched for the report's source type; both callbacks check isAdded because
        // the answer can arrive after the dialog is gone.
        GameLiveServices.liveService().fetchReportMenu(this.reportInfo.mSourceType).map(new ResponseMapper<>()).subscribe(new Consumer() {
            @Override
            public final void accept(Object obj) {
                ReportMenuResponse reportMenuResponse = (ReportMenuResponse) obj;
                if (LiveReportFragment.this.isAdded()) {
                    // The list is set up only once the menu arrives, with the cancel footer after
                    // the reasons.
                    ReportMenuAdapter reportMenuAdapter = new ReportMenuAdapter();
                    reportMenuAdapter.setList(reportMenuResponse.mMenuInfoList);
                    LiveReportFragment.this.reportList.setLayoutManager(new LinearLayoutManager(LiveReportFragment.this.getContext()));
                    LiveReportFragment.this.reportList.addItemDecoration(new SectionDividerDecoration());
                    HeaderFooterAdapter headerFooterAdapter = new HeaderFooterAdapter(reportMenuAdapter);
                    headerFooterAdapter.addFooterView(LiveReportFragment.this.bottomLayout);
                    LiveReportFragment.this.reportList.setAdapter(headerFooterAdapter);
                }
            }
        }, new Consumer() {
            @Override
            public final void accept(Object obj) {
                // On failure the error message is shown and the dialog closes, since there is
                // nothing to pick from.
                ToastUtil.alert(((Throwable) obj).getMessage());
                if (LiveReportFragment.this.isAdded()) {
                    LiveReportFragment.this.dismiss();
                }
            }
        });
    }

    /**
     * Full screen when the force_immersive argument was true, or when the base class asks for it.
     */
    @Override
    protected final boolean useFullScreenStyle() {
        return (this.forceImmersive != null && this.forceImmersive.booleanValue()) || super.useFullScreenStyle();
    }
}
