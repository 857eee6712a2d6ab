/*
 * Drives the screen for preparing a game live stream. The user picks a game, cover image, title,
 * resolution and optional share platform, and the location label loads in the background. Tapping
 * Start checks the game, the cover and microphone permission, then may ask for an orientation
 * before requesting screen capture. When capture is granted, the cover may get the title drawn
 * onto it, then a pre-push request and the start-push request run. Finally an optional share
 * happens and LiveStreamActivity is launched. The fields coverFile, hasCover, coverNeedsUpload,
 * selectedGame and pushSession carry state between these steps, so their order matters.
 */
package com.kwai.livepartner.live.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.android.gzone.R;
import com.kwai.livepartner.LivePartnerPushSession;
import com.kwai.livepartner.PrePushCallbackWrapper;
import com.kwai.livepartner.PrePushTask;
import com.kwai.livepartner.PrePushTask$1;
import com.kwai.livepartner.live.adapter.LiveShareAdapter;
import com.kwai.livepartner.live.api.LivePushApi;
import com.kwai.livepartner.live.api.LivePushApi$11;
import com.kwai.livepartner.live.api.LivePushApi$12;
import com.kwai.livepartner.live.api.LivePushApi$10;
import com.kwai.livepartner.live.api.LivePushApi$9;
import com.kwai.livepartner.live.api.LivePushApi$2;
import com.kwai.livepartner.live.api.LivePushApi$13;
import com.kwai.livepartner.live.api.LivePushApi$8;
import com.kwai.livepartner.live.api.LivePushApi$7;
import com.kwai.livepartner.live.activity.ChooseGameLabelActivity;
import com.kwai.livepartner.live.activity.CoverCropActivity;
import com.kwai.livepartner.live.activity.LiveStreamActivity;
import com.kwai.livepartner.live.activity.PicturePreviewActivity;
import com.kwai.livepartner.live.model.GameInfoV2;
import com.kwai.livepartner.live.model.LivePartnerGameLabelInfo;
import com.kwai.livepartner.live.model.PreviewInfo;
import com.kwai.livepartner.live.model.response.LivePartnerGameInfoResponse;
import com.kwai.livepartner.live.room.CoverAuditor;
import com.kwai.livepartner.live.util.LengthLimitFilter;
import com.kwai.livepartner.live.util.LivePartnerPrefs;
import com.kwai.livepartner.live.util.SerializationUtils;
import com.kwai.livepartner.live.util.ShareStartTask$1;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.account.SharePlatform;
import com.velbeno.gifshow.account.SharePlatformGridItem;
import com.velbeno.gifshow.account.ShareGridBuilder;
import com.velbeno.gifshow.account.ShareListener;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.core.ResultCallback;
import com.velbeno.gifshow.debug.DebugLog;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.fragment.ProgressFragment;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.image.TaggedImageRequest;
import com.velbeno.gifshow.image.tools.PhotoImageRequests;
import com.velbeno.gifshow.init.module.AppDirInitModule;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.model.response.LocationResponse;
import com.velbeno.gifshow.plugin.impl.live.LiveStreamStatus;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.retrofit.error.ErrorDialogConsumer;
import com.velbeno.gifshow.util.AppSettings;
import com.velbeno.gifshow.util.BitmapUtil;
import com.velbeno.gifshow.util.DialogHelper;
import com.velbeno.gifshow.util.DimenUtils;
import com.velbeno.gifshow.util.ExceptionHandler;
import com.velbeno.gifshow.util.FileCacheUtils;
import com.velbeno.gifshow.util.ListAlertDialogBuilder;
import com.velbeno.gifshow.util.PermissionHelper;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.gifshow.util.UrlUtil;
import com.velbeno.gifshow.util.blur.BlurPostprocessor;
import com.velbeno.gifshow.util.rx.RxImageSupplier;
import com.velbeno.gifshow.util.rx.request.CropRequestBuilder;
import com.velbeno.gifshow.widget.KwaiActionBar;
import com.velbeno.gifshow.widget.SlipSwitchButton;
import com.velbeno.gifshow.widget.dialog.CustomDialog;
import com.velbeno.gifshow.widget.recyclerview.SpaceItemDecoration;
import com.velbeno.plugin.live.model.QLivePushConfig;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.retrofit.model.ApiResponse;
import com.velbeno.retrofit.model.KwaiException;
import com.velbeno.utility.ArrayUtils;
import com.velbeno.utility.UiUtils;
import com.velbeno.utility.io.FileUtils;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds the state of one preparation attempt: the chosen game, the cover and its validity, and the
 * push session created when screen capture is granted. It also keeps the share flags that let
 * onResume finish a share that left the app.
 */
public class PrepareLiveFragment extends BaseRecyclerFragment {

  private static final String TAG = "PrepareLiveFragment";

  /**
   * Requested one by one in onViewCreated. The location entry is the only one whose grant also
   * triggers requestLocation.
   */
  private final static String[] requiredPermissions = {
      Manifest.permission.RECORD_AUDIO,
      Manifest.permission.WRITE_EXTERNAL_STORAGE,
      Manifest.permission.ACCESS_COARSE_LOCATION,
      Manifest.permission.CAMERA};

  /**
   * Result code of the MediaProjection consent dialog from startScreenCapture. Its OK result
   * starts the whole push sequence in onActivityResult.
   */
  public static final int REQUEST_CODE_SCREEN_CAPTURE = 1;
  /**
   * Used by ChooseGameLabelActivity; the result carries the picked GameInfoV2 under the
   * "game_info" extra.
   */
  public static final int REQUEST_CODE_CHOOSE_GAME = 770;
  /**
   * Result of CoverCropActivity for wide images; on OK the cropped file in backgroundFile is
   * re-validated by refreshCoverState.
   */
  public static final int REQUEST_CODE_BROWSE_COVER = 771;

  @BindView(R.id.action_bar)
  KwaiActionBar mKwaiActionBar;
  @BindView(R.id.live_cover)
  protected ImageView mCoverImage;
  @BindView(R.id.game_label)
  TextView mGameLabel;
  @BindView(R.id.choose_game_wrapper)
  ViewGroup mChooseGameWrapper;
  @BindView(R.id.live_location)
  TextView mLocation;
  @BindView(R.id.live_location_switch)
  SlipSwitchButton mLocationSwitch;
  @BindView(R.id.resolution_radio_group)
  RadioGroup mResolutionRadioGroup;
  @BindView(R.id.live_partner_hd_super)
  RadioButton mSuperHdBtn;
  @BindView(R.id.live_share_icon)
  ImageView mShareIcon;
  @BindView(R.id.live_partner_start_live_btn)
  TextView mStartLiveBtn;
  @BindView(R.id.live_title_editor)
  public EditText mLiveTitleEditor;
  @BindView(R.id.live_partner_dummy)
  public View mDummyView;
  @BindView(R.id.live_partner_blur)
  KwaiImageView mBlurView;
  @BindView(R.id.change_cover)
  TextView mChangeCover;
  @BindView(R.id.live_share_content)
  View mShareLayout;
  @BindView(R.id.live_share_list)
  RecyclerView mShareList;
  /**
   * Becomes false only after a push succeeds with a WeChat friend share selected. onResume then
   * opens the stream as soon as the user returns, and each ShareListener outcome sets it back to
   * true.
   */
  boolean shareFinished = true;
  /**
   * Its selectedPosition decides whether the push path shares first; a negative value means no
   * platform is selected.
   */
  LiveShareAdapter shareAdapter = new LiveShareAdapter();

