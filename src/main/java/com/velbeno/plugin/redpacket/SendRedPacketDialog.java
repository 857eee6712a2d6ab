/*
 * A dialog for choosing a red packet coin amount from up to three server-supplied grades, in send
 * mode or append mode. Builder.build creates the dialog, whose constructor inflates and binds the
 * views and shows the loading layout. build then copies the settings in, sets the texts for the
 * mode and requests the grades for packetId. The success callback fills the tiles, selects the
 * first one and may widen and rescale the content. The confirm button hands the grades, the chosen
 * amount and redPacket to the ConfirmListener.
 */
package com.velbeno.plugin.redpacket;

import android.app.Dialog;
import android.content.Context;
import android.icu.util.Calendar;
import android.icu.util.GregorianCalendar;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.format.Time;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.functions.Consumer;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.model.RedPacket;
import com.velbeno.gifshow.model.response.RedPacketGradesResponse;
import com.velbeno.gifshow.retrofit.error.ErrorDialogConsumer;
import com.velbeno.gifshow.widget.LoadingView;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.utility.UiUtils;

import java.util.List;

public class SendRedPacketDialog extends Dialog {
    @BindView(R.id.dialog_content_layout) View contentView;           //根布局，非背景
    @BindView(R.id.close_view) View closeView;                        //关闭按钮
    @BindView(R.id.title_name_view) TextView titleNameView;
    @BindView(R.id.append_message_view) TextView appendMessageView;   //追加信息
    @BindView(R.id.first_coin_select_item_view) SendPacketCoinSelectItemView
            firstCoinSelectItemView;                                          //各个档位的金币
    @BindView(R.id.second_coin_select_item_view)SendPacketCoinSelectItemView
            secondCoinSelectItemView;
    @BindView(R.id.third_coin_select_item_view) SendPacketCoinSelectItemView
            thirdCoinSelectItemView;
    @BindView(R.id.send_message_view) TextView sendMessageView;       //发送信息
    @BindView(R.id.confirm_btn) TextView confirmBtn;                  //确认按钮
    @BindView(R.id.loading_layout) View loadingLayout;                //加载和出错信息布局
    @BindView(R.id.loading_view) LoadingView loadingView;             //加载页面

    /**
     * This stays null until the grades request succeeds. A confirm tap before that passes null,
     * with selectedCoins still 0.
     */
    List<Integer> coinOptions;
    /**
     * This holds the chosen grade's coin amount, not its index. It is set to the first grade when
     * the grades load.
     */
    int selectedCoins;
    ConfirmListener listener;
    private String packetId;
    private RedPacket redPacket;
    private boolean appendMode;      //此界面的模式：追加红包还是发红包

