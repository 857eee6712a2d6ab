/*
 * Shows a recharge panel in a live room: a grid of up to five preset coin amounts plus an "other
 * amount" cell, the user's coin balance, and the chosen pay channel with a popup to switch it.
 * onCreateView picks the channel from the saved preference or the first recharge provider, builds
 * the grid, and falls back to a load-failure tip when there is no channel, no network or no pay
 * items. A PaymentController holds the chosen channel and reports channel changes and the start
 * and end of a payment back to this fragment. The balance text follows the wallet between onStart
 * and onStop, and the EventBus registration from onViewCreated to onDestroyView lets a phone-bind
 * success close the panel.
 */
package com.velbeno.plugin.live;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.model.response.PaymentConfigResponse;
import com.velbeno.gifshow.model.response.WalletResponse;
import com.velbeno.gifshow.plugin.impl.payment.PaymentPlugin;
import com.velbeno.gifshow.plugin.impl.payment.WalletCallback;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.tips.TipsManager;
import com.velbeno.gifshow.tips.TipsType;
import com.velbeno.gifshow.util.ViewHolder;
import com.velbeno.plugin.gift.FloatingWindow;
import com.velbeno.plugin.payment.PaymentManager;
import com.velbeno.plugin.payment.adapter.PrepayOptionAdapter;
import com.velbeno.plugin.payment.adapter.SingleChoiceAdapter;
import com.velbeno.plugin.payment.bindphone.PaymentAmountConverter;
import com.velbeno.plugin.payment.bindphone.BindPhonePrompt.BindSuccessEvent;
import com.velbeno.plugin.payment.prepay.PaymentController;
import com.velbeno.utility.AppUtils;
import com.velbeno.utility.NetworkUtil;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.TouchUtils;
import com.velbeno.utility.UiUtils;
import com.velbeno.utility.availability.AvailabilityChecker;
import com.velbeno.utility.impl.ImplRegistry;

import com.smile.gifshow.prefs.PaymentPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the PaymentController's state listener, but onPayStart and onPayEnd only arrive once
 * onCreateView has set stateListener, which it does only when a channel exists and the network is
 * up.
 */
public final class LiveRechargeFragment extends BaseRecyclerFragment implements PaymentController.PaymentStateListener {
   private View rootView;
   private ImageView channelIcon;
   private TextView channelText;
   View channelArrow;
   private TextView kwaiCoinText;
   /**
    * Copied into the controller's source in onCreateView, and passed on with "_pop" appended when
    * the full recharge list is opened, so it has to be set before onCreateView to reach the
    * controller.
    */
   String sourceTag;
   private LiveRechargeFragment.CenterVerticalGridView rechargeGrid;
   private Drawable otherAmountBackground;
   private View tipsHost;
   private ImageView collapseButton;
   /**
    * Dismissed in onStop when non-null, so the channel popup is closed whenever the panel stops.
    */
   LiveRechargeFragment.ProviderSelectPopup providerPopup;
   PaymentController paymentPresenter;
   /**
    * Set when a phone bind succeeds and never cleared, so every later onResume calls dismiss
    * again.
    */
   private boolean refreshPending = false;
   /**
    * When set, dismiss hands closing to this host callback instead of removing the fragment or
    * finishing the activity.
    */
   LiveRechargeFragment.CloseListener closeListener;
   /**
    * When true at payment start, the root view is hidden until onPayEnd, which also resets this
    * flag.
    */
   boolean hiddenForPopup = false;
   private SingleChoiceAdapter.ItemClickListener<PaymentConfigResponse.RechargeItem> itemClickListener = new LiveRechargeItemListener(this);
   /**
    * Draws each grid cell and reads otherAmountBackground, which onCreateView builds before it
    * attaches the adapter.
    */
   private SingleChoiceAdapter.ItemBinder<PaymentConfigResponse.RechargeItem> itemBinder = new SingleChoiceAdapter.ItemBinder<PaymentConfigResponse.RechargeItem>() {
      @Override
      public final void bind(ViewHolder viewHolder, PaymentConfigResponse.RechargeItem rechargeItem) {
         // An item without a price is the "other amount" entry
         if(rechargeItem.mFen == 0L) {
            // Uses the transparent, outlined drawable from onCreateView and hides the coin count,
            // so only the label text remains.
            viewHolder.view.setBackgroundDrawable(LiveRechargeFragment.this.otherAmountBackground);
            ((TextView)viewHolder.findView(R.id.txt_kwai_coin)).setVisibility(8);
            ((TextView)viewHolder.findView(R.id.txt_fen)).setText(R.string.other_recharge_amount);
         } else {
            // Both branches set the background, the coin visibility and the label, so a cell view
            // drawn one way is fully reset when it is bound the other way. The converted amount is
            // cast to long, so any fractional part is dropped before it is shown after the yuan
            // sign.
            viewHolder.view.setBackgroundResource(R.drawable.live_recharge_item_bg);
            ((TextView)viewHolder.findView(R.id.txt_kwai_coin)).setVisibility(0);
            ((TextView)viewHolder.findView(R.id.txt_kwai_coin)).setText(Long.toString(rechargeItem.mKwaiCoin));
            ((TextView)viewHolder.findView(R.id.txt_fen)).setText("￥" + Long.toString((long)PaymentAmountConverter.fenToYuan(rechargeItem.mFen)));
         }

      }
   };
   /**
    * Only channel changes matter here; they refresh the channel icon, and the channel text is left
    * as it is because null is passed for it.
    */
   private PaymentController.PaymentChangeListener providerSelectListener = new PaymentController.PaymentChangeListener() {
      @Override
      public final void onAmountChanged(long amount) {
      }

      @Override
      public final void onProviderChanged(PaymentConfigResponse.PayProvider payProvider) {
         LiveRechargeFragment.bindProviderView(payProvider, LiveRechargeFragment.this.channelIcon, null);
      }
   };
   /**
    * Ignores the response object and reads the balance from the payment service again.
    */
   private WalletCallback walletListener = new WalletCallback() {
      @Override
      public final void onWalletLoaded(WalletResponse walletResponse) {
         LiveRechargeFragment.this.kwaiCoinText.setText(String.valueOf(GifshowApplication.getPayment().getBalance()));
      }
   };

