/*
 * Shows a dialog for building a live stream's wish list, or for viewing the current one and
 * resetting it. When the base class reports gifts ready, onGiftsReady picks the mode from
 * wishesListInfo. With saved wishes it shows a read-only status adapter, and otherwise WishAdapter
 * edits a fixed number of slots in wishList. Slots are filled by gift picks arriving in
 * onGiftSelected and by text typed into each row. The button then either checks the slots and
 * passes them to the listener, or, after confirmation, closes the list on the server and rebuilds
 * an empty editor.
 */
package com.kwai.livepartner.wishlist.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.android.gzone.R;
import com.kwai.livepartner.live.api.LivePushApi;
import com.kwai.livepartner.wishlist.adapter.WishesStatusAdapter;
import com.kwai.livepartner.wishlist.WishesManager.EmptyMarker;
import com.kwai.livepartner.wishlist.model.NewChoseGiftInfo;
import com.kwai.livepartner.wishlist.model.NewWish;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.debug.DebugLog;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.model.Gift;
import com.velbeno.gifshow.retrofit.ApiGsonConfig;
import com.velbeno.gifshow.retrofit.error.ErrorDialogConsumer;
import com.velbeno.gifshow.util.DialogHelper;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.gifshow.widget.dialog.CustomDialog;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.retrofit.model.ActionResponse;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

public class NewWishesCreateFragment extends NewWishesFragment implements NewGiftListFragment.OnGiftSelectedListener {
  /**
   * Row labels, indexed by slot position, so only positions 0 to 9 have a label.
   */
  private static final char[] WISH_NUMBERS = {'一', '二', '三', '四', '五', '六', '七', '八', '九', '十'};
  /**
   * Picks the page or popup background and is returned as the action-bar mode.
   */
  boolean fullScreenStyle;
  public WishesCreateListener listener;
  /**
   * Slots copied into the editor in order, starting at position 0, when no saved wishes exist.
   */
  public List<NewWish> initialWishes;
  @BindView(R.id.recycle_view) RecyclerView mRecyclerView;
  @BindView(R.id.create_or_reset_wishes_btn) Button mCreateOrResetWishesBtn;
  @BindView(R.id.bg_root_view) View mBgRootView;
  @BindView(R.id.wishes_content_wrapper) View mWishesCreateWrapper;
  /**
   * Editable slots, always pageMode entries in create mode; WishAdapter rows read and write them
   * by position.
   */
  List<NewWish> wishList = new ArrayList<>();
  /**
   * 0 means create mode (WishAdapter, submit button); 1 means an existing list is shown (status
   * adapter, reset button).
   */
  int wishStatus = 0;
  private WishesStatusAdapter statusAdapter;
  private WishAdapter wishAdapter;
  private String liveStreamId;

  /**
   * The argument keys set here are the ones initViews reads back.
   */
  public static NewWishesCreateFragment newInstance(String wishListId, String liveStreamId, boolean fullScreenStyle) {
    NewWishesCreateFragment fragment = new NewWishesCreateFragment();
    Bundle args = new Bundle();
    args.putString("wish_id", wishListId);
    args.putString("live_stream_id", liveStreamId);
    args.putBoolean("full_screen_style", fullScreenStyle);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected final void initViews() {
    Bundle arguments = getArguments();
    wishListId = arguments.getString("wish_id");
    liveStreamId = arguments.getString("live_stream_id");
    fullScreenStyle = arguments.getBoolean("full_screen_style");
  }

  @Override
  protected final void initData() {
    setOnCancelListener(this);
    // Sets the look of the list; the background colour follows fullScreenStyle.
    mRecyclerView.setHasFixedSize(true);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
    mRecyclerView.setLayoutManager(layoutManager);
    mRecyclerView.setVerticalFadingEdgeEnabled(false);
    mBgRootView
        .setBackgroundColor(GifshowApplication.getAppContext().getResources().getColor(fullScreenStyle ? R.color.live_partner_page_background : R.color.live_partner_popup_background));

  }

  @Override
  public final void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    Dialog dialog = getDialog();
    // Keeps the keyboard hidden when the dialog opens, and pans rather than resizes when a row's
    // input takes focus.
    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
  }

