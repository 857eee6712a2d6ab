/*
 * Full-screen horizontal pager for browsing photos and picking up to 9 of them to send.
 * PhotoAdapter shows the photos list. On the first draw that has children, the pager jumps to
 * initialPhoto, and every scroll event re-evaluates the current photo to refresh the select icon.
 * Tapping the select area toggles the current photo in selectedPhotos within the 9-photo limit,
 * then updates the icon and the send label. The send button hands selectedPhotos and the constant
 * 2 to the host activity's PickListener. Tapping an item slides the top and bottom bars out of
 * view or back.
 */
package com.velbeno.gifshow.message.photo;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.adapter.OnItemClickListener;
import com.velbeno.gifshow.entity.MediaItem;
import com.velbeno.gifshow.message.SnappyLinearLayoutManager;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.gifshow.widget.recyclerview.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FullscreenPickPhotoFragment extends BaseRecyclerFragment
  implements OnItemClickListener
{
  /**
   * Measured once after the first layout, and used as the distances that slide the bars
   * off-screen. Until then both are 0, so a hide moves nothing.
   */
  int topBarHeight;
  int bottomBarHeight;
  /**
   * Set in onAttach from the host activity. It stays null if the activity is not a PickListener,
   * and the send click then does nothing.
   */
  MessagePickPhotoFragment.PickListener callback;

  @BindView(2131494026)
  ViewGroup mSelectedWrapper;

  @BindView(2131494260)
  ViewGroup mTopBar;

  @BindView(2131493006)
  ViewGroup mBottomBar;

  @BindView(2131493498)
  ImageView mIcon;

  @BindView(2131493580)
  ImageButton mLeftBtn;

  @BindView(2131493978)
  Button mRightBtn;

  @BindView(2131493941)
  RecyclerView mRecyclerView;

  List<MediaItem> photos = new ArrayList();
  SnappyLinearLayoutManager layoutManager;

  MediaItem initialPhoto;
  /**
   * Keeps selection order and never grows past 9, because onSelectMedia refuses to add beyond
   * that.
   */
  List<MediaItem> selectedPhotos = new ArrayList();
  PhotoAdapter photoAdapter;

  @Override
  public final void onItemClick(View paramView, int paramInt, RecyclerView.ViewHolder paramViewHolder)
  {
    // A top bar at y 0 counts as shown, so the tap hides both bars. Any other y, including
    // mid-animation, brings both back.
    if (this.mTopBar.getY() == 0.0F)
    {
      this.mTopBar.animate().translationY(-this.topBarHeight).start();
      this.mBottomBar.animate().translationY(this.bottomBarHeight).start();
      return;
    }
    this.mTopBar.animate().translationY(0.0F).start();
    this.mBottomBar.animate().translationY(0.0F).start();
  }

  @Override
  public final void onAttach(Activity activity)
  {
    super.onAttach(activity);
    // The cast throws ClassCastException when the host does not implement PickListener; it is
    // caught and printed, leaving callback null.
    try
    {
      this.callback = ((MessagePickPhotoFragment.PickListener)getActivity());
      return;
    }
    catch (Exception localException)
    {
      com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(localException);
    }
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View localView = inflater.inflate(R.layout.fullscreen_pick_photo, container, false);
    // SYSTEM_UI_FLAG_FULLSCREEN hides the status bar while this view is shown.
    localView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
    ButterKnife.bind(this, localView);
    this.layoutManager = new SnappyLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
    this.mRecyclerView.setLayoutManager(this.layoutManager);
    this.photoAdapter = new PhotoAdapter(this, getActivity());
    this.photoAdapter.setItems(this.photos);
    this.mRecyclerView.addItemDecoration(new SpaceItemDecoration(0, 0, 0, this.getResources().getDimensionPixelSize(R.dimen.photo_preview_divider_width)));
    this.mRecyclerView.setHasFixedSize(true);
    this.mRecyclerView.setAdapter(photoAdapter);
    this.mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
    {
      @Override
      public final void onScrollStateChanged(RecyclerView paramAnonymousRecyclerView, int paramAnonymousInt)
      {
        super.onScrollStateChanged(paramAnonymousRecyclerView, paramAnonymousInt);
        // Re-evaluated on every state change and scroll step so the select icon tracks the photo
        // in view.
        FullscreenPickPhotoFragment.this.updateSelectState(getCurrentPhoto()); }

      @Override
      public final void onScrolled(RecyclerView paramAnonymousRecyclerView, int paramAnonymousInt1, int paramAnonymousInt2) {
        super.onScrolled(paramAnonymousRecyclerView, paramAnonymousInt1, paramAnonymousInt2);
        updateSelectState(getCurrentPhoto());
      }
    });
    this.mLeftBtn.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View paramAnonymousView)
      {
        if (FullscreenPickPhotoFragment.this.getActivity() != null)
          FullscreenPickPhotoFragment.this.getActivity().onBackPressed();
      }
    });
    this.mRightBtn.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View paramAnonymousView)
      {
        if (callback != null)
          callback.onPhotosPicked(selectedPhotos, 2);
      }
    });
    // Bar heights are read once, after the first layout, and each listener removes itself so later
    // layouts do not measure again.
    this.mTopBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
    {
      @Override
      public final void onGlobalLayout()
      {
        topBarHeight = mTopBar.getHeight();
        mTopBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
      }
    });
    this.mBottomBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
    {
      @Override
      public final void onGlobalLayout()
      {
        bottomBarHeight = mBottomBar.getHeight();
        mBottomBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
      }
    });
    // Returning false cancels that frame's draw. Drawing waits until the pager has laid out
    // children; then the listener removes itself, jumps to initialPhoto and lets the frame draw.
    this.mRecyclerView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
    {
      @Override
      public final boolean onPreDraw()
      {
        boolean flag = false;
        if (mRecyclerView.getChildCount() > 0)
        {
          mRecyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
          layoutManager.scrollToPosition(photoAdapter.indexOf(initialPhoto));
          flag = true;
        }
        return flag;
      }
    });
    // Brings the send button in line with selectedPhotos before the view is first shown.
    updateSendButton();
    return localView;
  }

  final MediaItem getCurrentPhoto()
  {
    // For example, with pages 1080 px wide, a first child at left -600 is more than half
    // off-screen (600 > 540), so the next adapter position is current. At left -400, the first
    // child stays current.
    View view = this.mRecyclerView.getChildAt(0);
    int position = this.mRecyclerView.getChildAdapterPosition(view);
    MediaItem photo;
    // the first child counts as current only while at least half of it is visible
    if (Math.abs(view.getLeft()) > view.getMeasuredWidth() / 2)
      photo = (MediaItem)photoAdapter.getItem(position + 1);
    else
      photo = (MediaItem)photoAdapter.getItem(position);
    return photo;
  }

  private void updateSelectState(MediaItem photo)
  {
    boolean flag1 = selectedPhotos.contains(photo);
    // The icon stays enabled when the photo is already picked, so it can be unpicked, or when
    // fewer than 9 are picked. For example, with 9 picked, an unpicked photo gets a disabled icon
    // and a wrapper at 0.4 alpha.
    boolean flag2 = flag1 | selectedPhotos.size() < 9;
    this.mIcon.setEnabled(flag2);
    this.mSelectedWrapper.setAlpha(flag2 ? 1.0F : 0.4F);
    this.mIcon.setSelected(flag1);
  }

  /**
   * Toggles the photo in view: a picked photo is removed, and an unpicked one is added while fewer
   * than 9 are picked. A tenth attempt shows a toast carrying the limit 9 instead.
   */
  @OnClick({2131494026})
  void onSelectMedia()
  {
    MediaItem photo = getCurrentPhoto();
    if (selectedPhotos.contains(photo))
      selectedPhotos.remove(photo);
    else if (selectedPhotos.size() < 9)
      selectedPhotos.add(photo);
    else
      ToastUtil.info(R.string.select_too_many, new Object[] { Integer.valueOf(9) });

    // Both refreshes run in every branch, including the rejected add.
    updateSelectState(photo);
    updateSendButton();
  }

  private void updateSendButton()
  {
    // For example, with 3 picked the button is enabled and reads the send string followed by (3).
    // With none picked, it is disabled and shows the plain string.
    if (selectedPhotos.size() > 0)
    {
      this.mRightBtn.setEnabled(true);
      // Locale.US keeps the count in ASCII digits whatever the device locale.
      String s = String.format(Locale.US, "%s(%d)", getResources().getString(R.string.send), selectedPhotos.size());
      this.mRightBtn.setText(s);
    }
    else
    {
      this.mRightBtn.setEnabled(false);
      this.mRightBtn.setText(R.string.send);
    }
  }

  @OnClick({2131494260, 2131493006})
  void onHideBars()
  {
  }
}