  protected QUser user;
  /**
   * Fixed at filesDir/background.jpg in onCreate. Crop and pick results are written here, and
   * refreshCoverState always reads from here.
   */
  File backgroundFile;

  /**
   * True only when the current cover passed the size checks in refreshCoverState, or is an
   * existing preset cover. startLive refuses to continue while it is false.
   */
  private boolean hasCover;
  /**
   * The audited cover taken from CoverAuditor. showBackgroundOptions compares its path with
   * coverFile to decide whether to confirm before replacing it.
   */
  private File presetCoverFile;
  private String presetTitle;
  /**
   * False for a preset audited cover. Otherwise it mirrors whether audited covers are enabled, and
   * is passed to the start-push request as the upload flag.
   */
  private boolean coverNeedsUpload;
  /**
   * The cover that will be pushed: either presetCoverFile or backgroundFile. It is snapshotted
   * when screen capture is granted.
   */
  private File coverFile;

  private ProgressFragment progressFragment;
  /**
   * Created fresh on every granted screen capture. startPush reads its status, type and addresses,
   * and startLiveStreamActivity reads its push type.
   */
  LivePartnerPushSession pushSession;
  /**
   * The MediaProjection result intent, kept so the no-share path and onResume can hand it to
   * LiveStreamActivity.
   */
  Intent pendingIntent;
  /**
   * Saved only on the WeChat friend share path so onResume can launch the stream with it.
   */
  QLivePushConfig pushConfig;
  private GameInfoV2 selectedGame;
  /**
   * Counts failed location loads; loadLocation gives up once it reaches 4. Nothing here resets it.
   */
  int locationRetryCount;

  /**
   * Posts the delayed location retries; onDestroyView clears it so no retry runs after the view is
   * gone.
   */
  Handler handler = new Handler();

  /**
   * Compares the raw touch point with the view's visible rectangle from getGlobalVisibleRect. A
   * touch on a part of the view that is clipped off screen counts as outside.
   */
  public static boolean isTouchInsideView(View view, MotionEvent event) {
    Rect rect = new Rect();
    view.getGlobalVisibleRect(rect);
    return rect.contains((int) event.getRawX(), (int) event.getRawY());
  }

  /**
   * True only when audited covers are not disabled in prefs and CoverAuditor reports a cached
   * cover. It decides between the preset cover path and refreshCoverState.
   */
  private static boolean hasPresetCover() {
    return !LivePartnerPrefs.isAuditedCoverDisabled() && CoverAuditor.coverCached;
  }

  public static PrepareLiveFragment newInstance() {
    return new PrepareLiveFragment();
  }

  @Override
  public final int getPageCategory() {
    return 5;
  }

  @Override
  public final int getPageId() {
    return 215;
  }

