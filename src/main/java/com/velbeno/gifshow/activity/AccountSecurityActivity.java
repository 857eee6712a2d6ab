/*
 * Runs the account and security screen, which holds an account-protection switch, a list of
 * trusted devices and WeChat/QQ link controls. onCreate seeds the switch from
 * AccountSecurityLogger.getTrustState(), then refreshStatus asks the server for the verify status
 * behind a progress dialog and hands the result to TrustDeviceSwitchCallback or
 * CloseProgressCallback. The switch state is shared by all the flows: refreshTrustDeviceList loads
 * and shows devices only while it is on, and showLoadFailed disables it until the retry button
 * calls refreshStatus again. User toggles go through switchListener to verifyAccount or a confirm
 * dialog, while setSwitchState changes the switch from code without reaching that listener. The
 * WeChat/QQ views route to bind or unBind, and the static builders turn a platform name, action
 * and optional error into log packages.
 */
package com.velbeno.gifshow.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.account.platform.AccountPlatform;
import com.velbeno.gifshow.entity.TrustDeviceInfo;
import com.velbeno.gifshow.fragment.ProgressFragment;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.log.page.LogPackages.ContentEventInfo;
import com.velbeno.gifshow.model.response.BindedPlatformInfoResponse;
import com.velbeno.gifshow.plugin.impl.login.LoginPlugin;
import com.velbeno.gifshow.recycler.BaseRecyclerPresenter;
import com.velbeno.gifshow.recycler.PresenterViewHolder;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.gifshow.retrofit.error.ErrorDialogConsumer;
import com.velbeno.gifshow.settings.ClickEventLogger;
import com.velbeno.gifshow.users.loader.LoginHelper;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.gifshow.util.AppSettings;
import com.velbeno.gifshow.util.SwipeLayoutHelper;
import com.velbeno.gifshow.util.DialogHelper;
import com.velbeno.gifshow.widget.HorizontalSlideView;
import com.velbeno.gifshow.widget.KwaiActionBar;
import com.velbeno.gifshow.widget.SlipSwitchButton;
import com.velbeno.gifshow.widget.recyclerview.DividerItemDecoration;
import com.velbeno.retrofit.function.ResponseFunction;
import com.velbeno.retrofit.model.KwaiException;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.UiUtils;
import com.velbeno.utility.impl.ImplRegistry;

import io.reactivex.internal.functions.Functions;

public class AccountSecurityActivity extends GifshowActivity {
  @BindView(R.id.protect_account_switch)
   SlipSwitchButton mProtectAccountSwitch;
  @BindView(R.id.trust_device_title)
   View mTrustDeviceTitle;
  @BindView(R.id.trust_device_list)
  RecyclerView mTrustDeviceList;
  @BindView(R.id.loading_failed_panel)
  LinearLayout mLoadingFailedPanel;
  @BindView(R.id.wechat_nick_name)
  TextView mWechatNickName;
  @BindView(R.id.wechat_login_view)
  TextView mWechatBind;
  @BindView(R.id.qq_nick_name)
  TextView mQQNickName;
  @BindView(R.id.qq_login_view)
  TextView mQQBind;
  @BindView(R.id.bind_third_platform_layout)
  View mBindLayout;
  /**
   * Created in onCreate and handed to every slide row as its slide listener, so one adapter sees
   * every row that slides.
   */
  TrustDeviceAdapter trustDeviceAdapter;
  /**
   * Read by unBind for the dialog text, which falls back to an empty name while this is null.
   */
  BindedPlatformInfoResponse.PlatformInfo wechatInfo;
  BindedPlatformInfoResponse.PlatformInfo qqInfo;
  final class TrustDeviceAdapter extends RecyclerAdapter<TrustDeviceInfo>
      implements HorizontalSlideView.OnSlideListener {

    /**
     * The row view that slid most recently; it stays null until the first slide.
     */
    HorizontalSlideView slidingView;

    @Override
    public void onSlide(HorizontalSlideView slidingView) {
      // keep only one item slid open at a time
      if (this.slidingView != null && this.slidingView != slidingView) {
        // A previous row that is already closed is left alone.
        if (this.slidingView.mOpened) {
          this.slidingView.close(true);
        }
      }
      this.slidingView = slidingView;
    }

    @Override
    public PresenterViewHolder onCreatePresenterHolder(ViewGroup parent, int viewType) {
      // Type 0 (any device other than the current one) gets the slide layout with a remove button,
      // and type 1 gets the plain layout.
      if (viewType == 0) {
        return new PresenterViewHolder(UiUtils.inflateView(parent, R.layout.list_item_useful_device), new TrustDeviceSlideHolder());
      } else {
        return new PresenterViewHolder(UiUtils.inflateView(parent, R.layout.list_item_useful_device_no_slide), new TrustDeviceNoSlideHolder());
      }
    }

    // the current device gets the layout without the slide-to-remove action
    @Override
    public int getItemViewType(int position) {
      return ((TrustDeviceInfo) getItem(position)).mIsCurrentDevice ? 1 : 0;
    }
  }

