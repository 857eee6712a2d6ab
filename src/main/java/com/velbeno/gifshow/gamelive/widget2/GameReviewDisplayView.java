/*
 * Vertical container that shows a game review as a stack of child views, one for each entry in the
 * review's mShowPieces list. A text segment becomes a text item with its text trimmed, and an
 * image segment becomes an image item loaded from its CDN URLs. Pieces of any other type are
 * skipped. showReview removes all existing children first, so the view shows only the latest
 * review.
 */
package com.velbeno.gifshow.gamelive.widget2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.gamelive.HtmlImageUtils;
import com.velbeno.gifshow.gamelive.model.QGameReview;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.UiUtils;

public class GameReviewDisplayView extends LinearLayout {
  public GameReviewDisplayView(Context context) {
    this(context, null);
  }

  public GameReviewDisplayView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public GameReviewDisplayView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setOrientation(VERTICAL);
  }

  public final void showReview(QGameReview review) {
    removeAllViews();
    View view;
    // review must not be null; when its piece list is empty, the container is simply left empty.
    if (!CollectionUtils.isEmpty(review.mShowPieces)) {
      for (Object showPiece : review.mShowPieces) {
        if (showPiece instanceof HtmlImageUtils.TextSegment) {
          HtmlImageUtils.TextSegment textSegment = (HtmlImageUtils.TextSegment) showPiece;
          TextView textView = (TextView) UiUtils.inflateView(this, R.layout.game_review_text_item);
          view = textView;
          ((TextView) view).setText(textSegment.text.trim());
        } else if (showPiece instanceof HtmlImageUtils.ImageSegment) {
          HtmlImageUtils.ImageSegment imageSegment = (HtmlImageUtils.ImageSegment) showPiece;
          KwaiImageView imageView = (KwaiImageView) UiUtils.inflateView(this, R.layout.game_review_image_item);
          view = imageView;
          ((KwaiImageView) view).bindUrls(imageSegment.url.mCDNUrls);
          // The ratio is width over height and is set only when both are nonzero: a 640x360 image
          // gets 1.777..., while a zero dimension leaves the layout's own setting in place.
          if (imageSegment.url.mHeight != 0 && imageSegment.url.mWidth != 0) {
              imageView.setAspectRatio((float) imageSegment.url.mWidth / (float) imageSegment.url.mHeight);
          }
        } else {
          // Pieces of other types add no child view.
          continue;
        }

        // piece -> single view
        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
      }
    }
    requestLayout();
  }
}