   /**
    * Sets the icon, and the label when a TextView is given, for WeChat and Alipay; any other
    * provider leaves both views unchanged. Passing null skips the label, as the fragment does for
    * its own channel icon.
    */
   private static void bindProviderView(PaymentConfigResponse.PayProvider payProvider, ImageView imageView, TextView textView) {
      switch(payProvider) {
      case WECHAT:
         imageView.setImageResource(R.drawable.recharge_icon_weixin_normal);
         if(textView != null) {
            textView.setText(R.string.wechat_pay_recharge);
         }
         break;
      case ALIPAY:
         imageView.setImageResource(R.drawable.recharge_icon_zhifubao_normal);
         if(textView != null) {
            textView.setText(R.string.alipay_recharge);
         }
      default:
      }
   }

   /**
    * Builds the panel in three stages: choose a channel, inflate and configure the views, then
    * fill the grid. The labelled block lets the no-channel and offline cases jump to the shared
    * failure tail at its end.
    */
   @Override
   public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
      rechargeContent: {
         this.paymentPresenter = new PaymentController((GifshowActivity)this.getActivity());
         this.paymentPresenter.source = this.sourceTag;
         this.paymentPresenter.autoBindMobile = false;
         // A provider name saved by openRechargeList is tried first, so the channel used last is
         // preselected.
         String lastProvider = PaymentPrefs.getLastProvider();
         if(!StringUtils.isEmpty(lastProvider)) {
            PaymentConfigResponse.PayProvider savedProvider = PaymentConfigResponse.PayProvider.valueOf(lastProvider);
            if(savedProvider != null) {
               this.paymentPresenter.withProvider(savedProvider);
            }
         }

         // Without a saved choice the first recharge provider is used; an empty provider list
         // leaves provider null, and the code below then takes the failure tail.
         if(this.paymentPresenter.provider == null) {
            List<PaymentConfigResponse.PayProvider> providers = ((PaymentManager)GifshowApplication.getPayment()).getRechargeProviders();
            if(providers.size() > 0) {
               this.paymentPresenter.withProvider(providers.get(0));
            }
         }

         this.rootView = TouchUtils.inflateViewFromContext(this.getActivity(), R.layout.live_recharge);
         this.tipsHost = this.rootView.findViewById(R.id.tips_host);
         this.collapseButton = (ImageView)this.rootView.findViewById(R.id.collapse);
         this.collapseButton.setOnClickListener(new RechargeBackClickListener(this));
         this.kwaiCoinText = (TextView)this.rootView.findViewById(R.id.kwai_coin_view);
         this.channelArrow = this.rootView.findViewById(R.id.channel_arrow);
         this.channelText = (TextView)this.rootView.findViewById(R.id.channel_txt);
         this.channelIcon = (ImageView)this.rootView.findViewById(R.id.channel_icon);
         this.rootView.findViewById(R.id.channel_layout).setOnClickListener(new RechargePopupClickListener(this));
         // Rows are fixed at 66dp; CenterVerticalGridView.onMeasure needs this height to spread
         // the leftover height evenly.
         LiveRechargeFragment.CenterVerticalGridView gridView = (LiveRechargeFragment.CenterVerticalGridView)this.rootView.findViewById(R.id.recharge_values);
         // Overscroll mode 2 is View.OVER_SCROLL_NEVER, so no edge glow is drawn.
         gridView.setOverScrollMode(2);
         gridView.setItemHeight(UiUtils.dpToPx(GifshowApplication.getAppContext(), 66.0F));
         this.rechargeGrid = gridView;
         // Two columns is only the starting count; updateLayoutForOrientation, a few lines below,
         // changes it to three in portrait.
         gridView.setNumColumns(2);
         // Stretch mode 2 is GridView.STRETCH_COLUMN_WIDTH, so columns widen to fill the width
         // left after the 25dp side padding and the 25dp spacing.
         gridView.setStretchMode(2);
         gridView.setHorizontalSpacing(UiUtils.dpToPx(GifshowApplication.getAppContext(), 25.0F));
         // The 22dp top and bottom padding only lasts until onMeasure runs with an exact height,
         // at least one item and a set item height; it then replaces the padding with computed
         // gaps.
         gridView.setPadding(UiUtils.dpToPx(GifshowApplication.getAppContext(), 25.0F), UiUtils.dpToPx(GifshowApplication.getAppContext(), 22.0F), UiUtils.dpToPx(GifshowApplication.getAppContext(), 25.0F), UiUtils.dpToPx(GifshowApplication.getAppContext(), 22.0F));
         // Runs after rechargeGrid and collapseButton are assigned, because it skips whichever of
         // them is still null.
         this.updateLayoutForOrientation();
         // Listeners are attached only past this check, so in the failure case no payment state or
         // channel change is delivered to this fragment.
         if(this.paymentPresenter.provider == null || !NetworkUtil.isNetworkConnected(this.getActivity())) {
            break rechargeContent;
         }

         this.paymentPresenter.changeListener = this.providerSelectListener;
         this.paymentPresenter.stateListener = this;
         bindProviderView(this.paymentPresenter.provider, this.channelIcon, null);
         // Background for the other-amount cell: transparent fill, a 1px border, 5dp corners and
         // the same 66dp height as the grid rows.
         GradientDrawable gradientDrawable = new GradientDrawable();
         gradientDrawable.setColor(0);
         gradientDrawable.setStroke(1, -2130706433);
         gradientDrawable.setCornerRadius(UiUtils.dpToPx(GifshowApplication.getAppContext(), 5.0F));
         gradientDrawable.setSize(0, UiUtils.dpToPx(GifshowApplication.getAppContext(), 66.0F));
         this.otherAmountBackground = gradientDrawable;
         List rechargeOptions = ((PaymentManager)GifshowApplication.getPayment()).getPayItems();
         // With no pay items, the same failure tip is shown as in the tail below, without its
         // retry button. The channel row is set to 4 (View.INVISIBLE), so it still takes up its
         // space.
         if(rechargeOptions.size() == 0) {
            TipsManager.showTips(this.tipsHost, TipsType.LOADING_FAILED).findViewById(R.id.retry_btn).setVisibility(8);
            this.rootView.findViewById(R.id.channel_layout).setVisibility(4);
            return this.rootView;
         }

         ArrayList items = new ArrayList();

         // At most five preset amounts, followed by the "other amount" entry
         for(int i = 0; i < rechargeOptions.size() && i < 5; ++i) {
            items.add(rechargeOptions.get(i));
         }

         // The blank item appended after the presets is always the last cell. For example, eight
         // options give items 0 to 4 plus this one, six cells in all: two rows in portrait's three
         // columns, three rows in landscape's two.
         items.add(new PaymentConfigResponse.RechargeItem());
         PrepayOptionAdapter prepayOptionAdapter = new PrepayOptionAdapter(R.layout.live_recharge_item, this.itemBinder);
         prepayOptionAdapter.clickListener = this.itemClickListener;
         prepayOptionAdapter.setItems(items);
         gridView.setAdapter(prepayOptionAdapter);
         return this.rootView;
      }

