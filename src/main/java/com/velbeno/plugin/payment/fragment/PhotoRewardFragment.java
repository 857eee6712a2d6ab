/*
 * Shows a dialog where the user picks a reward amount from a grid and a payment provider, then
 * pays for the given photo and logs the click. newInstance packs the photo and reward options into
 * the fragment arguments; onViewCreated reads them back and fills the grid adapter with the option
 * list. Grid taps set rewardAmount and the two provider views set payProvider, and both paths call
 * updateRewardButton to refresh the button. clickReward hands amount and provider to a
 * PaymentRequester, whose results come back to paymentCallback and appear as delayed toasts.
 */
package com.velbeno.plugin.payment.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.android.gzone.R;
import com.velbeno.gifshow.adapter.ViewHolderAdapter;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.fragment.ThemedDialogFragment;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.model.response.PaymentConfigResponse.PayProvider;
import com.velbeno.gifshow.model.response.RewardOptionsResponse;
import com.velbeno.gifshow.model.response.WalletResponse;
import com.velbeno.gifshow.payment.PaymentRequester;
import com.velbeno.gifshow.payment.PaymentResultListener;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.gifshow.util.ViewHolder;
import com.velbeno.plugin.payment.bindphone.PaymentLogger;
import com.velbeno.plugin.payment.prepay.PaymentProviderFactory;
import com.velbeno.utility.AppUtils;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.UiUtils;
import com.velbeno.utility.TouchUtils;

public class PhotoRewardFragment extends ThemedDialogFragment {
    /**
     * photo and rewardOptions are filled from the arguments in onViewCreated. Either stays null if
     * no arguments were set.
     */
    private QPhoto photo;
    private RewardOptionsResponse rewardOptions;

    /**
     * Zero means no amount has been picked yet. clickReward and updateRewardButton both treat zero
     * as nothing to pay.
     */
    private int rewardAmount;
    private PayProvider payProvider;
    private PaymentRequester paymentHandler;

    @BindView(R.id.photo_reward_gridview)
    GridView mGridView;
    @BindView(R.id.photo_reward_btn)
    Button mRewardBtn;
    @BindView(R.id.photo_reward_wechat)
    View mWechatView;
    @BindView(R.id.photo_reward_alipay)
    View mAlipayView;

    private RewardAmountAdapter adapter;

    /**
     * Created with the fragment, so it posts to the looper of the thread that constructed it. The
     * payment callbacks use it to delay their toasts.
     */
    private Handler handler = new Handler();

    /**
     * Binds each reward option (an Integer amount) into a grid cell and tracks the selected
     * position, so only one cell at a time shows the selected state; -1 means none.
     */
    final class RewardAmountAdapter extends ViewHolderAdapter<Integer> {
        private int selectedPosition = -1;
        /**
         * Computed once, when the adapter is created in onViewCreated. Example: a content width of
         * 1080 px, with 70 dp equal to 210 px at density 3, gives (1080 - 210) / 3 = 290 px per
         * cell.
         */
        private int itemWidth = (UiUtils.getContentView(PhotoRewardFragment.this.getActivity().getWindow()).getWidth() - UiUtils.dpToPx(PhotoRewardFragment.this.getContext(), 70.0f)) / 3;  // three columns across the window width less 70dp
        /**
         * Uses integer arithmetic: with itemWidth 290, 290 * 60 / 102 = 170 px.
         */
        private int itemHeight = itemWidth * 60 / 102;                                                      // use a fixed ratio

        public RewardAmountAdapter() {
        }

        @Override
        public final ViewHolder createViewHolder(int type, ViewGroup parent) {
            return new ViewHolder(TouchUtils.inflateViewFromContext(PhotoRewardFragment.this.getContext(), R.layout.photo_reward_grid_item));
        }