    /**
     * These settings are copied into the dialog only inside build, so changing them afterwards has
     * no effect on a built dialog.
     */
    public static final class Builder {
        private Context context;
        public ConfirmListener listener;
        public boolean cancelable = true;
        public String packetId;
        public RedPacket redPacket;
        public boolean appendMode;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The views are already bound by the dialog constructor, so build can configure them
         * directly. In append mode redPacket must be non-null, because its mDou fills the title.
         */
        public final SendRedPacketDialog build() {
            final SendRedPacketDialog dialog = new SendRedPacketDialog(context);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.packetId = packetId;
            dialog.redPacket = redPacket;
            dialog.appendMode = appendMode;
            // Append mode swaps which message view is visible and shows the current amount on the
            // button. Send mode starts the auto-open timer instead.
            if (dialog.appendMode) {
                dialog.sendMessageView.setVisibility(View.GONE);
                dialog.appendMessageView.setVisibility(View.VISIBLE);
                dialog.titleNameView.setText(GifshowApplication.getAppContext().getString(R.string.current_red_packet_amount, dialog.redPacket.mDou));
                dialog.updateConfirmText();
            } else {
                dialog.scheduleAutoOpen();
                dialog.sendMessageView.setVisibility(View.VISIBLE);
                dialog.appendMessageView.setVisibility(View.GONE);
                dialog.titleNameView.setText(R.string.send_red_packet);
            }

                // No scheduler is applied here, so per RxJava both callbacks run on whichever
                // thread getRedPacketGrades emits on.
                GifshowApplication.getPayService().getRedPacketGrades(dialog.packetId)
                        .map(new ResponseMapper<RedPacketGradesResponse>()).subscribe(new Consumer<RedPacketGradesResponse>() {
                    @Override
                    public final void accept(
                            RedPacketGradesResponse redPacketGradesResponse)
                            throws Exception {
                        RedPacketGradesResponse response = redPacketGradesResponse;
                        // The firstCoinSelectItemView check skips all updates once unbind has
                        // cleared the view fields.
                        if (response.mGrades != null && dialog.firstCoinSelectItemView != null) {
                            dialog.coinOptions = response.mGrades;
                            // An empty list leaves selectedCoins unchanged and shows no tiles. The
                            // loading layout is still hidden and the first tile is still marked
                            // selected.
                            if (dialog.coinOptions.size() > 0) dialog.selectedCoins = dialog.coinOptions.get(0);
                            dialog.loadingLayout.setVisibility(View.GONE);
                            // One tile is shown per grade, up to three, and grades past the third
                            // are ignored. Each bindCoin gets the total count, so two grades give
                            // 20dp margins and three give 15dp.
                            if (dialog.coinOptions.size() > 0){
                                int first_coin = dialog.coinOptions.get(0);
                                dialog.firstCoinSelectItemView.setVisibility(View.VISIBLE);
                                dialog.firstCoinSelectItemView.bindCoin(first_coin, dialog.coinOptions.size());
                            }
                            if (dialog.coinOptions.size() > 1){
                                int second_coin = dialog.coinOptions.get(1);
                                dialog.secondCoinSelectItemView.setVisibility(View.VISIBLE);
                                dialog.secondCoinSelectItemView.bindCoin(second_coin, dialog.coinOptions.size());
                            }
                            if (dialog.coinOptions.size() > 2){
                                int third_coin = dialog.coinOptions.get(2);
                                dialog.thirdCoinSelectItemView.setVisibility(View.VISIBLE);
                                dialog.thirdCoinSelectItemView.bindCoin(third_coin, dialog.coinOptions.size());
                                // With three tiles, the content takes the wider send-dialog width
                                // dimension and the button becomes 270dp. The content is then
                                // rescaled against that new width, which replaces the scale set in
                                // the constructor.
                                ViewGroup.LayoutParams layoutParams = dialog.contentView.getLayoutParams();
                                layoutParams.width = dialog.getContext().getResources().getDimensionPixelSize(R.dimen.red_packet_send_dialog_layout_width);
                                dialog.contentView.setLayoutParams(layoutParams);
                                ViewGroup.LayoutParams layoutParams1 = dialog.confirmBtn.getLayoutParams();
                                layoutParams1.width = UiUtils.dpToPx(dialog.getContext(), 270.0f);
                                dialog.confirmBtn.setLayoutParams(layoutParams1);
                                dialog.applyContentScale(dialog.getContext(), layoutParams.width);
                            }

                            dialog.firstCoinSelectItemView.setSelected(true);//默认选中第一个金币选项

                            dialog.updateConfirmText();
                            // Wallet data is passed to the payment service whenever the response
                            // carries it.
                            if (response.mWallet != null) {
                                GifshowApplication.getPayment().updateWallet(response.mWallet);
                            }
                        }
                    }
                }, new ErrorDialogConsumer() {
                    // Failures go to ErrorDialogConsumer's handling. The loading layout stays
                    // visible and no tile is shown.
                    @Override public final void accept(Object throwable) {
                        super.handleError((Throwable) throwable);
                    }
                    @Override public final void handleError(Throwable throwable) {
                        super.handleError(throwable);
                    }
                });

            dialog.listener = listener;
            return dialog;
        }
    }