      // Failure tail for no channel or no network: the loading-failed tip without its retry
      // button, and the channel row hidden but still laid out.
      TipsManager.showTips(this.tipsHost, TipsType.LOADING_FAILED).findViewById(R.id.retry_btn).setVisibility(8);
      this.rootView.findViewById(R.id.channel_layout).setVisibility(4);
      return this.rootView;
   }

   /**
    * Registers with EventBus only once the view exists; onDestroyView unregisters, so bind events
    * arrive only while the view is alive.
    */
   @Override
   public final void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      org.greenrobot.eventbus.EventBus.getDefault().register(this);
   }

   @Override
   public final void onDestroyView() {
      org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
      super.onDestroyView();
   }

   /**
    * ThreadMode.MAIN delivers this on the main thread, where dismiss can run a fragment
    * transaction or finish the activity. A successful phone bind marks refreshPending and closes
    * the panel.
    */
   @org.greenrobot.eventbus.Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public final void onEventMainThread(BindSuccessEvent event) {
      this.refreshPending = true;
      this.dismiss();
   }

   /**
    * After a bind success, the close is tried again on each resume, because dismiss swallows any
    * failure.
    */
   @Override
   public final void onResume() {
      super.onResume();
      if(this.refreshPending) {
         this.dismiss();
      }

   }

   /**
    * Called by the PaymentController when a payment begins; 8 is View.GONE, so the panel gives up
    * its space while the pay flow runs.
    */
   @Override
   public final void onPayStart() {
      if(this.hiddenForPopup) {
         this.rootView.setVisibility(8);
      }

   }

   /**
    * Shows the panel again only if onPayStart may have hidden it, and clears the flag so the next
    * payment leaves the panel visible unless the flag is set again.
    */
   @Override
   public final void onPayEnd() {
      if(this.hiddenForPopup) {
         this.hiddenForPopup = false;
         this.rootView.setVisibility(0);
      }

   }

   @Override
   public final void onConfigurationChanged(Configuration configuration) {
      super.onConfigurationChanged(configuration);
      this.updateLayoutForOrientation();
   }

   /**
    * Landscape uses two columns, a 40dp title and collapse button, and the button rotated -90
    * degrees with a -2dp right margin. Portrait uses three columns, 50dp heights, no rotation and
    * a 5dp margin. rootView must already be inflated, since the title is looked up on it directly;
    * requestLayout applies the changed params.
    */
   private void updateLayoutForOrientation() {
      View titleView = this.rootView.findViewById(R.id.recharge_title);
      if(GifshowApplication.isLandscape()) {
         if(this.collapseButton != null) {
            this.collapseButton.setRotation(-90.0F);
            this.collapseButton.getLayoutParams().height = UiUtils.dpToPx(GifshowApplication.getAppContext(), 40.0F);
            ((RelativeLayout.LayoutParams)this.collapseButton.getLayoutParams()).rightMargin = UiUtils.dpToPx(GifshowApplication.getAppContext(), -2.0F);
         }

         if(this.rechargeGrid != null) {
            this.rechargeGrid.setNumColumns(2);
         }

         titleView.getLayoutParams().height = UiUtils.dpToPx(GifshowApplication.getAppContext(), 40.0F);
      } else {
         if(this.collapseButton != null) {
            this.collapseButton.setRotation(0.0F);
            this.collapseButton.getLayoutParams().height = UiUtils.dpToPx(GifshowApplication.getAppContext(), 50.0F);
            ((RelativeLayout.LayoutParams)this.collapseButton.getLayoutParams()).rightMargin = UiUtils.dpToPx(GifshowApplication.getAppContext(), 5.0F);
         }

         if(this.rechargeGrid != null) {
            this.rechargeGrid.setNumColumns(3);
         }

         titleView.getLayoutParams().height = UiUtils.dpToPx(GifshowApplication.getAppContext(), 50.0F);
      }

      this.rootView.requestLayout();
   }

   /**
    * Shows 0 when logged out and the current balance otherwise, then listens for wallet loads
    * until onStop removes the same listener.
    */
   @Override
   public final void onStart() {
      super.onStart();
      if(this.kwaiCoinText != null) {
         if(!GifshowApplication.currentUser.isLogined()) {
            this.kwaiCoinText.setText("0");
         } else {
            this.kwaiCoinText.setText(String.valueOf(GifshowApplication.getPayment().getBalance()));
         }
      }

      GifshowApplication.getPayment().addWalletListener(this.walletListener);
   }

   /**
    * Removes the wallet listener added in onStart and closes the channel popup, if one was
    * created, whenever the panel stops.
    */
   @Override
   public final void onStop() {
      super.onStop();
      GifshowApplication.getPayment().removeWalletListener(this.walletListener);
      if(this.providerPopup != null) {
         this.providerPopup.dismiss();
      }

   }

   /**
    * Picks the first available way to close. Any exception is caught and ignored, so callers such
    * as onResume never see a failure and may simply call again.
    */
   final void dismiss() {
      try {
         // Close through the host listener, else remove this fragment, else finish the activity
         if(this.closeListener != null) {
            this.closeListener.close(false);
         } else if(this.getParentFragment() != null) {
            // When nested inside another fragment, only this fragment is removed, and the host
            // activity stays open.
            this.getFragmentManager().beginTransaction().remove(this).commit();
         } else {
            this.getActivity().finish();
         }
      } catch (Exception e) {
      }

   }

   /**
    * Saves the current channel name so that the next onCreateView restores it, then opens the full
    * recharge list with sourceTag plus "_pop" as its source.
    */
   final void openRechargeList() {
      if(this.paymentPresenter.provider != null) {
         PaymentPrefs.setLastProvider(this.paymentPresenter.provider.name());
      }

      ((PaymentPlugin)(AvailabilityChecker)ImplRegistry.getInstance(PaymentPlugin.class)).startRechargeKwaiCoinListActivity(this.getContext(), this.sourceTag + "_pop");
   }

   /**
    * Lets a host close the panel itself; dismiss always passes false.
    */
   public interface CloseListener {
      void close(boolean animate);
   }

   /**
    * Grid that spaces its rows to fill an exact height and does no scrolling or touch handling of
    * its own.
    */
   public static class CenterVerticalGridView extends GridView {
      private int itemHeight;

      public CenterVerticalGridView(Context context) {
         super(context);
      }

      public CenterVerticalGridView(Context context, AttributeSet attributeSet) {
         super(context, attributeSet);
      }

      public CenterVerticalGridView(Context context, AttributeSet attributeSet, int defStyleAttr) {
         super(context, attributeSet, defStyleAttr);
      }

      /**
       * Never intercepts, so touches reach the item views first.
       */
      @Override
      public boolean onInterceptTouchEvent(MotionEvent event) {
         return false;
      }

      // With an exact height, spreads the free space evenly above, between and below the rows
      @Override
      protected void onMeasure(int width, int height) {
         super.onMeasure(width, height);
         if(MeasureSpec.getMode(height) == 1073741824 && this.getCount() > 0 && this.getNumColumns() > 0 && this.itemHeight > 0) {
            // Rounds the row count up: six items in three columns give (5 / 3) + 1 = 2 rows, and
            // seven give 3.
            int i = (this.getCount() - 1) / this.getNumColumns() + 1;
            int j = MeasureSpec.getSize(height);
            int k = this.itemHeight;
            // Free height left after the rows; for example, an exact 600px with 150px rows and 2
            // rows leaves 300px.
            int l = j - k * i;
            // When the rows do not fit, padding and spacing drop to zero instead of going
            // negative.
            if(l <= 0) {
               this.setPadding(this.getPaddingLeft(), 0, this.getPaddingRight(), 0);
               this.setVerticalSpacing(0);
            } else {
               // Splits the free space into rows + 1 equal gaps: 300 / 3 = 100px above, between
               // and below. Integer division can leave up to one pixel per row unused.
               int i1 = l / (i + 1);
               this.setPadding(this.getPaddingLeft(), i1, this.getPaddingRight(), i1);
               this.setVerticalSpacing(i1);
            }

         }
      }

      /**
       * Consumes every touch without calling GridView's handler, so the grid never scrolls or
       * flings, and touches the items leave unhandled do not pass on to views behind it.
       */
      @Override
      public boolean onTouchEvent(MotionEvent event) {
         return true;
      }

      /**
       * Needs a positive value before measuring; while it is 0, onMeasure leaves padding and
       * spacing alone.
       */
      public void setItemHeight(int h) {
         this.itemHeight = h;
      }
   }

   /**
    * Lists the pay channels in the popup. Rows are built in code, and the binder relies on the
    * child order set in createViewHolder: icon, label, arrow, then recommend tag.
    */
   private final class ProviderListAdapter extends SingleChoiceAdapter<PaymentConfigResponse.PayProvider> {
      public ProviderListAdapter() {
         super(0, (viewHolder, provider) -> {
            LiveRechargeFragment.bindProviderView(provider, (ImageView)((ViewGroup)viewHolder.view).getChildAt(0), (TextView)((ViewGroup)viewHolder.view).getChildAt(1));
            // The recommend badge is shown only for WeChat in a Chinese locale
            if(provider == PaymentConfigResponse.PayProvider.WECHAT && AppUtils.isChineseLocale(Locale.getDefault())) {
               ((ViewGroup)viewHolder.view).getChildAt(2).setVisibility(0);
               ((ViewGroup)viewHolder.view).getChildAt(3).setVisibility(0);
            } else {
               ((ViewGroup)viewHolder.view).getChildAt(2).setVisibility(8);
               ((ViewGroup)viewHolder.view).getChildAt(3).setVisibility(8);
            }
         });
      }

      @Override
      public final ViewHolder createViewHolder(int position, ViewGroup parent) {
         Context context = parent.getContext();
         LinearLayout linearLayout = new LinearLayout(parent.getContext());
         linearLayout.setOrientation(0);
         linearLayout.setGravity(16);
         // The first row gets the top selector and the last row the bottom one; with a single
         // provider, position 0 is checked first and gets the top selector.
         if(position == 0) {
            linearLayout.setBackgroundResource(R.drawable.popup_top_item_selector);
         } else if(position == this.getCount() - 1) {
            linearLayout.setBackgroundResource(R.drawable.popup_bottom_item_selector);
         } else {
            linearLayout.setBackgroundResource(R.drawable.popup_item_selector);
         }

         linearLayout.setMinimumWidth(UiUtils.dpToPx(GifshowApplication.getAppContext(), 110.0F));
         ImageView channelIcon = new ImageView(context);
         channelIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
         LinearLayout.LayoutParams channelIconParam = new LinearLayout.LayoutParams(UiUtils.dpToPx(GifshowApplication.getAppContext(), 18.0F), UiUtils.dpToPx(GifshowApplication.getAppContext(), 18.0F));
         channelIconParam.leftMargin = UiUtils.dpToPx(GifshowApplication.getAppContext(), 9.0F);
         channelIconParam.rightMargin = UiUtils.dpToPx(GifshowApplication.getAppContext(), 9.0F);
         channelIconParam.gravity = 16;
         linearLayout.addView(channelIcon, channelIconParam);
         TextView channelText = new TextView(context);
         channelText.setTextColor(-13619152);
         channelText.setTextSize(14.0F);
         channelText.setGravity(16);
         channelText.setSingleLine(true);
         LinearLayout.LayoutParams channelTextParam = new LinearLayout.LayoutParams(-2, UiUtils.dpToPx(GifshowApplication.getAppContext(), 40.0F));
         channelTextParam.gravity = 16;
         linearLayout.addView(channelText, channelTextParam);
         // Children 2 and 3, this arrow and the tag below, form the recommend badge that the
         // binder shows or hides.
         ImageView recommendArrow = new ImageView(context);
         recommendArrow.setImageResource(R.drawable.toast_bubble_arrow_red_left_small);
         LinearLayout.LayoutParams recommendArrowParam = new LinearLayout.LayoutParams(-2, -2);
         recommendArrowParam.gravity = 16;
         recommendArrowParam.leftMargin = UiUtils.dpToPx(GifshowApplication.getAppContext(), 4.0F);
         linearLayout.addView(recommendArrow, recommendArrowParam);
         TextView recommendText = new TextView(context);
         recommendText.setTextColor(-1);
         recommendText.setTextSize(10.0F);
         recommendText.setGravity(17);
         recommendText.setSingleLine(true);
         recommendText.setText(R.string.recharge_channel_recommend);
         int i = UiUtils.dpToPx(GifshowApplication.getAppContext(), 3.0F);
         int j = UiUtils.dpToPx(GifshowApplication.getAppContext(), 1.0F);
         recommendText.setPadding(i, j, i, j);
         GradientDrawable gradientDrawable = new GradientDrawable();
         gradientDrawable.setColor(-888720);
         gradientDrawable.setCornerRadius(UiUtils.dpToPx(GifshowApplication.getAppContext(), 2.0F));
         ViewCompat.setBackground(recommendText, gradientDrawable);
         LinearLayout.LayoutParams recommendParam = new LinearLayout.LayoutParams(-2, -2);
         recommendParam.gravity = 16;
         linearLayout.addView(recommendText, recommendParam);
         return new ViewHolder(linearLayout);
      }
   }

   /**
    * Floating window that holds the channel list; clicks go to PayProviderClickListener with the
    * same provider list the adapter shows.
    */
   public final class ProviderSelectPopup extends FloatingWindow {
      final LiveRechargeFragment fragment = LiveRechargeFragment.this;

      public ProviderSelectPopup(Context context) {
         this.background = new ColorDrawable(0);
         View popupView = LayoutInflater.from(context).inflate(R.layout.live_recharge_provider_select, null);
         List<PaymentConfigResponse.PayProvider> providerList = ((PaymentManager)GifshowApplication.getPayment()).getRechargeProviders();
         ListView list = (ListView)popupView.findViewById(R.id.list);
         list.setDivider(new ColorDrawable(-1907998));
         list.setDividerHeight(1);
         LiveRechargeFragment.ProviderListAdapter providerListAdapter = LiveRechargeFragment.this.new ProviderListAdapter();
         providerListAdapter.setItems(providerList);
         providerListAdapter.clickListener = new PayProviderClickListener(this, providerList);
         list.setAdapter(providerListAdapter);
         this.contentView = popupView;
      }

      // Places the popup above the channel text, aligned to its horizontal center
      @Override
      public final void adjustLayoutParams(WindowManager.LayoutParams layoutParams) {
         super.adjustLayoutParams(layoutParams);
         int[] pos = new int[2];
         LiveRechargeFragment.this.channelText.getLocationOnScreen(pos);
         // A dimAmount of 0, together with masking by -3 to clear WindowManager's FLAG_DIM_BEHIND
         // (value 2), keeps the screen behind the popup from dimming.
         layoutParams.dimAmount = 0.0F;
         layoutParams.flags &= -3;
         // The 110dp or 130dp width is twice the 55dp or 65dp subtracted below, for each locale.
         layoutParams.width = UiUtils.dpToPx(GifshowApplication.getAppContext(), AppUtils.isChineseLocale(Locale.getDefault())?110.0F:130.0F);
         layoutParams.height = -2;
         layoutParams.gravity = Gravity.BOTTOM|Gravity.RIGHT;
         // With BOTTOM|RIGHT gravity, x is measured from the right edge: screen width minus the
         // text's center gives that center's distance from the right, and subtracting half the
         // popup width centers the popup on it. For example, width 1080, text at 600 and 200 wide,
         // and 55dp = 165px give 1080 - 700 - 165 = 215; the max with 0 stops the popup from
         // pushing past the right edge.
         layoutParams.x = Math.max(UiUtils.getScreenWidth(GifshowApplication.getAppContext()) - (pos[0] + LiveRechargeFragment.this.channelText.getWidth() / 2) - UiUtils.dpToPx(GifshowApplication.getAppContext(), AppUtils.isChineseLocale(Locale.getDefault())?55.0F:65.0F), 0);
         // Measured from the bottom edge, this y equals the distance from the text's top to the
         // screen bottom, so the popup's bottom sits at the text's top.
         layoutParams.y = UiUtils.getScreenHeight(GifshowApplication.getAppContext()) - pos[1];
      }
   }
}
