/*
 * Shows one slot of a live gift feed: the sender, the gift name and icon, combo and batch counts,
 * and a background chosen from the gift's style, star level and value. onFinishInflate looks up
 * the child views and wires the click on the inner container. bind fills those views from a
 * GiftMessage, using GiftCache for gift data and images and the configurator for the expanded
 * state and value thresholds. reset empties the slot again. setGiftAnimConfigurator must be called
 * before bind, because bind reads the configurator without a null check.
 */
package com.velbeno.plugin.gift;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.image.KwaiAnimImageView;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.image.tools.HeadImageSize;
import com.velbeno.gifshow.model.DrawingGift;
import com.velbeno.gifshow.model.Gift;
import com.velbeno.gifshow.util.DimenUtils;
import com.velbeno.gifshow.widget.StrokedTextView;
import com.velbeno.plugin.live.util.DrawableCache;
import com.velbeno.plugin.live.model.GiftMessage;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.UiUtils;

import java.util.Locale;

public class GiftAnimItemView extends RelativeLayout {

  public KwaiImageView avatarView;
  public TextView userNameView;
  public TextView contentView;
  public KwaiAnimImageView giftIconView;
  public StrokedTextView comboView;
  public StrokedTextView batchCountView;
  public View containerView;
  public View batchContainerView;
  public View drawingGiftIconView;
  public View contentLayoutView;
  public View groupStarView;
  public View scaleStar1View;
  public View scaleStar2View;
  public View scaleStar3View;
  public View scaleStar4View;
  public View scaleStar5View;
  public MeteorView meteorView;
  public BatchAnimBgView batchAnimBgView;
  public ImageView backgroundStarView;

  /**
   * When true, bind skips the value-based background choice at its end; nothing in this class sets
   * it.
   */
  private boolean forceDefault = false;

  /**
   * Supplies isExpanded, getItemCount and getMaxItemCount, which bind and computeGiftValue read on
   * every bind.
   */
  private GiftRankDataView animConfigurator;
  GiftAnimContainerView.GiftItemClickListener itemClickListener;

  private GiftMessage giftMessage;
  private DisplayConfig displayConfig;

  /**
   * Wall-clock start of the current display, set by bind and read by getDisplayDuration.
   */
  private long displayStartTime;
  /**
   * True from bind until reset.
   */
  boolean bound;

  public GiftAnimItemView(Context context) {
    this(context, null, 0);
  }