    /**
     * Shrinks the content to fit within 95% of the screen width, pivoting at the centre of a
     * contentBaseWidth by layout-height box. For example, a width of 1000 px on a 720 px screen
     * gives ratio 684 and scale 0.684. A width of 600 fits, so the scale resets to 1. The pivot
     * uses integer division, and only the fitting branch resets translationX.
     */
    final void applyContentScale(@android.support.annotation.NonNull Context context, int contentBaseWidth) {
        int baseHeight = context.getResources().getDimensionPixelSize(R.dimen.red_packet_send_dialog_layout_height);
        float ratio = 0.95f * UiUtils.getScreenWidth(GifshowApplication.getAppContext());
        if (contentBaseWidth > ratio) {
            float scale = ratio / contentBaseWidth;
            contentView.setPivotX(contentBaseWidth / 2);
            contentView.setPivotY(baseHeight / 2);
            contentView.setScaleX(scale);
            contentView.setScaleY(scale);
        } else {
            contentView.setPivotX(contentBaseWidth / 2);
            contentView.setPivotY(baseHeight / 2);
            contentView.setScaleX(1.0f);
            contentView.setScaleY(1.0f);
            contentView.setTranslationX(0);
        }
    }

    /**
     * Clearing the decor background leaves only the layout's own drawing. setContentView must come
     * before ButterKnife.bind, and every view field used below exists only after binding. The
     * first scale uses red_packet_dialog_layout_width.
     */
    public SendRedPacketDialog(@android.support.annotation.NonNull Context context) {
        super(context, R.style.Theme_RedPacketDialog);
        getWindow().getDecorView().setBackgroundDrawable(null);
        setContentView(R.layout.send_red_packet_layout);
        ButterKnife.bind(this);
        applyContentScale(context, context.getResources().getDimensionPixelSize(R.dimen.red_packet_dialog_layout_width));

        loadingView.setLoadingSize(LoadingView.LoadingSize.SMALL);
        // The loading layout stays shown until the grades callback hides it.
        loadingLayout.setVisibility(View.VISIBLE);
        closeView.setOnClickListener(new DismissDialogClickListener(this));
        firstCoinSelectItemView.setOnClickListener(new FirstCoinClickListener(this));
        secondCoinSelectItemView.setOnClickListener(new SecondCoinClickListener(this));
        thirdCoinSelectItemView.setOnClickListener(new ThirdCoinClickListener(this));
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm(coinOptions, selectedCoins, redPacket);
                }
            }
        });
        // This swaps the pressed and normal backgrounds by hand and always returns false, so the
        // click listener above still gets the tap.
        confirmBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View v, MotionEvent e) {
                switch (e.getActionMasked()) {
                    // A move that stays inside the button keeps the pressed look. A move that
                    // leaves it falls through to the normal background, the same as cancel and up.
                    case MotionEvent.ACTION_MOVE:
                        if (isPointInView(e.getX(), e.getY(), confirmBtn)) {
                            return false;
                        }
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        confirmBtn.setBackgroundResource(R.drawable.send_red_packet_confirm_btn_normal_background);
                        return false;
                    case MotionEvent.ACTION_DOWN:
                        confirmBtn.setBackgroundResource(R.drawable.send_red_packet_confirm_btn_pressed_background);
                        return false;
                    default:
                        return false;
                }
            }
        });
    }

    /**
     * Receives the full grade list, the chosen amount, and the builder's redPacket, which is null
     * unless it was set.
     */
    public interface ConfirmListener {
        public void onConfirm(List<Integer> gradeList, int selectedGrade, RedPacket redPacket);
    }

    /**
     * A plain holder for an hour, minute and second read from the local clock.
     */
    private final class TimeOfDay
    {
        int hour;
        int minute;
        int second;

        public TimeOfDay(int hour,int minute,int second)
        {
          this.hour = hour;
          this.minute = minute;
          this.second = second;
        }
    };


    /**
     * This handler is bound to the main looper, so scheduleAutoOpen reruns on the UI thread. It
     * handles only message 1001, which re-arms itself on every run.
     */
    private Handler timerHandler = new Handler(Looper.getMainLooper())
    {

        @Override
        public final void handleMessage(Message msg)
        {

            super.handleMessage(msg);
            int what = msg.what;
            if(what == 1001){
                scheduleAutoOpen();
            }
        }
    };

    /**
     * Shows the next auto-open time and posts 1001 to run again at the start of the minute before
     * that time. The target is the next multiple of ten minutes, or the one after it when the
     * minute ends in 9. For example, at 14:37:20 the target is 14:40; the offset is 880-877-1 = 2,
     * the delay is 120000-20000 = 100000 ms, and it fires at 14:39:00.
     */
    private void scheduleAutoOpen()
    {
        if(sendMessageView != null){
            int hour = 0,minute = 0,second = 0;
            // The android.icu calendar exists only from API 24, so older versions read the clock
            // through Time.
            if(Build.VERSION.SDK_INT >= 24){
                GregorianCalendar gc = new GregorianCalendar();
                hour = gc.get(Calendar.HOUR_OF_DAY);
                minute = gc.get(Calendar.MINUTE);
                second = gc.get(Calendar.SECOND);
            }else{
                Time t = new Time();
                t.setToNow(); // 取得系统时间。
                hour = t.hour;
                minute = t.minute;
                second = t.second;
            }

            TimeOfDay todNow = new TimeOfDay(hour,minute,second);
            int rightHour = todNow.hour;
            int rightMinute = todNow.minute;
            int leftMinute = 10 - rightMinute%10;
            //距下一个整十分钟不足一分钟时，顺延到再下一个整十分钟
            rightMinute = (rightMinute%10 >= 9) ? (rightMinute + leftMinute + 10) : (rightMinute + leftMinute);

            // This rolls over into the next hour, and hour 23 wraps to 0. For example, 23:55 gives
            // minute 60, which becomes 0:00.
            if(rightMinute >= 60)
            {
                rightHour = (rightHour + 1)>23?0:(rightHour + 1);
                rightMinute-=60;
            }
            TimeOfDay todAutoOpen = new TimeOfDay(rightHour,rightMinute,0);

            sendMessageView.setText(GifshowApplication.getAppContext().getString(R.string.red_packet_auto_open,todAutoOpen.hour,todAutoOpen.minute));
            timerHandler.removeMessages(1001);
            //利用Handler定时任务

            int todAutoOpenTotalMinutes = ((todAutoOpen.hour == 0)?24:todAutoOpen.hour)*60 + todAutoOpen.minute;
            // A target in hour 0 counts as hour 24, so the difference stays positive across
            // midnight. The current hour counts as 24 only when both are in hour 0. For example,
            // 23:55 to 0:00 gives 1440-1435-1 = 4 minutes, and 0:05 to 0:10 gives 1450-1445-1 = 4.
            int testForCalculate = (todNow.hour == 0 && todAutoOpen.hour == 0)?24:todNow.hour;
            int todNowTotalMinutes = testForCalculate*60 + todNow.minute;
            int offsetMinutes = (todAutoOpenTotalMinutes - todNowTotalMinutes - 1);
            // The smallest offset is one minute, which happens when the minute ends in 8. So the
            // delay is at least 60000-59000 = 1000 ms.
            timerHandler.sendEmptyMessageDelayed(1001,offsetMinutes*60*1000-todNow.second * 1000);
        }
    }

    /**
     * Tests a point in the view's own coordinates, as MotionEvent getX and getY report for the
     * touched view, against its width and height. The left and top edges count as inside; the
     * right and bottom do not.
     */
    public static boolean isPointInView(float x, float y, View paramView)
    {
        return (x >= -(0.0F)) && (y >= -(0.0F)) && (x < paramView.getRight() - paramView.getLeft() + (0.0F)) && (y < paramView.getBottom() - paramView.getTop() + (0.0F));
    }
    /**
     * Only append mode puts the amount on the button. In send mode the button keeps the text from
     * the layout.
     */
    final void updateConfirmText() {
        if (appendMode) {
            confirmBtn.setText(GifshowApplication.getAppContext().getString(R.string.raise_red_packet_confirm, selectedCoins));
        }
    }

    @Override
    public void dismiss() {
        // Without this, the self-rearming 1001 message would keep rewriting sendMessageView after
        // the dialog is gone.
        if(timerHandler != null){//对话框消失时移除Handler中的任务
            timerHandler.removeMessages(1001);
        }
        super.dismiss();
    }
}
