/*
 * Builds the recharge screen: a grid of payment providers, a two-column grid of amounts ending in
 * an editable custom slot, the coin balance and a pay button. onCreateView wires up a
 * PaymentController whose amount drives the button label. It picks the preselected amount from the
 * intent, the last recharge or the preset list, and registers a wallet listener and an EventBus
 * subscriber that onDestroyView removes. The wallet listener marks the wallet as updated, which
 * lets onActivityResult schedule a delayed balance sync; a config change refetches the payment
 * config.
 */
package com.velbeno.plugin.payment.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.android.gzone.R;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.model.response.PaymentConfigResponse;
import com.velbeno.gifshow.model.response.WalletResponse;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.gifshow.util.config.ConfigHelper;
import com.velbeno.gifshow.widget.DebouncedClickListener;
import com.velbeno.gifshow.plugin.impl.payment.WalletCallback;
import com.velbeno.plugin.payment.adapter.CoinAdapter;
import com.velbeno.plugin.payment.adapter.PayAdapter;
import com.velbeno.plugin.payment.bindphone.PaymentAmountConverter;
import com.velbeno.plugin.payment.prepay.PaymentController;
import com.velbeno.plugin.payment.PaymentManager;
import com.velbeno.utility.UiUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RechargeKwaiCoinListFragment extends BaseRecyclerFragment {
    /**
     * Fixed 5 dp gap between amount cells, created in onCreateView.
     */
    CoinAdapter.SpacingDecoration spaceDecoration;
    /**
     * True when the last recharged amount matched no preset and was placed in the custom slot.
     */
    boolean isCustomAmount;
    @BindView(R.id.gift_coins_notice)
    TextView mGiftCoinsNotice;
    /**
     * Set by walletListener; onActivityResult schedules the balance sync only once this is true.
     */
    boolean walletUpdated;
    /**
     * Balance captured when the view was created.
     */
    long kwaiCoinBalance;
    /**
     * Adapter over amountList; its last position is the custom slot appended in onCreateView.
     */
    CoinAdapter<PaymentConfigResponse.RechargeItem> amountAdapter;
    /**
     * Null when no recharge provider exists; the pay button then logs provider 0 and does nothing
     * else.
     */
    PayAdapter payAdapter;
    @BindView(R.id.kwai_coin_amount)
    TextView mKwaiCoinAmount;
    @BindView(R.id.recharge_area)
    GridView mGridView;
    @BindView(R.id.recharge_amount)
    RecyclerView mRechargeGridAmount;
    @BindView(R.id.recharge_button)
    Button mButton;
    GridLayoutManager gridLayoutManager;
    /**
     * Either a single fixed amount from the intent or the preset pay items, with one custom item
     * appended.
     */
    List<PaymentConfigResponse.RechargeItem> amountList;
    protected View rootView;
    private CoinAdapter.OnItemClickListener<PaymentConfigResponse.RechargeItem> amountClickListener = new RechargeAmountClickListener(this);
    private CoinAdapter.ViewHolderBinder<PaymentConfigResponse.RechargeItem> amountSelectListener = new RechargeAmountBinder(this);

    @Override
    public final int getPageCategory() {
        return 6;
    }

    /**
     * Ignores callbacks that arrive after the fragment is detached, and shows the payment
     * service's current balance rather than reading the response.
     */
    private WalletCallback walletListener = new WalletCallback() {
        @Override
        public final void onWalletLoaded(WalletResponse response) {
            if (RechargeKwaiCoinListFragment.this.isAdded()) {
                RechargeKwaiCoinListFragment.this.walletUpdated = true;
                RechargeKwaiCoinListFragment.this.mKwaiCoinAmount.setText(String.valueOf(GifshowApplication.getPayment().getBalance()));
            }
        }
    };
    /**
     * Holds the chosen amount (kwaiCoin, moneyFen), the provider and the source, and performs
     * pay().
     */
    PaymentController rechargePresenter;
    private PaymentController.PaymentChangeListener paymentListener = new PaymentController.PaymentChangeListener() {
        @Override
        public final void onProviderChanged(PaymentConfigResponse.PayProvider payProvider) {
        }

        // The button label shows the value fenToYuan returns for amountFen, cast to an int.
        @Override
        public final void onAmountChanged(long amountFen) {
            RechargeKwaiCoinListFragment.this.mButton.setText(RechargeKwaiCoinListFragment.this.getString(R.string.recharge_now, Integer.valueOf((int) PaymentAmountConverter.fenToYuan(amountFen))));
        }
    };

    @Override
    public final int getPageId() {
        return 11;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        long fen;
        this.rootView = layoutInflater.inflate(R.layout.recharge_kwai_coin_list, viewGroup, false);
        // Binding must come before any use of the @BindView fields below.
        ButterKnife.bind(this, this.rootView);
        this.rechargePresenter = new PaymentController((GifshowActivity) getActivity());
        // The listener is attached before the first withAmount call in this method.
        this.rechargePresenter.changeListener = this.paymentListener;
        // Paired with removeWalletListener in onDestroyView.
        GifshowApplication.getPayment().addWalletListener(this.walletListener);
        if (getActivity().getIntent() != null) {
            // recharge_fen defaults to 0 when the extra is absent.
            this.rechargePresenter.source = getActivity().getIntent().getStringExtra("source");
            long rechargeFen = getActivity().getIntent().getLongExtra("recharge_fen", 0);
            this.rechargePresenter.withAmount(PaymentAmountConverter.toCashAmount(rechargeFen), rechargeFen);
        }
        ((PaymentManager) GifshowApplication.getPayment()).getRechargeProviders();
        // The provider grid, amount grid and button handler are set up only while the fragment is
        // attached; the balance and EventBus setup after this block run either way.
        if (isAdded()) {
            List<PaymentConfigResponse.PayProvider> rechargeProviders = ((PaymentManager) GifshowApplication.getPayment()).getRechargeProviders();
            // With no providers, payAdapter stays null and the grid gets no adapter.
            if (!rechargeProviders.isEmpty()) {
                this.payAdapter = new PayAdapter(getContext(), rechargeProviders, PayAdapter.PayType.RECHARGE);
                this.mGridView.setAdapter(this.payAdapter);
            }
            // Adapter position to preselect; it stays 0 unless a branch below changes it.
            int i = 0;
            // A positive amount from the intent replaces the presets with a single fixed item; a
            // custom slot is still appended after it.
            if (this.rechargePresenter.moneyFen > 0) {
                this.amountList = new ArrayList<>(1);
                PaymentConfigResponse.RechargeItem rechargeItem = new PaymentConfigResponse.RechargeItem();
                rechargeItem.mFen = this.rechargePresenter.moneyFen;
                rechargeItem.mKwaiCoin = this.rechargePresenter.kwaiCoin;
                this.amountList.add(rechargeItem);
            } else {
                // The custom slot is appended directly to the list returned here.
                this.amountList = ((PaymentManager) GifshowApplication.getPayment()).getPayItems();
            }
            // A null or empty list leaves the amount grid with no adapter and no selection.
            if (this.amountList != null) {
                if (!this.amountList.isEmpty()) {
                    PaymentConfigResponse.RechargeItem selectedItem;
                    // Fen of the last recharge; 0 means none is recorded.
                    fen = AppPreferences.getLastRechargeMoney();
                    if (fen != 0) {
                        // Select the last recharged amount if it is a preset item, otherwise put it into the custom slot
                        int size = this.amountList.size();
                        // Finds the first preset whose fen equals the last recharge; with no
                        // match, i ends at the list size, the index the custom item will take. For
                        // presets 600, 3000 and 9800 fen, a last recharge of 3000 gives i = 1 and
                        // one of 5000 gives i = 3.
                        while (true) {
                            if (i >= this.amountList.size()) {
                                i = size;
                                break;
                            }
                            if (this.amountList.get(i).mFen == fen) {
                                break;
                            }
                            i++;
                        }
                        // On a preset match, the custom slot is appended empty (fen 0) and the
                        // preset stays selected; otherwise the custom slot carries the last amount
                        // and is itself selected.
                        if (i != this.amountList.size()) {
                            fen = 0;
                        } else {
                            this.isCustomAmount = true;
                        }
                        PaymentConfigResponse.RechargeItem customItem = new PaymentConfigResponse.RechargeItem();
                        customItem.mFen = fen;
                        customItem.mKwaiCoin = PaymentAmountConverter.toCashAmount(fen);
                        this.amountList.add(customItem);
                        selectedItem = this.amountList.get(i);
                    } else {
                        // With no recorded recharge, the second preset is preselected when there
                        // are at least two, else the first, and an empty custom slot is appended.
                        if (this.amountList.size() > 1) {
                            i = 1;
                            selectedItem = this.amountList.get(1);
                        } else {
                            selectedItem = this.amountList.get(0);
                        }
                        PaymentConfigResponse.RechargeItem emptyCustomItem = new PaymentConfigResponse.RechargeItem();
                        emptyCustomItem.mFen = 0;
                        emptyCustomItem.mKwaiCoin = 0;
                        this.amountList.add(emptyCustomItem);
                    }
                    // The presenter starts with the preselected item's coins and fen.
                    this.rechargePresenter.withAmount(selectedItem.mKwaiCoin, selectedItem.mFen);
                    // Two columns; RechargeSpanSizeLookup gives each cell one span.
                    this.gridLayoutManager = new GridLayoutManager(getContext(), 2);
                    this.gridLayoutManager.setSpanSizeLookup(new RechargeSpanSizeLookup(this));
                    this.spaceDecoration = new CoinAdapter.SpacingDecoration(UiUtils.dpToPx(getContext(), 5.0f));
                    this.mRechargeGridAmount.addItemDecoration(this.spaceDecoration);
                    this.mRechargeGridAmount.setLayoutManager(this.gridLayoutManager);
                    // Listeners and items are set before setAdapter, and the selection is applied
                    // last.
                    this.amountAdapter = new CoinAdapter<>(this.amountSelectListener);
                    this.amountAdapter.clickListener = this.amountClickListener;
                    this.amountAdapter.items = this.amountList;
                    this.mRechargeGridAmount.setAdapter(this.amountAdapter);
                    this.amountAdapter.setSelectedPosition(i);
                }
            }
            // Debounced click that logs a recharge click with a provider code, then pays through
            // the presenter.
            this.mButton.setOnClickListener(new DebouncedClickListener() {
                @Override
                public final void doClick(View view) {
                    int i;
                    PayAdapter payAdapter = RechargeKwaiCoinListFragment.this.payAdapter;
                    ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
                    ClientContent.PaymentPackage paymentPackage = new ClientContent.PaymentPackage();
                    // Provider codes are ALIPAY 3, WECHAT 2 and IAP 4; any other provider, or no
                    // provider grid, gives 0.
                    if (payAdapter != null) {
                        if (payAdapter.getSelectedProvider() == PaymentConfigResponse.PayProvider.ALIPAY) {
                            i = 3;
                        } else if (payAdapter.getSelectedProvider() == PaymentConfigResponse.PayProvider.WECHAT) {
                            i = 2;
                        } else {
                            i = payAdapter.getSelectedProvider() == PaymentConfigResponse.PayProvider.IAP ? 4 : 0;
                        }
                    } else {
                        i = 0;
                    }
                    paymentPackage.provider = i;
                    contentPackage.paymentPackage = paymentPackage;
                    ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
                    elementPackage.name = "recharge";
                    elementPackage.type = 1;
                    elementPackage.action = 8;
                    ClientLogger.logClickEvent(1, elementPackage, contentPackage);
                    // Payment starts only when a provider grid exists; the selected provider is
                    // passed to the presenter just before pay().
                    if (RechargeKwaiCoinListFragment.this.payAdapter != null) {
                        RechargeKwaiCoinListFragment.this.rechargePresenter.withProvider(RechargeKwaiCoinListFragment.this.payAdapter.getSelectedProvider());
                        RechargeKwaiCoinListFragment.this.rechargePresenter.pay();
                    }
                }
            });
        }
        this.kwaiCoinBalance = GifshowApplication.getPayment().getBalance();
        this.mKwaiCoinAmount.setText(String.valueOf(GifshowApplication.getPayment().getBalance()));
        // Registers onEventMainThread for config changes; it is unregistered in onDestroyView.
        EventBus.getDefault().register(this);
        return this.rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Removes both registrations made in onCreateView, so neither callback reaches a destroyed
        // view.
        GifshowApplication.getPayment().removeWalletListener(this.walletListener);
        EventBus.getDefault().unregister(this);
    }

    /**
     * On a config change, refetches the payment config and handles the result on the main thread
     * in RechargeAmountLoadConsumer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ConfigHelper.ConfigChangedEvent event) {
        ((PaymentManager) GifshowApplication.getPayment()).fetchPaymentConfig().observeOn(AndroidSchedulers.mainThread()).subscribe(new RechargeAmountLoadConsumer(this));
    }

    /**
     * Checks whole-yuan text and toasts the reason on rejection. Empty text fails, as does text
     * that does not parse as a long (letters, decimals, overflow), more than 100000000 yuan, or a
     * fen value below minRechargeFen. With minRechargeFen 1000, "5" gives 500 fen and is rejected,
     * naming a minimum of 10 yuan.
     */
    boolean isValidAmount(String str) {
        if (TextUtils.isEmpty(str)) {
            ToastUtil.info(R.string.input_recharge_RMB_amount, new Object[0]);
            return false;
        }
        try {
            if (Long.valueOf(str).longValue() > 100000000L) {
                ToastUtil.info(R.string.recharge_max_value, new Object[0]);
                return false;
            }
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            ToastUtil.info(R.string.recharge_max_value, new Object[0]);
            return false;
        }
        // This second parse cannot fail, because the try above already parsed the same text; the
        // minimum shown is minRechargeFen / 100 with integer division.
        if (Long.valueOf(str).longValue() * 100 < ((PaymentManager) GifshowApplication.getPayment()).minRechargeFen) {
            ToastUtil.info(getString(R.string.recharge_money_not_enough, Long.valueOf(((PaymentManager) GifshowApplication.getPayment()).minRechargeFen / 100)));
            return false;
        }
        return true;
    }

    /**
     * Request code 17 with RESULT_OK (-1), once the wallet has reported an update, schedules
     * KwaiCoinAmountSyncTask 200 ms later on the root view.
     */
    @Override
    public final void onActivityResult(int i, int i2, Intent data) {
        super.onActivityResult(i, i2, data);
        if (17 == i && -1 == i2 && this.walletUpdated) {
            this.rootView.postDelayed(new KwaiCoinAmountSyncTask(this), 200);
        }
    }
}