  final class TrustDeviceSlideHolder extends BaseRecyclerPresenter<TrustDeviceInfo> {
    final AccountSecurityActivity activity = AccountSecurityActivity.this;

    @Override
    protected void onBind() {
      // The row view is registered with the shared adapter, so opening this row closes any other
      // open row.
      TrustDeviceInfo trustDeviceInfo = this.model;
      ((HorizontalSlideView) getView()).setOnSlideListener(trustDeviceAdapter);
      ((TextView)findViewById(R.id.device_name)).setMaxLines(1);
      ((TextView)findViewById(R.id.device_name)).setText(trustDeviceInfo.mDeviceName);
      ((TextView)findViewById(R.id.device_more)).setText(trustDeviceInfo.mOSVersion + " " + trustDeviceInfo.mDeviceModel);
      ((ImageView)findViewById(R.id.remove_follower_button)).setOnClickListener(new TrustDeviceDeleteClickListener(this, trustDeviceInfo));
      findViewById(R.id.item_root).setOnClickListener(new TrustDeviceSlideRenameClickListener(this, trustDeviceInfo));
    }
  }

  /**
   * Binds the same name and detail text as the slide holder, but has no slide listener and no
   * remove button.
   */
  final class TrustDeviceNoSlideHolder extends BaseRecyclerPresenter<TrustDeviceInfo> {
    final AccountSecurityActivity activity = AccountSecurityActivity.this;

    @Override
    protected void onBind() {
      TrustDeviceInfo trustDeviceInfo = this.model;
      ((TextView)findViewById(R.id.device_name)).setMaxLines(1);
      ((TextView)findViewById(R.id.device_name)).setText(trustDeviceInfo.mDeviceName);
      ((TextView)findViewById(R.id.device_more)).setText(trustDeviceInfo.mOSVersion + " " + trustDeviceInfo.mDeviceModel);
      findViewById(R.id.item_root).setOnClickListener(new TrustDeviceRenameClickListener(this, trustDeviceInfo));
    }
  }

  /**
   * Held in a field so setSwitchState can detach and reattach this same instance.
   */
  final SlipSwitchButton.OnSwitchChangeListener switchListener = new SwitchChangeListener(this) {
    @Override
    public final void onSwitchChanged(SlipSwitchButton slipSwitchButton, boolean newState, boolean fromUser) {
      if (newState) {
        // Turning on starts verification at once. Turning off first asks for confirmation, and the
        // negative listener is given the switch button.
        verifyAccount(true, false);
      } else {
        DialogHelper.createBuilder(AccountSecurityActivity.this).setTitle(R.string.tips)
                .setMessage(R.string.account_security_close_alert)
                .setCancelable(false)
                .setNegativeButton(R.string.cancel, new TrustSwitchDialogListener(this, slipSwitchButton))
                .setPositiveButton(R.string.ok, new TrustSwitchCancelListener(this)).show();
      }
    }
  };

