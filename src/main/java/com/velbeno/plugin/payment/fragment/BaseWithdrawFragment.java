/*
 * Abstract base for a withdrawal screen whose layout comes from getLayoutId(). onCreateView binds
 * the views, shows the remaining balance and the minimum withdrawal, builds a tip with a tappable
 * terms link, and wires the amount field. The balance text is written once at creation and again
 * on each wallet load through paymentListener, which is added in onCreateView and removed in
 * onDestroyView. The balance text and the "all" button both run yellowDiamond through toCoins,
 * fenToYuan and moneyFormat, so they show the same figure.
 */
package com.velbeno.plugin.payment.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kwai.android.gzone.R;
import com.lsjwzh.widget.text.FastTextView;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.model.response.WalletResponse;
import com.velbeno.gifshow.plugin.impl.payment.WalletCallback;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.webview.WebViewActivity;
import com.velbeno.plugin.payment.PaymentManager;
import com.velbeno.plugin.payment.bindphone.PaymentAmountConverter;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.UiUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public abstract class BaseWithdrawFragment extends BaseRecyclerFragment {
  @BindView(R.id.withdraw_view)
  View mWithdrawView;
  @BindView(R.id.bind_view)
  View mBindView;
  @BindView(R.id.withdraw_amount)
  EditText mMoneyAmount;
  @BindView(R.id.withdraw_remaining)
  TextView mMoneyRemaining;
  @BindView(R.id.unbind)
  TextView mUnbind;
  @BindView(R.id.withdraw_button)
  Button mWithdrawButton;
  @BindView(R.id.hint)
  TextView mEditHint;
  @BindView(R.id.provider_text)
  FastTextView mProviderText;

  /**
   * Rebuilds the remaining-balance text with the same chain used in onCreateView; it reads
   * yellowDiamond from the payment manager rather than from response.
   */
  private WalletCallback paymentListener = new WalletCallback() {
    @Override
    public final void onWalletLoaded(WalletResponse response) {
      mMoneyRemaining.setText(getString(R.string.withdraw_remaining, moneyFormat.format(PaymentAmountConverter.fenToYuan(PaymentAmountConverter.toCoins(((PaymentManager)GifshowApplication.getPayment()).yellowDiamond)))));
    }
  };

  protected View rootView;

  protected DecimalFormat moneyFormat;

  @Override
  public final int getPageType() {
    return 6;
  }

  @Override
  public final int getPageCategory() {
    return 9;
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(getLayoutId(), container, false);
    ButterKnife.bind(this, this.rootView);
    // moneyFormat is configured here, not created, so it must already be assigned when
    // onCreateView runs. Grouping size 0 drops thousands separators, and FLOOR rounds extra
    // decimals down, so with a two-decimal pattern 12.349 shows as 12.34 and never as more than
    // the real balance.
    moneyFormat.setGroupingSize(0);
    moneyFormat.setRoundingMode(RoundingMode.FLOOR);
    // Paired with removeWalletListener in onDestroyView, because the listener writes to
    // mMoneyRemaining and must not run after the views are gone.
    GifshowApplication.getPayment().addWalletListener(paymentListener);
    mMoneyRemaining.setText(getString(R.string.withdraw_remaining, moneyFormat.format(PaymentAmountConverter.fenToYuan(PaymentAmountConverter.toCoins(((PaymentManager)GifshowApplication.getPayment()).yellowDiamond)))));
    TextView bindTip = ((TextView)this.mBindView.findViewById(R.id.bind_tip));
    Spannable spannable = (Spannable)Html.fromHtml(getString(R.string.withdraw_bottom_new));
    // indexOf gives -1 when the service_item text is not in the rendered tip, and then the tip is
    // shown without a link.
    int index = spannable.toString().indexOf(getString(R.string.service_item));
    if (index != -1) {
      // The span covers exactly the service_item text, from index to index plus its length; 33 is
      // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge is not pulled into the
      // link.
      spannable.setSpan(new ClickableSpan() {
        @Override
        public final void onClick(View view) {
          FragmentActivity activity = BaseWithdrawFragment.this.getActivity();
          WebViewActivity.Builder builder = WebViewActivity.createBuilderForKey(BaseWithdrawFragment.this.getActivity(), "i/sp/agrm");
          builder.pageUri = "ksgz://service_item";
          activity.startActivity(builder.build());
        }
      }, index, getString(R.string.service_item).length() + index, 33);
    }
    StringUtils.stripSpans(spannable);
    bindTip.setText(spannable);
    // LinkMovementMethod routes taps on the TextView to the ClickableSpan; without it the link
    // would not respond.
    bindTip.setMovementMethod(LinkMovementMethod.getInstance());
    // The minimum is stored in fen and converted to yuan before it is formatted into the hint.
    mEditHint.setText(getString(R.string.withdraw_min_count, StringUtils.formatMoney(String.valueOf(PaymentAmountConverter.fenToYuan(((PaymentManager)GifshowApplication.getPayment()).minWithdrawFen)))));
    mMoneyAmount.addTextChangedListener(new TextWatcher() {

      @Override
      public final void onTextChanged(CharSequence charSequence, int start,
                                      int before, int count) {
        // The button is enabled only while the field holds at least one character; the amount
        // itself is not checked here.
        if (TextUtils.isEmpty(charSequence)) {
          BaseWithdrawFragment.this.mWithdrawButton.setEnabled(false);
        } else {
          BaseWithdrawFragment.this.mWithdrawButton.setEnabled(true);
        }
      }

      @Override
      public final void beforeTextChanged(CharSequence charSequence, int start,
                                          int count, int after) {
      }

      @Override
      public final void afterTextChanged(Editable editable) {
        // The minimum-amount hint shows only while the field is empty.
        if (editable.length() == 0) {
          BaseWithdrawFragment.this.mEditHint.setVisibility(View.VISIBLE);
        } else {
          BaseWithdrawFragment.this.mEditHint.setVisibility(View.GONE);
        }
      }
    });
    return rootView;
  }

  protected abstract int getLayoutId();

  /**
   * Fills the field with the whole balance. Setting the text fires the watcher, which enables the
   * withdraw button and hides the hint.
   */
  @OnClick({R.id.all})
  void onAllButtonClick(View view) {
    long yellowDiamond = ((PaymentManager)GifshowApplication.getPayment()).yellowDiamond;
    mMoneyAmount.clearFocus();
    mMoneyAmount.setText(StringUtils.formatMoney(moneyFormat.format(PaymentAmountConverter.fenToYuan(PaymentAmountConverter.toCoins(yellowDiamond)))));
  }

  @OnClick(R.id.withdraw_view)
  void onContainerClick(View view) {
    UiUtils.hideKeyboard(getActivity());
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public final void onDestroyView() {
    super.onDestroyView();
    GifshowApplication.getPayment().removeWalletListener(paymentListener);
  }
}