  @Override
  public final boolean isActionBarMode() {
    return fullScreenStyle;
  }

  @Override
  protected final void onGiftsReady() {
    mWishesCreateWrapper.setVisibility(View.VISIBLE);
    // The row count is the configured maximum list length; both adapters and the click checks in
    // WishAdapter rely on it.
    pageMode = wishesConfig.wishListMaxLength;
    if (wishesListInfo != null && !CollectionUtils.isEmpty(wishesListInfo.wishes)) {
      wishStatus = 1;
      mCreateOrResetWishesBtn.setText(R.string.new_reset_wishes);
      statusAdapter = new WishesStatusAdapter();
      List<NewWish> wishes = new ArrayList<>();
      wishes.addAll(wishesListInfo.wishes);
      // Pads the saved wishes with empty entries (giftId -1) up to pageMode; for example, 2 saved
      // wishes with a maximum of 5 give 3 placeholders.
      for (int i = wishesListInfo.wishes.size(); i < pageMode; i++) {
        NewWish newWish = new NewWish();
        newWish.giftId = -1;
        wishes.add(newWish);
      }
      statusAdapter.setList(wishes);
      mRecyclerView.setAdapter(statusAdapter);
    } else {
      wishStatus = 0;
      mCreateOrResetWishesBtn.setText(R.string.new_create_wishes);
      wishAdapter = new WishAdapter();
      // A fresh list is built each time, so a reset drops whatever the old slots held.
      wishList = new ArrayList<>();
      for (int i = 0; i < pageMode; i++) {
        NewWish newWish = new NewWish();
        newWish.giftId = -1;
        newWish.giftName = "无";
        wishList.add(i, newWish);
      }
      if (!CollectionUtils.isEmpty(initialWishes)) {
        // initialWishes may hold at most pageMode entries, because set() only replaces existing
        // slots.
        for (int i = 0; i < initialWishes.size(); i++) {
          wishList.set(i, initialWishes.get(i));
        }
      }
      mRecyclerView.setAdapter(wishAdapter);
    }

  }

  @Override
  protected final void onWishesReady() {
    // Only the status view shows progress counts; in create mode there is nothing to merge.
    if (wishStatus == 0) {
      return;
    }
    List<NewWish> wishes_tmp = new ArrayList<>();
    wishes_tmp.addAll(statusAdapter.getItems());
    // Copies the counts from the loaded wishes onto the displayed entries with the same giftId;
    // the first match wins. For example, an entry for gift 7 takes the counts of the first loaded
    // wish whose giftId is 7.
    for (int i = 0; i < wishes_tmp.size(); i++) {
      for (int j = 0; j < wishes.size(); j++) {
        if (wishes_tmp.get(i).giftId != wishes.get(j).giftId) {
          continue;
        }
        wishes_tmp.get(i).expectCount = wishes.get(j).expectCount;
        wishes_tmp.get(i).currentCount = wishes.get(j).currentCount;
        wishes_tmp.get(i).displayExpectCount = wishes.get(j).displayExpectCount;
        wishes_tmp.get(i).displayCurrentCount = wishes.get(j).displayCurrentCount;
        break;
      }
    }
    statusAdapter.setList(wishes_tmp);
    statusAdapter.notifyDataSetChanged();
  }

  @Override
  public final void onGiftSelected(Gift gift, int position) {
    wishList.get(position).giftId = gift.mId;
    wishList.get(position).giftName = gift.mName;
    wishList.get(position).giftUrl = gift.mImageUrl;
    // Choosing the gift with id -1 empties the slot, so its count and description are dropped too.
    if (gift.mId == -1) {
      wishList.get(position).expectCount = 0;
      wishList.get(position).currentCount = 0;
      wishList.get(position).description = null;
    }
    wishAdapter.notifyDataSetChanged();
  }

  @Override
  public void onCancel(final DialogInterface dialogInterface) {
    if (!CollectionUtils.isEmpty(wishList)) {
      for (int i = 0; i < wishList.size(); i++) {
        // Skips slots with no gift, no count and no text; the listener is told at most once, with
        // the whole list, as soon as any slot has content.
        if (wishList.get(i).giftId <= 0 && wishList.get(i).expectCount <= 0 && TextUtils.isEmpty(wishList.get(i).description)) {
          continue;
        }
        if (listener != null) {
          listener.onWishesEdited(wishList);
        }
        return;
      }
    }
  }

