/*
 * Shows a dialog listing the best draws from a red packet, with the current user's avatar, name
 * and grabbed amount in a header. Builder.build creates the dialog, fills the header, binds the
 * adapter to the zoom recycler view and shows any luck list cached on the packet. It then calls
 * loadLuckData at once, or after the packet's delay. loadLuckData logs the request, fetches the
 * list, caches it on the packet and refreshes the adapter, logging success or failure. onStop
 * cancels a pending or running load, and onStart runs it again.
 */
package com.velbeno.plugin.redpacket;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kuaishou.client.log.task.detail.packages.nano.ClientTaskDetail;
import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.gamelive.api.GameLiveServices;
import com.velbeno.gifshow.gamelive.api.response.RedPacketLuckResponse;
import com.velbeno.gifshow.gamelive.model.RedPacketLuck;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.image.tools.HeadImageSize;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.log.page.LogPackages;
import com.velbeno.gifshow.model.RedPacket;
import com.velbeno.gifshow.retrofit.tools.RequestUtils;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.utility.ThreadUtils;
import com.velbeno.utility.UiUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class SeeSnatchRedPacketLuckDialog extends AppCompatDialog {

    @BindView(R.id.push_to_zoom_recycler_view)
    PushToZoomRecyclerViewEx pushToZoomRecyclerView;
    @BindView(R.id.dialog_content_layout)
    View contentView;
    @BindView(R.id.close_view)
    View closeView;
    @BindView(R.id.avatar_view)
    KwaiImageView avatarView;

    /**
     * Header views are inflated in the constructor and filled in by the Builder.
     */
    private View headerView;
    private TextView nameView;
    private TextView coinNumView;
    private TextView coinNumSuffixView;
    private View backgroundView;
    /**
     * Null until build() creates it. updateLuckList dereferences it, and build only calls
     * updateLuckList after creating it.
     */
    private LuckListAdapter adapter;

    /**
     * Set by the Builder; build and loadLuckData dereference it, so it must be non-null.
     */
    private RedPacket redPacket;
    private QUser user;

    /**
     * Backing list shared with the adapter; updateLuckList replaces its contents in place.
     */
    private List<RedPacketLuck> luckList = new ArrayList<>();

    /**
     * Delayed load posted by build. It is nulled when it runs or when onStop removes it.
     */
    private Runnable pendingLoad;
    private Disposable luckDisposable;
    /**
     * Set by onStop when it cut off a pending or running load, so the next onStart reloads.
     */
    private boolean loadCancelled;


    public SeeSnatchRedPacketLuckDialog(@NonNull Context context) {
        super(context, R.style.Theme_RedPacketDialog);
        Window window = getWindow();
        window.getDecorView().setBackgroundDrawable(null);
        setContentView(R.layout.see_snatch_red_packet_luck_layout);
        // Binds the @BindView fields from the content just set, so setContentView must come first.
        ButterKnife.bind(this);

        // In landscape the dialog goes fullscreen and is scaled to fit. If the layout height
        // exceeds 90% of the screen height, contentView shrinks uniformly about the center of its
        // declared size. For example, an 800 px layout on an 800 px screen has a 720 px limit,
        // giving a scale of 0.9.
        if (GifshowApplication.isLandscape()) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            int height = context.getResources()
                    .getDimensionPixelSize(R.dimen.red_packet_dialog_layout_height);
            int width = context.getResources()
                    .getDimensionPixelSize(R.dimen.red_packet_dialog_layout_width);
            int screenHeight = (int) (UiUtils.getScreenHeight(GifshowApplication.getAppContext()) * 0.9F);
            if (height > screenHeight) {
                float scale = (float) screenHeight / (float) height;
                contentView.setPivotX(width / 2);
                contentView.setPivotY(height / 2);
                contentView.setScaleX(scale);
                contentView.setScaleY(scale);
            }
        }

        // Inflated without a parent; build hands it to the recycler view as its header content.
        headerView = LayoutInflater.from(context).inflate(R.layout.red_packet_luck_header_content, null);
        nameView = (TextView) headerView.findViewById(R.id.name_view);
        coinNumView = (TextView) headerView.findViewById(R.id.coin_num_view);
        coinNumSuffixView = (TextView) headerView.findViewById(R.id.coin_num_suffix);

        // 透明的背景View
        backgroundView = new View(getContext());
        backgroundView.setBackgroundColor(Color.TRANSPARENT);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Logs a task event carrying the packet's id, total amount, open time and request flag. It
     * then requests the luckiest list for the packet id and keeps the disposable so onStop can
     * cancel it.
     */
    final void loadLuckData() {
        RedPacket packet = redPacket;
        ClientTaskDetail.OpenRedPackDetailPackage detailPackage = new ClientTaskDetail.OpenRedPackDetailPackage();
        detailPackage.identity = packet.mId;
        detailPackage.totalValue = packet.mDou;
        detailPackage.openTime = packet.mOpenTime;
        detailPackage.sendRequest = packet.mNeedSendRequest;
        ClientTaskDetail.TaskDetailPackage taskDetailPackage = new ClientTaskDetail.TaskDetailPackage();
        taskDetailPackage.openRedPackDetailPackage = detailPackage;
        LogPackages.ContentEventInfo eventBuilder = LogPackages.ContentEventInfo.of(1, 508);
        eventBuilder.taskDetailPackage = taskDetailPackage;
        ClientLogger.logTaskEvent(eventBuilder);
        luckDisposable = GameLiveServices.redPacketApi().drawLuckiest(redPacket.mId)
                .map(new ResponseMapper<RedPacketLuckResponse>())
                .subscribe(new Consumer<RedPacketLuckResponse>() {
                    @Override
                    public void accept(RedPacketLuckResponse response) throws Exception {
                        // The result is cached on the packet's extra info, so a later dialog for
                        // the same packet shows it immediately in build.
                        redPacket.mExtraInfo.lucks = response.mRedPacketLucks;
                        redPacket.mExtraInfo.luckTips = response.mTips;

                        RedPacket packet = redPacket;
                        ClientTaskDetail.OpenRedPackDetailPackage detailPackage = new ClientTaskDetail.OpenRedPackDetailPackage();
                        // The success log carries the same fields plus the grabbed amount.
                        detailPackage.grabValue = packet.mExtraInfo.grabbedAmount;
                        detailPackage.identity = packet.mId;
                        detailPackage.totalValue = packet.mDou;
                        detailPackage.openTime = packet.mOpenTime;
                        detailPackage.sendRequest = packet.mNeedSendRequest;
                        ClientTaskDetail.TaskDetailPackage taskDetailPackage = new ClientTaskDetail.TaskDetailPackage();
                        taskDetailPackage.openRedPackDetailPackage = detailPackage;
                        LogPackages.ContentEventInfo eventBuilder = LogPackages.ContentEventInfo.of(7, 508);
                        eventBuilder.taskDetailPackage = taskDetailPackage;
                        ClientLogger.logTaskEvent(eventBuilder);

                        if (pushToZoomRecyclerView != null) {
                            updateLuckList(response.mRedPacketLucks, response.mTips);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        RedPacket packet = redPacket;
                        ClientTaskDetail.OpenRedPackDetailPackage detailPackage = new ClientTaskDetail.OpenRedPackDetailPackage();
                        detailPackage.identity = packet.mId;
                        detailPackage.totalValue = packet.mDou;
                        detailPackage.openTime = packet.mOpenTime;
                        detailPackage.sendRequest = packet.mNeedSendRequest;
                        ClientTaskDetail.TaskDetailPackage taskDetailPackage = new ClientTaskDetail.TaskDetailPackage();
                        taskDetailPackage.openRedPackDetailPackage = detailPackage;
                        LogPackages.ContentEventInfo eventBuilder = LogPackages.ContentEventInfo.of(8, 508);
                        ClientEvent.ResultPackage resultPackage = new ClientEvent.ResultPackage();
                        // The failure log carries error text and a code taken from the throwable.
                        // The loading view is then removed without touching the list.
                        resultPackage.message = RedPacketLogger.getErrorText(throwable);
                        resultPackage.code = RequestUtils.getErrorCode(throwable);
                        resultPackage.domain = 3;
                        eventBuilder.taskDetailPackage = taskDetailPackage;
                        eventBuilder.resultPackage = resultPackage;
                        ClientLogger.logTaskEvent(eventBuilder);
                        if (pushToZoomRecyclerView != null) {
                            pushToZoomRecyclerView.removeLoadingView();
                        }
                    }
                });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads once after a stop that cancelled a load; the flag is cleared first.
        if (loadCancelled) {
            loadCancelled = false;
            loadLuckData();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Either a delayed load that has not run yet or a request that is not yet disposed marks
        // the load as cancelled. A request that is already disposed leaves the flag alone.
        if (pendingLoad != null) {
            ThreadUtils.removeCallbacks(pendingLoad);
            pendingLoad = null;
            loadCancelled = true;
        }
        if (luckDisposable != null && !luckDisposable.isDisposed()) {
            luckDisposable.dispose();
            loadCancelled = true;
        }
    }

    private void updateLuckList(List<RedPacketLuck> luckList, String tips) {
        pushToZoomRecyclerView.removeLoadingView();

        // Copies the entries rather than keeping the caller's list, so the adapter always reads
        // the dialog's own list.
        this.luckList.clear();

        this.luckList.addAll(luckList);

        adapter.lucks = this.luckList;
        adapter.footerMessage = tips;
        this.adapter.notifyDataSetChanged();
    }


    /**
     * Collects options; build() then wires up a new dialog. redPacket must be set first, because
     * build reads its extra info and delay.
     */
    public static final class Builder {

        /**
         * Applies to both back-button cancel and touch-outside cancel.
         */
        public boolean cancelable = true;
        private Context context;
        public RedPacket redPacket;

        public Builder(Context context) {
            this.context = context;
        }

        public final SeeSnatchRedPacketLuckDialog build() {
            final SeeSnatchRedPacketLuckDialog dialog =
                    new SeeSnatchRedPacketLuckDialog(context);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.redPacket = this.redPacket;
            dialog.user = GifshowApplication.currentUser;

            // The header shows the user only when currentUser is non-null.
            if (dialog.user != null) {
                dialog.avatarView.bindAvatar(dialog.user, HeadImageSize.MIDDLE);
                dialog.nameView.setText(dialog.user.getDisplayName());
            }

            if (dialog.redPacket.mExtraInfo.grabbedAmount <= 0) {
                // 没有领取金额，隐藏金额View
                dialog.coinNumView.setVisibility(View.GONE);
                dialog.coinNumSuffixView.setVisibility(View.GONE);
            } else {
                dialog.coinNumView.setText(String.valueOf(dialog.redPacket.mExtraInfo.grabbedAmount));
            }

            // The adapter shares luckList, so updateLuckList only has to call
            // notifyDataSetChanged.
            dialog.adapter = new LuckListAdapter(dialog.getContext(), dialog.luckList);

            dialog.pushToZoomRecyclerView.setContentView(dialog.headerView);
            dialog.pushToZoomRecyclerView.setBackgroundView(dialog.backgroundView);
            dialog.pushToZoomRecyclerView.bindAdapter(dialog.adapter, new LinearLayoutManager(dialog.getContext()));


            // 如果有缓存数据，直接使用，等延迟时间之后再请求接口获取最新数据
            if (dialog.redPacket.mExtraInfo.lucks != null) {
                dialog.updateLuckList(dialog.redPacket.mExtraInfo.lucks, dialog.redPacket.mExtraInfo.luckTips);
            }

            // A positive mLuckiestDelay defers the request by that amount. onStop cancels the
            // runnable if the dialog closes first.
            if (dialog.redPacket.mLuckiestDelay > 0) {
                dialog.pendingLoad = new Runnable() {
                    @Override
                    public void run() {
                        // Cleared first, so a later onStop neither tries to remove it nor marks
                        // the load cancelled.
                        dialog.pendingLoad = null;
                        if (dialog.pushToZoomRecyclerView != null) {
                            dialog.loadLuckData();
                        }
                    }
                };
                ThreadUtils.postDelayed(dialog.pendingLoad, dialog.redPacket.mLuckiestDelay);
            } else {
                dialog.loadLuckData();
            }

            return dialog;
        }

    }
}