  /**
   * Also the retry action. It re-enables the switch that showLoadFailed disabled, hides
   * the failure panel, and fetches the status again behind a progress dialog.
   */
  @OnClick(R.id.retry_btn)
  void refreshStatus() {
    // Runs before refreshTrustDeviceList, which reads the switch's current on/off state to decide
    // whether to load devices.
    mProtectAccountSwitch.setEnabled(true);
    mLoadingFailedPanel.setVisibility(View.GONE);
    refreshTrustDeviceList();
    final ProgressFragment progressFragment = new ProgressFragment();
    progressFragment.setTitle(getString(R.string.model_loading));
    progressFragment.show(getSupportFragmentManager(), "runner");
    progressFragment.setOnCancelListener(new AccountSecurityCancelListener(this));
    // Both the success and the error callback receive the progress dialog so either one can
    // dismiss it.
    GifshowApplication.getApiService().deviceVerifyStatus()
            .map(new ResponseFunction<>())
            .subscribe(new TrustDeviceSwitchCallback(this, progressFragment), new CloseProgressCallback(this, progressFragment));
  }

  /**
   * When open is true, calls the open-verify API. Otherwise launches phone verification through
   * LoginPlugin with request code 1. In both paths, checked is passed to the error handler or
   * result listener.
   */
  final void verifyAccount(boolean open, final boolean checked) {
    if (open) {
      GifshowApplication.getApiService().openDeviceVerify()
              .map(new ResponseFunction<>())
              .subscribe(new AccountSecurityOpenConsumer(this),new BindPhoneErrorHandler(this, checked));
    } else {
      LoginPlugin plugin = ImplRegistry.getInstance(LoginPlugin.class);
      plugin.buildVerifyPhoneLauncher(this, null, GifshowApplication.getAppContext().getString(
              R.string.account_security_close_message), 62, false, false,
              false, false)
              .setRequestCode(1)
              .setListener(new CloseDeviceVerifyResultListener(this, checked))
              .start();
    }
  }

  final void setSwitchState(boolean checked) {
    // The listener is removed around setSwitch so a change made from code does not reach
    // switchListener and start verification or a dialog.
    mProtectAccountSwitch.setOnSwitchChangeListener(null);
    mProtectAccountSwitch.setSwitch(checked);
    mProtectAccountSwitch.setOnSwitchChangeListener(switchListener);
  }

  @OnClick(value = { R.id.qq_nick_name, R.id.wechat_nick_name })
  void unBind(final View view) {
    // Only the two nick-name ids route here, so any id other than the WeChat one is logged as
    // "QQ".
    ClickEventLogger.logClick(R.id.wechat_nick_name == view.getId() ? "wechat" : "QQ", 1120);
    // With no logged-in user id, the user is shown the bind-phone prompt instead of the unlink
    // dialog.
    if (StringUtils.isEmpty(AppSettings.getLoggedInUserId())) {
      showBindPhoneRequired();
    } else {
      final PlatformName pn = R.id.wechat_nick_name == view.getId() ? PlatformName.WECHAT : PlatformName.QQ;
      UnlinkPlatformDialogListener itemClickListener = new UnlinkPlatformDialogListener(this, pn, view);
      // The platform's display name goes into the description, or an empty string if its info has
      // not loaded.
      String description = PlatformName.WECHAT == pn ?
              getString(R.string.unlink_wechat_description, wechatInfo != null ? wechatInfo.mName : "") :
              getString(R.string.unlink_qq_description, qqInfo != null ? qqInfo.mName : "");
      DialogHelper.createBuilder(this)
              .setTitle(PlatformName.WECHAT == pn ? R.string.unlink_wechat_title : R.string.unlink_qq_title)
              .setMessage(description)
              .setCancelable(false)
              .setNegativeButton(R.string.cancel, null)
              .setPositiveButton(R.string.unlink_button_title, itemClickListener).show();
    }
  }