  /**
   * Resolves the signed-in user and makes sure the files directory exists. backgroundFile can only
   * be created inside that directory.
   */
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    user = GifshowApplication.currentUser;
    // mkdir creates one level only, so this works as long as the parent of filesDir exists.
    if (!GifshowApplication.filesDir.exists()) {
      GifshowApplication.filesDir.mkdir();
    }
    // Left unchanged if already set, so a recreated fragment instance keeps pointing at the same
    // fixed file.
    if (backgroundFile == null) {
      backgroundFile = new File(GifshowApplication.filesDir, "background.jpg");
    }
  }

  @OnClick(R.id.finish)
  void finishActivity() {
    getActivity().onBackPressed();
  }

  /**
   * Binds the views and restores preferences: location switch, resolution and cover. It fills the
   * share list and wires up the title editor. It then starts a background task that restores the
   * most recent game, migrating the old stored format when needed.
   */
  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.live_partner_prepare_live, container, false /* attachToRoot */);
    ButterKnife.bind(this, v);

    mKwaiActionBar.setup(R.drawable.nav_btn_back_black, 0, R.string.live_partner_screen_live);
    mKwaiActionBar.setLeftClickListener(new CloseClickListener(this));

    // The location switch starts on; its listener is a separate class.
    mLocationSwitch.setSwitch(true, false);
    mLocationSwitch.setOnSwitchChangeListener(new LocationSwitchListener(this));
    // The super HD button is shown only when the pref enables it; the checked button below depends
    // on the same pref.
    if (LivePartnerPrefs.isPushSuperEnabled()) {
      mSuperHdBtn.setVisibility(View.VISIBLE);
    } else {
      mSuperHdBtn.setVisibility(View.GONE);
    }
    // Sharpness 3 selects super HD only if it is enabled, otherwise it falls back to SD. Sharpness
    // 2 selects HD, and any other stored value selects SD.
    if (LivePartnerPrefs.getLiveSharpness() == 3) {
      if (LivePartnerPrefs.isPushSuperEnabled()) {
        mResolutionRadioGroup.check(R.id.live_partner_hd_super);
      } else {
        mResolutionRadioGroup.check(R.id.live_partner_sd);
      }
    } else if (LivePartnerPrefs.getLiveSharpness() == 2) {
      mResolutionRadioGroup.check(R.id.live_partner_hd);
    } else {
      mResolutionRadioGroup.check(R.id.live_partner_sd);
    }
    // Only the newly checked button gets through the isChecked test. It logs a click and stores 3
    // for super HD, 2 for HD and 1 for anything else, the same values read back above.
    mResolutionRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
      boolean checked = ((RadioButton) group.findViewById(checkedId)).isChecked();
      if (checked) {
        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
        elementPackage.type = 9;
        elementPackage.status = checked ? 1 : 2;
        ClientLogger.logClickEvent("高清标清", elementPackage);
        if (checkedId == R.id.live_partner_hd_super) {
          LivePartnerPrefs.setLiveSharpness(3);
        } else if (checkedId == R.id.live_partner_hd) {
          LivePartnerPrefs.setLiveSharpness(2);
        } else {
          LivePartnerPrefs.setLiveSharpness(1);
        }
      }
    });

    // A usable preset cover is shown directly with its audited caption as the title. It is never
    // uploaded again. Without one, whatever is in backgroundFile is validated as the cover.
    if (hasPresetCover()) {
      presetCoverFile = CoverAuditor.coverFile;
      presetTitle = CoverAuditor.caption;
      // The preset is used only if its file still exists; otherwise hasCover stays false and the
      // view shows the add-cover state.
      hasCover = presetCoverFile != null && presetCoverFile.exists();
      if (hasCover) {
        coverNeedsUpload = false;
        coverFile = presetCoverFile;
        mCoverImage.setImageURI(null);
        mCoverImage.setImageURI(Uri.fromFile(presetCoverFile));
        mLiveTitleEditor.setText(presetTitle);
      }
      updateCoverView();
    } else {
      refreshCoverState();
    }

    // Moves focus to a dummy view so the title editor does not take focus, and with it the
    // keyboard, when the page opens.
    mDummyView.requestFocus();
    mShareIcon.setSelected(true);

    // With no other share platforms the whole share row is hidden and the adapter keeps no
    // selection, so the push path skips sharing.
    List<SharePlatformGridItem> items = ShareGridBuilder.getOtherShareGridItems((GifshowActivity) getActivity());
    if (items.isEmpty()) {
      mShareLayout.setVisibility(View.GONE);
    } else {
      mShareLayout.setVisibility(View.VISIBLE);
      shareAdapter.clear();
      shareAdapter.addAll(items);
      float dummyEndSpace = 92.0F;
      float shareItemSize = 36.0F;
      // Spaces icons evenly: the free width after a 92dp reserve and 36dp per icon, divided into
      // items+1 gaps. Example at 3px per dp: (1080 − 276 − 3·108) / 4 = 120px between icons.
      int mShareListDecorationSpace = (int) ((UiUtils.getScreenWidth(getContext()) - DimenUtils.dpToPx(dummyEndSpace)
          - DimenUtils.dpToPx(shareItemSize) * items.size())
          / (items.size() + 1.f));
      // The layout manager and decoration are added only when no adapter is set yet, so a repeated
      // call does not stack decorations.
      if (mShareList.getAdapter() == null) {
        mShareList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mShareList.addItemDecoration(new SpaceItemDecoration(0, mShareListDecorationSpace, mShareListDecorationSpace, mShareListDecorationSpace));
        mShareList.setLayoutFrozen(true);
        mShareList.setNestedScrollingEnabled(false);
      }

      mShareList.setAdapter(shareAdapter);
    }


    // Done on the keyboard, or a hardware Enter key, ends editing by clearing focus and hiding the
    // soft keyboard. The event is then reported as handled so no newline is inserted.
    mLiveTitleEditor.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId,
                                    KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_DONE
            || event != null
            && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
          mLiveTitleEditor.clearFocus();
          InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
              Context.INPUT_METHOD_SERVICE);
          imm.hideSoftInputFromWindow(mLiveTitleEditor.getWindowToken(), 0);
          handled = true;
        }
        return handled;
      }
    });
    // Hides the hint while typing and restores it when focus leaves; getLiveTitle also treats text
    // equal to the hint as empty.
    mLiveTitleEditor.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
          mLiveTitleEditor.setHint("");
        } else {
          mLiveTitleEditor.setHint(R.string.live_partner_add_title_hint);
        }
      }
    });
    // Limit the title length to 26
    InputFilter [] filters = {new LengthLimitFilter(26)};
    mLiveTitleEditor.setFilters(filters);

    // Runs off the main thread because the migration may make a blocking network call.
    // onPostExecute shows the result and runs the carrier check.
    new DialogHelper.ProgressTask((GifshowActivity) getActivity()) {
      @Override
      protected Object doInBackground(Object[] params) {
        GameInfoV2 gameInfo = LivePartnerPrefs.getRecentGameInfo();
        // 将旧版最近游戏记录迁移为 GameInfoV2
        if (gameInfo == null) {
          // The old format is a serialized array of LivePartnerGameLabelInfo; only its first entry
          // is migrated.
          String serializedGame = LivePartnerPrefs.getRecentListV1();
          if (!TextUtils.isEmpty(serializedGame)) {
            LivePartnerGameLabelInfo record;
            try {
              // A null array, an empty list or a deserialize failure ends migration with no recent
              // game.
              Object[] gameLabelInfos = (Object[]) SerializationUtils.deserialize(serializedGame);
              if (gameLabelInfos == null) {
                return null;
              }
              LivePartnerGameLabelInfo[] labelHolders = Arrays.copyOf(gameLabelInfos,
                  gameLabelInfos.length, LivePartnerGameLabelInfo[].class);
              List<LivePartnerGameLabelInfo> recentRecord = new ArrayList<>(Arrays.asList(labelHolders));
              if (recentRecord.size() <= 0) {
                return null;
              }
              record = recentRecord.get(0);
            } catch (IOException ignore) {
              return null;
            }
            try {
              // Blocking call through execute(), allowed here only because this runs in
              // doInBackground.
              List<GameInfoV2> gameList = ((LivePartnerGameInfoResponse) ((ApiResponse) LivePushApi.getLivePartnerService()
                  .getGameInfoList().execute().body()).data).mGameList;
              // Finds the server entry whose id equals the old record's game type. It stores a
              // one-element V2 list and returns that game; a serialize failure returns null
              // instead.
              for (GameInfoV2 info : gameList) {
                if (info.mId == record.getGameType()) {
                  List<GameInfoV2> recentList = new ArrayList<>();
                  recentList.add(info);

                  String newRecentList;
                  try {
                    newRecentList = SerializationUtils.serialize(recentList.toArray());
                  } catch (IOException e) {
                    e.printStackTrace();
                    newRecentList = "";
                  }
                  if (!TextUtils.isEmpty(newRecentList)) {
                    LivePartnerPrefs.setRecentList(newRecentList);
                    return info;
                  }
                  return null;
                }
              }
            } catch (IOException e) {
              e.printStackTrace();
            }
          }
        }
        // Reached with the stored V2 game, or with null when the old record matches no server
        // entry or the request threw.
        return gameInfo;
      }

      @Override
      protected void onPostExecute(Object result) {
        GameInfoV2 gameInfo = (GameInfoV2) result;
        super.onPostExecute(gameInfo);
        if (gameInfo != null) {
          selectedGame = gameInfo;
          mGameLabel.setText(selectedGame.mName);
          checkWhiteListGame();
        }
      }
    }.execute(new Void[0]);

    return v;
  }

  /**
   * Requests each missing permission on its own. Location is loaded either right away, when
   * already granted, or after the user grants it.
   */
  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Already-granted permissions are skipped, except location, which starts the location load
    // directly.
    for (String permission : requiredPermissions) {
      boolean isGranted = PermissionHelper.hasPermission(getActivity(), permission);
      if (!isGranted) {
        PermissionHelper.requestPermission((GifshowActivity) getActivity(), permission)
            .subscribe(new Consumer<Permission>() {
              @Override
              public void accept(Permission permission) throws Exception {
                // Only a grant of coarse location leads anywhere; other grants and all denials are
                // ignored here.
                if (permission.granted && permission.name.equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                  requestLocation();
                }
              }
            }, new Consumer<Throwable>() {
              @Override
              public void accept(Throwable throwable) throws Exception {
                DebugLog.info(TAG, "requestPermissionError", permission);
              }
            });
      } else if (permission.equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
        requestLocation();
      }
    }
    // Payment setup is started for every view creation, after the permission requests are issued.
    GifshowApplication.getPayment().init();
  }

  /**
   * Applies only to the game with id 1001. It checks whether the device's carrier name contains
   * any entry of the white_list resource, case-insensitively, stores the result, and on a match
   * shows a tips dialog offering to open the game.
   */
  private void checkWhiteListGame() {
    // Returns early for another game, when the user ticked do-not-show-again, or when the fragment
    // is detached, since getResources would need an attached fragment.
    if (selectedGame == null
        || selectedGame.mId != 1001
        || LivePartnerPrefs.isIgnoreKogDialog()
        || !isAdded()) {
      return;
    }
    boolean inWhiteList = false;
    // Example: carrier name "Foo Mobile" and list entry "mobile" lower-case to "foo mobile" and
    // "mobile", which match.
    for (String carrier : getResources().getStringArray(R.array.white_list)) {
      if (GifshowApplication.carrierName.toLowerCase().contains(carrier.toLowerCase())) {
        inWhiteList = true;
        break;
      }
    }
    // Written before the dialog decision, so the pref reflects every check and not only those that
    // show a dialog.
    LivePartnerPrefs.setInKogTimeList(inWhiteList);

    if (inWhiteList) {
      CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
      View view = LayoutInflater.from(getActivity()).inflate(R.layout.live_partner_privacy_dialog, null);
      TextView contentText = (TextView) view.findViewById(R.id.message);
      contentText.setText(R.string.kog_tips);

      // Ticking the box stores the ignore flag immediately, so checkWhiteListGame returns early
      // next time even if this dialog is just dismissed.
      CheckBox doNotShowAgain = (CheckBox) view.findViewById(R.id.do_not_show_next_time);
      doNotShowAgain.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
          LivePartnerPrefs.setIgnoreKogDialog(isChecked);
        }
      });
      builder.setView(view, UiUtils.dpToPx(GifshowApplication.getAppContext(), 24.0F));
      builder.setPositiveButton(R.string.go_to_setting,
          new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              // Launches the first package name of the game. If the package manager has no launch
              // intent for it, a second dialog reports that the game could not be opened.
              Intent intent = getContext().getPackageManager()
                  .getLaunchIntentForPackage(selectedGame.mPackageNameList.get(0));
              if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                startActivity(intent);
              } else {
                // 无法启动游戏时提示用户
                CustomDialog.Builder builder = new CustomDialog.Builder((GifshowActivity) getActivity());
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.live_partner_notitile_dialog, null);
                TextView content = (TextView) view.findViewById(R.id.message);
                content.setText(R.string.live_partner_start_game_failed);
                builder.setView(view, UiUtils.dpToPx(GifshowApplication.getAppContext(), 24.0F));
                builder.setPositiveButton(R.string.ok, null);
                builder.show();
              }
            }
          });
      builder.setNegativeButton(R.string.ignore, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          dialog.cancel();
        }
      });
      builder.show();
    }
  }

  /**
   * Routes the three request codes. Screen capture consent starts the push pipeline, a chosen game
   * updates the label and reruns the carrier check, and a finished crop re-validates the cover.
   * Non-OK results are ignored.
   */
  @Override
  public final void onActivityResult(int requestCode, int resultCode, final Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      // The push pipeline is: show a non-cancelable progress dialog, prepare the cover in the
      // background, run pre-push, then startPush. After that it either launches the stream
      // directly or shares first and launches it when the share ends.
      case REQUEST_CODE_SCREEN_CAPTURE:
        DebugLog.info(TAG, "receive_permission_code ", resultCode);
        if (resultCode == Activity.RESULT_OK) {
          // Snapshots the cover now, so a later change to the field cannot swap the file being
          // processed in the background.
          final File coverFile = this.coverFile;
          DebugLog.info(TAG, "startLive");
          // A new session for each capture grant; startPush acts only while this session is in the
          // DETECTED status.
          this.pushSession = new LivePartnerPushSession();
          progressFragment = new ProgressFragment();
          // Non-cancelable so the user cannot leave while requests are pending; dismissProgress
          // closes it on each outcome.
          progressFragment.setCancelable(false);
          if (getActivity() != null) {
            progressFragment.show(getActivity().getSupportFragmentManager(), "runner");
            // Reset before starting, so a false left from an earlier attempt cannot make onResume
            // launch with stale state.
            shareFinished = true;
            new DialogHelper.ProgressTask((GifshowActivity) getActivity()) {
              @Override
              protected Object doInBackground(Object[] pathname) {
                File finalCoverFile = coverFile;
                // When audited covers are disabled, the title is drawn into the cover image, since
                // no audited caption exists for it.
                if (LivePartnerPrefs.isAuditedCoverDisabled()) {
                  finalCoverFile = addTitleToCover(coverFile);
                }
                return finalCoverFile;
              }

              @Override
              protected void onPostExecute(Object result) {
                final File file = (File) result;
                super.onPostExecute(file);
                // Pre-push success leads to startPush. Pre-push failure leads to onFailure below,
                // which handles error 109 separately from other errors.
                LivePartnerPushSession session = pushSession;
                PrePushTask.PrePushCallback prePushCallback = new PrePushTask.PrePushCallback() {
                  @Override
                  public void onSuccess() {
                    LiveShareAdapter shareAdapter = PrepareLiveFragment.this.shareAdapter;
                    // A negative selectedPosition means no platform is selected and gives a null
                    // item.
                    final SharePlatformGridItem item = shareAdapter.selectedPosition >= 0 ?
                        shareAdapter.getItem(shareAdapter.selectedPosition) : null;

                    // Without a share, the stream opens as soon as the push config arrives. Both
                    // callbacks do nothing if the fragment was detached meanwhile.
                    if (item == null) {
                      startPush(file, new ResultCallback<QLivePushConfig>() {
                        @Override
                        public void onSuccess(QLivePushConfig config) {
                          if (isAdded()) {
                            dismissProgress();
                            // pendingIntent holds the capture result; without it the stream
                            // activity is not started.
                            if (pendingIntent != null) {
                              startLiveStreamActivity(config, file, pendingIntent);
                            }
                          }
                        }
                        @Override
                        public void onError(Throwable error) {
                          if (isAdded()) {
                            dismissProgress();
                            ExceptionHandler.handleException(PrepareLiveFragment.this.getActivity(), error);
                          }
                        }
                      });
                    } else {
                      // With a share, the push starts first because the share needs the live
                      // stream id and cover URL from the returned config.
                      startPush(file, new ResultCallback<QLivePushConfig>() {
                        @Override
                        public void onSuccess(final QLivePushConfig config) {
                          if (!isAdded()) {
                            return;
                          }
                          // For a WeChat friend share, the flag and config are stored so onResume
                          // can open the stream if the user comes back without a share callback.
                          if (item.mSharePlatform.getPlatformId() == R.id.platform_id_wechat_friend) {
                            shareFinished = false;
                            pushConfig = config;
                          }
                          dismissProgress();

                          int platformId = item.mSharePlatform.getPlatformId();
                          // Uses the first cover thumbnail URL from the config as the share image.
                          String coverUrl = UrlUtil.getFirstUrl(config.getCoverThumbnailUrls());
                          GifshowActivity activity = (GifshowActivity) PrepareLiveFragment.this.getActivity();
                          // Every share outcome, including cancel and failure, clears
                          // shareFinished and opens the stream. A share result never blocks the
                          // broadcast.
                          ShareListener shareListener = new ShareListener() {
                            @Override
                            public void onShareStart(SharePlatform sharePlatform) {}
                            @Override
                            public void onShareSuccess(SharePlatform sharePlatform) {
                              shareFinished = true;
                              startLiveStreamActivity(config, file, data);
                            }
                            @Override
                            public void onShareCancel(SharePlatform sharePlatform) {
                              shareFinished = true;
                              startLiveStreamActivity(config, file, data);
                            }
                            @Override
                            public void onShareFail(SharePlatform sharePlatform, Throwable throwable) {
                              shareFinished = true;
                              ToastUtil.alertNativeToast(throwable.getMessage());
                              startLiveStreamActivity(config, file, data);
                            }
                          };
                          // Reports the share with the user id and platform name before the share
                          // info is fetched.
                          SharePlatform sharePlatform = ShareGridBuilder.newSharePlatform(platformId, activity);
                          ShareGridBuilder.reportShare(GifshowApplication.currentUser.getId(),
                              sharePlatform.getPlatformName(), null);
                          // Share content comes from the server for this stream id.
                          // ShareStartTask$1 runs the share and reports back through
                          // shareListener, and request errors are shown in a dialog.
                          LivePushApi.getLivePartnerService().getShareInfo(config.getLiveStreamId())
                              .map(new ResponseMapper<>())
                              .subscribe(new ShareStartTask$1(config, coverUrl, file, sharePlatform, activity,
                                  shareListener), new ErrorDialogConsumer());
                        }
                        @Override
                        public void onError(Throwable error) {
                          if (isAdded()) {
                            dismissProgress();
                            ExceptionHandler.handleException(PrepareLiveFragment.this.getActivity(), error);
                          }
                        }
                      });
                    }
                  }
                  @Override
                  public void onFailure(Throwable t) {
                    t.printStackTrace();
                    dismissProgress();
                    // Non-KwaiException errors keep code 0 and go to the generic handler.
                    int errorCode = 0;
                    if (t instanceof KwaiException) {
                      errorCode = ((KwaiException) t).getErrorCode();
                    }
                    // For code 109 the user is logged out and told to sign in again. If logout
                    // leaves the user signed out, login starts and this activity finishes.
                    if (errorCode == 109) {
                      GifshowApplication.currentUser.logout();
                      ToastUtil.infoNativeToast("登录信息已过期，请重新登录");
                      if (!GifshowApplication.currentUser.isLogined()) {
                        GifshowApplication.getAppContext().getString(R.string.login_prompt_general);
                        GifshowApplication.currentUser.login(PrepareLiveFragment.this.getPageUrl(), "live_like",
                            PrepareLiveFragment.this.getContext(), null);
                        PrepareLiveFragment.this.getActivity().finish();
                      }
                    } else {
                      ExceptionHandler.handleException(PrepareLiveFragment.this.getContext(), t);
                    }
                  }
                };
                // Joins the session's PrePushTask, the wrapper around prePushCallback and the
                // observer. The prePush response then flows through them to the callback.
                PrePushTask prePushTask = session.callback;
                PrePushCallbackWrapper pushListener =
                    new PrePushCallbackWrapper(session, prePushCallback);
                PrePushTask$1 prePushObserver = new PrePushTask$1(prePushTask, pushListener);
                LivePushApi.getLivePartnerService().prePush().map(new ResponseMapper<>())
                    .subscribe(new LivePushApi$13(prePushObserver),
                        new LivePushApi$2(prePushObserver));
              }
            }.execute(new Void[0]);
          }
          // Set on the main thread after the background task is queued; the push callbacks read it
          // later.
          this.pendingIntent = data;
        }
        break;
      // A null game in the result clears the selection and leaves the label text as it was.
      case REQUEST_CODE_CHOOSE_GAME:
        if (resultCode == Activity.RESULT_OK) {
          GameInfoV2 gameInfo = (GameInfoV2) data.getSerializableExtra("game_info");
          selectedGame = gameInfo;
          if (selectedGame != null) {
            mGameLabel.setText(selectedGame.mName);
          }
          // Runs even when no game came back; it returns early because selectedGame is null.
          checkWhiteListGame();
        }
        break;
      // Reached after CoverCropActivity writes the cropped image into backgroundFile.
      case REQUEST_CODE_BROWSE_COVER:
        if (resultCode == Activity.RESULT_OK) {
          ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
          ClientLogger.logClickEvent("裁剪封面", (ClientEvent.ElementPackage) null);
          // The crop output replaces the cover, so the size checks and the blurred header are
          // redone.
          refreshCoverState();
        }
        break;
      default:
        break;
    }
  }

  /**
   * Gate for starting a stream. It needs a chosen game, a valid non-empty cover and microphone
   * permission before it moves on to the orientation choice or straight to screen capture.
   */
  @OnClick(R.id.live_partner_start_live_btn)
  void startLive() {
    ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
    elementPackage.type = 1;
    ClientLogger.logClickEvent(selectedGame == null ? "" :
            (selectedGame.mId + selectedGame.mName),
        elementPackage);
    // Recreates the app directories when the game root directory is not under external storage.
    if (!FileCacheUtils.isUnder(GifshowApplication.kwaiGameRootDir, Environment.getExternalStorageDirectory())) {
      AppDirInitModule.createAppDirs(getContext());
    }
    // Without a game, the only way forward is a dialog that opens the game chooser.
    if (selectedGame == null) {
      DialogHelper.createBuilder((GifshowActivity) getActivity())
          .setTitle(R.string.choose_game)
          .setMessage(R.string.choose_game_confirm_info)
          .setPositiveButton(R.string.all_right, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              startChooseGameActivity();
            }
          })
          .show();
    } else {
      // The cover must have been accepted by refreshCoverState (or be the preset), exist and be
      // non-empty.
      boolean hasCover = this.hasCover && coverFile != null && coverFile.exists() && coverFile.length() != 0;
      // Example: a stale hasCover of true with a coverFile deleted since then still fails here.
      if (!hasCover) {
        ToastUtil.infoNativeToast(R.string.live_partner_please_add_cover);
      } else {
        // Only the microphone is checked at this point; screen capture consent is asked separately
        // in startScreenCapture.
        boolean hasRecordPermission = PermissionHelper.hasPermission(getActivity(), Manifest.permission.RECORD_AUDIO);
        if (!hasRecordPermission) {
          PermissionHelper.requestPermission((GifshowActivity) getActivity(), Manifest.permission.RECORD_AUDIO)
              .subscribe(new Consumer<Permission>() {
                @Override
                public void accept(Permission permission) throws Exception {
                  final boolean isGranted = permission.granted;
                  if (isGranted) {
                    // Orientation type 0 means the game leaves orientation to the user; other
                    // types go straight to capture and are applied in startPush.
                    if (selectedGame.mOrientationType == 0) {
                      chooseOrientation();
                    } else {
                      startScreenCapture();
                    }
                  } else {
                    ToastUtil.infoNativeToast("请打开录音权限");
                  }
                }
              }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                  DebugLog.info(TAG, "requestPermissionError", Manifest.permission.RECORD_AUDIO);
                  ToastUtil.infoNativeToast("录音权限授权失败");
                }
              });
        } else {
          if (selectedGame.mOrientationType == 0) {
            chooseOrientation();
          } else {
            startScreenCapture();
          }
        }
      }
    }
  }

  /**
   * Also reached from the dialog in startLive when no game is selected; the result returns to
   * onActivityResult with REQUEST_CODE_CHOOSE_GAME.
   */
  @OnClick(R.id.choose_game_wrapper)
  void startChooseGameActivity() {
    ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
    ClientLogger.logClickEvent("选择游戏", elementPackage);
    ChooseGameLabelActivity.startChooseGame(false, getActivity());
  }

  /**
   * Asks for confirmation only when the current cover is the audited preset, compared by absolute
   * path. Any other cover goes straight to the picker.
   */
  @OnClick(R.id.change_cover)
  void showBackgroundOptions() {
    if (getActivity() != null) {
      // hasPresetCover is evaluated again here, so a preset that has since become unavailable no
      // longer triggers the prompt.
      if (hasPresetCover() && (coverFile != null && presetCoverFile != null
          && coverFile.getAbsolutePath().equals(presetCoverFile.getAbsolutePath()))) {
        DialogHelper.createBuilder((GifshowActivity) getActivity())
            .setTitle((CharSequence) null)
            .setMessage(R.string.change_cover_prompt)
            .setCancelable(false)
            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                pickBackgroundImage();
              }
            })
            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
              }
            })
            .show();
      } else {
        pickBackgroundImage();
      }
    }
  }

  /**
   * Tapping the cover previews the file with the thumbnail's on-screen bounds. With no cover file
   * it acts like the change-cover button.
   */
  @OnClick(R.id.live_cover)
  void previewCover() {
    if (coverFile != null && coverFile.exists()) {
      Rect bounds = new Rect();
      mCoverImage.getGlobalVisibleRect(bounds);
      PicturePreviewActivity.start(PreviewInfo.create("", "", coverFile.getAbsolutePath(), bounds), (GifshowActivity) getActivity());
    } else {
      showBackgroundOptions();
    }
  }

  /**
   * Opens an image source chooser that writes into a new temp file. The subscription is dropped
   * when the view is destroyed, so a late result cannot reach views that no longer exist.
   */
  private void pickBackgroundImage() {
    ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
    ClientLogger.logClickEvent("封面选取", (ClientEvent.ElementPackage) null);
    // A new temp file for each pick, created in filesDir, so the current background.jpg is not
    // overwritten until the pick is processed.
    final File backgroundFile = FileUtils.newTempFile(GifshowApplication.filesDir);
    FileUtils.prepareFile(backgroundFile);
    RxImageSupplier imageSupplier = new RxImageSupplier((GifshowActivity) getActivity(),
        new RxPermissions(getActivity()));
    CropRequestBuilder pickerOptions = new CropRequestBuilder()
        .setSourceFile(backgroundFile);

    Bundle bundle = new Bundle();
    // The extras ask for no crop, JPEG output, the temp file as target and a dark theme. Wide
    // images are cropped later by CoverCropActivity.
    bundle.putString("crop", "false");
    bundle.putParcelable(MediaStore.EXTRA_OUTPUT, Uri.fromFile(backgroundFile));
    bundle.putString("outputFormat", Bitmap.CompressFormat.JPEG.toString());
    bundle.putBoolean("darkTheme", true);

    imageSupplier.requestImage(pickerOptions.setExtras(bundle).setTitle(R.string.select_background).build(), null)
        .compose(RxLifecycle.bindUntilEvent(this.lifecycle(), FragmentEvent.DESTROY_VIEW))
        .subscribe(new FileLoadConsumer(this, backgroundFile), new PrepareLiveErrorConsumer(this));
  }

  /**
   * Takes a picked image file. Wide images (width greater than height) are sent to
   * CoverCropActivity. Portrait images taller than 16:9 are center-cropped to that ratio, and the
   * result is saved as JPEG quality 85 into backgroundFile. A missing file shows the camera
   * permission toast instead.
   */
  final void onImagePicked(File imageFile) {
    if (imageFile.exists()) {
      final Uri uri = Uri.fromFile(imageFile);
      final File outputFile = backgroundFile;
      // Uri.fromFile never returns null for an existing file, so this branch is always entered
      // when the file exists.
      if (uri != null) {
        String imagePath = null;
        String scheme = uri.getScheme();
        // A content Uri would need a MediaStore query for its file path; a file Uri gives the path
        // directly.
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
          Cursor cursor = MediaStore.Images.Media.query(getActivity().getContentResolver(), uri,
              new String[]{MediaStore.Images.Media.DATA});
          if (cursor != null) {
            if (cursor.moveToFirst()) {
              imagePath = cursor.getString(0);
            }
            cursor.close();
          }
        } else {
          imagePath = uri.getPath();
        }
        if (imagePath != null) {
          // Decoded scaled to within 720×720, so the crop math below works on the scaled size.
          Bitmap bitmap = BitmapUtil.decodeScaledPath(imagePath, 720, 720, false);
          int width = bitmap.getWidth();
          int height = bitmap.getHeight();
          // Wide images go to the crop screen; its result arrives as REQUEST_CODE_BROWSE_COVER and
          // is re-validated there.
          if (width > height) {
            Intent intent = new Intent(getActivity(), CoverCropActivity.class);
            intent.setData(uri);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(backgroundFile));
            startActivityForResult(intent, REQUEST_CODE_BROWSE_COVER);
          } else {
            if (width > height && width * 9 > height * 16) {
              int targetWidth = bitmap.getHeight() * 16 / 9;
              bitmap = Bitmap.createBitmap(bitmap, width / 2 - targetWidth / 2, 0, targetWidth, height);
            } else if (width < height && height * 9 > width * 16) {
              // Example: 405×900 is taller than 16:9 because 900·9 = 8100 > 405·16 = 6480.
              // targetHeight = 405·16/9 = 720 and the crop starts at 450 − 360 = 90.
              int targetHeight = bitmap.getWidth() * 16 / 9;
              bitmap = Bitmap.createBitmap(bitmap, 0, height / 2 - targetHeight / 2, width, targetHeight);
            } else {
              bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height);
            }
            // A failed save is ignored; refreshCoverState then judges whatever backgroundFile
            // holds.
            try {
              BitmapUtil.saveBitmap(bitmap, outputFile.getAbsolutePath(), 85);
            } catch (IOException ignore) {
            }
          }
        }
      }
      // Runs on every existing-file path, including the crop branch, so the view reflects
      // backgroundFile at once.
      refreshCoverState();
      ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
      ClientLogger.logClickEvent("相机封面", (ClientEvent.ElementPackage) null);
    } else {
      ToastUtil.infoNativeToast(R.string.live_partner_live_camera_permission);
    }
  }

  /**
   * Makes backgroundFile the cover and decides whether it is valid. It must exist, weigh at least
   * 5000 bytes, and decode to at least 20px on each side after scaling to within 720×720. It then
   * redraws the header.
   */
  private void refreshCoverState() {
    // A user-picked cover is uploaded only when audited covers are enabled.
    coverNeedsUpload = !LivePartnerPrefs.isAuditedCoverDisabled();
    hasCover = backgroundFile.exists();
    coverFile = backgroundFile;
    // Treat a too small file as a broken cover
    if (hasCover && backgroundFile.length() < 5000) {
      // Example: a 4,000-byte file fails here with a toast and is never decoded.
      ToastUtil.infoNativeToast(R.string.cover_illegal_tips);
      hasCover = false;
    }
    // The cover is shown even if the dimension check below then rejects it; only hasCover records
    // the rejection.
    if (hasCover) {
      mCoverImage.setImageURI(null);
      mCoverImage.setImageURI(Uri.fromFile(backgroundFile));
      if (hasCover) {
        Bitmap bitmap = BitmapUtil.decodeFileScaled(backgroundFile, 720, 720);
        // Reject covers with a too small size
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Example: a 15×600 image keeps the file but sets hasCover to false, so startLive asks for
        // a cover.
        if (width < 20 || height < 20) {
          hasCover = false;
          ToastUtil.infoNativeToast(R.string.cover_illegal_tips);
        }
      }
    }
    updateCoverView();
  }

  /**
   * Checks the permission again because it can be called later than onViewCreated. A denial shows
   * the failed-location text instead of loading.
   */
  final void requestLocation() {
    boolean hasLocationPermission = PermissionHelper.hasPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);
    if (!hasLocationPermission) {
      PermissionHelper.requestPermission((GifshowActivity) getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
          .subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
              final boolean isGranted = permission.granted;
              if (isGranted) {
                loadLocation();
              } else {
                mLocation.setText(R.string.live_partner_get_location_failed);
              }
            }
          }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
              DebugLog.info(TAG, "requestLocationPermissionError");
            }
          });
    } else {
      loadLocation();
    }
  }

  /**
   * Shows a loading label and takes the first non-empty address from the nearby list. Errors retry
   * every 500ms until locationRetryCount reaches 4, so one failing run makes at most five requests
   * before showing failure.
   */
  final void loadLocation() {
    mLocation.setText(R.string.live_partner_get_location);
    LivePushApi.getLivePartnerService().getNearbyLocation().map(new ResponseMapper<>()).subscribe(new Consumer<LocationResponse>() {
      @Override
      public void accept(LocationResponse response) {
        List<LocationResponse.Location> locations = response.getItems();
        // A null list or one without any non-empty address leaves the loading text in place.
        if (locations != null) {
          for (LocationResponse.Location location : locations) {
            if (!TextUtils.isEmpty(location.getAddress())) {
              mLocation.setText(location.getAddress());
              break;
            }
          }
        }
      }
    }, new Consumer<Throwable>() {
      @Override
      public void accept(Throwable throwable) throws Exception {
        if (locationRetryCount >= 4) {
          mLocation.setText(R.string.live_partner_get_location_failed);
        } else {
          locationRetryCount++;
          // Retries go through handler, which onDestroyView clears, so they stop with the view.
          handler.postDelayed(new Runnable() {
            @Override
            public void run() {
              loadLocation();
            }
          }, 500L);
        }
      }
    });
  }

  /**
   * Returns "" when the editor is not bound or holds the hint text; otherwise the trimmed text.
   */
  private String getLiveTitle() {
    String liveTitle = "";
    if (mLiveTitleEditor != null && mLiveTitleEditor.getText() != null) {
      liveTitle = mLiveTitleEditor.getText().toString();
      // Text identical to the hint string counts as no title.
      if (liveTitle.equals(DimenUtils.getString(R.string.live_partner_add_title_hint))) {
        liveTitle = "";
      }
      liveTitle = liveTitle.trim();
    }
    return liveTitle;
  }

  /**
   * Draw live title to the cover. Note that it is invoked in the worker thread.
   * @return The composite image file
   */
  private File addTitleToCover(File imageFile) {
    // An empty or blank title leaves the cover untouched and returns the same file.
    String liveTitle = getLiveTitle();
    if (TextUtils.isEmpty(liveTitle)) {
      return imageFile;
    }
    File outputFile;
    try {
      Bitmap bitmap = BitmapUtil.decodeFile(imageFile);
      // A decoded bitmap may be immutable, and Canvas can only draw into a mutable one, so an
      // ARGB_8888 copy is made first.
      if (!bitmap.isMutable()) {
        bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
      }

      // Draw the title editor into a bitmap
      Bitmap textBitmap = Bitmap.createBitmap(bitmap.getWidth(), mLiveTitleEditor.getHeight(), Bitmap.Config.ARGB_8888);
      // Renders the title editor view as it appears on screen into a strip as wide as the cover
      // and as tall as the editor.
      Canvas textCanvas = new Canvas(textBitmap);
      mLiveTitleEditor.draw(textCanvas);

      // The strip is drawn onto the cover, which is then saved as a new uniquely named JPEG at
      // quality 85, leaving the input file unchanged.
      Canvas canvas = new Canvas(bitmap);
      canvas.drawBitmap(textBitmap, 0, bitmap.getWidth() / 2, null);
      outputFile = FileCacheUtils.createUniqueFile(GifshowApplication.filesDir, ".jpg");
      BitmapUtil.saveBitmap(bitmap, outputFile.getAbsolutePath(), 85);
    } catch (Exception e) {
      // Any failure while decoding, drawing or saving falls back to the untitled input file.
      outputFile = imageFile; // Fallback to the original image
      e.printStackTrace();
    }
    return outputFile;
  }

  /**
   * Sends the start-push request for the current session. Title, game id (−1 when none), upload
   * flag and orientation go with it. The request type depends on whether the session is ORIGIN or
   * CDN, and the result reaches the given callback.
   */
  final void startPush(File imageFile, ResultCallback<QLivePushConfig> pushConfig) {
    boolean isHorizontalMode;
    // 游戏指定了横竖屏时以游戏为准，并记住该选择
    if (selectedGame == null || selectedGame.mOrientationType == 0) {
      // With no game or a user-chosen orientation, the value saved by chooseOrientation is used.
      isHorizontalMode = LivePartnerPrefs.isLivePartnerLandscape();
    } else {
      // Type 1 means landscape and any other non-zero type portrait. The choice is saved so the
      // pref stays consistent with the game.
      isHorizontalMode = selectedGame.mOrientationType == 1;
      LivePartnerPrefs.setLivePartnerLandscape(isHorizontalMode);
    }
    // pushSession must already be set; onActivityResult creates it before any path reaches this
    // method.
    LivePartnerPushSession session = pushSession;
    String liveTitle = getLiveTitle();
    int gameId = selectedGame == null ? -1 : selectedGame.mId;
    boolean needUpload = coverNeedsUpload;
    DebugLog.info(session.describe(), "request_start_push");
    // Only a DETECTED session starts a push, so a repeated call after the status moved on sends
    // nothing.
    if (session.status == LivePartnerPushSession.Status.DETECTED) {
      // ORIGIN pushes also pass the session's push URL and host address; CDN pushes send neither.
      if (session.pushType == LivePartnerPushSession.Type.ORIGIN) {
        String pushServer = session.pushUrl;
        String pushToken = session.hostAddress;
        LivePushApi.getPushInfo(gameId)
            .flatMap(new LivePushApi$9(liveTitle, imageFile, isHorizontalMode, gameId,
                pushServer, pushToken, needUpload))
            .subscribe(new LivePushApi$7(pushConfig), new LivePushApi$8(pushConfig));
      } else if (session.pushType == LivePartnerPushSession.Type.CDN) {
        // Both variants first fetch push info for the game id, then run the start request through
        // flatMap.
        LivePushApi.getPushInfo(gameId)
            .flatMap(new LivePushApi$12(liveTitle, imageFile, isHorizontalMode, gameId, needUpload))
            .subscribe(new LivePushApi$10(pushConfig), new LivePushApi$11(pushConfig));
      }
      // Set for a DETECTED session whether or not its type matched one of the branches.
      session.status = LivePartnerPushSession.Status.START_PUSH;
    }
  }

  /**
   * Launches the live stream with the config, cover path, game, push type and capture intent. It
   * then finishes this activity with a slide animation; with a null cover nothing happens.
   */
  private void startLiveStreamActivity(QLivePushConfig pushConfig, File coverFile, Intent intent) {
    DebugLog.info(TAG, "startLivePartnerPushActivity");
    if (coverFile != null) {
      FragmentActivity activity = getActivity();
      LiveStreamActivity.start(activity, pushConfig, coverFile.getAbsolutePath(), selectedGame, pushSession.pushType, intent);
      // Finishing right after launch means going back from the stream does not return to this
      // preparation screen.
      activity.finish();
      activity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.scale_down);
      DebugLog.info("ks://live/prepare", "start_live_success");
    }
  }

  /**
   * Lets the user choose landscape or portrait. The choice is logged and saved to prefs, then
   * screen capture is requested; startPush later reads the pref.
   */
  private void chooseOrientation() {
    List<ListAlertDialogBuilder.Item> items = new ArrayList<>();
    items.add(new ListAlertDialogBuilder.Item(R.string.live_partner_landscape));
    items.add(new ListAlertDialogBuilder.Item(R.string.live_partner_portrait));

    ListAlertDialogBuilder builder = new ListAlertDialogBuilder(getActivity());
    builder.addItemCollection(items);
    // The listener compares which against the two string resource ids, and each matching branch
    // saves its orientation before requesting capture.
    builder.clickListener = new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        if (which == R.string.live_partner_landscape) {
          String title = getString(R.string.live_partner_landscape);
          ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
          ClientLogger.logClickEvent(title, (ClientEvent.ElementPackage) null);
          LivePartnerPrefs.setLivePartnerLandscape(true);
          startScreenCapture();
        } else if (which == R.string.live_partner_portrait) {
          String title = getString(R.string.live_partner_portrait);
          ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
          ClientLogger.logClickEvent(title, (ClientEvent.ElementPackage) null);
          LivePartnerPrefs.setLivePartnerLandscape(false);
          startScreenCapture();
        }
      }
    };
    builder.show();
  }

  /**
   * Requests MediaProjection consent only when the live stream status is AVAILABLE and the device
   * runs Android 5.0 or later. Otherwise a toast explains why streaming cannot start.
   */
  private void startScreenCapture() {
    DebugLog.info(TAG, "startScreenCaptureDialog");
    if (AppSettings.getLiveStreamStatus() == LiveStreamStatus.AVAILABLE) {
      // MediaProjectionManager and createScreenCaptureIntent exist only from API 21.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        MediaProjectionManager manager = (MediaProjectionManager) getActivity().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        Intent intent = manager.createScreenCaptureIntent();
        startActivityForResult(intent, REQUEST_CODE_SCREEN_CAPTURE);
      } else {
        ToastUtil.infoNativeToast("版本过低，无法直播");
      }
    } else {
      ToastUtil.infoNativeToast(R.string.live_partner_no_live_stream_permission);
    }
  }

  /**
   * Redraws the blurred header from the cover, or from the user's avatars when there is no cover
   * file. It also sets the change-cover button text and background from hasCover.
   */
  private void updateCoverView() {
    // The key includes the current time in milliseconds, so it differs on each call even when the
    // cover path is the same.
    String cacheKey = "prepare_live_" + GifshowApplication.currentUser.getId() + "_" + System.currentTimeMillis();
    ImageRequest[] requests;
    // The cover file is blurred with radius 50; the avatar fallback uses the same blur.
    if (coverFile != null && coverFile.exists()) {
      ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(coverFile));
      builder.setPostprocessor(new BlurPostprocessor(50));
      requests = new ImageRequest[]{new TaggedImageRequest(builder, cacheKey)};
    } else {
      // The avatar request list may come back empty; the placeholder branch below handles that.
      requests = PhotoImageRequests.createImageRequests(
          GifshowApplication.currentUser.getAvatars(),
          GifshowApplication.currentUser.getAvatar(), cacheKey,
          null, null, 0, 0, 0, new BlurPostprocessor(50));
    }

    // The first request that can be served is shown, and passing the old controller lets Fresco
    // reuse it.
    if (!ArrayUtils.isEmpty(requests)) {
      KwaiImageView mBlurView = this.mBlurView;
      AbstractDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
      controllerBuilder.setOldController(this.mBlurView.getController());
      mBlurView.setController(((PipelineDraweeControllerBuilder) controllerBuilder)
          .setFirstAvailableImageRequests(requests, false).build());
    } else {
      this.mBlurView.setPlaceHolderImage(R.drawable.live_partner_prepare_live_top_blur_mask);
    }

    // The mask drawable is always applied as the foreground, whatever image is behind it.
    this.mBlurView.setForegroundDrawable(getResources().getDrawable(R.drawable.live_partner_prepare_live_top_blur_mask));

    // Button state follows hasCover, not whether a file exists, so a rejected cover still reads as
    // add cover.
    if (hasCover) {
      this.mChangeCover.setText(R.string.live_partner_prepare_live_change_cover);
      mChangeCover.setBackgroundResource(R.drawable.live_partner_change_cover_background);
    } else {
      mChangeCover.setText(R.string.live_partner_prepare_live_add_cover);
      mChangeCover.setBackgroundResource(0);
    }
  }

  /**
   * Covers a share that left the app without a callback. If the WeChat friend path left
   * shareFinished false, returning here opens the stream with the saved config, cover and capture
   * intent.
   */
  @Override
  public final void onResume() {
    super.onResume();
    if (!shareFinished) {
      startLiveStreamActivity(pushConfig, coverFile, pendingIntent);
    }
  }

  /**
   * Safe to call repeatedly; the field is cleared so a second call does nothing.
   */
  final void dismissProgress() {
    if (progressFragment != null) {
      progressFragment.dismiss();
      progressFragment = null;
    }
  }

  /**
   * Drops pending location retries and the progress dialog, because both touch views that are
   * being destroyed.
   */
  @Override
  public final void onDestroyView() {
    super.onDestroyView();

    handler.removeCallbacksAndMessages(null);
    dismissProgress();
  }
}
