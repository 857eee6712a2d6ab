/*
 * Shows and edits the logged-in user's profile. onCreate closes at once for a logged-out user;
 * otherwise it binds the views, fills them from the current user and fetches the server profile.
 * Nickname and introduction edits go to UserInfoDetailEditActivity for a result, except for
 * verified users, who get a contact-us dialog instead. The address and birthday pickers are built
 * the first time they are tapped, and they keep their choices in addressCode and
 * birthdayTimestamp. Gender goes through a two-item grid dialog and setSex. The done button hands
 * saving to UserInfoSaveTask on AsyncExecutor and then finishes.
 */
package com.velbeno.gifshow.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.android.gzone.R;
import com.kwai.async.AsyncExecutor;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.UserProfile;
import com.velbeno.gifshow.events.UserInfoChangedEvent;
import com.velbeno.gifshow.fragment.BirthdayPicker;
import com.velbeno.gifshow.fragment.BirthdayPickerDismissListener;
import com.velbeno.gifshow.fragment.BirthdayPickerLayoutListener;
import com.velbeno.gifshow.fragment.BirthdayTimeSelectListener;
import com.velbeno.gifshow.fragment.CityPickerHelper;
import com.velbeno.gifshow.gamelive.api.GameLiveServices;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.plugin.impl.map.MapPlugin;
import com.velbeno.gifshow.util.DialogHelper;
import com.velbeno.gifshow.util.MemoryStorageUtil;
import com.velbeno.gifshow.util.PermissionHelper;
import com.velbeno.gifshow.util.QGridAlertDialogBuilder;
import com.velbeno.gifshow.util.SwipeLayoutHelper;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.gifshow.widget.KwaiActionBar;
import com.velbeno.gifshow.widget.dialog.CustomDialog;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.utility.DateUtils;
import com.velbeno.utility.ConstellationUtils;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.impl.ImplRegistry;