  final void showBindPhoneRequired() {
    DialogHelper.createBuilder(this).setTitle(R.string.unlink_require_bind_phone_title)
            .setMessage(R.string.unlink_require_bind_phone_desc)
            .setCancelable(false)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.bind_phone, new BindPhoneDialogListener(this)).show();
    // Logs that the prompt was shown, right after the dialog is displayed.
    ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
    elementPackage.action = 981;
    ClientLogger.logShowEvent(4, elementPackage, null);
  }

  @OnClick(value = { R.id.qq_login_view, R.id.wechat_login_view })
  void bind(final View view) {
    ClickEventLogger.logClick(R.id.wechat_login_view == view.getId() ? "wechat" : "QQ", 826);
    AccountPlatform platform = LoginHelper.findPlatformByViewId(this, view.getId());
    // A platform that is not found or not available leads to a toast naming WeChat or "QQ" instead
    // of a login attempt.
    if (platform != null && platform.isAvailable()) {
      platform.login(this, new PlatformBindResultListener(this, platform));
    } else {
      ToastUtil.alert(getString(R.string.third_party_binding_install_tip,
              R.id.wechat_login_view == view.getId() ? getString(R.string.wechat) : "QQ"));
    }
  }

  @Override
  public void finish() {
    super.finish();
    // Uses the same extra that onCreate checks to pick the close or back icon, so the exit
    // animation matches the way the screen was opened.
    if (getIntent().getIntExtra("finish_anim_mode", 0) == 1) {
      overridePendingTransition(R.anim.scale_up, R.anim.slide_out_to_bottom);
    } else {
      overridePendingTransition(0, R.anim.slide_out_to_right);
    }
  }

  @Override
  public ClientContent.ContentPackage getParentContentPackage() {
    // Before the views are bound there is no switch state to report, so the parent package is
    // used.
    if (mProtectAccountSwitch == null) {
      return super.getParentContentPackage();
    }
    ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
    ClientContent.FeatureSwitchPackage featureSwitchPackage = new ClientContent.FeatureSwitchPackage();
    featureSwitchPackage.name = "ACCOUNT_PROTECTION";
    // Reports the switch's state at the time of the call under the feature name
    // "ACCOUNT_PROTECTION".
    featureSwitchPackage.on = mProtectAccountSwitch.getSwitch();
    contentPackage.featureSwitchPackage = featureSwitchPackage;
    return contentPackage;
  }

  @Override
  public void onCreate(Bundle icicle) {
    super.onCreate(icicle);
    SwipeLayoutHelper.attachSwipeLayout(this);
    setContentView(R.layout.account_safety);
    // Must follow setContentView so the required views can be found; the binding fails if any of
    // them is missing.
    ButterKnife.bind(this);
    KwaiActionBar actionBar = (KwaiActionBar) findViewById(R.id.title_root);
    actionBar.backEnabled = true;
    if (getIntent().getIntExtra("finish_anim_mode", 0) == 1) {
      actionBar.setLeftButton(R.drawable.nav_btn_close_black);
    } else {
      actionBar.setLeftButton(R.drawable.nav_btn_back_black);
    }
    actionBar.setTitle(R.string.account_and_security_title);
    mTrustDeviceList.setLayoutManager(new LinearLayoutManager(this));
    this.trustDeviceAdapter = new TrustDeviceAdapter();
    // 1: protection on, -1: protection off, otherwise the switch stays disabled
    if (AccountSecurityLogger.getTrustState() == 1) {
      mProtectAccountSwitch.setEnabled(true);
      mProtectAccountSwitch.setSwitch(true);
    } else if (AccountSecurityLogger.getTrustState() == -1) {
      mProtectAccountSwitch.setEnabled(true);
      mProtectAccountSwitch.setSwitch(false);
    } else {
      // Set to off before it is disabled, so refreshTrustDeviceList hides the list while the state is
      // unknown.
      mProtectAccountSwitch.setSwitch(false);
      mProtectAccountSwitch.setEnabled(false);
    }
    mProtectAccountSwitch.setOnSwitchChangeListener(switchListener);
    refreshTrustDeviceList();
    // Errors loading platform info are dropped by the empty consumer, so the link rows keep their
    // layout defaults.
    GifshowApplication.getApiService().thirdPlatformInfo()
            .map(new ResponseFunction<>())
            .subscribe(new BindedPlatformLoadedCallback(this), Functions.emptyConsumer());
    // The adapter is created above, before refreshTrustDeviceList starts a load that fills it.
    mTrustDeviceList.setAdapter(this.trustDeviceAdapter);
    mTrustDeviceList.addItemDecoration(new DividerItemDecoration(getResources()
            .getDrawable(R.drawable.line_vertical_divider_short)));
    // Runs last, after the cached state has been applied, so the server status can replace it.
    refreshStatus();
  }

  final void showLoadFailed() {
    // Keeps the switch from being toggled while the status is unknown; refreshStatus enables it
    // again.
    mProtectAccountSwitch.setEnabled(false);
    mTrustDeviceTitle.setVisibility(View.GONE);
    mTrustDeviceList.setVisibility(View.GONE);
    mLoadingFailedPanel.setVisibility(View.VISIBLE);
  }

  final void refreshTrustDeviceList() {
    // The device title and list are hidden whenever protection is off, and no request is made.
    if (!mProtectAccountSwitch.getSwitch()) {
      mTrustDeviceTitle.setVisibility(View.GONE);
      mTrustDeviceList.setVisibility(View.GONE);
    } else {
      mTrustDeviceTitle.setVisibility(View.VISIBLE);
      mTrustDeviceList.setVisibility(View.VISIBLE);
      GifshowApplication.getApiService().trustDeviceList()
              .map(new ResponseFunction<>())
              .subscribe(new TrustDevicesLoadedCallback(this), new ErrorDialogConsumer() {
                @Override
                public final void accept(Object throwable) {
                  // Both entry points share one path, so every failure gets the same handling.
                  handleError((Throwable) throwable);
                }

                @Override
                public final void handleError(Throwable throwable) {
                  // Once the activity is finishing, no error dialog is shown and the failure panel
                  // is not revealed.
                  if (!isFinishing()) {
                    super.handleError(throwable);
                    showLoadFailed();
                  }
                }
              });
    }
  }

  @Override
  public int getPageSource() {
    // Fixed identifiers that this page reports about itself.
    return 157;
  }
  @Override
  public String getPageUrl() {
    return "ks://account_security";
  }
  @Override
  public int getPageCategory() {
    return 1;
  }

  static ContentEventInfo buildPlatformLog(String platformName, int action) {
    // Builds a platform log with click type 7 and no error.
    return buildPlatformResultLog(platformName, 7, action, null);
  }

  static ContentEventInfo buildPlatformResultLog(String platformName, int clickType,
                                                 int action, Throwable throwable) {
    ContentEventInfo contentEventInfo = ContentEventInfo.of(clickType, action);

    ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
    // "weixin" becomes "wechat" and any other non-empty name becomes "QQ" (e.g. "qq" gives "QQ").
    // An empty or null name leaves the element name unset.
    if (!StringUtils.isEmpty((CharSequence) platformName)) {
      elementPackage.name = "weixin".equals(platformName) ? "wechat" : "QQ";
    }
    elementPackage.type = 1;
    elementPackage.action = action;
    contentEventInfo.elementPackage = elementPackage;

    // A result package is attached only when there is an error. A KwaiException supplies its
    // message and code, while any other throwable supplies only getMessage(), so the code keeps
    // its default.
    if (throwable != null) {
      ClientEvent.ResultPackage resultPackage = new ClientEvent.ResultPackage();
      if (throwable instanceof KwaiException) {
        resultPackage.message = ((KwaiException) throwable).mErrorMessage;
        resultPackage.code = ((KwaiException) throwable).mErrorCode;
      } else {
        resultPackage.message = throwable.getMessage();
      }
      contentEventInfo.resultPackage = resultPackage;
    }
    return contentEventInfo;
  }
  /**
   * Chosen in unBind from the id of the clicked view.
   */
  enum PlatformName {
    WECHAT,
    QQ
  }
}