  @OnClick(R.id.create_or_reset_wishes_btn)
  void createOrResetWishes() {
    // Clears the edited state of the list. Create mode logs the click and submits the slots; reset
    // mode logs the click, asks for confirmation, and only then closes the list on the server.
    if (wishList == null) {
      wishList = new ArrayList<>();
    }
    if (wishStatus == 0) {
      String streamId = liveStreamId;
      ClientEvent.UrlPackage urlPackage = new ClientEvent.UrlPackage();
      if (StringUtils.isEmpty(streamId)) {
        urlPackage.page = 214;
      } else {
        urlPackage.page = 216;
      }
      ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
      elementPackage.action = 570;
      ClientContent.PhotoPackage photoPackage = new ClientContent.PhotoPackage();
      photoPackage.type = 2;
      photoPackage.identity = StringUtils.isEmpty(streamId) ? "心愿单" : streamId;
      ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
      contentPackage.photoPackage = photoPackage;
      ClientLogger.logClickEvent(urlPackage, "生成心愿单", elementPackage, contentPackage);
      fillGiftList();
    } else if (wishStatus == 1) {
      String streamId = liveStreamId;
      // The id is copied before the dialog opens, because the success handler below clears
      // wishListId.
      final String wishlistId = wishListId;
      ClientEvent.UrlPackage urlPackage = new ClientEvent.UrlPackage();
      if (StringUtils.isEmpty(streamId)) {
        urlPackage.page = 214;
      } else {
        urlPackage.page = 216;
      }
      ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
      elementPackage.action = 30127;
      ClientContent.PhotoPackage photoPackage = new ClientContent.PhotoPackage();
      photoPackage.type = 2;
      photoPackage.identity = StringUtils.isEmpty(streamId) ? "心愿单" : streamId;
      ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
      contentPackage.photoPackage = photoPackage;
      ClientLogger.logClickEvent(urlPackage, wishlistId, elementPackage, contentPackage);
      DialogHelper.showDialog((GifshowActivity) getActivity(),
          getString(R.string.prompt),
          getString(R.string.reset_wishes_prompt),
          R.string.confirm,
          R.string.cancel,
          CustomDialog.defaultPositiveColor,
          new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
              LivePushApi.getWishlistService().closeWishList(wishlistId)
                  .map(new ResponseMapper<ActionResponse>())
                  .subscribe(new Consumer<ActionResponse>() {
                    @Override
                    public final void accept(ActionResponse actionResponse) {
                      DebugLog.debug("NewWishesCreateFragment", "closeNewWishes", ApiGsonConfig.typeAdaptedGson.toJson(actionResponse));
                      wishStatus = 0;
                      // wishesListInfo must be null before onGiftsReady runs, so that it takes the
                      // create branch and shows empty slots.
                      wishesListInfo = null;
                      wishesState = 0;
                      if (!CollectionUtils.isEmpty(wishes)) {
                        wishes.clear();
                        wishes = null;
                      }
                      wishListId = null;
                      if (listener != null) {
                        listener.onReset();
                      }
                      // Rebuilds the editor in create mode, then posts the marker on the default
                      // EventBus.
                      onGiftsReady();
                      EventBus.getDefault().post(new EmptyMarker());
                    }
                  }, new ErrorDialogConsumer() {
                    @Override
                    public final void accept(Object o) {
                      // Passes the error to handleError, which shows the base error handling and
                      // then logs it.
                      handleError((Throwable)o);
                    }

                    @Override
                    public final void handleError(Throwable throwable) {
                      super.handleError(throwable);
                      DebugLog.error("NewWishesCreateFragment", throwable, "closeNewWishes");
                    }
                  });
            }
          });
    }
  }

  private void fillGiftList() {
    // Only slots with a gift and a positive count are sent. For example, if wishMaxCount is 99 and
    // one slot asks for 150, a toast appears and nothing is submitted, not even the valid slots.
    List<NewChoseGiftInfo> unwrappedWishList = new ArrayList<>();
    for (int i = 0; i < wishList.size(); i++) {
      if (wishList.get(i).giftId > 0 && wishList.get(i).expectCount > 0) {
        NewChoseGiftInfo newChoseGiftInfo = new NewChoseGiftInfo();
        newChoseGiftInfo.giftId = wishList.get(i).giftId;
        newChoseGiftInfo.targetCnt = wishList.get(i).expectCount;
        newChoseGiftInfo.description = wishList.get(i).description;
        if (newChoseGiftInfo.targetCnt > wishesConfig.wishMaxCount || newChoseGiftInfo.targetCnt < 1) {
          ToastUtil.info(getString(R.string.wish_gift_max_count_toast, wishesConfig.wishMaxCount));
          return;
        }
        unwrappedWishList.add(newChoseGiftInfo);
      }
    }
    if (listener != null) {
      listener.onSubmit(unwrappedWishList);
    }
  }

  /**
   * Receives the validated gifts on submit, a notice after a reset, and the raw slots when the
   * dialog is cancelled with edits.
   */
  public interface WishesCreateListener {
    void onSubmit(List<NewChoseGiftInfo> giftInfo);

    void onReset();

    void onWishesEdited(List<NewWish> wishList);
  }

  public final class WishAdapter extends RecyclerView.Adapter {

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {

      View view = LayoutInflater.from(GifshowApplication.getAppContext()).inflate(R.layout.live_partner_new_wishes_create_item, viewGroup, false);
      return new WishViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
      final WishViewHolder viewHolder = (WishViewHolder) holder;
      // Marked non-recyclable, so the pool never hands this holder, with its per-position
      // listeners, to another row.
      viewHolder.setIsRecyclable(false);
      viewHolder.position = position;
      viewHolder.wishId.setText("心愿" + WISH_NUMBERS[position]);
      // wishesState doubles as the index of the selected row; tapping a row selects it and redraws
      // every row.
      if (position == wishesState) {
        viewHolder.wishWrapper.setSelected(true);
      } else {
        viewHolder.wishWrapper.setSelected(false);
      }
      viewHolder.wishWrapper.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
          wishesState = position;
          WishAdapter.this.notifyDataSetChanged();
        }
      });

      // A slot with no image URL shows the add icon instead of a gift image.
      if (CollectionUtils.isEmpty(wishList.get(position).giftUrl)) {
        viewHolder.chooseGift.setBackgroundResource(R.drawable.live_partner_setting_wishes_add_icon);
      } else {
        viewHolder.chooseGift.bindUrls(wishList.get(position).giftUrl);
      }
      viewHolder.chooseGift.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(final View view) {
          // Builds the gift choices for this slot. Gifts already picked in other slots are
          // removed, except the first list entry. For example, gifts [A, B, C] with B in another
          // slot give [A, C]. The gifts list must not be empty, since the iterator is advanced
          // once without a check.
          wishesState = position;
          if (position < 0 || position >= pageMode) {
            return;
          }
          List<Gift> removeChooseGiftList = new ArrayList<>();
          removeChooseGiftList.addAll(gifts);
          for (int i = 0; i < wishList.size(); i++) {
            if (i != position) {
              Iterator<Gift> it = removeChooseGiftList.iterator();
              // the first gift is never removed
              it.next();
              while (it.hasNext()) {
                if (wishList.get(i) != null && it.next().mId == wishList.get(i).giftId) {
                  it.remove();
                }
              }
            }
          }
          // The picker gets this fragment as its listener, so a choice comes back through
          // onGiftSelected with the same position.
          NewGiftListFragment newGiftListFragment = NewGiftListFragment.newInstance(
              new Gson().toJson(removeChooseGiftList), position, wishList.get(position).giftId, fullScreenStyle);
          newGiftListFragment.listener = NewWishesCreateFragment.this;
          newGiftListFragment.show(getFragmentManager(), "gift_list");
        }
      });
      // The cursor stays hidden until the field is touched. The touch handlers return false, so
      // the EditText still takes focus and places the caret.
      viewHolder.giftNum.setCursorVisible(false);
      // A count of 0 shows the maximum as a hint instead of the text "0".
      if (wishList.get(position).expectCount == 0) {
        viewHolder.giftNum.setHint(getString(R.string.wish_gift_max_count, wishesConfig.wishMaxCount));
      } else {
        viewHolder.giftNum.setText(String.valueOf(wishList.get(position).expectCount));
      }
      viewHolder.giftNum.setOnTouchListener(new View.OnTouchListener() {
        @Override
        public final boolean onTouch(View v, MotionEvent event) {
          wishesState = position;
          if (event.getAction() == MotionEvent.ACTION_DOWN) {
            viewHolder.giftNum.setCursorVisible(true);
          }
          return false;
        }
      });
      TextWatcher giftNumTextWatcher = new TextWatcher() {
        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public final void afterTextChanged(Editable s) {
          String text = s.toString();
          // Clearing the field resets the count to 0; input that is not a number is ignored and
          // leaves the stored count as it was.
          if (TextUtils.isEmpty(text)) {
            wishList.get(position).expectCount = 0;
          } else {
            int count;
            try {
              count = Integer.parseInt(text);
            } catch (NumberFormatException e) {
              return;
            }
            // Limits the text to the number of digits in wishMaxCount. For example, with a max of
            // 99, typing 123 sets the text to 12. That change runs this watcher again, which
            // stores 12 and resets currentCount. A value with fewer digits can still be above the
            // max, such as 60 when the max is 50; fillGiftList rejects that.
            int maxLength = String.valueOf(wishesConfig.wishMaxCount).length();
            if (text.length() > maxLength) {
              viewHolder.giftNum.setText(s.subSequence(0, maxLength));
              viewHolder.giftNum.setSelection(maxLength);
            } else {
              wishList.get(position).expectCount = count;
              wishList.get(position).currentCount = 0;
            }
          }
        }
      };
      viewHolder.giftNum.addTextChangedListener(giftNumTextWatcher);
      viewHolder.giftFeedback.setCursorVisible(false);
      if (TextUtils.isEmpty(wishList.get(position).description)) {
        viewHolder.giftFeedback.setHint(getString(R.string.wish_description_limit, wishesConfig.wishDescMaxLength));
      } else {
        viewHolder.giftFeedback.setText(wishList.get(position).description);
      }
      viewHolder.giftFeedback.setOnTouchListener(new View.OnTouchListener() {
        @Override
        public final boolean onTouch(View v, MotionEvent event) {
          wishesState = position;
          if (event.getAction() == MotionEvent.ACTION_DOWN) {
            viewHolder.giftFeedback.setCursorVisible(true);
          }
          return false;
        }
      });
      TextWatcher giftFeedbackTextWatcher = new TextWatcher() {
        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public final void afterTextChanged(Editable s) {
          String content = s.toString();
          // Too-long text is cut to wishDescMaxLength. The setText runs this watcher again, and
          // that second pass stores the shortened text.
          if (!TextUtils.isEmpty(content) && content.length() > wishesConfig.wishDescMaxLength) {
            viewHolder.giftFeedback.setText(s.subSequence(0, wishesConfig.wishDescMaxLength));
            viewHolder.giftFeedback.setSelection(wishesConfig.wishDescMaxLength);
          } else {
            wishList.get(position).description = s.toString();
          }
        }
      };
      viewHolder.giftFeedback.addTextChangedListener(giftFeedbackTextWatcher);
    }

    @Override
    public final int getItemCount() {
      // Always shows pageMode rows, whatever the size of wishList; wishList must have at least
      // that many entries.
      return pageMode;
    }

    public class WishViewHolder extends RecyclerView.ViewHolder {
      @BindView(R.id.wish_wrapper) View wishWrapper;
      @BindView(R.id.wish_id) TextView wishId;
      @BindView(R.id.gift_image) KwaiImageView chooseGift;
      @BindView(R.id.gift_num_input) EditText giftNum;
      @BindView(R.id.gift_feedback_input) EditText giftFeedback;
      int position;

      public WishViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
        // The add icon is the placeholder image shown while a gift image loads.
        chooseGift.setPlaceHolderImage(R.drawable.live_partner_setting_wishes_add_icon);
      }

    }
  }
}