  public GiftAnimItemView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public GiftAnimItemView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }


  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();

    avatarView = (KwaiImageView) findViewById(R.id.avatar);
    userNameView = (TextView) findViewById(R.id.user_name);
    contentView = (TextView) findViewById(R.id.content);
    giftIconView = (KwaiAnimImageView) findViewById(R.id.gift_icon);
    comboView = (StrokedTextView) findViewById(R.id.combo);
    drawingGiftIconView = findViewById(R.id.drawing_gift_icon);
    meteorView = (MeteorView) findViewById(R.id.meteor);
    contentLayoutView = findViewById(R.id.content_layout);
    batchCountView = (StrokedTextView) findViewById(R.id.batch_count);
    batchContainerView = findViewById(R.id.batch_container);
    backgroundStarView = (ImageView) findViewById(R.id.background_star);
    containerView = findViewById(R.id.container);
    containerView.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // Climbs exactly three parents from containerView to reach this item. The cast fails if
        // the layout nests the container at a different depth.
        GiftMessage giftMessage = ((GiftAnimItemView) (v.getParent()).getParent().getParent()).getGiftMessage();
        if (itemClickListener != null && giftMessage != null) {
          itemClickListener.onItemClick(giftMessage);
        }
      }
    });
    groupStarView = findViewById(R.id.group_star);
    scaleStar1View = findViewById(R.id.scale_star_1);
    scaleStar2View = findViewById(R.id.scale_star_2);
    scaleStar3View = findViewById(R.id.scale_star_3);
    scaleStar4View = findViewById(R.id.scale_star_4);
    scaleStar5View = findViewById(R.id.scale_star_5);
    batchAnimBgView = (BatchAnimBgView) findViewById(R.id.batch_anim_bg);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    // widen by the extra half width the combo view needs when scaled up by 1.7
    int w = getMeasuredWidth();
    int h = getMeasuredHeight();
    final float clipScale = 1.7f;
    // For a combo view measured 100 px wide: (1.7 × 100 − 100) / 2 = 35, so the item reports 35 px
    // more width than its children need.
    int extraWidth = (int) ((clipScale * comboView.getMeasuredWidth() - comboView.getMeasuredWidth()) / 2.0f);
    setMeasuredDimension(w + extraWidth, h);
  }

  public void setGiftAnimConfigurator(GiftRankDataView configurator) {
    this.animConfigurator = configurator;
  }

  public GiftMessage getGiftMessage() {
    return giftMessage;
  }

  public int getDisplayDuration() {
    // Milliseconds since the most recent bind, by wall clock.
    return (int) (System.currentTimeMillis() - displayStartTime);
  }

  public DisplayConfig getDisplayConfig() {
    return displayConfig;
  }

  public void setDisplayConfig(DisplayConfig displayConfig) {
    this.displayConfig = displayConfig;
  }

  public void setOnItemClickListener(GiftAnimContainerView.GiftItemClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  /**
   * The view must be empty, or already hold a message with the same merge key, in which case its
   * fields are refreshed in place. scaleUpLast false drops the icon's queued animations.
   * extraSmallList picks a 60 dp icon instead of 55 dp.
   */
  public final void bind(GiftMessage giftMessage, boolean scaleUpLast, boolean extraSmallList) {
    SystemClock.elapsedRealtime();

    // The merge key is read from the incoming message, so a null argument throws here when the
    // slot is occupied.
    if (this.giftMessage != null && !giftMessage.mMergeKey.equals(this.giftMessage.mMergeKey)) {
      throw new IllegalArgumentException("Can't bind to a not empty view!");
    }

    this.giftMessage = giftMessage;
    bound = true;
    setVisibility(View.VISIBLE);
    displayStartTime = System.currentTimeMillis();

    // Collapsed lists hide the avatar and shift the star to 25 dp and the container to 15 dp.
    // Expanded lists show and bind the avatar, using 60 dp and 5 dp.
    if (!animConfigurator.isExpanded()) {
      avatarView.setVisibility(GONE);
      ViewGroup.MarginLayoutParams starLayout = (ViewGroup.MarginLayoutParams) backgroundStarView.getLayoutParams();
      starLayout.leftMargin = UiUtils.dpToPx(GifshowApplication.getAppContext(), 25.0f);
      backgroundStarView.setLayoutParams(starLayout);
      ViewGroup.MarginLayoutParams containerLayout = (ViewGroup.MarginLayoutParams) containerView.getLayoutParams();
      containerLayout.leftMargin = UiUtils.dpToPx(GifshowApplication.getAppContext(), 15.0f);
      containerView.setLayoutParams(containerLayout);
    } else {
      avatarView.setVisibility(VISIBLE);
      ViewGroup.MarginLayoutParams starLayout = (ViewGroup.MarginLayoutParams) backgroundStarView.getLayoutParams();
      starLayout.leftMargin = UiUtils.dpToPx(GifshowApplication.getAppContext(), 60.0f);
      backgroundStarView.setLayoutParams(starLayout);
      ViewGroup.MarginLayoutParams containerLayout = (ViewGroup.MarginLayoutParams) containerView.getLayoutParams();
      containerLayout.leftMargin = UiUtils.dpToPx(GifshowApplication.getAppContext(), 5.0f);
      containerView.setLayoutParams(containerLayout);
      avatarView.bindProfile(giftMessage.mUser, HeadImageSize.MIDDLE);
    }


    if (extraSmallList) {
      giftIconView.getLayoutParams().width = DimenUtils.dpToPx(60.0f);
      giftIconView.getLayoutParams().height = DimenUtils.dpToPx(60.0f);
    } else {
      giftIconView.getLayoutParams().width = DimenUtils.dpToPx(55.0f);
      giftIconView.getLayoutParams().height = DimenUtils.dpToPx(55.0f);
    }
    String name = giftMessage.mUser.mName;
    int len = StringUtils.getDisplayLength(name);
    // A name whose display length exceeds 8 is cut to 7 with "..." appended, so a 10-long name
    // shows as 7 characters plus the ellipsis.
    if (len > 8) {
      name = StringUtils.truncate(name, 7) + "...";
    }

    userNameView.setText(name);
    Gift gift = GiftCache.getGiftById(giftMessage.mGiftId);
    // The prefix string is formatted with an empty argument. The gift name is appended, or nothing
    // when GiftCache has no such gift.
    String verb = getResources().getString(R.string.send_gift_prefix, "");
    String content = verb + (gift == null ? "" : gift.mName);
    contentView.setText(content);

    // The icon falls back in order: the cached bitmap, then the gift's image URL, then a
    // placeholder drawable.
    Bitmap bitmap = GiftCache.getBitmap2(giftMessage.mGiftId);
    if (bitmap != null) {
      giftIconView.setImageBitmap(bitmap);
    } else if (gift != null && gift.mImageUrl != null) {
      giftIconView.bindUrls(gift.mImageUrl);
    } else {
      giftIconView.setImageResource(R.drawable.bg_gift_item);
    }

    setComboCount(giftMessage.mComboCount);
    if (!scaleUpLast) {
      giftIconView.pendingAnimations.clear();
    }

    // Drawing gifts hide the combo, normal icon, batch box and star overlay, and replace the
    // content text with the prefix plus the drawing suffix. The value-based step at the end of
    // bind can still replace their background.
    if (giftMessage.mIsDrawingGift) {
      comboView.setVisibility(View.INVISIBLE);
      giftIconView.setVisibility(View.GONE);

      drawingGiftIconView.setVisibility(View.VISIBLE);
      batchContainerView.setVisibility(View.GONE);
      contentLayoutView.setBackgroundDrawable(DrawableCache.getDrawable(getContext(),
          R.drawable.livepage_giftslot_star_background));
      backgroundStarView.setVisibility(View.GONE);

      String suffix = getContext().getString(R.string.drawing_gift_suffix);
      contentView.setText(verb + suffix);
    } else {
      comboView.setVisibility(View.VISIBLE);
      giftIconView.setVisibility(View.VISIBLE);
      drawingGiftIconView.setVisibility(View.GONE);

      // The batch box hides only when the style is outside 1..7 and the count is at most 1. Style
      // 0 with count 1 hides it. Style 0 with count 5 shows it with the grey stroke and no
      // background resource. Style 1 with count 1 shows it too.
      boolean hideBatch = (giftMessage.mStyleType <= 0 || giftMessage.mStyleType > 7) && giftMessage.mCount <= 1;
      if (hideBatch) {
        batchContainerView.setVisibility(View.GONE);
      } else {
        // batch count background and stroke color per style
        int strokeColor = 0xFF808080;
        int bgRes = 0;
        switch (giftMessage.mStyleType) {
          case 2:
            bgRes = R.drawable.livepage_giftslot1_sendastar_background;
            strokeColor = 0xFF5BD8B2;
            break;
          case 3:
            bgRes = R.drawable.livepage_giftslot2_sendastar_background;
            strokeColor = 0xFF70B1EB;
            break;
          case 4:
            bgRes = R.drawable.livepage_giftslot3_sendastar_background;
            strokeColor = 0xFF5F67BB;
            break;
          case 5:
            bgRes = R.drawable.livepage_giftslot4_sendastar_background;
            strokeColor = 0xFF510BF9;
            break;
          case 6:
            bgRes = R.drawable.livepage_giftslot5_sendastar_background;
            strokeColor = 0xFF9400FD;
            break;
          case 7:
            bgRes = R.drawable.livepage_giftslot6_sendastar_background;
            strokeColor = 0xFFFFA900;
            break;
          default:
            break;
        }
        // Star level 1 forces the first slot look whatever the style is.
        if (giftMessage.mStarLevel == 1) {
          bgRes = R.drawable.livepage_giftslot1_sendastar_background;
          strokeColor = 0xFF5BD8B2;
        }
        batchAnimBgView.setImageDrawable(DrawableCache.getDrawable(getContext(), bgRes));
        // The color filter is cleared only when a real background resource was chosen.
        if (bgRes != 0) {
          batchAnimBgView.getDrawable().setColorFilter(null);
        }
        batchContainerView.setVisibility(View.VISIBLE);
        batchCountView.setText("x" + giftMessage.mCount);
        batchCountView.setStrokeColor(strokeColor);
      }


      // id is the content background and res is the star overlay. Styles 2 to 7 map to the 1- to
      // 6-star pair. Style 1 gets the 1-star pair only when the star level is nonzero. Any other
      // style keeps the plain background with no overlay.
      int res = 0;
      int id = R.drawable.livepage_giftslot_star_background;
      switch (giftMessage.mStyleType) {
        case 1:
          if (giftMessage.mStarLevel != 0) {
            id = R.drawable.livepage_giftslot_1star_background;
            res = R.drawable.livepage_giftslot_1star;
          }
          break;
        case 2:
          id = R.drawable.livepage_giftslot_1star_background;
          res = R.drawable.livepage_giftslot_1star;
          break;
        case 3:
          id = R.drawable.livepage_giftslot_2star_background;
          res = R.drawable.livepage_giftslot_2star;
          break;
        case 4:
          id = R.drawable.livepage_giftslot_3star_background;
          res = R.drawable.livepage_giftslot_3star;
          break;
        case 5:
          id = R.drawable.livepage_giftslot_4star_background;
          res = R.drawable.livepage_giftslot_4star;
          break;
        case 6:
          id = R.drawable.livepage_giftslot_5star_background;
          res = R.drawable.livepage_giftslot_5star;
          break;
        case 7:
          id = R.drawable.livepage_giftslot_6star_background;
          res = R.drawable.livepage_giftslot_6star;
          break;
        default:
          break;
      }

      contentLayoutView.setBackgroundDrawable(DrawableCache.getDrawable(getContext(), id));

      if (res != 0) {
        backgroundStarView.setVisibility(View.VISIBLE);
        backgroundStarView.setImageResource(res);
      } else {
        backgroundStarView.setVisibility(View.GONE);
      }

      // Styles 1..7 get the combo color pair; other styles draw both text and stroke in one plain
      // color.
      if (giftMessage.mStyleType > 0 && giftMessage.mStyleType <= 7) {
        comboView.setTextColor(getResources().getColor(R.color.live_combo_color));
        comboView.setStrokeColor(getResources().getColor(R.color.live_combo_stroke_color));
      } else {
        comboView.setTextColor(getResources().getColor(R.color.text_color11_normal));
        comboView.setStrokeColor(getResources().getColor(R.color.text_color11_normal));
      }

    }


    // For star level 0, the background is picked by value tier and replaces whatever was set
    // above. With item count 100 and max 500: a value of 600 gets the high background, 300 the
    // middle one, and 50 the plain star. When both thresholds are 0 the value is −1, which lands
    // on the plain star.
    if (giftMessage.mStarLevel == 0 && !forceDefault) {
      int high = computeGiftValue(giftMessage);
      if (high >= animConfigurator.getMaxItemCount()) {
        contentLayoutView.setBackgroundDrawable(
            DrawableCache.getDrawableForView(contentLayoutView, R.drawable.livepage_giftslot_high_background));
      } else if (high >= animConfigurator.getItemCount() && high < animConfigurator.getMaxItemCount()) {
        contentLayoutView.setBackgroundDrawable(
            DrawableCache.getDrawableForView(contentLayoutView, R.drawable.livepage_giftslot_middle_background));
      } else {
        contentLayoutView.setBackgroundDrawable(
            DrawableCache.getDrawableForView(contentLayoutView, R.drawable.livepage_giftslot_star_background));
      }
    }

  }

  /**
   * Gifts sent by the current user are valued by price. A drawing gift sums the price of each
   * point's gift, and unknown ids add 0. A normal gift uses price × count, so price 10 × count 3
   * gives 30. Messages with no user, or from other users, take mRank.
   */
  private int computeGiftValue(GiftMessage giftMessage) {
    int priority = 0;
    if (animConfigurator.getMaxItemCount() == 0 && animConfigurator.getItemCount() == 0) {
      priority = -1;
    } else if (giftMessage.mUser != null && giftMessage.mUser.mId.equals(GifshowApplication.currentUser.getId())) {
      // gifts sent by the current user are valued by price
      if (giftMessage.mIsDrawingGift) {
        for (DrawingGift.Point point : giftMessage.mDrawingGift.mPoints) {
          Gift gift = GiftCache.getGiftById(point.mGiftId);
          if (gift != null) {
            priority += gift.mPrice;
          }
        }
      } else {
        Gift gift = GiftCache.getGiftById(giftMessage.mGiftId);
        if (gift != null) {
          int price = gift.mPrice;
          priority = price * giftMessage.mCount;
        }
      }
    } else {
      // other users' gifts use the rank from the message
      priority = giftMessage.mRank;
    }
    return priority;
  }

  public final void setComboCount(int comboCount) {
    // Locale.US keeps the digits ASCII; a count of 3 shows as "x 3".
    comboView.setText(String.format(Locale.US, "x %d", comboCount));
  }

  /**
   * Clearing the message lets the next bind take any merge key. INVISIBLE keeps the slot's layout
   * space.
   */
  public final void reset() {
    giftMessage = null;
    bound = false;
    setVisibility(View.INVISIBLE);
  }


  /**
   * Runs only while the icon is scaled above 1. Over 150 ms, t falls from 1 to 0, so the scale
   * goes 1.4 → 1.0 and the lift goes −12 dp → 0. The first frame sets 1.4 whatever the current
   * scale was. Callers get null when nothing starts.
   */
  public final Animator startScaleAnimation() {
    if (giftIconView != null && giftIconView.getScaleX() > 1.0f) {
      final int maxOffset = DimenUtils.dpToPx(12.0f);
      giftIconView.getLayoutParams();
      ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0.0f);
      animator.setDuration(150);
      animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
          float t = (Float) animation.getAnimatedValue();
          float scale = 1.0f + 0.4f * t;
          int offset = (int) (t * maxOffset);
          giftIconView.setScaleX(scale);
          giftIconView.setScaleY(scale);
          giftIconView.setTranslationY(-offset);
        }
      });
      animator.start();
      return animator;
    }

    return null;
  }

  /**
   * Holder attached through setDisplayConfig. Its constructor is package-private, so only this
   * package can create one.
   */
  public static final class DisplayConfig {
    DisplayConfig() {

    }

    public int priority;

    /**
     * The rank a gift needs to take this slot (sent by the server on entering the room).
     */
    public int threshold;
  }
}