import io.reactivex.internal.functions.Functions;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class UserInfoEditActivity extends GifshowActivity
{
  /**
   * Set by the city picker callback; null until a city is chosen.
   */
  String addressCode;
  private CityPickerHelper addressPicker;
  /**
   * Picked birthday, stored as seconds since the epoch in decimal form. Once set, it takes
   * precedence over the profile birthday when the picker opens again.
   */
  String birthdayTimestamp;
  /**
   * Set by a 256 result. After that, the copy action copies the new ID instead of the user id.
   */
  private boolean kwaiIdChanged;

  @BindView(2131494157)
  KwaiActionBar mActionBar;

  @BindView(2131492917)
  TextView mAddressText;

  @BindView(2131492986)
  TextView mBirthdayText;

  @BindView(2131493025)
  TextView mChangeUserInfo;

  @BindView(2131493426)
  ImageView mGenderIcon;

  @BindView(2131493430)
  TextView mGenderTv;

  @BindView(2131493475)
  TextView mIdText;

  @BindView(2131493510)
  TextView mIntroText;

  @BindView(2131493688)
  TextView mNickname;

  @BindView(2131494248)
  TextView mUserId;
  private BirthdayPicker timePicker;
  /**
   * Null until the profile is set. The pickers and showUserInfo read city and birthday from it
   * only when it is non-null.
   */
  UserProfile userProfile;
  /**
   * "F" and "M" show female and male; any other value, null included, shows as unknown.
   */
  String sex;

  @Override
  public final String getPageUrl()
  {
    return "ks://gifshowprofile";
  }

  @Override
  public final int getPageSource()
  {
    return 42;
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // A logged-out user is sent away before any view is bound, so none of the setup below runs.
    if (!GifshowApplication.currentUser.isLogined())
    {
      finish();
    }
    else
    {
      SwipeLayoutHelper.attachSwipeLayout(this);
      setContentView(R.layout.user_info_edit);
      ButterKnife.bind(this);
      // The views are filled from the current user first. The fetched profile is passed to
      // UserProfileConsumer, and fetch errors are dropped.
      showUserInfo();
      GameLiveServices.liveService().fetchUserProfile(GifshowApplication.currentUser.getId(), GifshowApplication.currentUser.getToken()).map(new ResponseMapper<>()).subscribe(new UserProfileConsumer(this), Functions.emptyConsumer());
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // Cancelled edits change nothing here.
    if (resultCode == Activity.RESULT_OK)
    {
      if (requestCode == 256)
      {
        // The new ID is read from the current user, not from the result data.
        this.mIdText.setText(R.string.kwai_identity_title);
        this.mChangeUserInfo.setText(R.string.click_to_copy);
        this.mUserId.setText(GifshowApplication.currentUser.getKwaiId());
        this.kwaiIdChanged = true;
      }
      else if (requestCode == 257)
      {
        // The nickname comes from the "data_nickname" extra, while the introduction for 258 is
        // read again from the current user. Both paths then broadcast the change.
        this.mNickname.setText(data.getStringExtra("data_nickname"));
        notifyUserInfoChanged();
      }
      else if (requestCode == 258)
      {
        this.mIntroText.setText(GifshowApplication.currentUser.getText());
        notifyUserInfoChanged();
      }
    }
  }

  @OnClick({2131493896})
  void onRightBtnClicked(View view)
  {
    // Saving is queued on AsyncExecutor and the screen closes at once without waiting for it.
    AsyncExecutor.execute(new UserInfoSaveTask(this));
    finish();
  }

  @OnClick({2131493691})
  void changeNickName()
  {
    // The modify tip is shown whenever one is set, including for verified users, who then also see
    // the dialog.
    String tip = AppPreferences.getUserNameModifyTip();
    if (!StringUtils.isEmpty((CharSequence)tip))
      ToastUtil.info(tip);
    if (GifshowApplication.currentUser.isVerified())
    {
      showEditDialog("nickname");
      return;
    }
    Intent intent = new Intent(this, UserInfoDetailEditActivity.class);
    intent.putExtra("user_info_detail_edit_type", 257);
    startActivityForResult(intent, 257);
  }

  @OnClick({2131494249})
  void onUserIdLayoutClicked(View view)
  {
    try
    {
      ((ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE)).setText(this.kwaiIdChanged ? GifshowApplication.currentUser.getKwaiId() : GifshowApplication.currentUser.getId());
      ToastUtil.infoCenter(getString(R.string.user_id_copied), R.drawable.general_ico_toast_mid_success);
    }
    catch (Throwable throwable)
    {
      com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(throwable);
    }
  }

  @OnClick({2131492916})
  void showAddressPicker()
  {
    // The picker is built once and reused on later taps, so the profile city is applied only on
    // the first open. Location starts only if fine-location permission is already granted.
    if (this.addressPicker == null)
    {
      if (PermissionHelper.hasPermission((Context)this, "android.permission.ACCESS_FINE_LOCATION"))
        ImplRegistry.getInstance(MapPlugin.class).startLocation();
      this.addressPicker = new CityPickerHelper(this);
      if (this.userProfile != null)
        this.addressPicker.cityName = this.userProfile.mCityCode;
      this.addressPicker.callback = new CityPickerHelper.CityPickerCallback()
      {
        @Override
        public final void onCitySelected(String code, String province, String city)
        {
          // Province and city are shown joined by a space, and the code is kept in addressCode.
          UserInfoEditActivity.this.mAddressText.setText(province + " " + city);
          UserInfoEditActivity.this.addressCode = code;
        }

        @Override
        public final void onDismiss()
        {
        }
      };
    }
    this.addressPicker.show();
  }

  @OnClick({2131492985})
  void showTimePicker()
  {
    if (this.timePicker == null)
    {
      this.timePicker = new BirthdayPicker();
      Calendar birthday = Calendar.getInstance();
      // Birthdays are stored as seconds since the epoch.
      if (this.userProfile != null && !StringUtils.isEmpty((CharSequence)this.userProfile.mBirthday))
        birthday.setTimeInMillis(Long.valueOf(this.userProfile.mBirthday) * 1000L);
      else
        birthday.set(2001, 0, 1);
      this.timePicker.birthday = birthday;
      this.timePicker.callback = new BirthdayPicker.PickerCallback()
      {
        @Override
        public final void onDateSelected(Date date)
        {
          UserInfoEditActivity.this.mBirthdayText.setText(DateUtils.formatDate(date) + "/" + ConstellationUtils.getConstellation(UserInfoEditActivity.this, date.getTime()));
          // Milliseconds are turned into whole seconds. For example, getTime() of 1000000000000 is
          // stored as "1000000000", which is also logged as the element name with action 828.
          UserInfoEditActivity.this.birthdayTimestamp = String.valueOf(date.getTime() / 1000L);
          ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
          elementPackage.name = UserInfoEditActivity.this.birthdayTimestamp;
          elementPackage.action = 828;
          ClientLogger.logClickEvent(1, elementPackage, null);
        }

        @Override
        public final void onDismissed()
        {
          ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
          elementPackage.name = "birthday_picker_cancel";
          elementPackage.action = 824;
          ClientLogger.logClickEvent(1, elementPackage, null);
        }
      };
    }
    // A pending pick takes precedence over the starting date set above, so reopening the picker
    // shows the last choice.
    if (!StringUtils.isEmpty((CharSequence)this.birthdayTimestamp))
    {
      Calendar selected = Calendar.getInstance();
      selected.setTimeInMillis(Long.valueOf(this.birthdayTimestamp) * 1000L);
      this.timePicker.birthday = selected;
    }
    BirthdayPicker picker = this.timePicker;
    // The wheel view is built only on the first open; later opens only reset the date and show it.
    if (picker.pickerView == null)
    {
      Calendar endDate = Calendar.getInstance();
      Calendar startDate = Calendar.getInstance();
      // Dates can be chosen from 1 January 1900 up to the moment the wheel view is first built.
      startDate.set(1900, 0, 1);
      com.bigkoo.pickerview.builder.TimePickerBuilder builder = new com.bigkoo.pickerview.builder.TimePickerBuilder(this, new BirthdayTimeSelectListener(picker));
      builder.mPickerOptions.startDate = startDate;
      builder.mPickerOptions.endDate = endDate;
      BirthdayPickerLayoutListener layoutListener = new BirthdayPickerLayoutListener(picker);
      builder.mPickerOptions.layoutRes = R.layout.pickerview_custom_time;
      builder.mPickerOptions.customListener = layoutListener;
      builder.mPickerOptions.textSizeContent = 21;
      builder.mPickerOptions.textColorCenter = -1;
      builder.mPickerOptions.textColorOut = -8355712;
      builder.mPickerOptions.dividerColor = -3355444;
      int backgroundColor = getResources().getColor(R.color.background_black);
      builder.mPickerOptions.bgColorWheel = backgroundColor;
      builder.mPickerOptions.cancelable = true;
      builder.mPickerOptions.lineSpacingMultiplier = 1.4F;
      ViewGroup contentView = (ViewGroup)getWindow().getDecorView().findViewById(android.R.id.content);
      builder.mPickerOptions.decorView = contentView;
      String yearLabel = getString(R.string.user_info_year);
      String monthLabel = getString(R.string.user_info_month);
      String dayLabel = getString(R.string.user_info_day);
      builder.mPickerOptions.label_year = yearLabel;
      builder.mPickerOptions.label_month = monthLabel;
      builder.mPickerOptions.label_day = dayLabel;
      // Only year, month and day get labels. The year and day columns are shifted by -30 and 30
      // while the month column stays centred.
      builder.mPickerOptions.label_hours = null;
      builder.mPickerOptions.label_minutes = null;
      builder.mPickerOptions.label_seconds = null;
      builder.mPickerOptions.x_offset_year = -30;
      builder.mPickerOptions.x_offset_month = 0;
      builder.mPickerOptions.x_offset_day = 30;
      builder.mPickerOptions.x_offset_hours = 0;
      builder.mPickerOptions.x_offset_minutes = 0;
      builder.mPickerOptions.x_offset_seconds = 0;
      picker.pickerView = new com.bigkoo.pickerview.view.TimePickerView(builder.mPickerOptions);
      picker.pickerView.onDismissListener = new BirthdayPickerDismissListener(picker);
    }
    // The date is set again on every open, so the wheel shows the current birthday rather than a
    // position left from an earlier scroll.
    picker.pickerView.setDate(picker.birthday);
    picker.pickerView.show();
  }

  @OnClick({2131493428})
  void changeSex()
  {
    QGridAlertDialogBuilder.GridItemAdapter itemAdapter = new QGridAlertDialogBuilder.GridItemAdapter(this);
    QGridAlertDialogBuilder dialogBuilder = new QGridAlertDialogBuilder(this);
    // Each grid item is three Integers: 0, a text colour resource and a drawable. Male is added
    // first and female second, laid out in two columns.
    Integer[] maleItem = new Integer[3];
    maleItem[0] = Integer.valueOf(0);
    maleItem[1] = Integer.valueOf(R.color.text_grey_color);
    maleItem[2] = Integer.valueOf(R.drawable.profile_gender_btn_male_normal);
    itemAdapter.add(maleItem);
    Integer[] femaleItem = new Integer[3];
    femaleItem[0] = Integer.valueOf(0);
    femaleItem[1] = Integer.valueOf(R.color.text_grey_color);
    femaleItem[2] = Integer.valueOf(R.drawable.profile_gender_btn_female_normal);
    itemAdapter.add(femaleItem);
    dialogBuilder.columnCount = 2;
    dialogBuilder.adapter = itemAdapter;
    dialogBuilder.itemClickListener = new SexItemClickListener(this);
    dialogBuilder.create();
  }

  @OnClick({2131493510, 2131493509})
  void changeIntroduction()
  {
    // Takes the same verified-user branch as the nickname editor, with "info" as the edit type.
    if (GifshowApplication.currentUser.isVerified())
    {
      showEditDialog("info");
      return;
    }
    Intent intent = new Intent(this, UserInfoDetailEditActivity.class);
    intent.putExtra("user_info_detail_edit_type", 258);
    startActivityForResult(intent, 258);
  }

  final void showUserInfo()
  {
    // The done button is enabled from the start, so saving is possible even if nothing was
    // changed.
    this.mActionBar.setup(R.drawable.nav_btn_back_black, R.drawable.nav_btn_done_black, R.string.user_settings).rightButtonEnabled = true;
    Uri data = getIntent().getData();
    // The left button becomes a close icon only when the activity was opened with exactly that
    // data URI.
    if ((data != null) && (data.toString().equals("ksgz://profilesetting")))
      this.mActionBar.setLeftButton(R.drawable.nav_btn_close_black);
    this.mNickname.setText(GifshowApplication.currentUser.getName());
    this.mUserId.setText(GifshowApplication.currentUser.getId());
    this.mIntroText.setText(GifshowApplication.currentUser.getText());
    this.sex = GifshowApplication.currentUser.getSex();
    // The address row is visible only when the preferences report that the user is in China.
    if (AppPreferences.isInChina())
      findViewById(R.id.address_layout).setVisibility(View.VISIBLE);
    else
      findViewById(R.id.address_layout).setVisibility(View.GONE);
    showGender();
    if (this.userProfile != null)
    {
      this.mAddressText.setText(this.userProfile.mCityName);
      if (!StringUtils.isEmpty((CharSequence)this.userProfile.mBirthday))
      {
        // The stored seconds are converted to milliseconds for both the date text and the
        // constellation, joined by a slash. For example, "1000000000" becomes 1000000000000.
        long birthdayMillis = Long.valueOf(this.userProfile.mBirthday) * 1000L;
        this.mBirthdayText.setText(DateUtils.formatDate(birthdayMillis) + "/" + ConstellationUtils.getConstellation(this, birthdayMillis));
      }
    }
  }

  // Verified users cannot edit directly; they are asked to contact support instead.
  private void showEditDialog(String editType)
  {
    // The positive button goes to ContactUsClickListener and the other to UserInfoConfirmListener.
    // Each is told which field was tapped: "nickname" or "info".
    DialogHelper.showDialog(this, null, getString(R.string.v_user_edit_tip), R.string.contact_us, R.string.cancel, CustomDialog.defaultPositiveColor, new ContactUsClickListener(this, editType), new UserInfoConfirmListener(editType));
  }

  // Builds the edit log parameters; they are not reported here.
  static final void logEditClick(String editType)
  {
    Map params = new HashMap<>();
    params.put("type", editType);
    params.put("contact_us", false);
    params.put("user_id", GifshowApplication.currentUser.getId());
  }

  private void showGender()
  {
    // The constant is compared first, so a null sex safely reaches the unknown branch.
    if ("F".equals(this.sex))
    {
      this.mGenderIcon.setImageResource(R.drawable.profile_icon_female_m_normal);
      this.mGenderTv.setText(R.string.female);
      return;
    }
    if ("M".equals(this.sex))
    {
      this.mGenderIcon.setImageResource(R.drawable.profile_icon_male_m_normal);
      this.mGenderTv.setText(R.string.male);
      return;
    }
    this.mGenderIcon.setImageResource(R.drawable.profile_icon_unknown_m_normal);
    this.mGenderTv.setText(R.string.sex_unknow);
  }

  final void setSex(String sex)
  {
    // The field is updated before showGender, which reads it.
    this.sex = sex;
    showGender();
  }

  static void notifyUserInfoChanged()
  {
    // Sets a stored flag for code that checks later and posts an EventBus event for subscribers
    // listening now.
    MemoryStorageUtil.put(MemoryStorageUtil.Key.EUserInfoChanged, 1);
    org.greenrobot.eventbus.EventBus.getDefault().post(new UserInfoChangedEvent());
  }
}