        @Override
        public final void bindViewHolder(final int position, ViewHolder holder) {
            final Integer amount = (Integer) getItem(position);
            View itemContainer = holder.findView(R.id.photo_reward_item_container);
            TextView amountTextView = (TextView) holder.findView(R.id.photo_reward_item_amount);
            TextView fenTextView = (TextView) holder.findView(R.id.photo_reward_item_fen);

            itemContainer.getLayoutParams().width = itemWidth;
            itemContainer.getLayoutParams().height = itemHeight;
            itemContainer.setSelected(position == selectedPosition);

            amountTextView.setText(String.valueOf(amount));
            // Example: amount 50 with mKsCoinToFen 0 shows "¥ 5.0", and with mKsCoinToFen 5 it
            // shows "¥ 10.0".
            if (rewardOptions.mKsCoinToFen == 0) {
                fenTextView.setText("¥ " + ((amount * 1.0f) / 10.0f));
            }else {
                fenTextView.setText("¥ "+(amount * 1.0f / rewardOptions.mKsCoinToFen));
            }
            fenTextView.setSelected(position == selectedPosition);

            // The listener is replaced on every bind so it captures this cell's current position
            // and amount. notifyDataSetChanged then rebinds all cells, which clears the selected
            // state from the previously chosen cell.
            itemContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedPosition = position;
                    rewardAmount = amount.intValue();
                    updateRewardButton();
                    notifyDataSetChanged();
                }
            });
        }
    }

    public static PhotoRewardFragment newInstance(QPhoto photo, RewardOptionsResponse rewardOptions) {
        PhotoRewardFragment fragment = new PhotoRewardFragment();

        Bundle args = new Bundle();
        // Both values must be Serializable. Keeping them in the arguments lets the fragment read
        // them back after it is recreated.
        args.putSerializable("key_photo", photo);
        args.putSerializable("key_reward_options", rewardOptions);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = TouchUtils.inflateViewFromContext(getContext(), R.layout.photo_reward_layout);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            photo = (QPhoto) arguments.getSerializable("key_photo");
            rewardOptions = (RewardOptionsResponse) arguments.getSerializable("key_reward_options");
        }

        adapter = new RewardAmountAdapter();
        mGridView.setAdapter(adapter);
        if (rewardOptions != null) {
            // Without reward options the grid stays empty, so rewardAmount stays 0 and the reward
            // button is never enabled.
            adapter.setItems(rewardOptions.mOptionList);
        }
    }

    @OnClick({R.id.photo_reward_btn})
    void clickReward() {
        // Does nothing unless an amount was picked and options are present. The dialog is
        // dismissed before the provider is checked.
        if (rewardAmount != 0 && rewardOptions != null) {
            dismiss();
            // The WeChat provider requires the package com.tencent.mm on the device. Without it,
            // only a toast is shown and no payment starts.
            if (payProvider == PayProvider.WECHAT && !AppUtils.isAppInstalled(getActivity(), "com.tencent.mm")) {
                ToastUtil.alert(R.string.please_install_wechat, new Object[0]);
            } else {
                paymentHandler = PaymentProviderFactory.createProvider(getActivity(), payProvider);
                // The third argument is rewardAmount times mKsCoinToFen, e.g. 50 * 5 = 250. The
                // outcome is reported to paymentCallback.
                paymentHandler.pay(Long.valueOf(photo.getPhotoId()).longValue(), rewardAmount, rewardAmount * rewardOptions.mKsCoinToFen, paymentCallback);

                // The photo and provider packages are wrapped into one content package and logged
                // together with the button's current label as a click event.
                ClientContent.PhotoPackage photoPackage = new ClientContent.PhotoPackage();
                photoPackage.identity = StringUtils.emptyIfNull(photo.getPhotoId());
                photoPackage.type = 1;
                photoPackage.expTag = StringUtils.emptyIfNull(photo.getExpTag());
                photoPackage.llsid = StringUtils.emptyIfNull(photo.getListLoadSequenceID());
                photoPackage.index = photo.getPosition();

                ClientContent.PaymentPackage paymentPackage = new ClientContent.PaymentPackage();
                paymentPackage.provider = PaymentLogger.toProviderCode(payProvider);

                ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
                contentPackage.photoPackage = photoPackage;
                contentPackage.paymentPackage = paymentPackage;

                ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
                elementPackage.type = 1;
                elementPackage.name = mRewardBtn.getText().toString();
                elementPackage.action = 314;

                ClientLogger.logClickEvent(1, elementPackage, contentPackage);
            }
        }
    }

    @OnClick({R.id.photo_reward_wechat})
    void clickWechat() {
        payProvider = PayProvider.WECHAT;
        mWechatView.setSelected(true);
        mAlipayView.setSelected(false);
        updateRewardButton();
    }

    @OnClick({R.id.photo_reward_alipay})
    void clickAlipay() {
        payProvider = PayProvider.ALIPAY;
        mWechatView.setSelected(false);
        mAlipayView.setSelected(true);
        updateRewardButton();
    }

    private void updateRewardButton() {
        // Both conditions are required, so picking an amount without a provider, or a provider
        // without an amount, leaves the button disabled.
        mRewardBtn.setEnabled((rewardAmount > 0) && payProvider != null);

        if (rewardAmount == 0) {
            mRewardBtn.setText(R.string.admire_kwaicoin);
        } else {
            mRewardBtn.setText(getContext().getString(R.string.admire_kwaicoin_amount, Integer.valueOf(rewardAmount)));
        }
    }

    /**
     * The requester reports outcomes here. Error and success toasts are posted 500 ms later
     * through handler, while start and cancel do nothing.
     */
    private PaymentResultListener paymentCallback = new PaymentResultListener() {
        @Override
        public final void onPaymentError(String orderId, Throwable th) {
            handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    // A non-empty throwable message is shown as it is; otherwise a fixed string
                    // resource is shown.
                    if (th == null || StringUtils.isEmpty(th.getMessage())) {
                        ToastUtil.alert(R.string.admire_kwaicoin_success, new Object[0]);
                    } else {
                        ToastUtil.alert(th.getMessage());
                    }
                }
            }, 500);
        }

        @Override
        public final void onPaymentStart() {
        }

        @Override
        public final void onPaymentCancel() {
        }

        @Override
        public final boolean isCancellable() {
            return true;
        }

        @Override
        public final int getPayType() {
            return 3;
        }

        @Override
        public final void onPaymentSuccess(String orderId, WalletResponse response) {
            handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    ToastUtil.info(R.string.admire_kwaicoin_success, new Object[0]);
                }
            }, 500);
        }
    };
}
