/*
 * A selectable coin-amount tile for the red packet send dialog. Each constructor inflates one
 * layout into the view itself and binds its children. setSelected switches the highlight line,
 * text colors and background between the picked and unpicked look. bindCoin writes the amount and
 * sets the side margins from how many tiles are shown.
 */
package com.velbeno.plugin.redpacket;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.widget.SizeAdjustableTextView;
import com.velbeno.utility.TouchUtils;
import com.velbeno.utility.UiUtils;

public class SendPacketCoinSelectItemView extends RelativeLayout {
    /**
     * These fields are filled when ButterKnife.bind runs, by the companion _ViewBinding class,
     * which looks each child up by its R.id name.
     */
    @BindView(2131494381)
    View mSelectedLineBackgroundView;
    @BindView(2131493113)
    SizeAdjustableTextView mCoinNumView;
    @BindView(2131493112) TextView mCoinNumSuffix;
    @BindView(2131493670) RelativeLayout mItemLayout;
    public SendPacketCoinSelectItemView(Context context) {
        super(context);
        initView();
    }

    public SendPacketCoinSelectItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SendPacketCoinSelectItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public SendPacketCoinSelectItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * All four constructors call this. The layout must be inflated before ButterKnife.bind,
     * because binding searches this view's own hierarchy. mCoinNumView is usable only after
     * binding.
     */
    private void initView(){
        TouchUtils.inflateViewWithAttach(this, R.layout.send_red_packet_coin_select_item_view, true);
        ButterKnife.bind(this);
        mCoinNumView.setTextSizeAdjustable(true);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Selected shows the highlight line and red text. Unselected hides the line with GONE, so
        // it takes no space, and uses white text.
        mSelectedLineBackgroundView.setVisibility(selected ? VISIBLE : GONE);
        mCoinNumView.setTextColor(Color.parseColor(selected ? "#E43338" : "#FFFFFF"));
        mCoinNumSuffix.setTextColor(Color.parseColor(selected ? "#E43338" : "#FFFFFF"));
        mItemLayout.setBackgroundResource(selected? R.drawable.send_red_packet_select_item_selected_background : R.drawable.send_red_packet_select_item_normal_background);
    }

    public final void bindCoin(int coin_num, int total_num){
        mCoinNumView.setText(String.valueOf(coin_num));
        // This changes the existing layout params in place. The cast assumes mItemLayout sits
        // inside a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mItemLayout.getLayoutParams();
        // Three or more tiles get 15dp on each side and fewer get 20dp. For example, total_num 3
        // gives 15dp and total_num 2 gives 20dp.
        if (total_num > 2){
            layoutParams.leftMargin = UiUtils.dpToPx(getContext(), 15.0f);
            layoutParams.rightMargin = UiUtils.dpToPx(getContext(), 15.0f);
        }
        else{
            layoutParams.leftMargin = UiUtils.dpToPx(getContext(), 20.0f);
            layoutParams.rightMargin = UiUtils.dpToPx(getContext(), 20.0f);
        }
    }
}
